package app.ids;

/**
 * Raw resource ids held as fixed values: the icons of the feedback toasts.
 */
public final class RawIds {

    /**
     * These literals are not linked to R, so resource changes do not update them.
     */
    public static final int toastNetworkError = 2131623937;
    public static final int toastFailure = 2131623938;
    public static final int toastSuccess = 2131623939;
}
