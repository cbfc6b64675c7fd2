package com.brineria.imusicphone8.free.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brineria.imusicphone8.free.MyApp;
import com.brineria.imusicphone8.free.until.MusicController;

/**
 * Started service that drives playback from action strings; it exposes no binder, so all control
 * arrives through onStartCommand intents.
 */
public class ServiceMusic extends Service {

    private MusicController musicController;
    private MyApp myApp;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = (MyApp) this.getApplication();
        // Every start, play and pause reaches this callback, which rebroadcasts "action_update" so
        // listeners can refresh their state.
        musicController = new MusicController(this, myApp,
                new MusicController.ChangeSongCallBack() {
                    @Override
                    public void changeCallBack() {
                        Intent intentUp = new Intent("action_update");
                        sendBroadcast(intentUp);
                    }
                });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null)
            switch (intent.getAction()) {
                case "start":
                    musicController.loadMedia();
                    break;
                case "play":
                    // The same "play" action toggles, so the notification button and any caller
                    // must read myApp.isPlay to know which way it goes.
                    if (myApp.isPlay)
                        musicController.pauseMedia();
                    else musicController.startMedia();
                    break;
                case "next":
                    musicController.next();
                    Intent intentNext = new Intent("action_update");
                    sendBroadcast(intentNext);
                    break;
                case "pre":
                    musicController.pre();
                    Intent intentPre = new Intent("action_update");
                    sendBroadcast(intentPre);
                    break;
                case "seek_to":
                    // The extra is in seconds; a missing extra seeks to 0.
                    int seekTo = intent.getIntExtra("seek_to", 0);
                    musicController.setCurrent(seekTo);
                    break;
                case "close":
                    // "close" is broadcast before playback stops so receivers can react while
                    // state is still intact.
                    Intent intentClose = new Intent("close");
                    sendBroadcast(intentClose);
                    musicController.stopMedia();
                    this.stopSelf();
                    break;
            }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        musicController.destroy();
    }
}
