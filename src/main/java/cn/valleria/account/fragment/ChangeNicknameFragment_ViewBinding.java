/*
 * Binds ChangeNicknameFragment's nickname input by id and clears it on unbind; a second unbind
 * throws IllegalStateException.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class ChangeNicknameFragment_ViewBinding implements Unbinder {
  private ChangeNicknameFragment target;

  @UiThread
  public ChangeNicknameFragment_ViewBinding(ChangeNicknameFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.nickname_input, "field 'etNickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
  }
}
