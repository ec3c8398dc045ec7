/*
 * Wraps the private SharedPreferences file USER_PREFS and exposes typed accessors for each stored
 * value. Each getter reads a key and supplies a default when it is absent. Each setter writes
 * through one shared Editor and commits at once, so the value is persisted before the setter
 * returns.
 */
package com.app.resource;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

	public static final String USER_PREFS = "USER_PREFS";

	public SharedPreferences appSharedPrefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * Key strings are used exactly as written; changing any of them means values already saved
	 * under the old key are no longer read, which for username and email sends SplashActivity to
	 * LoginActivity.
	 */
	public String username = "usernmae";
	public String email = "email";
	public String name = "name";
	public String imageurl = "imageurl";
	public String ucat = "ucat";
	public String language = "language";
	public String is_pause = "is_pause";
	public String is_play = "is_play";
	public String from_play = "from_play";

	public AppPrefs(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app's user id.
		this.appSharedPrefs = context.getSharedPreferences(USER_PREFS,
				Context.MODE_PRIVATE);
		// A single Editor is created per instance and reused by every setter; each commit writes
		// synchronously and its boolean result is discarded.
		this.prefsEditor = appSharedPrefs.edit();
	}

	public String getUsername() {
		// Returns "" when nothing has been stored, which callers can test with length() > 0.
		return appSharedPrefs.getString(username, "");
	}

	public void setUsername(String _username) {
		prefsEditor.putString(username, _username).commit();
	}

	public String getEmail() {
		return appSharedPrefs.getString(email, "");
	}

	public void setEmail(String _email) {
		prefsEditor.putString(email, _email).commit();
	}

	public String getName() {
		return appSharedPrefs.getString(name, "");
	}

	public void setName(String _name) {
		prefsEditor.putString(name, _name).commit();
	}

	public String getImageurl() {
		return appSharedPrefs.getString(imageurl, "");
	}

	public void setImageurl(String _imageurl) {
		prefsEditor.putString(imageurl, _imageurl).commit();
	}

	public String getUcat() {
		return appSharedPrefs.getString(ucat, "");
	}

	public void setUcat(String _ucat) {
		prefsEditor.putString(ucat, _ucat).commit();
	}

	public String getLanguage() {
		return appSharedPrefs.getString(language, "");
	}

	public void setLanguage(String _language) {
		prefsEditor.putString(language, _language).commit();
	}

	public boolean getIs_pause() {
		// Both play flags default to false when never written.
		return appSharedPrefs.getBoolean(is_pause, false);
	}

	public void setIs_pause(boolean _is_pause) {
		prefsEditor.putBoolean(is_pause, _is_pause).commit();
	}

	public boolean getIs_play() {
		return appSharedPrefs.getBoolean(is_play, false);
	}

	public void setIs_play(boolean _is_play) {
		prefsEditor.putBoolean(is_play, _is_play).commit();
	}

	public int getFrom_play() {
		// Defaults to 1, not 0, when no value has been stored.
		return appSharedPrefs.getInt(from_play, 1);
	}

	public void setFrom_play(int _from_play) {
		prefsEditor.putInt(from_play, _from_play).commit();
	}

}
