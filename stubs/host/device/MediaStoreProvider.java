/*
 * Stand-in for the device's media store, for the start and the tests only (Robolectric has none).
 * Songs inserted at MediaStore.Audio.Media's uri are kept in an in-memory SQLite table; the
 * albums and artists uris answer from views grouped over those songs.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.shadows.util.DataSource;

import java.io.File;

import static org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import static org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, _data TEXT,"
                + " album_id INTEGER, artist_id INTEGER, duration INTEGER, is_music INTEGER, album_art TEXT)");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album, artist, album_art, COUNT(*) AS numsongs"
                + " FROM media GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist FROM media GROUP BY artist_id");
        return true;
    }

    /**
     * Adds a music file of three minutes, whose album and artist ids follow their names, and
     * registers its media info with Robolectric's MediaPlayer as the device's decoder would
     * read it. albumArt may be null.
     */
    public static long addSong(Context context, String title, String artist, String album, String albumArt) {
        String data = "/storage/emulated/0/Music/" + title + ".mp3";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        values.put(MediaStore.Audio.Media.DATA, data);
        values.put(MediaStore.Audio.Media.ALBUM_ID, album.hashCode() & 0xffff);
        values.put(MediaStore.Audio.Media.ARTIST_ID, artist.hashCode() & 0xffff);
        values.put(MediaStore.Audio.Media.DURATION, 180000);
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        values.put(MediaStore.Audio.Albums.ALBUM_ART, albumArt);
        addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(new File(data))), new MediaInfo(180000, 0));
        return ContentUris.parseId(context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
