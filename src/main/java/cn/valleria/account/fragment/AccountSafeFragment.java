/*
 * Shows the account security page, a list of cells that open the password change, account
 * deletion, trusted devices and social login pages. onCreateView gets the activity-scoped
 * AccountViewModel, binds the views, wires clicks and observes user info. Each user info change
 * rereads the view model and refreshes the password status and email shown in the cells. The
 * social section and the trusted devices cell are shown or hidden from the login manager's
 * availability and the view model's security config. Whenever the page becomes visible without a
 * login, it pops itself.
 */
package cn.valleria.account.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valleria.color.R;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.kkcore.view.KKListViewCell;

import social.SocialLoginManager;
import viewmodel.AccountViewModel;

public class AccountSafeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.change_password_cell)
    KKListViewCell kvChangePassword;
    @BindView(R.id.delete_account_cell)
    KKListViewCell kvDeleteAccount;
    @BindView(R.id.trusting_devices_cell)
    KKListViewCell loginDevicesCell;
    @BindView(R.id.bind_email_cell)
    KKListViewCell kvBindEmail;
    @BindView(R.id.social_container)
    ViewGroup socialContainer;

    AccountViewModel accountViewModel;

    SocialLoginManager socialLoginManager;

    private void bindClickListeners() {
        kvChangePassword.setOnClickListener(this);
        kvDeleteAccount.setOnClickListener(this);
    }

    /**
     * Ignores the delivered value and rereads the view model, so this path and any direct refresh
     * show the same stored user info.
     */
    private void onUserInfoChanged(AppUserInfo userInfo) {
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        AppUserInfo userInfo = accountViewModel.getUserInfo();
        // With no user info yet, the cells keep their inflated text until a later change arrives.
        if (userInfo == null)
            return;
        // status 1: no password has been set yet
        String passwordStatus = userInfo.getPasswordStatus() == AppUserInfo.PASSWORD_STATUS_NOT_SET ? "未设置" : "";
        // The detail text is empty when a password exists, so the red color is visible only when
        // the not-set label is shown.
        kvChangePassword.getDetailTextView().setText(passwordStatus);
        kvChangePassword.getDetailTextView().setTextColor(Color.RED);

        String email = userInfo.getEmail();
        kvBindEmail.getDetailTextView().setText(email);
    }

    @OnClick(R.id.social_list_cell)
    void didSocialListCellClicked() {
        start(new SocialListFragment());
    }

    @OnClick(R.id.trusting_devices_cell)
    void didTrustingDevicesClicked() {
        start(new TrustingDevicesFragment());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Checked on every visibility, not just at creation, so returning to this page after the
        // session has ended closes it.
        if (!accountViewModel.isLoggedIn()) {
            pop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        BaseFragment targetFragment;
        if (id == R.id.change_password_cell) {
            targetFragment = new ChangePasswordFragment();
        } else if (id == R.id.delete_account_cell) {
            targetFragment = new DeleteAccountFragment();
        } else {
            // Ids other than the two wired cells fall through here and start nothing.
            return;
        }
        start(targetFragment);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // requireActivity scopes the view model to the host activity, so each account page shown
        // here shares one AccountViewModel and the user info it holds.
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        socialLoginManager = new SocialLoginManager("YOUR_WECHAT_APP_ID");
        View rootView = inflater.inflate(R.layout.account_safe, container, false);
        // Bound fields stay null until this call, so every view access below must come after it.
        ButterKnife.bind(this, rootView);

        setupToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("账号安全");

        kvDeleteAccount.getTextView().setTextColor(Color.RED);
        bindClickListeners();
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        // LiveData also delivers its current value when the view becomes active, which fills the
        // cells the first time.
        accountViewModel.userInfoLiveData().observe(getViewLifecycleOwner(), this::onUserInfoChanged);
        if (!socialLoginManager.isAvailable()) {
            socialContainer.setVisibility(View.GONE);
        }

        boolean loginDevicesHidden = accountViewModel.getSecurityConfig().isLoginDevicesHidden();
        // The cell is set explicitly to GONE or VISIBLE, so the layout's default visibility does
        // not decide it.
        loginDevicesCell.setVisibility(loginDevicesHidden ? View.GONE : View.VISIBLE);
        return attachToSwipeBack(rootView);
    }
}
