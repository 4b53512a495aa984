/*
 * Shows one palette and keeps it in step with edits. onCreateView takes the Palette from the
 * arguments under "ARGUMENT_PALETTE", binds its colors and registers with EventBus. The update
 * item opens UpdateColorFragment with the palette id and group index. That screen's "fromUpdate"
 * message replaces the palette's colors and rebinds the same views. The share item captures
 * contentContainerView as a bitmap and shares it with the text from getShareText.
 */
package cn.valleria.color.components;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.event.MessageWrap;
import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.palette.PaletteContentFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.asset.ShareUtil;
import app.ui.util.ScreenshotUtils;

public class WorkColorsDetailFragment extends PaletteContentFragment {
    @BindView(R.id.contentContainerView)
    View contentContainerView;
    /**
     * Kept so that onGetMessage can rebind the views created here, not a fresh inflation.
     */
    public View rootView;

    public static WorkColorsDetailFragment newInstance(Bundle bundle) {
        WorkColorsDetailFragment fragment = new WorkColorsDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_work_colors_detail, container, false);
        ButterKnife.bind(this, rootView);
        initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("配色");
        toolbar.inflateMenu(R.menu.detail2_bar);
        toolbar.setOnMenuItemClickListener(this);
        palette = (Palette) getArguments().getSerializable("ARGUMENT_PALETTE");

        // Registered here and unregistered in onDetach, so messages arrive only between those two
        // calls.
        EventBus.getDefault().register(this);
        bindColorViews(rootView);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        Log.d("detailDnDetach","detailDnDetach: --------------------------------------");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.updateOne) {
            // The group index becomes UpdateColorFragment's listIndex and comes back in its
            // message. This branch does not return, so it ends with false.
            getRootFragment().start(UpdateColorFragment.newInstance(palette.getPaletteId(), palette.getGroupIndex()));
        }
        if(id == R.id.shareOne){
            String shareText = getShareText();
            // The capture is taken before sharing, so the image shows the colors as currently
            // displayed.
            Bitmap shareBitmap = ScreenshotUtils.capture(contentContainerView);
            ShareUtil.shareImage(getActivity(), shareBitmap, shareText);
            return true;
        }

        return false;

    }
    // 接收消息  修改后的颜色串
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        String receivedMessage = messageWrap.getContent();
        if ("fromUpdate".equals(messageWrap.getMessage())) {
            //更新Palette colors
            palette.setColors(receivedMessage);
            //更新UI
            bindColorViews(rootView);
        }
    }
}
