/*
 * Shows artist names in rows and narrows the list in place by name prefix. The constructor's list
 * is both displayed and rewritten by filter, and a copy taken at construction keeps the full set.
 * getCount and getItem read the displayed list, so they follow each filter call.
 */
package com.brineria.imusicphone8.free.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.item.ItemArtist;

import java.util.ArrayList;

public class AdapterArtist extends ArrayAdapter<ItemArtist> {
    /**
     * arrArtist is the caller's list, which filter clears and refills. arrAllArtist is a one-time
     * snapshot, so only artists present at construction can come back.
     */
    private ArrayList<ItemArtist> arrArtist, arrAllArtist;

    public AdapterArtist(Context context, int resource, ArrayList<ItemArtist> arrArtist) {
        super(context, resource, arrArtist);
        this.arrArtist = arrArtist;
        this.arrAllArtist = new ArrayList<>(arrArtist);
    }

    @Override
    public int getCount() {
        return arrArtist.size();
    }

    @Nullable
    @Override
    public ItemArtist getItem(int position) {
        return arrArtist.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_list_artist, parent, false);
            viewHolder.tvName = convertView.findViewById(R.id.tv_item_name_artist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemArtist itemArtist = getItem(position);
        if (itemArtist != null) {
            viewHolder.tvName.setText(itemArtist.getName());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
    }

    // Keeps only artists whose name starts with the given text, ignoring case
    public void filter(String charText) {
        // With input "Be", both sides are lowercased, so "Beck" matches and "The Beatles" does
        // not. An empty string restores the full snapshot.
        charText = charText.toLowerCase();
        arrArtist.clear();
        if (charText.isEmpty()) {
            arrArtist.addAll(arrAllArtist);
        } else {
            for (int i = 0; i < arrAllArtist.size(); i++) {
                String name = arrAllArtist.get(i).getName();
                if (name.toLowerCase().startsWith(charText)) {
                    arrArtist.add(arrAllArtist.get(i));
                }
            }
        }
        // Triggers a redraw so the view picks up the new count and rows.
        notifyDataSetChanged();
    }
}
