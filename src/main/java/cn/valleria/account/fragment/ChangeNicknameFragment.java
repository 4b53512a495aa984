/*
 * Lets the user edit their nickname. The input starts with the stored nickname. The toolbar save
 * item checks that the input is not empty and submits it through AccountViewModel.updateNickname.
 * A loading popup covers the request and is dismissed when the response arrives; the result is
 * shown as a toast, and success pops the page. If no user info is stored, both the initial fill
 * and the submit show an expired-login toast and leave the page.
 */
package cn.valleria.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.ui.util.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.account.model.AppUserInfo;
import cn.valleria.kkcore.ca.NetResponse;
import cn.valleria.kkcore.dto.ChangeNicknameDto;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import viewmodel.AccountViewModel;

public class ChangeNicknameFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.nickname_input)
    EditText etNickname;
    /**
     * Held in a field so that the response observer, which runs later, can dismiss the popup that
     * submitNickname created.
     */
    private BasePopupView loadingPopup;

    AccountViewModel accountViewModel;

    /**
     * The loading popup is shown before the user check; it is dismissed when the check fails, else
     * in the response observer.
     */
    private void submitNickname() {
        // dismissOnTouchOutside(false) keeps the user from closing the loading popup while the
        // request is running.
        loadingPopup = new XPopup.Builder(getActivity())
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false).asLoading("加载中").show();
        AppUserInfo userInfo = accountViewModel.getUserInfo();
        if (userInfo == null) {
            loadingPopup.dismiss();
            ToastHelper.show(context, "账号已过期，请重新登陆");
            pop();
            getHostActivity().onBackPressed();
        } else {
            String newNickname = etNickname.getText().toString();
            // updateNickname returns a LiveData observed with the view lifecycle owner, so a
            // response that arrives after the view is destroyed is not delivered.
            accountViewModel.updateNickname(newNickname).observe(getViewLifecycleOwner(), new Observer<NetResponse<ChangeNicknameDto>>() {
                @Override
                public void onChanged(NetResponse<ChangeNicknameDto> nicknameDtoNetResponse) {
                    if (nicknameDtoNetResponse.isSuccess()) {
                        ToastHelper.show(context, "昵称修改成功");
                        pop();
                    } else {
                        // On failure the page stays open with the server's message, so the user
                        // can edit the name and save again.
                        ToastHelper.show(context, nicknameDtoNetResponse.getMessage());
                    }
                    loadingPopup.dismiss();
                }
            });
        }

    }

    private void fillNickname() {
        AppUserInfo userInfo = accountViewModel.getUserInfo();
        if (userInfo == null) {
            ToastHelper.show(context, "账号已过期，请重新登陆");
            pop();
            getHostActivity().onBackPressed();
            return;
        }
        // Runs only once, from onCreateView, so later user info changes do not overwrite what the
        // user is typing.
        etNickname.setText(userInfo.getNickname());
    }

    private void setupMenu() {
        // Uses toolbar, so it is called after setupToolbar and inflateMenu in onCreateView.
        toolbar.setOnMenuItemClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        accountViewModel = new ViewModelProvider(requireActivity()).get(AccountViewModel.class);
        View rootView = inflater.inflate(R.layout.change_nickname, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("修改昵称");
        // The inflated menu supplies the save item that onMenuItemClick looks for.
        toolbar.inflateMenu(R.menu.change_nickname_menu);
        fillNickname();
        setupMenu();
        return attachToSwipeBack(rootView);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Only the save item is handled; any other item falls through and returns false.
        if (id == R.id.menu_save) {
            String nickName = etNickname.getText().toString();
            // isEmpty checks only for null or zero length, so a name of spaces passes. For example
            // " " has length 1 and is submitted. Returning true marks the click as consumed.
            if (com.blankj.utilcode.util.StringUtils.isEmpty(nickName)) {
                ToastHelper.show(context, "用户名不能为空");
                return true;
            }
            submitNickname();
        }
        return false;
    }
}
