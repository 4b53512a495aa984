/*
 * Connects AccountSafeFragment's annotated fields and click methods to views in its inflated
 * layout, and later releases them. The constructor looks up each view by id and assigns it into
 * the fragment. It also attaches debounced click listeners for the trusted devices and social list
 * cells. unbind nulls those fields and detaches the listeners, and may run only once per instance.
 */
package cn.valleria.account.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.color.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class AccountSafeFragment_ViewBinding implements Unbinder {
  private AccountSafeFragment target;

  private View loginDevicesView;

  private View socialListView;

  @UiThread
  public AccountSafeFragment_ViewBinding(final AccountSafeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.kvChangePassword = Utils.findRequiredViewAsType(source, R.id.change_password_cell, "field 'kvChangePassword'", KKListViewCell.class);
    target.kvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account_cell, "field 'kvDeleteAccount'", KKListViewCell.class);
    target.kvBindEmail = Utils.findRequiredViewAsType(source, R.id.bind_email_cell, "field 'kvBindEmail'", KKListViewCell.class);
    // This cell is both a bound field and a click target, so it is looked up once, cast to the
    // cell type, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.trusting_devices_cell, "field 'loginDevicesCell' and method 'didTrustingDevicesClicked'");
    target.loginDevicesCell = Utils.castView(view, R.id.trusting_devices_cell, "field 'loginDevicesCell'", KKListViewCell.class);
    loginDevicesView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // starts one page rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didTrustingDevicesClicked();
      }
    });
    target.socialContainer = Utils.findRequiredViewAsType(source, R.id.social_container, "field 'socialContainer'", ViewGroup.class);

    // The social list cell has no field, only a click method, so just its view is kept so unbind
    // can clear its listener.
    view = Utils.findRequiredView(source, R.id.social_list_cell, "method 'didSocialListCellClicked'");
    socialListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.didSocialListCellClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kvChangePassword = null;
    target.kvDeleteAccount = null;
    target.kvBindEmail = null;
    target.loginDevicesCell = null;
    target.socialContainer = null;

    // Listeners are removed through the saved views, since the fragment's fields are already null
    // by this point.
    loginDevicesView.setOnClickListener(null);
    loginDevicesView = null;
    socialListView.setOnClickListener(null);
    socialListView = null;
  }
}
