package cn.valleria.color.components.photocolor.treeview;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.valleria.color.R;

import cn.valleria.color.components.photocolor.MyColorWorksFragment;
import cn.valleria.color.event.ColorPayload;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;
import cn.valleria.color.model.entity.PhotoWorks;

import com.github.johnkil.print.PrintView;
import com.unnamed.b.atv.model.TreeNode;

import java.util.Date;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 左侧树型菜单item 条目配置
 */

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private PrintView arrowView;
    private TextView tvValue;
    private String transferPhotoFolder="transferPhotoFolder";
    private String transferPhotoFolderTarget="transferPhotoFolderTarget";

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(2131427446, null, false);
        tvValue = (TextView) view.findViewById(2131231119);
        tvValue.setText(value.text);

        final PrintView iconView = (PrintView) view.findViewById(R.id.icon);
        iconView.setIconText(context.getResources().getString(value.icon));

        arrowView = (PrintView) view.findViewById(2131230832);

        final View sDelete = view.findViewById(2131230848);
        sDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new child is stored as a folder under this node's folder and gets that row's
                // id, with this node's photo and fragment, so a transfer onto it moves the same
                // photo into the new folder.
                ColorDatabaseHelper2 photo_works_file=new ColorDatabaseHelper2(context,
                        SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(),
                        null,
                        SQLiteConstant.SQL_VERSION.getVersion());
                SQLiteDatabase file_database=photo_works_file.getWritableDatabase();
                ContentValues folder=new ContentValues();
                folder.put("fileName", "New Folder");
                folder.put("parentId", value.id);
                folder.put("createTime", new Date().getTime());
                folder.put("updateTime", new Date().getTime());
                Long fileId=file_database.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null, folder);
                file_database.close();
                IconTreeItem newValue = new IconTreeItem(2131689553, "New Folder",fileId,value.photoId,value.folderStructureFragment);
                TreeNode newNode = new TreeNode(newValue);
                getTreeView().addNode(node, newNode);
            }
        });

        final View sBtnTransferPhoto = view.findViewById(2131231268);
        sBtnTransferPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                IconTreeItem value = (IconTreeItem) node.getValue();
                Long parentId=value.id;
                Long photoId=value.photoId;
                SupportFragment parentFragment=value.folderStructureFragment;
                SQLiteConstant colorWorksFile=SQLiteConstant.PHOTO_AND_COLOR_WORKS;
                ColorDatabaseHelper2 my_photo_and_color_works=new ColorDatabaseHelper2(context,
                        colorWorksFile.getMyDatabase(),
                        null,
                        SQLiteConstant.SQL_VERSION.getVersion());
                SQLiteDatabase cw_database= my_photo_and_color_works.getWritableDatabase();
                // The row is looked up by the item's photoId, newest first; since the loop
                // overwrites one PhotoWorks, the oldest matching row's values win.
                String srcSql=" photoId  = ? ";
                Cursor cw_cursor= cw_database.query(colorWorksFile.getMyTable(),
                        null,
                        srcSql,
                        new String[]{String.valueOf(photoId)},
                        "",
                        "","createTime desc");
                // If no row matches, photoWorks keeps its defaults and firstParentId below is
                // whatever getCreateTime returns for a fresh object.
                PhotoWorks photoWorks=new PhotoWorks();
                while (cw_cursor.moveToNext()){
                    Long _photoId =cw_cursor.getLong(cw_cursor.getColumnIndex("photoId"));
                    int type =cw_cursor.getInt(cw_cursor.getColumnIndex("type"));
                    Long parentFileId =cw_cursor.getLong(cw_cursor.getColumnIndex("parentFileId"));
                    String path =cw_cursor.getString(cw_cursor.getColumnIndex("path"));
                    String littlePath =cw_cursor.getString(cw_cursor.getColumnIndex("littlePath"));
                    String colorStr =cw_cursor.getString(cw_cursor.getColumnIndex("colorStr"));
                    int pathStatus =cw_cursor.getInt(cw_cursor.getColumnIndex("pathStatus"));
                    Long createTime =cw_cursor.getLong(cw_cursor.getColumnIndex("createTime"));
                    Long updateTime =cw_cursor.getLong(cw_cursor.getColumnIndex("updateTime"));
                    photoWorks.setWorkId(_photoId);
                    photoWorks.setStatus(type);
                    // Setter names do not match the columns: parentFileId lands in createTime,
                    // path in description, littlePath in filePath, colorStr in thumbnailPath.
                    photoWorks.setCreateTime(parentFileId);
                    photoWorks.setDescription(path);
                    photoWorks.setFilePath(littlePath);
                    photoWorks.setThumbnailPath(colorStr);
                    photoWorks.setViewCount(pathStatus);
                    photoWorks.setDeleteTime(createTime);
                    photoWorks.setLastSyncTime(updateTime);
                }
                cw_cursor.close();
                // Read back as the folder the photo is leaving, before the update below moves it.
                Long firstParentId = photoWorks.getCreateTime();
                ContentValues values=new ContentValues();

                // Moves every row with this photoId into the folder this node stands for, and
                // stamps updateTime in epoch milliseconds.
                values.put("parentFileId", String.valueOf(parentId));
                values.put("updateTime", new Date().getTime());
                cw_database.update(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(),
                        values,
                        "photoId = ?",
                        new String[]{String.valueOf(photoId)});
                // Closed here, after the update, so the reads and the write share one connection.
                cw_database.close();

                // Two events go out: one titled with the source folder id, one with the target
                // folder id, so both folder views can refresh.
                ColorPayload colorPayload01 = new ColorPayload();
                colorPayload01.setTitle(transferPhotoFolder+firstParentId);
                EventBus.getDefault().post(colorPayload01);
                ColorPayload colorPayload02 = new ColorPayload();
                colorPayload02.setTitle(transferPhotoFolderTarget+parentId);
                EventBus.getDefault().post(colorPayload02);

                // Walks up two parent fragments and passes that class with false to popTo on the
                // item's fragment.
                parentFragment.popTo(((SupportFragment) ((SupportFragment) parentFragment.getPreFragment()).getPreFragment()).getClass(), false);
            }
        });

        // Level-1 nodes hide this view; deeper nodes keep it.
        if (node.getLevel()==1){
            view.findViewById(2131230849).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void toggle(boolean active) {
        // Swaps the arrow glyph between two string resources by expanded state.
        arrowView.setIconText(context.getResources().getString(active ? 2131689554 : 2131689555));
    }

    /**
     * Data for one tree node: icon resource, label, folder id, the photo to move and the fragment
     * used after a move.
     */
    public static class IconTreeItem {
        public int icon;
        public String text;
        public Long id;
        public Long photoId;
        public MyColorWorksFragment folderStructureFragment;

        public IconTreeItem(int icon, String text, Long id,Long photoId,MyColorWorksFragment folderStructureFragment) {
            this.icon = icon;
            this.text = text;
            this.id = id;
            this.photoId = photoId;
            this.folderStructureFragment = folderStructureFragment;
        }
    }
}
