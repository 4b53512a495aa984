package app.ids;

/**
 * Drawable resource ids held as fixed values.
 */
public final class DrawableIds {

    /**
     * These literals are not linked to R, so resource changes do not update them.
     */
    public static final int btnSubmitEnabled = 2131165355;
    public static final int btnSubmitDisabled = 2131165356;
    public static final int cellBackground = 2131165357;
}
