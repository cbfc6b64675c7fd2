/*
 * Reads all songs with UntilReadMusic.getAllSong on a worker thread. Then, on the main thread, it
 * passes the list through OtherUntil.arrangementArr and hands it to the LoadComplete callback.
 */
package com.brineria.imusicphone8.free.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.brineria.imusicphone8.free.item.ItemSong;
import com.brineria.imusicphone8.free.until.OtherUntil;
import com.brineria.imusicphone8.free.until.UntilReadMusic;

import java.util.ArrayList;

public class AsyncTaskLoadMusic extends AsyncTask<Void, Void, ArrayList<ItemSong>> {
    private Context context;
    private LoadComplete loadComplete;
    public AsyncTaskLoadMusic(Context context, LoadComplete loadComplete) {
        this.context = context;
        this.loadComplete = loadComplete;
    }

    public interface LoadComplete {
        void readCallBack(ArrayList<ItemSong> arrSongAll);
    }

    @Override
    protected ArrayList<ItemSong> doInBackground(Void... voids) {
        return UntilReadMusic.getAllSong(context);
    }

    @Override
    protected void onPostExecute(ArrayList<ItemSong> arrAll) {
        super.onPostExecute(arrAll);
        // This runs before the callback, so the callback receives the list after
        // OtherUntil.arrangementArr has processed it, as the same list object.
        OtherUntil.arrangementArr(arrAll);
        loadComplete.readCallBack(arrAll);
    }
}
