/*
 * Builds a new colour work from five swatches. Tapping a swatch opens a ColorPickerDialog, and
 * each picked colour fills that swatch's background and, as hex text, its label. Saving from the
 * toolbar menu joins the labels into colorsStr, inserts the row with the keyword and timestamps
 * through ColorDatabaseHelper2, posts a MessageWrap on EventBus and pops the fragment. Swatches
 * and labels pair by index, so colorN always goes with colorTextN.
 */
package cn.valleria.color.components;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.event.MessageWrap;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.handler.ColorFormats;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import wang.relish.colorpicker.ColorPickerDialog;

/**
 * 新建配色作品: up to five colours picked with the colour picker and a keyword, saved as a new row of
 * color_works. Like UpdateColorFragment, the labels colorTextN are what gets saved.
 */
public class CreateWorkFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    /**
     * Each swatch's background holds its current colour, which is read back when its picker opens
     * again.
     */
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

    /**
     * A label whose text is exactly 未选择 counts as unpicked when saving.
     */
    @BindView(R.id.color_text1)
    TextView colorText1;
    @BindView(R.id.color_text2)
    TextView colorText2;
    @BindView(R.id.color_text3)
    TextView colorText3;
    @BindView(R.id.color_text4)
    TextView colorText4;
    @BindView(R.id.color_text5)
    TextView colorText5;
    @BindView(R.id.keyword)
    EditText keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_work, container, false);
        // Binding has to run before the listeners are set below, or the swatch fields would still
        // be null.
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("新建配色");
        toolbar.inflateMenu(R.menu.detail_bar);
        toolbar.setOnMenuItemClickListener(this);

        color1.setOnClickListener(this);
        color2.setOnClickListener(this);
        color3.setOnClickListener(this);
        color4.setOnClickListener(this);
        color5.setOnClickListener(this);
        return attachToSwipeBack(view);
    }

    /**
     * A tap on swatch N opens the picker at that swatch's colour; the chosen colour fills the
     * swatch and its label.
     */
    @Override
    public void onClick(View v) {
        // Both arrays are built on each tap, and only the swatch identical to v matches, so one
        // tap opens at most one picker.
        TextView[] colors = {color1, color2, color3, color4, color5};
        TextView[] colorsText = {colorText1, colorText2, colorText3, colorText4, colorText5};
        for (int i = 0; i < colors.length; i++) {
            if (v == colors[i]) {
                showColorPicker(colors[i], colorsText[i]);
            }
        }
    }

    private void showColorPicker(final TextView color, final TextView colorText) {
        // The picker starts at white when the swatch background is not a ColorDrawable, for
        // example when it has no background colour yet.
        int currentColor = Color.WHITE;
        if (color.getBackground() instanceof ColorDrawable) {
            currentColor = ((ColorDrawable) color.getBackground()).getColor();
        }
        ColorPickerDialog.Builder builder = new ColorPickerDialog.Builder(getActivity(), currentColor);
        builder.setHexValueEnabled(true);
        builder.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                color.setBackgroundColor(newColor);
                // The label text is stored as it is, so its format is the format of the saved
                // entries.
                colorText.setText(ColorFormats.toHexWithPrefix(newColor));
            }
        });
        builder.build().show();
    }

    /**
     * Saves the picked colours as "#RRGGBB," entries (labels still reading "未选择" are left out),
     * then tells MyWorksFragment to reload with "fromAdd" and closes.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            TextView[] colorsText = {colorText1, colorText2, colorText3, colorText4, colorText5};
            StringBuilder stringBuilder = new StringBuilder();
            for (TextView colorText : colorsText) {
                // Example: with swatches 1 and 3 picked as red and green, the labels read #FF0000,
                // 未选择, #00FF00, 未选择, 未选择, and colorsStr becomes "#FF0000,#00FF00," with a trailing
                // comma.
                if (!colorText.getText().toString().equals("未选择")) {
                    stringBuilder.append(colorText.getText().toString()).append(",");
                }
            }
            // The list parses every entry as a colour, so a work needs at least one.
            if (stringBuilder.length() == 0) {
                Toast.makeText(getActivity(), "请至少选择一个颜色", Toast.LENGTH_SHORT).show();
                return true;
            }
            // createTime and updateTime get the same epoch-millisecond value, so a new row starts
            // with the two equal.
            long time = new Date().getTime();
            ContentValues values = new ContentValues();
            values.put("colorsStr", stringBuilder.toString());
            values.put("keyword", keyword.getText().toString());
            values.put("createTime", time);
            values.put("updateTime", time);
            SQLiteConstant tableAndDb = SQLiteConstant.COlOR_AND_COLOR_WORKS;
            // A new helper is opened for each save and the database is closed right after the
            // single insert. The database and table names both come from COlOR_AND_COLOR_WORKS.
            ColorDatabaseHelper2 helper = new ColorDatabaseHelper2(getActivity(), tableAndDb.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
            SQLiteDatabase db = helper.getWritableDatabase();
            db.insert(tableAndDb.getMyTable(), null, values);
            db.close();

            // The event's content and keyword repeat the values just inserted.
            MessageWrap message = new MessageWrap();
            message.setMessage("fromAdd");
            message.setContent(stringBuilder.toString());
            message.setKeyword(keyword.getText().toString());
            EventBus.getDefault().post(message);
            // The post happens before pop, so subscribers receive the event while this fragment is
            // still on the stack.
            pop();
            return true;
        }
        // Any other menu item returns false, which leaves it to other handlers.
        return false;
    }
}
