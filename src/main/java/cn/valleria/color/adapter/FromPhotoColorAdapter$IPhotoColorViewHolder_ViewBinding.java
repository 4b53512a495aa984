package cn.valleria.color.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import cn.valleria.color.R;

/**
 * Binds the two TextViews of a photo colour row by view id.
 */
public class FromPhotoColorAdapter$IPhotoColorViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FromPhotoColorAdapter$IPhotoColorViewHolder_ViewBinding(FromPhotoColorAdapter.IPhotoColorViewHolder target,
      View source) {
    // Looks up each view by id and checks its type, failing with the quoted field name when it is
    // missing.
    target.textView = c_2.c(source, R.id.textView, "field 'textView'", TextView.class);
    target.textViewText = c_2.c(source, R.id.textViewText, "field 'textViewText'", TextView.class);
  }
}
