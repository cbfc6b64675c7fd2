package com.brineria.imusicphone8.free.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search field of the home screen's tabs.
 */
public class EdtCustom extends EditText {

    public EdtCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
