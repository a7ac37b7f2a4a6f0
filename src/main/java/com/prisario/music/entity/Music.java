/*
 * A serializable song record that is passed between screens in Bundles. The id and path never
 * change, while the title, artist and album can be edited in place. Equality and the hash use only
 * the id, so an edited copy still equals the original: two objects with id 5 and titles "A" and
 * "B" are equal, and both hash to 5.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * One song of the library; songs are equal when their ids are.
 */
public final class Music implements Serializable {
    private final int id;
    private final String path;
    private String title;
    private String artist;
    private String album;

    public Music(int id, String path, String title, String artist, String album) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.album = album;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Music && ((Music) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
