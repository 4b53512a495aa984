/* Stand-in for XPopup 2.x (com.lxj.xpopup, not served): a popup shown in an android.app.Dialog, written from the app's calls. */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lxj.xpopup.enums.PopupAnimation;

/**
 * Base of all popups: builds its content once, shows it centred in a Dialog and applies the
 * Builder options (outside touch, back key, dim, animation, soft input, destroy on dismiss).
 */
public abstract class BasePopupView {
    protected final Context context;
    protected final PopupInfo popupInfo;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;

    protected BasePopupView(Context context, PopupInfo popupInfo) {
        this.context = context;
        this.popupInfo = popupInfo == null ? new PopupInfo() : popupInfo;
    }

    /**
     * Builds the popup's content view; called once per dialog.
     */
    protected abstract View onCreateContentView();

    /**
     * Called after the dialog is on screen.
     */
    protected void onShown(Window window) {
    }

    public BasePopupView show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = createDialog();
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                    startShowAnimation();
                    onShown(dialog.getWindow());
                }
            }
        });
        return this;
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (popupInfo.isDestroyOnDismiss) {
                    dialog = null;
                }
            }
        });
    }

    public void delayDismiss(long delay) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delay);
    }

    /**
     * Width of the popup window; 80% of the screen unless a popup needs another.
     */
    protected int getPopupWidth() {
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    protected int dp(float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private Dialog createDialog() {
        Dialog newDialog = new Dialog(context);
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = onCreateContentView();
        newDialog.setContentView(content);
        newDialog.setCancelable(true);
        newDialog.setCanceledOnTouchOutside(popupInfo.dismissOnTouchOutside);
        newDialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface d, int keyCode, KeyEvent event) {
                // Swallows the back key when the popup must not close on it.
                return keyCode == KeyEvent.KEYCODE_BACK && !popupInfo.dismissOnBackPressed;
            }
        });
        newDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                if (popupInfo.isDestroyOnDismiss && dialog == d) {
                    dialog = null;
                }
            }
        });
        Window window = newDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getPopupWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (popupInfo.hasShadowBg) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // The dialog's own window animation is replaced by the content animation below.
            window.setWindowAnimations(0);
            if (popupInfo.autoOpenSoftInput) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        return newDialog;
    }

    private void startShowAnimation() {
        if (popupInfo.popupAnimation != PopupAnimation.ScaleAlphaFromCenter || dialog.getWindow() == null) {
            return;
        }
        View decor = dialog.getWindow().getDecorView();
        decor.setScaleX(0.85f);
        decor.setScaleY(0.85f);
        decor.setAlpha(0f);
        decor.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start();
    }
}
