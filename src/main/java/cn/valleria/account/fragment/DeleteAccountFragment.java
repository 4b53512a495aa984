/*
 * Deletes the signed-in account after the user re-enters their password. The delete button opens a
 * password input popup. A non-empty entry is sent through the repository's deleteAccount, and the
 * LiveData it returns is observed with the view lifecycle. Success clears the user info in the
 * view model, shows a toast and pops the page; failure shows the server's message and keeps the
 * page.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.text.InputType;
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
import cn.valleria.kkcore.ca.NetResponse;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import util.StringUtil;
import viewmodel.AccountViewModel;

public class DeleteAccountFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.delete_submit)
    TextView tvDeleteAccount;

    /**
     * Kept in a field so the confirm listener, built in the same expression that assigns it, can
     * dismiss the popup after sending the request.
     */
    private InputConfirmPopupView confirmPopup;

    AccountViewModel accountViewModel;

    private void requestDelete(String password) {
        accountViewModel.getAccountRepository()
                .deleteAccount(password)
                .observe(getViewLifecycleOwner(), this::onDeleteResult);
    }

    private void bindClickListener() {
        tvDeleteAccount.setOnClickListener(this);
    }

    private void onDeleteResult(NetResponse response) {
        // Only a successful response clears the user info and leaves the page; a failure changes
        // no local account state.
        if (response.isSuccess()) {
            accountViewModel.clearUserInfo();
            ToastHelper.show(getActivity(), "账号注销成功");
            closePage();
        } else {
            ToastHelper.show(getActivity(), response.getMessage());
        }
    }

    private void closePage() {
        pop();
    }

    /**
     * autoDismiss(false) keeps the popup open after confirm, so an empty entry only shows a toast
     * and the user can type again, while a non-empty entry dismisses it explicitly. The input type
     * masks the typed characters, and because isDestroyOnDismiss frees the popup, each call builds
     * a new one.
     */
    private void showPasswordConfirm() {
        (confirmPopup = new XPopup.Builder(getActivity())
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .autoDismiss(false)
                .asInputConfirm("输入密码", "", "",
                        "请输入账号密码",
                        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (StringUtil.isEmpty(text)) {
                                    ToastHelper.show(getActivity(), "输入不能为空");
                                } else {
                                    // The request goes out before the popup closes; its result
                                    // arrives later through onDeleteResult.
                                    requestDelete(text);
                                    confirmPopup.dismiss();
                                }
                            }
                        },
                        null,
                        0))
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.delete_submit) {
            showPasswordConfirm();
        }
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Shares the activity-scoped AccountViewModel, so clearing user info here is visible to
        // the other account pages on the same activity.
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        View rootView = inflater.inflate(R.layout.delete_account, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("注销账号");
        bindClickListener();
        return attachToSwipeBack(rootView);
    }
}
