/*
 * Calls the parent binding first so the inherited fields are bound, then looks up
 * contentContainerView by id, with no type cast because the field is a plain View.
 */
package cn.valleria.color.components;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.valleria.color.R;
import cn.valleria.color.palette.PaletteContentFragment_ViewBinding;

public class WorkColorsDetailFragment_ViewBinding extends PaletteContentFragment_ViewBinding {
  @UiThread
  public WorkColorsDetailFragment_ViewBinding(WorkColorsDetailFragment target, View source) {
    super(target, source);
    target.contentContainerView = Utils.findRequiredView(source, R.id.contentContainerView, "field 'contentContainerView'");
  }
}
