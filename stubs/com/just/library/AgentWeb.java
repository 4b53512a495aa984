/* Stand-in for AgentWeb (old com.just.library API, not served): a WebView with a thin progress bar, title, download and file-upload support, written from the app's calls. */
package com.just.library;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Built with with(fragment) → setAgentWebParent → setIndicatorColorWithHeight → options →
 * createAgentWeb() → ready() → go(url). The WebView and its progress bar fill a FrameLayout that is
 * added to the given parent.
 */
public class AgentWeb {
    private static final int REQUEST_CODE_FILE_CHOOSER = 0x2A6;

    public enum SecurityType {
        /**
         * No file access from file URLs and no old WebView bridge objects.
         */
        strict
    }

    private final Fragment fragment;
    private final ViewGroup parent;
    private final ViewGroup.LayoutParams layoutParams;
    private final FrameLayout container;
    private final WebView webView;
    private final ProgressBar indicator;
    private final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
    private final WebChromeClient userChromeClient;
    private final List<DownLoadResultListener> downLoadResultListeners;
    private final Map<Long, String[]> pendingDownloads = new HashMap<>();
    private final WebCreator webCreator = new WebCreator();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final Loader loader = new Loader();
    private final IndicatorController indicatorController = new IndicatorController();
    private ValueCallback<Uri[]> filePathCallback;
    private BroadcastReceiver downloadReceiver;

    private AgentWeb(CommonBuilderForFragment builder) {
        fragment = builder.fragment;
        parent = builder.parent;
        layoutParams = builder.layoutParams;
        titleCallback = builder.titleCallback;
        userChromeClient = builder.webChromeClient;
        downLoadResultListeners = builder.downLoadResultListeners;
        Context context = parent.getContext();

        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        if (builder.securityType == SecurityType.strict) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new FileDownloadListener());

        container = new FrameLayout(context);
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setMax(100);
        indicator.setIndeterminate(false);
        int color = builder.indicatorColor;
        if (color == -1) {
            // -1 asks for the default colour: the theme's accent.
            TypedValue value = new TypedValue();
            color = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                    ? value.data : Color.parseColor("#1E88E5");
        }
        indicator.setProgressTintList(ColorStateList.valueOf(color));
        indicator.setProgressBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                builder.indicatorHeightDp > 0 ? builder.indicatorHeightDp : 2, context.getResources().getDisplayMetrics());
        container.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height, Gravity.TOP));
        indicator.setVisibility(View.GONE);
    }

    public static AgentBuilderFragment with(Fragment fragment) {
        return new AgentBuilderFragment(fragment);
    }

    /**
     * Goes one page back in the WebView history; false when there is none.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public Loader getLoader() {
        return loader;
    }

    public IndicatorController getIndicatorController() {
        return indicatorController;
    }

    /**
     * Hands the result of the file chooser opened for an upload field back to the page.
     */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || filePathCallback == null) {
            return;
        }
        ValueCallback<Uri[]> callback = filePathCallback;
        filePathCallback = null;
        callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
    }

    public static class AgentBuilderFragment {
        private final Fragment fragment;

        AgentBuilderFragment(Fragment fragment) {
            this.fragment = fragment;
        }

        public IndicatorBuilderForFragment setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilderForFragment(fragment, parent, layoutParams);
        }
    }

    public static class IndicatorBuilderForFragment {
        private final Fragment fragment;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;

        IndicatorBuilderForFragment(Fragment fragment, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.fragment = fragment;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilderForFragment setIndicatorColorWithHeight(int color, int heightDp) {
            CommonBuilderForFragment builder = new CommonBuilderForFragment(fragment, parent, layoutParams);
            builder.indicatorColor = color;
            builder.indicatorHeightDp = heightDp;
            return builder;
        }
    }

    public static class CommonBuilderForFragment {
        private final Fragment fragment;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeightDp = 2;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback;
        private SecurityType securityType;
        private final List<DownLoadResultListener> downLoadResultListeners = new ArrayList<>();

        CommonBuilderForFragment(Fragment fragment, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.fragment = fragment;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        public CommonBuilderForFragment setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilderForFragment setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilderForFragment setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            this.titleCallback = callback;
            return this;
        }

        public CommonBuilderForFragment setSecutityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public CommonBuilderForFragment addDownLoadResultListener(DownLoadResultListener listener) {
            if (listener != null) {
                downLoadResultListeners.add(listener);
            }
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;
        private boolean isReady;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Puts the web view into its parent.
         */
        public PreAgentWeb ready() {
            if (!isReady) {
                agentWeb.parent.addView(agentWeb.container, agentWeb.layoutParams);
                isReady = true;
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null && url.length() > 0) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        /**
         * Stops the page, detaches and destroys the web view; the instance cannot be used after.
         */
        public void onDestroy() {
            if (downloadReceiver != null) {
                try {
                    webView.getContext().getApplicationContext().unregisterReceiver(downloadReceiver);
                } catch (IllegalArgumentException ignored) {
                }
                downloadReceiver = null;
            }
            webView.stopLoading();
            ViewGroup viewParent = (ViewGroup) container.getParent();
            if (viewParent != null) {
                viewParent.removeView(container);
            }
            container.removeView(webView);
            webView.destroy();
        }
    }

    public class Loader {
        public void reload() {
            webView.reload();
        }
    }

    public class IndicatorController {
        private void progress(int newProgress) {
            if (newProgress >= 100) {
                indicator.setVisibility(View.GONE);
            } else {
                indicator.setVisibility(View.VISIBLE);
                indicator.setProgress(newProgress);
            }
        }

        /**
         * Hides the progress bar now; it shows again when the next page reports progress.
         */
        public void finish() {
            indicator.setProgress(100);
            indicator.setVisibility(View.GONE);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            indicatorController.progress(newProgress);
            if (userChromeClient != null) {
                userChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (userChromeClient != null) {
                userChromeClient.onReceivedTitle(view, title);
            }
            if (titleCallback != null) {
                titleCallback.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = callback;
            try {
                fragment.startActivityForResult(params.createIntent(), REQUEST_CODE_FILE_CHOOSER);
                return true;
            } catch (ActivityNotFoundException | IllegalStateException e) {
                filePathCallback = null;
                return false;
            }
        }
    }

    /**
     * Saves files the page offers with the system DownloadManager into the app's external
     * Download folder and reports the outcome to the listeners.
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            Context context = webView.getContext().getApplicationContext();
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            String path = dir == null ? fileName : new File(dir, fileName).getPath();
            try {
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                request.addRequestHeader("User-Agent", userAgent);
                request.setTitle(fileName);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
                registerDownloadReceiver(context);
                long id = manager.enqueue(request);
                pendingDownloads.put(id, new String[]{path, url});
            } catch (RuntimeException e) {
                for (DownLoadResultListener listener : downLoadResultListeners) {
                    listener.error(path, url, "download could not start", e);
                }
            }
        }

        private void registerDownloadReceiver(Context context) {
            if (downloadReceiver != null) {
                return;
            }
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    String[] download = pendingDownloads.remove(id);
                    if (download == null) {
                        return;
                    }
                    int status = -1;
                    int reason = 0;
                    DownloadManager manager = (DownloadManager) c.getSystemService(Context.DOWNLOAD_SERVICE);
                    Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                            reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON));
                        }
                        cursor.close();
                    }
                    for (DownLoadResultListener listener : downLoadResultListeners) {
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            listener.success(download[0]);
                        } else {
                            listener.error(download[0], download[1], "download failed, reason " + reason, null);
                        }
                    }
                }
            };
            ContextCompat.registerReceiver(context, downloadReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
        }
    }
}
