/*
 * An immutable group of songs: a kind given by its id, a name, and a song count read when the set
 * was built. Equality and the hash use the id and name but not the count, so (2, "Road", 3) equals
 * (2, "Road", 5), while the artist sets (-4, "A") and (-4, "B") differ.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * A list of songs: -1 all, -2 recent play, -3 recent add, -4 an artist, -5 an album, -6 a folder
 * (named by its path), 1 favourites and above 1 the user's playlists.
 */
public final class MusicSet implements Serializable {
    /** View modes: a folder icon, or a song's artwork. */
    public static final int VIEW_FOLDER = 0;
    public static final int VIEW_ARTWORK = 1;

    private final int id;
    private final String name;
    private final int count;

    public MusicSet(int id, String name, int count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    /**
     * Only folder sets use the folder icon; every other id, playlists included, uses artwork.
     */
    public static int getViewMode(int setId) {
        return setId == -6 ? VIEW_FOLDER : VIEW_ARTWORK;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMusicCount() {
        return count;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MusicSet)) {
            return false;
        }
        MusicSet other = (MusicSet) o;
        return other.id == id && (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // Example: id -4 with a null name hashes to -124.
        return id * 31 + (name == null ? 0 : name.hashCode());
    }
}
