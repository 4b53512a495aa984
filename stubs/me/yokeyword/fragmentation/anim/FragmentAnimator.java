/* Stand-in for Fragmentation (me.yokeyword:fragmentationx 1.0.2, not served): the four transition
 * animation resources (enter, exit, pop enter, pop exit) that SupportActivity applies to each
 * start and pop; 0 means no animation. Written from the app's calls. */
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
