package cn.valleria.color.app;

import android.content.Context;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import cn.valleria.color.R;
import cn.valleria.kkcore.view.NoScrollViewPager;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Binds the pager, the tab layout and the toolbar text color onto the fragment; these ids must
 * exist in the inflated layout.
 */
public class MainFragment_ViewBinding implements Unbinder {
    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        target.viewPager = c_2.c(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
        target.tabLayout = c_2.c(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        Context context = source.getContext();
        // Resolves the color against the view's context so it follows the current theme.
        target.toolbarTextColor = ContextCompat.getColor(context, R.color.textColorFg);
    }
}
