package com.brineria.imusicphone8.free.item;

/**
 * Artist data holder, read from the media store's artists table.
 */
public class ItemArtist {
	private long id;
	private String name;
	
	public ItemArtist(long id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
