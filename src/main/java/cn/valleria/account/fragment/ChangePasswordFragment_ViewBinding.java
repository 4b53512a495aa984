/*
 * Assigns the ten views that ChangePasswordFragment uses, by id from the inflated layout: the
 * labels, the password and email inputs, the submit button and the two optional row containers.
 * unbind sets all of them back to null. No click listeners are attached here; the fragment wires
 * the submit button itself. The instance holds its target only until unbind, which may run once.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  @UiThread
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type. So
    // the layout must contain all ten views, including the rows the fragment later hides.
    target.tvOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password_label, "field 'tvOldPassword'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password_input, "field 'etOldPassword'", EditText.class);
    target.tvNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password_label, "field 'tvNewPassword'", TextView.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password_input, "field 'etNewPassword'", EditText.class);
    target.tvNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.new_password_again_label, "field 'tvNewPasswordAgain'", TextView.class);
    target.etNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.new_password_again_input, "field 'etNewPasswordAgain'", EditText.class);
    target.tvChangePasswordSubmit = Utils.findRequiredViewAsType(source, R.id.submit_change_password, "field 'tvChangePasswordSubmit'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'etEmail'", EditText.class);
    target.oldPasswordContainer = Utils.findRequiredViewAsType(source, R.id.old_password_container, "field 'oldPasswordContainer'", LinearLayout.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.email_container, "field 'emailContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // Throws on a second call, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references into the view tree.
    target.tvOldPassword = null;
    target.etOldPassword = null;
    target.tvNewPassword = null;
    target.etNewPassword = null;
    target.tvNewPasswordAgain = null;
    target.etNewPasswordAgain = null;
    target.tvChangePasswordSubmit = null;
    target.etEmail = null;
    target.oldPasswordContainer = null;
    target.emailContainer = null;
  }
}
