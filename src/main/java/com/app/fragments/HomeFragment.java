/*
 * Shows a song catalogue fetched from a web service, with a bottom mini-player and a sliding full
 * player that both drive a shared MusicService. onCreateView measures the screen to size the
 * controls, binds the views, then either downloads the catalogue or reuses
 * AppController.songList_Global. Downloaded JSON becomes MusicData objects sorted by title, which
 * are copied into the global list and handed to the service before the list adapter is rebuilt.
 * The song list, adapter and player views are static so that static methods such as setLabel,
 * setSeekbar, refreshFromService and HideBotton can update the screen without an instance.
 * setSeekbar starts a one-second runnable that moves the seek bar and elapsed-time label for as
 * long as the service reports playback.
 */
package com.app.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.adapter.HomeAdapter;
import com.app.data.MusicData;
import com.app.marenhoos.AppController;
import com.app.marenhoos.R;
import com.app.music.MusicService;
import com.app.resource.AppPrefs;
import com.app.resource.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for all player buttons itself; the MediaPlayerControl methods forward to
 * musicSrv, and position and duration are reported as 0 unless musicBound is true and the service
 * is playing.
 */
@SuppressLint("NewApi")
public class HomeFragment extends Fragment implements MediaController.MediaPlayerControl,
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Row positions here must match positions in AppController.songList_Global, because
	 * now-playing flags are set on both lists with the same index.
	 */
	private static ArrayList<MusicData> songList = new ArrayList<MusicData>();
	private boolean musicBound = false;
	ProgressDialog pDialog;
	SwipeRefreshLayout swipeContainer;
	/**
	 * Once a swipe refresh sets this, the swipe spinner replaces the modal dialog for every later
	 * load by this instance, since nothing resets it.
	 */
	boolean pulltorefresh = false;
	static HomeAdapter songAdt;
	/**
	 * Static copy of the hosting activity, set in onCreateView and used by static helpers and the
	 * play and pause controls.
	 */
	public static Context context;
	private static ListView songView;
	static ImageView img_pause, img_play, img_next, img_previous, img_close,
			img_art, img_big_art;
	static SeekBar seekBar1;
	static ProgressBar loading_progress, loading_progress1;
	static TextView txt_title, txt_detail, txt_starting, txt_total,
			txt_albumname, txt_dsong_name, txt_dartist_name;
	public static MusicService musicSrv;
	private boolean paused = false, playbackPaused = false;
	LinearLayout player_layout;
	static AppPrefs appPrefs;
	static LinearLayout bottom_layout;
	private static DisplayImageOptions options;
	RelativeLayout rel_progress;

	SlidingDrawer SlidingDrawer;

	Display display;
	int width, height;
	/**
	 * Pixel sizes taken as percentages of the screen width, or height for h200, by countPadding
	 * and applied in setview.
	 */
	int w35, w50, w80, h200;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.home_fragment, container,
				false);
		context = getActivity();
		AppController.from_home = 1;
		appPrefs = new AppPrefs(getActivity());
		musicSrv = AppController.musicSrv;

		// Shows the music drawable while loading and when the art URI is empty, caches in memory
		// and on disk, and rounds the corners with a 20 px radius.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.music)
				.showImageForEmptyUri(R.drawable.music).cacheInMemory()
				.cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(20))
				.build();

		// Order matters: countPadding needs width and height, and setview applies the sizes
		// countPadding computes.
		getScreenDimension();
		countPadding();
		setview(view);
		if (Utils.isNetworkAvailable(getActivity())) {
			// An empty global list means no catalogue is loaded yet, so it is downloaded;
			// otherwise the loaded one is reused without a request.
			if (AppController.songList_Global.size() == 0) {
				GetHomeData();
			} else {
				songList = new ArrayList<MusicData>();

				// When MusicService.from is nonzero, every now-playing flag is cleared so no row
				// shows as current.
				if (MusicService.from != 0) {
					for (int i = 0; i < AppController.songList_Global.size(); i++) {
						AppController.songList_Global.get(i).setNow_playing(
								false);

					}
				}
				musicSrv.setList(AppController.songList_Global);
				songList.addAll(AppController.songList_Global);
				// The adapter built in setview still holds the old songList object, so a new
				// adapter is needed for the fresh list.
				RefreshList();
			}
		} else {
			Utils.ShowAlert(getString(R.string.no_network), getActivity());
		}

		return view;
	}

	public void countPadding() {
		// For a 720 x 1280 screen: w35 = (int) 78.768 = 78, w50 = (int) 112.536 = 112, w80 = 180,
		// h200 = (int) 533.376 = 533 pixels.
		w35 = (int) (width * 10.94 / 100.0);
		w50 = (int) (width * 15.63 / 100.0);
		w80 = width * 25 / 100;
		h200 = (int) (height * 41.67 / 100.0);
	}

	/**
	 * Reads the default display size in pixels; needs an attached activity, so it can only run
	 * while the view is being created.
	 */
	public void getScreenDimension() {
		display = getActivity().getWindowManager()
				.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}

	/**
	 * Binds every view and listener and applies the computed sizes; the mini-player bar starts
	 * hidden, with no list padding, until a song is picked.
	 */
	public void setview(View p) {

		songView = (ListView) p.findViewById(R.id.song_list);
		songAdt = new HomeAdapter(getActivity(), songList);

		songView.setAdapter(songAdt);
		songView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The list is padded by the bar height so its last rows stay visible above the
				// bar; if the bar has not been laid out yet, the height is 0.
				bottom_layout.setVisibility(View.VISIBLE);
				songView.setPadding(0, 0, 0, bottom_layout.getHeight());

				// The loop runs to songList.size() but also indexes the global list, so the global
				// list must be at least as long.
				for (int i = 0; i < songList.size(); i++) {
					songList.get(i).setNow_playing(false);
					AppController.songList_Global.get(i).setNow_playing(false);

				}
				songList.get(position).setNow_playing(true);
				AppController.songList_Global.get(position).setNow_playing(true);
				songAdt.notifyDataSetChanged();
				songPicked(position);
			}
		});
		seekBar1 = (SeekBar) p.findViewById(R.id.seekBar1);
		seekBar1.setEnabled(false);
		swipeContainer = (SwipeRefreshLayout) p
				.findViewById(R.id.swipeContainer);
		// Setup refresh listener which triggers new data loading
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (Utils.isNetworkAvailable(getActivity())) {
					// A refresh empties the rows, hides the player bar and sets pulltorefresh so
					// only the swipe spinner shows while data reloads.
					songList.clear();
					pulltorefresh = true;
					bottom_layout.setVisibility(View.GONE);
					songView.setPadding(0, 0, 0, 0);
					GetHomeData();
				} else {
					Utils.ShowAlert(getString(R.string.no_network),
							getActivity());
				}
			}
		});
		// Configure the refreshing colors
		swipeContainer.setColorScheme(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		txt_title = (TextView) p.findViewById(R.id.txt_title);
		txt_detail = (TextView) p.findViewById(R.id.txt_detail);
		txt_starting = (TextView) p.findViewById(R.id.txt_starting);
		txt_total = (TextView) p.findViewById(R.id.txt_total);
		txt_albumname = (TextView) p.findViewById(R.id.txt_albumname);
		txt_dsong_name = (TextView) p.findViewById(R.id.txt_dsong_name);
		txt_dartist_name = (TextView) p.findViewById(R.id.txt_dartist_name);
		img_pause = (ImageView) p.findViewById(R.id.img_pause);
		img_play = (ImageView) p.findViewById(R.id.img_play);
		img_next = (ImageView) p.findViewById(R.id.img_next);
		img_previous = (ImageView) p.findViewById(R.id.img_previous);
		loading_progress = (ProgressBar) p.findViewById(R.id.loading_progress);
		loading_progress1 = (ProgressBar) p
				.findViewById(R.id.loading_progress1);
		player_layout = (LinearLayout) p.findViewById(R.id.player_layout);
		bottom_layout = (LinearLayout) p.findViewById(R.id.bottom_layout);
		rel_progress = (RelativeLayout) p.findViewById(R.id.rel_progress);
		bottom_layout.setVisibility(View.GONE);
		songView.setPadding(0, 0, 0, 0);
		SlidingDrawer = (android.widget.SlidingDrawer) p
				.findViewById(R.id.SlidingDrawer);
		img_close = (ImageView) p.findViewById(R.id.img_close);
		img_art = (ImageView) p.findViewById(R.id.img_art);
		img_big_art = (ImageView) p.findViewById(R.id.img_big_art);
		img_pause.setVisibility(View.GONE);
		img_pause.setOnClickListener(this);
		img_play.setOnClickListener(this);
		player_layout.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_previous.setOnClickListener(this);
		img_next.setOnClickListener(this);
		SlidingDrawer
				.setOnDrawerCloseListener(new android.widget.SlidingDrawer.OnDrawerCloseListener() {
					@Override
					public void onDrawerClosed() {
						// While the drawer is open, the list and swipe layout are disabled so
						// gestures cannot scroll or refresh the list behind it; closing re-enables
						// them.
						songView.setEnabled(true);
						swipeContainer.setEnabled(true);

					}
				});
		SlidingDrawer
				.setOnDrawerOpenListener(new android.widget.SlidingDrawer.OnDrawerOpenListener() {
					@Override
					public void onDrawerOpened() {
						songView.setEnabled(false);
						swipeContainer.setEnabled(false);
					}
				});

		// Album art and its progress overlay get w35, the close, previous and next buttons w50,
		// the big play button w80 and the large art height h200.
		img_art.getLayoutParams().width = w35;
		img_art.getLayoutParams().height = w35;
		rel_progress.getLayoutParams().width = w35;
		rel_progress.getLayoutParams().height = w35;
		loading_progress1.getLayoutParams().width = w35;
		loading_progress1.getLayoutParams().height = w35;
		img_close.getLayoutParams().width = w50;
		img_close.getLayoutParams().height = w50;
		img_previous.getLayoutParams().width = w50;
		img_previous.getLayoutParams().height = w50;
		img_next.getLayoutParams().width = w50;
		img_next.getLayoutParams().height = w50;
		img_big_art.getLayoutParams().height = h200;
		img_play.getLayoutParams().width = w80;
		img_play.getLayoutParams().height = w80;

	}

	/**
	 * The modal dialog is shown only for loads not started by a swipe.
	 */
	private void showProgressDialog() {
		if (pulltorefresh == false) {
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
	}

	private void hideProgressDialog() {
		// pulltorefresh is tested first, so pDialog, which is only created when pulltorefresh is
		// false, is not touched during swipe loads.
		if (pulltorefresh == false && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		// Stopped on every path, so the swipe spinner never stays on after a success or an error.
		swipeContainer.setRefreshing(false);
	}

	private void GetHomeData() {
		showProgressDialog();
		// GET request carrying the stored username and ucat, each URL-encoded; Volley calls both
		// listeners on the main thread, so they may touch views directly.
		StringRequest strReq = new StringRequest(Request.Method.GET,
				"http://www.music-app.example/webservice/json.php?username="
						+ Uri.encode(appPrefs.getUsername()) + "&ucat=" + Uri.encode(appPrefs.getUcat()),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response.toString());

						try {
							// The dialog is dismissed before parsing; any exception thrown while
							// parsing is caught here so the callback returns normally.
							hideProgressDialog();
							JsonParsing(response.toString());
						} catch (Exception e) {
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", "Error: " + error.getMessage());
						hideProgressDialog();
					}
				}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/x-www-urlencoded");
				return headers;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq,
				AppController.string_req);
	}

	/**
	 * Expects an object whose "results" value holds a JSON array; each element needs ID, title,
	 * artist, filename, album, Cat_id, language and album_art, or getString throws JSONException
	 * and the loop stops with only the earlier entries added.
	 */
	public void JsonParsing(String responce) {
		try {
			JSONObject mainjobj = new JSONObject(responce);
			// getString returns the text of an array value as well as a string, so "results" may
			// be a real array or a string containing JSON.
			JSONArray jArray = new JSONArray(mainjobj.getString("results"));

			// An empty array leaves both lists as they were and only shows an alert.
			if (jArray.length() > 0) {

				songList = new ArrayList<MusicData>();
				AppController.songList_Global = new ArrayList<MusicData>();
				Log.e("TAG",
						"before : " + AppController.songList_Global.size());
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject jObj = jArray.getJSONObject(i);
					songList.add(new MusicData("" + jObj.getString("ID"),
							"" + jObj.getString("title"),
							"" + jObj.getString("artist"), ""
									+ jObj.getString("filename"), ""
									+ jObj.getString("album"), ""
									+ jObj.getString("Cat_id"), ""
									+ jObj.getString("language"), ""
									+ jObj.getString("album_art"), false, false));

				}
				// sort in alphabetical order
				Collections.sort(songList, new Comparator<MusicData>() {
					public int compare(MusicData a, MusicData b) {
						return a.getTitle().compareTo(b.getTitle());
					}
				});

				// The service receives the same sorted list object, so a row position is also the
				// service's song index.
				AppController.songList_Global.clear();
				AppController.songList_Global.addAll(songList);
				musicSrv.setList(AppController.songList_Global);

				Log.e("TAG", "after : " + AppController.songList_Global.size());

				RefreshList();
				swipeContainer.setRefreshing(false);
			} else {
				Utils.ShowAlert("No music to play...", getActivity());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * A new adapter is built because songList may now be a different object from the one the old
	 * adapter holds.
	 */
	public void RefreshList() {
		songAdt = new HomeAdapter(getActivity(), songList);
		songView.setAdapter(songAdt);
		Log.e("TAG", "refresh list is call");
	}

	/**
	 * Static, so it uses the static context and songView; the fragment's view must have been
	 * created first.
	 */
	public static void refreshFromService() {
		songList = new ArrayList<MusicData>();
		songList.addAll(AppController.songList_Global);
		songAdt = new HomeAdapter(context, songList);
		songView.setAdapter(songAdt);
	}

	/**
	 * Moves the service to the next track and clears the local paused flag, since a new track
	 * starts playing.
	 */
	private void playNext() {
		MusicService.playNext();
		if (playbackPaused) {
			playbackPaused = false;
		}
	}

	private void playPrev() {
		MusicService.playPrev();
		if (playbackPaused) {
			playbackPaused = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;

	}

	/**
	 * Rebuilds the player state from the shared now-playing flags, but only when MusicService.from
	 * is 0.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
		}

		try {
			if (MusicService.from == 0) {
				boolean is_play = false;
				for (int i = 0; i < AppController.songList_Global.size(); i++) {
					if (AppController.songList_Global.get(i).isNow_playing()) {
						is_play = true;
						break;
					}
				}
				if (is_play) {
					Log.e("TAG", "playing");

					bottom_layout.setVisibility(View.VISIBLE);
					songView.setPadding(0, 0, 0, bottom_layout.getHeight());
					loading_progress.setVisibility(View.GONE);
					loading_progress1.setVisibility(View.GONE);
					setLabel(MusicService.songPosn);
					Log.e("TAG", "Onresume play : is_pay : "
							+ appPrefs.getIs_play() + " is_paue : "
							+ appPrefs.getIs_pause());

					// Example: a duration of 245000 ms gives 4 minutes, leaving 5000 ms, which
					// gives 5 seconds, shown as "04:05".
					long millis = (musicSrv.getDur());
					int mins = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
					millis -= TimeUnit.MINUTES.toMillis(mins);
					int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
					String durationOverall = String.format("%02d", mins) + ":"
							+ String.format("%02d", seconds);
					txt_total.setText(durationOverall);

					// If the service plays, pause icons are shown; otherwise the stored pause flag
					// selects play icons; if neither holds, the icons are left unchanged.
					if (musicSrv.isPng()) {
						img_pause.setImageResource(R.drawable.pause);
						img_play.setImageResource(R.drawable.whitepause);
						img_pause.setVisibility(View.VISIBLE);
					} else if (appPrefs.getIs_pause()) {
						img_pause.setImageResource(R.drawable.play1);
						img_play.setImageResource(R.drawable.whiteplay1);
						img_pause.setVisibility(View.VISIBLE);
					}
				} else {
					// No song is flagged, so the spinners are shown and the bar is hidden with its
					// padding removed.
					Log.e("TAG", "not playing");
					loading_progress.setVisibility(View.VISIBLE);
					loading_progress1.setVisibility(View.VISIBLE);
					bottom_layout.setVisibility(View.GONE);
					songView.setPadding(0, 0, 0, 0);
					img_play.setImageResource(R.drawable.whiteplay1);
					img_pause.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so code outside this class can hide the mini-player bar and remove the list padding.
	 */
	public static void HideBotton() {
		bottom_layout.setVisibility(View.GONE);
		songView.setPadding(0, 0, 0, 0);
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (musicSrv != null && musicBound && musicSrv.isPng())
			return musicSrv.getPosn();
		else
			return 0;
	}

	@Override
	public int getDuration() {
		if (musicSrv != null && musicBound && musicSrv.isPng())
			return musicSrv.getDur();
		else
			return 0;
	}

	@Override
	public boolean isPlaying() {
		if (musicSrv != null && musicBound)
			return musicSrv.isPng();
		return false;
	}

	@Override
	public void pause() {
		playbackPaused = true;
		musicSrv.pausePlayer();
	}

	@Override
	public void seekTo(int pos) {
		Log.e("TAG", "seek to is call " + pos);
		musicSrv.seek(pos);
	}

	@Override
	public void start() {
		musicSrv.go();
	}

	/**
	 * position indexes songList; an empty list does nothing, and an out-of-range index throws
	 * inside the try, leaving the labels partly updated.
	 */
	public static void setLabel(final int position) {
		try {

			if (songList.size() > 0) {
				txt_title.setText(songList.get(position).getTitle());
				txt_detail.setText(songList.get(position).getArtist());
				txt_dsong_name.setText(songList.get(position).getTitle());
				txt_dartist_name.setText(songList.get(position).getArtist());
				txt_albumname.setText(songList.get(position).getAlbum());
				ImageLoader.getInstance().displayImage(
						"http://www.music-app.example"
								+ songList.get(position).getAlbum_art(),
						img_art, options);
				ImageLoader.getInstance().displayImage(
						"http://www.music-app.example"
								+ songList.get(position).getAlbum_art(),
						img_big_art, options);

				// Moves the now-playing flag to this position on both lists so the adapter
				// highlights one row.
				for (int i = 0; i < songList.size(); i++) {
					songList.get(i).setNow_playing(false);
					AppController.songList_Global.get(i).setNow_playing(false);

				}
				songList.get(position).setNow_playing(true);
				AppController.songList_Global.get(position).setNow_playing(true);
				songAdt.notifyDataSetChanged();
				seekBar1.setEnabled(true);
				// Progress is in seconds, since setSeekbar sets the max to the duration divided by
				// 1000, so releasing the bar at 95 seeks to 95000 ms.
				seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(final SeekBar seekBar) {
						MusicService.player.seekTo(seekBar1.getProgress() * 1000);
					}

					@Override
					public void onStartTrackingTouch(final SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(final SeekBar seekBar,
							final int progress, final boolean fromUser) {

					}
				});
				// Icons follow the player's real state at this moment, not the stored preference
				// flags.
				if (!MusicService.player.isPlaying()) {
					// pause & Play change
					Log.e(" TAG", " Playing");
					img_pause.setImageResource(R.drawable.play1);
					img_play.setImageResource(R.drawable.whiteplay1);

				} else {
					// pause & Play change
					Log.e(" TAG", " pause");
					img_pause.setImageResource(R.drawable.pause);
					img_play.setImageResource(R.drawable.whitepause);

				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Starts the chosen song, fills the labels and shows a spinner with play disabled; setSeekbar
	 * later re-enables play and hides the spinner.
	 */
	public void songPicked(final int position) {
		Log.e("TAG", "song picked is call");
		try {
			// from_play is stored as 1 before the service is given the position with 0 as its
			// second argument.
			appPrefs.setFrom_play(1);
			musicSrv.setSong(position, 0);
			MusicService.playSong();

			txt_title.setText(songList.get(position).getTitle());
			txt_detail.setText(songList.get(position).getArtist());
			txt_dsong_name.setText(songList.get(position).getTitle());
			txt_dartist_name.setText(songList.get(position).getArtist());
			txt_albumname.setText(songList.get(position).getAlbum());
			ImageLoader.getInstance().displayImage(
					"http://www.music-app.example" + songList.get(position).getAlbum_art(),
					img_art, options);
			ImageLoader.getInstance().displayImage(
					"http://www.music-app.example" + songList.get(position).getAlbum_art(),
					img_big_art, options);
			if (playbackPaused) {
				playbackPaused = false;
			}
			loading_progress.setVisibility(View.VISIBLE);
			img_pause.setVisibility(View.GONE);
			img_play.setEnabled(false);

			songView.setPadding(0, 0, 0, bottom_layout.getHeight());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the bar's max in whole seconds, e.g. 245000 ms gives 245, then starts the one-second
	 * tick and shows the bar.
	 */
	public static void setSeekbar() {
		try {
			Log.e("TAG", "set seek bar is call");
			seekBar1.setMax(musicSrv.getDur() / 1000);
			seekBar1.postDelayed(onEverySecond, 1000);
			loading_progress.setVisibility(View.GONE);
			loading_progress1.setVisibility(View.GONE);

			long millis = (musicSrv.getDur());
			int mins = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
			millis -= TimeUnit.MINUTES.toMillis(mins);
			int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
			String durationOverall = String.format("%02d", mins) + ":"
					+ String.format("%02d", seconds);
			txt_total.setText(durationOverall);

			img_play.setEnabled(true);
			img_pause.setVisibility(View.VISIBLE);
			if (!MusicService.player.isPlaying()) {
				// pause & Play change
				Log.e(" TAG", " Playing");
				img_pause.setImageResource(R.drawable.play1);
				img_play.setImageResource(R.drawable.whiteplay1);

			} else {
				// pause & Play change
				Log.e(" TAG", " pause");
				img_pause.setImageResource(R.drawable.pause);
				img_play.setImageResource(R.drawable.whitepause);

			}

			songView.setPadding(0, 0, 0, bottom_layout.getHeight());
			bottom_layout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	/**
	 * Re-posts itself only while the service reports playback, so the chain ends when playback
	 * stops; setSeekbar or onStopTrackingTouch starts it again.
	 */
	private static Runnable onEverySecond = new Runnable() {
		public void run() {
			try {

				if (seekBar1 != null) {
					// Example: a position of 65400 ms sets progress to 65, and the label below
					// shows "01:05".
					seekBar1.setProgress(musicSrv.getPosn() / 1000);
				}

				// Displaying time completed playing
				long millis = musicSrv.getPosn();
				int mins = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
				millis -= TimeUnit.MINUTES.toMillis(mins);
				int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(millis);

				String durationOverall = String.format("%02d", mins) + ":"
						+ String.format("%02d", seconds);

				txt_starting.setText(durationOverall);

				if (musicSrv.isPng()) {
					seekBar1.postDelayed(onEverySecond, 1000);
				}
			} catch (Exception e) {
			}

		}
	};

	@Override
	public void onClick(final View v) {
		// img_pause and img_play toggle the same way: both set the stored is_play and is_pause
		// flags to opposite values, which onResume reads back.
		if (v == img_pause) {
			if (musicSrv.isPng()) {

				MusicService.pauseControl(context);
				appPrefs.setIs_play(false);
				appPrefs.setIs_pause(true);
				Log.e(" TAG", " img_pause paue : is_pay : "
						+ appPrefs.getIs_play() + " is_paue : "
						+ appPrefs.getIs_pause());

				img_pause.setImageResource(R.drawable.play1);
				img_play.setImageResource(R.drawable.whiteplay1);

			} else {
				MusicService.playControl(context);
				appPrefs.setIs_pause(false);
				appPrefs.setIs_play(true);
				Log.e("TAG", "img_pause play : is_pay : "
						+ appPrefs.getIs_play() + " is_paue : "
						+ appPrefs.getIs_pause());
				img_pause.setImageResource(R.drawable.pause);
				img_play.setImageResource(R.drawable.whitepause);

			}

		}
		if (v == img_play) {
			if (musicSrv.isPng()) {
				MusicService.pauseControl(context);
				appPrefs.setIs_play(false);
				appPrefs.setIs_pause(true);
				Log.e("TAG", "img_play paue : is_pay : " + appPrefs.getIs_play()
						+ " is_paue : " + appPrefs.getIs_pause());
				img_pause.setImageResource(R.drawable.play1);
				img_play.setImageResource(R.drawable.whiteplay1);

			} else {
				MusicService.playControl(context);
				appPrefs.setIs_pause(false);
				appPrefs.setIs_play(true);
				Log.e("TAG", "img_play play : is_pay : " + appPrefs.getIs_play()
						+ " is_paue : " + appPrefs.getIs_pause());
				img_pause.setImageResource(R.drawable.pause);
				img_play.setImageResource(R.drawable.whitepause);

			}

		}
		if (v == img_next) {

			// Before the service moves to the next track, the spinners are shown and both time
			// labels reset to "00:00"; setSeekbar restores them.
			loading_progress1.setVisibility(View.VISIBLE);
			loading_progress.setVisibility(View.VISIBLE);
			img_pause.setVisibility(View.GONE);
			img_play.setImageResource(R.drawable.whiteplay1);
			txt_total.setText("00:00");
			txt_starting.setText("00:00");
			playNext();
		}
		if (v == img_previous) {

			loading_progress1.setVisibility(View.VISIBLE);
			loading_progress.setVisibility(View.VISIBLE);
			img_pause.setVisibility(View.GONE);
			txt_total.setText("00:00");
			txt_starting.setText("00:00");
			img_play.setImageResource(R.drawable.whiteplay1);
			playPrev();
		}
		// The drawer is made visible before it animates open.
		if (v == player_layout) {
			Log.e("TAG", "player layout call");
			SlidingDrawer.setVisibility(View.VISIBLE);
			SlidingDrawer.animateOpen();
		}
		if (v == img_close) {
			SlidingDrawer.animateClose();
		}
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress,
			final boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	/**
	 * After a seek, the tick is restarted if playback continues, because the runnable chain may
	 * have ended.
	 */
	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
		try {
			if (seekBar1 != null) {
				musicSrv.seek(seekBar.getProgress());
			}
			if (musicSrv.isPng()) {
				seekBar1.postDelayed(onEverySecond, 1000);
			}
		} catch (Exception e) {
		}
	}

}
