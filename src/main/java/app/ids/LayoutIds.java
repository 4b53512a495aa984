/*
 * Holds fixed layout resource ids for the privacy dialog, footer, list cell and splash layouts.
 */
package app.ids;

public final class LayoutIds {

    public static final int layoutPrivacyDialog = 2131427432;
    public static final int layoutFooter = 2131427433;
    public static final int layoutListViewCell = 2131427436;
    public static final int layoutSplash = 2131427437;
}
