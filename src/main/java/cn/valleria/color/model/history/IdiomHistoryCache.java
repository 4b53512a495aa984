/*
 * Keeps a most-recent-first list of visited palettes and stores it as one serialized list in a
 * disk LRU cache under the app's cache directory. Visits arrive as a broadcast sent by
 * recordVisitHistory, and the inner receiver passes each one to addHistoryItem, which reorders,
 * trims, saves and notifies the listener. The constructor opens the cache, registers the receiver
 * and loads the stored list, so release must be called to unregister the receiver. Each change
 * rewrites the whole list to disk.
 */
package cn.valleria.color.model.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;

import cn.valleria.color.R;
import cn.valleria.color.model.entity.Palette;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;
import java.util.List;

public class IdiomHistoryCache {

    public static final String CACHE_KEY_HISTORY_ITEMS = "history-items";
    /**
     * Cap on stored entries; adding an 81st item drops the oldest entry at the tail.
     */
    public static final int MAX_HISTORY_ITEM_COUNT = 80;

    private Context context;

    private OnItemChangedListener onItemChangeListener;

    public interface OnItemChangedListener {
        void onNewItemAdded(Palette paletteItem);
        void onAllItemsRemoved();
    }

    private DiskLruCache diskLruCache;
    private List<Palette> historyItems = new LinkedList<>();
    private ViewIdiomDetailReceiver detailReceiver;

    public IdiomHistoryCache(Context context) {
        this.context = context;

        File cacheDir = context.getCacheDir();
        try {
            // Cache version 0, one value per key and a 2 MiB size limit; if opening fails the
            // error is only printed.
            diskLruCache = DiskLruCache.open(cacheDir, 0,1,
                    1024 * 1024 * 2);
        } catch (IOException e) {
            e.printStackTrace();
        }

        detailReceiver = new ViewIdiomDetailReceiver();
        IntentFilter filter = new IntentFilter();
        String action = context.getResources().getString(R.string.intent_action_view_idiom_detail);
        filter.addAction(action);
        // RECEIVER_NOT_EXPORTED, available from API 33, keeps other apps from delivering this
        // action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(detailReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(detailReceiver, filter);
        }

        // Replaces the empty list with the stored one when a saved entry exists.
        load();
    }

    public void release() {
        context.unregisterReceiver(detailReceiver);
    }

    public void setOnItemChangedListener(OnItemChangedListener listener) {
        this.onItemChangeListener = listener;
    }

    /**
     * Returns the live list, so caller edits reach disk only on the next save.
     */
    public List<Palette> getHistoryItems() {
        return historyItems;
    }

    public void addHistoryItem(Palette paletteItem) {

        // Revisiting the palette already at the head, matched by id, does nothing: no save and no
        // listener call.
        if (historyItems.size() > 0) {
            Palette first = historyItems.get(0);
            if (first.getPaletteId() == paletteItem.getPaletteId()) {
                return;
            }
        }

        // Remove if the item was visited before.
        int existIndex = historyItems.indexOf(paletteItem);
        // indexOf uses Palette.equals; a match is moved to the front rather than duplicated.
        if (existIndex != -1) {
            historyItems.remove(existIndex);
        }

        historyItems.add(0, paletteItem);
        // With 80 items, inserting a new one makes 81 and the loop removes index 80.
        while (historyItems.size() > MAX_HISTORY_ITEM_COUNT) {
            historyItems.remove(historyItems.size() - 1);
        }

        save();

        if (onItemChangeListener != null) {
            onItemChangeListener.onNewItemAdded(paletteItem);
        }
    }

    private void load() {
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(CACHE_KEY_HISTORY_ITEMS);
            if (snapshot != null) {
                ObjectInputStream ois = new ObjectInputStream(
                        new BufferedInputStream(snapshot.getInputStream(0)));
                // The stored object is the list written by save; on IO or class errors the current
                // list is kept.
                historyItems = (List<Palette>) ois.readObject();
                ois.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void save() {
        try {
            DiskLruCache.Editor editor = diskLruCache.edit(CACHE_KEY_HISTORY_ITEMS);
            ObjectOutputStream oos = new ObjectOutputStream(
                    new BufferedOutputStream(editor.newOutputStream(0)));
            oos.writeObject(historyItems);
            oos.close();
            // Commit runs after close so the buffered bytes are flushed before the entry is
            // published.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void clearAll() {
        historyItems.clear();
        save();

        if (onItemChangeListener != null) {
            onItemChangeListener.onAllItemsRemoved();
        }
    }

    public void removeHistoryItemAtIndex(int index) {
        // An out-of-range index throws, and no listener is notified for single removals.
        historyItems.remove(index);
        save();
    }

    public static void recordVisitHistory(Context context, Palette visitedPaletteItem) {
        Intent viewIntent = new Intent();
        Resources resources = context.getResources();
        viewIntent.setAction(resources.getString(R.string.intent_action_view_idiom_detail));
        // Restricting the package keeps the broadcast inside this app; Palette travels as a
        // Serializable extra.
        viewIntent.setPackage(context.getPackageName());
        String idiomKey = resources.getString(R.string.intent_extra_idiom);
        viewIntent.putExtra(idiomKey, visitedPaletteItem);
        context.sendBroadcast(viewIntent);
    }

    private class ViewIdiomDetailReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String idiomKey = context.getResources().getString(R.string.intent_extra_idiom);
            Palette palette = (Palette) intent.getSerializableExtra(idiomKey);
            addHistoryItem(palette);
        }
    }
}
