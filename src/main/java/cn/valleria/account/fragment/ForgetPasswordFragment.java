/*
 * Lets a user reset a forgotten password by email. The user first requests a verification code,
 * which is sent only after the email passes an emptiness check and a pattern check. On success the
 * code button is disabled and counts down from 60 seconds, then is re-enabled. Submitting runs
 * validateInputs, then asks the shared AccountViewModel's repository to reset the password; on
 * success the fragment is popped and a login refresh is sent to the host activity. onCreateView
 * sets up the ViewModel, listeners, drawables and handler that the later callbacks rely on.
 */
package cn.valleria.account.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import app.base.BaseFragment;
import app.ui.util.KeyboardUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.kkcore.ca.NetResponse;

import com.blankj.utilcode.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import event.LoginStatusNotifier;
import timer.CountdownTimer;
import util.StringUtil;
import util.TextWatcherUtil;
import viewmodel.AccountViewModel;

public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Obtained from the activity scope in onCreateView, so it is the same instance that other
     * fragments of that activity get.
     */
    AccountViewModel accountViewModel;

    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    TextView tvGetVerifyCode;
    @BindView(R.id.tv_new_password)
    TextView tvNewPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.tv_new_password_again)
    TextView tvNewPasswordAgain;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;
    @BindView(R.id.tv_change_password_submit)
    TextView tvChangePasswordSubmit;

    /**
     * Both backgrounds are loaded in onCreateView and swapped onto the code button when the
     * countdown starts and when it ends.
     */
    Drawable disabledBackground;

    Drawable enabledBackground;

    /**
     * Null until the first successful code request; each later success replaces it with a new
     * timer.
     */
    private CountdownTimer countDownTimer;

    /**
     * Built on the looper of the thread that runs onCreateView; a message whose what is 1 cancels
     * the current countdown.
     */
    Handler handler;

    /**
     * 验证邮箱正确性
     * @param email 初始邮箱
     * @return 邮箱格式是否正确
     */
    private boolean isEmailValid(String email) {
        String mail = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pattern = Pattern.compile(mail);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The emptiness check runs first so an empty field gets its own message instead of the
        // format message.
        if (etEmail.getText().toString().length() == 0) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("邮箱不能为空");
            return;
        }

        if (!isEmailValid(etEmail.getText().toString())) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("邮箱格式不正确");
            return;
        }

        // The observer is tied to the view lifecycle, so a response that arrives after the view is
        // destroyed is not delivered to it.
        accountViewModel
                .getAccountRepository()
                .sendVerifyCode(etEmail.getText().toString())
                .observe(getViewLifecycleOwner(), this::onVerifyCodeResponse);
    }

    /**
     * 提交密码修改
     */
    private void submitPasswordChange() {
        if(!validateInputs()) {
            return;
        }
        // The confirmation field is sent as the new password; validateInputs has already required
        // it to equal the first entry.
        accountViewModel
                .getAccountRepository()
                .resetPassword(etEmail.getText().toString(), etVerifyCode.getText().toString(), etNewPasswordAgain.getText().toString())
                .observe(getViewLifecycleOwner(), this::onResetPasswordResponse);
    }

    /**
     * 校验客户端的输入
     */
    private Boolean validateInputs() {
        if (etEmail.getText().toString().length() == 0) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("邮箱不能为空");
            return false;
        }

        if (!isEmailValid(etEmail.getText().toString())) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("邮箱格式不正确");
            return false;
        }

        if (etVerifyCode.getText().toString().length() == 0) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("验证码不能为空");
            return false;
        }

        if (etNewPassword.getText().toString().length() == 0) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("新密码不能为空");
            return false;
        }

        if (etNewPasswordAgain.getText().toString().length() == 0) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("确认新密码不能为空");
            return false;
        }

        // Equality is checked before length, so "abc" and "abd" report a mismatch, and only
        // matching entries such as "abc" and "abc" reach the six-character rule.
        if (!etNewPassword.getText().toString().equals(etNewPasswordAgain.getText().toString())) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("两次密码不一致");
            return false;
        }

        if (etNewPassword.getText().toString().length() < 6 || etNewPasswordAgain.getText().toString().length() < 6) {
            ToastUtils.make().setMode("light").setGravity(Gravity.TOP, 0, 0).show("密码不少于6位");
            return false;
        }

        return true;
    }

    private void bindListeners() {
        tvChangePasswordSubmit.setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);

        // Only the email field gets a 40-character limit; the other three fields are attached
        // without one.
        TextWatcherUtil.attachWithLimit(etEmail, 40);
        TextWatcherUtil.attach(etVerifyCode);
        TextWatcherUtil.attach(etNewPassword);
        TextWatcherUtil.attach(etNewPasswordAgain);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_change_password_submit) {
            // Only the submit path hides the soft keyboard; requesting a code leaves it open.
            KeyboardUtils.hideSoftInput(getActivity());
            submitPasswordChange();
        } else if (id == R.id.tv_get_verify_code) {
            sendVerifyCode();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("忘记密码");

        bindListeners();
        setLabelTexts();

        disabledBackground = ContextCompat.getDrawable(getContext(), R.drawable.btn_submit_disabled);
        enabledBackground = ContextCompat.getDrawable(getContext(), R.drawable.btn_submit_enabled);
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    countDownTimer.cancel();
                }
            }
        };
        // Returns what attachToSwipeBack produces for the inflated view, not the inflated layout
        // itself.
        return attachToSwipeBack(view);
    }

    /**
     * 接口调用后的结果处理
     */
    private void onVerifyCodeResponse(NetResponse<String> baseResponse) {
        if (baseResponse.isSuccess()) {
            //启动倒计时
            countDownTimer = new CountdownTimer(60000, 1000);
            tvGetVerifyCode.setBackground(disabledBackground);
            // Removing the listener, not just changing the background, is what blocks further code
            // requests while the countdown runs.
            tvGetVerifyCode.setOnClickListener(null); //设置为不可点击

            // 添加倒计时执行方法
            countDownTimer.setOnTickListener(new CountdownTimer.OnTickListener() {
                @Override
                public void onTick(Long millisUntilFinished) {
                    // Whole seconds remaining, truncated. For example 59500 ms shows 59, and
                    // anything under 1000 ms gives 0, which takes the restore branch.
                    int counter = (int) (millisUntilFinished / 1000);
                    if (counter <= 0) {
                        // 倒计时结束, 恢复获取验证码按钮
                        handler.sendMessage(handler.obtainMessage(1));
                        countDownTimer.cancel();
                        tvGetVerifyCode.setText("获取验证码");
                        // 重置为可以点击
                        tvGetVerifyCode.setBackground(enabledBackground);
                        // 重新绑定点击事件
                        tvGetVerifyCode.setOnClickListener(ForgetPasswordFragment.this);

                    } else {
                        tvGetVerifyCode.setText(String.valueOf(counter));
                    }
                }
            });
            // 开始计时
            countDownTimer.start();
            // A success toast shows the response data as text, while a failure toast shows the
            // response message.
            ToastUtils.make().setTopIcon(R.color.preset_success_color).setMode("dark").setGravity(Gravity.CENTER, 0, 0).show(String.valueOf(baseResponse.getData()));
        } else {
            ToastUtils.make().setTopIcon(R.color.preset_fail_color).setMode("dark").setGravity(Gravity.CENTER, 0, 0).show(baseResponse.getMessage());
        }
    }

    /**
     * 接口调用后的结果处理
     */
    private void onResetPasswordResponse(NetResponse<String> baseResponse) {
        if (baseResponse.isSuccess()) {
            // The fragment is popped before the refresh notification goes to the host activity.
            pop();
            LoginStatusNotifier.notifyRefresh(hostActivity);
            ToastUtils.make().setTopIcon(R.color.preset_info_color).setMode("dark").setGravity(Gravity.CENTER, 0, 0).show("修改成功");
        } else {
            ToastUtils.make().setTopIcon(R.color.preset_fail_color).setMode("dark").setGravity(Gravity.CENTER, 0, 0).show(baseResponse.getMessage());
        }
    }

    private void setLabelTexts() {
        tvEmail.setText(StringUtil.justify("邮箱", 4));
        tvNewPassword.setText(StringUtil.justify("新密码", 4));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only after a successful code request, hence the null check; this
        // cancels a countdown that is still running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
