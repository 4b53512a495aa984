/*
 * Fragment base that adds helpers for walking up to the outermost parent fragment, looking up
 * services in the application's registry, copying text to the clipboard and wiring a toolbar with
 * a back arrow. setToolbarTitle only stores the title; it is applied to the toolbar in
 * onViewCreated. For the title to appear, both the title and initToolbar must be set before that
 * callback.
 */
package app.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;

import ext.ui.fragment.NavigableFragment;
import me.yokeyword.fragmentation.SupportFragment;
import com.mikepenz.iconics.IconicsDrawable;

public class BaseFragment extends NavigableFragment {
    
    private String title;
    protected Toolbar toolbar;
    
    public SupportFragment getRootFragment() {
        // Each parent is cast to SupportFragment, so a parent of another type throws ClassCastException.
        SupportFragment ancestor = (SupportFragment) getParentFragment();
        SupportFragment rootFragment = this;
        while (ancestor != null) {
            rootFragment = ancestor;
            ancestor = (SupportFragment) ancestor.getParentFragment();
        }
        return rootFragment;
    }
    
    public ServiceContract getService(String name) {
        // The application object must be a BaseApplication; a name that was never registered gives
        // null.
        BaseApplication application = (BaseApplication) hostActivity.getApplicationContext();
        return application.getServices().getService(name);
    }
    
    public void copyText(CharSequence text) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", text);
        clipboardManager.setPrimaryClip(clip);
    }
    
    public void setToolbarTitle(String title) {
        this.title = title;
    }
    
    protected void initToolbar(View root, @IdRes int toolbarId) {
        this.toolbar = root.findViewById(toolbarId);
        String pckName = getContext().getPackageName();
        // The color is looked up by name at runtime, so the host app must define a color resource
        // named toolbar_text; an unknown name resolves to 0, and getColor then throws.
        int colorResId = getResources().getIdentifier("toolbar_text", "color", pckName);
        int color = ContextCompat.getColor(hostActivity, colorResId);
        IconicsDrawable drawable = new IconicsDrawable(getContext(), "gmd_arrow_back");
        drawable.color(color);
        drawable.sizeDp(18);
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation click hands off to the activity's back handling instead of
                // popping this fragment directly.
                hostActivity.onBackPressed();
            }
        });
    }
    
    protected void setupToolbar(View root, @IdRes int toolbarId) {
        initToolbar(root, toolbarId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (toolbar != null && !StringUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
    }
}
