/*
 * Builds the Albums tab: the view is inflated, then a background task loads the albums and, when
 * done, sets an adapter over them on the list. The search field's text goes to that adapter's
 * filter, so the adapter field stays null until the load finishes.
 */
package com.brineria.imusicphone8.free.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brineria.imusicphone8.free.R;
import com.brineria.imusicphone8.free.adapter.AdapterAlbum;
import com.brineria.imusicphone8.free.asynctask.AsyncTaskLoadAlbum;
import com.brineria.imusicphone8.free.custom.EdtCustom;
import com.brineria.imusicphone8.free.item.ItemAlbum;

import java.util.ArrayList;

/**
 * Albums tab; it loads the device's albums and narrows them by name as the user types.
 */
public class FragmentAlbum extends Fragment implements TextWatcher {
	private AdapterAlbum adapterAlbum;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Not attached here; the fragment manager adds the view to the container.
		return inflater.inflate(R.layout.fragment_album, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((EdtCustom) view.findViewById(R.id.edt_search)).addTextChangedListener(this);
		final ListView lv = view.findViewById(R.id.lv_album);
		// The load starts each time this view is created, so coming back to the tab loads the
		// albums again and builds a new adapter.
		new AsyncTaskLoadAlbum(getContext()) {
			@Override
			protected void onPostExecute(ArrayList<ItemAlbum> arrAlbum) {
				// onPostExecute runs on the main thread, so the list can be touched here.
				adapterAlbum = new AdapterAlbum(lv.getContext(), R.layout.item_list_album, arrAlbum);
				lv.setAdapter(adapterAlbum);
			}
		}.execute();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing before the albums are loaded is ignored.
		if (adapterAlbum != null)
			adapterAlbum.filter(s.toString());
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
