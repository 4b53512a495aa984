/*
 * Holds the fixed integer id of the default layout.
 */
package app.resource.icon;

public final class LayoutIds {
    public static final int layoutDefault = 2131427522;
}
