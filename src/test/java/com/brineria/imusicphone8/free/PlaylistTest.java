/*
 * Drives the Playlists tab of HomeActivity. A playlist is made in ActivityAddPlaylist, then opened
 * again from its edit button to rename it and add a song, and finally tapped so its songs become
 * MyApp's play queue. Only Blue is given album art, which shows whose art the playlist row keeps.
 */
package com.brineria.imusicphone8.free;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brineria.imusicphone8.free.item.ItemPlaylist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import device.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PlaylistTest extends Host {
    /**
     * A controller rather than the activity, so save can pause and resume the home screen around
     * the add screen.
     */
    private ActivityController<HomeActivity> home;

    /** Saves the playlist after tapping the given rows of its song list (Africa, Blue, Hello). */
    private void save(String name, int... rows) {
        // Home is paused while the add screen is in front and resumed once that screen finishes.
        home.pause();
        ActivityAddPlaylist add = opened(ActivityAddPlaylist.class);
        ListView songs = add.findViewById(R.id.lv_add_playlist);
        // Each tap toggles a row, so a row tapped twice ends up unchosen.
        for (int row : rows)
            songs.performItemClick(null, row, row);
        for (int row = 0; row < 3; row++) {
            ImageView check = songs.getAdapter().getView(row, null, songs).findViewById(R.id.im_love);
            if (check.getVisibility() == View.VISIBLE)
                assertEquals(R.drawable.ic_check, drawable(check));
        }
        ((EditText) add.findViewById(R.id.edt_name_playlist)).setText(name);
        add.findViewById(R.id.tv_save).performClick();
        assertTrue(add.isFinishing());
        home.resume();
    }

    private View row(ListView lv) {
        return lv.getAdapter().getView(0, null, lv);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void makeRenameAndExtendAPlaylistThenPlayIt() {
        song("Africa", "Toto", "Toto IV");
        MediaStoreProvider.addSong(myApp, "Blue", "Eiffel 65", "Europop", "/sdcard/europop.jpg");
        song("Hello", "Adele", "25");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        tab(home.get(), 4);
        home.get().findViewById(R.id.tv_add_playlist).performClick();
        // Rows 0, 2, 1, 0 pick Africa, Hello and Blue, then drop Africa again. That leaves 2
        // songs, and the row's art is Blue's.
        save("Mix", 0, 2, 1, 0);
        ListView lv = home.get().findViewById(R.id.lv_playlist);
        assertEquals("Mix 2", text(row(lv), R.id.tv_item_name_playlist) + " " + text(row(lv), R.id.tv_item_count_playlist));
        assertEquals("/sdcard/europop.jpg", ((ItemPlaylist) lv.getAdapter().getItem(0)).getUri());

        row(lv).findViewById(R.id.tv_edit).performClick();
        // The edit screen starts with Blue and Hello chosen, so tapping Africa makes 3. The name
        // changes, no second playlist appears, and the art is now null.
        save("Road trip", 0);
        assertEquals("Road trip 3", text(row(lv), R.id.tv_item_name_playlist) + " " + text(row(lv), R.id.tv_item_count_playlist));
        assertNull(((ItemPlaylist) lv.getAdapter().getItem(0)).getUri());
        assertEquals(1, lv.getAdapter().getCount());

        // Tapping the playlist queues its three songs and plays Africa.
        lv.performItemClick(null, 0, 0);
        opened(PlayActivity.class);
        deliver();
        assertEquals(3, myApp.arrPlay.size());
        assertEquals("Africa", myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos)).getName());
        assertTrue(myApp.isPlay);
    }
}
