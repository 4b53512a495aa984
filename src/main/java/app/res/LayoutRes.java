/*
 * Layout resource ids that the fragments' onCreateView methods pass to LayoutInflater.inflate.
 */
package app.res;

public final class LayoutRes {

    public static final int layoutProInfo = 2131427413;
    
    public static final int layoutActivation = 2131427414;
    
    public static final int layoutDeviceId = 2131427415;
    
    public static final int layoutTransfer = 2131427416;
}
