/*
 * Holds the fixed integer id of the dialog layout.
 */
package app.resource.dialog;

public final class DialogLayoutIds {
    public static final int dialogLayout = 2131427503;
}
