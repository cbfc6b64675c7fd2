/*
 * Asks the user to rate the app. "Sure" stores a rated flag in the "rate_dialog" preferences and
 * opens the store page. Any other click runs DialogCallBack, and both paths close the dialog.
 * checkRated reads the stored flag.
 */
package com.brineria.imusicphone8.free.custom;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brineria.imusicphone8.free.R;

public class DialogRate extends Dialog implements View.OnClickListener {
    private DialogCallBack dialogCallBack;
    private SharedPreferences preferences;

    public interface DialogCallBack {
        void callBack();
    }

    public DialogRate(Context context, DialogCallBack dialogCallBack) {
        super(context);
        this.dialogCallBack = dialogCallBack;
        // Preferences are opened in the constructor, so checkRated works before the dialog is ever
        // shown.
        preferences = getContext().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_later).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_sure) {
            rateMyApplication(getContext());
        } else {
            dialogCallBack.callBack();
        }
        cancel();
    }

    private void rateMyApplication(Context mContext) {
        // The flag is saved before the launch, so it stays set even if no store app can open the
        // link.
        preferences.edit().putBoolean("rate", true).apply();
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Required because startActivity may be called from a context that is not an Activity.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false until "Sure" has been tapped at least once.
     */
    public boolean checkRated() {
        return preferences.getBoolean("rate", false);
    }
}
