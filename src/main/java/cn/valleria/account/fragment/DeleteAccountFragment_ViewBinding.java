/*
 * Binds DeleteAccountFragment's delete button by id and releases it on unbind, which throws if
 * called a second time.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class DeleteAccountFragment_ViewBinding implements Unbinder {
  private DeleteAccountFragment target;

  @UiThread
  public DeleteAccountFragment_ViewBinding(DeleteAccountFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a TextView.
    target.tvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_submit, "field 'tvDeleteAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeleteAccount = null;
  }
}
