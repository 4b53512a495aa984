/*
 * Main screen for photo colour work. It lists folders and works stored in SQLite whose parent id
 * is "1", newest update first, with folders ahead of works. Its menu offers picking a gallery
 * image, taking a photo, creating a folder, or receiving an image through
 * GetPhotoFromBrowserFragment, and each image path goes to SelectColorFromPhotoFragment with
 * folder id "1". The list is rebuilt (both lists cleared, then loadPhotoWorks) when the fragment
 * becomes visible, after a folder insert, and when an EventBus ColorPayload whose title matches a
 * key arrives. It is Parcelable so it can travel in GetPhotoFromBrowserFragment's arguments, and
 * only plain fields go into the parcel.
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

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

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

import com.lxj.xpopup.XPopup;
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

public class PalettePhotoColorFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener, Parcelable {
    public PalettePhotoColorFragment() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change to one requires
     * the same change to the other.
     */
    protected PalettePhotoColorFragment(Parcel in) {
        toolbarTextColor = in.readInt();
        needReload = in.readByte() != 0;
        selectedPath = in.readString();
        fromSelectKey = in.readString();
        createFileKey = in.readString();
        needUpdatePathKey = in.readString();
        transferFolderKey = in.readString();
        transferFolderTargetKey = in.readString();
        cameraPhotoPath = in.readString();
    }

    public static final Creator<PalettePhotoColorFragment> CREATOR = new Creator<PalettePhotoColorFragment>() {
        @Override
        public PalettePhotoColorFragment createFromParcel(Parcel in) {
            return new PalettePhotoColorFragment(in);
        }

        @Override
        public PalettePhotoColorFragment[] newArray(int size) {
            return new PalettePhotoColorFragment[size];
        }
    };

    private Toolbar photoToolbar;

    @BindView(R.id.used_works_list)
    RecyclerView recyclerViewWorks;

    @BindView(R.id.null_data_info)
    TextView nullDataInfo;

    private PalettePhotoColorAdapter adapter;

    /**
     * Set in onCreateView. The database helpers in the load methods receive it, so loading has to
     * happen after the view is created.
     */
    private FragmentActivity activity;

    /**
     * The adapter receives this same list object. The code clears and refills it rather than
     * reassigning it, so notifyDataSetChanged shows the new contents.
     */
    private List<PhotoWorks> worksList = new ArrayList<>();

    /**
     * Folder rows filled by loadPhotoFiles and then copied into worksList as folder entries.
     */
    private List<PhotoWorkFile> fileList = new ArrayList<>();

    /**
     * While false, onSupportVisible reloads both lists every time the fragment is shown.
     */
    private boolean needReload = false;

    /**
     * Compared against ColorPayload titles in onGetMessage. onCreateView appends "1" to each key,
     * giving for example "createPhotoWorksFile1".
     */
    private String fromSelectKey = "fromSelectColorFromPhotoFragment";

    private String createFileKey = "createPhotoWorksFile";

    private String needUpdatePathKey = "fromSelectColorNeedUpdatePath";

    private String transferFolderKey = "transferPhotoFolder";

    private String transferFolderTargetKey = "transferPhotoFolderTarget";

    @BindColor(R.color.toolbar_text)
    int toolbarTextColor;

    private String selectedPath;

    /**
     * Set by takePhoto before the camera opens and read when a result with request code 2 comes
     * back. It is kept in the parcel.
     */
    private String cameraPhotoPath;

    private InputConfirmPopupView inputPopup;

    /**
     * Request code 1 routes the result to the gallery branch of onActivityResult.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Appends every folder row with parentId 1 to fileList, newest update first. Callers clear
     * fileList first; otherwise rows would be added twice.
     */
    private void loadPhotoFiles() {
        SQLiteDatabase db;

        SQLiteConstant photoTable = SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE;
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(activity, photoTable.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        db = dbHelper.getWritableDatabase();

        Cursor cursor = db.query(photoTable.getMyTable(), null, " parentId = ? ", new String[]{"1"}, null, null, "updateTime desc");
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                PhotoWorkFile photoWorkFile = new PhotoWorkFile();
                Long fileId = cursor.getLong(cursor.getColumnIndex("fileId"));
                String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
                Long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
                Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

                photoWorkFile.setWorkId(fileId);
                photoWorkFile.setFilePath(fileName);
                photoWorkFile.setCreateTime(parentId);
                photoWorkFile.setUpdateTime(createTime);
                photoWorkFile.setFileSize(updateTime);
                fileList.add(photoWorkFile);
            }
        }

        cursor.close();
        db.close();
    }

    /**
     * Creates cache/tempTakePhoto if needed, gives the camera a FileProvider URI for a new file
     * there, and records that path in cameraPhotoPath. The authority is the package name plus
     * ".fileprovider", which has to match the app's declared provider.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String rootPath = getActivity().getCacheDir().getPath();
        String fileName = ImageNameGenerator.getInstance().nextImageName();
        String tempFileFolderString = rootPath + "/tempTakePhoto";
        File tempFileFolder = new File(rootPath, "tempTakePhoto");
        if (!tempFileFolder.exists()) {
            try {
                tempFileFolder.mkdir();
                tempFileFolder.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        cameraPhotoPath = tempFileFolderString + "/" + fileName;
        File file = new File(cameraPhotoPath);

        // The camera writes the image straight into the file, so the path recorded above is where
        // the result is read from.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", file));
        startActivityForResult(intent, 2);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(toolbarTextColor);
        // A boolean is stored as one byte, 1 for true and 0 for false, and read back with != 0.
        dest.writeByte((byte) (needReload ? 1 : 0));
        dest.writeString(selectedPath);
        dest.writeString(fromSelectKey);
        dest.writeString(createFileKey);
        dest.writeString(needUpdatePathKey);
        dest.writeString(transferFolderKey);
        dest.writeString(transferFolderTargetKey);
        dest.writeString(cameraPhotoPath);
    }


    /**
     * Rebuilds worksList in three steps: load the folders, append the works with parentFileId 1
     * newest first, then insert each folder at index i so folders lead in their own order. For
     * example, folders A, B and work W1 give A, B, W1. Folder entries get status 2. The empty
     * label is shown only when both queries return nothing.
     */
    public void loadPhotoWorks() {
        loadPhotoFiles();
        SQLiteDatabase db;
        SQLiteConstant photoTable = SQLiteConstant.PHOTO_AND_COLOR_WORKS;
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(activity, photoTable.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(photoTable.getMyTable(), null, " parentFileId = ? ", new String[]{"1"}, "", "", "updateTime desc");
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                PhotoWorks photoWorks = new PhotoWorks();
                Long photoId = cursor.getLong(cursor.getColumnIndex("photoId"));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                Long parentFileId = cursor.getLong(cursor.getColumnIndex("parentFileId"));
                String path = cursor.getString(cursor.getColumnIndex("path"));
                String littlePath = cursor.getString(cursor.getColumnIndex("littlePath"));
                String colorStr = cursor.getString(cursor.getColumnIndex("colorStr"));
                int pathStatus = cursor.getInt(cursor.getColumnIndex("pathStatus"));
                Long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                Long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));

                photoWorks.setWorkId(photoId);
                photoWorks.setStatus(type);
                photoWorks.setCreateTime(parentFileId);
                photoWorks.setDescription(path);
                photoWorks.setFilePath(littlePath);
                photoWorks.setThumbnailPath(colorStr);
                photoWorks.setViewCount(pathStatus);
                photoWorks.setDeleteTime(createTime);
                photoWorks.setLastSyncTime(updateTime);
                worksList.add(photoWorks);
            }
        }
        if (fileList.size() > 0) {
            for (int i = 0; i < fileList.size(); i++) {
                PhotoWorks photoWorks = new PhotoWorks();
                photoWorks.setUpdateTime(fileList.get(i).getWorkId());
                photoWorks.setUserId(fileList.get(i).getCreateTime());
                photoWorks.setStatus(2);
                photoWorks.setTitle(fileList.get(i).getFilePath());
                // Inserting at i rather than 0 keeps folder order: A goes in at 0, B at 1, and the
                // works follow.
                worksList.add(i, photoWorks);
            }
        }
        // adapter is created in onCreateView, so this must run after it.
        adapter.notifyDataSetChanged();
        if (worksList.size() < 1) {
            nullDataInfo.setVisibility(View.VISIBLE);
        } else {
            nullDataInfo.setVisibility(View.GONE);
        }
        cursor.close();
        db.close();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!needReload) {
            fileList.clear();
            worksList.clear();
            loadPhotoWorks();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Cancelling the gallery returns null data, and nothing happens.
                if (data == null) return;
                Uri uri = data.getData();
                // Turns the content URI into a file path; an empty path stops here without opening
                // the picker screen.
                selectedPath = FilePathUtils.getPath(getActivity(), uri);
                if (TextUtils.isEmpty(selectedPath)) {
                    return;
                }

                // The root folder id "1" ties a work saved from this image to the list shown here.
                getRootFragment().start(SelectColorFromPhotoFragment.newInstance(selectedPath, "1"));
                break;
            case 2:
                if (resultCode != Activity.RESULT_OK || null != data) {
                    return;
                }

                getRootFragment().start(SelectColorFromPhotoFragment.newInstance(cameraPhotoPath, "1"));
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.palette_photo_color_fragment, container, false);
        activity = getActivity();
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this, rootView);

        photoToolbar = rootView.findViewById(R.id.toolbar_palette_photo_color_fragment);

        photoToolbar.setTitle("图片取色");
        photoToolbar.setTitleTextColor(toolbarTextColor);

        photoToolbar.inflateMenu(R.menu.palette_photo_color_fragment_menu);
        MenuCompat.setGroupDividerEnabled(photoToolbar.getMenu(), true);
        photoToolbar.setOnMenuItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewWorks.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration itemDecoration = ListDividerFactory.createDivider(getContext());
        recyclerViewWorks.addItemDecoration(itemDecoration);
        // Receives worksList itself, which the load methods refill in place.
        adapter = new PalettePhotoColorAdapter(getActivity(), worksList, PalettePhotoColorFragment.this, null);
        adapter.notifyDataSetChanged();
        recyclerViewWorks.setAdapter(adapter);

        // The suffix "1" is the root folder id used by every query and insert in this class.
        fromSelectKey = "fromSelectColorFromPhotoFragment" + "1";
        createFileKey = "createPhotoWorksFile" + "1";
        needUpdatePathKey = "fromSelectColorNeedUpdatePath" + "1";
        transferFolderKey = "transferPhotoFolder" + "1";
        transferFolderTargetKey = "transferPhotoFolderTarget" + "1";

        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(ColorPayload colorPayload) {
        if (fromSelectKey.equals(colorPayload.getTitle())) {
            fileList.clear();
            worksList.clear();
            loadPhotoWorks();
        }
        if (createFileKey.equals(colorPayload.getTitle())) {
            fileList.clear();
            worksList.clear();
            loadPhotoWorks();
        }
        if (transferFolderKey.equals(colorPayload.getTitle())) {
            fileList.clear();
            worksList.clear();
            loadPhotoWorks();
        }
        if (transferFolderTargetKey.equals(colorPayload.getTitle())) {
            fileList.clear();
            worksList.clear();
            loadPhotoWorks();
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Every menu item first passes the work limit check with "photo_work" and 3. A failed
        // check consumes the click by returning true, and no action runs.
        WorkLimitChecker workLimitChecker = new WorkLimitChecker(getActivity(), PalettePhotoColorFragment.this);
        Boolean passCheckerPhoto = workLimitChecker.checkLimit("photo_work", 3);
        if (passCheckerPhoto == false) {
            return true;
        }
        if (item.getItemId() == R.id.newPhotoFile) {
            // Without the permission, only the request is made and the action is not run, so the
            // user has to tap again after granting it.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                pickImageFromGallery();
            }
        }

        if (item.getItemId() == R.id.takePhotoForColor) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                takePhoto();
            }
        }

        if (item.getItemId() == R.id.newPhotoFolder) {
            // autoDismiss is false so a blank name leaves the dialog open while the toast shows.
            // It closes only once a non-blank name is confirmed.
            inputPopup = new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(false)
                    .autoOpenSoftInput(true)
                    .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                    .autoDismiss(false)
                    .asInputConfirm("新建文件夹", "", "", "输入名称", new OnInputConfirmListener() {
                        @Override
                        public void onConfirm(String content) {
                            if (StringChecker.isBlank(content)) {
                                ToastUtil.showToast(getActivity(), "名称不能为空");
                            } else {
                                inputPopup.dismiss();
                                SQLiteDatabase db;
                                SQLiteConstant photoTable = SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE;
                                ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(getActivity(), photoTable.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                db = dbHelper.getWritableDatabase();
                                // Both timestamps are milliseconds at creation, so a new folder
                                // sorts first by updateTime.
                                Long createTime = new Date().getTime();
                                Long updateTime = new Date().getTime();
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("fileName", content);
                                // New folders always go under parent "1", which is the value
                                // loadPhotoFiles queries.
                                contentValues.put("parentId", "1");
                                contentValues.put("createTime", createTime);
                                contentValues.put("updateTime", updateTime);
                                db.insert(photoTable.getMyTable(), null, contentValues);
                                db.close();
                                fileList.clear();
                                worksList.clear();
                                loadPhotoWorks();
                            }
                        }
                    }, null, R.layout.base_input_popup2);
            inputPopup.show();
        }

        if (item.getItemId() == R.id.fromBrowser) {
            // Passes this fragment as the parent, so GetPhotoFromBrowserFragment later starts the
            // colour picker from this fragment's root.
            getRootFragment().start(GetPhotoFromBrowserFragment.newInstance(this, null, "1"));
        }

        return false;
    }
}
