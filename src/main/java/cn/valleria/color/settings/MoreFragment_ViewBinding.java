/*
 * Connects MoreFragment's layout to its fields and click methods when ButterKnife.bind constructs
 * this class with the fragment and its root view. Five cells get click handlers, two of which also
 * fill fields, and the logo image is bound without a handler. The toolbar text color is resolved
 * from the root view's context once, at bind time. unbind clears the three view fields and the
 * stored target; the int color field keeps its value, and a second call throws.
 */
package cn.valleria.color.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.valleria.color.R;
import cn.valleria.kkcore.view.KKListViewCell;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming this description, so a layout missing
    // any of these cells fails at bind time instead of at click time.
    view = Utils.findRequiredView(source, R.id.purchaseMemberCell, "field 'purchaseMemberCell' and method 'didMemberCellClicked'");
    target.purchaseMemberCell = Utils.castView(view, R.id.purchaseMemberCell, "field 'purchaseMemberCell'", KKListViewCell.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didMemberCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackCell, "field 'feedbackCell' and method 'didFeedbackCellClicked'");
    target.feedbackCell = Utils.castView(view, R.id.feedbackCell, "field 'feedbackCell'", KKListViewCell.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didFeedbackCellClicked();
      }
    });
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.colorMyWorksCell, "method 'didColorMyWorksCellClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didColorMyWorksCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageConverterCell, "method 'didColorConverterCellClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didColorConverterCellClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutCell, "method 'didAboutCellClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didAboutCellClicked();
      }
    });
    Context context = source.getContext();
    // The color resource becomes a plain int here once; later theme or configuration changes do
    // not update the field.
    target.toolbarTextColor = ContextCompat.getColor(context, R.color.toolbar_text_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseMemberCell = null;
    target.feedbackCell = null;
    target.logoImageView = null;
  }
}
