/* Stand-in for XPopup 2.x (com.lxj.xpopup, not served): confirm dialog with one text field, written from the app's calls. */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * A ConfirmPopupView with an EditText; confirm hands the typed text to the listener.
 * The popup is built in code, so a custom layout id given to the Builder is not inflated.
 */
public class InputConfirmPopupView extends ConfirmPopupView {
    private final CharSequence inputContent;
    private final CharSequence hint;
    private final int inputType;
    private final OnInputConfirmListener inputConfirmListener;
    private EditText editText;

    public InputConfirmPopupView(Context context, PopupInfo popupInfo, CharSequence title, CharSequence content,
                                 CharSequence inputContent, CharSequence hint, int inputType,
                                 OnInputConfirmListener inputConfirmListener, OnCancelListener cancelListener) {
        super(context, popupInfo, title, content, null, null, null, cancelListener, false);
        this.inputContent = inputContent;
        this.hint = hint;
        this.inputType = inputType;
        this.inputConfirmListener = inputConfirmListener;
    }

    @Override
    protected void addBody(LinearLayout root) {
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(inputType != 0 ? inputType : InputType.TYPE_CLASS_TEXT);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (!TextUtils.isEmpty(inputContent)) {
            editText.setText(inputContent);
            editText.setSelection(editText.getText().length());
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        root.addView(editText, params);
    }

    @Override
    protected void onShown(Window window) {
        if (popupInfo.autoOpenSoftInput && editText != null) {
            editText.requestFocus();
            editText.post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            });
        }
    }

    @Override
    protected void onConfirmClick() {
        if (inputConfirmListener != null) {
            inputConfirmListener.onConfirm(editText == null ? "" : editText.getText().toString());
        }
    }
}
