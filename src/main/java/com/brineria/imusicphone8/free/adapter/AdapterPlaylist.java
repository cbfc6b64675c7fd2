/*
 * Shows playlists with a cover image, song count and name. Taps on a row's edit label go to the
 * owner through the ClickItemPlaylist callback, with the row position. The callback is supplied at
 * construction and shared by all rows.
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

import com.bumptech.glide.Glide;
import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.item.ItemPlaylist;

import java.util.List;

public class AdapterPlaylist extends ArrayAdapter<ItemPlaylist> {

    /**
     * Implemented by the owner to handle an edit tap; pos is the adapter position of the tapped
     * playlist.
     */
    public interface ClickItemPlaylist {
        void callBack(int pos);
    }

    private ClickItemPlaylist clickItemPlaylist;

    public AdapterPlaylist(Context context, int resource, List<ItemPlaylist> objects, ClickItemPlaylist clickItemPlaylist) {
        super(context, resource, objects);
        this.clickItemPlaylist = clickItemPlaylist;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_playlist, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.imPlaylist = convertView.findViewById(R.id.im_item_playlist);
            viewHolder.tvCount = convertView.findViewById(R.id.tv_item_count_playlist);
            viewHolder.tvName = convertView.findViewById(R.id.tv_item_name_playlist);
            viewHolder.tvEdit = convertView.findViewById(R.id.tv_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ItemPlaylist itemPlaylist = getItem(position);
        if (itemPlaylist != null) {
            // Glide loads the playlist's uri and shows the no-album icon as a placeholder while it
            // loads.
            Glide.with(getContext()).load(itemPlaylist.getUri()).placeholder(R.drawable.ic_no_album).into(viewHolder.imPlaylist);
            // The count shown is the number of song ids: three ids display "3".
            viewHolder.tvCount.setText(("" + itemPlaylist.getArrId().size()).trim());
            viewHolder.tvName.setText(itemPlaylist.getName());
            // The listener is replaced on every bind, so a recycled row reports its current
            // position, not the one it was first built for.
            viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickItemPlaylist.callBack(position);
                }
            });
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView imPlaylist;
        TextView tvCount, tvName, tvEdit;
    }
}
