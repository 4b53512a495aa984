/* Stand-in for AgentWeb (old com.just.library API, not served): holder of the page-title callback, written from the app's calls. */
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    /**
     * Called with each title the page reports.
     */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
