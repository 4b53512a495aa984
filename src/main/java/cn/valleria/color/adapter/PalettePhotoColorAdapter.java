/*
 * Shows a list of PhotoWorks in a RecyclerView, drawing each entry either as a photo row or as a
 * folder row depending on its status. A photo row decodes its image file, fills a nested
 * two-column grid with up to four colors, opens a detail screen on tap and offers deletion on long
 * press. A folder row shows an icon and title, opens the folder's screen on tap, and offers delete
 * or rename on long press. Deletes and renames write straight to SQLite through
 * ColorDatabaseHelper2, then post a ColorPayload on the default EventBus. Every navigation goes
 * through the root fragment of whichever of the two host fragments is non-null.
 */
package cn.valleria.color.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ui.popup.dialog.DialogHelper;
import ui.popup.dialog.listener.CancelListener;
import ui.popup.dialog.listener.ConfirmListener;
import ui.popup.dialog.listener.InputListener;
import ui.popup.dialog.listener.ItemClickListener;

import cn.valleria.color.R;
import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.utils.FileCleaner;
import cn.valleria.color.utils.ToastUtil;
import cn.valleria.color.components.photocolor.FilePhotoColorFragment;
import cn.valleria.color.components.photocolor.PalettePhotoColorFragment;
import cn.valleria.color.components.photocolor.PhotoColorDetailFragment;
import cn.valleria.color.vo.PhotoColorAdapterVo;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.PhotoWorks;

import com.lxj.xpopup.enums.PopupAnimation;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * A raw RecyclerView.Adapter, so onBindViewHolder has to cast its holder to IViewHolder.
 */
public class PalettePhotoColorAdapter extends RecyclerView.Adapter {
    /**
     * The caller's own list reference, not a copy; getItemCount and every listener read it live.
     * Changes made by the caller show only after it calls a notify method.
     */
    private List<PhotoWorks> photoWorksList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Either host fragment may be null. Each navigation and check runs once for every non-null
     * one, so passing both starts two screens.
     */
    private PalettePhotoColorFragment palettePhotoColorFragment;
    private FilePhotoColorFragment filePhotoColorFragment;
    /**
     * Overwritten on each photo-row bind, so it holds only the nested grid of the photo row bound
     * most recently.
     */
    private RecyclerView recyclerView;


    /**
     * Keeps the references it is given and builds the inflater from context once, for use by
     * onCreateViewHolder.
     */
    public PalettePhotoColorAdapter(Context context, List<PhotoWorks> list, PalettePhotoColorFragment palettePhotoColorFragment, FilePhotoColorFragment filePhotoColorFragment) {
        this.context = context;
        this.photoWorksList = list;
        this.layoutInflater = LayoutInflater.from(context);
        this.palettePhotoColorFragment = palettePhotoColorFragment;
        this.filePhotoColorFragment = filePhotoColorFragment;
    }

