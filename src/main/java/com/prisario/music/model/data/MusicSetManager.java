/*
 * Keeps the song library in one SQLite file, through a single instance that init must create
 * before getInstance is used. Songs live in table music and playlists in table playlist, and each
 * membership is a playlist_music row with a position. A MusicSet id picks the query. Negative ids
 * are views computed from music: all songs, recently played, recently added, or one artist, album
 * or folder. Positive ids read a playlist's rows in order. The user's sort order is kept in shared
 * preferences and applies to the all-songs and category lists.
 */
package com.prisario.music.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gugastudios.musicplayer.R;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The song library in SQLite: songs, playlists (favourites is playlist 1) and their members.
 */
public final class MusicSetManager extends SQLiteOpenHelper {
    /** Sort orders of the song lists, as SortPopup offers them. */
    public static final String[] SORT_COLUMNS = { "title", "artist", "date_added DESC" };
    /** Songs added within this time count as recently added. */
    static final long RECENT_ADD_MILLIS = 7L * 24 * 60 * 60 * 1000;
    /**
     * Indexed by -4 - setId: artist -4 gives 0, album -5 gives 1 and folder -6 gives 2.
     */
    private static final String[] CATEGORY_COLUMNS = { "artist", "album", "folder" };
    /**
     * Null until init runs; each call to init replaces the earlier instance.
     */
    private static MusicSetManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private MusicSetManager(Context context) {
        super(context, "music.db", null, 1);
        this.context = context;
        this.preferences = context.getSharedPreferences("music", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new MusicSetManager(context);
    }

    public static MusicSetManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE music (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE, title TEXT,"
                + " artist TEXT, album TEXT, folder TEXT, date_added INTEGER, last_play INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
        db.execSQL("CREATE TABLE playlist_music (playlist_id INTEGER, music_id INTEGER, position INTEGER)");
        // Favourites is created with _id 1, so AUTOINCREMENT gives user playlists ids from 2
        // upward, matching the ids the rest of the code treats as user playlists.
        db.execSQL("INSERT INTO playlist (_id, name) VALUES (1, ?)", new Object[] { context.getString(R.string.favorite) });
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    private static String categoryColumn(int setId) {
        // Valid only for -4 to -6; any other id, such as -1, gives an index outside the array and
        // throws.
        return CATEGORY_COLUMNS[-4 - setId];
    }

    private int count(String sql, String... args) {
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            // A query that returns no row gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private ArrayList<Music> queryMusic(String where, String order, String... args) {
        ArrayList<Music> list = new ArrayList<Music>();
        // where and order are placed into the SQL text and only args are bound; the column order
        // matches the Music constructor below.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT _id, path, title, artist, album FROM music "
                + where + " ORDER BY " + order, args);
        try {
            while (cursor.moveToNext()) {
                list.add(new Music(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private String recentAddSince() {
        // Seven days in milliseconds is 604800000, so a song counts as recent when its date_added
        // is later than now minus that.
        return String.valueOf(System.currentTimeMillis() - RECENT_ADD_MILLIS);
    }

    public int getMusicCount(int setId) {
        switch (setId) {
        case -1:
            return count("SELECT COUNT(*) FROM music");
        case -2:
            // Songs get a last_play above 0 only through recordPlay.
            return count("SELECT COUNT(*) FROM music WHERE last_play > 0");
        case -3:
            return count("SELECT COUNT(*) FROM music WHERE date_added > ?", recentAddSince());
        case -4:
        case -5:
        case -6:
            // Counts distinct values, so the result is the number of artists, albums or folders,
            // not the number of songs.
            return count("SELECT COUNT(DISTINCT " + categoryColumn(setId) + ") FROM music");
        default:
            // Favourites, user playlists and id 0 count their membership rows; id 0 has none and
            // gives 0.
            return count("SELECT COUNT(*) FROM playlist_music WHERE playlist_id = ?", String.valueOf(setId));
        }
    }

    /** One set per artist (-4), album (-5) or folder (-6), with its song count. */
    public List<MusicSet> getMusicSets(int setId) {
        String column = categoryColumn(setId);
        // The bound setId becomes every row's first column, so each set carries the category id:
        // songs by A, A and B give (-4, A, 2) and (-4, B, 1).
        return querySets("SELECT ?, " + column + ", COUNT(*) FROM music GROUP BY " + column + " ORDER BY " + column,
                String.valueOf(setId));
    }

    /** Sets from rows of id, name and song count. */
    private ArrayList<MusicSet> querySets(String sql, String... args) {
        ArrayList<MusicSet> sets = new ArrayList<MusicSet>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                sets.add(new MusicSet(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
            }
        } finally {
            cursor.close();
        }
        return sets;
    }

    public ArrayList<Music> getMusicList(MusicSet set) {
        // The stored preference picks the column; an index outside 0 to 2 would throw here.
        String order = SORT_COLUMNS[getSortOrder()];
        switch (set.getId()) {
        case -1:
            return queryMusic("", order);
        case -2:
            // Recently played ignores the user's sort and shows the newest play first.
            return queryMusic("WHERE last_play > 0", "last_play DESC");
        case -3:
            // _id breaks ties between songs added in the same millisecond, newest row first.
            return queryMusic("WHERE date_added > ?", "date_added DESC, _id DESC", recentAddSince());
        case -4:
        case -5:
        case -6:
            // The set's name is the category value, so a folder set matches only through the exact
            // parent path that addMusic stored.
            return queryMusic("WHERE " + categoryColumn(set.getId()) + " = ?", order, set.getName());
        default:
            // Every other id, favourites and user playlists included, lists its members in stored
            // position order.
            return queryMusic("JOIN playlist_music ON music_id = _id WHERE playlist_id = ?", "position",
                    String.valueOf(set.getId()));
        }
    }

    public List<Music> searchMusic(String text) {
        // Wrapped in % on both sides so the text matches anywhere in a value; an empty string
        // matches every non-null value.
        String like = "%" + text + "%";
        return queryMusic("WHERE title LIKE ? OR artist LIKE ? OR album LIKE ?", "title", like, like, like);
    }

    /** The first max playlists after favourites. */
    public ArrayList<MusicSet> getPlaylists(int max) {
        ArrayList<MusicSet> sets = queryPlaylists(false);
        // Copied rather than returned as a view of the full list; a max larger than the count
        // returns every playlist.
        return new ArrayList<MusicSet>(sets.subList(0, Math.min(max, sets.size())));
    }

    public ArrayList<MusicSet> queryPlaylists(boolean withFavourite) {
        // The LEFT JOIN keeps playlists that have no songs, and COUNT(music_id) gives them 0; _id
        // > 1 leaves favourites out.
        return querySets("SELECT _id, name, COUNT(music_id) FROM playlist LEFT JOIN playlist_music"
                + " ON playlist_id = _id WHERE _id > ? GROUP BY _id ORDER BY _id", withFavourite ? "0" : "1");
    }

    /** Adds a scanned song; a path already known is not added again. */
    public void addMusic(String path, String title, String artist, String album) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        // folder is the parent path, the value that folder sets are named by and matched on.
        values.put("folder", new File(path).getParent());
        values.put("date_added", System.currentTimeMillis());
        // path is UNIQUE, so a song found again keeps its row, its date_added and any edited tags.
        getWritableDatabase().insertWithOnConflict("music", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void recordPlay(Music music) {
        // This timestamp drives the recently played set.
        getWritableDatabase().execSQL("UPDATE music SET last_play = ? WHERE _id = ?",
                new Object[] { System.currentTimeMillis(), music.getId() });
    }

    public void updateMusic(Music music) {
        getWritableDatabase().execSQL("UPDATE music SET title = ?, artist = ?, album = ? WHERE _id = ?",
                new Object[] { music.getTitle(), music.getArtist(), music.getAlbum(), music.getId() });
    }

    public void deleteMusic(int id) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM music WHERE _id = ?", new Object[] { id });
        // The memberships go too, so no playlist keeps an id that no longer exists.
        db.execSQL("DELETE FROM playlist_music WHERE music_id = ?", new Object[] { id });
    }

    public void deleteMusics(List<Music> list) {
        for (Music music : list) {
            deleteMusic(music.getId());
        }
    }

    /** Creates a playlist holding the songs in their order; returns its id. */
    public int createPlaylist(String name, List<Music> songs) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // insert gives -1 on failure, and saveMusicOrder then stores nothing because it ignores
        // ids at or below 0.
        int id = (int) getWritableDatabase().insert("playlist", null, values);
        saveMusicOrder(songs, id);
        return id;
    }

    public void addToPlaylist(int setId, Music music) {
        // The position is the playlist's member count, which puts the song last when the positions
        // run from 0 to n-1.
        getWritableDatabase().execSQL("INSERT INTO playlist_music (playlist_id, music_id, position) VALUES (?, ?,"
                + " (SELECT COUNT(*) FROM playlist_music WHERE playlist_id = ?))",
                new Object[] { setId, music.getId(), setId });
    }

    public void removeFromPlaylist(int setId, Music music) {
        getWritableDatabase().execSQL("DELETE FROM playlist_music WHERE playlist_id = ? AND music_id = ?",
                new Object[] { setId, music.getId() });
    }

    /** A playlist keeps the list's order; other sets have no stored order. */
    public void saveMusicOrder(List<Music> songs, int setId) {
        // Example: saving a reordered artist list (id -4) stores nothing.
        if (setId <= 0) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the inserts commit together; a failure part way through leaves the old
        // order in place.
        db.beginTransaction();
        try {
            db.execSQL("DELETE FROM playlist_music WHERE playlist_id = ?", new Object[] { setId });
            for (int i = 0; i < songs.size(); i++) {
                // Positions are rewritten as 0 to n-1 in list order; a song listed twice gets two
                // rows.
                db.execSQL("INSERT INTO playlist_music (playlist_id, music_id, position) VALUES (?, ?, ?)",
                        new Object[] { setId, songs.get(i).getId(), i });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public int getSortOrder() {
        // Defaults to 0, which sorts by title.
        return preferences.getInt("sort", 0);
    }

    public void setSortOrder(int order) {
        // apply writes to disk in the background, and the new value reads back at once.
        preferences.edit().putInt("sort", order).apply();
    }
}
