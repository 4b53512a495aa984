/*
 * Adapter for a list of CategoryCellItem rows. Separator rows show a text heading, and palette
 * rows show up to four colour blocks, each with the colour string as its label. getView reuses a
 * recycled view only when its tag matches the kind of row, and otherwise inflates the matching
 * layout. configureItemViews first sets the right margins and the visibility of the fourth slot
 * from the item's scheme, then the fill loop paints each block and clears any unused slots. dpToPx
 * converts those margins using the screen density captured in the constructor.
 */
package cn.valleria.color.model.handler;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.valleria.color.R;

public class CategoryCellAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  private float density;
  private List<CategoryCellItem> items;

  /**
   * setItems runs before the inflater is assigned, and theItems must not be null because getCount
   * calls size() on it.
   */
  public CategoryCellAdapter(Context theContext, List<CategoryCellItem> theItems) {
    setItems(theItems);
    this.inflater = (LayoutInflater) theContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.density = theContext.getResources().getDisplayMetrics().density;
  }

  private int dpToPx(int theValue) {
    // Adds 0.5 before truncating so the result rounds; for example, 50 dp at density 2.75 gives
    // 137.5 + 0.5, which truncates to 138 px.
    return (int) (theValue * density + .5f);
  }

  /**
   * Expects exactly four blocks and four labels in slot order; separator rows never reach this
   * method.
   */
  private void configureItemViews(List<View> blocks, List<TextView> labels, CategoryCellItem theItem) {
    // set all the layout parameters for the item views
    final List<View> bm = new ArrayList<>(2);
    // Triple puts no margin on slots 0–2 and hides slot 3; Double gives only slot 1 a 50 dp right
    // margin and shows slot 3; Single gives slots 0–2 a 20 dp margin and shows slot 3.
    switch (theItem.getScheme()) {
      case PaletteSchemeTriple: {
        // triple blocks configuration
        for (int i = 0; i < 3; ++i) {
          bm.add(blocks.get(i));
          bm.add(labels.get(i));
        }

        applyMargins(bm, 0);

        blocks.get(3).setVisibility(View.GONE);
        labels.get(3).setVisibility(View.GONE);

        break;
      }
      case PaletteSchemeDouble: {
        // double configuration
        bm.add(blocks.get(0));
        bm.add(blocks.get(2));
        bm.add(labels.get(0));
        bm.add(labels.get(2));

        applyMargins(bm, 0);
        // Emptied so that the next applyMargins call touches only slot 1.
        bm.clear();

        bm.add(blocks.get(1));
        bm.add(labels.get(1));

        applyMargins(bm, 50);

        blocks.get(3).setVisibility(View.VISIBLE);
        labels.get(3).setVisibility(View.VISIBLE);

        break;
      }
      case PaletteSchemeSingle: {
        // single configuration
        for (int i = 0; i < 3; ++i) {
          bm.add(blocks.get(i));
          bm.add(labels.get(i));
        }

        applyMargins(bm, 20);

        blocks.get(3).setVisibility(View.VISIBLE);
        labels.get(3).setVisibility(View.VISIBLE);
    }

      default:
    }
  }

  private void applyMargins(List<View> theViews, int theRightMargin) {
    for (int i = 0; i < theViews.size(); ++i) {

      // Changes the view's existing params in place; the cast requires every view to sit inside a
      // LinearLayout.
      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) theViews.get(i).getLayoutParams();
      lp.setMargins(0, 0, dpToPx(theRightMargin), 0);
    }
  }

  public void setItems(List<CategoryCellItem> theItems) {
    this.items = theItems;

    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int i) {
    return items.get(i);
  }

  @Override
  public long getItemId(int i) {
    // The id comes from the scheme name plus the position, for example
    // "PaletteSchemeSingle3".hashCode(), so it follows the row's place in the list rather than its
    // colours.
    return (items.get(i).getScheme().toString() + i).hashCode();
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    CategoryCellItem item = this.items.get(i);
    if (item.getScheme() == CategoryCellItem.PaletteScheme.PaletteSchemeSeparator) {
      // Separator and palette rows use different layouts, so a recycled view of the other kind is
      // dropped and a new one is inflated.
      if (view == null || !"separator".equals(view.getTag())) view = this.inflater.inflate(R.layout.category_cell_separator, null);
      view.setTag("separator");
      ((TextView) view.findViewById(R.id.category_cell_separator_text)).setText(item.getLabel());
    } else {
      if (view == null || !"item".equals(view.getTag())) view = this.inflater.inflate(R.layout.category_cell_item, null);
      view.setTag("item");

      final List<View> blocks = new ArrayList<>(4);
      int[] colorBlocks = {
          R.id.category_palette_colM0, R.id.category_palette_colM1, R.id.category_palette_colM2, R.id.category_palette_colM3
      };
      for (int k = 0; k < 4; ++k)
        blocks.add(view.findViewById(colorBlocks[k]));

      final List<TextView> labels = new ArrayList<>(4);
      int[] colorLabels = {
          R.id.category_palette_label0, R.id.category_palette_label1, R.id.category_palette_label2, R.id.category_palette_label3
      };
      for (int k = 0; k < 4; ++k)
        labels.add(view.findViewById(colorLabels[k]));

      // Runs before the fill loop so that the loop's visibility changes for unused slots take
      // precedence over the scheme defaults.
      configureItemViews(blocks, labels, item);

      // fill the blocks with actual colors as required
      final List<String> colors = item.getColors();

      for (int k = 0; k < 4; ++k) {

        final View blockView = blocks.get(k);
        final TextView labelView = labels.get(k);

        // Colours beyond the fourth are ignored, and Color.parseColor throws
        // IllegalArgumentException on any string it cannot parse.
        if (k < colors.size()) {
          blockView.setVisibility(View.VISIBLE);
          blockView.setBackgroundColor(Color.parseColor(colors.get(k)));
          labelView.setText(colors.get(k));
        } else {
          // An unused slot collapses in the Triple scheme, but in the other schemes it stays
          // invisible and keeps its width; for example, a Single row with two colours keeps slots
          // 2 and 3 as blank space.
          blockView.setVisibility(item.getScheme() == CategoryCellItem.PaletteScheme.PaletteSchemeTriple ? View.GONE : View.INVISIBLE);
          labelView.setText(null);
        }
      }
    }

    return view;
  }
}
