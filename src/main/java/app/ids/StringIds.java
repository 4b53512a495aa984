package app.ids;

/**
 * String resource ids held as fixed values.
 */
public final class StringIds {

    public static final int stringTitle = 2131558401;
    public static final int stringHint = 2131558402;
    public static final int stringError = 2131558403;
}
