/* Stand-in for XPopup 2.x (com.lxj.xpopup, not served): the popup animations, written from the app's calls. */
package com.lxj.xpopup.enums;

/**
 * How a popup enters the screen.
 */
public enum PopupAnimation {
    ScaleAlphaFromCenter,
    NoAnimation
}
