/*
 * Runs the now-playing screen. It reads the current track and the play, repeat and shuffle state
 * from the shared MyApp object. It sends each user command to ServiceMusic as an intent whose
 * action names the command. It redraws mainly through updateUi, which runs at start and on every
 * "action_update" broadcast. Elapsed time arrives in "dru_song" broadcasts, and a second receiver
 * copies system volume changes into the volume bar; both receivers are registered in onCreate and
 * released in onDestroy.
 */
package com.brineria.imusicphone8.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.home.lib.item.ItemAdm;
import com.home.lib.until.ShareUntil;
import com.brineria.imusicphone8.free.adapter.AdapterSongPlay;
import com.brineria.imusicphone8.free.constant.Const;
import com.brineria.imusicphone8.free.service.ServiceMusic;
import com.brineria.imusicphone8.free.until.MusicController;
import com.brineria.imusicphone8.free.until.OtherUntil;
import com.brineria.imusicphone8.free.until.UntilReadMusic;

public class PlayActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * sbDru is the track-position bar: its max is the song length and its progress comes from
     * "dru_song" broadcasts. sbVol shows the music stream volume.
     */
    private SeekBar sbDru, sbVol;
    /**
     * Shared application object holding the play list, the current index and the play, repeat and
     * shuffle state that every redraw reads.
     */
    private MyApp myApp;
    private TextView tvCount, tvDru, tvArtist, tvName, tvTitle;
    private ListView lvSong;
    private AdapterSongPlay adapterSongPlay;
    private ImageView imPlay, imLarge, imRep, imShuffle;
    private AudioManager audio;

    /**
     * Handles broadcasts: "action_update" triggers a full redraw, "dru_song" carries the elapsed
     * position in its "data" extra, and "close" closes the screen.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                switch (intent.getAction()) {
                    case Const.ACTION_UPDATE:
                        updateUi();
                        break;

                    case Const.DRU_SONG:
                        if (sbDru != null) {
                            // A missing extra gives 0, which moves the bar and counter back to the
                            // start. The value is in the same unit as getDru, so it lines up with
                            // sbDru's max.
                            int count = intent.getIntExtra("data", 0);
                            sbDru.setProgress(count);
                            tvCount.setText(OtherUntil.longToString(count));
                        }
                        break;

                    case Const.CLOSE:
                        finish();
                        break;
                }

            }
        }
    };
    /**
     * Re-reads the stream volume whenever the system reports a volume change, so hardware keys
     * keep sbVol in step; the intent's contents are ignored.
     */
    private BroadcastReceiver brVol = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sbVol.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // myApp and audio must be set before initView, because initView calls updateUi, which
        // reads myApp, and sizes sbVol from audio.
        myApp = (MyApp) getApplication();
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initView();
        initBroadcast();
        // A banner ad is added only when ShareUntil returns a stored item. Its bn value, with
        // every "hu" replaced by "/", is used as the ad unit id.
        ShareUntil shareUntil = new ShareUntil(this);
        ItemAdm itemAdm = shareUntil.getItem();
        if (itemAdm != null) {
            AdView mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(itemAdm.bn.replace("hu", "/"));
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            // The banner is appended at runtime to the layout's ll container.
            LinearLayout ll = findViewById(R.id.ll);
            ll.addView(mAdView);
        }
    }

    /**
     * Binds views and listeners, then syncs the track info and the play, shuffle and repeat icons
     * with myApp, so the screen matches the current state before any broadcast arrives.
     */
    private void initView() {
        findViewById(R.id.im_back).setOnClickListener(this);
        findViewById(R.id.im_song_list).setOnClickListener(this);
        findViewById(R.id.im_setting).setOnClickListener(this);
        imPlay = findViewById(R.id.im_play_song);
        imPlay.setOnClickListener(this);
        findViewById(R.id.im_pre_song).setOnClickListener(this);
        findViewById(R.id.im_next_song).setOnClickListener(this);
        imLarge = findViewById(R.id.im_song_play);
        imRep = findViewById(R.id.im_repeat);
        imRep.setOnClickListener(this);
        imShuffle = findViewById(R.id.im_shuffle);
        imShuffle.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_number);
        tvCount = findViewById(R.id.tv_count);
        tvDru = findViewById(R.id.tv_dru);
        tvArtist = findViewById(R.id.tv_artist_play);
        tvName = findViewById(R.id.tv_name_play);
        sbDru = findViewById(R.id.sb_play);
        sbDru.setOnSeekBarChangeListener(this);
        sbVol = findViewById(R.id.sb_vol);
        // The bar's range equals the stream's own volume steps, so its progress can be passed
        // straight to setStreamVolume.
        sbVol.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        sbVol.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        sbVol.setOnSeekBarChangeListener(this);
        lvSong = findViewById(R.id.lv_song_play);
        // A row tap stores the row index as the current position and sends "start" to the service.
        // This handler does not call updateUi itself.
        lvSong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myApp.setPos(position);
                playPreNextSong(Const.START);
            }
        });
        updateUi();
        setRandom();
        setRep();
    }

    public void updateUi() {
        // myApp.pos indexes arrIndex, and the value found there indexes arrPlay. For example, with
        // pos 2 and arrIndex [4, 0, 7, ...], the song shown is arrPlay.get(7).
        int pos = myApp.arrIndex.get(myApp.pos);

        // Shows a 1-based counter: index 0 in a list of 12 songs gives "1 Of 12".
        tvTitle.setText((pos + 1 + " Of " + myApp.arrPlay.size()).trim());

        // The adapter is created once and wraps myApp.arrPlay directly, so later calls only move
        // the highlight and do not rebuild the list.
        if (adapterSongPlay == null) {
            adapterSongPlay = new AdapterSongPlay(this, R.layout.item_list_play, myApp.arrPlay);
            lvSong.setAdapter(adapterSongPlay);
        }

        adapterSongPlay.setIdSong(myApp.arrPlay.get(pos).getIdSong());

        // The duration label and sbDru's max come from the same getDru value, so they share one
        // unit with the progress broadcasts.
        tvDru.setText(OtherUntil.longToString(myApp.arrPlay.get(pos).getDru()));

        sbDru.setMax(myApp.arrPlay.get(pos).getDru());

        tvArtist.setText(myApp.arrPlay.get(pos).getArtist());

        tvName.setText(myApp.arrPlay.get(pos).getName());

        if (myApp.isPlay) {
            imPlay.setImageResource(R.drawable.ic_pause);
        } else {
            imPlay.setImageResource(R.drawable.ic_play);
        }

        // Falls back to the bundled large image when no album art path is found, including when
        // the path is an empty string.
        String albumImage = UntilReadMusic.getAlbumImage(this, myApp.arrPlay.get(pos).getAlbumId());
        if (albumImage != null && !albumImage.isEmpty()) {
            Glide.with(this).load(albumImage).into(imLarge);
        } else {
            imLarge.setImageResource(R.drawable.im_large_play);
        }
    }

    /**
     * Only repaints the shuffle icon from myApp.random; in onClick, the flag is toggled by
     * myApp.setRandom before this runs.
     */
    public void setRandom() {
        if (!myApp.random) {
            imShuffle.setImageResource(R.drawable.ic_shuffle_off);
        } else {
            imShuffle.setImageResource(R.drawable.ic_shuffle);
        }
    }

    /**
     * Maps the repeat mode to its icon: REP_OFF gives ic_repeat_off, REP_ON gives ic_repeat_on and
     * REP_ONE gives ic_repeat_one. Any other value leaves the icon unchanged.
     */
    public void setRep() {
        switch (myApp.rep) {
            case MusicController.REP_OFF:
                imRep.setImageResource(R.drawable.ic_repeat_off);
                break;
            case MusicController.REP_ON:
                imRep.setImageResource(R.drawable.ic_repeat_on);
                break;
            case MusicController.REP_ONE:
                imRep.setImageResource(R.drawable.ic_repeat_one);
                break;
        }
    }

    /**
     * Swaps the album image and the song list. Visibility is switched first, then a fade plays on
     * each view, so the leaving view fades out while the other fades in.
     */
    private void swith() {
        if (imLarge.getVisibility() == View.VISIBLE) {
            lvSong.setVisibility(View.VISIBLE);
            imLarge.setVisibility(View.GONE);
            imLarge.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            lvSong.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
        } else {
            imLarge.setVisibility(View.VISIBLE);
            lvSong.setVisibility(View.GONE);
            imLarge.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            lvSong.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.im_song_list:
                swith();
                break;
            case R.id.im_setting:
                startActivity(new Intent(this, ActivitySetting.class));
                break;
            case R.id.im_pre_song:
                playPreNextSong(Const.PRE);
                break;
            case R.id.im_play_song:
                // The icon is flipped at once from the current isPlay, before the service acts, so
                // the tap shows immediately. myApp.isPlay itself is not changed here.
                if (!myApp.isPlay) {
                    imPlay.setImageResource(R.drawable.ic_pause);
                } else {
                    imPlay.setImageResource(R.drawable.ic_play);
                }
                playPreNextSong(Const.PLAY);
                break;
            case R.id.im_next_song:
                playPreNextSong(Const.NEXT);
                break;
            case R.id.im_repeat:
                // Cycles the repeat mode 0, 1, 2, 0. With rep 2, 3 % 3 gives 0 and the repeat-off
                // icon.
                myApp.rep++;
                myApp.rep = myApp.rep % 3;
                setRep();
                break;
            case R.id.im_shuffle:
                myApp.setRandom();
                setRandom();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the volume bar reacts here, and fromUser is not checked, so a setProgress call from
        // brVol also writes back the value just read. Flag 0 shows no system volume panel.
        if (seekBar.getId() == R.id.sb_vol) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A seek is sent once, when the finger lifts from sbDru, not on every progress step. The
        // service gets the bar's progress in the "seek_to" extra.
        if (seekBar.getId() == R.id.sb_play) {
            Intent intent = new Intent(this, ServiceMusic.class);
            intent.setAction(Const.SEEK_TO);
            intent.putExtra(Const.SEEK_TO, seekBar.getProgress());
            startService(intent);
        }
    }

    /**
     * Every playback command reaches ServiceMusic as the intent action through startService; this
     * class passes "start", "pre", "play" or "next".
     */
    private void playPreNextSong(String key) {
        Intent intent = new Intent(this, ServiceMusic.class);
        intent.setAction(key);
        startService(intent);
    }

    /**
     * Registers both receivers for the activity's lifetime. They stay paired with the unregister
     * calls in onDestroy, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private void initBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.ACTION_UPDATE);
        intentFilter.addAction(Const.DRU_SONG);
        intentFilter.addAction(Const.CLOSE);
        registerReceiver(receiver, intentFilter);
        // Volume changes arrive through the platform's VOLUME_CHANGED_ACTION broadcast.
        IntentFilter iFVol = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(brVol, iFVol);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unregisterReceiver(brVol);
    }
}
