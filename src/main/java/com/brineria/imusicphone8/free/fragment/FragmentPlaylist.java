/*
 * Lists saved playlists read from the activity's preferences as JSON under Const.KEY_PLAYLIST.
 * They are re-read on each onResume, so changes made in ActivityAddPlaylist show on return. The
 * adapter wraps arrPlaylist, which is cleared and refilled in place. A row tap builds that
 * playlist's songs from the activity's full song list and plays them from the first. A row's
 * callback opens ActivityAddPlaylist with the row index as "data"; the add button opens it with no
 * extra.
 */
package com.brineria.imusicphone8.free.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brineria.imusicphone8.free.ActivityAddPlaylist;
import com.brineria.imusicphone8.free.HomeActivity;
import com.brineria.imusicphone8.free.PlayActivity;
import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.adapter.AdapterPlaylist;
import com.brineria.imusicphone8.free.constant.Const;
import com.brineria.imusicphone8.free.item.ItemPlaylist;
import com.brineria.imusicphone8.free.item.ItemSong;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragmentPlaylist extends Fragment {
	private HomeActivity activity;
	private ArrayList<ItemPlaylist> arrPlaylist;
	private AdapterPlaylist adapterPlaylist;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (HomeActivity) getActivity();
		arrPlaylist = new ArrayList<>();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		getArr();
	}
	
	private void getArr(){
		if (arrPlaylist != null)
			arrPlaylist.clear();
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// ItemPlaylist objects instead of plain maps.
		Type type = new TypeToken<ArrayList<ItemPlaylist>>() {
		}.getType();
		// With nothing saved the default is an empty string, for which Gson returns null, so the
		// list stays empty.
		ArrayList<ItemPlaylist> arr = new Gson().fromJson(activity.getPreferences().getString(Const.KEY_PLAYLIST, ""), type);
		if (arr != null)
			arrPlaylist.addAll(arr);
		if (adapterPlaylist != null)
			adapterPlaylist.notifyDataSetChanged();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_playlist, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView lv = view.findViewById(R.id.lv_playlist);
		adapterPlaylist = new AdapterPlaylist(getContext(), R.layout.item_playlist, arrPlaylist, new AdapterPlaylist.ClickItemPlaylist() {
			@Override
			public void callBack(int pos) {
				Intent intent = new Intent(activity, ActivityAddPlaylist.class);
				// The index refers to the playlist's place in the list as read from preferences.
				intent.putExtra("data", pos);
				startActivity(intent);
			}
		});
		lv.setAdapter(adapterPlaylist);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Playback always starts at the first song of the built list.
				activity.getMyApp().posStart = 0;
				ArrayList<ItemSong> arrSong = new ArrayList<>();
				// Songs come out in the full list's order, not the playlist's id order, and ids
				// with no matching song are dropped; for example, playlist ids [9, 5] against song
				// ids [5, 7, 9] give [5, 9].
				for (int i = 0; i < activity.getArrAllSong().size(); i++)
					for (int j = 0; j < arrPlaylist.get(position).getArrId().size(); j++)
						if (activity.getArrAllSong().get(i).getIdSong() == arrPlaylist.get(position).getArrId().get(j)) {
							arrSong.add(activity.getArrAllSong().get(i));
							break;
						}
				activity.getMyApp().resetArr(arrSong);
				activity.startPlaySong();
				startActivity(new Intent(getContext(), PlayActivity.class));
			}
		});
		view.findViewById(R.id.tv_add_playlist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No "data" extra is sent here, unlike the row callback.
				startActivity(new Intent(activity, ActivityAddPlaylist.class));
			}
		});
	}
}
