/* Plain stand-in for the Umeng common SDK's OAID callback (not to be had): the interface through
   which UMConfigure.getOaid answers. Written from the app's calls. */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
