/*
 * Shows the favorite songs as a list and starts playback from a tapped one. The list is rebuilt
 * from the host activity's full song list and favorite id list in onCreate and again on each
 * onResume. The adapter made in onViewCreated wraps that same list object, so updateArr clears and
 * refills it in place and then notifies the adapter. A tap passes the list and tapped position to
 * the app object, starts playback through the activity and opens the player screen.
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

import com.brineria.imusicphone8.free.HomeActivity;
import com.brineria.imusicphone8.free.PlayActivity;
import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.adapter.AdapterFavorite;
import com.brineria.imusicphone8.free.item.ItemSong;

import java.util.ArrayList;

public class FragmentFavorite extends Fragment {
	private HomeActivity activity;
	private ArrayList<ItemSong> arrSong;
	private AdapterFavorite adapterFavorite;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (HomeActivity) getActivity();
		updateArr();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateArr();
	}
	
	/**
	 * Keeps the full list's order, not the favorites' order, and drops favorite ids with no
	 * matching song; for example, song ids [5, 7, 9] with favorites [9, 5] give [5, 9].
	 */
	private void updateArr(){
		if (arrSong != null) {
			// Cleared rather than replaced so the adapter keeps pointing at the list it was given.
			arrSong.clear();
		} else {
			arrSong = new ArrayList<>();
		}
		for (int i = 0; i < activity.getArrAllSong().size(); i++)
			for (int j = 0; j < activity.getArrFavorite().size(); j++)
				if (activity.getArrAllSong().get(i).getIdSong() == activity.getArrFavorite().get(j)) {
					arrSong.add(activity.getArrAllSong().get(i));
					break;
				}
		// Null on the first call from onCreate, which runs before onViewCreated builds the
		// adapter.
		if (adapterFavorite != null)
			adapterFavorite.notifyDataSetChanged();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_favorite, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView lv = view.findViewById(R.id.lv_favorite);
		adapterFavorite = new AdapterFavorite(getContext(), R.layout.item_favorite, arrSong);
		lv.setAdapter(adapterFavorite);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is the start index into the same list handed to resetArr.
				activity.getMyApp().posStart = position;
				activity.getMyApp().resetArr(arrSong);
				activity.startPlaySong();
				startActivity(new Intent(getContext(), PlayActivity.class));
			}
		});
	}
}
