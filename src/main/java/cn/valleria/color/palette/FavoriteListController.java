/*
 * Lists the stored favorite palettes, newest first, and lets the user remove them. On the first
 * onSupportVisible it loads the favorite table into the favorites list and registers a receiver
 * for the favorite-changed broadcast that PaletteListAdapter sends, so favorites added on other
 * screens reload this list. The favorites list is shared by reference with the adapter. The inner
 * FavoriteAdapter turns each row's button into a remove action that deletes the database row and
 * the list entry together. loadFavorites uses the list view and the empty view, so it must run
 * after onCreateView has built them.
 */
package cn.valleria.color.palette;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.ButterKnife;

import app.base.BaseFragment;

import cn.valleria.color.R;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.handler.PaletteListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListController extends SimpleListFragment {

    /**
     * Set by FavoriteListController_ViewBinding when ButterKnife.bind runs in onCreateView; the
     * binding writes the field directly, so it cannot be private.
     */
    @BindColor(R.color.toolbar_text)
    int toolbarTextColor;

    private View rootView;

    /**
     * Handed to the adapter as the same instance, so clear, add and remove on it change what the
     * adapter shows once the adapter is notified.
     */
    private ArrayList<Palette> favorites = new ArrayList<>();

    private PaletteListAdapter favoritesAdapter;

    private FavoriteReceiver receiver;
    private IntentFilter intentFilter;

    /**
     * The non-null receiver check makes this a one-time setup; later reloads come through the
     * receiver.
     */
    private void registerFavoriteReceiver() {
        if (receiver != null) {
            return;
        }

        loadFavorites();

        receiver = new FavoriteReceiver();
        intentFilter = new IntentFilter();
        String action = getResources().getString(R.string.intent_action_idiom_favorite_changed);

        intentFilter.addAction(action);
        // Registered as not exported, so only broadcasts from within the app reach it; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(getActivity(), receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Fills the favorites field afresh from the database rows, so a reload never repeats entries.
     */
    private void loadFavorites() {
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(getActivity(),
                SQLiteConstant.COlOR_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Newest first: a row saved with favoriteDate 2000 is listed before one saved with 1000.
        String selectSql = "select paletteId, title, colors, keywords, favoriteDate, groupIndex, keywordsPinyin from " + SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyTable() + " order by favoriteDate desc";
        Cursor cursor = db.rawQuery(selectSql, null);

        favorites.clear();
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Palette palette = new Palette();
                palette.setPaletteId(cursor.getInt(cursor.getColumnIndex("paletteId")));
                palette.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                palette.setColors(cursor.getString(cursor.getColumnIndex("colors")));
                palette.setKeywords(cursor.getString(cursor.getColumnIndex("keywords")));
                palette.setGroupIndex(cursor.getInt(cursor.getColumnIndex("groupIndex")));
                palette.setKeywordsPinyin(cursor.getString(cursor.getColumnIndex("keywordsPinyin")));
                favorites.add(palette);
            }
        }

        cursor.close();
        db.close();

        // The adapter is created on the first load; later loads only notify it, since the list
        // object stays the same.
        if (favoritesAdapter == null) {
            favoritesAdapter = new FavoriteAdapter(this, favorites);
            getListView().setAdapter(favoritesAdapter);
        } else {
            favoritesAdapter.updateData(favorites);
        }

        View emptyView = getEmptyView();

        emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private class FavoriteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            Palette palette = (Palette) intent.getSerializableExtra(context.getResources().getString(R.string.intent_extra_idiom));
            // Reloads the whole table, whichever palette the broadcast carried.
            loadFavorites();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (receiver == null) {
            registerFavoriteReceiver();
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The view is kept when the fragment's view is created again; a view can have only one
        // parent, so it is detached from the old one before being returned.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);

            ButterKnife.bind(this, rootView);

            ListView listView = getListView();

            // Clears any padding on the list view.
            listView.setPadding(0, 0, 0, 0);

            this.initToolbar(rootView, R.id.toolbar);

            this.toolbar.setTitle("我的收藏");
            this.toolbar.setTitleTextColor(toolbarTextColor);

            return this.attachToSwipeBack(rootView);
        }

        return rootView;
    }

    private class FavoriteAdapter extends PaletteListAdapter {

        public FavoriteAdapter(final BaseFragment fragment, final List<Palette> palettes) {
            super(fragment, palettes);
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = super.getView(position, convertView, parent);

            Button button = view.findViewById(R.id.favoriteButton);
            button.setText("取消收藏");

            button.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(final android.view.View v) {
                    // Removes the database row first, because removeFavorite reads the palette
                    // from the list at the captured position; then it drops that entry, notifies
                    // the adapter and updates the empty view.
                    removeFavorite(favorites.get(position));
                    favorites.remove(position);

                    notifyDataSetChanged();

                    View emptyView = getEmptyView();

                    emptyView.setVisibility(favorites.size() == 0 ? View.VISIBLE : View.GONE);
                }
            });

            return view;
        }
    }

    private void removeFavorite(final Palette item) {
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(getActivity(),
                SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Deletes every row with this paletteId. The toast appears only when exactly one row is
        // removed, so with two duplicate rows both are deleted but no toast shows.
        int affectedRows = db.delete(SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyTable(), "paletteId = ?", new String[] { String.valueOf(item.getPaletteId()) });

        if (affectedRows == 1) {
            Toast.makeText(getActivity(), "删除收藏成功", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
