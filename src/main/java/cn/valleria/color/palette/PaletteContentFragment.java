/*
 * Shows one palette in detail. onCreateView reads the Palette from the "ARGUMENT_PALETTE"
 * argument, then bindColorViews paints five swatches and five hex labels and pairs each swatch
 * with its label. The toolbar's share item captures the content container as a bitmap and shares
 * it with getShareText's text. getShareText, setupShareIcon and bindColorViews are protected so
 * subclasses can change them, and a subclass that replaces palette calls refreshContent to
 * repaint.
 */
package cn.valleria.color.palette;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mikepenz.iconics.IconicsDrawable;

import app.asset.ShareUtil;
import app.base.BaseFragment;
import app.ui.util.ScreenshotUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.ui.ColorView;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;

import java.util.ArrayList;
import java.util.List;

public class PaletteContentFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Filled by PaletteContentFragment_ViewBinding; this is the region captured for sharing.
     */
    @BindView(R.id.contentContainer)
    View contentContainerView;

    protected Palette palette;

    /**
     * Arguments may be null here, but onCreateView reads the palette from them, so callers must
     * pass a bundle holding "ARGUMENT_PALETTE".
     */
    public static PaletteContentFragment newInstance(@Nullable Bundle arguments) {
        PaletteContentFragment fragment = new PaletteContentFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_palette_content, container, false);
        ButterKnife.bind(this, contentView);

        this.initToolbar(contentView, R.id.toolbar2);

        this.toolbar.setTitle("配色");        // set up the toolbar

        // add menu items
        this.toolbar.inflateMenu(R.menu.menu_palette_content);
        this.setupShareIcon(this.toolbar.getMenu());
        this.toolbar.setOnMenuItemClickListener(this);

        // Must come before bindColorViews, which reads this.palette.
        this.palette = (Palette) getArguments().getSerializable("ARGUMENT_PALETTE");

        this.bindColorViews(contentView);

        return this.attachToSwipeBack(contentView);
    }

    /**
     * Shows the palette's colours again on the swatches and labels (subclasses change them).
     */
    public void refreshContent() {
        // Without a view, before onCreateView or after the view is destroyed, the call does
        // nothing.
        if (getView() != null) {
            this.bindColorViews(getView());
        }
    }

    protected String getShareText() {
        // Uses the raw getColors string rather than the parsed hex array.
        return "颜色值：" + palette.getColors();
    }

    protected void setupShareIcon(final Menu menu) {
        // Parallel arrays: iconIds[i] gets icons[i], so both must grow together. The menu must
        // also contain every id, or findItem returns null and setIcon cannot be called on it.
        int[] iconIds = {
                R.id.action_share
        };

        IIcon[] icons = {
                GoogleMaterial.Icon.gmd_share,
        };

        for (int i = 0; i < iconIds.length; i++) {
            int iconId = iconIds[i];
            MenuItem menuItem = menu.findItem(iconId);

            IconicsDrawable drawable = new IconicsDrawable(this.context,
                    icons[i]);

            // Sizes the icon for an action bar and tints it with the toolbar text colour.
            drawable.actionBar();
            drawable.color(ContextCompat.getColor(this.context, R.color.toolbar_text));

            menuItem.setIcon(drawable);
        }
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_share) {
            String shareText = this.getShareText();
            // The bitmap is taken at click time, so it shows the swatches as they are currently
            // displayed.
            Bitmap bitmap = ScreenshotUtils.capture(this.contentContainerView);

            ShareUtil.shareImage(this.getActivity(), bitmap, shareText);

            return true;
        }

        // Unhandled items return false so other handlers may take them.
        return false;
    }

    /**
     * Labels are collected first so each swatch can be anchored to the label at the same index.
     * With two colours, slots three to five are INVISIBLE in both rows but are still anchored.
     * Each hex entry must parse with Color.parseColor.
     */
    protected void bindColorViews(View contentView) {
        final String[] hexColors = this.palette.getHexColors();

        List<android.view.View> labels = new ArrayList<>(5);
        labels.add(contentView.findViewById(R.id.labelView1));
        labels.add(contentView.findViewById(R.id.labelView2));
        labels.add(contentView.findViewById(R.id.labelView3));
        labels.add(contentView.findViewById(R.id.labelView4));
        labels.add(contentView.findViewById(R.id.labelView5));

        for (int i = 0; i < labels.size(); i++) {
            TextView label = (TextView) labels.get(i);
            if (hexColors.length > i) {
                label.setVisibility(android.view.View.VISIBLE);
                label.setText(hexColors[i].toUpperCase());
            } else {
                label.setVisibility(android.view.View.INVISIBLE);
            }
        }

        List<ColorView> colorViews = new ArrayList<>(5);
        colorViews.add(contentView.findViewById(R.id.contentColorView1));
        colorViews.add(contentView.findViewById(R.id.contentColorView2));
        colorViews.add(contentView.findViewById(R.id.contentColorView3));
        colorViews.add(contentView.findViewById(R.id.contentColorView4));
        colorViews.add(contentView.findViewById(R.id.contentColorView5));

        for (int i = 0; i < colorViews.size(); i++) {
            ColorView colorView = colorViews.get(i);
            if (hexColors.length > i) {
                colorView.setVisibility(ColorView.VISIBLE);
                colorView.setBackgroundColor(Color.parseColor(hexColors[i]));
            } else {
                colorView.setVisibility(ColorView.INVISIBLE);
            }
            colorView.setAnchorView(labels.get(i));
        }
    }
}
