/*
 * Builds dialogs for a screen: the Builder first collects display options, then confirm and input
 * hand them to one XPopup builder, while setItems makes a platform AlertDialog from the remembered
 * cancelable flag. Listeners are wrapped so a null listener is simply skipped. Each method returns
 * the dialog without showing it, leaving show to the caller.
 */
package ui.popup.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import ui.popup.dialog.listener.CancelListener;
import ui.popup.dialog.listener.ConfirmListener;
import ui.popup.dialog.listener.InputListener;
import ui.popup.dialog.listener.ItemClickListener;

/**
 * Small dialog helper over XPopup: confirm and input dialogs, plus a titled list of items.
 */
public class DialogHelper {

    public static class Builder {
        private final Context context;
        private final XPopup.Builder popupBuilder;
        /**
         * Kept separately because the AlertDialog made by setItems never reads the XPopup builder;
         * true means both kinds close on an outside tap and the back key by default.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
            this.popupBuilder = new XPopup.Builder(context);
        }

        /**
         * Whether a tap outside or the back key closes the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            // Stored for setItems and applied at once to the XPopup builder, so it must be called
            // before confirm, input or setItems to take effect on that dialog.
            this.cancelable = cancelable;
            popupBuilder.dismissOnTouchOutside(cancelable);
            popupBuilder.dismissOnBackPressed(cancelable);
            return this;
        }

        /**
         * This and the next two options reach only the XPopup dialogs, not the list from setItems.
         */
        public Builder setHasShadow(boolean hasShadow) {
            popupBuilder.hasShadowBg(hasShadow);
            return this;
        }

        public Builder setPopupAnimation(PopupAnimation popupAnimation) {
            popupBuilder.popupAnimation(popupAnimation);
            return this;
        }

        public Builder setDestroyOnDismiss(boolean destroyOnDismiss) {
            popupBuilder.isDestroyOnDismiss(destroyOnDismiss);
            return this;
        }

        /**
         * isHideCancel is passed to XPopup, which then shows only the confirm button.
         */
        public BasePopupView confirm(String title, String content, String cancelText, String confirmText,
                                     final ConfirmListener confirmListener, final CancelListener cancelListener,
                                     boolean isHideCancel) {
            return popupBuilder.asConfirm(title, content, cancelText, confirmText, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            }, new OnCancelListener() {
                @Override
                public void onCancel() {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            }, isHideCancel);
        }

        public InputConfirmPopupView input(String title, String content, String inputText, String hint,
                                           final InputListener inputListener) {
            // No cancel callback is given, so closing the dialog without confirming reports
            // nothing.
            return popupBuilder.asInputConfirm(title, content, inputText, hint, new OnInputConfirmListener() {
                @Override
                public void onConfirm(String text) {
                    if (inputListener != null) {
                        inputListener.onInput(text);
                    }
                }
            }, null, 0);
        }

        /**
         * A titled list; tapping an item closes the dialog and reports the item.
         */
        public AlertDialog setItems(String title, final String[] items, final ItemClickListener itemClickListener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title);
            // setCancelable covers the back key and setCanceledOnTouchOutside below covers outside
            // taps; both are needed to match the XPopup dialogs.
            builder.setCancelable(cancelable);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (itemClickListener != null) {
                        // which indexes items, so tapping the second row passes 1 and items[1].
                        itemClickListener.onItemClick(which, items[which]);
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
