/*
 * Holds fixed integer ids for the dialog's content container and triangle view.
 */
package app.resource.dialog;

public final class DialogIds {
    public static final int llContent = 2131231049;
    public static final int triangleView = 2131231310;
}
