/*
 * Shows the palettes that are marked favorite in the database, newest first, through a
 * BlessItemAdapter subclass whose button removes a favorite. reloadFavorite is shared by view
 * creation and a broadcast receiver. It queries the database, then either creates the adapter or
 * passes it the new list, and shows the top info text only when nothing is found. BlessItemAdapter
 * sends the favorite-changed action when a palette is favorited elsewhere. The receiver listens
 * for that action and reloads, so this list stays in step without polling.
 */
package cn.valleria.color.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import cn.valleria.color.R;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.handler.BlessItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListController extends IdiomListController {

    private IdiomFavoriteChangedReceiver favoriteChangedReceiver;
    private ArrayList<Palette> palettes;
    private BlessItemAdapter blessItemAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        reloadFavorite();

        ListView favoriteListView = getListView();
        favoriteListView.setPadding(0, 0, 0, 0);

        // Registered here and unregistered in onDestroy; the pair must stay balanced or unregister
        // throws for a receiver that was never registered. A recreated view replaces the earlier
        // receiver.
        if (this.favoriteChangedReceiver != null) {
            getActivity().unregisterReceiver(this.favoriteChangedReceiver);
        }
        this.favoriteChangedReceiver = new IdiomFavoriteChangedReceiver();
        IntentFilter filter = new IntentFilter();
        String action = getResources().getString(R.string.intent_action_idiom_favorite_changed);
        filter.addAction(action);
        getActivity().registerReceiver(this.favoriteChangedReceiver, filter);

        return v;
    }

    @Override
    public void onDestroy() {
        // This balances the registration made in onCreateView.
        getActivity().unregisterReceiver(favoriteChangedReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void reloadFavorite() {
        // The bind value "1" selects rows whose isFavorite is 1, and they are ordered by
        // favoriteDate descending.
        this.palettes = (ArrayList<Palette>) Palette.findWithQuery(Palette.class, "select ID, paletteId, colors, keywords from color_palette where isFavorite=? order by favoriteDate desc", "1");
        // The adapter is created once for each list view and kept; later reloads only swap its
        // list so scroll state and listener wiring survive.
        if (this.blessItemAdapter == null || getListView().getAdapter() != this.blessItemAdapter) {
            this.blessItemAdapter = new FavoriteBlessAdapter(getActivity(), this.palettes);
            getListView().setAdapter(this.blessItemAdapter);
        } else {
            this.blessItemAdapter.setPalettes(this.palettes);
        }



        // With zero favorites the info text becomes VISIBLE; with any favorites it is GONE.
        getTopInfoTextView().setVisibility(this.palettes.size() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Reuses the parent's row binding, then relabels the favorite button and replaces its click
     * listener with one that removes the favorite.
     */
    private class FavoriteBlessAdapter extends BlessItemAdapter {
        public FavoriteBlessAdapter(Context context, List<Palette> palettes) {
            super(context, palettes);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);

            final Palette p = (Palette) getItem(position);
            Button removeButton = v.findViewById(R.id.palette_list_item_favorite_button);
            removeButton.setText("取消收藏");
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter holds the same list object as this.palettes, both from the
                    // constructor and from setPalettes. Removing by position therefore updates
                    // what the adapter shows, and notifyDataSetChanged rebinds the rows so their
                    // captured positions match the shortened list.
                    p.setFavoriteAndPersistence(false);
                    FavoriteListController.this.palettes.remove(position);
                    notifyDataSetChanged();
                    // This rechecks emptiness so the info text appears as soon as the last
                    // favorite is removed.
                    getTopInfoTextView().setVisibility(FavoriteListController.this.palettes.size() == 0 ? View.VISIBLE : View.GONE);
                }
            });

            return v;
        }
    }

    private class IdiomFavoriteChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Resources res = context.getResources();
            String paletteKey = res.getString(R.string.intent_extra_idiom);
            Palette p = (Palette) intent.getSerializableExtra(paletteKey);
            reloadFavorite();
        }
    }
}
