package cn.valleria.color.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes the image files of a photo work.
 */
public class FileCleaner {

    private Context context;

    public FileCleaner(Context context) {
        this.context = context;
    }

    /**
     * Deletes the file at path; true only when a file was there and is gone now.
     */
    public boolean deleteFile(String path) {
        if (StringChecker.isBlank(path)) {
            return false;
        }
        File file = new File(path);
        // Directories and missing paths both return false, so a directory is never deleted here.
        if (!file.isFile()) {
            return false;
        }
        return file.delete();
    }
}
