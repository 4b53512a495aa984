/*
 * Shows one stored photo with its list of colors, and offers routes to other color tools.
 * newInstance packs the photo id, file path, comma-separated color string and parent file id into
 * the arguments. onCreateView reads them back, loads the image with Glide, and fills a five-column
 * grid from the split color string. Taps on the image, the finger text and the screenshot text
 * open PhotoViewFragment, FingerGetColorFragment or ScreenshotGetColorFragment on the root
 * fragment, each with the same path. The toolbar menu opens MyColorWorksFragment for the photo id.
 */
package cn.valleria.color.components.photocolor;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.color.R;
import cn.valleria.color.adapter.FromPhotoColorAdapter;
import cn.valleria.color.utils.PaletteExtractor;
import cn.valleria.color.ui.ListDividerFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PhotoColorDetailFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.image_for_extract)
    ImageView imageView;

    @BindView(R.id.recyclerview_from_photo)
    RecyclerView recyclerView;

    public FromPhotoColorAdapter photoColorAdapter;

    @BindView(R.id.text_view_finger)
    TextView textViewFinger;

    @BindView(R.id.text_view_screenshot)
    TextView textViewScreenshot;

    /**
     * Kept as a field because the screenshot click handler reads it after onCreateView returns.
     */
    private String parentFileId;
    private String photoId;
    /**
     * The Long parent id is stored as text; String.valueOf turns a null Long into the string
     * "null" rather than failing.
     */
    public static PhotoColorDetailFragment newInstance(String photoId, String filePath, String colorStrs, Long parentFileId) {
        PhotoColorDetailFragment fragment = new PhotoColorDetailFragment();
        Bundle args = new Bundle();
        // The key "parentFiledId" must match the one read in onCreateView exactly, spelling
        // included.
        args.putString("parentFiledId", String.valueOf(parentFileId));
        args.putString("photoId", photoId);
        args.putString("path", filePath);
        // Colors travel as one comma-separated string; onCreateView splits it back into a list.
        args.putString("colorStr", colorStrs);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_color_detail, container, false);
        ButterKnife.bind(this, rootView);
        this.initToolbar(rootView, R.id.toolbar);
        toolbar.setTitle("照片详情");
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.menu_photo_color_detail);

        RequestOptions options = new RequestOptions();
        // Glide's option methods change this same options object, so the result of the chain need
        // not be kept: the image skips the memory cache but is cached on disk.
        options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);
        String path = getArguments().getString("path");
        String colorStrs = getArguments().getString("colorStr");
        photoId = getArguments().getString("photoId");
        parentFileId = getArguments().getString("parentFiledId");
        List<String> colorList = new ArrayList();
        // A string "#FF0000,#00FF00" yields two entries, and an empty string yields one empty
        // entry. colorStr must not be null, or split throws.
        String[] colorValues = colorStrs.split(",");
        for(String color : colorValues) {
            colorList.add(color);
        }
        RequestBuilder<Drawable> drawableRequest = Glide.with(PhotoColorDetailFragment.this.getActivity()).load(path);
        drawableRequest.apply(options);
        drawableRequest.into(imageView);
        // Five colors per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PhotoColorDetailFragment.this.getActivity(),5);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // path is an effectively final local, so the listener can capture it after
                // onCreateView has finished.
                getRootFragment().start(PhotoViewFragment.newInstance(path));
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = ListDividerFactory.createDivider(PhotoColorDetailFragment.this.getActivity());
        recyclerView.addItemDecoration(itemDecoration);
        new PaletteExtractor().loadAndExtract(path, this.getActivity());
        photoColorAdapter = new FromPhotoColorAdapter(this.getActivity(),colorList);
        photoColorAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(photoColorAdapter);
        textViewFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRootFragment().start(FingerGetColorFragment.newInstance(path));
            }
        });
        textViewScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // parentFileId goes first, matching the order of
                // ScreenshotGetColorFragment.newInstance's parameters.
                getRootFragment().start(ScreenshotGetColorFragment.newInstance(parentFileId,path));
            }
        });

        return rootView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Only the menu item with id "here" is handled; any other item is ignored.
        if(menuItem.getItemId() == R.id.here) {
            this.getRootFragment().start(MyColorWorksFragment.newInstance(photoId));
        }
        // Returns false for every item, including the one it handled.
        return false;
    }

}
