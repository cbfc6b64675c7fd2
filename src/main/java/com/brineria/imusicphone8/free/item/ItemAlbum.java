/*
 * Holds one album's id, title, artist, album art string and song count, all set in the constructor
 * and only read afterward through getters.
 */
package com.brineria.imusicphone8.free.item;

public class ItemAlbum {
	private long albumId;
	private String album, artist, albumArt;
	private int numSongs;
	
	public ItemAlbum(long albumId, String album, String artist, String albumArt, int numSongs) {
		this.albumId = albumId;
		this.album = album;
		this.artist = artist;
		this.albumArt = albumArt;
		this.numSongs = numSongs;
	}
	
	public long getAlbumId() {
		return albumId;
	}
	
	public String getAlbum() {
		return album;
	}
	
	public String getArtist() {
		return artist;
	}
	
	public String getAlbumArt() {
		return albumArt;
	}
	
	public int getNumSongs() {
		return numSongs;
	}
}
