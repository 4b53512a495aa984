/*
 * Binds ForgetPasswordFragment's nine view fields from an inflated layout and clears them again.
 * The constructor looks up each id in source with findRequiredViewAsType, which fails if a view is
 * absent or of another type. unbind sets the same fields back to null. Each instance binds one
 * target and can be unbound once.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.valleria.color.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {

    private ForgetPasswordFragment target;

    @UiThread
    public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
        // The target is kept so that unbind can later clear the same fields.
        this.target = target;

        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        target.tvGetVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", TextView.class);
        target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.tvNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.tv_new_password_again, "field 'tvNewPasswordAgain'", TextView.class);
        target.etNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etNewPasswordAgain'", EditText.class);
        target.tvChangePasswordSubmit = Utils.findRequiredViewAsType(source, R.id.tv_change_password_submit, "field 'tvChangePasswordSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // Clearing target before nulling the fields makes a second unbind call throw instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvEmail = null;
        target.etEmail = null;
        target.etVerifyCode = null;
        target.tvGetVerifyCode = null;
        target.tvNewPassword = null;
        target.etNewPassword = null;
        target.tvNewPasswordAgain = null;
        target.etNewPasswordAgain = null;
        target.tvChangePasswordSubmit = null;
    }
}
