package com.brineria.imusicphone8.free;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brineria.imusicphone8.free.constant.Const;
import com.brineria.imusicphone8.free.custom.DialogRate;
import com.brineria.imusicphone8.free.fragment.FragmentAlbum;
import com.brineria.imusicphone8.free.fragment.FragmentArtist;
import com.brineria.imusicphone8.free.fragment.FragmentFavorite;
import com.brineria.imusicphone8.free.fragment.FragmentPlaylist;
import com.brineria.imusicphone8.free.fragment.FragmentSong;
import com.brineria.imusicphone8.free.item.ItemSong;
import com.brineria.imusicphone8.free.service.ServiceMusic;

import java.util.ArrayList;

/**
 * The launcher screen. It hosts the tabs, keeps the songs that the Songs tab loads and the
 * favorite ids for the other tabs, and starts playback.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<ItemSong> arrAllSong = new ArrayList<>();
    private ArrayList<Long> arrFavorite;
    private Fragment[] arrFragment = {new FragmentSong(), new FragmentAlbum(), new FragmentArtist(),
            new FragmentFavorite(), new FragmentPlaylist()};
    private int tab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are made anew below, so fragments that a restart would restore are not wanted.
        super.onCreate(null);
        setContentView(R.layout.activity_home);
        arrFavorite = new Gson().fromJson(getPreferences().getString(Const.KEY_FAVORITE, ""),
                new TypeToken<ArrayList<Long>>() {
                }.getType());
        if (arrFavorite == null)
            arrFavorite = new ArrayList<>();
        // The tab labels are the children of ll_tab, in the order of arrFragment.
        LinearLayout llTab = findViewById(R.id.ll_tab);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            llTab.getChildAt(i).setTag(i);
            llTab.getChildAt(i).setOnClickListener(this);
        }
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        showTab((Integer) v.getTag());
    }

    /**
     * Detaches the tab shown and attaches the chosen one, so the chosen tab runs its onResume.
     */
    private void showTab(int i) {
        if (i == tab)
            return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tab >= 0)
            transaction.detach(arrFragment[tab]);
        if (arrFragment[i].isDetached())
            transaction.attach(arrFragment[i]);
        else
            transaction.add(R.id.fl_content, arrFragment[i]);
        transaction.commit();
        tab = i;
    }

    @Override
    public void onBackPressed() {
        DialogRate dialogRate = new DialogRate(this, new DialogRate.DialogCallBack() {
            @Override
            public void callBack() {
                finish();
            }
        });
        if (dialogRate.checkRated())
            super.onBackPressed();
        else
            dialogRate.show();
    }

    public MyApp getMyApp() {
        return (MyApp) getApplication();
    }

    public ArrayList<ItemSong> getArrAllSong() {
        return arrAllSong;
    }

    public void setArrAllSong(ArrayList<ItemSong> arrAllSong) {
        // A copy, since the Songs tab's search narrows the list it passes in place.
        this.arrAllSong = new ArrayList<>(arrAllSong);
    }

    public ArrayList<Long> getArrFavorite() {
        return arrFavorite;
    }

    public void startPlaySong() {
        Intent intent = new Intent(this, ServiceMusic.class);
        intent.setAction(Const.START);
        startService(intent);
    }
}
