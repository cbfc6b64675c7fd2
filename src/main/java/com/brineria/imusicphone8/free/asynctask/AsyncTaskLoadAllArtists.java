/*
 * Reads every artist with UntilReadMusic.arrAllArtists on the AsyncTask worker thread. Without
 * onPostExecute, a caller gets the list through get() or a subclass.
 */
package com.brineria.imusicphone8.free.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brineria.imusicphone8.free.item.ItemArtist;
import com.brineria.imusicphone8.free.until.UntilReadMusic;

import java.util.ArrayList;

public class AsyncTaskLoadAllArtists extends AsyncTask<Void, Void, ArrayList<ItemArtist>> {
    private Context context;

    public AsyncTaskLoadAllArtists(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<ItemArtist> doInBackground(Void... voids) {
        return UntilReadMusic.arrAllArtists(context);
    }
}
