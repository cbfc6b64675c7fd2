/*
 * Backs a list of songs with sticky headers and fast scrolling, grouped by the first character of
 * each song name. The list passed in is the one shown, and filter() clears and refills it in
 * place. A copy taken at construction holds every song, and both filter() and getPos() read that
 * copy. Two parallel tables hold where each first character starts and what that character is, and
 * they are rebuilt from the shown list after every change. Each row's heart icon is set by
 * matching song ids against the favorite ids, and a tap reports the row's shown position to
 * ClickCallBack.
 */
package com.brineria.imusicphone8.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.item.ItemSong;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AdapterSongs extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * The shown list, the same object the caller passed in, so filter() changes the caller's list
     * too.
     */
    private ArrayList<ItemSong> arrSong;
    /**
     * Snapshot of every song at construction; it stays unchanged when filter() runs.
     */
    private ArrayList<ItemSong> arrAllSong;
    private LayoutInflater mInflater;
    /**
     * Ascending start positions in arrSong of each run of names that share a first character;
     * mSectionLetters holds the matching characters at the same indexes.
     */
    private int[] mSectionIndices;
    private Character[] mSectionLetters;
    private ClickCallBack clickCallBack;
    /**
     * Ids of favorite songs; getView scans it once per bound row.
     */
    private ArrayList<Long> arrFavorite;

    public interface ClickCallBack {
        void onClickFavorite(int pos);
    }

    public AdapterSongs(Context mContext, ArrayList<ItemSong> arrSong, ArrayList<Long> arrFavorite, ClickCallBack clickCallBack) {
        mInflater = LayoutInflater.from(mContext);
        this.arrSong = arrSong;
        arrAllSong = new ArrayList<>(arrSong);
        // Section tables are built here from the initial list and rebuilt by filter(), so
        // fast-scroll sections describe the list as shown.
        mSectionIndices = getSectionIndices();
        // Must come after getSectionIndices, because the letters are read at the positions it
        // stores.
        mSectionLetters = getSectionLetters();
        this.clickCallBack = clickCallBack;
        this.arrFavorite = arrFavorite;
    }

    /**
     * Starts a new section wherever the first character differs from the one before it, so names
     * with the same first character must sit next to each other or their letter shows up as
     * several sections. Names must be non-empty because charAt(0) is read. Example: "Abba", "Air",
     * "Blue", "Cold" gives [0, 2, 3].
     */
    private int[] getSectionIndices() {
        if (arrSong.isEmpty()) {
            return new int[0];
        }
        ArrayList<Integer> sectionIndices = new ArrayList<>();
        char lastFirstChar = arrSong.get(0).getName().charAt(0);
        sectionIndices.add(0);
        for (int i = 1; i < arrSong.size(); i++) {
            if (arrSong.get(i).getName().charAt(0) != lastFirstChar) {
                lastFirstChar = arrSong.get(i).getName().charAt(0);
                sectionIndices.add(i);
            }
        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * For the example above this gives ['A', 'B', 'C'].
     */
    private Character[] getSectionLetters() {
        Character[] letters = new Character[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = arrSong.get(mSectionIndices[i]).getName().charAt(0);
        }
        return letters;
    }

    @Override
    public int getCount() {
        return arrSong.size();
    }

    @Override
    public Object getItem(int i) {
        return arrSong.get(i);
    }

    /**
     * The id is the position, so ids refer to different songs once filter() changes the list.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled, so the child views are looked up once and cached in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_song, viewGroup, false);
            holder.tvName = view.findViewById(R.id.tv_name_song);
            holder.tvArtists = view.findViewById(R.id.tv_artist_song);
            holder.imFavorite = view.findViewById(R.id.im_love);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        holder.tvName.setText(arrSong.get(position).getName());
        holder.tvArtists.setText(arrSong.get(position).getArtist());
        // flag stays true when no favorite id matches. Both icons must be set explicitly, because
        // a recycled row may still show the last song's icon.
        boolean flag = true;
        for (Long l : arrFavorite) {
            if (arrSong.get(position).getIdSong() == l){
                flag = false;
                holder.imFavorite.setImageResource(R.drawable.favorite);
                break;
            }
        }
        if (flag){
            holder.imFavorite.setImageResource(R.drawable.not_favorite);
        }
        // The listener is set again on every bind, so a recycled row reports its current position
        // and not an old one.
        holder.imFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onClickFavorite(position);
            }
        });
        return view;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvArtists;
        ImageView imFavorite;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * Out-of-range sections are clamped. With indices [0, 2, 3], section 5 becomes 2 and returns
     * position 3, and section -1 returns 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }


    /**
     * Returns the section before the first start that is greater than position. With [0, 2, 3],
     * position 1 gives 0 and position 4 gives 2. An empty table gives -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.item_header, parent, false);
            holder.text = convertView.findViewById(R.id.tv_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        CharSequence headerChar = arrSong.get(position).getName().subSequence(0, 1);
        holder.text.setText(headerChar);
        return convertView;
    }

    /**
     * The header id is the character code of the first character, so songs with the same first
     * character share one header, for example 'A' is 65. Case matters: 'a' and 'A' get separate
     * headers.
     */
    @Override
    public long getHeaderId(int position) {
        CharSequence headerChar = arrSong.get(position).getName().subSequence(0, 1);
        return headerChar.charAt(0);
    }

    private class HeaderViewHolder {
        TextView text;
    }

    /**
     * An empty string restores every song. Otherwise songs are kept by case-insensitive name
     * prefix, so "ai" keeps "Air" and drops "Abba". The section tables are rebuilt before
     * notifyDataSetChanged, so the list never reads old positions.
     */
    public void filter(String charText) {
        arrSong.clear();
        if (charText.isEmpty()) {
            arrSong.addAll(arrAllSong);
        } else {
            for (int i = 0; i < arrAllSong.size(); i++) {
                String name = arrAllSong.get(i).getName();
                if (name.toLowerCase().startsWith(charText.toLowerCase())) {
                    arrSong.add(arrAllSong.get(i));
                }
            }
        }
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
        notifyDataSetChanged();
    }

    public ArrayList<ItemSong> getArrAllSong() {
        return arrAllSong;
    }

    /**
     * Maps a shown position to the same song's index in the full list by matching ids. If no id
     * matches, it returns pos unchanged.
     */
    public int getPos(int pos) {
        for (int i = 0; i < arrAllSong.size(); i++) {
            if (arrSong.get(pos).getIdSong() == arrAllSong.get(i).getIdSong()) {
                return i;
            }
        }
        return pos;
    }
}
