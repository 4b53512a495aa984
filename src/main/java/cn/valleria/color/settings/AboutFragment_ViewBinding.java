/*
 * Connects AboutFragment's views to its fields and click methods when ButterKnife.bind constructs
 * this class with the fragment and its root view. Each required lookup throws if the id is missing
 * from the layout, quoting the description string in its message. Three cells are only wired to
 * handlers and get no field. unbind clears the three view fields and the stored target, which
 * makes a second unbind throw.
 */
package cn.valleria.color.settings;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.color.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // The same view both fills the field and receives the listener, so field and click handler
    // refer to one cell.
    view = Utils.findRequiredView(source, R.id.versionCell, "field 'versionCell' and method 'didVersionCellClicked'");
    target.versionCell = Utils.castView(view, R.id.versionCell, "field 'versionCell'", KKListViewCell.class);
    // DebouncingOnClickListener filters rapid repeat clicks, so fast taps may not each reach the
    // counters in AboutFragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didVersionCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareAppCell, "field 'shareAppCell' and method 'didShareCellClicked'");
    target.shareAppCell = Utils.castView(view, R.id.shareAppCell, "field 'shareAppCell'", KKListViewCell.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didShareCellClicked();
      }
    });
    target.copyrightPanel = Utils.findRequiredViewAsType(source, R.id.copyrightPanel, "field 'copyrightPanel'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.rateApplicationCell, "method 'didRateCellClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didRateCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyCell, "method 'didPrivacyCellClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didPrivacyCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.userAgreementCell, "method 'didUserAgreementCellClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didUserAgreementCellClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Listeners stay attached after unbind; only the fields and the target are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionCell = null;
    target.shareAppCell = null;
    target.copyrightPanel = null;
  }
}
