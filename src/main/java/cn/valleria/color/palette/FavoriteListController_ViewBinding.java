/*
 * Resolves the toolbar_text colour for a context and writes it into FavoriteListController's
 * toolbarTextColor; no views are bound, so unbind has nothing to release.
 */
package cn.valleria.color.palette;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.valleria.color.R;

public class FavoriteListController_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public FavoriteListController_ViewBinding(FavoriteListController target, View source) {
        // The view form only supplies the view's context to the other constructor.
        this(target, source.getContext());
    }

    @UiThread
    public FavoriteListController_ViewBinding(FavoriteListController target, Context context) {
        target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
    }

    @Override
    public void unbind() {

    }
}
