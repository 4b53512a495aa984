/*
 * Binds LoginFragment's ten view fields from its inflated layout and clears them on unbind. The
 * constructor resolves each id with findRequiredViewAsType, which fails if a view is absent or its
 * type differs from the class given. unbind nulls the same ten fields. An instance serves one
 * target and one unbind.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import cn.valleria.color.R;

public class LoginFragment_ViewBinding implements Unbinder {

    /**
     * Held only so that unbind can reach the fields; it is null once unbound.
     */
    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // The field named ivAppIcon is bound as an ImageView; the type passed here must match the
        // declared field type or binding fails.
        target.ivAppIcon = Utils.findRequiredViewAsType(source, R.id.tv_app_icon, "field 'ivAppIcon'", ImageView.class);
        target.tvToRegister = Utils.findRequiredViewAsType(source, R.id.tv_to_register, "field 'tvToRegister'", TextView.class);
        target.etUserAccountOrEmail = Utils.findRequiredViewAsType(source, R.id.et_user_account_or_email, "field 'etUserAccountOrEmail'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        target.ivWechatLogin = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
        // The social container is bound too, so LoginFragment can hide it when social login is
        // unavailable.
        target.socialContainer = Utils.findRequiredViewAsType(source, R.id.social_container, "field 'socialContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // The null check turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the views of the old layout.
        target.ivAppIcon = null;
        target.tvToRegister = null;
        target.etUserAccountOrEmail = null;
        target.etPassword = null;
        target.tvLogin = null;
        target.tvForgetPassword = null;
        target.tvUserAgreement = null;
        target.tvPrivacyPolicy = null;
        target.ivWechatLogin = null;
        target.socialContainer = null;
    }
}
