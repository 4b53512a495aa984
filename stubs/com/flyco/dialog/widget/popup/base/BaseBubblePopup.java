/* Stand-in for FlycoDialog's BaseBubblePopup (com.flyco.dialog, not served): a rounded bubble with a pointer shown next to an anchor view in a PopupWindow, written from the app's calls. */
package com.flyco.dialog.widget.popup.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Subclasses give the bubble's content in onCreateBubbleView() and fill it in setUiBeforShow().
 * gravity(Gravity.TOP) opens above the anchor, anything else below it; the pointer aims at the
 * anchor's centre. A tap outside or the back key closes the bubble.
 */
public abstract class BaseBubblePopup<T extends BaseBubblePopup<T>> {
    protected Context mContext;
    private Animator showAnim;
    private Animator dismissAnim;
    private int bubbleColor = Color.WHITE;
    private View anchorView;
    private int gravity = Gravity.BOTTOM;
    private View bubbleView;
    private PopupWindow popupWindow;

    public BaseBubblePopup(Context context) {
        this.mContext = context;
    }

    public abstract View onCreateBubbleView();

    /**
     * Runs on each show(), after the bubble view exists and before it appears.
     */
    public void setUiBeforShow() {
    }

    @SuppressWarnings("unchecked")
    public T showAnim(Animator showAnim) {
        this.showAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(Animator dismissAnim) {
        this.dismissAnim = dismissAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T bubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    public void show() {
        if (anchorView == null || (popupWindow != null && popupWindow.isShowing())) {
            return;
        }
        if (bubbleView == null) {
            bubbleView = onCreateBubbleView();
        }
        setUiBeforShow();
        if (bubbleView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bubbleView.getParent()).removeView(bubbleView);
        }

        float density = mContext.getResources().getDisplayMetrics().density;
        int margin = (int) (8 * density);
        int pointerWidth = (int) (16 * density);
        int pointerHeight = (int) (8 * density);
        boolean above = gravity == Gravity.TOP;

        FrameLayout content = new FrameLayout(mContext);
        GradientDrawable background = new GradientDrawable();
        background.setColor(bubbleColor);
        background.setCornerRadius(5 * density);
        content.setBackground(background);
        int padding = (int) (6 * density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(bubbleView);

        PointerView pointer = new PointerView(mContext, bubbleColor, above);
        LinearLayout.LayoutParams pointerParams = new LinearLayout.LayoutParams(pointerWidth, pointerHeight);
        // The bubble takes its content's width; the root is measured "at most" the screen.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        if (above) {
            root.addView(content, contentParams);
            root.addView(pointer, pointerParams);
        } else {
            root.addView(pointer, pointerParams);
            root.addView(content, contentParams);
        }

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(screenWidth - 2 * margin, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int width = root.getMeasuredWidth();
        int height = root.getMeasuredHeight();

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorCenterX = location[0] + anchorView.getWidth() / 2;
        int x = Math.max(margin, Math.min(anchorCenterX - width / 2, screenWidth - width - margin));
        int y = above ? location[1] - height : location[1] + anchorView.getHeight();
        pointerParams.leftMargin = Math.max(0, Math.min(anchorCenterX - x - pointerWidth / 2, width - pointerWidth));
        pointer.setLayoutParams(pointerParams);

        popupWindow = new PopupWindow(root, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        if (dismissAnim != null) {
            // An outside tap plays the dismiss animation first, then closes the window.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        dismissWithAnimation(root);
                        return true;
                    }
                    return false;
                }
            });
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        if (showAnim != null) {
            showAnim.setTarget(root);
            showAnim.start();
        }
    }

    private void dismissWithAnimation(View root) {
        if (dismissAnim.isRunning()) {
            return;
        }
        dismissAnim.setTarget(root);
        dismissAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAnim.removeListener(this);
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        dismissAnim.start();
    }

    /**
     * The small triangle that points from the bubble to the anchor.
     */
    private static class PointerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final boolean pointsDown;

        PointerView(Context context, int color, boolean pointsDown) {
            super(context);
            this.pointsDown = pointsDown;
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            path.reset();
            if (pointsDown) {
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2f, h);
            } else {
                path.moveTo(w / 2f, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
