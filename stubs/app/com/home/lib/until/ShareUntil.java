/*
 * Stand-in for the ad-config library's store: getItem returns the ItemAdm kept as JSON under
 * "item" in the "adm" preferences of the app, or null when none is kept.
 */
package com.home.lib.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.home.lib.item.ItemAdm;

public class ShareUntil {
    private SharedPreferences preferences;

    public ShareUntil(Context context) {
        preferences = context.getSharedPreferences("adm", Context.MODE_PRIVATE);
    }

    public ItemAdm getItem() {
        return new Gson().fromJson(preferences.getString("item", null), ItemAdm.class);
    }
}
