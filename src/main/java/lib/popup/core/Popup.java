/*
 * Wraps a platform AlertDialog that lists text items; the Builder creates the dialog in
 * attachList, and the returned Popup only shows or dismisses it.
 */
package lib.popup.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import lib.popup.core.listener.OnSelectListener;

/**
 * A small list popup: Builder(context).atView(anchor).attachList(items, icons, listener).show().
 * Shown as a list dialog; the anchor and icons are taken but not used for placement.
 */
public class Popup {
    private final AlertDialog dialog;

    private Popup(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public Popup show() {
        dialog.show();
        // Returning this lets a caller chain show() onto attachList and keep the result for a
        // later dismiss.
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View anchor) {
            this.anchor = anchor;
            return this;
        }

        /**
         * Creates the dialog without showing it; each call makes a new, separate dialog.
         */
        public Popup attachList(final String[] items, int[] iconIds, final OnSelectListener listener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        // which is the tapped row's index into items, so the text passed is that
                        // row's label.
                        listener.onSelect(which, items[which]);
                    }
                }
            });
            return new Popup(builder.create());
        }
    }
}
