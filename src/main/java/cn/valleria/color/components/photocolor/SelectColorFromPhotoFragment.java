/*
 * Decodes the image at the path from its arguments and shows it with the colours PaletteExtractor
 * finds in it, as a five-column grid; the save menu item stores it as a photo work row.
 * onCreateView must run first, because it fills bitmap and colors, which savePhotoWork reads. The
 * adapter gets that same colors list. Saving first has to pass a null-bitmap check and
 * WorkLimitChecker. It then writes the image files and the row, posts EventBus payloads for the
 * folder and, when needed, for copying the full image later, and finally calls pop().
 */
package cn.valleria.color.components.photocolor;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import cn.valleria.color.R;
import cn.valleria.color.adapter.FromPhotoColorAdapter;
import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.utils.PaletteExtractor;
import cn.valleria.color.utils.StringChecker;
import cn.valleria.color.utils.ToastUtil;
import cn.valleria.color.utils.WorkLimitChecker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a picked image with the colours extracted from it; saving stores it as a photo work in the
 * given folder (200x200 thumbnail plus the full image) and refreshes that folder's list.
 */
public class SelectColorFromPhotoFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

    private ImageView imageView;
    private RecyclerView recyclerView;
    private String path;
    private String parentFileId;
    /**
     * Null when decoding failed; the colour list then stays empty and the save menu item is
     * refused.
     */
    private Bitmap bitmap;
    /**
     * Filled once from the decoded bitmap; the adapter shows this same list, and savePhotoWork
     * joins it into the colorStr column.
     */
    private List<String> colors = new ArrayList<>();

    public static SelectColorFromPhotoFragment newInstance(String path, String parentFileId) {
        SelectColorFromPhotoFragment fragment = new SelectColorFromPhotoFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putString("parentFileId", parentFileId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_color_from_photo, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("图片取色");
        toolbar.inflateMenu(R.menu.menu_select_color);
        toolbar.setOnMenuItemClickListener(this);

        imageView = view.findViewById(R.id.select_color_iv);
        recyclerView = view.findViewById(R.id.select_color_rv);

        // Both values come from newInstance; parentFileId goes unchanged into the row and into
        // both event payloads.
        path = getArguments().getString("path");
        parentFileId = getArguments().getString("parentFileId");

        // 1024 bounds the decoded size: a 4000x3000 photo is decoded at inSampleSize 2, about
        // 2000x1500, before palette extraction runs on it.
        bitmap = decodeImage(path, 1024);
        if (bitmap == null) {
            ToastUtil.showToast(getActivity(), "图片读取失败");
        } else {
            imageView.setImageBitmap(bitmap);
            colors.addAll(new PaletteExtractor().extractHexColors(bitmap));
        }

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(new FromPhotoColorAdapter(getActivity(), colors));
        return view;
    }

    /**
     * Decodes the image, halving its size until both sides are below maxSize; null if it cannot be read.
     */
    private Bitmap decodeImage(String imagePath, int maxSize) {
        // A blank path returns null without touching the file system, which the caller reports as
        // a read failure.
        if (StringChecker.isBlank(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated, so even a very large image can be measured.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave a side at or above
        // maxSize. With maxSize 1024 and a 4000x3000 image: 4000/2=2000 >= 1024 gives 2, then
        // 4000/4=1000 and 3000/4=750 are both below, so 2 is kept and each decoded side stays
        // under twice maxSize.
        while (options.outWidth / (inSampleSize * 2) >= maxSize || options.outHeight / (inSampleSize * 2) >= maxSize) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        // The second pass decodes the pixels at that sample size and returns null when the file
        // cannot be decoded.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * Saves the work like the example photo is seeded: the thumbnail under files/bitmapLittlePathImages,
     * the full image under files/bitmapPathImages. A full image of 100 KB or more is copied later by
     * MainActivity ("fromSelectColorNeedUpdatePath"); until then the row points at the thumbnail with
     * pathStatus 1.
     */
    private void savePhotoWork() {
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(getActivity(), SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        // extractThumbnail scales and centre-crops to 200x200, so the thumbnail is square whatever
        // the image's shape.
        String littlePath = dbHelper.saveLittlePathImage(ThumbnailUtils.extractThumbnail(bitmap, 200, 200), "1");
        int pathStatus = 2;
        // saveCompressedPathImage is given the original file path, not the decoded bitmap; a null
        // result selects the deferred copy with pathStatus 1.
        String fullPath = dbHelper.saveCompressedPathImage(path);
        if (fullPath == null) {
            pathStatus = 1;
            fullPath = littlePath;
        }

        // Each colour is followed by a comma, the last one too: two colours give
        // "#112233,#445566," and an empty list gives an empty string.
        StringBuilder colorsStr = new StringBuilder();
        for (String color : colors) {
            colorsStr.append(color);
            colorsStr.append(",");
        }

        // createTime and updateTime get the same epoch-millisecond value on insert.
        Long nowMillis = new Date().getTime();
        ContentValues contentValues = new ContentValues();
        contentValues.put("type", 1);
        contentValues.put("parentFileId", parentFileId);
        contentValues.put("path", fullPath);
        contentValues.put("littlePath", littlePath);
        contentValues.put("colorStr", colorsStr.toString());
        contentValues.put("pathStatus", pathStatus);
        contentValues.put("createTime", nowMillis);
        contentValues.put("updateTime", nowMillis);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The row id returned here is what the deferred-copy payload carries as photoId.
        long photoId = db.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(), null, contentValues);
        db.close();

        // The payload carries the source path and the new row id, so the later copy can point that
        // row at the full image.
        if (pathStatus == 1) {
            ColorPayload updatePathPayload = new ColorPayload();
            Bundle bundle = new Bundle();
            bundle.putString("parentFileId", parentFileId);
            bundle.putString("photoId", String.valueOf(photoId));
            bundle.putString("filePath", path);
            updatePathPayload.setExtras(bundle);
            updatePathPayload.setTitle("fromSelectColorNeedUpdatePath");
            EventBus.getDefault().post(updatePathPayload);
        }

        ColorPayload colorPayload = new ColorPayload();
        // The folder id is part of the title, so a listener can match on the title of the one
        // folder whose list changed.
        colorPayload.setTitle("fromSelectColorFromPhotoFragment" + parentFileId);
        EventBus.getDefault().post(colorPayload);

        ToastUtil.showToast(getActivity(), "保存成功");
        pop();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the save item even when saving is refused, so the click counts as
        // handled; any other item returns false.
        if (item.getItemId() == R.id.action_save) {
            if (bitmap == null) {
                ToastUtil.showToast(getActivity(), "图片读取失败");
                return true;
            }
            // When WorkLimitChecker answers false for "photo_work" with 3, the save stops here
            // with nothing written.
            if (!new WorkLimitChecker(getActivity(), SelectColorFromPhotoFragment.this).checkLimit("photo_work", 3)) {
                return true;
            }
            savePhotoWork();
            return true;
        }
        return false;
    }
}
