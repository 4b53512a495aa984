package app.ids;

/**
 * String resource ids held as fixed values.
 */
public final class StringIds {

    public static final int stringTitle = 2131623937;
    public static final int stringHint = 2131623938;
    public static final int stringError = 2131623939;
}
