/*
 * Shows all songs in a list with sticky headers, plus a search box, a shuffle row and a per-song
 * favorite toggle. Songs load asynchronously through AsyncTaskLoadMusic each time the view is
 * made. A non-empty result is stored as the activity's full song list, which the favorite and
 * playlist screens read, and only then is the adapter built. Until that happens adapterSongs stays
 * null, so search, shuffle and row taps have nothing to act on. Favorite toggles edit the
 * activity's favorite id list and save all of it as JSON under Const.KEY_FAVORITE.
 */
package com.brineria.imusicphone8.free.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.brineria.imusicphone8.free.HomeActivity;
import com.brineria.imusicphone8.free.PlayActivity;
import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.adapter.AdapterSongs;
import com.brineria.imusicphone8.free.asynctask.AsyncTaskLoadMusic;
import com.brineria.imusicphone8.free.constant.Const;
import com.brineria.imusicphone8.free.custom.EdtCustom;
import com.brineria.imusicphone8.free.item.ItemSong;

import java.util.ArrayList;
import java.util.Random;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FragmentSong extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	private StickyListHeadersListView lvSong;
	private AdapterSongs adapterSongs;
	private HomeActivity activity;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (HomeActivity) getActivity();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_song, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.ll_shuffle).setOnClickListener(this);
		EdtCustom edtSearch = view.findViewById(R.id.edt_search);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text typed before the songs finish loading is not applied.
				if (adapterSongs != null)
					adapterSongs.filter(s.toString());
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		lvSong = view.findViewById(R.id.lv_song);
		lvSong.setOnItemClickListener(this);
		// Loading runs on every view creation; the activity's full song list and this adapter are
		// set only when the result is non-empty and the fragment still has its activity.
		new AsyncTaskLoadMusic(getContext(), new AsyncTaskLoadMusic.LoadComplete() {
			@Override
			public void readCallBack(final ArrayList<ItemSong> arrSong) {
				if (arrSong != null && arrSong.size() > 0 && getActivity() != null) {
					activity.setArrAllSong(arrSong);
					adapterSongs = new AdapterSongs(getContext(), arrSong, activity.getArrFavorite(), new AdapterSongs.ClickCallBack() {
						@Override
						public void onClickFavorite(int pos) {
							// Toggles the song at pos in the loaded list: the first matching id is
							// removed, otherwise the id is appended; with favorites [5, 9], song 9
							// gives [5] and song 7 gives [5, 9, 7].
							boolean flag = true;
							for (int i = 0; i < activity.getArrFavorite().size(); i++)
								if (arrSong.get(pos).getIdSong() == activity.getArrFavorite().get(i)) {
									flag = false;
									activity.getArrFavorite().remove(i);
									break;
								}
							if (flag) activity.getArrFavorite().add(arrSong.get(pos).getIdSong());
							// apply writes the whole favorite list in the background; the next
							// launch reads it back from this key.
							activity.getPreferences().edit().putString(Const.KEY_FAVORITE, new Gson().toJson(activity.getArrFavorite())).apply();
							// Redraws the rows so they reflect the changed favorite list.
							adapterSongs.notifyDataSetChanged();
						}
					});
					// The adapter is attached only here, after loading succeeds.
					lvSong.setAdapter(adapterSongs);
				}
			}
		}).execute();
	}
	
	/**
	 * The Shuffle row: turns shuffle on and plays all the songs from a random one.
	 */
	@Override
	public void onClick(View v) {
		// Taps before loading completes do nothing.
		if (adapterSongs == null)
			return;
		activity.getMyApp().random = true;
		// Picks a start index from 0 to size minus 1; with 40 songs, from 0 to 39.
		activity.getMyApp().posStart = new Random().nextInt(adapterSongs.getArrAllSong().size());
		activity.getMyApp().resetArr(adapterSongs.getArrAllSong());
		activity.startPlaySong();
		startActivity(new Intent(getContext(), PlayActivity.class));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Maps the tapped row to its index in the full list, so the player starts on the tapped
		// song while a search is active.
		activity.getMyApp().posStart = adapterSongs.getPos(position);
		// The player gets every song, not only those that the search shows.
		activity.getMyApp().resetArr(adapterSongs.getArrAllSong());
		activity.startPlaySong();
		startActivity(new Intent(getContext(), PlayActivity.class));
	}
}
