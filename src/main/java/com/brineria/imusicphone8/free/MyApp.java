package com.brineria.imusicphone8.free;

import android.app.Application;

import com.brineria.imusicphone8.free.item.ItemSong;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds the play list and the playback state that every screen and ServiceMusic share. arrPlay
 * keeps the songs in list order; arrIndex is the order they play in (shuffled when random is on)
 * and pos is the current place in arrIndex.
 */
public class MyApp extends Application {
    public ArrayList<ItemSong> arrPlay = new ArrayList<>();
    public ArrayList<Integer> arrIndex = new ArrayList<>();
    public int pos, posStart, rep;
    public boolean isPlay, random, enableEqualizer;

    /**
     * Refills arrPlay in place, since PlayActivity's queue adapter wraps that same list, and makes
     * the song at posStart the current one.
     */
    public void resetArr(ArrayList<ItemSong> arrSong) {
        arrPlay.clear();
        arrPlay.addAll(arrSong);
        makeIndex(posStart);
    }

    /**
     * Flips shuffle and rebuilds the play order; the song playing stays the current one.
     */
    public void setRandom() {
        random = !random;
        makeIndex(arrIndex.get(pos));
    }

    /**
     * Makes the given row of arrPlay the current song.
     */
    public void setPos(int row) {
        pos = arrIndex.indexOf(row);
    }

    private void makeIndex(int row) {
        arrIndex.clear();
        for (int i = 0; i < arrPlay.size(); i++)
            arrIndex.add(i);
        if (random)
            Collections.shuffle(arrIndex);
        setPos(row);
    }
}
