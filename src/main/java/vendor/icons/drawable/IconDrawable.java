package vendor.icons.drawable;

import android.content.Context;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

/**
 * A font icon drawable for one Iconics icon, sized for the action bar and tinted with one color
 * (color(int) comes from IconicsDrawable).
 */
public class IconDrawable extends IconicsDrawable {

    public IconDrawable(Context context, IIcon icon) {
        super(context, icon);
    }

    public IconDrawable actionBarSize() {
        actionBar();
        return this;
    }
}
