/*
 * Edits one saved color scheme. onCreateView reads the row whose colorId matches the argument,
 * paints up to five swatches with its comma-separated colors and fills their hex labels and the
 * keyword field. Tapping a swatch opens a color picker seeded with that swatch's color, and each
 * change updates both the swatch and its label. Saving rebuilds the color string from the labels,
 * writes it with the keyword and a timestamp back to the same row, posts a "fromUpdate"
 * MessageWrap carrying the string and list index, then pops back. Both ids travel as strings in
 * the arguments bundle.
 */
package cn.valleria.color.components;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.event.MessageWrap;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.ColorWorks;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import wang.relish.colorpicker.ColorPickerDialog;

public class UpdateColorFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    @BindView(R.id.color1)
    TextView color1;
    @BindView(R.id.color2)
    TextView color2;
    @BindView(R.id.color3)
    TextView color3;
    @BindView(R.id.color4)
    TextView color4;
    @BindView(R.id.color5)
    TextView color5;

    @BindView(R.id.colorText1)
    TextView colorText1;
    @BindView(R.id.colorText2)
    TextView colorText2;
    @BindView(R.id.colorText3)
    TextView colorText3;
    @BindView(R.id.colorText4)
    TextView colorText4;
    @BindView(R.id.colorText5)
    TextView colorText5;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.keyword)
    EditText keyword;
    /**
     * Seed color for the picker. Each swatch tap resets it to 0, so a swatch with no background
     * opens the picker at 0.
     */
    private int currentColor;
    /**
     * Filled only when saving, from the "listIndex" argument.
     */
    private int listIndex;

    /**
     * Kept as text because it goes straight into selectionArgs for both the query and the update.
     */
    private String colorId;

    /**
     * Both ints are stored as strings. onCreateView uses "updateColorId" as the query argument,
     * and onMenuItemClick parses "listIndex" back with Integer.parseInt.
     */
    public static UpdateColorFragment newInstance(int colorId, int listIndex) {
        UpdateColorFragment fragment = new UpdateColorFragment();
        Bundle args = new Bundle();
        args.putString("listIndex", String.valueOf(listIndex));
        args.putString("updateColorId", String.valueOf(colorId));
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Each swatch case builds its own picker. The layout case only hides the keyboard, so builder
     * stays null there and no dialog opens.
     */
    @Override
    public void onClick(View v) {
        ColorPickerDialog.Builder builder = null;
        switch (v.getId()) {
            case R.id.color1:
                // setBackgroundColor, used by onCreateView and by the listener below, leaves a
                // ColorDrawable here, so after either has run the cast reads back the shown color.
                ColorDrawable background = (ColorDrawable) color1.getBackground();
                currentColor = 0;
                if (background != null) {
                    currentColor = background.getColor();
                }

                builder = new ColorPickerDialog.Builder(getActivity(), currentColor);
                builder.setHexValueEnabled(true);
                builder.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        color1.setBackgroundColor(color);
                        // toHexString gives the ARGB digits and substring(2) drops the alpha pair:
                        // 0xFF3A7BD5 becomes "ff3a7bd5", then "3a7bd5", and the label shows
                        // "#3A7BD5". That is the text saving stores.
                        String s = "#" + Integer.toHexString(color).substring(2);
                        colorText1.setText(s.toUpperCase());
                    }
                });
                break;
            // The remaining swatch cases repeat the first case, each with its own swatch and label
            // pair.
            case R.id.color2:
                ColorDrawable background2 = (ColorDrawable) color2.getBackground();
                currentColor = 0;
                if (background2 != null) {
                    currentColor = background2.getColor();
                }

                builder = new ColorPickerDialog.Builder(getActivity(), currentColor);
                builder.setHexValueEnabled(true);
                builder.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        color2.setBackgroundColor(color);
                        String s = "#" + Integer.toHexString(color).substring(2);
                        colorText2.setText(s.toUpperCase());
                    }
                });
                break;
            case R.id.color3:
                ColorDrawable background3 = (ColorDrawable) color3.getBackground();
                currentColor = 0;
                if (background3 != null) {
                    currentColor = background3.getColor();
                }

                builder = new ColorPickerDialog.Builder(getActivity(), currentColor);
                builder.setHexValueEnabled(true);
                builder.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        color3.setBackgroundColor(color);
                        String s = "#" + Integer.toHexString(color).substring(2);
                        colorText3.setText(s.toUpperCase());
                    }
                });
                break;
            case R.id.color4:
                ColorDrawable background4 = (ColorDrawable) color4.getBackground();
                currentColor = 0;
                if (background4 != null) {
                    currentColor = background4.getColor();
                }
                builder = new ColorPickerDialog.Builder(getActivity(), currentColor);
                builder.setHexValueEnabled(true);
                builder.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        color4.setBackgroundColor(color);
                        String s = "#" + Integer.toHexString(color).substring(2);
                        colorText4.setText(s.toUpperCase());
                    }
                });
                break;
            case R.id.color5:
                ColorDrawable background5 = (ColorDrawable) color5.getBackground();
                currentColor = 0;
                if (background5 != null) {
                    currentColor = background5.getColor();
                }
                builder = new ColorPickerDialog.Builder(getActivity(), currentColor);
                builder.setHexValueEnabled(true);
                builder.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int color) {
                        color5.setBackgroundColor(color);
                        String s = "#" + Integer.toHexString(color).substring(2);
                        colorText5.setText(s.toUpperCase());
                    }
                });
                break;
            case R.id.linearLayout:
                // Uses the tapped view's window token, so tapping the empty layout area closes the
                // keyboard opened by the keyword field.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;

        }
        if (builder != null) {
            builder.build().show();
        }


    }

    /**
     * The view is inflated and bound first, because the query results are written into the bound
     * swatch, label and keyword views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_color, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("编辑颜色");
        toolbar.inflateMenu(R.menu.detail_bar);
        toolbar.setOnMenuItemClickListener(this);
        colorId = getArguments().getString("updateColorId");

        SQLiteConstant tableAndDb = SQLiteConstant.COlOR_AND_COLOR_WORKS;
        // Opens the database named by SQLiteConstant at its shared version. onMenuItemClick opens
        // the same database in the same way, and this handle is closed before the method returns.
        ColorDatabaseHelper2 helper = new ColorDatabaseHelper2(getActivity(), tableAndDb.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query(tableAndDb.getMyTable(), null, "colorId=?",
                new String[]{colorId}, null, null, null);

        ColorWorks colorWorks = new ColorWorks();
        TextView[] colors = {color1, color2, color3, color4, color5};
        TextView[] colorsText = {colorText1, colorText2, colorText3, colorText4, colorText5};
        // Each matching row overwrites the previous values, so if more than one row matched, the
        // last one is shown.
        while (cursor.moveToNext()) {
            int rowColorId = cursor.getInt(cursor.getColumnIndex("colorId"));
            String colorsStr = cursor.getString(cursor.getColumnIndex("colorsStr"));
            String keywordStr = cursor.getString(cursor.getColumnIndex("keyword"));
            colorWorks.setColorId(rowColorId);
            colorWorks.setColorsStr(colorsStr);
            colorWorks.setKeyword(keywordStr);
        }

        // Saved strings end with a comma, and String.split drops trailing empty strings.
        // "#3A7BD5,#FFFFFF," therefore yields two entries, which fill swatches 1 and 2, and the
        // other swatches keep their layout defaults. Color.parseColor throws
        // IllegalArgumentException on text it cannot read as a color.
        String[] array = colorWorks.getColorsStr().split(",");
        for (int i = 0; i < array.length; i++) {
            int parsedColor = Color.parseColor(array[i]);
            colors[i].setBackgroundColor(parsedColor);
            colorsText[i].setText(array[i]);
        }
        keyword.setText(colorWorks.getKeyword());

        // Listeners are attached only after the stored colors are shown, so a picker always opens
        // on the loaded color.
        color1.setOnClickListener(this);
        color2.setOnClickListener(this);
        color3.setOnClickListener(this);
        color4.setOnClickListener(this);
        color5.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
        db.close();
        return attachToSwipeBack(view);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item is handled. Other items fall through to return false.
        if (item.getItemId() == R.id.action_save) {
            StringBuilder stringBuilder = new StringBuilder();
            String keywordText = keyword.getText().toString();
            Long time = new Date().getTime();
            // A label still showing this placeholder marks a swatch that was never set, so it is
            // skipped. If only swatches 1 and 3 are set, the result is "#AA0000,#00BB00,". Because
            // the gaps close up, the next load shows the second color in swatch 2.
            if (!colorText1.getText().toString().equals("未选择")) {
                stringBuilder.append(colorText1.getText().toString()).append(",");
            }
            if (!colorText2.getText().toString().equals("未选择")) {
                stringBuilder.append(colorText2.getText().toString()).append(",");
            }
            if (!colorText3.getText().toString().equals("未选择")) {
                stringBuilder.append(colorText3.getText().toString()).append(",");
            }
            if (!colorText4.getText().toString().equals("未选择")) {
                stringBuilder.append(colorText4.getText().toString()).append(",");
            }
            if (!colorText5.getText().toString().equals("未选择")) {
                stringBuilder.append(colorText5.getText().toString()).append(",");
            }

            ContentValues values = new ContentValues();
            values.put("colorsStr", stringBuilder.toString());
            values.put("keyword", keywordText);
            // Date.getTime gives epoch milliseconds, boxed into a Long for ContentValues.
            values.put("updateTime", time);
            SQLiteConstant tableAndDb = SQLiteConstant.COlOR_AND_COLOR_WORKS;
            ColorDatabaseHelper2 helper = new ColorDatabaseHelper2(getActivity(), tableAndDb.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
            SQLiteDatabase db = helper.getWritableDatabase();
            // Rewrites only the row with the same colorId that onCreateView loaded.
            db.update(tableAndDb.getMyTable(), values, "colorId=?",
                    new String[]{colorId});
            db.close();

            // Notify the detail screen of the edited colors
            MessageWrap message = new MessageWrap();
            // newInstance always stores a decimal int here, so the parse gets back the original
            // list position.
            listIndex = Integer.parseInt(getArguments().getString("listIndex"));
            message.setListIndex(listIndex);
            // The content is exactly the string just written to the database, trailing comma
            // included.
            message.setContent(stringBuilder.toString());
            // WorkColorsDetailFragment.onGetMessage acts only on messages carrying this tag.
            message.setMessage("fromUpdate");
            message.setKeyword(keywordText);

            // Posted after the row is updated, so the receiver shows what is stored. pop
            // then returns to the screen that opened this one.
            EventBus.getDefault().post(message);
            pop();
        }

        // Returns false even after a save.
        return false;
    }
}
