/*
 * Application object, created before any screen. onCreate records the instance, sets up the
 * ImageLoader with default settings, and binds MusicService. musicSrv is filled in once that
 * binding connects. Screens reach the Volley queue through getInstance and read and write the
 * public static lists and filter fields directly.
 */
package com.app.marenhoos;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.app.data.MusicData;
import com.app.music.MusicService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * The application: one Volley queue for every screen, the image loader, the bound music
 * service and the song lists and filter values that the screens share.
 */
public class AppController extends Application {
	public static final String TAG = AppController.class.getSimpleName();
	public static String string_req = "string_req";

	/**
	 * Null until onServiceConnected runs, and null again after a disconnect, so callers must check
	 * it before use.
	 */
	public static MusicService musicSrv;
	public static ArrayList<MusicData> songList_Global = new ArrayList<MusicData>();
	public static ArrayList<MusicData> Discover_songList_Global = new ArrayList<MusicData>();
	public static ArrayList<MusicData> PlaylistsongList_Global = new ArrayList<MusicData>();
	/**
	 * page starts at 1; the two flags start at 0 and the filter strings start empty.
	 */
	public static int from_home = 0, from_Add_playlist = 0, page = 1;
	public static String search_txt = "", category = "", album = "", artist = "",
			selected_playlist = "";

	private static AppController mInstance;
	private RequestQueue mRequestQueue;

	private ServiceConnection musicConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			musicSrv = ((MusicService.MusicBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicSrv = null;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(getApplicationContext()));
		bindService(new Intent(this, MusicService.class), musicConnection,
				Context.BIND_AUTO_CREATE);
	}

	public static synchronized AppController getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		// Created on first use and reused for every later request.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// A null or empty tag falls back to the class name, so every queued request has a tag that
		// Volley's cancelAll can match.
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}
}
