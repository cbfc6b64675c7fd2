/*
 * A named playlist with a list of song ids and a uri string; Gson reads and writes these fields
 * when playlists are stored as JSON.
 */
package com.brineria.imusicphone8.free.item;

import java.util.ArrayList;

public class ItemPlaylist {
	private String name, uri;
	/**
	 * Ids are matched against ItemSong.getIdSong when a playlist is turned into a play queue.
	 */
	private ArrayList<Long> arrId;
	
	public ItemPlaylist(String name, ArrayList<Long> arrId, String uri) {
		this.name = name;
		this.arrId = arrId;
		this.uri = uri;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Returns the song id list itself; changes to it change this playlist.
	 */
	public ArrayList<Long> getArrId() {
		return arrId;
	}
	
	public void setArrId(ArrayList<Long> arrId) {
		this.arrId = arrId;
	}
	
	public String getUri() {
		return uri;
	}
	
	public void setUri(String uri) {
		this.uri = uri;
	}
}
