/*
 * Shows a popup menu of sort orders. The chosen item's id is saved as MusicSetManager's sort order
 * before the listener is told.
 */
package com.prisario.music.view;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.gugastudios.musicplayer.R;
import com.prisario.music.model.data.MusicSetManager;

/**
 * A popup of the sort orders; the chosen one is stored and the listener told.
 */
public final class SortPopup {
    private static final int[] NAMES = { R.string.sort_title, R.string.sort_artist, R.string.sort_date_added };

    private SortPopup() {
    }

    public static void show(Context context, View anchor, final SortListener listener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        for (int i = 0; i < NAMES.length; i++) {
            // Item id and order both equal the index into NAMES, so the stored sort order is 0 for
            // title, 1 for artist and 2 for date added.
            popup.getMenu().add(0, i, i, NAMES[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MusicSetManager.getInstance().setSortOrder(item.getItemId());
                listener.onSortChanged();
                return true;
            }
        });
        popup.show();
    }
}
