/* Stand-in for Fragmentation (me.yokeyword:fragmentationx 1.0.2, not served): the callback that
 * receives stack errors instead of a crash, written from the app's calls. */
package me.yokeyword.fragmentation.helper;

public interface ExceptionHandler {
    void onException(Exception e);
}
