/*
 * Persists five equalizer band levels in the "preferences" SharedPreferences under the keys
 * "0equalizer" to "4equalizer". Each level is stored as an offset above the band's lowest level,
 * then applied to an Equalizer, to seek bars or to labels.
 */
package com.brineria.imusicphone8.free.until;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brineria.imusicphone8.free.custom.VerticalSeekBar;

public class ShareUntil {
    private SharedPreferences preferences;

    public ShareUntil(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public void saveEqualizer(Equalizer equalizer) {
        for (int i = 0; i < 5; i++) {
            // Subtracting the range minimum stores a non-negative offset: with a range of -1500 to
            // 1500, a level of 0 is stored as 1500.
            preferences.edit().putInt(i + "equalizer", equalizer.getBandLevel((short) i) - equalizer.getBandLevelRange()[0]).apply();
        }
    }

    public void saveEqualizer(SeekBar[] sb) {
        for (int i = 0; i < 5; i++) {
            preferences.edit().putInt(i + "equalizer", sb[i].getProgress()).apply();
        }
    }

    public void setEqualizer(Equalizer equalizer) {
        for (int i = 0; i < 5; i++) {
            // Adds the minimum back to undo the offset; when nothing is stored, 1000 is used as
            // the offset.
            equalizer.setBandLevel((short) i, (short) (preferences.getInt(i + "equalizer", 1000) + equalizer.getBandLevelRange()[0]));
        }
    }

    public void setProgressSb(VerticalSeekBar[] sb, TextView[] tv) {
        for (int i = 0; i < 5; i++) {
            sb[i].setProgressAndThumb(preferences.getInt(i + "equalizer", 1000));
            // Centers on half the bar's maximum, then divides by 100 with integer truncation: a
            // stored 1700 on a 3000-max bar gives 200, shown as "2 dB".
            int value = preferences.getInt(i + "equalizer", 1000) - sb[i].getMax() / 2;
            tv[i].setText((value / 100 + " dB").trim());
        }
    }
}
