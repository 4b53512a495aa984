package cn.valleria.color.palette;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

import com.scwang.smartrefresh.layout.b.h;

/**
 * Binds the fragment's view fields from the inflated layout; findRequiredViewAsType throws if an
 * id is missing or has another type.
 */
public class PaletteItemListFragment_ViewBinding implements Unbinder {
    @UiThread
    public PaletteItemListFragment_ViewBinding(PaletteItemListFragment target, View source) {
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", h.class);
    }
}