    /**
     * Opens the photo detail screen for the entry at position, from each non-null host fragment.
     * It is the tap handler for linearLayoutParent in photo rows, and its logic matches the inline
     * imageView tap handler.
     */
    private void openPhotoDetail(int  position, View v) {
        if (palettePhotoColorFragment != null) {
            // A view count of exactly 1 blocks navigation and shows a please-retry-later toast
            // instead. Any other value goes on to the detail screen.
            if (photoWorksList.get(position).getViewCount() == 1) {
                ToastUtil.showToast(context, "大图加载中,请稍后重试");
            } else {
                // Passes the work id as a string, then description, thumbnailPath and createTime,
                // in the order newInstance expects.
                palettePhotoColorFragment.getRootFragment().start(PhotoColorDetailFragment.newInstance(String.valueOf(photoWorksList.get(position).getWorkId()), photoWorksList.get(position).getDescription(), photoWorksList.get(position).getThumbnailPath(), photoWorksList.get(position).getCreateTime()));

            }
        }
        if (filePhotoColorFragment != null) {
            if (photoWorksList.get(position).getViewCount() == 1) {
                ToastUtil.showToast(context, "大图加载中,请稍后重试");
            } else {
                filePhotoColorFragment.getRootFragment().start(PhotoColorDetailFragment.newInstance(String.valueOf(photoWorksList.get(position).getWorkId()), photoWorksList.get(position).getDescription(), photoWorksList.get(position).getThumbnailPath(), photoWorksList.get(position).getCreateTime()));

            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Photo rows and folder rows share this one layout; the bind step decides which child
        // views are used and how they are sized.
        View view = layoutInflater.inflate(R.layout.item_gridphotocolor, parent, false);
        return new IViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder customViewHolder, int position) {
//    View 回收复用的时候调用
        IViewHolder iViewHolder = (IViewHolder) customViewHolder;
        // The holder is kept out of the recycle pool. The folder branch sets layout params and a
        // background that the photo branch never resets, so reusing a folder holder for a photo
        // row would carry those settings over.
        iViewHolder.setIsRecyclable(false);
        // Status 1 marks a photo entry. Every other status, including 0 or a negative value, is
        // drawn as a folder.
        if (photoWorksList.get(position).getStatus() == 1) {
            // Decodes the full file on the main thread with no sampling. decodeFile returns null
            // for a missing or unreadable file, which leaves the image empty.
            Bitmap bitmap = BitmapFactory.decodeFile(photoWorksList.get(position).getFilePath());
            iViewHolder.imageView.setImageBitmap(bitmap);

            recyclerView = iViewHolder.recyclerView;
            // The colors fill a grid two cells wide, so four colors make two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            recyclerView.setLayoutManager(gridLayoutManager);

            // For photo rows, thumbnailPath holds comma-separated colors rather than a path. A
            // null value throws NullPointerException at the split below.
            String colorString = photoWorksList.get(position).getThumbnailPath();
// 这里主色只采取4个
            // Every color cell shares the list's own instance, so changes made through the inner
            // adapter reach this row.
            PhotoWorks photoWorks = photoWorksList.get(position);
            List<PhotoColorAdapterVo> photoColorAdapterVoArrayList = new ArrayList<>();
            PhotoColorAdapterVo photoColorAdapterVo;
            // Only the first four parts are kept: "c1,c2,c3,c4,c5" splits into five and yields
            // cells for c1 to c4, while "c1,c2" takes the else branch and yields two cells. Both
            // loops build the same kind of cell, up to min(length, 4) of them.
            String[] strings = colorString.split(",");
            if (strings.length >= 4) {
                for (int i = 0; i < 4; i++) {
                    photoColorAdapterVo = new PhotoColorAdapterVo();
                    photoColorAdapterVo.setColorString(strings[i]);
                    photoColorAdapterVo.setPhotoWorks(photoWorks);
                    photoColorAdapterVoArrayList.add(photoColorAdapterVo);
                }
            } else {
                for (int i = 0; i < strings.length; i++) {
                    photoColorAdapterVo = new PhotoColorAdapterVo();
                    photoColorAdapterVo.setColorString(strings[i]);
                    photoColorAdapterVo.setPhotoWorks(photoWorks);
                    photoColorAdapterVoArrayList.add(photoColorAdapterVo);
                }
            }

            // The inner adapter receives the same host fragments, so it can navigate from the same
            // screen.
            RightPhotoColorAdapter rightPhotoColorAdapter = new RightPhotoColorAdapter(context, photoColorAdapterVoArrayList, palettePhotoColorFragment, filePhotoColorFragment);
            rightPhotoColorAdapter.notifyDataSetChanged();

// 给recyclerView设置适配器
            recyclerView.setAdapter(rightPhotoColorAdapter);

            // Listeners capture the bind-time index and call photoWorksList.get(position) only
            // when they fire. They therefore act on whatever entry sits at that index at that
            // moment.
            iViewHolder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    DialogHelper.Builder confirmBuilder = new DialogHelper.Builder(context);
                    confirmBuilder.setCancelable(true);
                    confirmBuilder
                            .confirm("删除图片",
                                    "确定删除？",
                                    "取消",
                                    "确定",
                                    new ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Deletion is refused while the view count is 1, for
                                            // the same reason the tap handlers refuse navigation.
                                            if (photoWorksList.get(position).getViewCount() == 1) {
                                                ToastUtil.showToast(context, "大图加载中,请稍后操作");
                                            } else {
                                                Long id = photoWorksList.get(position).getWorkId();
                                                ColorDatabaseHelper2 sqLiteOpenHelper;
                                                SQLiteDatabase sqLiteDatabase;
                                                int num;
                                                // A new helper and writable connection is opened on
                                                // every delete and closed after it.
                                                sqLiteOpenHelper = new ColorDatabaseHelper2(context, SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                                sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
                                                // Removes rows whose photoId equals the work id. The
                                                // returned count decides the success or failure
                                                // toast.
                                                num = sqLiteDatabase.delete(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(), "photoId = ?", new String[]{String.valueOf(id)});
                                                sqLiteDatabase.close();
                                                // The description and the file path are both removed
                                                // as files. This happens after the database
                                                // connection closes and whether or not any row was
                                                // deleted.
                                                new FileCleaner(context).deleteFile(photoWorksList.get(position).getDescription());
                                                new FileCleaner(context).deleteFile(photoWorksList.get(position).getFilePath());

                                                // Zero deleted rows still ends with the event below;
                                                // only the toast text differs.
                                                if (num > 0) {
                                                    ToastUtil.showToast(context, "删除成功");
                                                } else {
                                                    ToastUtil.showToast(context, "删除失败");
                                                }
                                                // The event title is "createPhotoWorksFile" followed
                                                // by createTime, so a createTime of 42 gives
                                                // "createPhotoWorksFile42". The event is posted
                                                // after every confirmed delete.
                                                ColorPayload colorPayload = new ColorPayload();
                                                colorPayload.setTitle("createPhotoWorksFile" + photoWorksList.get(position).getCreateTime());
                                                Log.d("delete", "onClick: " + "createPhotoWorksFile" + photoWorksList.get(position).getCreateTime());
                                                EventBus.getDefault().post(colorPayload);
                                            }

                                        }
                                    },
                                    new CancelListener() {
                                        @Override
                                        public void onCancel() {
                                        }
                                    }, false).show();
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire when the press is released.
                    return true;
                }
            });

