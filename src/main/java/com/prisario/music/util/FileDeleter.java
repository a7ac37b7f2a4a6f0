package com.prisario.music.util;

import android.content.Context;

import java.io.File;

/**
 * Deletes song files.
 */
public final class FileDeleter {
    private FileDeleter() {
    }

    /** Returns true when the file is gone afterwards. */
    public static boolean delete(Context context, String path) {
        File file = new File(path);
        return file.delete() || !file.exists();
    }
}
