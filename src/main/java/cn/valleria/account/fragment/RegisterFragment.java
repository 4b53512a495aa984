/*
 * Checks the register form on the device first. Only when it passes does it call
 * AccountViewModel.register, and only when that succeeds does it sign in with the same credentials
 * through AccountViewModel.login. Both calls return LiveData observed with the view lifecycle
 * owner, so a result that arrives after the view is gone is not delivered. Form errors show as
 * light toasts at the top; server results show as dark toasts in the centre.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import cn.valleria.account.model.UserLoginRequest;
import cn.valleria.color.R;

import com.blankj.utilcode.util.ToastUtils;

import util.StringUtil;
import util.TextWatcherUtil;
import viewmodel.AccountViewModel;

/**
 * Creates an account from an account name and a password typed twice, then signs in with it and
 * leaves together with the login screen that started it.
 */
public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView before any click can arrive, so onClick can use it without a null check.
     */
    AccountViewModel accountViewModel;

    private EditText etAccount;
    private EditText etPassword;
    private EditText etPasswordAgain;

    private void showMessage(String text, boolean center) {
        ToastUtils.make().setMode(center ? "dark" : "light").setGravity(center ? Gravity.CENTER : Gravity.TOP, 0, 0).show(text);
    }

    @Override
    public void onClick(View v) {
        final String account = etAccount.getText().toString();
        final String password = etPassword.getText().toString();
        // The checks run in order and only the first failure is shown. Example: "12345" typed
        // twice passes the empty and match checks and stops at the length rule, because 5 < 6.
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
            showMessage("账号或者密码不能为空", false);
        } else if (!password.equals(etPasswordAgain.getText().toString())) {
            showMessage("两次密码不一致", false);
        } else if (password.length() < 6) {
            showMessage("密码不少于6位", false);
        } else {
            // Nothing is sent until all three local checks pass.
            accountViewModel.register(account, password).observe(getViewLifecycleOwner(), registered -> {
                if (!registered.isSuccess()) {
                    showMessage(registered.getMessage(), true);
                    return;
                }
                // Uses the account and password read before the request, so edits to the fields
                // while registration runs do not change what gets signed in.
                accountViewModel.login(UserLoginRequest.buildAccountLoginRequest(account, password))
                        .observe(getViewLifecycleOwner(), login -> {
                            showMessage(login.isSuccess() ? "注册成功" : login.getMessage(), true);
                            if (login.isSuccess()) {
                                popTo(LoginFragment.class, true);
                            }
                        });
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The ViewModel is scoped to the activity, so other fragments of the same activity that
        // request AccountViewModel get this same instance.
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("注册");
        etAccount = view.findViewById(R.id.register_account);
        etPassword = view.findViewById(R.id.register_password);
        etPasswordAgain = view.findViewById(R.id.register_password_again);
        // The account field gets a limit of 40, while both password fields are attached without
        // one.
        TextWatcherUtil.attachWithLimit(etAccount, 40);
        TextWatcherUtil.attach(etPassword);
        TextWatcherUtil.attach(etPasswordAgain);
        view.findViewById(R.id.register_submit).setOnClickListener(this);
        return attachToSwipeBack(view);
    }
}
