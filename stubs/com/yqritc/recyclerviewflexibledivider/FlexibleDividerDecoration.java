/* Stand-in for RecyclerView-FlexibleDivider (com.yqritc, not served): divider decoration base with a Paint, written from the app's calls. */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws dividers between RecyclerView items with one Paint; its stroke width is the thickness.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    protected final Paint paint;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        if (builder.paint != null) {
            paint = builder.paint;
        } else {
            paint = new Paint();
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(1f);
        }
    }

    /**
     * Divider thickness in pixels, at least 1.
     */
    protected int getThickness() {
        return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
    }

    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        private Paint paint;

        protected Builder(Context context) {
            this.context = context;
        }

        @SuppressWarnings("unchecked")
        public T paint(Paint paint) {
            this.paint = paint;
            return (T) this;
        }
    }
}
