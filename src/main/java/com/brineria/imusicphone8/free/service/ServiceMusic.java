/*
 * Runs music playback as a started service. Each command intent's action is turned into a call on
 * a MusicController, and every start or pause that the controller reports is rebroadcast as
 * Const.ACTION_UPDATE. The controller is built once in onCreate and released in onDestroy, so
 * commands reach it only between those two calls.
 */
package com.brineria.imusicphone8.free.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brineria.imusicphone8.free.MyApp;
import com.brineria.imusicphone8.free.constant.Const;
import com.brineria.imusicphone8.free.until.MusicController;

public class ServiceMusic extends Service {

    private MusicController musicController;
    private MyApp myApp;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = (MyApp) this.getApplication();
        // The callback fires from startMedia on every start and from pauseMedia on a real pause,
        // so listeners hear of both song changes and play-state changes.
        musicController = new MusicController(this, myApp,
                new MusicController.ChangeSongCallBack() {
                    @Override
                    public void changeCallBack() {
                        sendBroadcast(new Intent(Const.ACTION_UPDATE));
                    }
                });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they drive the service only through
        // startService intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, is ignored and goes straight to the default
        // return.
        if (intent != null && intent.getAction() != null)
            switch (intent.getAction()) {
                case Const.START:
                    musicController.loadMedia();
                    break;
                case Const.PLAY:
                    // PLAY toggles using the shared flag in MyApp, which the controller keeps in
                    // step with the player.
                    if (myApp.isPlay)
                        musicController.pauseMedia();
                    else musicController.startMedia();
                    break;
                case Const.NEXT:
                    musicController.next();
                    sendBroadcast(new Intent(Const.ACTION_UPDATE));
                    break;
                case Const.PRE:
                    musicController.pre();
                    sendBroadcast(new Intent(Const.ACTION_UPDATE));
                    break;
                case Const.SEEK_TO:
                    // The position extra is in seconds; if the extra is missing, the player seeks
                    // to 0.
                    int seekTo = intent.getIntExtra(Const.SEEK_TO, 0);
                    musicController.setCurrent(seekTo);
                    break;
                case Const.CLOSE:
                    // CLOSE notifies listeners first, then stops playback, which saves the
                    // equalizer and halts the position ticks, and finally ends the service, which
                    // leads to onDestroy.
                    sendBroadcast(new Intent(Const.CLOSE));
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
