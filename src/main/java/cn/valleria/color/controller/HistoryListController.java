/*
 * Shows palettes from an IdiomHistoryCache through the inherited title list, and deletes one entry
 * after a long press and a confirmation dialog. setHistoryCache stores the cache and registers
 * this controller as its item-changed listener. It must be called before onCreateView, which reads
 * the cache right away. Whenever an item is added or all items are removed, the callbacks rebuild
 * the rows from the cache's current items.
 */
package cn.valleria.color.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.valleria.color.model.entity.Palette;
import cn.valleria.color.model.history.IdiomHistoryCache;

import java.util.List;

/**
 * 历史记录列表
 */
public class HistoryListController extends IdiomListController implements IdiomHistoryCache.OnItemChangedListener {

    private IdiomHistoryCache historyCache;



    public void setHistoryCache(IdiomHistoryCache historyCache) {
        this.historyCache = historyCache;
        this.historyCache.setOnItemChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int index, long l) {
                // The dialog only acts on the positive button; the negative button has no listener
                // and simply dismisses it.
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getActivity());
                deleteDialog.setTitle("删除");
                deleteDialog.setMessage("是否删除该条历史记录？");
                deleteDialog.setNegativeButton("取消", null);
                deleteDialog.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The entry is removed from the cache and from the row data at the same
                        // index, the long-pressed position captured when the dialog was built, so
                        // both stay aligned.
                        historyCache.removeHistoryItemAtIndex(index);

                        getDataList().remove(index);
                        getSimpleAdapter().notifyDataSetChanged();
                    }
                });
                deleteDialog.show();
                // Returning true consumes the long press, so the ordinary item click that opens
                // the web view does not also fire.
                return true;
            }
        });

        // 加载成语列表
        updateListView();

        return v;
    }

    private void updateListView() {
        List<Palette> paletteItems = historyCache.getHistoryItems();
        updateListViewWithIdiom(paletteItems);
    }

    @Override
    public void onNewItemAdded(Palette paletteItem) {
        // 重新加载成语列表
        updateListView();
    }

    @Override
    public void onAllItemsRemoved() {
        updateListView();
    }
}
