/*
 * Holds one song as string fields, which are set once in the constructor and only read afterwards.
 * It also holds two flags, now_playing and is_selected, which are the only mutable state; each has
 * a setter so list rows can change them on the same object.
 */
package com.app.data;

/**
 * One song of a list: the web service's fields, and whether the row is playing or picked.
 */
public class MusicData {
	private String ID, title, artist, filename, album, Cat_id, language, album_art;
	/**
	 * Both flags take their first values from the constructor arguments rather than defaulting to
	 * false.
	 */
	private boolean now_playing, is_selected;

	public MusicData(String ID, String title, String artist, String filename,
			String album, String Cat_id, String language, String album_art,
			boolean now_playing, boolean is_selected) {
		this.ID = ID;
		this.title = title;
		this.artist = artist;
		this.filename = filename;
		this.album = album;
		this.Cat_id = Cat_id;
		this.language = language;
		this.album_art = album_art;
		this.now_playing = now_playing;
		this.is_selected = is_selected;
	}

	public String getID() {
		return ID;
	}

	public String getTitle() {
		return title;
	}

	public String getArtist() {
		return artist;
	}

	public String getFilename() {
		return filename;
	}

	public String getAlbum() {
		return album;
	}

	public String getCat_id() {
		return Cat_id;
	}

	public String getLanguage() {
		return language;
	}

	public String getAlbum_art() {
		return album_art;
	}

	public boolean isNow_playing() {
		return now_playing;
	}

	public void setNow_playing(boolean now_playing) {
		this.now_playing = now_playing;
	}

	public boolean isIs_selected() {
		return is_selected;
	}

	public void setIs_selected(boolean is_selected) {
		this.is_selected = is_selected;
	}
}
