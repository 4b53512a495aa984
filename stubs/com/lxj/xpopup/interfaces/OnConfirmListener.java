/* Stand-in for XPopup 2.x (com.lxj.xpopup, not served): confirm-button callback, written from the app's calls. */
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
