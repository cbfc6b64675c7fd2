package com.brineria.imusicphone8.free;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.brineria.imusicphone8.free.constant.Const;

/**
 * Superclass of the app's screens; they share one preferences file for favorites and playlists.
 */
public class BaseActivity extends FragmentActivity {

    public SharedPreferences getPreferences() {
        return getSharedPreferences(Const.SHARE, MODE_PRIVATE);
    }
}
