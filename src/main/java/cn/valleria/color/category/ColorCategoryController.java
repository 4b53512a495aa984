/*
 * Lists the color categories: four built-in common categories, then a separator, then the
 * categories read from data/category.json, all in one PaletteGroupListAdapter. The root view is
 * inflated once and reused across onCreateView calls. The list is filled lazily the first time the
 * fragment becomes visible, so onCreateView must have run before, because loadCategories reads
 * rootView. Clicking a group opens ColorListFragment for a common category or
 * CategoryDetailFragment for a ColorCategory, started through the parent fragment.
 */
package cn.valleria.color.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;
import app.base.PermissionActivity;
import app.asset.AssetLoader;

import butterknife.BindColor;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.model.base.ColorCategory;
import cn.valleria.color.model.base.ColorGroup;
import cn.valleria.color.model.base.CommonColorCategory;
import cn.valleria.color.palette.PaletteGroupListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class ColorCategoryController extends BaseFragment implements PaletteGroupListAdapter.OnGroupClickListener {

    /**
     * Stays null until loadCategories runs; onSupportVisible treats null as not yet loaded, so the
     * list is built once.
     */
    private List<ColorCategory> categories;
    private List<CommonColorCategory> commonCategories;
    /**
     * Filled by ButterKnife.bind in onCreateView and used as the toolbar title color.
     */
    @BindColor(R.color.white)
    int toolbarTextColor;

    private View rootView;
    private Toolbar categoryToolbar;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (categories == null) {
            loadCategories();
        }
    }

    private void loadCategories() {
        ListView listView = rootView.findViewById(R.id.listView);
        listView.setDividerHeight(1);

        try {
            // Arrays.asList wraps the parsed array in a fixed-size list.
            categories = Arrays.asList((ColorCategory[]) AssetLoader.readJson(getActivity().getAssets(), "data/category.json", ColorCategory[].class));
        } catch (IOException e) {
        }
        // The capacity of 4 matches the four common categories added below.
        commonCategories = new ArrayList<>(4);

        CommonColorCategory traditionalCategory = new CommonColorCategory("中国传统颜色", "#FFB3A7", "data/common/traditional.json");
        CommonColorCategory paintingCategory = new CommonColorCategory("中国国画色彩", "#1685A9", "data/common/china_painting_color.json");
        CommonColorCategory colorTableCategory = new CommonColorCategory("颜色表大全", "#78A355", "data/common/color_list.json");
        CommonColorCategory cnEnCategory = new CommonColorCategory("颜色中英名称", "#4169E1", "data/common/cn_en.json");
        commonCategories.add(traditionalCategory);
        commonCategories.add(paintingCategory);
        commonCategories.add(colorTableCategory);
        commonCategories.add(cnEnCategory);

        // A raw List, because it mixes CommonColorCategory items, one GroupSeparator and
        // ColorCategory items; the order of the adds is the display order.
        List groups = new ArrayList<>(commonCategories);
        groups.add(new PaletteGroupListAdapter.GroupSeparator());
        groups.addAll(categories);

        PaletteGroupListAdapter adapter = new PaletteGroupListAdapter(getActivity());
        adapter.setGroups(groups);
        adapter.setOnGroupClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //设置onCreateOptionsMenu在ColorCategoryController中生效
        setHasOptionsMenu(true);
    }

    @Override
    public void onGroupClick(ColorGroup group) {
        // Without the permission the click does nothing.
        if (!PermissionActivity.checkPermission(_mActivity)) {
            return;
        }
        BaseFragment fragment;
        // The new fragment is started on the parent fragment, which must be a SupportFragment for
        // this cast to hold.
        SupportFragment parentFragment = (SupportFragment) getParentFragment();
        Bundle arguments = new Bundle();
        if (group instanceof CommonColorCategory) {
            // Each key matches the one the target fragment's onCreateView reads back.
            arguments.putSerializable("CommonColorCategory", group);
            fragment = ColorListFragment.newInstance(arguments);
        } else if (group instanceof ColorCategory) {
            arguments.putSerializable("ColorCategory", group);
            fragment = CategoryDetailFragment.newInstance(arguments);
        } else {
            // Any other group, such as the separator, opens nothing.
            return;
        }
        parentFragment.start(fragment);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Rebuilds the activity's options menu whenever this page becomes visible, so the menu
            // matches this fragment.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            // A cached view may still sit in an earlier container; Android refuses to add a view
            // that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            rootView = inflater.inflate(R.layout.fragment_category_list, container, false);
            // Binding comes before setTitleTextColor, because it is the binding that fills
            // toolbarTextColor.
            ButterKnife.bind(this, rootView);
            categoryToolbar = rootView.findViewById(R.id.toolbar_category);
            categoryToolbar.setTitle("颜色分类");
            categoryToolbar.setTitleTextColor(toolbarTextColor);
        }
        return rootView;
    }

}
