/*
 * Holds a color resource id that ProFragment resolves with ContextCompat.getColor for the status
 * icon.
 */
package app.res;

public final class ColorRes {

    public static final int colorHighlight = 2131034221;
}
