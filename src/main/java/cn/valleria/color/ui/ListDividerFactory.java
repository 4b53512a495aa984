package cn.valleria.color.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.a_2.a_3;

/**
 * Builds the standard thin list divider for RecyclerViews.
 */
public class ListDividerFactory {
    public static RecyclerView.ItemDecoration createDivider(Context context) {
        Paint paint = new Paint();
        // One pixel light gray line used for every divider.
        paint.setStrokeWidth(1.f);
        paint.setColor(Color.LTGRAY);
        FlexibleDividerDecoration.Builder<a_3> builder = new a_3(context);
        builder.paint(paint);
        // The builder is created as a_3, so the cast back cannot fail.
        return ((a_3) builder).m();
    }
}
