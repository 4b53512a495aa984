/*
 * Sets or changes the account password, and asks for an email when none is stored. At creation it
 * reads the stored user info to decide whether the old password row and the email row appear, and
 * records that in two flags. Tapping submit hides the keyboard, validates the inputs against those
 * flags, builds a ChangePrivacyRequest and observes the repository's changePrivacy LiveData. A
 * successful response updates the stored user info's password status, and its email when one was
 * asked for, then pops the page; a failure shows the server's message.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.ui.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.account.model.ChangePrivacyRequest;
import cn.valleria.kkcore.ca.NetResponse;

import com.blankj.utilcode.util.ToastUtils;

import util.InputUtils;
import util.StringUtil;
import viewmodel.AccountViewModel;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.old_password_label)
    TextView tvOldPassword;
    @BindView(R.id.old_password_input)
    EditText etOldPassword;
    @BindView(R.id.new_password_label)
    TextView tvNewPassword;
    @BindView(R.id.new_password_input)
    EditText etNewPassword;
    @BindView(R.id.new_password_again_label)
    TextView tvNewPasswordAgain;
    @BindView(R.id.new_password_again_input)
    EditText etNewPasswordAgain;
    @BindView(R.id.submit_change_password)
    TextView tvChangePasswordSubmit;
    @BindView(R.id.email_input)
    EditText etEmail;
    @BindView(R.id.old_password_container)
    LinearLayout oldPasswordContainer;
    @BindView(R.id.email_container)
    LinearLayout emailContainer;

    AccountViewModel accountViewModel;

    /**
     * True when the stored password status is anything other than not-set. It makes the old
     * password field required in validateInputs.
     */
    boolean hasOldPassword;
    /**
     * True when the stored email is null or empty. It makes a well-formed email required and tells
     * onPasswordChanged to copy the returned email.
     */
    boolean emailRequired;

    private void submitPasswordChange() {
        ChangePrivacyRequest form = new ChangePrivacyRequest();
        // Empty fields are left unset on the request, so a hidden old password row or email row
        // sends nothing for that value.
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(etOldPassword.getText().toString())) {
            form.setOldPassword(etOldPassword.getText().toString());
        }
        // The confirmation field is sent; by the time this runs, validateInputs has made it equal
        // to the first new password field.
        form.setNewPassword(etNewPasswordAgain.getText().toString());
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(etEmail.getText().toString())) {
            form.setEmail(etEmail.getText().toString());
        }
        accountViewModel.getAccountRepository()
                .changePrivacy(form)
                .observe(getViewLifecycleOwner(), this::onPasswordChanged);
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported. For example, new "abc"
     * with confirmation "abcd" reports a mismatch before any length check. "abc12" in both fields
     * passes the emptiness and match checks, then fails the six-character minimum.
     */
    private Boolean validateInputs() {
        String errorText = null;
        if (hasOldPassword && etOldPassword.getText().toString().length() == 0) {
            errorText = "原密码不能为空";
        } else if (etNewPassword.getText().toString().length() == 0) {
            errorText = "新密码不能为空";
        } else if (etNewPasswordAgain.getText().toString().length() == 0) {
            errorText = "确认新密码不能为空";
        } else if (!etNewPassword.getText().toString().equals(etNewPasswordAgain.getText().toString())) {
            errorText = "两次密码不一致";
        } else if (etNewPassword.getText().toString().length() < 6 ||
                etNewPasswordAgain.getText().toString().length() < 6) {
            errorText = "密码不少于6位";
        } else if (emailRequired &&
                !AccountViewModel.isEmail(etEmail.getText().toString())) {
            errorText = "邮箱地址格式错误";
        }
        // errorText stays null when every check passes, and isEmpty counts null as empty, so that
        // path returns true.
        if (!com.blankj.utilcode.util.StringUtils.isEmpty(errorText)) {
            ToastUtils.make()
                    .setMode("light")
                    .setGravity(Gravity.TOP, 0, 0).show(errorText);
            return false;
        }
        return true;
    }

    private void bindInputs() {
        tvChangePasswordSubmit.setOnClickListener(this);
        InputUtils.addPasswordToggle(etOldPassword);
        InputUtils.addPasswordToggle(etNewPassword);
        InputUtils.addPasswordToggle(etNewPasswordAgain);
    }

    private void onPasswordChanged(NetResponse<AppUserInfo> response) {
        if (response.isSuccess()) {
            AppUserInfo userInfo = accountViewModel.getUserInfo();
            // The email is copied from the response only when this page asked for one; otherwise
            // the stored email is kept as it was.
            if (emailRequired) {
                userInfo.setEmail(response.getData().getEmail());
            }
            // The password status always comes from the response, so after a first-time set the
            // stored status is replaced by the server's value.
            userInfo.setPasswordStatus(response.getData().getPasswordStatus());
            // The view model's own user info object has just been changed in place and is then
            // handed to saveUserInfo.
            accountViewModel.saveUserInfo(userInfo);
            // The page pops before the success toast is built, and the toast does not use this
            // page's views.
            pop();
            ToastUtils.make()
                    .setTopIcon(R.color.preset_success_color)
                    .setMode("dark")
                    .setGravity(Gravity.CENTER, 0, 0).show("密码修改成功");
        } else {
            ToastUtils.make()
                    .setTopIcon(R.color.preset_fail_color)
                    .setMode("dark")
                    .setGravity(Gravity.CENTER, 0, 0).show(response.getMessage());
        }
    }

    private void justifyLabels() {
        tvOldPassword.setText(StringUtil.justify("原密码", 4));
        tvNewPassword.setText(StringUtil.justify("新密码", 4));
    }

    private void initPasswordFields() {
        // Both flags are set only here, so they reflect the user info as it was when the view was
        // created.
        int passwordStatus = accountViewModel.getUserInfo().getPasswordStatus();
        // status 1: no password has been set yet
        hasOldPassword = passwordStatus != AppUserInfo.PASSWORD_STATUS_NOT_SET;
        if (!hasOldPassword) {
            oldPasswordContainer.setVisibility(View.GONE);
        }
        emailRequired = com.blankj.utilcode.util.StringUtils.isEmpty(accountViewModel.getUserInfo().getEmail());
        if (!emailRequired) {
            emailContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit_change_password) {
            // Hides the keyboard before validating, whether or not the submission goes ahead.
            KeyboardUtils.hideSoftInput(getActivity());
            if (validateInputs()) {
                submitPasswordChange();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        View rootView = inflater.inflate(R.layout.change_password, container, false);
        // The bound fields stay null until this call, and bindInputs, justifyLabels and
        // initPasswordFields all use them, so they must come after it.
        ButterKnife.bind(this, rootView);
        setupToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("修改密码");
        bindInputs();
        justifyLabels();
        // Hides the bound row containers, so the layout starts with both rows present and this
        // removes the ones that don't apply.
        initPasswordFields();
        return attachToSwipeBack(rootView);
    }
}
