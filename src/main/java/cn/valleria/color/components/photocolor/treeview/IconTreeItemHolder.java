/*
 * Builds the row view for each node of a folder tree and keeps the SQLite folder table and photo
 * works table in step with it. Each row shows an icon, a label, an expand arrow, an add-folder
 * button and a transfer button. Adding a folder inserts a table row whose parentId is this node's
 * id and attaches a matching child node. Transferring rewrites the parentFileId of every works row
 * with the node's photoId, posts two EventBus payloads naming the old and new folder, then pops
 * back through the fragment stack. Each IconTreeItem carries the folder id, the photo being filed
 * and the hosting fragment, and new children inherit the last two.
 */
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

    /**
     * Set in createNodeView and read by toggle, so toggle must not run before the node's view is
     * built.
     */
    private PrintView arrowView;
    private TextView tvValue;
    /**
     * Title prefixes for the two EventBus payloads: the source title ends with the folder the
     * photo leaves, the target title with the folder it enters.
     */
    private String transferPhotoFolder="transferPhotoFolder";
    private String transferPhotoFolderTarget="transferPhotoFolderTarget";

    /**
     * The base holder keeps this context, and it is used for inflating, resource strings and
     * opening database helpers.
     */
    public IconTreeItemHolder(Context context) {
        super(context);
    }

    /**
     * The tree calls this for a node; both click handlers close over this node and its value, so
     * each row acts on its own folder.
     */
    @Override
    public View createNodeView(final TreeNode node, final IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent view; the returned view is handed back to the tree, which places
        // it.
        final View view = inflater.inflate(R.layout.layout_icon_node, null, false);
        tvValue = view.findViewById(R.id.node_value);
        tvValue.setText(value.text);

        final PrintView iconView = view.findViewById(R.id.icon);
        // value.icon is a string resource id whose text is the glyph that the PrintView draws.
        iconView.setIconText(context.getResources().getString(value.icon));

        arrowView = view.findViewById(R.id.arrow_icon);

        final View addFolderButton = view.findViewById(R.id.btn_addFolder);
        addFolderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new child is stored as a folder under this node's folder and gets that row's
                // id, with this node's photo and fragment, so a transfer onto it moves the same
                // photo into the new folder.
                ColorDatabaseHelper2 folderDbHelper=new ColorDatabaseHelper2(context,
                        SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(),
                        null,
                        SQLiteConstant.SQL_VERSION.getVersion());
                SQLiteDatabase folderDatabase=folderDbHelper.getWritableDatabase();
                ContentValues folder=new ContentValues();
                folder.put("fileName", "New Folder");
                folder.put("parentId", value.id);
                folder.put("createTime", new Date().getTime());
                folder.put("updateTime", new Date().getTime());
                // insert returns the new row's id as a Long, and that id lets later children and
                // transfers point at this folder.
                Long fileId=folderDatabase.insert(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null, folder);
                // The connection is closed before the tree is touched, so the node is added after
                // the write has finished.
                folderDatabase.close();
                IconTreeItem newValue = new IconTreeItem(R.string.ic_folder, "New Folder",fileId,value.photoId,value.folderStructureFragment);
                TreeNode newNode = new TreeNode(newValue);
                // addNode attaches the child to this node in the live tree, so the folder appears
                // without rebuilding the view.
                getTreeView().addNode(node, newNode);
            }
        });

        final View transferButton = view.findViewById(R.id.tb_1);
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the node's value at click time; this shadows the value captured when the
                // view was built.
                IconTreeItem value = (IconTreeItem) node.getValue();
                Long parentId=value.id;
                Long photoId=value.photoId;
                // The pop at the end starts from this fragment and needs at least two fragments
                // beneath it in its stack.
                SupportFragment parentFragment=value.folderStructureFragment;
                SQLiteConstant photoWorksTable=SQLiteConstant.PHOTO_AND_COLOR_WORKS;
                ColorDatabaseHelper2 worksDbHelper=new ColorDatabaseHelper2(context,
                        photoWorksTable.getMyDatabase(),
                        null,
                        SQLiteConstant.SQL_VERSION.getVersion());
                SQLiteDatabase worksDatabase= worksDbHelper.getWritableDatabase();
                String photoIdSelection=" photoId  = ? ";
                // Fetches every works row for this photo, newest first by createTime.
                Cursor worksCursor= worksDatabase.query(photoWorksTable.getMyTable(),
                        null,
                        photoIdSelection,
                        new String[]{String.valueOf(photoId)},
                        "",
                        "","createTime desc");
                PhotoWorks photoWorks=new PhotoWorks();
                // Each pass overwrites the same PhotoWorks, so afterwards it holds the last row
                // read, the oldest one; with rows created at 100 and 50, the row at 50 remains.
                while (worksCursor.moveToNext()){
                    Long rowPhotoId =worksCursor.getLong(worksCursor.getColumnIndex("photoId"));
                    int type =worksCursor.getInt(worksCursor.getColumnIndex("type"));
                    Long parentFileId =worksCursor.getLong(worksCursor.getColumnIndex("parentFileId"));
                    String path =worksCursor.getString(worksCursor.getColumnIndex("path"));
                    String littlePath =worksCursor.getString(worksCursor.getColumnIndex("littlePath"));
                    String colorStr =worksCursor.getString(worksCursor.getColumnIndex("colorStr"));
                    int pathStatus =worksCursor.getInt(worksCursor.getColumnIndex("pathStatus"));
                    Long createTime =worksCursor.getLong(worksCursor.getColumnIndex("createTime"));
                    Long updateTime =worksCursor.getLong(worksCursor.getColumnIndex("updateTime"));
                    photoWorks.setWorkId(rowPhotoId);
                    photoWorks.setStatus(type);
                    photoWorks.setCreateTime(parentFileId);
                    photoWorks.setDescription(path);
                    photoWorks.setFilePath(littlePath);
                    photoWorks.setThumbnailPath(colorStr);
                    photoWorks.setViewCount(pathStatus);
                    photoWorks.setDeleteTime(createTime);
                    photoWorks.setLastSyncTime(updateTime);
                }
                worksCursor.close();
                // This is the parentFileId column read before the update (stored through
                // setCreateTime above), and it names the folder the photo is leaving.
                Long firstParentId = photoWorks.getCreateTime();
                ContentValues values=new ContentValues();

                // The update touches every row with this photoId, so all works of that photo move
                // into this node's folder together.
                values.put("parentFileId", String.valueOf(parentId));
                values.put("updateTime", new Date().getTime());
                worksDatabase.update(SQLiteConstant.PHOTO_AND_COLOR_WORKS.getMyTable(),
                        values,
                        "photoId = ?",
                        new String[]{String.valueOf(photoId)});
                worksDatabase.close();

                // The source payload is posted before the target payload; moving from folder 7 to
                // folder 12 gives the titles transferPhotoFolder7 and transferPhotoFolderTarget12.
                ColorPayload sourcePayload = new ColorPayload();
                sourcePayload.setTitle(transferPhotoFolder+firstParentId);
                EventBus.getDefault().post(sourcePayload);
                ColorPayload targetPayload = new ColorPayload();
                targetPayload.setTitle(transferPhotoFolderTarget+parentId);
                EventBus.getDefault().post(targetPayload);

                // Walks up two parent fragments and passes that class with false to popTo on the
                // item's fragment.
                parentFragment.popTo(((SupportFragment) ((SupportFragment) parentFragment.getPreFragment()).getPreFragment()).getClass(), false);
            }
        });

        // Level 1 nodes lose the delete button and deeper nodes keep it; no click handler for it
        // is set in this method.
        if (node.getLevel()==1){
            view.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Shows a down arrow when the node is expanded and a right arrow when it is collapsed, using
     * the arrowView from createNodeView.
     */
    @Override
    public void toggle(boolean active) {
        arrowView.setIconText(context.getResources().getString(active ? R.string.ic_keyboard_arrow_down : R.string.ic_keyboard_arrow_right));
    }

    /**
     * Value of each tree node: an icon string resource, a label, the folder row id, the photo
     * being filed and the fragment hosting the tree, all public and filled by the constructor.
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
