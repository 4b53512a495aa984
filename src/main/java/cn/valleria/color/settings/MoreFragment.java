/*
 * Builds the More tab: a rounded logo, a membership cell that shows a purchased label when ads are
 * disabled, a colored toolbar, and cells that open other screens. ButterKnife.bind fills the view
 * fields and toolbarTextColor and wires the five click methods, so it must run before any of them
 * is used. Each navigation click creates a new fragment instance and starts it through
 * getRootFragment().
 */
package cn.valleria.color.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.base.BaseFragment;
import app.feedback.FeedbackFragment;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import cn.valleria.color.R;
import cn.valleria.color.app.MainApplication;
import cn.valleria.color.utils.TermsLauncher;
import cn.valleria.color.components.ColorConverterFragment;
import cn.valleria.color.components.MyWorksFragment;
import cn.valleria.kkcore.view.KKListViewCell;

public class MoreFragment extends BaseFragment {

    @BindView(R.id.purchaseMemberCell)
    KKListViewCell purchaseMemberCell;
    @BindView(R.id.feedbackCell)
    KKListViewCell feedbackCell;
    @BindView(R.id.logoImageView)
    ImageView logoImageView;
    /**
     * Looked up by id in onCreateView rather than bound by ButterKnife.
     */
    private Toolbar moreToolbar;
    @BindColor(R.color.toolbar_text_color)
    int toolbarTextColor;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this, rootView);

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.displayer(new RoundedBitmapDisplayer(24));
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.app_icon, logoImageView, options);

        // The cast throws ClassCastException unless the application object is a MainApplication.
        MainApplication app = (MainApplication) getContext().getApplicationContext();
        // The purchased state is read once per view creation, so the detail text only changes when
        // the view is built again.
        String detailText = "";
        if (app.isAdDisabled()) {
            detailText = "已购买";
        }
        purchaseMemberCell.getDetailTextView().setText(detailText);

        moreToolbar = rootView.findViewById(R.id.toolbar5);
        moreToolbar.setTitle("更多");
        // toolbarTextColor was resolved by the binding during ButterKnife.bind, so this line
        // depends on that call having run first.
        moreToolbar.setTitleTextColor(toolbarTextColor);

        return rootView;
    }

    @OnClick(R.id.purchaseMemberCell)
    void didMemberCellClicked() {
        // Membership goes through TermsLauncher with this fragment as host, not through a new
        // fragment on the root stack.
        TermsLauncher.openTerms(this);
    }

    @OnClick(R.id.feedbackCell)
    void didFeedbackCellClicked() {
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        getRootFragment().start(feedbackFragment);
    }

    @OnClick(R.id.colorMyWorksCell)
    void didColorMyWorksCellClicked() {
        getRootFragment().start(new MyWorksFragment());
    }

    @OnClick(R.id.imageConverterCell)
    void didColorConverterCellClicked() {
        getRootFragment().start(new ColorConverterFragment());
    }

    @OnClick(R.id.aboutCell)
    void didAboutCellClicked() {
        getRootFragment().start(new AboutFragment());
    }

}
