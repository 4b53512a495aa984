/*
 * Fills the six view fields of a PalettePhotoColorAdapter.IViewHolder from its inflated row.
 * ButterKnife.bind, called in the holder's constructor, finds this class by its name and runs the
 * constructor, which does all the binding work; unbind clears nothing.
 */
package cn.valleria.color.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valleria.color.R;

public class PalettePhotoColorAdapter$IViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public PalettePhotoColorAdapter$IViewHolder_ViewBinding(PalettePhotoColorAdapter.IViewHolder target,
      View source) {
    // Each lookup searches source for the id and casts the result; a missing view or a wrong type
    // makes ButterKnife throw, with the quoted field name in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.linearLayoutParent = Utils.findRequiredViewAsType(source, R.id.linearLayoutParent, "field 'linearLayoutParent'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.textViewZw = Utils.findRequiredViewAsType(source, R.id.textViewZw, "field 'textViewZw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