            // Repeats openPhotoDetail inline for the image view.
            iViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (palettePhotoColorFragment != null) {
                        if (photoWorksList.get(position).getViewCount() == 1) {
                            ToastUtil.showToast(context, "大图加载中,请稍后重试");
                        } else {
                            palettePhotoColorFragment.getRootFragment().start(PhotoColorDetailFragment.newInstance(String.valueOf(photoWorksList.get(position).getWorkId()), photoWorksList.get(position).getDescription(), photoWorksList.get(position).getThumbnailPath(), photoWorksList.get(position).getCreateTime()));

                        }
                    }
                    if (filePhotoColorFragment != null) {
                        if (photoWorksList.get(position).getViewCount() == 1) {
                            ToastUtil.showToast(context, "大图加载中,请稍后重试");
                        } else {
                            filePhotoColorFragment.getRootFragment().start(PhotoColorDetailFragment.newInstance(String.valueOf(photoWorksList.get(position).getWorkId()), photoWorksList.get(position).getDescription(), photoWorksList.get(position).getThumbnailPath(), photoWorksList.get(position).getCreateTime()));

                        }
                    }

                }
            });
            // Taps on the row container take the same path as taps on the image.
            iViewHolder.linearLayoutParent.setOnClickListener(v -> openPhotoDetail(position, v));

            // Same delete flow as the image long press. It passes null as the cancel listener and
            // logs whether each file deletion returned true.
            iViewHolder.linearLayoutParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                DialogHelper.Builder confirmBuilder = new DialogHelper.Builder(context);
                confirmBuilder.setCancelable(true);
                confirmBuilder
                        .confirm("删除图片",
                                "确定删除？",
                                "取消",
                                "确定",
                                new ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        if (photoWorksList.get(position).getViewCount() == 1) {
                                            ToastUtil.showToast(context, "大图加载中,请稍后操作");
                                        } else {
                                            Long id = photoWorksList.get(position).getWorkId();
                                            ColorDatabaseHelper2 sqLiteOpenHelper;
                                            SQLiteDatabase sqLiteDatabase;
                                            int num;
                                            sqLiteOpenHelper = new ColorDatabaseHelper2(context, SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                            sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
                                            num = sqLiteDatabase.delete(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(), "photoId = ?", new String[]{String.valueOf(id)});
                                            sqLiteDatabase.close();
                                            // Keeps FileCleaner's boolean results only for the two
                                            // log lines below.
                                            boolean mainFileDeleted = new FileCleaner(context).deleteFile(photoWorksList.get(position).getDescription());
                                            boolean thumbnailDeleted = new FileCleaner(context).deleteFile(photoWorksList.get(position).getFilePath());


                                            Log.d("b", "onConfirm: -----------------" + mainFileDeleted);
                                            Log.d("b1", "onConfirm: -------------------" + thumbnailDeleted);
                                            if (num > 0) {
                                                ToastUtil.showToast(context, "删除成功");
                                            } else {
                                                ToastUtil.showToast(context, "删除失败");
                                            }
                                            ColorPayload colorPayload = new ColorPayload();
                                            colorPayload.setTitle("createPhotoWorksFile" + photoWorksList.get(position).getCreateTime());
                                            Log.d("delete", "onClick: " + "createPhotoWorksFile" + photoWorksList.get(position).getCreateTime());
                                            EventBus.getDefault().post(colorPayload);
                                        }

                                    }
                                },
                                null, false).show();
                return true;
            }
        });
        } else {
            // Folder branch: the shared layout is resized in code instead of using the nested
            // grid.
            LinearLayout linearLayout = iViewHolder.linearLayout;
            ImageView imageView = iViewHolder.imageView;
            // LayoutParams sizes and margins are raw pixels, not dp, so the row looks different on
            // screens of different density.
            LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(20, 150);
            TextView textViewZw = iViewHolder.textViewZw;
            textViewZw.setLayoutParams(textViewLayoutParams);

            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 150);
            rowLayoutParams.setMargins(20, 5, 20, 5);
            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(200, 150);
            imageViewLayoutParams.setMargins(20, 40, 0, 40);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 150);
            titleLayoutParams.setMargins(60, 60, 90, 40);


            linearLayout.setLayoutParams(rowLayoutParams);
            imageView.setLayoutParams(imageViewLayoutParams);
            // Sets the folder icon as a background, leaving any image set by an earlier photo bind
            // in place.
            imageView.setBackgroundResource(R.drawable.file_icon);

            TextView textView = iViewHolder.textView;
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(titleLayoutParams);

            // For folder rows, title holds the folder name shown to the user.
            textView.setText(photoWorksList.get(position).getTitle());
            // Opens the folder screen keyed by the entry's updateTime, converted to a string, and
            // its title. The row container below does the same.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (palettePhotoColorFragment != null) {
                        palettePhotoColorFragment.getRootFragment().start(FilePhotoColorFragment.newInstance(String.valueOf(photoWorksList.get(position).getUpdateTime()), photoWorksList.get(position).getTitle()));
                    }
                    if (filePhotoColorFragment != null) {
                        filePhotoColorFragment.getRootFragment().start(FilePhotoColorFragment.newInstance(String.valueOf(photoWorksList.get(position).getUpdateTime()), photoWorksList.get(position).getTitle()));
                    }
                }
            });
            iViewHolder.linearLayoutParent.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (palettePhotoColorFragment != null) {
                        palettePhotoColorFragment.getRootFragment().start(FilePhotoColorFragment.newInstance(String.valueOf(photoWorksList.get(position).getUpdateTime()), photoWorksList.get(position).getTitle()));
                    }
                    if (filePhotoColorFragment != null) {
                        filePhotoColorFragment.getRootFragment().start(FilePhotoColorFragment.newInstance(String.valueOf(photoWorksList.get(position).getUpdateTime()), photoWorksList.get(position).getTitle()));
                    }

                }
            });
            // Shows a titled menu with delete, rename and cancel. The index passed to onItemClick
            // follows that array order.
            iViewHolder.linearLayoutParent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogHelper.Builder itemDialogBuilder = new DialogHelper.Builder(context);
                    itemDialogBuilder.setCancelable(true);
                    String title;
                    title = String.format("目录：%s", photoWorksList.get(position).getTitle());
                    itemDialogBuilder.setItems(
                            title,
                            new String[]{"删除", "重命名", "取消"},
                            new ItemClickListener() {
                                @Override
                                public void onItemClick(int index, String content) {
                                    switch (index) {
                                        case 0:
                                            // For folder entries, updateTime serves as the folder
                                            // id. It is matched against parentFileId for photos,
                                            // parentId for subfolders and fileId for the folder
                                            // row itself.
                                            Long id = photoWorksList.get(position).getUpdateTime();
                                            int num;
                                            ColorDatabaseHelper2 sqLiteOpenHelper;
                                            SQLiteDatabase database;
                                            sqLiteOpenHelper = new ColorDatabaseHelper2(context, SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                            database = sqLiteOpenHelper.getWritableDatabase();
                                            // Both cursors are only counted.
                                            Cursor cursor = database.query(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(), null, " parentFileId = ? ", new String[]{String.valueOf(id)}, "", "", "updateTime desc");
                                            ColorDatabaseHelper2 folderDbHelper;
                                            SQLiteDatabase folderDatabase;
                                            folderDbHelper = new ColorDatabaseHelper2(context, SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                            folderDatabase = folderDbHelper.getWritableDatabase();
                                            Cursor folderCursor = folderDatabase.query(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null, " parentId = ? ", new String[]{String.valueOf(id)}, "", "", "updateTime desc");
                                            // A folder is deleted only when it has no photos and
                                            // no subfolders; otherwise a folder-not-empty toast is
                                            // shown and nothing changes.
                                            if (cursor.getCount() > 0 || folderCursor.getCount() > 0) {
                                                ToastUtil.showToast(context, "文件夹还有内容，无法删除");
                                            } else {
                                                // Deletes the folder's own row from the folder
                                                // table. Zero affected rows gives no toast, but the
                                                // event is still posted.
                                                num = folderDatabase.delete(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), "fileId = ?", new String[]{String.valueOf(id)});
                                                if (num > 0) {
                                                    ToastUtil.showToast(context, "删除成功");
                                                }
                                                // Folder events append userId rather than
                                                // createTime, unlike the photo delete events.
                                                ColorPayload colorPayload = new ColorPayload();
                                                colorPayload.setTitle("createPhotoWorksFile" + photoWorksList.get(position).getUserId());
                                                EventBus.getDefault().post(colorPayload);
                                            }
                                            // Both cursors and both connections are closed on the
                                            // blocked path and on the delete path alike.
                                            cursor.close();
                                            folderCursor.close();
                                            folderDatabase.close();
                                            database.close();
                                            break;
                                        // Opens an input dialog prefilled with the current folder
                                        // name.
                                        case 1:
                                            DialogHelper.Builder inputBuilder = new DialogHelper.Builder(context);
                                            inputBuilder.setHasShadow(false);
                                            inputBuilder.setPopupAnimation(PopupAnimation.NoAnimation);
                                            inputBuilder.setCancelable(true);
                                            inputBuilder.setDestroyOnDismiss(true);
                                            inputBuilder
                                                    .input(
                                                            "重命名文件夹",
                                                            "",
                                                            photoWorksList.get(position).getTitle(),
                                                            "",
                                                            new InputListener() {
                                                                @Override
                                                                public void onInput(String str) {
                                                                    // The id is read again when the input arrives, from
                                                                    // the entry that then sits at the bound index.
                                                                    Long id = photoWorksList.get(position).getUpdateTime();
                                                                    ColorDatabaseHelper2 folderDbHelper;
                                                                    SQLiteDatabase folderDatabase;
                                                                    folderDbHelper = new ColorDatabaseHelper2(context, SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
                                                                    folderDatabase = folderDbHelper.getWritableDatabase();
                                                                    ContentValues values = new ContentValues();
                                                                    values.put("fileName", str);
                                                                    // Writes the entered text as fileName with no
                                                                    // trimming or empty check in this code, then posts
                                                                    // the refresh event.
                                                                    folderDatabase.update(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), values, "fileId = ?", new String[]{String.valueOf(id)});
                                                                    folderDatabase.close();
                                                                    ColorPayload colorPayload = new ColorPayload();
                                                                    colorPayload.setTitle("createPhotoWorksFile" + photoWorksList.get(position).getUserId());
                                                                    EventBus.getDefault().post(colorPayload);
                                                                }
                                                            }
                                                    ).show();
                                            break;
                                        // Cancel does nothing here.
                                        case 2:
                                            break;
                                    }
                                }
                            }
                    ).show();

                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the shared list, so an empty list shows no rows.
        return photoWorksList.size();
    }

    /**
     * The holder's six views are injected by ButterKnife in the constructor. The fields stay
     * package-private so the generated binding class can assign them.
     */
    class IViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView imageView;
        @BindView(R.id.linearLayoutParent)
        LinearLayout linearLayoutParent;
        @BindView(R.id.linearLayout)
        LinearLayout linearLayout;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.text)
        TextView textView;
        @BindView(R.id.textViewZw)
        TextView textViewZw;

        public IViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


}
