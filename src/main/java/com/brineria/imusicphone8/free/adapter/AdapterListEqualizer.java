/*
 * Lists the equalizer's preset names; each item_equalizer row is a TextView.
 */
package com.brineria.imusicphone8.free.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class AdapterListEqualizer extends ArrayAdapter<String> {

    public AdapterListEqualizer(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
    }
}
