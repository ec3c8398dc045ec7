package com.app.data;

/**
 * One row of the drawer menu: its title and icon.
 */
public class MenuData {
	private String title;
	private int image_id;

	/**
	 * Both fields are fixed here; there are no setters.
	 */
	public MenuData(String title, int image_id) {
		this.title = title;
		this.image_id = image_id;
	}

	public String getTitle() {
		return title;
	}

	public int getImage_id() {
		return image_id;
	}
}
