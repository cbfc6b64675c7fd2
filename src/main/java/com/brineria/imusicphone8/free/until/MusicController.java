/*
 * Wraps one MediaPlayer that plays the song at myApp.arrPlay[myApp.arrIndex[myApp.pos]], using
 * MyApp fields (pos, arrIndex, arrPlay, isPlay, rep, enableEqualizer) as shared queue and state.
 * Each load attaches a fresh Equalizer, restores its bands from ShareUntil, and saves them again
 * before the equalizer is released. While playing, a Handler runnable broadcasts the position
 * every second. A foreground notification is built on the first successful load and later
 * re-posted with new text or a new play/pause icon. loadMedia must succeed before the other calls
 * have a player to act on.
 */
package com.brineria.imusicphone8.free.until;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.brineria.imusicphone8.free.MyApp;
import com.brineria.imusicphone8.free.PlayActivity;
import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.constant.Const;
import com.brineria.imusicphone8.free.item.ItemSong;
import com.brineria.imusicphone8.free.service.ServiceMusic;

import java.io.File;

public class MusicController implements MediaPlayer.OnCompletionListener {

    /**
     * The service serves as the Context for MediaPlayer, Toasts and PendingIntents, and as the
     * owner on which startForeground is called.
     */
    private ServiceMusic context;
    private MediaPlayer mMediaPlayer;
    /**
     * Public and static, so it can be reached without an instance. It is null until a song loads
     * and again after each stop or reset.
     */
    public static Equalizer mEqualizer;
    private Handler handler;
    private MyApp myApp;
    private ShareUntil shareUntil;
    /**
     * Repeat modes compared against myApp.rep in onCompletion.
     */
    public static final int REP_OFF = 0;
    public static final int REP_ON = 1;
    public static final int REP_ONE = 2;

    private ChangeSongCallBack changeSongCallBack;

    public MusicController(ServiceMusic context, MyApp myApp, ChangeSongCallBack changeSongCallBack) {
        this.context = context;
        this.myApp = myApp;
        this.changeSongCallBack = changeSongCallBack;
        handler = new Handler();
        shareUntil = new ShareUntil(context);
    }

    /**
     * Releases any previous player, then creates one for the current queue slot; arrIndex maps
     * queue positions to indices into arrPlay. If creation fails, only a toast is shown and
     * nothing plays.
     */
    public void loadMedia() {
        resetMedia();
        mMediaPlayer = MediaPlayer.create(context, Uri.fromFile(new File(myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos)).getData())));
        if (mMediaPlayer == null)
            Toast.makeText(context, "Load fail", Toast.LENGTH_SHORT).show();
        else {
            // Each player has its own audio session, so a new Equalizer is attached per song and
            // its band levels are restored from preferences.
            mEqualizer = new Equalizer(0, mMediaPlayer.getAudioSessionId());
            mEqualizer.setEnabled(myApp.enableEqualizer);
            shareUntil.setEqualizer(mEqualizer);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setVolume(1.0f, 1.0f);
            mMediaPlayer.setOnCompletionListener(this);
            startMedia();
            // The notification is built only once; later loads just refresh its text.
            if (notification == null)
                initNoty();
            updateNoti();
        }
    }

    public void startMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            if (!myApp.isPlay)
                myApp.isPlay = true;
            // The callback runs on every start, not only on a state change, so listeners also
            // learn of a new song after next or pre.
            changeSongCallBack.changeCallBack();
        }
        // The ticker is posted even when no player exists; getCurrent then reports 0.
        handler.post(runnable);
        if (notification != null)
            pausePlayNoti();
    }

    public void stopMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            if (myApp.isPlay)
                myApp.isPlay = false;
            // Band levels are saved before the equalizer is released, so the next loadMedia can
            // restore them.
            shareUntil.saveEqualizer(mEqualizer);
            mEqualizer.release();
            mEqualizer = null;
            handler.removeCallbacks(runnable);
        }
    }

    public void pauseMedia() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
            // Listeners and the notification hear of a pause only when playback was on, so
            // repeated pauses send nothing.
            if (myApp.isPlay) {
                myApp.isPlay = false;
                changeSongCallBack.changeCallBack();
                pausePlayNoti();
            }
        }
        handler.removeCallbacks(runnable);
    }

    private void resetMedia() {
        if (mMediaPlayer != null) {
            // Runs before every new load: it releases the old player and its equalizer, saving the
            // bands first.
            mMediaPlayer.release();
            shareUntil.saveEqualizer(mEqualizer);
            mEqualizer.release();
            mEqualizer = null;
        }
    }

    public void next() {
        // Wraps around: with 3 songs and pos 2, pos becomes 3, which is not below 3, so it resets
        // to 0.
        myApp.pos++;
        if (myApp.pos >= myApp.arrIndex.size())
            myApp.pos = 0;
        loadMedia();
    }

    public void pre() {
        // Clamps instead of wrapping: from pos 0, pos becomes -1 and is reset to 0, so the first
        // song restarts.
        myApp.pos--;
        if (myApp.pos < 0)
            myApp.pos = 0;
        loadMedia();
    }

    /**
     * Position in whole seconds, truncated: 61999 ms gives 61.
     */
    private int getCurrent() {
        if (mMediaPlayer != null)
            return mMediaPlayer.getCurrentPosition() / 1000;
        else return 0;
    }

    /**
     * Takes seconds, matching getCurrent, and converts them to milliseconds for seekTo.
     */
    public void setCurrent(int pos) {
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(pos * 1000);
    }

    //------------------------------------control of mediaPlayer
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // With repeat off, the last song ends in a pause; in the other cases next() loads a song,
        // wrapping to 0 under REP_ON.
        switch (myApp.rep) {
            case REP_OFF:
                if (myApp.pos != myApp.arrIndex.size() - 1)
                    next();
                else pauseMedia();
                break;
            case REP_ON:
                next();
                break;
            case REP_ONE:
                // Stepping back one before next() leaves pos unchanged, so the same song reloads
                // from the start; from pos 0 it goes to -1 and then back to 0.
                myApp.pos -= 1;
                next();
                break;
        }
    }

