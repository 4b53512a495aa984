/*
 * Base for full-window dialogs whose content sits centered in a transparent root layout, with
 * optional show and dismiss animations. onCreate builds the root and content layouts around the
 * view from createContentView, then calls setupContent. onAttachedToWindow calls prepareLayout,
 * sizes the content from widthRatio and heightRatio, then runs the show animation. The entering
 * and exiting flags, set by animation callbacks, block touches and the back key while either
 * animation runs. dismiss defers the real close to dismissInternal until the exit animation ends
 * or is cancelled, and fluent setters return T so chained calls keep the subclass type.
 */
package app.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.animation.BaseAnimator;
import com.blankj.utilcode.util.BarUtils;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected DisplayMetrics metrics;

    protected Context context;

    protected LinearLayout rootLayout;
    protected LinearLayout contentLayout;

    protected View contentView;

    protected float heightRatio;
    /**
     * A ratio of 0 means wrap content; the default 1.0 gives the full screen width.
     */
    protected float widthRatio = 1.0f;

    /**
     * Screen height minus the status bar, set in onCreate and used as the full height for
     * heightRatio.
     */
    protected float maxHeight;

    protected boolean cancelOnTouchOutside;

    private boolean wrapContent;
    private BaseAnimator showAnimator;
    private BaseAnimator dismissAnimator;


    private long autoDismissDelay = 1500;
    private boolean autoDismiss;
    private boolean exiting;
    private boolean entering;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    protected String TAG;

    public BaseDialog(Context context) {
        super(context);

        setupWindow();
        this.context = context;
        TAG = getClass().getSimpleName();
        // Outside taps dismiss by default; the override below also records this in
        // cancelOnTouchOutside for the root layout's click handler.
        setCanceledOnTouchOutside(true);
        Log.d(TAG, "constructor");
    }

    /**
     * Runs only when autoDismiss is on and the delay is positive. It is reached after the show
     * animation ends, or at once when there is no show animator, so a cancelled show animation
     * never schedules it.
     */
    private void scheduleAutoDismiss() {
        if (autoDismiss && autoDismissDelay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissDelay);
        }
    }

    private void setupWindow() {
        // Dialog requires window features before the content view is set, so this runs in the
        // constructor ahead of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        Log.d(TAG, "dismiss");
        if (dismissAnimator != null) {
            // The callback is replaced on each call; both end and cancel lead to dismissInternal,
            // so the window still closes if the animation is cut short.
            dismissAnimator.setListener(new BaseAnimator.AnimationCallback() {
                @Override
                public void onAnimationStart(Animator animation) {
                    exiting = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    exiting = false;
                    dismissInternal();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    exiting = false;
                    dismissInternal();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            dismissAnimator.animate(contentLayout);
        } else {
            dismissInternal();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without dispatching it, so no view reacts during
        // animations or while autoDismiss is set.
        if (exiting || entering || autoDismiss) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    public T setDimBehind(boolean isDimBehind) {
        if (isDimBehind) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    public T setDismissAnimation(BaseAnimator animation) {
        this.dismissAnimator = animation;
        return (T) this;
    }

    protected int dpToPx(float dp) {
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public T setHeightRatio(float ratio) {
        this.heightRatio = ratio;
        return (T) this;
    }

    /**
     * content view should be created here
     *
     * @return the content view
     */
    public abstract View createContentView();

    /**
     * content view has be created, setup it here
     *
     * @param view the created content view
     */
    public abstract void setupContent(View view);

    /**
     * called when attached to the window, before the content layout params are set
     */
    public abstract void prepareLayout();

    public T setShowAnimation(BaseAnimator animation) {
        this.showAnimator = animation;
        return (T) this;
    }

    public void dismissInternal() {
        // Calls Dialog.dismiss directly, skipping the dismiss animation.
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow");
        prepareLayout();

        // Needs metrics and maxHeight from onCreate. Example: heightPixels 2000 with an 80 px
        // status bar gives maxHeight 1920; heightRatio 0 wraps, 1 gives 1920 and 0.5 gives 960.
        int width = widthRatio == 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (metrics.widthPixels * widthRatio);
        int height = heightRatio == 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : heightRatio == 1
                ? (int) maxHeight
                : (int) (maxHeight * heightRatio);

        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        if (showAnimator != null) {
            showAnimator.setListener(new BaseAnimator.AnimationCallback() {
                @Override
                public void onAnimationStart(Animator animation) {
                    entering = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    entering = false;
                    scheduleAutoDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    entering = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            showAnimator.animate(contentLayout);
        } else {
            BaseAnimator.resetView(contentLayout);
            scheduleAutoDismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (exiting || entering || autoDismiss) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");

        metrics = context.getResources().getDisplayMetrics();

        maxHeight = metrics.heightPixels - BarUtils.getStatusBarHeight();

        rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.CENTER);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentView = createContentView();
        contentLayout.addView(contentView);
        rootLayout.addView(contentLayout);

        setupContent(contentView);

        // wrapContent sizes the root to its content; otherwise the root fills the screen width and
        // maxHeight, so taps around the content land on rootLayout.
        setContentView(rootLayout, wrapContent ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) : new ViewGroup.LayoutParams(metrics.widthPixels, (int) maxHeight));

        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnTouchOutside) {
                    dismiss();
                }
            }
        });

        // A clickable content view consumes its own clicks, so only taps outside it reach
        // rootLayout's listener and can dismiss.
        contentView.setClickable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancelable) {
        this.cancelOnTouchOutside = cancelable;
        super.setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void show() {
        Log.d(TAG, "show");
        super.show();
    }
}
