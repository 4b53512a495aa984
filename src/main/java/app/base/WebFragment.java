/*
 * Hosts a web page in an AgentWeb view under a toolbar with back, close and overflow buttons and a
 * title, all found by resource name at runtime. onViewCreated builds the AgentWeb with this
 * class's clients and callbacks, loads the start URL from the arguments, and then binds the
 * toolbar views. The back button and divider are shown only while the page can go back, and
 * swipe-back is on only while they are hidden. Back presses step through web history before
 * popping the fragment, and the pause, resume and destroy callbacks forward to AgentWeb, so
 * agentWeb must exist before they run.
 */
package app.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;

import com.just.library.AgentWeb;
import com.just.library.ChromeClientCallbackManager;
import com.just.library.DownLoadResultListener;

import com.mikepenz.iconics.IconicsDrawable;

public class WebFragment extends BaseFragment {
    
    protected AgentWeb agentWeb;
    private ImageView backButton;
    private View divider;
    private ImageView closeButton;
    private ImageView moreButton;
    private TextView titleView;
    private PopupMenu popupMenu;
    
    /**
     * The download handlers do nothing; a subclass can replace this protected field before
     * onViewCreated passes it to the builder.
     */
    protected DownLoadResultListener downloadListener = new DownLoadResultListener() {
        @Override
        public void success(String path) {
        }
        
        @Override
        public void error(String url, String errcode, String description, Throwable error) {
        }
    };
    protected ChromeClientCallbackManager.ReceivedTitleCallback titleListener = new ChromeClientCallbackManager.ReceivedTitleCallback() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles longer than 10 characters keep their first 10 characters plus "...", so a
            // 14-character title shows 10 characters and then the ellipsis.
            if (titleView != null && !TextUtils.isEmpty(title) && title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            titleView.setText(title);
        }
    };
    protected WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    };
    protected WebViewClient webViewClient = new WebViewClient() {
        
        // Called on both page start and page finish, so the back arrow, the divider and swipe-back
        // follow whether the web view has history.
        private void updateVisibility() {
            if (agentWeb.getWebCreator().get().canGoBack()) {
                setToolbarVisibility(View.VISIBLE);
            } else {
                setToolbarVisibility(View.GONE);
            }
        }
        
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateVisibility();
        }
        
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            updateVisibility();
        }
        
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError err) {
            super.onReceivedError(view, request, err);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("intent://") && url.contains("com.youku.phone")) {
                return true;
            }
            return false;
        }
    };
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids are looked up by name on each click and compared with the clicked view's id to
            // choose back, close or menu.
            String packageName = getContext().getPackageName();
            Resources resources = getResources();
            int backButtonId = resources.getIdentifier("iv_back", "id", packageName);
            int closeButtonId = resources.getIdentifier("iv_finish", "id", packageName);
            int moreButtonId = resources.getIdentifier("iv_more", "id", packageName);
            int id = v.getId();
            if (id == backButtonId) {
                goBackOrExit();
            } else if (id == closeButtonId) {
                pop();
            } else if (id == moreButtonId) {
                showMenu(v);
            }
        }
    };
    private PopupMenu.OnMenuItemClickListener menuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Menu items are matched against the toolbar button id names, so the menu resource
            // must give its items those same id names.
            String packageName = getContext().getPackageName();
            Resources resources = getResources();
            int backButtonId = resources.getIdentifier("iv_back", "id", packageName);
            int closeButtonId = resources.getIdentifier("iv_finish", "id", packageName);
            int moreButtonId = resources.getIdentifier("iv_more", "id", packageName);
            int itemId = item.getItemId();
            // The back id reloads the page, the close id copies the current URL, and the more
            // id opens it outside the app.
            if (itemId == backButtonId) {
                if (agentWeb != null) {
                    agentWeb.getLoader().reload();
                }
                return true;
            }
            if (itemId == closeButtonId) {
                if (agentWeb != null) {
                    copyUrl(getContext(), agentWeb.getWebCreator().get().getUrl());
                }
                return true;
            }
            if (itemId == moreButtonId) {
                if (agentWeb != null) {
                    openExternal(agentWeb.getWebCreator().get().getUrl());
                }
                return true;
            }
            // An item with none of the three ids is reported as not handled.
            return false;
        }
    };
    
    /**
     * getStartUrl reads getArguments() directly, so a bundle must be supplied here, ideally with
     * the start URL under url_key.
     */
    public static WebFragment newInstance(Bundle args) {
        WebFragment fragment = new WebFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }
    
    private void goBackOrExit() {
        // back() is false when AgentWeb has no page left to go back to, and only then is the
        // fragment popped.
        if (!agentWeb.back()) {
            pop();
        }
    }
    
    private void openExternal(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("file://")) {
            Toast.makeText(getContext(), (url + " 该链接无法使用浏览器打开。"), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }
    
    private void setToolbarVisibility(int visibility) {
        backButton.setVisibility(visibility);
        divider.setVisibility(visibility);
        // Swipe-back is enabled only while the back button is hidden, that is, when
        // updateVisibility found no history to go back through.
        setSwipeBackEnable(visibility == View.GONE);
    }
    
    private void showMenu(View anchor) {
        // The popup is built once, anchored to the first view passed in, and reused on later
        // clicks.
        if (popupMenu == null) {
            String packageName = getContext().getPackageName();
            Resources resources = getResources();
            int menuId = resources.getIdentifier("kk_web_toolbar_menu", "menu", packageName);
            popupMenu = new PopupMenu(getActivity(), anchor);
            popupMenu.inflate(menuId);
            popupMenu.setOnMenuItemClickListener(menuListener);
        }
        popupMenu.show();
    }
    
    @Override
    public boolean onBackPressedSupport() {
        goBackOrExit();
        // The back press is always consumed, so the activity does not handle it; goBackOrExit
        // chooses between web history and popping.
        return true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded so AgentWeb can complete file-chooser uploads.
        agentWeb.uploadFileResult(requestCode, resultCode, data);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String packageName = getContext().getPackageName();
        Resources resources = getResources();
        // The layout is found by name; its root must be a ViewGroup because onViewCreated casts it
        // to serve as the AgentWeb parent.
        int layoutId = resources.getIdentifier("kk_fragment_web", "layout", packageName);
        return inflater.inflate(layoutId, container, false);
    }
    
    @Override
    public void onDestroyView() {
        // AgentWeb is told to destroy before the superclass tears down the view.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
    
    @Override
    public void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }
    
    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view fills the root view; the listeners must be attached before createAgentWeb builds the
        // instance.
        AgentWeb.CommonBuilderForFragment builder = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .setIndicatorColorWithHeight(-1, 2);
        builder.setWebViewClient(webViewClient);
        builder.setWebChromeClient(chromeClient);
        builder.setReceivedTitleCallback(titleListener);
        builder.setSecutityType(AgentWeb.SecurityType.strict);
        builder.addDownLoadResultListener(downloadListener);
        AgentWeb.PreAgentWeb preAgentWeb = builder.createAgentWeb();
        // The builder's result is readied, then go loads the start URL and returns the instance
        // stored in agentWeb that the rest of the class uses.
        preAgentWeb.ready();
        agentWeb = preAgentWeb.go(getStartUrl());
        // Binding ends by hiding the back controls and enabling swipe-back until a page reports
        // history.
        bindViews(view);
        agentWeb.getIndicatorController().finish();
        // The overflow button gets a click listener in bindViews but is hidden here; a subclass
        // can show it to expose the menu.
        moreButton.setVisibility(View.GONE);
    }
    
    public String getStartUrl() {
        String url = getArguments().getString("url_key");
        if (TextUtils.isEmpty(url)) {
            // A missing or empty url_key argument falls back to the fixed default URL.
            url = "http://www.baidu.com";
        }
        return url;
    }
    
    protected void bindViews(View root) {
        String packageName = getContext().getPackageName();
        Resources resources = getResources();
        // icon color
        int colorResId = resources.getIdentifier("toolbar_text", "color", packageName);
        int color = ContextCompat.getColor(hostActivity, colorResId);
        // back
        IconicsDrawable ivBackIcon = new IconicsDrawable(getContext(), "gmd_arrow_back");
        ivBackIcon.color(color);
        ivBackIcon.sizeDp(18);
        // Each view is found with getIdentifier, so the layout must define iv_back, view_line,
        // iv_finish, toolbar_title and iv_more by name.
        backButton = root.findViewById(resources.getIdentifier("iv_back", "id", packageName));
        backButton.setImageDrawable(ivBackIcon);
        // divider
        divider = root.findViewById(resources.getIdentifier("view_line", "id", packageName));
        // close
        IconicsDrawable ivCloseIcon = new IconicsDrawable(getContext(), "gmd_close");
        ivCloseIcon.color(color);
        ivCloseIcon.sizeDp(18);
        closeButton = root.findViewById(resources.getIdentifier("iv_finish", "id", packageName));
        closeButton.setImageDrawable(ivCloseIcon);
        // title
        titleView = root.findViewById(resources.getIdentifier("toolbar_title", "id", packageName));
        // bind event
        backButton.setOnClickListener(navClickListener);
        closeButton.setOnClickListener(navClickListener);
        // more
        IconicsDrawable ivMoreIcon = new IconicsDrawable(getContext(), "gmd_more_vert");
        ivMoreIcon.color(color);
        ivMoreIcon.sizeDp(18);
        moreButton = root.findViewById(resources.getIdentifier("iv_more", "id", packageName));
        moreButton.setImageDrawable(ivMoreIcon);
        moreButton.setOnClickListener(navClickListener);
        // Starts with the back controls hidden, since no page has loaded any history yet.
        setToolbarVisibility(View.GONE);
    }
    
    private void copyUrl(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }
}
