package com.brineria.imusicphone8.free;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.brineria.imusicphone8.free.custom.DialogCustomEqualizer;
import com.brineria.imusicphone8.free.custom.VerticalSeekBar;
import com.brineria.imusicphone8.free.until.MusicController;
import com.brineria.imusicphone8.free.until.ShareUntil;

/**
 * The equalizer screen: a switch for the equalizer, one bar a band with its dB label, and the
 * presets. Changes go to the live MusicController.mEqualizer, which is null when no song is
 * loaded, and the bars are saved so the next song's load restores them.
 */
public class ActivitySetting extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener, View.OnClickListener, DialogCustomEqualizer.EqualizerResult {
    private VerticalSeekBar[] arrSb = new VerticalSeekBar[5];
    private TextView[] arrTv = new TextView[5];
    private ShareUntil shareUntil;
    private MyApp myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        myApp = (MyApp) getApplication();
        shareUntil = new ShareUntil(this);
        int[] arrIdSb = {R.id.sb_band0, R.id.sb_band1, R.id.sb_band2, R.id.sb_band3, R.id.sb_band4};
        int[] arrIdTv = {R.id.tv_band0, R.id.tv_band1, R.id.tv_band2, R.id.tv_band3, R.id.tv_band4};
        for (int i = 0; i < 5; i++) {
            arrSb[i] = findViewById(arrIdSb[i]);
            arrTv[i] = findViewById(arrIdTv[i]);
            // A bar's progress is the band level above the range's minimum, as ShareUntil saves it.
            if (MusicController.mEqualizer != null) {
                short[] range = MusicController.mEqualizer.getBandLevelRange();
                arrSb[i].setMax(range[1] - range[0]);
            }
        }
        shareUntil.setProgressSb(arrSb, arrTv);
        for (SeekBar sb : arrSb)
            sb.setOnSeekBarChangeListener(this);
        Switch swEqualizer = findViewById(R.id.sw_equalizer);
        swEqualizer.setChecked(myApp.enableEqualizer);
        swEqualizer.setOnCheckedChangeListener(this);
        findViewById(R.id.tv_preset).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        myApp.enableEqualizer = isChecked;
        if (MusicController.mEqualizer != null)
            MusicController.mEqualizer.setEnabled(isChecked);
    }

    @Override
    public void onClick(View v) {
        // The dialog lists the live equalizer's presets, so it needs one.
        if (MusicController.mEqualizer != null)
            new DialogCustomEqualizer(this, this).show();
    }

    /**
     * Shows the levels of the preset just chosen on the bars; each bar's change also reaches its
     * label and is saved.
     */
    @Override
    public void updateUI() {
        Equalizer equalizer = MusicController.mEqualizer;
        for (int i = 0; i < 5; i++)
            arrSb[i].setProgressAndThumb(equalizer.getBandLevel((short) i) - equalizer.getBandLevelRange()[0]);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        for (int i = 0; i < 5; i++)
            if (arrSb[i] == seekBar) {
                // The bar's midpoint is 0 dB and levels are in millibels, as in ShareUntil.
                arrTv[i].setText(((progress - seekBar.getMax() / 2) / 100 + " dB").trim());
                if (MusicController.mEqualizer != null)
                    MusicController.mEqualizer.setBandLevel((short) i,
                            (short) (progress + MusicController.mEqualizer.getBandLevelRange()[0]));
            }
        shareUntil.saveEqualizer(arrSb);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
