/*
 * Tests the equalizer screen, opened from the play screen after the first of two songs is played
 * so that MusicController.mEqualizer exists. They check the bars' starting levels and labels, that
 * a dragged bar sets its band and outlasts the next song's load, that a chosen preset moves the
 * bars, and that the switch enables the equalizer at once and again at the next load.
 */
package com.brineria.imusicphone8.free;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.brineria.imusicphone8.free.until.MusicController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ActivitySettingTest extends Host {
    private PlayActivity play;
    private ActivitySetting setting;
    private final int[] bars = {R.id.sb_band0, R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4};
    private final int[] labels = {R.id.tv_band0, R.id.tv_band1, R.id.tv_band2, R.id.tv_band3, R.id.tv_band4};

    @Before
    public void setUp() {
        song("One", "Ann", "First");
        song("Two", "Bob", "Second");
        // Playing a song loads it, which gives the screen its live equalizer.
        play = playRow(home(), 0);
        play.findViewById(R.id.im_setting).performClick();
        setting = opened(ActivitySetting.class);
    }

    private SeekBar bar(int band) {
        return setting.findViewById(bars[band]);
    }

    private String label(int band) {
        return ((TextView) setting.findViewById(labels[band])).getText().toString();
    }

    @Test
    public void barsStartAtTheSavedLevelsWithTheirLabels() {
        // Max 3000 is the band range's span; progress 1000 is 1000 above its minimum of -1500, so
        // the band sits at -500 mB and the label is (1000 - 1500) / 100 = -5 dB.
        assertEquals(3000, bar(0).getMax());
        assertEquals(1000, bar(0).getProgress());
        assertEquals("-5 dB", label(0));
        assertEquals(-500, MusicController.mEqualizer.getBandLevel((short) 0));
    }

    @Test
    public void draggedBarSetsItsBandAndTheNextSongKeepsIt() {
        SeekBar bar = bar(2);
        bar.layout(0, 0, 40, 400);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 100, 0));
        // Touching y 100 of a 400-high bar gives 3000 - 3000 * 100 / 400 = 2250, whose label is
        // 750 / 100 cut to 7 dB and whose band level is 2250 - 1500 = 750.
        assertEquals(2250, bar.getProgress());
        assertEquals("7 dB", label(2));
        assertEquals(750, MusicController.mEqualizer.getBandLevel((short) 2));

        play.findViewById(R.id.im_next_song).performClick();
        deliver();
        // The saved bars come back when the next song loads, for the dragged band and an untouched
        // one.
        assertEquals(750, MusicController.mEqualizer.getBandLevel((short) 2));
        assertEquals(-500, MusicController.mEqualizer.getBandLevel((short) 1));
    }

    @Test
    public void chosenPresetShowsOnTheBars() {
        setting.findViewById(R.id.tv_preset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView presets = dialog.findViewById(R.id.lv_equalizer);
        assertEquals(3, presets.getAdapter().getCount());
        assertEquals("Rock", presets.getAdapter().getItem(1));
        presets.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(2000, bar(0).getProgress());
        assertEquals(1400, bar(2).getProgress());
        // Progress 1400 is 100 below the midpoint, so its label is -1 dB.
        assertEquals("-1 dB", label(2));
        assertEquals(300, MusicController.mEqualizer.getBandLevel((short) 1));
    }

    @Test
    public void switchTurnsTheEqualizerOnNowAndAtTheNextLoad() {
        Switch sw = setting.findViewById(R.id.sw_equalizer);
        assertFalse(MusicController.mEqualizer.getEnabled());
        sw.performClick();
        assertTrue(myApp.enableEqualizer && MusicController.mEqualizer.getEnabled());
        play.findViewById(R.id.im_next_song).performClick();
        deliver();
        assertTrue(MusicController.mEqualizer.getEnabled());
    }
}
