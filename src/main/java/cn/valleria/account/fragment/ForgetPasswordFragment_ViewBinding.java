package cn.valleria.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ViewUtils;
import butterknife.Unbinder;

import cn.valleria.account.R;

/**
 * Binds each annotated field to its view in the given layout. Every view here is required, so a
 * layout missing any of these ids fails on binding rather than leaving a null field.
 */
public class ForgetPasswordFragment_ViewBinding implements Unbinder {

    private ForgetPasswordFragment target;

    @UiThread
    public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
        this.target = target;

        // The label string only names the field in the error raised when the view is absent or of
        // another type.
        target.tvEmail = ViewUtils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
        target.etEmail = ViewUtils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etVerifyCode = ViewUtils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        target.tvGetVerifyCode = ViewUtils.findRequiredViewAsType(source, R.id.tv_get_verify_code, "field 'tvGetVerifyCode'", TextView.class);
        target.tvNewPassword = ViewUtils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'tvNewPassword'", TextView.class);
        target.etNewPassword = ViewUtils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
        target.tvNewPasswordAgain = ViewUtils.findRequiredViewAsType(source, R.id.tv_new_password_again, "field 'tvNewPasswordAgain'", TextView.class);
        target.etNewPasswordAgain = ViewUtils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etNewPasswordAgain'", EditText.class);
        target.tvChangePasswordSubmit = ViewUtils.findRequiredViewAsType(source, R.id.tv_change_password_submit, "field 'tvChangePasswordSubmit'", TextView.class);
    }
}
