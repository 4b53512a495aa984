package cn.valleria.kkcore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import c.f.a.b_2;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;

/**
 * IndicatorImageView 表示“指向下一页”
 *
 */
public class IndicatorImageView extends AppCompatImageView {

    private b_2 iconDrawable;

    public IndicatorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initIcon();
        }
    }

    private void initIcon() {
        if (iconDrawable == null) {
            b_2 iconicsDrawable = new b_2(getContext(), GoogleMaterial.Icon.gmd_chevron_right);
            iconicsDrawable.e(Color.LTGRAY);
            iconicsDrawable.t(14);
            iconDrawable = iconicsDrawable;
            setImageDrawable(iconDrawable);
        }
    }
}
