/*
 * Shows an image from the "filePath" argument and reports the color under the finger. The hex
 * value goes into textText and a swatch into textColor. On creation it reads the pixel at (0, 0)
 * of the decoded bitmap. After that, each touch-down or move reads the pixel at the touch point
 * from the view's drawn image.
 */
package cn.valleria.color.components.photocolor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;

public class FingerGetColorFragment extends BaseFragment {

    @BindView(R.id.text_color)
    TextView textColor;
    @BindView(R.id.text_text)
    TextView textText;
    @BindView(R.id.image_view)
    ImageView imageView;
    /**
     * Starts at (0, 0), so the first readout is the top-left pixel of the decoded bitmap.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int pickedColor;
    private String pickedHexColor;

    public static FingerGetColorFragment newInstance(String path) {
        FingerGetColorFragment fragment = new FingerGetColorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_color_by_finger, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("手指取色");

        String path = getArguments().getString("filePath");

        Bitmap image = BitmapFactory.decodeFile(path);
        imageView.setImageBitmap(image);
        // This first read uses bitmap coordinates. Touches later use view coordinates from the
        // drawing cache.
        Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        pickedColor = bmp.getPixel(touchX, touchY);
        if (pickedColor != 0) {
            // toHexString gives 8 digits when alpha is at least 0x10, and substring(2) drops the
            // alpha. For example, 0xFF336699 gives "ff336699", then "#336699". A pixel of 0 is
            // shown as "0" instead.
            pickedHexColor = "#" + Integer.toHexString(pickedColor).substring(2);
            textText.setText(pickedHexColor.toUpperCase());
        } else {
            textText.setText(String.valueOf(pickedColor));
        }
        textColor.setBackgroundColor(pickedColor);

        imageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
                    ImageView iv = (ImageView) v;
                    // 从控件的绘制缓存中取出当前显示的图像
                    iv.setDrawingCacheEnabled(true);
                    // The drawing cache matches what is on screen, so touch coordinates index it
                    // directly. It is copied before the cache is disabled.
                    Bitmap bm = Bitmap.createBitmap(iv.getDrawingCache());
                    iv.setDrawingCacheEnabled(false);

                    // Coordinates must lie inside the copied image, otherwise getPixel would
                    // throw. Row and column 0 are excluded as well.
                    if (touchX > 0 && touchY > 0 && touchX < bm.getWidth() && touchY < bm.getHeight()) {

                        pickedColor = bm.getPixel(touchX, touchY);
                        if (pickedColor != 0) {
                            pickedHexColor = "#" + Integer.toHexString(pickedColor).substring(2);
                            textText.setText(pickedHexColor.toUpperCase());
                        } else {
                            textText.setText(String.valueOf(pickedColor));
                        }
                        textColor.setBackgroundColor(pickedColor);
                    }
                }
                // Consuming every event keeps MOVE events arriving after DOWN.
                return true;
            }
        });

        return view;
    }
}
