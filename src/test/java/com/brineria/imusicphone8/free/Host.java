package com.brineria.imusicphone8.free;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.brineria.imusicphone8.free.service.ServiceMusic;
import com.brineria.imusicphone8.free.until.MusicController;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import device.MediaStoreProvider;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the device does for the tests: the media store holds the songs they add, tasks run at
 * once, and the services and activities that the app starts are started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected MyApp myApp;
    protected ServiceController<ServiceMusic> service;

    @Before
    public void setUpHost() {
        myApp = (MyApp) RuntimeEnvironment.getApplication();
        MusicController.mEqualizer = null;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    protected long song(String title, String artist, String album) {
        return MediaStoreProvider.addSong(myApp, title, artist, album, null);
    }

    protected HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Shows the home screen's tab of that index: Songs, Albums, Artists, Favorites, Playlists. */
    protected static void tab(HomeActivity home, int index) {
        ((android.view.ViewGroup) home.findViewById(R.id.ll_tab)).getChildAt(index).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps the Songs tab's row, then opens the play screen that it started and plays. */
    protected PlayActivity playRow(HomeActivity home, int row) {
        ((StickyListHeadersListView) home.findViewById(R.id.lv_song)).getWrappedList().performItemClick(null, row, row);
        PlayActivity play = opened(PlayActivity.class);
        deliver();
        return play;
    }

    /** Hands each service intent started so far to ServiceMusic, then runs what is posted. */
    protected ServiceMusic deliver() {
        Intent intent;
        while ((intent = shadowOf(myApp).getNextStartedService()) != null) {
            if (service == null)
                service = Robolectric.buildService(ServiceMusic.class).create();
            service.withIntent(intent).startCommand(0, 0);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return service.get();
    }

    /** Opens the activity that the app started last, which must be of the given class. */
    protected <T extends Activity> T opened(Class<T> type) {
        Intent intent = shadowOf(myApp).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
