/*
 * Lists the photo color works and subfolders of one folder, read from two SQLite tables, and lets
 * the user add to it. New works come from the gallery, the camera or a browser, and new subfolders
 * from a name dialog. The folder ID comes from the "FileId" argument. It scopes every query and is
 * appended to the event keys, so a fragment reloads only on messages meant for its own folder.
 * loadPhotoWorks appends subfolders into photoWorkFiles, then works into photoWorks, then puts the
 * subfolders at the front. Because it only appends, every reload clears both lists first.
 * Parcelable support writes and reads the string fields in one fixed order.
 */
package cn.valleria.color.components.photocolor;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.MenuCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;

import cn.valleria.color.R;
import cn.valleria.color.adapter.PalettePhotoColorAdapter;
import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.PhotoWorkFile;
import cn.valleria.color.model.entity.PhotoWorks;
import cn.valleria.color.ui.ListDividerFactory;
import cn.valleria.color.utils.FilePathUtils;
import cn.valleria.color.utils.ImageNameGenerator;
import cn.valleria.color.utils.StringChecker;
import cn.valleria.color.utils.ToastUtil;
import cn.valleria.color.utils.WorkLimitChecker;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilePhotoColorFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, Parcelable {
    /**
     * Rebuilds the fragment through the Parcel constructor, which restores only the string fields;
     * views and lists are not restored.
     */
    public static final Parcelable.Creator<FilePhotoColorFragment> CREATOR = new Parcelable.Creator<FilePhotoColorFragment>() {
        @Override
        public FilePhotoColorFragment createFromParcel(Parcel source) {
            return new FilePhotoColorFragment(source);
        }

        @Override
        public FilePhotoColorFragment[] newArray(int size) {
            return new FilePhotoColorFragment[size];
        }
    };
    @BindView(R.id.recycler_view_work_file)
    RecyclerView recyclerViewWorkFile;
    @BindView(R.id.null_data_info)
    TextView nullDataInfo;
    /**
     * This list is the one object handed to the adapter in onCreateView. It is changed in place so
     * notifyDataSetChanged shows the updates.
     */
    private List<PhotoWorks> photoWorks = new ArrayList<>();
    /**
     * Subfolders of the current folder, filled by loadWorkFiles and then merged into photoWorks.
     */
    private List<PhotoWorkFile> photoWorkFiles = new ArrayList<>();
    private InputConfirmPopupView inputPopup;

    private String parentFolderId;
    private PalettePhotoColorAdapter photoColorAdapter;
    private String pickedImagePath;
    /**
     * These start unsuffixed and get the folder ID appended in onCreateView. onGetMessage compares
     * them with the payload title.
     */
    private String selectColorKey = "fromSelectColorFromPhotoFragment";
    private String createFileKey = "createPhotoWorksFile";
    private String updatePathKey = "fromSelectColorNeedUpdatePath";
    private String transferFolderKey = "transferPhotoFolder";
    private String transferTargetKey = "transferPhotoFolderTarget";
    /**
     * Set by capturePhoto and read back when the camera result (request code 2) arrives.
     */
    private String tempPhotoPath;
    /**
     * Captured in onCreateView and used for reloads triggered by events and by the folder dialog.
     */
    private FragmentActivity activity;

    public FilePhotoColorFragment() {
    }

    /**
     * 获取图片
     */
    private void pickImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setAction(Intent.ACTION_PICK);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 1 routes the chosen image to the first case in onActivityResult.
        startActivityForResult(intentFromGallery, 1);
    }

    //加载文件
    private void loadWorkFiles(FragmentActivity hostActivity) {
        // Uses hostActivity when given and getActivity() otherwise. Both open the same database
        // name and version.
        ColorDatabaseHelper2 dbHelper = hostActivity == null ? new ColorDatabaseHelper2(getActivity(), SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion()) : new ColorDatabaseHelper2(hostActivity, SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows are subfolders whose parentId equals this folder, newest updateTime first. They are
        // appended without clearing photoWorkFiles.
        Cursor cursor = db.query(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null, " parentId = ? ", new String[]{parentFolderId}, null, null, "updateTime desc");

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                PhotoWorkFile photoWorkFile = new PhotoWorkFile();
                Long fileId = cursor.getLong(cursor.getColumnIndex("fileId"));
                String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                Long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
                Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

                // Columns go into setters with other names: fileName into filePath, parentId into
                // createTime, createTime into updateTime, updateTime into fileSize. The merge in
                // loadPhotoWorks reads workId, createTime and filePath, so both sides must change
                // together.
                photoWorkFile.setWorkId(fileId);
                photoWorkFile.setFilePath(fileName);
                photoWorkFile.setCreateTime(parentId);
                photoWorkFile.setUpdateTime(createTime);
                photoWorkFile.setFileSize(updateTime);
                photoWorkFiles.add(photoWorkFile);
            }
        }
        cursor.close();
        db.close();
    }

    /**
     * The name and ID are stored under the "fileName" and "FileId" keys that onCreateView reads
     * back.
     */
    public static FilePhotoColorFragment newInstance(String folderId, String folderName) {
        FilePhotoColorFragment fragment = new FilePhotoColorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fileName", folderName);
        bundle.putString("FileId", folderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field means changing
     * both.
     */
    protected FilePhotoColorFragment(Parcel in) {
        this.parentFolderId = in.readString();
        this.pickedImagePath = in.readString();
        this.selectColorKey = in.readString();
        this.createFileKey = in.readString();
        this.updatePathKey = in.readString();
        this.transferFolderKey = in.readString();
        this.transferTargetKey = in.readString();
        this.tempPhotoPath = in.readString();
    }

    /**
     * 启动相机
     */
    private void capturePhoto() {
        // 创建用来截取相机作为返回值的intent
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 读取 ApplicationCache Dir 目录
        String cacheRootPath = getActivity().getCacheDir().getPath();

        // 定义图片的文件名
        final String photoFileName = ImageNameGenerator.getInstance().nextImageName();
        // 创建缓存目录
        String cacheDirPath = cacheRootPath + "/" + "tempTakePhoto";
        File cacheDirFile = new File(cacheRootPath, "tempTakePhoto");
        if (!cacheDirFile.exists()) {
            try {
                cacheDirFile.mkdir();
                cacheDirFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The photo path sits inside the tempTakePhoto cache directory built above, under a
        // generated file name.
        tempPhotoPath = cacheDirPath + "/" + photoFileName;
        File targetFile = new File(tempPhotoPath);
        // 通过缓存目录创建imageURI
        Uri imageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", targetFile);
        // The camera writes the full photo to this URI, so the result intent carries no data.
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intentFromCapture, 2);
    }

    public void loadPhotoWorks(FragmentActivity hostActivity) {

        // Subfolders are read first because the merge below needs photoWorkFiles filled.
        loadWorkFiles(hostActivity);


        ColorDatabaseHelper2 dbHelper = hostActivity == null ? new ColorDatabaseHelper2(getActivity(), SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion()) : new ColorDatabaseHelper2(hostActivity, SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only rows with type 1 in this folder are read, newest updateTime first.
        Cursor cursor = db.query(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(), null, " type= ? and parentFileId = ? ", new String[]{"1", parentFolderId}, "", "", "updateTime desc");

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                PhotoWorks works = new PhotoWorks();
                Long photoId = cursor.getLong(cursor.getColumnIndex("photoId"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                Long parentFileId = cursor.getLong(cursor.getColumnIndex("parentFileId"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String littlePath = cursor.getString(cursor.getColumnIndex("littlePath"));
                String colorStr = cursor.getString(cursor.getColumnIndex("colorStr"));
                int pathStatus = cursor.getInt(cursor.getColumnIndex("pathStatus"));
                Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

                // As with folders, columns go into setters with other names: photoId to workId,
                // type to status, parentFileId to createTime, path to description, littlePath to
                // filePath, colorStr to thumbnailPath, pathStatus to viewCount, createTime to
                // deleteTime, updateTime to lastSyncTime.
                works.setWorkId(photoId);
                works.setStatus(type);
                works.setCreateTime(parentFileId);
                works.setDescription(path);
                works.setFilePath(littlePath);
                works.setThumbnailPath(colorStr);
                works.setViewCount(pathStatus);
                works.setDeleteTime(createTime);
                works.setLastSyncTime(updateTime);
                photoWorks.add(works);
            }
        }

        //合并photoWorkFiles到photoWorks
        if (photoWorkFiles.size() > 0) {
            // Inserting at index i keeps folders in query order ahead of all works. For example,
            // folders A, B and works W1, W2 give A, B, W1, W2. Folder entries carry status 2, the
            // folder ID in updateTime, its parent in userId and its name in title.
            for (int i = 0; i < photoWorkFiles.size(); i++) {
                PhotoWorks folderWorks = new PhotoWorks();
                folderWorks.setUpdateTime(photoWorkFiles.get(i).getWorkId());
                folderWorks.setUserId(photoWorkFiles.get(i).getCreateTime());
                folderWorks.setStatus(2);
                folderWorks.setTitle(photoWorkFiles.get(i).getFilePath());
                photoWorks.add(i, folderWorks);
            }
        }

        // The empty-state label shows only when there are neither folders nor works.
        photoColorAdapter.notifyDataSetChanged();
        if (photoWorks.size() < 1) {
            nullDataInfo.setVisibility(View.VISIBLE);
        } else {
            nullDataInfo.setVisibility(View.GONE);
        }
        cursor.close();
        db.close();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled gallery pick returns no intent, and nothing happens.
                if (data == null) {
                    return;
                }

                // 得到图片的路径
                Uri imageUri = data.getData();

                // Turns the content URI into a file path. A null or empty path stops here.
                pickedImagePath = FilePathUtils.getPath(getActivity(), imageUri);
                if (TextUtils.isEmpty(pickedImagePath)) {
                    return;
                }
                // Opens color selection for the picked file, passing this folder's ID.
                getRootFragment().start(SelectColorFromPhotoFragment.newInstance(pickedImagePath, parentFolderId));
                break;
            case 2:
                // 拍照结果写入 tempPhotoPath，返回的 data 为空；取消拍照时没有照片
                if (resultCode != Activity.RESULT_OK || data != null) {
                    return;
                }
                // Opens color selection on the photo the camera wrote to tempPhotoPath.
                getRootFragment().start(SelectColorFromPhotoFragment.newInstance(tempPhotoPath, parentFolderId));
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_photo_color, container, false);

        // Arguments must be present, as newInstance sets them. The folder ID may still be null,
        // which leaves the keys unsuffixed.
        parentFolderId = getArguments().getString("FileId");
        // Registers for ColorPayload events delivered on the main thread to onGetMessage, until
        // onDestroyView.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this, view);

        initToolbar(view, R.id.toolbar);

        String title = getArguments().getString("fileName");
        toolbar.setTitle(title);

        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.menu_photo_color_toolbar);
        MenuCompat.setGroupDividerEnabled(toolbar.getMenu(), true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewWorkFile.setLayoutManager(layoutManager);
        recyclerViewWorkFile.addItemDecoration(ListDividerFactory.createDivider(getContext()));

        // The adapter gets the same photoWorks list object and this fragment.
        photoColorAdapter = new PalettePhotoColorAdapter(getActivity(), photoWorks, null, this);
        recyclerViewWorkFile.setAdapter(photoColorAdapter);

        // A folder ID of "12" makes, for example, "createPhotoWorksFile12", so events for other
        // folders are ignored.
        if (parentFolderId != null) {
            selectColorKey = "fromSelectColorFromPhotoFragment" + parentFolderId;
            createFileKey = "createPhotoWorksFile" + parentFolderId;
            updatePathKey = "fromSelectColorNeedUpdatePath" + parentFolderId;
            transferFolderKey = "transferPhotoFolder" + parentFolderId;
            transferTargetKey = "transferPhotoFolderTarget" + parentFolderId;
        }

        //加载历史数据
        loadPhotoWorks(null);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView. Without it, EventBus keeps delivering to a
        // fragment whose views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 收到与当前文件夹对应的消息后重新加载列表
     *
     * @param colorPayload 消息内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ColorPayload colorPayload) {
        // Each matching key clears both lists before reloading, because both loaders only append.
        // The prefixes differ, so one title matches at most one key.
        if (selectColorKey.equals(colorPayload.getTitle())) {
            photoWorkFiles.clear();
            photoWorks.clear();
            loadPhotoWorks(activity);
        }
        if (createFileKey.equals(colorPayload.getTitle())) {
            photoWorkFiles.clear();
            photoWorks.clear();
            loadPhotoWorks(activity);
        }
        if (transferFolderKey.equals(colorPayload.getTitle())) {
            photoWorkFiles.clear();
            photoWorks.clear();
            loadPhotoWorks(activity);
        }
        if (transferTargetKey.equals(colorPayload.getTitle())) {
            photoWorkFiles.clear();
            photoWorks.clear();
            loadPhotoWorks(activity);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        //检查工作量限制
        if (!new WorkLimitChecker(getActivity(), FilePhotoColorFragment.this).checkLimit("photo_work", 3))
            return true;
        // Reached only when the work limit check passes. Otherwise the click is consumed and
        // nothing opens.
        if (menuItem.getItemId() == R.id.action_import_gallery) {
            // 申请读取文件权限
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Without read permission this only requests it, with request code 1, and does not
                // open the gallery.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                pickImageFromGallery();
            }
        }

        if (menuItem.getItemId() == R.id.action_shoot_photo) {

            // The camera path checks the same read-storage permission as the gallery path before
            // launching.
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                capturePhoto();
            }
        }

        if (menuItem.getItemId() == R.id.action_add_folder) {
            // The popup neither closes on an outside touch nor closes itself on confirm. A blank
            // name shows a toast and keeps it open, and only a non-blank name dismisses it.
            XPopup.Builder builder = new XPopup.Builder(getContext());
            builder.dismissOnTouchOutside(false);
            builder.autoOpenSoftInput(true);
            builder.popupAnimation(PopupAnimation.ScaleAlphaFromCenter);
            builder.autoDismiss(false);
            inputPopup = builder.asInputConfirm("新建文件夹", "", "", "输入名称",
                    new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String content) {
                            if (StringChecker.isBlank(content)) {
                                ToastUtil.showToast(getActivity(), "名称不能为空");
                            } else {
                                inputPopup.dismiss();
                                ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(getActivity(),
                                        SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(), null,
                                        SQLiteConstant.SQL_VERSION.getVersion());
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                // The two timestamps come from separate Date objects, so they can
                                // differ by a millisecond.
                                Long currentTime = new Date().getTime();
                                Long updateTime = new Date().getTime();
                                ContentValues values = new ContentValues();
                                values.put("fileName", content);
                                // The new folder's parent is the current folder, so it appears in
                                // this list on reload.
                                values.put("parentId", parentFolderId);
                                values.put("createTime", currentTime);
                                values.put("updateTime", updateTime);
                                // After the insert, both lists are cleared and reloaded so the new
                                // folder shows among the folders at the top.
                                db.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null, values);
                                db.close();
                                photoWorkFiles.clear();
                                photoWorks.clear();
                                loadPhotoWorks(activity);
                            }
                        }
                    },
                    null, R.layout.my_input_confirm_popup_view);
            inputPopup.show();
        }
        if (menuItem.getItemId() == R.id.action_import_browser) {
            // The browser import screen receives this fragment and the folder ID.
            getRootFragment().start(GetPhotoFromBrowserFragment.newInstance(null, FilePhotoColorFragment.this, parentFolderId));
        }

        // Returns true for every item, including ones matched by no branch above.
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor.
        dest.writeString(this.parentFolderId);
        dest.writeString(this.pickedImagePath);
        dest.writeString(this.selectColorKey);
        dest.writeString(this.createFileKey);
        dest.writeString(this.updatePathKey);
        dest.writeString(this.transferFolderKey);
        dest.writeString(this.transferTargetKey);
        dest.writeString(this.tempPhotoPath);
    }
}
