/*
 * Shows the account settings page, with cells for changing the nickname and opening account
 * security, plus a logout button. The nickname and a risk label are refreshed from the
 * activity-scoped AccountViewModel whenever its user info LiveData changes. Logout goes through a
 * confirm dialog and then a Retrofit logout request. When that call ends, with any outcome, the
 * local user info is cleared and the page pops. Like the security page, it pops itself whenever it
 * becomes visible without a login.
 */
package cn.valleria.account.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.ui.util.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.view.KKListViewCell;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.HashMap;

import api.AccountApi;
import viewmodel.AccountViewModel;

public class AccountSettingFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.change_nickname_cell)
    KKListViewCell kvChangeNickname;
    @BindView(R.id.account_safe_cell)
    KKListViewCell kvAccountSafe;
    @BindView(R.id.logout)
    TextView tvLogout;

    AccountViewModel accountViewModel;

    /**
     * Reached from both onResponse and onFailure, so the local logout happens even when the server
     * call fails.
     */
    private void onLogoutFinished() {
        ToastHelper.show(getActivity(), "已退出登录");
        accountViewModel.clearUserInfo();
        pop();
    }

    private void requestLogout() {
        // The request body is an empty map. enqueue runs the call asynchronously and reports back
        // to the anonymous callback.
        accountViewModel.getRetrofit().create(AccountApi.class).logout(new HashMap<>()).enqueue(new retrofit2.Callback<NetResponse>() {
            @Override
            public void onResponse(retrofit2.Call<NetResponse> call, retrofit2.Response<NetResponse> response) {
                // Retrofit sends any HTTP response, including error statuses, to onResponse, so
                // the local logout does not depend on the server reporting success.
                onLogoutFinished();
            }

            @Override
            public void onFailure(retrofit2.Call<NetResponse> call, Throwable t) {
                onLogoutFinished();
            }
        });
    }

    private void bindClickListeners() {
        tvLogout.setOnClickListener(this);
        kvAccountSafe.setOnClickListener(this);
        kvChangeNickname.setOnClickListener(this);
    }

    /**
     * Ignores the delivered value and rereads the view model through refreshUserInfo.
     */
    private void onUserInfoChanged(AppUserInfo userInfo) {
        refreshUserInfo();
    }


    private void showLogoutConfirm() {
        // isDestroyOnDismiss frees the dialog when it closes, so each tap builds a new one. Only
        // confirm has a listener; the cancel listener is null and the final false keeps the cancel
        // button shown.
        new XPopup.Builder(getActivity())
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .isDestroyOnDismiss(true).asConfirm("退出登陆", "确定退出登陆？", "取消", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestLogout();
            }
        }, null, false).show();
    }

    private void refreshUserInfo() {
        AppUserInfo userInfo = accountViewModel.getUserInfo();
        // With no user info yet, both cells keep their current text.
        if (userInfo == null)
            return;
        String nickname = userInfo.getNickname();
        kvChangeNickname.getDetailTextView().setText(nickname);

        // The risk label appears only when isRisky is true; otherwise the detail text is emptied,
        // which leaves the red color with nothing to show.
        String accountSafeText = userInfo.isRisky() ? "有风险" : "";
        kvAccountSafe.getDetailTextView().setText(accountSafeText);
        kvAccountSafe.getDetailTextView().setTextColor(Color.RED);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Checked on every visibility, so coming back to this page after the session has ended
        // closes it.
        if (!accountViewModel.isLoggedIn()) {
            pop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        BaseFragment targetFragment;
        // Logout opens a dialog rather than a page, so it returns before start.
        if (id == R.id.logout) {
            showLogoutConfirm();
            return;
        } else if (id == R.id.change_nickname_cell) {
            targetFragment = new ChangeNicknameFragment();
        } else if (id == R.id.account_safe_cell) {
            targetFragment = new AccountSafeFragment();
        } else {
            // Any other id is ignored.
            return;
        }
        start(targetFragment);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The same activity-scoped AccountViewModel as the other account pages, so user info
        // changed there is seen here.
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        View rootView = inflater.inflate(R.layout.account_setting, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("账号设置");

        bindClickListeners();
        // Observed with the view lifecycle owner. The current value arrives once the view is
        // active, which fills the cells the first time.
        accountViewModel.userInfoLiveData().observe(getViewLifecycleOwner(), this::onUserInfoChanged);
        return attachToSwipeBack(rootView);
    }
}
