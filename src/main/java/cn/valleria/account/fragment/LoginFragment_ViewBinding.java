package cn.valleria.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import binding.ViewUtils;
import butterknife.Unbinder;

import cn.valleria.account.R;

/**
 * Binds each annotated login field to its view. All lookups are required, so removing any of these
 * ids from the layout fails at bind time instead of later in onCreateView.
 */
public class LoginFragment_ViewBinding implements Unbinder {

    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // The field named tvAppIcon is bound as an ImageView; the type passed here must match the
        // declared field type or binding fails.
        target.tvAppIcon = ViewUtils.findRequiredViewAsType(source, R.id.tv_app_icon, "field 'tvAppIcon'", ImageView.class);
        target.tvToRegister = ViewUtils.findRequiredViewAsType(source, R.id.tv_to_register, "field 'tvToRegister'", TextView.class);
        target.etUserAccountOrEmail = ViewUtils.findRequiredViewAsType(source, R.id.et_user_account_or_email, "field 'etUserAccountOrEmail'", EditText.class);
        target.etPassword = ViewUtils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.tvLogin = ViewUtils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvForgetPassword = ViewUtils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        target.tvUserAgreement = ViewUtils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        target.tvPrivacyPolicy = ViewUtils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
        target.ivWechatLogin = ViewUtils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'ivWechatLogin'", ImageView.class);
        // socialContainer must exist even when social login is unavailable, since onCreateView
        // only hides it.
        target.socialContainer = ViewUtils.findRequiredViewAsType(source, R.id.social_container, "field 'socialContainer'", LinearLayout.class);
    }
}
