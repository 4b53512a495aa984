/*
 * Renders views into ARGB_8888 bitmaps. capture draws one laid-out view at its current size.
 * captureListView builds every adapter row, including rows not on screen, and stacks them top to
 * bottom into one tall image.
 */
package app.ui.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotUtils {

    public static Bitmap capture(View view){
        // The view must already be laid out, because Bitmap.createBitmap throws for a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureListView(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int count = adapter.getCount();
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            // Each row is built fresh from the adapter, measured at the list's width with
            // unbounded height, and laid out so its drawing cache can be taken.
            View view = adapter.getView(i, null, listView);
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            bitmaps.add(view.getDrawingCache());
            totalHeight = totalHeight + view.getMeasuredHeight();
        }
        // The width is the list's measured width and the height is the sum of the row heights. For
        // example, rows of 120, 80 and 120 px give a 320 px bitmap. An empty adapter leaves the
        // height at 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int y  = 0;
        Paint paint = new Paint();
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bm = bitmaps.get(i);
            // Rows are drawn in adapter order, each starting where the previous one ended, and
            // each row bitmap is recycled once drawn.
            canvas.drawBitmap(bm, 0, y, paint);
            y += bm.getHeight();
            bm.recycle();
        }
        return bitmap;
    }
}
