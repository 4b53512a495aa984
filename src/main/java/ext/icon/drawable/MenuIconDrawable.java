package ext.icon.drawable;

import android.content.Context;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

/**
 * A font icon drawable for a toolbar menu item: prepare() gives it the action bar size,
 * setIconColor tints it.
 */
public class MenuIconDrawable extends IconicsDrawable {

    public MenuIconDrawable(Context context, IIcon icon) {
        super(context, icon);
    }

    public void prepare() {
        actionBar();
    }

    public void setIconColor(int color) {
        color(color);
    }
}
