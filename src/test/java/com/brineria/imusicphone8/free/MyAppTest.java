/*
 * Checks MyApp's play queue with no screen involved. arrPlay holds the songs, and arrIndex holds
 * the order they play in: 0..n-1, or a shuffle of that when random is set. pos indexes arrIndex,
 * so arrIndex.get(pos) is the song that is playing. It also checks how OtherUntil.longToString
 * turns seconds into text.
 */
package com.brineria.imusicphone8.free;

import com.brineria.imusicphone8.free.item.ItemSong;
import com.brineria.imusicphone8.free.until.OtherUntil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class MyAppTest extends Host {

    private ArrayList<ItemSong> songs(int count) {
        ArrayList<ItemSong> songs = new ArrayList<>();
        for (int i = 0; i < count; i++)
            songs.add(new ItemSong(i, "/m/" + i, "S" + i, "A", "B", 60, 1, 1));
        return songs;
    }

    /**
     * The arrPlay index of the song at the current play position.
     */
    private int current() {
        return myApp.arrIndex.get(myApp.pos);
    }

    @Test
    public void playOrderFollowsTheListOrItsShuffleAndKeepsTheCurrentSong() {
        ArrayList<ItemSong> queue = myApp.arrPlay;
        myApp.posStart = 3;
        // resetArr refills the same arrPlay list and starts at posStart: with 6 songs and posStart
        // 3, arrIndex is 0..5 and pos is 3.
        myApp.resetArr(songs(6));
        assertSame(queue, myApp.arrPlay);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), myApp.arrIndex);
        assertEquals(3, myApp.pos);

        myApp.setRandom();
        assertEquals(3, current());
        assertEquals(6, new HashSet<>(myApp.arrIndex).size());
        myApp.setPos(5);
        assertEquals(5, current());
        // Turning shuffle off restores list order, where pos equals the current song's index, here
        // 5.
        myApp.setRandom();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), myApp.arrIndex);
        assertEquals(5, myApp.pos);

        // With random already on, resetArr still starts on the song at posStart.
        myApp.random = true;
        myApp.posStart = 1;
        myApp.resetArr(songs(4));
        assertEquals(4, myApp.arrPlay.size());
        assertEquals(1, current());
    }

    @Test
    public void durationsShowAsMinutesAndSecondsWithHoursWhenLong() {
        assertEquals("00:05", OtherUntil.longToString(5));
        assertEquals("10:00", OtherUntil.longToString(600));
        // 3725 s is 1 h 2 min 5 s; the hour field is added in front and is not padded.
        assertEquals("1:02:05", OtherUntil.longToString(3725));
    }
}
