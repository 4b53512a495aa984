/* Stand-in for Fragmentation (me.yokeyword:fragmentationx 1.0.2, not served): the default animator.
 * The library's horizontal slide animation resources are not available here, so this one asks for
 * no animation: fragments are shown and hidden at once. Written from the app's calls. */
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {

    public DefaultHorizontalAnimator() {
        // All four zeros mean no transition in this stub, unlike Fragmentation, whose default
        // animator slides fragments horizontally.
        super(0, 0, 0, 0);
    }
}
