/*
 * Lists the presets of the shared MusicController.mEqualizer in a dialog. Tapping one applies it,
 * asks the caller to refresh its UI, and closes the dialog. mEqualizer must be set before the
 * dialog is shown, because onCreate reads it right away.
 */
package com.brineria.imusicphone8.free.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.adapter.AdapterListEqualizer;
import com.brineria.imusicphone8.free.until.MusicController;

import java.util.ArrayList;

public class DialogCustomEqualizer extends Dialog {
    private EqualizerResult equalizerResult;

    public interface EqualizerResult {
        void updateUI();
    }

    public DialogCustomEqualizer(Context context, EqualizerResult equalizerResult) {
        super(context);
        this.equalizerResult = equalizerResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_equalizer);
        initView();
    }

    private void initView() {
        ListView lv = findViewById(R.id.lv_equalizer);
        ArrayList<String> arr = new ArrayList<>();
        // Rows are added in preset order from 0 up to the preset count, so a row's list position
        // equals its preset number.
        for (short i = 0; i < MusicController.mEqualizer.getNumberOfPresets(); i++) {
            arr.add(MusicController.mEqualizer.getPresetName(i));
        }
        AdapterListEqualizer adap = new AdapterListEqualizer(getContext(), R.layout.item_equalizer, arr);
        lv.setAdapter(adap);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The short cast works because positions come from the short loop above.
                MusicController.mEqualizer.usePreset((short) i);
                // updateUI runs after usePreset, so the caller reads the new preset's band levels.
                equalizerResult.updateUI();
                cancel();
            }
        });
    }
}
