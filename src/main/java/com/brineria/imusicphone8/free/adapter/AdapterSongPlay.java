/*
 * Draws the play queue as numbered rows with name and formatted duration. The playing marker shows
 * only on the row whose song id equals idSong. PlayActivity sets that id on each update, and
 * setIdSong redraws the visible rows so the marker moves.
 */
package com.brineria.imusicphone8.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.item.ItemSong;
import com.brineria.imusicphone8.free.until.OtherUntil;

import java.util.List;

public class AdapterSongPlay extends ArrayAdapter<ItemSong> {
    /**
     * Id of the song to mark. Until setIdSong is called it is 0, so only a song with id 0 would be
     * marked.
     */
    private long idSong;

    public void setIdSong(long idSong) {
        this.idSong = idSong;
        notifyDataSetChanged();
    }

    public AdapterSongPlay(Context context, int resource, List<ItemSong> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_play, parent, false);
            viewHolder.imPlaying = convertView.findViewById(R.id.im_item_play);
            viewHolder.tvCount = convertView.findViewById(R.id.tv_item_count);
            viewHolder.tvDru = convertView.findViewById(R.id.tv_item_dru);
            viewHolder.tvName = convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemSong itemSong = getItem(position);
        if (itemSong != null) {
            // The row number is 1-based: position 0 shows "1".
            viewHolder.tvCount.setText(("" + (position + 1)).trim());
            viewHolder.tvName.setText(itemSong.getName());
            viewHolder.tvDru.setText(OtherUntil.longToString(itemSong.getDru()));
            // Both branches set visibility, because a recycled row may still carry the marker from
            // the song it showed before.
            if (itemSong.getIdSong() == idSong) {
                viewHolder.imPlaying.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imPlaying.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvCount, tvDru;
        ImageView imPlaying;
    }
}
