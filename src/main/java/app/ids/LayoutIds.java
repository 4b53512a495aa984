package app.ids;

/**
 * Layout resource ids held as fixed values.
 */
public final class LayoutIds {

    public static final int layoutHeader = 2131427432;
    public static final int layoutFooter = 2131427433;
    public static final int layoutItem = 2131427436;
    public static final int layoutEmpty = 2131427437;
}
