/*
 * SortPopup calls this after it has stored the new order.
 */
package com.prisario.music.view;

/**
 * Told when the user chose another sort order.
 */
public interface SortListener {
    void onSortChanged();
}
