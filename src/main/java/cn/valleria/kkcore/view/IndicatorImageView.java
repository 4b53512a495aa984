/*
 * An ImageView that draws a light gray chevron-right icon at 14dp. The drawable is built once when
 * the view is constructed, except in the layout editor preview, where the view stays empty.
 */
package cn.valleria.kkcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.mikepenz.iconics.IconicsDrawable;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

/**
 * IndicatorImageView 表示“指向下一页”
 *
 */
public class IndicatorImageView extends AppCompatImageView {

    private IconicsDrawable iconDrawable;

    public IndicatorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initIcon();
        }
    }

    private void initIcon() {
        // The null check makes repeat calls reuse the drawable already set instead of building a
        // new one.
        if (iconDrawable == null) {
            IconicsDrawable iconicsDrawable = new IconicsDrawable(getContext(), GoogleMaterial.Icon.gmd_chevron_right);
            iconicsDrawable.color(Color.LTGRAY);
            iconicsDrawable.sizeDp(14);
            iconDrawable = iconicsDrawable;
            setImageDrawable(iconDrawable);
        }
    }
}
