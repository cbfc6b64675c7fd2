/*
 * Shows albums as rows with art, name, artist and song count, and narrows the list in place by
 * name prefix. The list given to the constructor is both displayed and rewritten by filter, while
 * a copy taken at construction keeps the full set to filter from. getCount and getItem read that
 * same displayed list, so they follow each filter call.
 */
package com.brineria.imusicphone8.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.item.ItemAlbum;

import java.util.ArrayList;

public class AdapterAlbum extends ArrayAdapter<ItemAlbum> {
    /**
     * arrAlbum is the caller's own list, which filter clears and refills. arrAllAlbum is a snapshot
     * taken once, so only albums present at construction can reappear after filtering.
     */
    private ArrayList<ItemAlbum> arrAlbum, arrAllAlbum;

    public AdapterAlbum(Context context, int resource, ArrayList<ItemAlbum> arrAlbum) {
        super(context, resource, arrAlbum);
        this.arrAlbum = arrAlbum;
        this.arrAllAlbum = new ArrayList<>(arrAlbum);
    }

    @Override
    public int getCount() {
        return arrAlbum.size();
    }

    @Nullable
    @Override
    public ItemAlbum getItem(int position) {
        return arrAlbum.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_album, parent, false);
            viewHolder.imAlbum = convertView.findViewById(R.id.im_item_album);
            viewHolder.tvName = convertView.findViewById(R.id.tv_item_name_album);
            viewHolder.tvArtist = convertView.findViewById(R.id.tv_item_artist_album);
            viewHolder.tvCount = convertView.findViewById(R.id.tv_item_count_album);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemAlbum itemAlbum = getItem(position);
        if (itemAlbum != null) {
            // Null art shows the default icon directly. Otherwise Glide loads the art and shows
            // the same icon as a placeholder while it loads.
            if (itemAlbum.getAlbumArt() != null) {
                Glide.with(getContext()).load(itemAlbum.getAlbumArt()).placeholder(R.drawable.ic_no_album).into(viewHolder.imAlbum);
            } else {
                viewHolder.imAlbum.setImageResource(R.drawable.ic_no_album);
            }
            viewHolder.tvCount.setText(("" + itemAlbum.getNumSongs()).trim());
            viewHolder.tvName.setText(itemAlbum.getAlbum());
            viewHolder.tvArtist.setText(itemAlbum.getArtist());
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imAlbum;
        TextView tvName, tvArtist, tvCount;
    }

    // Keeps only albums whose name starts with the given text, ignoring case
    public void filter(String charText) {
        // Lowercasing both sides makes "ab" match "Abbey Road" but not "The Abbey", because only
        // the start of the name is checked. An empty string restores every album from arrAllAlbum.
        charText = charText.toLowerCase();
        arrAlbum.clear();
        if (charText.isEmpty()) {
            arrAlbum.addAll(arrAllAlbum);
        } else {
            for (int i = 0; i < arrAllAlbum.size(); i++) {
                String name = arrAllAlbum.get(i).getAlbum();
                if (name.toLowerCase().startsWith(charText)) {
                    arrAlbum.add(arrAllAlbum.get(i));
                }
            }
        }
        // Makes the list redraw with the new contents and count.
        notifyDataSetChanged();
    }
}
