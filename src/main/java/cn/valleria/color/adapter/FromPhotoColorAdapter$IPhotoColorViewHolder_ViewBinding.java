/*
 * Binds the two TextViews of an IPhotoColorViewHolder by view id from its item view, and clears
 * them again in unbind.
 */
package cn.valleria.color.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class FromPhotoColorAdapter$IPhotoColorViewHolder_ViewBinding implements Unbinder {
  private FromPhotoColorAdapter.IPhotoColorViewHolder target;

  @UiThread
  public FromPhotoColorAdapter$IPhotoColorViewHolder_ViewBinding(FromPhotoColorAdapter.IPhotoColorViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view found is not a
    // TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.textViewText = Utils.findRequiredViewAsType(source, R.id.textViewText, "field 'textViewText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FromPhotoColorAdapter.IPhotoColorViewHolder target = this.target;
    // unbind may run only once: target is nulled before the fields are cleared, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.textViewText = null;
  }
}
