/*
 * Menu resource ids that the fragments inflate into their toolbars.
 */
package app.res;

public final class MenuRes {

    public static final int menuActivation = 2131492871;
    
    public static final int menuPro = 2131492876;
    
    public static final int menuTransfer = 2131492883;
}
