package com.brineria.imusicphone8.free;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brineria.imusicphone8.free.adapter.AdapterAddPlaylist;
import com.brineria.imusicphone8.free.asynctask.AsyncTaskLoadMusic;
import com.brineria.imusicphone8.free.constant.Const;
import com.brineria.imusicphone8.free.item.ItemPlaylist;
import com.brineria.imusicphone8.free.item.ItemSong;
import com.brineria.imusicphone8.free.until.UntilReadMusic;

import java.util.ArrayList;

/**
 * Makes a playlist, or edits the one at the index given in the int extra "data". A tap on a song
 * checks or unchecks it; saving writes the playlists back as JSON under "key_playlist".
 */
public class ActivityAddPlaylist extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ArrayList<ItemPlaylist> arrPlaylist;
    private ArrayList<ItemSong> arrSong = new ArrayList<>();
    private ArrayList<Long> arrId = new ArrayList<>();
    private AdapterAddPlaylist adapterAddPlaylist;
    private EditText edtName;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_playlist);
        edtName = findViewById(R.id.edt_name_playlist);
        findViewById(R.id.tv_save).setOnClickListener(this);
        arrPlaylist = new Gson().fromJson(getPreferences().getString(Const.KEY_PLAYLIST, ""),
                new TypeToken<ArrayList<ItemPlaylist>>() {
                }.getType());
        if (arrPlaylist == null)
            arrPlaylist = new ArrayList<>();
        // -1 means a new playlist.
        index = getIntent().getIntExtra("data", -1);
        if (index >= 0) {
            edtName.setText(arrPlaylist.get(index).getName());
            arrId.addAll(arrPlaylist.get(index).getArrId());
        }
        ListView lv = findViewById(R.id.lv_add_playlist);
        adapterAddPlaylist = new AdapterAddPlaylist(this, R.layout.item_song, arrSong, arrId);
        lv.setAdapter(adapterAddPlaylist);
        lv.setOnItemClickListener(this);
        new AsyncTaskLoadMusic(this, new AsyncTaskLoadMusic.LoadComplete() {
            @Override
            public void readCallBack(ArrayList<ItemSong> arrSongAll) {
                arrSong.addAll(arrSongAll);
                adapterAddPlaylist.notifyDataSetChanged();
            }
        }).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Long idSong = arrSong.get(position).getIdSong();
        if (!arrId.remove(idSong))
            arrId.add(idSong);
        adapterAddPlaylist.notifyDataSetChanged();
    }

    /**
     * Saves and returns. The cover is the album art of the first song the playlist plays, that is
     * the first of the song list that it holds; null when it has none.
     */
    @Override
    public void onClick(View v) {
        String uri = null;
        for (ItemSong itemSong : arrSong)
            if (arrId.contains(itemSong.getIdSong())) {
                uri = UntilReadMusic.getAlbumImage(this, itemSong.getAlbumId());
                break;
            }
        ItemPlaylist itemPlaylist = new ItemPlaylist(edtName.getText().toString(), arrId, uri);
        if (index >= 0)
            arrPlaylist.set(index, itemPlaylist);
        else
            arrPlaylist.add(itemPlaylist);
        getPreferences().edit().putString(Const.KEY_PLAYLIST, new Gson().toJson(arrPlaylist)).apply();
        finish();
    }
}
