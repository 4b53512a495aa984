/*
 * Turns a plain view into a color swatch that, when tapped, reads its background color and opens a
 * ColorDetailPopup for it. The popup anchors to anchorView when set, otherwise to this view.
 * popupGravity fixes the side the popup opens on; its default NO_GRAVITY makes showColorPopup
 * choose a side at each tap.
 */
package cn.valleria.color.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;

public class ColorView extends View {
    private int popupGravity = Gravity.NO_GRAVITY;
    private View anchorView;

    public ColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initClickListener();
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPopup();
            }
        });
    }

    private void showColorPopup() {
        // Stays 0, fully transparent, when the background is null or any drawable other than a
        // ColorDrawable.
        int colorValue = 0;
        Drawable drawable = getBackground();
        if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            colorValue = colorDrawable.getColor();
        }

        ColorDetailPopup attachPopup = new ColorDetailPopup(getContext(), colorValue);
        View anchor = anchorView == null ? this : anchorView;
        // The bubble is always dark gray, and null is passed for both the show and dismiss
        // animations.
        attachPopup.showAnim(null)
                .bubbleColor((Color.parseColor("#333333")))
                .anchorView(anchor)
                .dismissAnim(null);

        // Without a fixed gravity, open towards the larger half of the screen, judged on each tap
        int gravity = popupGravity;
        if (gravity == Gravity.NO_GRAVITY) {
            int screenHeight = ScreenUtils.getScreenHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);

            // Compares the anchor's vertical center on screen with the screen's middle using
            // integer division, e.g. top 600 and height 200 on a 1920-pixel screen give 700 < 960,
            // so the popup opens below.
            if (location[1] + anchor.getHeight() / 2 < screenHeight / 2) {
                gravity = Gravity.BOTTOM;
            } else {
                gravity = Gravity.TOP;
            }
        }
        attachPopup.gravity(gravity)
                .show();
    }

    public View getAnchorView() {
        return anchorView;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
    }
}
