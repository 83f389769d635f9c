/*
 * Empties the internal cache folder, and the external one when it exists, adding up only the bytes
 * actually freed and turning the total into a short size string. Each folder is walked depth
 * first, so a subfolder is emptied before its own delete is tried.
 */
package cn.evvito.gsy.yqczf.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders.
 */
public class CacheUtils {

    /**
     * Deletes everything in the cache folder (and the external one, if any) and returns the size
     * freed as text, e.g. "1.2MB".
     */
    public static String clearCache(Context context) throws Exception {
        long size = deleteContents(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += deleteContents(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    /**
     * Deletes the files and folders inside dir, keeps dir itself, and returns the bytes freed.
     */
    private static long deleteContents(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, which counts as nothing freed.
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += deleteContents(file);
                // The folder entry itself adds nothing to the count, and its delete fails if
                // anything inside it could not be removed.
                file.delete();
            } else {
                long length = file.length();
                // The length is read before the delete, because a deleted file reports 0; a file
                // that fails to delete adds nothing.
                if (file.delete()) {
                    size += length;
                }
            }
        }
        return size;
    }

    private static String formatSize(long size) {
        double kb = size / 1024.0;
        // Example: 1,258,291 bytes is 1228.8 KB, which is not under 1024, so the result is 1.2MB.
        // Zero bytes gives 0.0KB.
        if (kb < 1024) {
            return String.format("%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format("%.1fMB", mb);
        }
        return String.format("%.1fGB", mb / 1024);
    }
}
