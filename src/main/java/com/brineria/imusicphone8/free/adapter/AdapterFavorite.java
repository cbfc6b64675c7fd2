/*
 * Shows the favorite songs as rows with name and artist. Rows reuse inflated views through a
 * ViewHolder stored as the view's tag.
 */
package com.brineria.imusicphone8.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.item.ItemSong;

import java.util.ArrayList;

public class AdapterFavorite extends ArrayAdapter<ItemSong> {

    /**
     * The resource goes to ArrayAdapter, but getView below always inflates item_favorite, so the
     * id passed here is not what the rows show.
     */
    public AdapterFavorite(Context context, int resource, ArrayList<ItemSong> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled view a row is inflated without attaching it to the parent, since the
        // ListView adds it, and its holder is kept as the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_favorite, parent, false);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name_favorite);
            viewHolder.tvArtist = convertView.findViewById(R.id.tv_artist_favorite);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row hands back its holder, so no findViewById runs again.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemSong itemSong = getItem(position);
        if (itemSong != null) {
            viewHolder.tvName.setText(itemSong.getName());
            viewHolder.tvArtist.setText(itemSong.getArtist());
        }

        return convertView;
    }

    /**
     * Keeps one row's two text views.
     */
    private class ViewHolder {
        TextView tvName, tvArtist;
    }
}
