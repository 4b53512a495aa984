package vendor.icons.drawable;

import android.content.Context;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * A font icon drawable named by its Iconics key (e.g. "gmd_arrow_back"), tinted with one color
 * and sized in dp.
 */
public class FontIconDrawable extends IconicsDrawable {

    public FontIconDrawable(Context context, String iconName) {
        super(context, iconName);
    }

    public void setColor(int color) {
        color(color);
    }

    public void setSize(int sizeDp) {
        sizeDp(sizeDp);
    }
}
