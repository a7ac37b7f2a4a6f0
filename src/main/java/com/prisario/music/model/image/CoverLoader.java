/*
 * Fills an ImageView with a cover. It asks ArtworkLoader for a square picture whose side is the
 * main_image_size dimension, and falls back to a drawable when no picture comes back.
 */
package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

/**
 * Shows a song's or a set's cover: its embedded picture, else a placeholder.
 */
public final class CoverLoader {
    private CoverLoader() {
    }

    private static int size(ImageView view) {
        return view.getResources().getDimensionPixelSize(R.dimen.main_image_size);
    }

    public static void loadSetCover(ImageView view, MusicSet set, int viewMode) {
        // Only the artwork view mode opens song files. Other modes go straight to a drawable: the
        // folder icon in folder mode, the local icon otherwise.
        Bitmap bitmap = viewMode == MusicSet.VIEW_ARTWORK ? ArtworkLoader.loadBitmap(set, size(view), size(view)) : null;
        show(view, bitmap, viewMode == MusicSet.VIEW_FOLDER ? R.drawable.main_folder : R.drawable.main_local);
    }

    public static void loadMusicCover(ImageView view, Music music) {
        show(view, ArtworkLoader.loadBitmap(music.getPath(), size(view), size(view)), R.drawable.main_local);
    }

    private static void show(ImageView view, Bitmap bitmap, int placeholder) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(placeholder);
        }
    }
}
