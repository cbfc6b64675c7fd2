/*
 * One song's ids, data string, title, artist, album and dru value, all fixed at construction and
 * only read through getters.
 */
package com.brineria.imusicphone8.free.item;

public class ItemSong {
	/**
	 * idSong is the value the favorite and playlist id lists are matched against.
	 */
	private long idSong, albumId, artistId;
	private String data, name, artist, album;
	private int dru;
	
	/**
	 * Argument order differs from the field order: albumId and artistId come last, after dru.
	 */
	public ItemSong(long idSong, String data, String name, String artist, String album, int dru, long albumId, long artistId) {
		this.idSong = idSong;
		this.data = data;
		this.name = name;
		this.artist = artist;
		this.album = album;
		this.dru = dru;
		this.albumId = albumId;
		this.artistId = artistId;
	}
	
	public long getIdSong() {
		return idSong;
	}
	
	public String getData() {
		return data;
	}
	
	public String getName() {
		return name;
	}
	
	public String getArtist() {
		return artist;
	}
	
	public String getAlbum() {
		return album;
	}
	
	public int getDru() {
		return dru;
	}
	
	public long getAlbumId() {
		return albumId;
	}
	
	public long getArtistId() {
		return artistId;
	}
}
