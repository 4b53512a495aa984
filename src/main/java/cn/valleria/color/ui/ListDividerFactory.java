/*
 * Creates a RecyclerView decoration that draws horizontal dividers with a light gray paint of
 * stroke width 1. Each call builds a new Paint and decoration, so callers never share one, and
 * nothing beyond the paint is set on the builder.
 */
package cn.valleria.color.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class ListDividerFactory {
    public static RecyclerView.ItemDecoration createDivider(Context context) {
        Paint paint = new Paint();
        paint.setStrokeWidth(1.f);
        paint.setColor(Color.LTGRAY);
        FlexibleDividerDecoration.Builder<HorizontalDividerItemDecoration.Builder> builder = new HorizontalDividerItemDecoration.Builder(context);
        builder.paint(paint);
        // The builder is created as HorizontalDividerItemDecoration.Builder, so the cast back cannot fail.
        return ((HorizontalDividerItemDecoration.Builder) builder).build();
    }
}
