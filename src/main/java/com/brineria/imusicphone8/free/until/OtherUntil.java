/*
 * Static helpers: a case-insensitive name sort for song lists, and a formatter that turns a count
 * of seconds into a clock string.
 */
package com.brineria.imusicphone8.free.until;

import com.brineria.imusicphone8.free.item.ItemSong;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OtherUntil {
    public static void arrangementArr(ArrayList<ItemSong> arrSong) {
        // Sorts in place by upper-cased name, so "abc" and "ABC" compare equal and keep their
        // relative order, since Collections.sort is stable.
        Collections.sort(arrSong, new Comparator<ItemSong>() {
            @Override
            public int compare(ItemSong f1, ItemSong f2) {
                return f1.getName().toUpperCase().compareTo(f2.getName().toUpperCase());
            }
        });
    }

    /**
     * Hours appear only when nonzero, and minutes and seconds are padded to two digits: 65 gives
     * "01:05" and 3725 gives "1:02:05".
     */
    public static String longToString(long x) {
        String result = "";
        if ((x / 3600) > 0)
            result += (x / 3600) + ":";
        // minutes within the current hour
        long minutes = (x % 3600) / 60;
        if (minutes > 9)
            result += minutes + ":";
        else result += "0" + minutes + ":";

        if ((x % 60) > 9)
            result += x % 60;
        else result += "0" + x % 60;
        return result;
    }
}