// -------------------------------------runnable
    // broadcasts the playback position in seconds once per second
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Intent intentUp = new Intent(Const.DRU_SONG);
            intentUp.putExtra("data", getCurrent());
            context.sendBroadcast(intentUp);
            // Reschedules itself, so it keeps running until pauseMedia, stopMedia or destroy
            // removes it.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Implemented by the service to rebroadcast playback changes.
     */
    public interface ChangeSongCallBack {
        void changeCallBack();
    }

    // ----------------noti
    private Notification notification;
    private RemoteViews notiSmall, notiBig;

    /**
     * Builds the small and big layouts and wires their buttons to service intents. The four
     * service PendingIntents share request code 0 but differ by action, so each stays distinct.
     * The play button starts with the pause icon because this runs right after playback begins.
     */
    private void initNoty() {
        notiSmall = new RemoteViews(context.getPackageName(), R.layout.notifi_small);
        notiBig = new RemoteViews(context.getPackageName(), R.layout.notifi_big);

        Intent notificationIntent = new Intent(context, PlayActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);

        Intent previousIntent = new Intent(context, ServiceMusic.class);
        previousIntent.setAction(Const.PRE);
        PendingIntent ppreviousIntent = PendingIntent.getService(context, 0,
                previousIntent, 0);

        Intent playIntent = new Intent(context, ServiceMusic.class);
        playIntent.setAction(Const.PLAY);
        PendingIntent pplayIntent = PendingIntent.getService(context, 0,
                playIntent, 0);

        Intent nextIntent = new Intent(context, ServiceMusic.class);
        nextIntent.setAction(Const.NEXT);
        PendingIntent pnextIntent = PendingIntent.getService(context, 0,
                nextIntent, 0);

        Intent closeIntent = new Intent(context, ServiceMusic.class);
        closeIntent.setAction(Const.CLOSE);
        PendingIntent pcloseIntent = PendingIntent.getService(context, 0,
                closeIntent, 0);

        notiSmall.setOnClickPendingIntent(R.id.im_noti_play, pplayIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_play, pplayIntent);
        notiSmall.setOnClickPendingIntent(R.id.im_noti_next, pnextIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_next, pnextIntent);
        notiSmall.setOnClickPendingIntent(R.id.im_noti_pre, ppreviousIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_pre, ppreviousIntent);
        notiSmall.setOnClickPendingIntent(R.id.im_noti_close, pcloseIntent);
        notiBig.setOnClickPendingIntent(R.id.im_noti_close, pcloseIntent);
        notiSmall.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);
        notiBig.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);

        notification = new NotificationCompat.Builder(context).build();
        notification.contentView = notiSmall;
        // bigContentView is set only on Jelly Bean and later, where expanded notifications exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            notification.bigContentView = notiBig;
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        notification.icon = R.drawable.ic_noti;
        notification.contentIntent = pendingIntent;
        // Posting it as the foreground notification keeps the service in the foreground while it
        // plays.
        context.startForeground(Const.N_ID, notification);
    }

    private void updateNoti() {
        ItemSong item = myApp.arrPlay.get(myApp.arrIndex.get(myApp.pos));
        notiSmall.setTextViewText(R.id.tv_noti_name, item.getName());
        notiBig.setTextViewText(R.id.tv_noti_name, item.getName());
        notiSmall.setTextViewText(R.id.tv_noti_album, item.getAlbum());
        notiBig.setTextViewText(R.id.tv_noti_album, item.getAlbum());
        // Calling startForeground again with the same id re-posts the notification, so the changed
        // RemoteViews are shown.
        context.startForeground(Const.N_ID, notification);
    }

    private void pausePlayNoti() {
        // The icon shows pause while playing and play while paused; either way a tap sends PLAY,
        // which toggles.
        if (myApp.isPlay) {
            notiSmall.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);
            notiBig.setImageViewResource(R.id.im_noti_play, R.drawable.ic_pause);
        } else {
            notiSmall.setImageViewResource(R.id.im_noti_play, R.drawable.ic_play);
            notiBig.setImageViewResource(R.id.im_noti_play, R.drawable.ic_play);
        }
        context.startForeground(Const.N_ID, notification);
    }

    /**
     * Stops the position broadcasts and frees the player when the service is destroyed.
     */
    public void destroy() {
        handler.removeCallbacks(runnable);
        if (mMediaPlayer != null)
            mMediaPlayer.release();
    }
}
