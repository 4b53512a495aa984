/*
 * Shows the color schemes of one category as a list. onCreateView reads the ColorCategory from the
 * fragment arguments, titles the toolbar with its name and loads a JSON asset chosen by the
 * category's item id. It then flattens that asset's single, double and triple schemes into row
 * items for CategoryCellAdapter. The toolbar's share action captures the whole list view as a
 * bitmap and hands it to ShareUtil. buildCellItems has to run before the adapter is set, because
 * the adapter is given the cellItems list that method fills.
 */
package cn.valleria.color.category;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.base.BaseFragment;
import app.ui.util.ScreenshotUtils;
import app.asset.AssetLoader;
import app.asset.ShareUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;

import cn.valleria.color.R;
import cn.valleria.color.model.base.CategoryData;
import cn.valleria.color.model.base.ColorCategory;
import cn.valleria.color.model.handler.CategoryCellAdapter;
import cn.valleria.color.model.handler.CategoryCellItem;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CategoryDetailFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Callers put a ColorCategory under the key "ColorCategory", which onCreateView reads back.
     */
    public static CategoryDetailFragment newInstance(Bundle bundle) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.category_list_view)
    ListView listView;
    /**
     * Set in onCreateView from the arguments; its item id picks the asset file to load.
     */
    private ColorCategory category;
    /**
     * Flat list of rows, both labelled separators and color rows, in display order; buildCellItems
     * replaces it with a new list on each call.
     */
    private List<CategoryCellItem> cellItems;

    /**
     * Each section starts with a labelled separator, so an empty scheme list still shows its
     * separator with no rows under it.
     */
    private void buildCellItems(CategoryData data) {
        cellItems = new ArrayList<>();
        //单色
        CategoryCellItem categoryCellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeSeparator);
        categoryCellItem.setLabel("单色");
        cellItems.add(categoryCellItem);
        List<String> singleSchemes = data.getSingleSchemes();
        for (int i = 0; i < singleSchemes.size(); i++) {
            // A new row starts at indices 0, 4, 8 and so on, and later colors append to the
            // current row: 9 colors give rows holding 4, 4 and 1.
            if (i % 4 == 0) {
                categoryCellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeSingle);
                cellItems.add(categoryCellItem);
            }
            categoryCellItem.addColor(singleSchemes.get(i));
        }

        //双色
        categoryCellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeSeparator);
        categoryCellItem.setLabel("双色配色");
        cellItems.add(categoryCellItem);
        List<List<String>> doubleSchemes = data.getDoubleSchemes();
        for (int i = 0; i < doubleSchemes.size(); i++) {
            // Two schemes per row: with 3 schemes, indices 0 and 2 open rows, giving rows of 2
            // schemes and 1 scheme.
            if (i % 2 == 0) {
                categoryCellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeDouble);
                cellItems.add(categoryCellItem);
            }
            categoryCellItem.addColors(doubleSchemes.get(i));
        }

        //三色
        categoryCellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeSeparator);
        categoryCellItem.setLabel("三色配色");
        cellItems.add(categoryCellItem);
        List<List<String>> tripleSchemes = data.getTripleSchemes();
        for (int i = 0; i < tripleSchemes.size(); i++) {
            // Every triple scheme gets a row of its own.
            categoryCellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeTriple);
            cellItems.add(categoryCellItem);
            categoryCellItem.addColors(tripleSchemes.get(i));
        }
        //bottom
        categoryCellItem = new CategoryCellItem(CategoryCellItem.PaletteScheme.PaletteSchemeSeparator);
        categoryCellItem.setLabel(null);
        cellItems.add(categoryCellItem);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the share item is handled and reported as consumed with true; any other id returns
        // false.
        if (item.getItemId() == R.id.share) {
            // The capture covers the list view the adapter filled.
            Bitmap bitmap = ScreenshotUtils.captureListView(listView);
            ShareUtil.shareImage(getActivity(), bitmap, null);
            return true;
        }
        return false;
    }

    /**
     * itemIds and icons are parallel arrays matched by index. Each listed item gets a white,
     * action-bar-sized icon. The menu must already be inflated, or findItem cannot find the item.
     */
    protected void initShareIcon(Menu menu) {
        final int[] itemIds = {R.id.share};
        IIcon[] icons = {GoogleMaterial.Icon.gmd_share};
        for (int i = 0; i < itemIds.length; i++) {
            MenuItem menuItem = menu.findItem(itemIds[i]);
            IconicsDrawable icon = new IconicsDrawable(_mActivity, icons[i]);
            icon.actionBar();
            icon.color(ContextCompat.getColor(_mActivity, R.color.white));
            menuItem.setIcon(icon);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_detail, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, R.id.toolbar);

        // The key must match the one ColorCategoryController.onGroupClick writes.
        category = (ColorCategory) getArguments().getSerializable("ColorCategory");
        toolbar.setTitle(category.getNameCN());
        toolbar.inflateMenu(R.menu.menu_palette_detail);
        initShareIcon(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(this);

        // For an item id of 3 this gives data/items/s3.json.
        String assetPath = String.format("data/items/s%d.json", category.getItemId());
        try {
            CategoryData categoryData = (CategoryData) AssetLoader.readJson(_mActivity.getAssets(), assetPath, CategoryData.class);
            // Cell items are built only after a successful read; an IOException is printed and the
            // steps below still run.
            buildCellItems(categoryData);
        } catch (IOException e) {
            e.printStackTrace();
        }

        listView.setAdapter(new CategoryCellAdapter(_mActivity, cellItems));
        listView.setDividerHeight(1);
        return attachToSwipeBack(view);
    }

}
