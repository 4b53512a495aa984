/*
 * Drives the login screen: account-and-password login, social login through SocialLoginManager,
 * and links to registration, password reset, the user agreement and the privacy policy. Both login
 * paths end in performLogin, which shows a loading popup and observes AccountViewModel.login.
 * onLoginResponse dismisses the popup, stores the returned account under USER_REMEMBER_ACCOUNT and
 * pops the fragment. onCreateView reads that stored account back to prefill the field, so a
 * successful login carries over to the next visit. The social manager is set up in onCreateView
 * and released in onDestroyView.
 */
package cn.valleria.account.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.base.privacy.PrivacyManager;
import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.account.model.UserLoginRequest;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.color.components.ColorPrivacyManager;
import cn.valleria.kkcore.constant.SharedPreferencesKeyConstant;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import social.SocialLoginManager;
import util.SpUtil;
import util.StringUtil;
import util.TextWatcherUtil;
import viewmodel.AccountViewModel;

public class LoginFragment extends BaseFragment implements View.OnClickListener, SocialLoginManager.Callback {

    AccountViewModel accountViewModel;

    @BindView(R.id.tv_app_icon)
    ImageView ivAppIcon;

    @BindView(R.id.tv_to_register)
    TextView tvToRegister;

    @BindView(R.id.et_user_account_or_email)
    EditText etUserAccountOrEmail;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.tv_login)
    TextView tvLogin;

    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;

    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;

    @BindView(R.id.iv_wechat_login)
    ImageView ivWechatLogin;

    @BindView(R.id.social_container)
    LinearLayout socialContainer;

    /**
     * Created per view in onCreateView with a fixed app id, and released in onDestroyView.
     */
    SocialLoginManager loginManager;

    /**
     * A singleton from ColorPrivacyManager that opens the agreement and policy pages for this
     * fragment.
     */
    PrivacyManager agreementHelper;

    private void performLogin(UserLoginRequest request) {
        // dismissOnTouchOutside(false) keeps the popup up until onLoginResponse dismisses it.
        LoadingPopupView popup = (LoadingPopupView) new XPopup.Builder(getActivity()).dismissOnTouchOutside(false).asLoading("").show();
        accountViewModel
                .login(request)
                .observe(getViewLifecycleOwner(), res -> onLoginResponse(popup, res));
    }

    private Boolean validateLoginInput() {
        String userAccountOrEmail = etUserAccountOrEmail.getText().toString();
        String password = etPassword.getText().toString();
        // When both fields are empty the user gets a combined message; when exactly one is empty,
        // the else branch shows the other message.
        if (StringUtil.isEmpty(userAccountOrEmail) && password.length() == 0) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("账号和密码不能为空");
            return false;
        }
        else if (StringUtil.isEmpty(userAccountOrEmail) || StringUtil.isEmpty(password) || password.length() == 0) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("账号或者密码不能为空");
            return false;
        }
        return true;
    }

    private void bindListeners() {
        tvToRegister.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        TextWatcherUtil.attachWithLimit(etUserAccountOrEmail, 40);
        TextWatcherUtil.attach(etPassword);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        ivWechatLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_to_register) {
            // Each tap pushes a new fragment instance.
            start(new RegisterFragment());
        } else if (id == R.id.tv_forget_password) {
            start(new ForgetPasswordFragment());
        } else if (id == R.id.tv_login) {
            if (validateLoginInput()) {
                performLogin(UserLoginRequest.buildAccountLoginRequest(etUserAccountOrEmail.getText().toString(), etPassword.getText().toString()));
            }
        } else if (id == R.id.iv_wechat_login) {
            loginManager.requestLogin();
        } else if (id == R.id.tv_user_agreement) {
            agreementHelper.openUserAgreement(this);
        } else if (id == R.id.tv_privacy_policy) {
            agreementHelper.openPrivacyPolicy(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        // Must exist before the availability check and the init call below use it.
        loginManager = new SocialLoginManager("YOUR_WECHAT_APP_ID");
        agreementHelper = ColorPrivacyManager.getInstance();
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("登录");
        bindListeners();

        // 填充记住的账号
        SharedPreferencesKeyConstant keyConstant = SharedPreferencesKeyConstant.USER_REMEMBER_ACCOUNT;
        SharedPreferences sp = SpUtil.getPreferences(keyConstant.getSpName());
        String spValue = sp.getString(keyConstant.getSpKey(), "");
        // The field is filled only when a non-empty account was stored earlier.
        if (!StringUtil.isEmpty(spValue)) {
            etUserAccountOrEmail.setText(spValue);
        }

        if (!loginManager.isAvailable()) {
            // INVISIBLE hides the social buttons but keeps their space in the layout.
            socialContainer.setVisibility(View.INVISIBLE);
        }

        // Init and callback registration come after the availability check, so they run even when
        // the buttons are hidden.
        loginManager.init(hostActivity);
        loginManager.setCallback(this);

        return attachToSwipeBack(view);
    }

    @Override
    public void onSocialLoginResult(boolean success, String code) {
        // A failed social login is ignored with no message; a success sends the returned code with
        // provider "weixin".
        if (success) {
            performLogin(UserLoginRequest.buildSocialLoginRequest("weixin", code));
        }
    }

    @Override
    public void onDestroyView() {
        // Release runs before super.onDestroyView.
        loginManager.release();
        super.onDestroyView();
    }

    /**
     * 接口调用后的结果处理
     */
    private void onLoginResponse(LoadingPopupView popup, NetResponse<AppUserInfo> baseResponse) {
        // Dismissed first so the popup closes on both success and failure.
        popup.dismiss();
        if (baseResponse.isSuccess()) {
            // 更新记住的账号
            AppUserInfo userInfo = baseResponse.getData();
            // The account stored is the one in the server's response, not the text typed in the
            // field.
            String rememberedAccount = userInfo.getAccount();
            SharedPreferencesKeyConstant keyConstant = SharedPreferencesKeyConstant.USER_REMEMBER_ACCOUNT;
            SharedPreferences.Editor editor = SpUtil.getEditor(keyConstant.getSpName());
            editor.putString(keyConstant.getSpKey(), rememberedAccount);
            // commit writes synchronously, so the value is stored before the fragment is popped.
            editor.commit();

            ToastUtils.make().setTopIcon(R.color.preset_success_color).setMode("dark").setGravity(Gravity.CENTER, 0, 0).show("登陆成功");
            pop();
        } else {
            ToastUtils.make().setTopIcon(R.color.preset_fail_color).setMode("dark").setGravity(Gravity.CENTER, 0, 0).show(baseResponse.getMessage());
        }
    }
}
