/*
 * Reads the picture embedded in a song file through MediaMetadataRetriever, decodes it with
 * BitmapFactory and scales it to the requested size. The set version asks MusicSetManager for the
 * set's songs and tries them in that order until one yields a picture. Both versions return null
 * instead of throwing when nothing usable is found.
 */
package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicSetManager;

/**
 * Reads the pictures embedded in song files.
 */
public final class ArtworkLoader {
    private ArtworkLoader() {
    }

    /** The first embedded picture among the set's songs, scaled to w x h, or null. */
    public static Bitmap loadBitmap(MusicSet set, int w, int h) {
        for (Music music : MusicSetManager.getInstance().getMusicList(set)) {
            Bitmap bitmap = loadBitmap(music.getPath(), w, h);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    /** The song file's embedded picture scaled to w x h, or null when it has none. */
    public static Bitmap loadBitmap(String path, int w, int h) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            byte[] data = retriever.getEmbeddedPicture();
            // A file with no picture and picture bytes that BitmapFactory cannot decode both end
            // as null here, before any scaling is tried.
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Runs on every way out, including the successful return.
                retriever.release();
            } catch (Exception e) {
                // Nothing is left to free.
            }
        }
    }
}
