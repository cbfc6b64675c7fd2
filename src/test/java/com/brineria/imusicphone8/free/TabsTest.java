/*
 * Four songs feed the tabs: two on Toto IV by Toto, one by Adele and one by Pearl Jam. Each test
 * reads a tab's adapter items and row views, and some type into the search box. The Songs tab
 * sorts by title (Africa, Alive, Hello, Rosanna), which is what heart's row numbers refer to.
 */
package com.brineria.imusicphone8.free;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brineria.imusicphone8.free.item.ItemAlbum;
import com.brineria.imusicphone8.free.item.ItemArtist;
import com.brineria.imusicphone8.free.item.ItemSong;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;

/** The Albums, Artists and Favorites tabs of the home screen. */
public class TabsTest extends Host {
    private HomeActivity home;

    @Before
    public void setUp() {
        song("Africa", "Toto", "Toto IV");
        song("Rosanna", "Toto", "Toto IV");
        song("Hello", "Adele", "25");
        song("Alive", "Pearl Jam", "ten");
        home = home();
    }

    /**
     * Names the items of a tab's list, whatever type the adapter holds: album title, artist name
     * or song title.
     */
    private List<String> names(int listId) {
        ListAdapter adapter = ((ListView) home.findViewById(listId)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof ItemAlbum ? ((ItemAlbum) item).getAlbum()
                    : item instanceof ItemArtist ? ((ItemArtist) item).getName() : ((ItemSong) item).getName());
        }
        return names;
    }

    /**
     * Clicks the heart on a Songs tab row, which the adapter builds fresh, to mark that song as a
     * favorite.
     */
    private void heart(int row) {
        StickyListHeadersListView lv = home.findViewById(R.id.lv_song);
        lv.getAdapter().getView(row, null, lv).findViewById(R.id.im_love).performClick();
    }

    @Test
    public void albumsTabShowsArtNameArtistAndCountAndFilters() {
        tab(home, 1);
        // Albums sort in plain character order, digits before capitals before lower case: 25, Toto
        // IV, ten.
        assertEquals("[25, Toto IV, ten]", names(R.id.lv_album).toString());
        ListView lv = home.findViewById(R.id.lv_album);
        android.view.View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("Toto", ((TextView) row.findViewById(R.id.tv_item_artist_album)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_item_count_album)).getText().toString());
        assertEquals(R.drawable.ic_no_album, drawable((ImageView) row.findViewById(R.id.im_item_album)));
        ((EditText) home.findViewById(R.id.edt_search)).setText("T");
        assertEquals("[Toto IV, ten]", names(R.id.lv_album).toString());
        ((EditText) home.findViewById(R.id.edt_search)).setText("");
        assertEquals(3, names(R.id.lv_album).size());
    }

    @Test
    public void artistsTabShowsNamesAndFilters() {
        tab(home, 2);
        assertEquals(3, names(R.id.lv_artist).size());
        ((EditText) home.findViewById(R.id.edt_search)).setText("a");
        assertEquals("[Adele]", names(R.id.lv_artist).toString());
    }

    @Test
    public void favoritesTabShowsFavoritesInSongOrderAndPlaysTheTappedOne() {
        // Rows 3 and 0 are Rosanna and Africa; Favorites lists them in song order, not in the
        // order they were tapped.
        heart(3);
        heart(0);
        tab(home, 3);
        assertEquals("[Africa, Rosanna]", names(R.id.lv_favorite).toString());
        tab(home, 0);
        heart(2);
        ((EditText) home.findViewById(R.id.edt_search)).setText("h");
        tab(home, 3);
        assertEquals("[Africa, Hello, Rosanna]", names(R.id.lv_favorite).toString());
        ListView lv = home.findViewById(R.id.lv_favorite);
        TextView artist = lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_artist_favorite);
        assertEquals("Adele", artist.getText().toString());

        // Tapping a favorite makes the three favorites the queue and plays Hello.
        lv.performItemClick(null, 1, 1);
        opened(PlayActivity.class);
        deliver();
        assertEquals(3, myApp.arrPlay.size());
        assertEquals("Hello", myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos)).getName());
    }
}
