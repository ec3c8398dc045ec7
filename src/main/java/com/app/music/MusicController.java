/*
 * Extends MediaController so that the base hide logic does not run, and adds a TextView for a song
 * title once the controller is anchored to a view.
 */
package com.app.music;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

public class MusicController extends MediaController {
	Context c;
	TextView tvSongTitle;

	public MusicController(Context c) {
		super(c);
		this.c = c;

	}

	/**
	 * The base hide is not called, so the controls are not taken off screen through this method.
	 */
	@Override
	public void hide() {
		Log.e("TAG", "hide is call");
	}

	@Override
	public void setAnchorView(View view) {
		super.setAnchorView(view);

		// Add Custom view ...

		tvSongTitle = new TextView(c);
		tvSongTitle.setText("set your song title");
		this.addView(tvSongTitle);
	}
	
	/**
	 * Requires setAnchorView to have run first, because tvSongTitle is only created there.
	 */
	public void setSongTitle(String name)
	{
		tvSongTitle.setText(name);
	}

}
