/*
 * Shows the colors of one common category. onCreateView reads the CommonColorCategory from the
 * arguments, titles the toolbar with its name and loads the JSON file it names into ColorItem
 * objects. An inner adapter lists those items, each row with a color swatch, name, hex code and
 * description.
 */
package cn.valleria.color.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseFragment;
import app.asset.AssetLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.model.base.ColorItem;
import cn.valleria.color.model.base.CommonColorCategory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ColorListFragment extends BaseFragment {
    @BindView(R.id.color_list_view)
    ListView listView;

    private CommonColorCategory category;
    /**
     * Read once in onCreateView; the adapter reads this field directly on every call.
     */
    private List<ColorItem> colorItems;

    public static ColorListFragment newInstance(Bundle bundle) {
        ColorListFragment fragment = new ColorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);

        // The key matches the one ColorCategoryController.onGroupClick writes.
        category = (CommonColorCategory) getArguments().getSerializable("CommonColorCategory");
        toolbar.setTitle(category.getNameCN());

        try {
            // The asset path comes from the category itself, for example
            // data/common/traditional.json.
            colorItems = Arrays.asList((ColorItem[]) AssetLoader.readJson(_mActivity.getAssets(), category.getColorFileName(), ColorItem[].class));
        } catch (IOException e) {
        }

        listView.setAdapter(new ColorItemAdapter());
        listView.setDividerHeight(1);
        return attachToSwipeBack(view);
    }

    /**
     * An inner class, so it uses the fragment's _mActivity and colorItems rather than copies of
     * them.
     */
    private class ColorItemAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        ColorItemAdapter() {
            inflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return colorItems.size();
        }

        @Override
        public Object getItem(int position) {
            return colorItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the hex string's hashCode, so two items with the same hex share an id.
            return colorItems.get(position).getHex().hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as it is; every field below is set on each call, so no text
            // or color carries over from the row's earlier position.
            if (view == null) {
                view = inflater.inflate(R.layout.item_common_color, null);
            }
            ColorItem item = (ColorItem) getItem(position);
            // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
            // any other form.
            view.findViewById(R.id.color).setBackgroundColor(Color.parseColor(item.getHex()));
            ((TextView) view.findViewById(R.id.color_name)).setText(item.getName());
            ((TextView) view.findViewById(R.id.color_hex)).setText(item.getHex());
            ((TextView) view.findViewById(R.id.description)).setText(item.getColorDescription());
            return view;
        }
    }
}
