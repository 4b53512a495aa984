/*
 * Keeps a list of up to 80 palettes, most recent first, saved as one serialized list in a disk LRU
 * cache in the app cache directory. The constructor opens the cache, registers a non-exported
 * receiver for the history action and loads the saved list. Each broadcast that carries a palette
 * goes through addPalette, which reorders and trims the list, saves all of it and notifies the
 * listener. unregister removes the receiver from the context passed in.
 */
package cn.valleria.color.data.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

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

public class PaletteHistory {
    private HistoryReceiver receiver;
    private DiskLruCache diskCache;
    private Context context;
    /**
     * Stays an empty list when nothing has been saved yet; loadHistory replaces it with the
     * deserialized list.
     */
    private List<Palette> palettes = new LinkedList<>();
    private HistoryListener listener;

    public interface HistoryListener {
        void onPaletteAdded(Palette palette);
    }

    private class HistoryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Palette palette = (Palette) intent.getSerializableExtra(
                    context.getResources().getString(R.string.history_extra));
            addPalette(palette);
        }
    }

    public PaletteHistory(Context context) {
        this.context = context;
        File cacheDir = context.getCacheDir();
        try {
            // Cache version 0, one value per key and a size cap of 2 MB (2 * 1024 * 1024 bytes);
            // if the open fails, the error is only printed.
            diskCache = DiskLruCache.open(cacheDir, 0, 1, 2 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        receiver = new HistoryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(context.getResources().getString(R.string.history_action));
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        loadHistory();
    }

    private void loadHistory() {
        try {
            // The whole history is one cache entry; a missing entry, as on first run, leaves the
            // empty list in place.
            DiskLruCache.Snapshot snapshot = diskCache.get("history-items");
            if (snapshot == null) {
                return;
            }
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    new BufferedInputStream(snapshot.getInputStream(0)));
            // Value index 0 holds the list written by saveHistory, so both methods must agree on
            // the key and on the serialized form.
            palettes = (List<Palette>) objectInputStream.readObject();
            objectInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void saveHistory() {
        try {
            // Rewrites the whole list each time; commit makes the new value visible only after the
            // stream has been closed and flushed.
            DiskLruCache.Editor editor = diskCache.edit("history-items");
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    new BufferedOutputStream(editor.newOutputStream(0)));
            objectOutputStream.writeObject(palettes);
            objectOutputStream.close();
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void addPalette(Palette palette) {
        // Re-adding the palette that is already on top does nothing at all (no save, no listener
        // call); this check compares palette ids.
        if (palettes.size() > 0 && palettes.get(0).getPaletteId() == palette.getPaletteId()) {
            return;
        }
        // Otherwise an existing copy, found by equals, is moved to the front; e.g. [A, B, C] plus
        // B becomes [B, A, C].
        int index = palettes.indexOf(palette);
        if (index != -1) {
            palettes.remove(index);
        }
        palettes.add(0, palette);
        // Drops the oldest entries from the end so that at most 80 remain.
        while (palettes.size() > 80) {
            palettes.remove(palettes.size() - 1);
        }

        saveHistory();
        if (listener != null) {
            listener.onPaletteAdded(palette);
        }
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }

}
