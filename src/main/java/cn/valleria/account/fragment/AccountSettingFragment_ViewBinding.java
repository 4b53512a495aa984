/*
 * Binds AccountSettingFragment's three view fields to its layout by id and clears them on unbind.
 * The fragment sets its own click listeners, so this class attaches none.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class AccountSettingFragment_ViewBinding implements Unbinder {
  private AccountSettingFragment target;

  @UiThread
  public AccountSettingFragment_ViewBinding(AccountSettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type.
    target.kvChangeNickname = Utils.findRequiredViewAsType(source, R.id.change_nickname_cell, "field 'kvChangeNickname'", KKListViewCell.class);
    target.kvAccountSafe = Utils.findRequiredViewAsType(source, R.id.account_safe_cell, "field 'kvAccountSafe'", KKListViewCell.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.logout, "field 'tvLogout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kvChangeNickname = null;
    target.kvAccountSafe = null;
    target.tvLogout = null;
  }
}
