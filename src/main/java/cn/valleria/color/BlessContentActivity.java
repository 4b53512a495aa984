/*
 * Shows one palette passed in the launching intent. Up to five color swatches are filled from its
 * hex colors, each labelled with the uppercased hex code, and slots beyond the palette's color
 * count are hidden. onCreate reads the palette before calling updateContent, which depends on it,
 * and the Up button finishes the activity.
 */
package cn.valleria.color;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import cn.valleria.color.model.entity.Palette;

import java.util.ArrayList;
import java.util.List;

public class BlessContentActivity extends Activity {
    private Palette palette;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_content);

        // 设置 ActionBar
        ActionBar actionBar = getActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle("配色");

        // 获取调色板
        Intent intent = getIntent();
        String idiomKey = getResources().getString(R.string.intent_extra_idiom);
        // The extra key comes from a string resource, so the sender must put the palette under the
        // same R.string.intent_extra_idiom value.
        palette = (Palette) intent.getSerializableExtra(idiomKey);

        // 更新内容
        updateContent();
    }

    private void updateContent() {
        // 更新色块
        List<View> colorViews = new ArrayList<View>(5);
        colorViews.add(findViewById(R.id.palette_content_color_view1));
        colorViews.add(findViewById(R.id.palette_content_color_view2));
        colorViews.add(findViewById(R.id.palette_content_color_view3));
        colorViews.add(findViewById(R.id.palette_content_color_view4));
        colorViews.add(findViewById(R.id.palette_content_color_view5));
        // Both loops index into this one array, so a palette with three colors shows slots 1 to 3
        // and hides slots 4 and 5, in the swatches and the labels alike.
        String[] hexColors = palette.getHexColors();
        for (int i=0; i<colorViews.size(); i++) {
            View cv = colorViews.get(i);
            if (hexColors.length > i) {
                cv.setVisibility(View.VISIBLE);
                String hex = hexColors[i];
                // Color.parseColor accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on anything else, so each stored hex string must be in
                // a form it can parse.
                cv.setBackgroundColor(Color.parseColor(hex));
            }
            else {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the visible swatches
                // stay in their fixed positions.
                cv.setVisibility(View.INVISIBLE);
            }
        }

        // 更新色块名称
        List<TextView> colorLabels = new ArrayList<TextView>(5);
        colorLabels.add(findViewById(R.id.palette_content_name_label1));
        colorLabels.add(findViewById(R.id.palette_content_name_label2));
        colorLabels.add(findViewById(R.id.palette_content_name_label3));
        colorLabels.add(findViewById(R.id.palette_content_name_label4));
        colorLabels.add(findViewById(R.id.palette_content_name_label5));
        for (int i=0; i<colorLabels.size(); i++) {
            TextView tv = colorLabels.get(i);
            if (hexColors.length > i) {
                tv.setVisibility(View.VISIBLE);
                String hex = hexColors[i];
                tv.setText(hex.toUpperCase());
            }
            else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up closes this screen and returns to whichever activity started it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
