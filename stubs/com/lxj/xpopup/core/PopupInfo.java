/* Stand-in for XPopup 2.x (com.lxj.xpopup, not served): the options a Builder collects for one popup, written from the app's calls. */
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Plain holder of the Builder options; each popup reads it when its dialog is created.
 */
public class PopupInfo {
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean autoDismiss = true;
    public boolean hasShadowBg = true;
    public boolean autoOpenSoftInput = false;
    public boolean isDestroyOnDismiss = false;
    public PopupAnimation popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
}
