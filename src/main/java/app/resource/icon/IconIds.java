/*
 * Holds fixed integer ids for the bottom, left, right and top icon views.
 */
package app.resource.icon;

public final class IconIds {
    public static final int bottomIconView = 2131231346;
    public static final int leftIconView = 2131231347;
    public static final int rightIconView = 2131231348;
    public static final int topIconView = 2131231349;
}
