/*
 * Tests the home screen over four songs in the test media store. They cover the Songs tab's sorted
 * rows with letter headers, the search that narrows them, the favorite heart and how it is kept
 * across a new screen, the row tap and the shuffle row that start playback, and the rating dialog
 * that back shows until the app has been rated.
 */
package com.brineria.imusicphone8.free;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brineria.imusicphone8.free.service.ServiceMusic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends Host {
    private HomeActivity home;

    @Before
    public void setUp() {
        song("Yellow", "Coldplay", "Parachutes");
        song("bad guy", "Billie Eilish", "When We All Fall Asleep");
        song("Africa", "Toto", "Toto IV");
        song("Blue", "Eiffel 65", "Europop");
        home = home();
    }

    private StickyListHeadersListView list() {
        return home.findViewById(R.id.lv_song);
    }

    /** Each row as "header: name - artist". */
    private List<String> rows() {
        // Rows are built with no view to recycle, so each shows the adapter's state at this
        // moment.
        StickyListHeadersAdapter adapter = list().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ViewGroup row = (ViewGroup) adapter.getView(i, null, list());
            rows.add(((TextView) adapter.getHeaderView(i, null, list())).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_name_song)).getText() + " - "
                    + ((TextView) row.findViewById(R.id.tv_artist_song)).getText());
        }
        return rows;
    }

    private ImageView heart(int position) {
        return list().getAdapter().getView(position, null, list()).findViewById(R.id.im_love);
    }

    @Test
    public void songsTabListsSongsByNameUnderTheirLetters() {
        // Names sort ignoring case, while each header keeps the first letter as written, hence b
        // and B apart.
        assertEquals("[A: Africa - Toto, b: bad guy - Billie Eilish, B: Blue - Eiffel 65, Y: Yellow - Coldplay]",
                rows().toString());
        assertEquals(4, home.getArrAllSong().size());
        // Leaving a home screen before its songs have loaded.
        Robolectric.buildActivity(HomeActivity.class).create().start().pause().stop().destroy();
        // Idling runs the load's result posted for that destroyed screen; the test passes only if
        // nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchKeepsNamesStartingWithTheTextIgnoringCase() {
        EditText search = home.findViewById(R.id.edt_search);
        search.setText("b");
        assertEquals("[b: bad guy - Billie Eilish, B: Blue - Eiffel 65]", rows().toString());
        // The section index follows the narrowed rows.
        assertEquals("[b, B]", Arrays.toString(((SectionIndexer) list().getAdapter()).getSections()));
        // Empty text brings back all four.
        search.setText("");
        assertEquals(4, rows().size());
    }

    @Test
    public void heartTogglesFavoriteAndARestartKeepsIt() {
        // Row 3 is Yellow, the last by name.
        heart(3).performClick();
        assertEquals(R.drawable.favorite, drawable(heart(3)));
        assertEquals(R.drawable.not_favorite, drawable(heart(0)));
        // A new screen reads the favorites back from preferences.
        home = home();
        assertEquals(R.drawable.favorite, drawable(heart(3)));
        heart(3).performClick();
        assertEquals(R.drawable.not_favorite, drawable(heart(3)));
        // Removing it is saved too, so a fresh screen finds no favorites.
        assertTrue(home().getArrFavorite().isEmpty());
    }

    @Test
    public void rowTapPlaysThatSongAndOpensPlayActivity() {
        // Row 2 is Blue, the third of four by name.
        PlayActivity play = playRow(home, 2);
        assertTrue(myApp.isPlay);
        assertEquals("Blue", ((TextView) play.findViewById(R.id.tv_name_play)).getText().toString());
        assertEquals("3 Of 4", ((TextView) play.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void searchThenRowTapPlaysTheTappedSongOfTheFilteredList() {
        ((EditText) home.findViewById(R.id.edt_search)).setText("y");
        // Only Yellow starts with y, so it is row 0 of the narrowed list; the song playing is
        // found through arrIndex at pos.
        playRow(home, 0);
        assertEquals("Yellow", myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos)).getName());
    }

    @Test
    public void shuffleRowPlaysAllSongsInShuffledOrder() {
        home.findViewById(R.id.ll_shuffle).performClick();
        opened(PlayActivity.class);
        // Hands the service its start so play begins.
        deliver();
        assertTrue(myApp.random && myApp.isPlay);
        assertEquals(4, myApp.arrPlay.size());
        // Four distinct rows show the order covers every song once.
        assertEquals(4, new HashSet<>(myApp.arrIndex).size());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && !home.isFinishing());
        // Later closes the app without rating.
        dialog.findViewById(R.id.tv_later).performClick();
        assertTrue(home.isFinishing());

        home = home();
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Sure opens the store page for this package and leaves the home screen open.
        Intent market = shadowOf(myApp).getNextStartedActivity();
        assertEquals("market://details?id=" + myApp.getPackageName(), market.getDataString());
        assertFalse(home.isFinishing());

        home = home();
        // Cleared first, so a null latest dialog proves none was shown now that the app counts as
        // rated.
        ShadowDialog.reset();
        home.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(home.isFinishing());
    }
}
