/* Stand-in for AgentWeb (old com.just.library API, not served): result of a file download started by the page, written from the app's calls. */
package com.just.library;

public interface DownLoadResultListener {

    /**
     * The file was saved at path.
     */
    void success(String path);

    void error(String path, String url, String cause, Throwable e);
}
