/*
 * Shows every row of photo_works_file as an expanded folder tree, so the user can choose where one
 * photo goes. newInstance stores the photo id in the arguments, onCreateView reads it back, and
 * loadFolders builds the nodes that AndroidTreeView renders. Each node item carries that photo id
 * and this fragment, for IconTreeItemHolder to use when its button is tapped.
 */
package cn.valleria.color.components.photocolor;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.base.BaseFragment;

import cn.valleria.color.R;
import cn.valleria.color.components.photocolor.treeview.IconTreeItemHolder;
import cn.valleria.color.model.db.ColorDatabaseHelper2;
import cn.valleria.color.model.db.SQLiteConstant;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Folder tree for moving one photo work: each folder node's transfer button (IconTreeItemHolder)
 * moves the photo into that folder and returns to the list it came from.
 */
public class MyColorWorksFragment extends BaseFragment {

    private String photoId;

    /**
     * The id travels as a string in the arguments Bundle, which is kept when the fragment is
     * re-created. loadFolders parses it with Long.valueOf, so it must be a decimal number or a
     * NumberFormatException follows.
     */
    public static MyColorWorksFragment newInstance(String photoId) {
        MyColorWorksFragment fragment = new MyColorWorksFragment();
        Bundle args = new Bundle();
        args.putString("photoId", photoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_color_works, container, false);
        initToolbar(view, R.id.toolbar);
        toolbar.setTitle("移动到");

        // getArguments is non-null only when the fragment was made through newInstance.
        photoId = getArguments().getString("photoId");

        TreeNode root = TreeNode.root();
        loadFolders(root);

        AndroidTreeView treeView = new AndroidTreeView(getActivity(), root);
        treeView.setDefaultAnimation(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyle);
        ViewGroup containerView = view.findViewById(R.id.trans_photo_folder);
        containerView.addView(treeView.getView());
        // Every level is expanded at once, so nested folders can be reached without tapping
        // through their parents.
        treeView.expandAll();
        return view;
    }

    /**
     * Builds the folder nodes from photo_works_file; the root folder (parent 0) hangs on the tree root.
     */
    private void loadFolders(TreeNode root) {
        ColorDatabaseHelper2 dbHelper = new ColorDatabaseHelper2(getActivity(), SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyDatabase(), null, SQLiteConstant.SQL_VERSION.getVersion());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows come sorted by fileId ascending, but parent links are resolved only after every row
        // has been read, so a child may appear before its parent.
        Cursor cursor = db.query(SQLiteConstant.PHOTO_AND_COLOR_WORKS_FILE.getMyTable(), null, null, null, null, null, "fileId asc");

        Long photo = Long.valueOf(photoId);
        Map<Long, TreeNode> nodes = new HashMap<>();
        List<Long> parentIds = new ArrayList<>();
        List<TreeNode> folderNodes = new ArrayList<>();
        while (cursor.moveToNext()) {
            Long fileId = cursor.getLong(cursor.getColumnIndex("fileId"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            Long parentId = cursor.getLong(cursor.getColumnIndex("parentId"));
            // The folder with fileId 1 always shows the fixed name 图片取色, whatever its stored
            // fileName is.
            if (fileId == 1) {
                fileName = "图片取色";
            }
            IconTreeItemHolder.IconTreeItem item = new IconTreeItemHolder.IconTreeItem(R.string.ic_folder, fileName, fileId, photo, this);
            TreeNode node = new TreeNode(item).setViewHolder(new IconTreeItemHolder(getActivity()));
            nodes.put(fileId, node);
            // parentIds and folderNodes grow together, so index i in each refers to the same row;
            // a repeated fileId keeps only the last node in the map.
            parentIds.add(parentId);
            folderNodes.add(node);
        }
        cursor.close();
        db.close();

        // Second pass: a node whose parentId matches no loaded fileId, such as 0, goes under the
        // tree root. Example: rows (1, parent 0), (2, parent 1), (3, parent 1) give root → 1 → {2,
        // 3}.
        for (int i = 0; i < folderNodes.size(); i++) {
            TreeNode parent = nodes.get(parentIds.get(i));
            if (parent == null) {
                root.addChild(folderNodes.get(i));
            } else {
                parent.addChild(folderNodes.get(i));
            }
        }
    }
}
