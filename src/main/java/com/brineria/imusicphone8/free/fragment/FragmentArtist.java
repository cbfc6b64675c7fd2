/*
 * Builds the Artists tab: after the view is inflated, a background task reads the artists, and its
 * result becomes an adapter set on the list. Each change of the search text is handed to that
 * adapter's filter, which only happens once the load has finished and the field is no longer null.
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
import com.brineria.imusicphone8.free.adapter.AdapterArtist;
import com.brineria.imusicphone8.free.asynctask.AsyncTaskLoadAllArtists;
import com.brineria.imusicphone8.free.custom.EdtCustom;
import com.brineria.imusicphone8.free.item.ItemArtist;

import java.util.ArrayList;

/**
 * Artists tab; it loads the device's artists and narrows them by name as the user types.
 */
public class FragmentArtist extends Fragment implements TextWatcher {
	private AdapterArtist adapterArtist;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without attaching, as the fragment manager places it in the container.
		return inflater.inflate(R.layout.fragment_artist, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((EdtCustom) view.findViewById(R.id.edt_search)).addTextChangedListener(this);
		final ListView lv = view.findViewById(R.id.lv_artist);
		// Started on every view creation, so each return to this tab reloads the artists into a
		// new adapter.
		new AsyncTaskLoadAllArtists(getContext()) {
			@Override
			protected void onPostExecute(ArrayList<ItemArtist> arrArtist) {
				// Runs on the main thread after the task, which is why the list is set here.
				adapterArtist = new AdapterArtist(lv.getContext(), R.layout.item_list_artist, arrArtist);
				lv.setAdapter(adapterArtist);
			}
		}.execute();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing before the artists are loaded is ignored.
		if (adapterArtist != null)
			adapterArtist.filter(s.toString());
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
}
