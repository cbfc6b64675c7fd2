/*
 * Reads every album with UntilReadMusic.arrAllAlbum on the AsyncTask worker thread. There is no
 * onPostExecute, so the result is only available through get() or a subclass.
 */
package com.brineria.imusicphone8.free.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brineria.imusicphone8.free.item.ItemAlbum;
import com.brineria.imusicphone8.free.until.UntilReadMusic;

import java.util.ArrayList;

public class AsyncTaskLoadAlbum extends AsyncTask<Void,Void,ArrayList<ItemAlbum>> {

    private Context context;

    protected AsyncTaskLoadAlbum(Context context) {
        this.context = context;

    }

    @Override
    protected ArrayList<ItemAlbum> doInBackground(Void... voids) {
        return UntilReadMusic.arrAllAlbum(context);
    }
}
