/*
 * Resolves the toolbar_text colour for a context into PaletteGroupController's toolbarTextColor at
 * bind time; it binds no views, so unbind has nothing to release.
 */
package cn.valleria.color.palette;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import cn.valleria.color.R;

public class PaletteGroupController_ViewBinding implements Unbinder {
    
    @Deprecated
    @UiThread
    public PaletteGroupController_ViewBinding(PaletteGroupController target, View source) {
        // The view form only forwards the view's context to the other constructor.
        this(target, source.getContext());
    }

    @UiThread
    public PaletteGroupController_ViewBinding(PaletteGroupController target, Context context) {
        target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text);
    }
    
    @Override
    public void unbind() {

    }
}
