/*
 * Adapts a list of palettes to rows showing keywords, up to five color swatches with uppercase hex
 * labels, and a favorite button. Tapping the button on a palette that is not yet a favorite
 * persists the flag, disables the button, and broadcasts the favorite-changed action with the
 * palette; FavoriteListController's receiver reloads on it. Tapping the row opens
 * BlessContentActivity with that palette. setPalettes swaps the backing list and refreshes every
 * row.
 */
package cn.valleria.color.model.handler;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.valleria.color.BlessContentActivity;
import cn.valleria.color.R;
import cn.valleria.color.model.entity.Palette;

import java.util.ArrayList;
import java.util.List;

public class BlessItemAdapter extends BaseAdapter {

    private Context context;
    private List<Palette> palettes;
    private LayoutInflater layoutInflater;

    public BlessItemAdapter(Context context, List<Palette> palettes) {
        this.context = context;
        this.palettes = palettes;
        // The inflater is fetched once from the context's system service and reused for every new
        // row.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPalettes(List<Palette> palettes) {
        this.palettes = palettes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.palettes.size();
    }

    @Override
    public Object getItem(int i) {
        return this.palettes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // A row's id is its palette's paletteId, not its position.
        return this.palettes.get(i).getPaletteId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused as it is. Every child below is rebound on each call so that a
        // reused row does not keep the previous palette's colors, text or listeners.
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.idiom_list_item, null);
        }

        final Palette p = this.palettes.get(i);
        TextView contentTextView = view.findViewById(R.id.bless_list_item_content_textView);
        contentTextView.setText(p.getKeywords());

        // There are five fixed slots. A palette with three colors shows slots 1 to 3 and makes
        // slots 4 and 5 INVISIBLE, which keeps their layout space. Colors beyond the fifth are not
        // shown.
        List<View> colorViews = new ArrayList<>(5);
        colorViews.add(view.findViewById(R.id.palette_list_item_color_view1));
        colorViews.add(view.findViewById(R.id.palette_list_item_color_view2));
        colorViews.add(view.findViewById(R.id.palette_list_item_color_view3));
        colorViews.add(view.findViewById(R.id.palette_list_item_color_view4));
        colorViews.add(view.findViewById(R.id.palette_list_item_color_view5));

        String[] hexColors = p.getHexColors();
        for (int x = 0; x < colorViews.size(); x++) {
            View cv = colorViews.get(x);
            if (hexColors.length > x) {
                cv.setVisibility(View.VISIBLE);
                String hex = hexColors[x];
                // The hex string must be in a form Color.parseColor accepts, such as #RRGGBB;
                // otherwise it throws IllegalArgumentException.
                cv.setBackgroundColor(Color.parseColor(hex));
            } else {
                cv.setVisibility(View.INVISIBLE);
            }
        }

        List<TextView> colorLabels = new ArrayList<>(5);
        colorLabels.add(view.findViewById(R.id.palette_list_item_name_label1));
        colorLabels.add(view.findViewById(R.id.palette_list_item_name_label2));
        colorLabels.add(view.findViewById(R.id.palette_list_item_name_label3));
        colorLabels.add(view.findViewById(R.id.palette_list_item_name_label4));
        colorLabels.add(view.findViewById(R.id.palette_list_item_name_label5));
        for (int x = 0; x < colorLabels.size(); x++) {
            TextView tv = colorLabels.get(x);
            if (hexColors.length > x) {
                tv.setVisibility(View.VISIBLE);
                String hex = hexColors[x];
                // Labels use the same index as the swatches, so each label sits under its color;
                // "#a1b2c3" is shown as "#A1B2C3".
                tv.setText(hex.toUpperCase());
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
        }

        final Button favoriteButton = view.findViewById(R.id.palette_list_item_favorite_button);
        // The button's enabled state, color and text are all derived from isFavorite on every
        // bind, because a recycled row may carry another palette's state.
        favoriteButton.setEnabled(!p.isFavorite());
        favoriteButton.setTextColor(p.isFavorite() ? this.context.getResources().getColor(R.color.button_disabled_default) : this.context.getResources().getColor(R.color.button_default));
        favoriteButton.setText(p.isFavorite() ? "已收藏" : "收藏");
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is repeated at click time, so a palette that is already a favorite is
                // not persisted or broadcast again.
                if (!p.isFavorite()) {
                    p.setFavoriteAndPersistence(true);

                    favoriteButton.setEnabled(false);
                    favoriteButton.setText("已收藏");
                    favoriteButton.setTextColor(BlessItemAdapter.this.context.getResources().getColor(R.color.button_disabled_default));

                    // The intent carries only an action and the palette extra, so it reaches any
                    // receiver registered with an IntentFilter for that action string.
                    Intent favoriteIntent = new Intent();
                    favoriteIntent.setAction(context.getResources().getString(R.string.intent_action_idiom_favorite_changed));
                    favoriteIntent.putExtra(context.getResources().getString(R.string.intent_extra_idiom), p);
                    context.sendBroadcast(favoriteIntent);
                }
            }
        });


        // A fresh listener on each bind captures the palette currently shown in this possibly
        // recycled row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BlessItemAdapter.this.context, BlessContentActivity.class);
                String intentExtra = context.getResources().getString(R.string.intent_extra_idiom);
                intent.putExtra(intentExtra, p);
                BlessItemAdapter.this.context.startActivity(intent);
            }
        });

        return view;
    }
}
