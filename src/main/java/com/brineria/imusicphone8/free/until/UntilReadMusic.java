/*
 * Reads the device's audio library through the MediaStore content provider and turns cursor rows
 * into lists of songs, albums and artists; it can also look up the album art for one album id.
 * Each method queries an external content URI, walks the cursor once and closes it. If the query
 * yields no cursor, the lists come back empty and the art lookup returns null.
 */
package com.brineria.imusicphone8.free.until;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.brineria.imusicphone8.free.item.ItemAlbum;
import com.brineria.imusicphone8.free.item.ItemArtist;
import com.brineria.imusicphone8.free.item.ItemSong;

import java.util.ArrayList;

public class UntilReadMusic {

    public static ArrayList<ItemSong> getAllSong(Context mContext) {
        ArrayList<ItemSong> arrSong = new ArrayList<>();
        // Columns are looked up by name below, so the order here does not matter.
        final String[] COL = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ARTIST_ID,
                MediaStore.Audio.Media.DURATION,};

        // Keeps only rows that MediaStore flags as music, leaving out other audio such as
        // ringtones and notification sounds.
        String where = MediaStore.Audio.Media.IS_MUSIC + "=1";

        // No sort order is given, so rows come back in the provider's default order.
        Cursor cur = mContext.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, COL, where, null,
                null);

        if (cur != null) {
            while (cur.moveToNext()) {
                long id = cur.getLong(cur
                        .getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artist = cur
                        .getString(cur
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                String album = cur
                        .getString(cur
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                String track = cur
                        .getString(cur
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                String data = cur
                        .getString(cur
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                long artistId = cur
                        .getLong(cur
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                long albumId = cur
                        .getLong(cur
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                // MediaStore gives duration in milliseconds; dividing by 1000 yields whole
                // seconds, e.g. 215432 becomes 215, the unit OtherUntil.longToString formats.
                int duration = cur
                        .getInt(cur
                                .getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)) / 1000;
                // The constructor takes its arguments in a different order from the columns, with
                // albumId before artistId.
                ItemSong itemSong = new ItemSong(id, data, track, artist, album, duration, albumId, artistId);
                arrSong.add(itemSong);
            }
            cur.close();
        }
        return arrSong;
    }

    public static ArrayList<ItemAlbum> arrAllAlbum(Context context) {
        ArrayList<ItemAlbum> arrAlbum = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Albums.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART,
                MediaStore.Audio.Albums.NUMBER_OF_SONGS,
        };
        String sortOrder = MediaStore.Audio.Albums.ALBUM + " ASC";
        // Albums are sorted by name in ascending order.
        final Cursor cur = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        if (cur != null) {
            while (cur.moveToNext()) {
                // Columns are read by position, so indices 0 to 4 must follow the projection order
                // above.
                long id = cur.getLong(0);
                String album = cur.getString(1);
                String artists = cur.getString(2);
                String uri = cur.getString(3);
                int number = cur.getInt(4);
                ItemAlbum itemAlbum = new ItemAlbum(id, album, artists, uri, number);
                arrAlbum.add(itemAlbum);
            }
            cur.close();
        }
        return arrAlbum;
    }

    /**
     * Scans the album rows until the id matches and returns that row's ALBUM_ART value, which may
     * itself be null. Returns null when no album has that id or the query fails.
     */
    public static String getAlbumImage(Context context, long idAlbum) {
        String strUri = null;
        String[] projection = new String[]{
                MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM_ART,
        };
        String sortOrder = MediaStore.Audio.Albums.ALBUM + " ASC";
        // No selection narrows the query, so every album row is fetched and compared in the loop.
        final Cursor cur = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection, null, null, sortOrder);
        if (cur != null) {
            while (cur.moveToNext()) {
                long id = cur.getLong(0);
                if (id == idAlbum) {
                    strUri = cur.getString(1);
                    // Closes the cursor before the early return so it is not left open.
                    cur.close();
                    return strUri;
                }
            }
            cur.close();
        }
        return strUri;
    }

    public static ArrayList<ItemArtist> arrAllArtists(Context context) {
        ArrayList<ItemArtist> arrArtist = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
        };
        // Artists come back in the provider's default order, since no sort order is given.
        final Cursor cur = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cur != null) {
            while (cur.moveToNext()) {
                // Indices 0 and 1 follow the projection: id, then name.
                long id = cur.getLong(0);
                String artist = cur.getString(1);
                ItemArtist itemArtist = new ItemArtist(id, artist);
                arrArtist.add(itemArtist);
            }
            cur.close();
        }
        return arrArtist;
    }
}
