/* Stand-in for XPopup 2.x (com.lxj.xpopup, not served): confirm callback of the input popup, written from the app's calls. */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
