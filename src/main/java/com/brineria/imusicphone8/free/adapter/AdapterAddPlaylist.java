/*
 * Lists songs for adding to a playlist. Each row whose song id appears in arrId shows a check
 * icon, and other rows hide the icon. Rows reuse inflated views through a ViewHolder stored as the
 * view's tag.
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

import java.util.ArrayList;
import java.util.List;

public class AdapterAddPlaylist extends ArrayAdapter<ItemSong> {
    /**
     * Ids of songs to show as checked. The list is held by reference, so the caller's changes
     * appear on the next redraw.
     */
    private ArrayList<Long> arrId;

    public AdapterAddPlaylist(Context context, int resource, List<ItemSong> objects, ArrayList<Long> arrId) {
        super(context, resource, objects);
        this.arrId = arrId;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_song,
                    parent, false);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name_song);
            viewHolder.tvArists = convertView.findViewById(R.id.tv_artist_song);
            viewHolder.imAdd = convertView.findViewById(R.id.im_love);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemSong itemSong = getItem(position);
        if (itemSong != null) {
            viewHolder.tvName.setText(itemSong.getName());
            viewHolder.tvArists.setText(itemSong.getArtist());

            // Searches arrId linearly for each row: with arrId [5, 9], a song with id 9 gets the
            // visible check and one with id 3 gets none. The GONE branch is needed because a
            // recycled row may still show the check from an earlier song.
            boolean flag = true;
            for (Long aLong : arrId) {
                if (aLong == itemSong.getIdSong()) {
                    flag = false;
                    viewHolder.imAdd.setVisibility(View.VISIBLE);
                    viewHolder.imAdd.setImageResource(R.drawable.ic_check);
                    break;
                }
            }
            if (flag) {
                viewHolder.imAdd.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvArists;
        ImageView imAdd;
    }
}
