/*
 * Empties a cache directory of the app.
 */
package com.wellano.fish.util;

import java.io.File;

public class AppCacheCleaner {
    /**
     * Deletes everything inside dir, keeping dir itself. A missing dir (e.g. no external storage)
     * has nothing to clear and counts as cleared; false means some entry could not be deleted.
     */
    public static boolean clear(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                ok &= (!file.isDirectory() || clear(file)) & file.delete();
            }
        }
        return ok;
    }
}
