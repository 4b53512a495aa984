/*
 * The first tab, listing palette groups read from data/groups.json in the assets. Loading waits
 * for privacy consent. If the policy is already accepted when the view is built, the groups load
 * at once; otherwise the fragment registers with ColorPrivacyManager and loads them in
 * onPolicyAccepted, and each onSupportVisible asks the manager to show its dialog if needed. The
 * toolbar menu starts the search screen or the favorites list on the root fragment. A group click
 * starts PaletteItemListFragment on the parent fragment, with the group under
 * "ARGUMENT_PALETTE_GROUP".
 */
package cn.valleria.color.palette;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.asset.AssetLoader;
import app.base.BaseFragment;
import app.base.PermissionActivity;
import app.base.privacy.PrivacyManager;

import butterknife.BindColor;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.components.ColorPrivacyManager;
import cn.valleria.color.model.base.ColorGroup;
import cn.valleria.color.model.base.PaletteGroup;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PaletteGroupController extends BaseFragment
        implements PaletteGroupListAdapter.OnGroupClickListener, PrivacyManager.PrivacyListener,
        Toolbar.OnMenuItemClickListener {

    @BindColor(R.color.toolbar_text)
    int toolbarTextColor;

    private Toolbar groupToolbar;

    private View rootView;

    private List<PaletteGroup> groups;

    /**
     * Assigned in onCreateView, which therefore must run before onSupportVisible and onDestroy use
     * it.
     */
    private ColorPrivacyManager colorManager;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The consent dialog shows over the first tab until the current policy is accepted.
        colorManager.checkAndShow(this);
    }

    @Override
	public void onAllPermissionsGranted() {
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View contentView;

        // The first view is kept and returned on later calls, detached from its old parent first,
        // so the loading branch below runs once per instance.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }

            return rootView;
        }

        contentView = inflater.inflate(R.layout.fragment_palette_group, container, false);

        rootView = contentView;

        colorManager = ColorPrivacyManager.getInstance();

        if (colorManager.hasAcceptedPolicy()) {
            this.loadGroups();
        } else {
            colorManager.addListener(this);
        }

        // Fills toolbarTextColor, which the title colour below reads, so this call must stay
        // before setTitleTextColor.
        ButterKnife.bind(this, contentView);

        Toolbar toolbar = contentView.findViewById(R.id.toolbar);

        toolbar.setTitle("颜色列表");
        toolbar.setTitleTextColor(toolbarTextColor);

        toolbar.inflateMenu(R.menu.menu_palette_group);


        this.groupToolbar = toolbar;

        this.groupToolbar.setOnMenuItemClickListener(this);

        return contentView;
    }

    /**
     * Reads this.rootView, so it can run only after onCreateView has stored the view.
     */
    private void loadGroups() {
        ListView listView = this.rootView.findViewById(R.id.list_view2);
        listView.setDividerHeight(1);

        // load data from assets
        try {
            // On IOException, groups keeps its previous value, which is null on the first load,
            // and that value is passed to setGroups as it is.
            groups = Arrays.asList((PaletteGroup[]) AssetLoader.readJson(this.getActivity().getAssets(), "data/groups.json", PaletteGroup[].class));
        } catch (IOException e) {
            // do nothing
        }

        PaletteGroupListAdapter listAdapter = new PaletteGroupListAdapter(this.getActivity());

        listAdapter.setGroups(groups);
        listAdapter.setIndentDp(35);
        listAdapter.setOnGroupClickListener(this);

        listView.setAdapter(listAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the shared manager from calling back into this destroyed
        // fragment.
        colorManager.removeListener(this);
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();
        if (menuItemId == R.id.action_search) {
            this.getRootFragment().start(new PaletteSearchFragment());

            return true;
        } else if (menuItemId == R.id.action_favorite) {
            this.getRootFragment().start(new FavoriteListController());

            return false;
        }

        return false;
    }

    @Override
    public void onGroupClick(final ColorGroup group) {
		if (!PermissionActivity.checkPermission(this.getActivity())) {
			return;
		}

        Bundle data = new Bundle();
        data.putSerializable("ARGUMENT_PALETTE_GROUP", group);

        // Requires this fragment to be a child of a SupportFragment, unlike the menu actions,
        // which use getRootFragment.
        SupportFragment hostFragment = (SupportFragment) this.getParentFragment();
        hostFragment.start(PaletteItemListFragment.newInstance(data));
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        Activity activity = this.getActivity();
        // Rebuilds the options menu when the tab becomes visible and is attached to an activity.
        if (isVisibleToUser && activity != null) {
            activity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onPolicyAccepted(final int result) {
        this.loadGroups();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }
}
