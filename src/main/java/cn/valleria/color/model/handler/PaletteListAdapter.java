/*
 * Adapts a list of Palette objects into item_palette rows, each showing the keywords, up to five
 * colour swatches with their upper-cased hex codes, and a favorite button. getView reads every
 * paletteId from the favorite table to pick the button caption. A click on the button inserts the
 * palette through addFavorite, marks it favorite and broadcasts the change that
 * FavoriteListController listens for. When ads are not disabled and five or more favorites are
 * already stored, the click shows a dialog leading to the terms screen instead of inserting.
 * Tapping a row opens PaletteContentFragment on the activity's top fragment.
 */
package cn.valleria.color.model.handler;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseFragment;
import app.base.PermissionActivity;

import cn.valleria.color.R;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.utils.TermsLauncher;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.palette.PaletteContentFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class PaletteListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Palette> palettes;
    private Context context;
    /**
     * Passed to TermsLauncher when the favorite-limit dialog's positive button is pressed.
     */
    private BaseFragment fragment;

    /**
     * The fragment must already be attached, because its activity supplies the context for the
     * inflater, the database helpers, the dialogs and the cast to SupportActivity on row clicks.
     * The list is kept by reference, so a caller that changes it must call notifyDataSetChanged or
     * updateData.
     */
    public PaletteListAdapter(BaseFragment fragment, List<Palette> palettes) {
        Context context = fragment.getActivity();
        this.context = context;
        this.fragment = fragment;
        this.palettes = palettes;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Counts favorites as the number of rows a select over the favorite table returns; only the
     * favorite button's click handler calls it, to apply the limit of five.
     */
    private long countFavorites() {
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(context, SQLiteConstant.COlOR_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String selectSql = "select paletteId, colors, keywords from " + SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyTable();

        Cursor cursor = db.rawQuery(selectSql, null);

        return cursor.getCount();
    }

    private void addFavorite(final Palette item) {
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(context,
                SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("paletteId", item.getPaletteId());
        values.put("title", item.getTitle());
        values.put("colors", item.getColors());
        values.put("keywords", item.getKeywords());
        // Stored as epoch milliseconds; FavoriteListController orders by this column descending,
        // so the newest favorite is listed first.
        values.put("favoriteDate", new Date().getTime());
        values.put("groupIndex", item.getGroupIndex());
        values.put("keywordsPinyin", item.getKeywordsPinyin());

        // No existence check happens here; the click handler's guard (isFavorite, or a caption
        // that already reads "已收藏") is what prevents a second row.
        db.insert(SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyTable(), null, values);
        db.close();
    }

    /**
     * Replaces the list reference and redraws; FavoriteListController passes back the same list
     * instance it has just refilled.
     */
    public void updateData(List<Palette> palettes) {
        this.palettes = palettes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return palettes.size();
    }

    @Override
    public Object getItem(int position) {
        return palettes.get(position);
    }

    @Override
    public long getItemId(int position) {
        Palette item = palettes.get(position);

        return item.getPaletteId();
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
        android.view.View view = convertView;

        // A recycled convertView is reused as it is, so every view below is reset on each call,
        // not only when the row is first inflated.
        if (view == null) {
            view = inflater.inflate(R.layout.item_palette, null);
        }

        // Final because both click listeners below capture it; a recycled row gets new listeners
        // bound to its new item.
        final Palette item = palettes.get(position);

        TextView tagNameTextView = view.findViewById(R.id.tagnameTextView);

        tagNameTextView.setText(item.getKeywords());

        List<android.view.View> colorViews = new ArrayList<>(5);
        colorViews.add(view.findViewById(R.id.colorView1));
        colorViews.add(view.findViewById(R.id.colorView2));
        colorViews.add(view.findViewById(R.id.colorView3));
        colorViews.add(view.findViewById(R.id.colorView4));
        colorViews.add(view.findViewById(R.id.colorView5));

        final String[] hexColors = item.getHexColors();

        // Five fixed slots: with three hex colours, slots one to three are painted and slots four
        // and five are set INVISIBLE, which keeps their space so rows line up. Each entry must be
        // a string Color.parseColor accepts, such as "#ff8800", or it throws
        // IllegalArgumentException.
        for (int i = 0; i < colorViews.size(); i++) {
            android.view.View colorView = colorViews.get(i);
            if (hexColors.length > i) {
                colorView.setVisibility(android.view.View.VISIBLE);
                colorView.setBackgroundColor(Color.parseColor(hexColors[i]));
            } else {
                colorView.setVisibility(android.view.View.INVISIBLE);
            }
        }

        List<TextView> colorTextViews = new ArrayList<>(5);
        colorTextViews.add(view.findViewById(R.id.colorTextView1));
        colorTextViews.add(view.findViewById(R.id.colorTextView2));
        colorTextViews.add(view.findViewById(R.id.colorTextView3));
        colorTextViews.add(view.findViewById(R.id.colorTextView4));
        colorTextViews.add(view.findViewById(R.id.colorTextView5));

        for (int i = 0; i < colorTextViews.size(); i++) {
            TextView colorTextView = colorTextViews.get(i);
            if (hexColors.length > i) {
                colorTextView.setVisibility(android.view.View.VISIBLE);
                // Upper-cased for display only, e.g. "#ff8800" becomes "#FF8800"; the palette's
                // own values are unchanged.
                colorTextView.setText(hexColors[i].toUpperCase());
            } else {
                colorTextView.setVisibility(android.view.View.INVISIBLE);
            }
        }

        final Button favoriteButton = view.findViewById(R.id.favoriteButton);
        // Enabled state and text colour follow the in-memory favorite flag, while the caption
        // below follows the database. A palette stored in the table but with the flag unset
        // therefore shows the "已收藏" caption on an enabled button.
        favoriteButton.setEnabled(!item.isFavorite());
        favoriteButton.setTextColor(item.isFavorite() ? ContextCompat.getColor(this.context, R.color.button_disabled_default) : this.context.getResources().getColor(R.color.button_default));
        // Every bind opens the favorite database and reads all of its rows, so the cost of each
        // getView grows with the number of stored favorites.
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(this.context,
                SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        String queryFavoriteSql = "select paletteId, colors, keywords from " + SQLiteConstant.COlOR_AND_COLOR_FAVORITE.getMyTable();

        Cursor cursor = db.rawQuery(queryFavoriteSql, null);

        List<Palette> favorites = new ArrayList<>();

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Palette palette = new Palette();
                palette.setPaletteId(cursor.getInt(cursor.getColumnIndex("paletteId")));
                favorites.add(palette);
            }
        }
        cursor.close();
        db.close();

        List<Integer> paletteIds = new ArrayList<>();

        for (Palette palette : favorites) {
            paletteIds.add(palette.getPaletteId());
        }

        // The caption depends on whether this palette's id appears among the stored ids.
        favoriteButton.setText(paletteIds.contains(item.getPaletteId()) ? "已收藏" : "收藏");

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The flag covers palettes marked in memory; the caption covers those found in the
                // table when the row was bound.
                if (item.isFavorite() || "已收藏".contentEquals(favoriteButton.getText())) {
                    return;
                }

                MainApplication application = (MainApplication)context.getApplicationContext();

                // The early return above means item.isFavorite() is false here, so in effect only
                // the application's ad setting decides whether the limit applies.
                boolean disableAdTag = item.isFavorite() || application.isAdDisabled();

                if (!disableAdTag) {
                    long count = countFavorites();

                    // The count is taken before this insert: with four rows stored the fifth is
                    // added, and with five rows the dialog appears and nothing is saved.
                    if (count >= 5) {
                        AlertDialog.Builder finalConfirmDialog = new AlertDialog.Builder(context);
                        finalConfirmDialog.setTitle(R.string.app_name);
                        String messageTemplate = context.getString(2131689623);

                        // The limit is passed to String.format as a long, so the template's
                        // placeholder must accept an integral value.
                        finalConfirmDialog.setMessage(String.format(messageTemplate, 5L));
                        finalConfirmDialog.setNegativeButton(2131689528, null);
                        // The negative button has no listener and only dismisses the dialog; the
                        // positive one opens the terms screen through TermsLauncher with this
                        // adapter's fragment.
                        finalConfirmDialog.setPositiveButton(2131689529, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                TermsLauncher.openTerms(fragment);
                            }
                        });
                        finalConfirmDialog.show();
                        return;
                    }
                }

                // The item is marked favorite and the button updated only after the insert, so a
                // rebound row stays disabled; then the other screens are told through a broadcast
                // that carries the saved palette.
                addFavorite(item);
                item.setFavorite(true);

                favoriteButton.setEnabled(false);
                favoriteButton.setText("已收藏");
                favoriteButton.setTextColor(ContextCompat.getColor(context, R.color.button_disabled_default));

                // The action string matches the one FavoriteListController registers for, and its
                // receiver reads the palette extra back with getSerializableExtra.
                Intent intent = new Intent();
                intent.setAction(context.getResources().getString(R.string.intent_action_idiom_favorite_changed));
                intent.putExtra(context.getResources().getString(R.string.intent_extra_idiom), item);
                context.sendBroadcast(intent);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (!PermissionActivity.checkPermission(context)) {
                    return;
                }

                // Requires the adapter's context to be a SupportActivity; the detail screen is
                // started on whichever fragment is on top, not on the adapter's own fragment.
                SupportFragment hostFragment = (SupportFragment)((SupportActivity) context).getTopFragment();

                Bundle data = new Bundle();
                // The key must match the one PaletteContentFragment reads in onCreateView.
                data.putSerializable("ARGUMENT_PALETTE", item);

                hostFragment.start(PaletteContentFragment.newInstance(data));
            }
        });

        return view;
    }
}
