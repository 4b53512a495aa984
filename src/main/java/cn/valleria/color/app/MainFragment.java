/*
 * Hosts the app's main screen: a toolbar with a search action above a four-page pager, with a
 * bottom tab bar that drives the pager. onCreateView binds the views, sets up the toolbar and the
 * shared ImageLoader, and then builds the tabs, so initTabs runs only after the binding has filled
 * tabLayout and viewPager. Tapping a tab moves the pager without animation. Each page change comes
 * back through onPageSelected, which syncs the tab highlight, swaps the tab icons and shows that
 * page's title on the toolbar. The titles list is indexed by the same position in the adapter, the
 * tab entries and the toolbar.
 */
package cn.valleria.color.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import app.feedback.FeedbackHelper;

import cn.valleria.color.R;
import cn.valleria.color.category.ColorCategoryController;
import cn.valleria.color.components.photocolor.PalettePhotoColorFragment;
import cn.valleria.color.palette.PaletteGroupController;
import cn.valleria.color.palette.PaletteSearchFragment;
import cn.valleria.color.settings.MoreFragment;
import cn.valleria.kkcore.view.NoScrollViewPager;
import cn.valleria.kkcore.view.TabFragmentAdapter;

import com.blankj.utilcode.util.AppUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.TabEntity;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends SupportFragment implements Toolbar.OnMenuItemClickListener, ViewPager.OnPageChangeListener {
    @BindColor(R.color.textColorFg)
    int toolbarTextColor;
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    /**
     * Indexed by page position, so its order must match the fragment classes and the icon array in
     * initTabs; its size sets how many tabs are built.
     */
    private List<String> titles = Arrays.asList("配色列表",
            "颜色分类",
            "图片颜色",
            "更多");
    private Toolbar toolbar;
    /**
     * Set by setupMenu from the toolbar menu's search item.
     */
    private MenuItem optionsMenuItem;
    private TabFragmentAdapter pagerAdapter;
    /**
     * Filled once by initTabs; updateTabIcons casts each entry back to TabEntity to reach both of
     * its drawables.
     */
    private ArrayList<CustomTabEntity> tabEntries;

    private void initTabs() {
        getResources().getDisplayMetrics();
        List fragmentList = Arrays.asList(
                PaletteGroupController.class,
                ColorCategoryController.class,
                PalettePhotoColorFragment.class,
                MoreFragment.class
        );
        // The adapter gets fragment classes with their titles and uses the child fragment manager,
        // so the pages are managed under this fragment.
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), titles, fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of count minus one (3 for four pages) keeps every page alive once it has been
        // created, so switching tabs does not rebuild pages.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Page changes come back to onPageSelected, which keeps the tab bar and the toolbar title
        // in step with the pager.
        viewPager.addOnPageChangeListener(this);

        tabEntries = new ArrayList<>();
        // The same color tints the selected icons and is set as the selected text color after the
        // loop.
        int baseColor = Color.parseColor("#29a9ff");
        IIcon[] tabIcons = new IIcon[]{
                GoogleMaterial.Icon.gmd_view_column,
                FontAwesome.Icon.faw_tags,
                GoogleMaterial.Icon.gmd_image,
                GoogleMaterial.Icon.gmd_more_horiz,
                GoogleMaterial.Icon.gmd_more_horiz,
        };
        // Builds one tab per title; each tab holds two tinted copies of the same icon, one in the
        // base color for the selected state and one in the tab layout's unselected text color.
        for (int i = 0; i < titles.size(); i++) {
            IconicsDrawable selectedIcon = new IconicsDrawable(_mActivity, tabIcons[i]);
            selectedIcon.actionBar();
            selectedIcon.color(baseColor);

            IconicsDrawable unSelectedIcon = new IconicsDrawable(_mActivity, tabIcons[i]);
            unSelectedIcon.actionBar();
            unSelectedIcon.color(tabLayout.getTextUnselectColor());

            TabEntity tabEntry = new TabEntity(titles.get(i), selectedIcon, unSelectedIcon);
            tabEntries.add(tabEntry);
        }
        tabLayout.setTextSelectColor(baseColor);
        tabLayout.setTabData(tabEntries);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // false switches the page without a scroll animation; the pager then reports the
                // change to onPageSelected.
                viewPager.setCurrentItem(position, false);
            }
        });
        // The pager starts on page 0 without calling onPageSelected, so the first tab's highlight
        // and icons are set here directly.
        tabLayout.setCurrentTab(0);
        updateTabIcons(0);
    }

    /**
     * CommonTabLayout sets its tab icons from resource ids only, so after each tab change the
     * Iconics drawables are put on its icon views here.
     */
    private void updateTabIcons(int position) {
        // Gives the tab at position its selected drawable and every other tab its unselected one;
        // e.g. with position 2, tab 2 gets the base-color icon and tabs 0, 1 and 3 get the
        // unselected tint.
        for (int i = 0; i < tabEntries.size(); i++) {
            TabEntity tabEntry = (TabEntity) tabEntries.get(i);
            tabLayout.getIconView(i).setImageDrawable(i == position ? tabEntry.getSelectedIcon() : tabEntry.getUnselectedIcon());
        }
    }

    /**
     * The bundle is empty but attached, so getArguments returns a bundle rather than null.
     */
    public static MainFragment newInstance() {
        Bundle args = new Bundle();
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only keeps the search item and always returns true; clicks are handled in onMenuItemClick.
     */
    public boolean setupMenu(Menu menu) {
        optionsMenuItem = menu.findItem(R.id.main_search);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Must run before anything reads tabLayout, viewPager or toolbarTextColor, because the
        // binding fills them in.
        ButterKnife.bind(this, view);

        //软键盘弹出时不调整布局
        if (FeedbackHelper.isSoftInputAdjustable(_mActivity)) {
            _mActivity.getWindow()
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        /**初始化toolbar*/
        toolbar = view.findViewById(R.id.toolbar);
        // Starts as the app name; the first page change replaces it with that page's title.
        toolbar.setTitle(AppUtils.getAppName());
        toolbar.setTitleTextColor(toolbarTextColor);
        setupMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(this);

        // Configures the process-wide ImageLoader singleton with default settings each time this
        // view is created, before the pages are set up.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(_mActivity)
                .build();
        ImageLoader.getInstance().init(config);

         /**初始化tabs*/
        initTabs();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the search item is handled: it starts a new search fragment on the Fragmentation
        // stack. Returning false marks every other item as not handled.
        if (menuItem.getItemId() == R.id.main_search) {
            start(new PaletteSearchFragment());
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Needed when the page changes from the pager's side; the tab bar does not follow the
        // pager on its own.
        tabLayout.setCurrentTab(position);
        updateTabIcons(position);
        // The title comes from the same list; e.g. position 3 shows the fourth title.
        toolbar.setTitle(titles.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
