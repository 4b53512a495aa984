/*
 * Binds MainFragment's annotated fields from its inflated view: the pager and the tab layout are
 * looked up by id, and the toolbar text color is resolved from the view's context. unbind clears
 * the two view fields so the fragment no longer holds those views. The color is a plain int and is
 * left as it is.
 */
package cn.valleria.color.app;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;
import cn.valleria.kkcore.view.NoScrollViewPager;

import com.flyco.tablayout.CommonTabLayout;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        Context context = source.getContext();
        target.toolbarTextColor = ContextCompat.getColor(context, R.color.textColorFg);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // A second call fails, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
    }
}
