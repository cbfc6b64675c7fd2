/*
 * Drives PlayActivity and ServiceMusic under Robolectric. A row of the Songs tab is tapped, the
 * play screen opens and the service plays that song. The tests then press the screen's and the
 * notification's buttons and read the labels and MyApp's flags. Each song lasts three minutes, so
 * the ends of songs are reached by moving the main looper's clock with wait. The Songs tab sorts
 * by title, giving One, Three, Two, which is why row 1 shows as "2 Of 3 Three".
 */
package com.brineria.imusicphone8.free;

import android.app.Notification;
import android.content.ContentValues;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brineria.imusicphone8.free.service.ServiceMusic;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayActivityTest extends Host {
    /**
     * The play screen opened by the last playRow; text, shown and tap all read from it.
     */
    private PlayActivity play;

    @Before
    public void setUp() {
        song("One", "Ann", "First");
        song("Two", "Bob", "Second");
        song("Three", "Cy", "Third");
    }

    /** Taps the row of the Songs tab (One, Three, Two) and opens the play screen. */
    private ServiceMusic playRow(int row) {
        // Host's playRow does the tapping; this keeps the screen it opened and hands back the
        // service that plays.
        play = playRow(home(), row);
        return service.get();
    }

    private String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /**
     * The screen's number and title together, e.g. "2 Of 3 Three" for the second of three songs.
     */
    private String shown() {
        return text(R.id.tv_number) + " " + text(R.id.tv_name_play);
    }

    /**
     * Each tap is followed by deliver(), as are the notification and queue clicks below, before
     * anything is read back.
     */
    private ServiceMusic tap(int id) {
        play.findViewById(id).performClick();
        return deliver();
    }

    /**
     * The service's current MediaPlayer, read through its private musicController and mMediaPlayer
     * fields, so a test can check what became of an earlier song's player.
     */
    private MediaPlayer player() {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(service.get(), "musicController"), "mMediaPlayer");
    }

    /**
     * Moves the main looper's clock ahead and runs every task due in that time; this is how the
     * progress counter and the ends of songs are reached.
     */
    private static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void playsTheSongInTheForegroundAndShowsIt() {
        ServiceMusic service = playRow(1);
        assertEquals("2 Of 3 Three", shown());
        assertEquals("Cy", text(R.id.tv_artist_play));
        assertEquals("03:00", text(R.id.tv_dru));
        assertEquals(R.drawable.ic_pause, drawable((ImageView) play.findViewById(R.id.im_play_song)));
        assertEquals(R.drawable.im_large_play, drawable((ImageView) play.findViewById(R.id.im_song_play)));
        wait(2);
        assertEquals("00:02", text(R.id.tv_count));

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's small layout is inflated from its RemoteViews to read its texts: the
        // title and the album.
        View small = notification.contentView.apply(myApp, new FrameLayout(myApp));
        assertEquals("Three", ((TextView) small.findViewById(R.id.tv_noti_name)).getText().toString());
        assertEquals("Third", ((TextView) small.findViewById(R.id.tv_noti_album)).getText().toString());
        // Tapping the notification opens PlayActivity.
        assertEquals(PlayActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void playPauseNextAndPrevious() {
        playRow(2);
        MediaPlayer first = player();
        // Two taps pause and then resume, so play is on again.
        tap(R.id.im_play_song);
        tap(R.id.im_play_song);
        assertTrue(myApp.isPlay);
        // Next from the last song wraps to the first, and the earlier song's player is released
        // (State.END).
        tap(R.id.im_next_song);
        assertEquals("1 Of 3 One", shown());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // Previous on the first song stays there; unlike next, it does not wrap.
        tap(R.id.im_pre_song);
        assertEquals("1 Of 3 One", shown());
        tap(R.id.im_next_song);
        assertEquals("2 Of 3 Three", shown());
    }

    @Test
    public void repeatCyclesOffAllOneAndDecidesWhatFollowsASong() {
        playRow(1);
        ImageView repeat = play.findViewById(R.id.im_repeat);
        assertEquals(R.drawable.ic_repeat_off, drawable(repeat));
        // 181 s is one 180 s song plus a second. With repeat off, Three ends and Two starts; when
        // Two, the last song, ends, playback stops on it instead of wrapping.
        wait(181);
        assertEquals("3 Of 3 Two", shown());
        wait(181);
        assertEquals("3 Of 3 Two", shown());
        assertFalse(myApp.isPlay);
        assertEquals(R.drawable.ic_play, drawable((ImageView) play.findViewById(R.id.im_play_song)));

        // With repeat on, previous goes back to Three. 362 s covers Three and then Two, after
        // which the queue wraps to One.
        tap(R.id.im_repeat);
        assertEquals(R.drawable.ic_repeat_on, drawable(repeat));
        tap(R.id.im_pre_song);
        wait(362);
        assertEquals("1 Of 3 One", shown());

        // Repeat one replays One when it ends and keeps playing; one more tap brings the cycle
        // back to off.
        tap(R.id.im_repeat);
        assertEquals(R.drawable.ic_repeat_one, drawable(repeat));
        wait(181);
        assertEquals("1 Of 3 One", shown());
        assertTrue(myApp.isPlay);
        tap(R.id.im_repeat);
        assertEquals(R.drawable.ic_repeat_off, drawable(repeat));
    }

    @Test
    public void shuffleKeepsTheSongAndPlaysEveryOtherOnce() {
        playRow(1);
        // Shuffling keeps the current song and its number. Three nexts then give three different
        // titles, so each song plays once per round.
        tap(R.id.im_shuffle);
        assertTrue(myApp.random);
        assertEquals(R.drawable.ic_shuffle, drawable((ImageView) play.findViewById(R.id.im_shuffle)));
        assertEquals("2 Of 3 Three", shown());
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            names.add(text(R.id.tv_name_play));
            tap(R.id.im_next_song);
        }
        assertEquals(3, names.size());
        tap(R.id.im_shuffle);
        assertEquals(R.drawable.ic_shuffle_off, drawable((ImageView) play.findViewById(R.id.im_shuffle)));
    }

    @Test
    public void queueRowTapPlaysThatRow() {
        playRow(0);
        // With shuffle on, the queue list opened by im_song_list still has Two at row 2, its place
        // in the Songs tab, and tapping it shows it as 3 Of 3.
        tap(R.id.im_shuffle);
        tap(R.id.im_song_list);
        ListView queue = play.findViewById(R.id.lv_song_play);
        assertEquals(View.VISIBLE, queue.getVisibility());
        queue.performItemClick(null, 2, 2);
        deliver();
        assertEquals("3 Of 3 Two", shown());
        tap(R.id.im_back);
        assertTrue(play.isFinishing());
    }

    @Test
    public void seekBarSeeksInSecondsAndVolumeBarSetsTheVolume() {
        playRow(0);
        SeekBar seek = play.findViewById(R.id.sb_play);
        // setProgress does not call the touch callbacks, so onStopTrackingTouch is called by hand
        // to seek. Progress counts seconds: 60 gives 01:00 once a second of looper time lets the
        // counter refresh.
        seek.setProgress(60);
        play.onStopTrackingTouch(seek);
        deliver();
        wait(1);
        assertEquals("01:00", text(R.id.tv_count));

        SeekBar volume = play.findViewById(R.id.sb_vol);
        // The volume bar acts on its progress change alone: progress 3 sets the music stream to
        // volume index 3.
        volume.setProgress(3);
        assertEquals(3, ((AudioManager) play.getSystemService(AudioManager.class)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void notificationButtonsReachTheServiceAndCloseStopsIt() {
        ServiceMusic service = playRow(0);
        // In the big notification layout, next moves One on to Three, play pauses, and close makes
        // the service stop itself.
        View big = shadowOf(service).getLastForegroundNotification().bigContentView.apply(myApp, new FrameLayout(myApp));
        big.findViewById(R.id.im_noti_next).performClick();
        deliver();
        assertEquals("2 Of 3 Three", shown());
        big.findViewById(R.id.im_noti_play).performClick();
        deliver();
        assertFalse(myApp.isPlay);
        big.findViewById(R.id.im_noti_close).performClick();
        deliver();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aFileThatCannotBeLoadedShowsLoadFail() {
        // Inserted straight into the media store with no artist or album, and with no media info
        // registered here for its path, so Robolectric's MediaPlayer cannot load it. Broken sorts
        // first, so row 0 plays it as 1 Of 4.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, "Broken");
        values.put(MediaStore.Audio.Media.DATA, "/storage/emulated/0/Music/Broken.mp3");
        values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        myApp.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        playRow(0);
        assertEquals("Load fail", ShadowToast.getTextOfLatestToast());
        assertFalse(myApp.isPlay);
        assertEquals("1 Of 4 Broken", shown());
    }

    @Test
    public void bannerOnlyWithAKeptAdItem() {
        playRow(0);
        // With no ad item kept, the banner container ll stays empty.
        assertEquals(0, ((LinearLayout) play.findViewById(R.id.ll)).getChildCount());
        // These are the "adm" preferences and "item" key that the ad-config store reads. With a bn
        // id kept, the reopened screen puts an AdView first in ll.
        myApp.getSharedPreferences("adm", 0).edit().putString("item", "{\"bn\":\"cahu1\"}").apply();
        playRow(0);
        assertTrue(((LinearLayout) play.findViewById(R.id.ll)).getChildAt(0) instanceof AdView);
    }
}
