/*
 * Shows the signed-in user's server-side playlists and the songs of the chosen one, and drives
 * playback of those songs through the shared MusicService. onCreateView measures the screen, sizes
 * and wires the views, then fetches the playlist names. JsonParsingList fills the playlist
 * dropdown and then does one of two things: it fetches the first playlist's songs through
 * GetPlaylistSongs and JsonParsing, or it reuses AppController.PlaylistsongList_Global when that
 * already holds songs. Song rows, the mini player bar and the sliding drawer call into the
 * service, while static setLabel, setSeekbar and the onEverySecond runnable update the player
 * views through static fields. songList, the global list and the service's list hold the same
 * MusicData objects, and DeletePlaylistSongApiCall trims or reloads them after a deletion.
 */
package com.app.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.adapter.PlaylistAdapter;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a MediaController.MediaPlayerControl by delegating to musicSrv. It also routes every
 * button click and the seek bar callbacks through itself.
 */
@SuppressLint("NewApi")
public class PlaylistFragment extends Fragment implements
        MediaController.MediaPlayerControl, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Static so the static player helpers can reach them. songList is replaced by a new ArrayList
     * in JsonParsing and JsonParsingList, so the adapter must then be rebuilt by RefreshList.
     */
    private static ListView songView;
    private static ArrayList<MusicData> songList = new ArrayList<MusicData>();

    /**
     * Static so setLabel can call notifyDataSetChanged after moving the now-playing mark.
     */
    static PlaylistAdapter songAdt;
    /**
     * Set to the hosting activity in onCreateView.
     */
    public static Context context;
    static LinearLayout bottom_layout;
    static TextView txt_title, txt_starting, txt_total, txt_detail,
            txt_albumname, txt_dartist_name, txt_dsong_name;
    static SeekBar seekBar1;
    static ProgressBar loading_progress, loading_progress1;
    /**
     * Set only by musicConnection. Together with a non-null musicSrv, it gates getCurrentPosition,
     * getDuration and isPlaying.
     */
    private boolean musicBound = false;
    /**
     * True while a swipe refresh is running. showProgressDialog then skips the modal dialog, and
     * hideProgressDialog resets the flag.
     */
    boolean pulltorefresh = false;
    static ImageView img_pause, img_play, img_next, img_previous, img_art,
            img_big_art, img_close;
    LinearLayout player_layout;
    /**
     * paused follows onPause and onResume. playbackPaused is set by pause() and cleared by next,
     * previous and song picks.
     */
    private boolean paused = false, playbackPaused = false;
    AppPrefs appPrefs;
    SlidingDrawer SlidingDrawer;

    ListView play_list;
    /**
     * True means the playlist dropdown is collapsed with a down arrow. Each click on playlist_lay
     * flips it.
     */
    boolean is_open = true;
    TextView delete_Txt, txt_playlistname;
    ImageView arrow_image;
    LinearLayout playlist_lay;
    /**
     * Playlist names in server order. A row position in play_list indexes this list, which the
     * long-press delete relies on.
     */
    ArrayList<String> playlist_Data = new ArrayList<String>();
    ProgressDialog pDialog;

    Button btn_clear_selection, btn_deletefrom_playlist;

    RelativeLayout rel_progress;

    SwipeRefreshLayout swipeContainer;
    /**
     * Static copy of AppController.musicSrv taken in onCreateView. Every playback call goes
     * through it.
     */
    public static MusicService musicSrv;

    /**
     * Shared by the album-art loads in setLabel and songPicked, and rebuilt on each onCreateView.
     */
    private static DisplayImageOptions options;

    Display display;
    /**
     * Pixel sizes derived from the screen by countPadding. They must be computed before setview
     * applies them.
     */
    int w35, w50, w80, h200;
    int width, height;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.playlist_fragment, container,
                false);
        // Stores the activity in the static field for code that holds no fragment instance.
        context = getActivity();
        appPrefs = new AppPrefs(getActivity());
        // Takes the service instance kept by AppController. The pause, seek and play calls below
        // do not check it for null.
        musicSrv = AppController.musicSrv;

        // Shows the music drawable while loading and for empty URIs, caches in memory and on disk,
        // and rounds corners with a radius of 20.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.music)
                .showImageForEmptyUri(R.drawable.music).cacheInMemory()
                .cacheOnDisc()
                .displayer(new RoundedBitmapDisplayer(20)).build();

        // Order matters: countPadding reads width and height, and setview reads the w35, w50, w80
        // and h200 values, so any other order would leave views sized to 0.
        getScreenDimension();
        countPadding();
        setview(view);

        // Offline, only an alert is shown and both lists stay as they were.
        if (Utils.isNetworkAvailable(getActivity())) {
            GetPlaylist();
        } else {
            Utils.ShowAlert(getString(R.string.no_network), getActivity());
        }
        return view;
    }

    public void countPadding() {
        // Each value is a fixed percentage of the screen, truncated to int. With a 1080x1920
        // screen: w35 = 11815.2/100 = 118, w50 = 16880.4/100 = 168, w80 = 27000/100 = 270 (pure
        // integer math), and h200 = 80006.4/100 = 800.
        w35 = (int) (width * 10.94 / 100);
        w50 = (int) (width * 15.63 / 100);
        w80 = width * 25 / 100;
        h200 = (int) (height * 41.67 / 100);

    }

    public void getScreenDimension() {
        // Reads the default display's size in pixels into width and height.
        display = getActivity().getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
    }

    public void setview(View view) {
        songView = (ListView) view.findViewById(R.id.song_list);

        songAdt = new PlaylistAdapter(getActivity(), songList);
        songView.setAdapter(songAdt);
        // Tapping a song shows the player bar, moves the now-playing mark to the tapped row in
        // both lists, repaints the rows and then starts the song through songPicked.
        songView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                bottom_layout.setVisibility(View.VISIBLE);
                // The bottom padding equals the player bar's height so the last rows stay
                // reachable above it. The height is 0 until the bar has been laid out.
                songView.setPadding(0, 0, 0, bottom_layout.getHeight());
                // The global list is indexed with the same i, so both lists must hold the same
                // songs in the same order, as JsonParsing and JsonParsingList arrange.
                for (int i = 0; i < songList.size(); i++) {
                    songList.get(i).setNow_playing(false);
                    AppController.PlaylistsongList_Global.get(i).setNow_playing(false);
                }
                songList.get(position).setNow_playing(true);
                AppController.PlaylistsongList_Global.get(position).setNow_playing(true);
                songAdt.notifyDataSetChanged();
                songPicked(position);
            }
        });

        seekBar1 = (SeekBar) view.findViewById(R.id.seekBar1);
        // Stays disabled until setLabel enables it for a loaded song.
        seekBar1.setEnabled(false);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // Pull to refresh empties songList, hides the player bar and refetches the songs of the
        // playlist named in txt_playlistname.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Utils.isNetworkAvailable(getActivity())) {
                    songList.clear();
                    pulltorefresh = true;
                    bottom_layout.setVisibility(View.GONE);
                    songView.setPadding(0, 0, 0, 0);
                    // pulltorefresh was just set, so this opens no modal dialog; the swipe spinner
                    // shows progress instead.
                    showProgressDialog();
                    GetPlaylistSongs();
                } else {
                    Utils.ShowAlert(getString(R.string.no_network), getActivity());
                }
            }
        });
        // Sets the four colors the refresh spinner cycles through.
        swipeContainer.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_detail = (TextView) view.findViewById(R.id.txt_detail);
        txt_starting = (TextView) view.findViewById(R.id.txt_starting);
        txt_total = (TextView) view.findViewById(R.id.txt_total);
        txt_albumname = (TextView) view.findViewById(R.id.txt_albumname);
        txt_dsong_name = (TextView) view.findViewById(R.id.txt_dsong_name);
        txt_dartist_name = (TextView) view.findViewById(R.id.txt_dartist_name);
        img_pause = (ImageView) view.findViewById(R.id.img_pause);
        img_play = (ImageView) view.findViewById(R.id.img_play);
        img_next = (ImageView) view.findViewById(R.id.img_next);
        img_previous = (ImageView) view.findViewById(R.id.img_previous);
        loading_progress = (ProgressBar) view
                .findViewById(R.id.loading_progress);
        loading_progress1 = (ProgressBar) view
                .findViewById(R.id.loading_progress1);
        player_layout = (LinearLayout) view.findViewById(R.id.player_layout);
        bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);
        rel_progress = (RelativeLayout) view.findViewById(R.id.rel_progress);

        // The player bar stays hidden until a song is picked, setSeekbar runs, or onResume finds a
        // playing song.
        bottom_layout.setVisibility(View.GONE);
        songView.setPadding(0, 0, 0, 0);

        SlidingDrawer = (SlidingDrawer) view.findViewById(R.id.SlidingDrawer);
        img_close = (ImageView) view.findViewById(R.id.img_close);
        img_art = (ImageView) view.findViewById(R.id.img_art);
        img_big_art = (ImageView) view.findViewById(R.id.img_big_art);

        // Hidden until setSeekbar or onResume shows it.
        img_pause.setVisibility(View.GONE);

        // All of these share onClick, which tells them apart by comparing the clicked view with
        // each field.
        img_pause.setOnClickListener(this);
        img_play.setOnClickListener(this);
        player_layout.setOnClickListener(this);
        img_close.setOnClickListener(this);
        img_previous.setOnClickListener(this);
        img_next.setOnClickListener(this);

        // While the drawer is open, the song list and swipe refresh are disabled so gestures on
        // the drawer do not scroll or refresh the list beneath. Closing the drawer turns them back
        // on.
        SlidingDrawer
                .setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
                    @Override
                    public void onDrawerClosed() {
                        songView.setEnabled(true);
                        swipeContainer.setEnabled(true);
                    }
                });

        SlidingDrawer
                .setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
                    @Override
                    public void onDrawerOpened() {
                        songView.setEnabled(false);
                        swipeContainer.setEnabled(false);
                    }
                });

        // Applies the screen-relative sizes. Art, progress and buttons are square, and the big art
        // gets only a height.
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

        // The header row toggles the playlist dropdown in onClick.
        playlist_lay = (LinearLayout) view.findViewById(R.id.playlist_lay);
        playlist_lay.setOnClickListener(this);

        txt_playlistname = (TextView) view.findViewById(R.id.txt_playlistname);
        play_list = (ListView) view.findViewById(R.id.play_list);
        delete_Txt = (TextView) view.findViewById(R.id.delete_Txt);
        // Picking a playlist shows its name, records it in AppController.selected_playlist,
        // collapses the dropdown and fetches its songs. GetPlaylistSongs reads the name back from
        // txt_playlistname, so setText must come first.
        play_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                txt_playlistname.setText(playlist_Data.get(position));
                AppController.selected_playlist = txt_playlistname.getText().toString();
                songList.clear();
                arrow_image.setImageResource(R.drawable.down);
                is_open = true;
                play_list.setVisibility(View.GONE);
                delete_Txt.setVisibility(View.GONE);
                bottom_layout.setVisibility(View.GONE);
                songView.setPadding(0, 0, 0, 0);
                showProgressDialog();
                GetPlaylistSongs();
            }
        });
        // Looked up after the listener is attached. The listener can only run on a later click,
        // when the field is already set.
        arrow_image = (ImageView) view.findViewById(R.id.arrow_image);

        btn_clear_selection = (Button) view
                .findViewById(R.id.btn_clear_selection);
        btn_deletefrom_playlist = (Button) view
                .findViewById(R.id.btn_deletefrom_playlist);

        btn_deletefrom_playlist.setOnClickListener(this);
        btn_clear_selection.setOnClickListener(this);

        // A long press asks for confirmation before deleting the whole playlist. Returning true
        // consumes the event, so the item-click listener does not also switch playlists.
        play_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                           final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure you want to delete " + playlist_Data.get(position) + " playlist?");
                builder.setCancelable(true);

                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (Utils.isNetworkAvailable(getActivity())) {
                            // The row position travels as the ids string; getParams parses it back
                            // to index playlist_Data.
                            DeletePlaylistSongApiCall("true", String.valueOf(position), "");
                        } else {
                            Utils.ShowAlert(getString(R.string.no_network),
                                    getActivity());
                        }
                    }
                });

                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
        });
    }

    private void showProgressDialog() {
        // A modal, non-cancelable dialog appears only for loads not started by pull to refresh.
        if (!pulltorefresh) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();
        }
    }

    private void hideProgressDialog() {
        // Dismisses the dialog that showProgressDialog created earlier in the same non-refresh
        // load. It always clears the refresh flag and stops the swipe spinner.
        if (!pulltorefresh)
            if (pDialog.isShowing())
                pDialog.dismiss();
        pulltorefresh = false;
        swipeContainer.setRefreshing(false);
    }

    /**
     * Fetches the user's playlist names with a GET carrying the URL-encoded username. Any failure,
     * whether a network error or an exception escaping the parser, just closes the progress UI.
     */
    private void GetPlaylist() {
        showProgressDialog();
        // The logged URL shows the username unencoded; the request itself encodes it.
        Log.e("TAG", "Playlist uRl : http://www.songsite.example/webservice/json_user_playlist.php?username=" + appPrefs.getUsername());
        StringRequest strReq = new StringRequest(Method.GET, "http://www.songsite.example/webservice/json_user_playlist.php?username=" + Uri.encode(appPrefs.getUsername()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TAG", response.toString());
                try {
                    JsonParsingList(response.toString());
                } catch (Exception e) {
                    hideProgressDialog();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Error: " + error.getMessage());
                hideProgressDialog();
            }
        }) {

            // Adds an Accept header to the request; no other headers are sent.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/x-www-urlencoded");
                return headers;
            }
        };

        // Queued on the app-wide Volley queue under the AppController.string_req tag.
        AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
    }

    /**
     * Expects a JSON object whose "userplaylist" array holds objects with a "playlist_name". A
     * non-JSON body lands in the catch block below.
     */
    public void JsonParsingList(String responce) {
        try {
            JSONObject mainjobj = new JSONObject(responce);
            JSONArray jArray = mainjobj.getJSONArray("userplaylist");
            // An empty array shows an alert and leaves playlist_Data and the dropdown unchanged.
            if (jArray.length() > 0) {
                playlist_Data.clear();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObj = jArray.getJSONObject(i);
                    playlist_Data.add(jObj.getString("playlist_name"));
                }

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        getActivity(), android.R.layout.simple_list_item_1,
                        android.R.id.text1, playlist_Data);
                play_list.setAdapter(adapter);

                // Up to four playlists get a list exactly as tall as its rows. From five on, the
                // list is fixed at half the screen height and scrolls, for example 960 px on a
                // 1920 px screen.
                if (playlist_Data.size() < 5) {
                    setListViewHeightBasedOnChildren(play_list, adapter);

                } else {
                    play_list.getLayoutParams().height = height / 2;
                }

                // Labels the dropdown with the first playlist by default.
                txt_playlistname.setText(playlist_Data.get(0));
                // An empty global list marks a first load. The first playlist is selected and its
                // songs are fetched, and the dialog stays up until that response hides it.
                if (AppController.PlaylistsongList_Global.size() == 0) {
                    AppController.selected_playlist = txt_playlistname.getText().toString();
                    GetPlaylistSongs();
                } else {
                    hideProgressDialog();
                    // Otherwise the cached songs are reused without a request, and the previously
                    // selected playlist name is restored over the default.
                    txt_playlistname.setText(AppController.selected_playlist);
                    songList = new ArrayList<MusicData>();
                    // Unless MusicService.from is 1, every now-playing mark is cleared, so no row
                    // is shown as playing.
                    if (MusicService.from != 1) {
                        for (int i = 0; i < AppController.PlaylistsongList_Global.size(); i++) {
                            if (AppController.PlaylistsongList_Global.get(i).isNow_playing()) {
                                AppController.PlaylistsongList_Global.get(i).setNow_playing(false);
                            }
                        }
                    }
                    // The service gets the global list, and songList gets the same MusicData
                    // objects in a new list, so flag changes made through either list are seen by
                    // both.
                    musicSrv.setList(AppController.PlaylistsongList_Global);
                    songList.addAll(AppController.PlaylistsongList_Global);
                    // songList is a new ArrayList here, so the adapter must be rebuilt to display
                    // it.
                    RefreshList();
                }
            } else {
                hideProgressDialog();
                Utils.ShowAlert("No playlist available", getActivity());
            }
        } catch (JSONException e) {
            // For a body that is not the expected JSON, the adapters are rebound to the current
            // lists. The raw response, with its double quotes removed, becomes the alert text.
            e.printStackTrace();
            hideProgressDialog();
            songAdt = new PlaylistAdapter(getActivity(), songList);
            songView.setAdapter(songAdt);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(), android.R.layout.simple_list_item_1,
                    android.R.id.text1, playlist_Data);
            play_list.setAdapter(adapter);
            Utils.ShowAlert(responce.replace("\"", ""), getActivity());
        }
    }

    // Sizes the list to fit all its rows, including dividers.
    public void setListViewHeightBasedOnChildren(ListView listView, ArrayAdapter<String> listAdapter) {
        // A null adapter leaves the height unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // Measuring with 0, 0 (UNSPECIFIED in both directions) lets each row report its
                // natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Row heights plus one divider between each pair of rows. Three 120 px rows with a 2
            // px divider give 360 + 2 * 2 = 364 px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * Fetches the songs of the playlist currently shown in txt_playlistname, so callers must set
     * that text first. The request goes to the same endpoint with a URL-encoded playlist
     * parameter.
     */
    private void GetPlaylistSongs() {
        Log.e("TAG", "url : http://www.songsite.example/webservice/json_user_playlist.php?username=" + appPrefs.getUsername() + "&playlist=" + Uri.encode(txt_playlistname.getText().toString()));
        StringRequest strReq = new StringRequest(Method.GET, "http://www.songsite.example/webservice/json_user_playlist.php?username=" + Uri.encode(appPrefs.getUsername()) + "&playlist=" + Uri.encode(txt_playlistname.getText().toString()), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TAG", response.toString());
                try {
                    // The progress UI is closed before parsing, so it closes even when parsing
                    // throws. Such exceptions are then dropped silently.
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/x-www-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
    }

    /**
     * Both the global list and songList are replaced with fresh empty lists before anything is
     * parsed. After this point, neither list holds the previous playlist's songs.
     */
    public void JsonParsing(String responce) {
        try {
            AppController.PlaylistsongList_Global = new ArrayList<MusicData>();
            songList = new ArrayList<MusicData>();
            // A bare "[]" body means the playlist has no songs and is handled in the else branch.
            if (!responce.equals("[]")) {
                JSONObject mainjobj = new JSONObject(responce);
                // Reading "userplaylist" with getString and reparsing it accepts either a real
                // JSON array or a string that contains one.
                JSONArray jArray = new JSONArray(mainjobj.getString("userplaylist"));
                if (jArray.length() > 0) {
                    Log.e("TAG", "before : " + AppController.PlaylistsongList_Global.size());
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jObj = jArray.getJSONObject(i);
                        // Each entry needs ID, title, artist, filename, album and album_art, or a
                        // JSONException stops the loop. The two empty strings and two false flags
                        // are fixed for every song.
                        songList.add(new MusicData(jObj.getString("ID"), jObj.getString("title"), jObj.getString("artist"), jObj.getString("filename"), jObj.getString("album"), "", "", jObj.getString("album_art"), false, false));
                        Log.e("TAG", "play list title : " + jObj.getString("title").toString());
                    }
                    // The global list receives the same MusicData objects as songList, so later
                    // flag and selection changes apply to both.
                    AppController.PlaylistsongList_Global.clear();
                    AppController.PlaylistsongList_Global.addAll(songList);
                    // The positions later passed to musicSrv.setSong refer to this list.
                    musicSrv.setList(AppController.PlaylistsongList_Global);
                    Log.e("TAG", "after : " + AppController.PlaylistsongList_Global.size());
                    RefreshList();
                    swipeContainer.setRefreshing(false);
                } else {
                    // A body with an empty array only shows an alert.
                    Utils.ShowAlert("No music to play...", getActivity());
                }
            } else {
                // The explicit "[]" case rebuilds the adapter so the list shows empty, and stops
                // the spinner.
                AppController.PlaylistsongList_Global.clear();
                songList.clear();
                RefreshList();
                swipeContainer.setRefreshing(false);
                Utils.ShowAlert("No music to play...", getActivity());
            }
        } catch (JSONException e) {
            // Malformed song data is only logged, and the lists stay as they were when the error
            // occurred.
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is needed whenever songList has been reassigned, because the old adapter still
     * points at the old list.
     */
    public void RefreshList() {
        songAdt = new PlaylistAdapter(getActivity(), songList);
        songView.setAdapter(songAdt);
        Log.e("TAG", "refresh list is call");
    }

    /**
     * Advances the static player and drops the local paused mark. The player bar is reset by
     * onClick before this call.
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
        // Only records that the fragment left the foreground; onResume clears it.
        paused = true;
    }

    @Override
    public void onResume() {
        // When MusicService.from is 1, the player bar is brought back in line with the service. It
        // shows the bar, labels, total time and play or pause icons if any global song is marked
        // as playing, and otherwise shows the loading spinners with the bar hidden.
        super.onResume();
        if (paused) {
            paused = false;
        }
        try {

            if (MusicService.from == 1) {
                Log.e("TAG", "onresume player is not null");
                boolean is_play = false;
                for (int i = 0; i < AppController.PlaylistsongList_Global.size(); i++) {
                    if (AppController.PlaylistsongList_Global.get(i)
                            .isNow_playing()) {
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
                    // Fills the labels and art from MusicService.songPosn, which indexes songList.
                    setLabel(MusicService.songPosn);
                    Log.e("TAG", "Onresume play : is_pay : "
                            + appPrefs.getIs_play() + " is_paue : "
                            + appPrefs.getIs_pause());
                    // Formats the duration as mm:ss. 245000 ms gives 4 minutes with 5000 ms left,
                    // so the text is "04:05". Minutes are not capped at 59, so 3700000 ms gives
                    // "61:40".
                    long mili = musicSrv.getDur();
                    int min = (int) TimeUnit.MILLISECONDS.toMinutes(mili);
                    mili -= TimeUnit.MINUTES.toMillis(min);
                    int sec = (int) TimeUnit.MILLISECONDS.toSeconds(mili);

                    String hms = new StringBuilder()
                            .append(String.format("%02d", min)).append(":")
                            .append(String.format("%02d", sec)).toString();

                    txt_total.setText(hms);
                    // The icons come from the flags onClick stored in AppPrefs. If neither flag is
                    // set, the icons keep their current images.
                    if (appPrefs.getIs_play()) {
                        img_pause.setImageResource(R.drawable.pause);
                        img_play.setImageResource(R.drawable.whitepause);
                        img_pause.setVisibility(View.VISIBLE);
                    } else if (appPrefs.getIs_pause()) {
                        img_pause.setImageResource(R.drawable.play1);
                        img_play.setImageResource(R.drawable.whiteplay1);
                        img_pause.setVisibility(View.VISIBLE);
                    }
                } else {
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
            // Any failure here, such as a missing service or view, is only logged.
            e.printStackTrace();
        }
    }

    /**
     * Pausing and seeking in both directions are always reported as possible.
     */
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
        if (musicSrv != null && musicBound && musicSrv.isPng()) {
            return musicSrv.getDur();
        } else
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
     * On connection, it takes the service from the binder, replacing the static musicSrv, hands it
     * songList and marks it bound. On disconnection, it only clears the bound flag.
     */
    private ServiceConnection musicConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            // get service
            musicSrv = binder.getService();
            // pass list
            musicSrv.setList(songList);
            musicBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }

    };

    /**
     * Static so code without a fragment instance can hide the player bar and remove the list
     * padding it reserved.
     */
    public static void HideBotton() {
        bottom_layout.setVisibility(View.GONE);
        songView.setPadding(0, 0, 0, 0);
    }

    /**
     * Shows the song at a position in songList in both the bar and the drawer, and moves the
     * now-playing mark to it. An empty list does nothing, and any exception, such as an index out
     * of range, is swallowed, possibly after a partial update.
     */
    public static void setLabel(int position) {
        try {
            if (songList.size() > 0) {
                txt_title.setText(songList.get(position).getTitle());
                txt_detail.setText(songList.get(position).getArtist());

                txt_dsong_name.setText(songList.get(position).getTitle());
                txt_dartist_name.setText(songList.get(position).getArtist());
                txt_albumname.setText(songList.get(position).getAlbum());

                // The album-art URL is a fixed host followed by the song's album_art path. The
                // same image goes into both the small and the large art view.
                ImageLoader.getInstance().displayImage(
                        "http://www.songsite.example"
                                + songList.get(position).getAlbum_art(), img_art,
                        options);

                ImageLoader.getInstance().displayImage(
                        "http://www.songsite.example"
                                + songList.get(position).getAlbum_art(),
                        img_big_art, options);

                // Indexes the global list with songList positions, so both lists must have the
                // same length and order.
                for (int i = 0; i < songList.size(); i++) {
                    songList.get(i).setNow_playing(false);
                    AppController.PlaylistsongList_Global.get(i).setNow_playing(false);
                }

                songList.get(position).setNow_playing(true);
                AppController.PlaylistsongList_Global.get(position).setNow_playing(true);
                songAdt.notifyDataSetChanged();

                seekBar1.setEnabled(true);

                // A new listener replaces the old one on every call. Releasing the thumb seeks the
                // player to progress * 1000 ms, because the bar counts seconds; for example,
                // progress 75 seeks to 75000 ms.
                seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        MusicService.player.seekTo(seekBar1.getProgress() * 1000);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }
                });


                // The icons show the next action: when the player is not playing, the play images
                // appear, and when it is, the pause images appear.
                if (!MusicService.player.isPlaying()) {
                    Log.e(" TAG", " Playing");
                    img_pause.setImageResource(R.drawable.play1);
                    img_play.setImageResource(R.drawable.whiteplay1);
                } else {
                    Log.e(" TAG", " pause");
                    img_pause.setImageResource(R.drawable.pause);
                    img_play.setImageResource(R.drawable.whitepause);
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts the song at the given position. While the track loads, it shows the loading spinner,
     * hides the pause button and disables play, and setSeekbar turns these back on. AppPrefs
     * records from_play as 3, and all exceptions are swallowed.
     */
    public void songPicked(int position) {
        try {
            appPrefs.setFrom_play(3);
            // setSong must run before the static playSong so the chosen index is the one played.
            musicSrv.setSong(position, 1);
            MusicService.playSong();
            txt_title.setText(songList.get(position).getTitle());
            txt_detail.setText(songList.get(position).getArtist());

            txt_dsong_name.setText(songList.get(position).getTitle());
            txt_dartist_name.setText(songList.get(position).getArtist());
            txt_albumname.setText(songList.get(position).getAlbum());
            ImageLoader.getInstance().displayImage(
                    "http://www.songsite.example"
                            + songList.get(position).getAlbum_art(), img_art,
                    options);

            ImageLoader.getInstance().displayImage(
                    "http://www.songsite.example"
                            + songList.get(position).getAlbum_art(),
                    img_big_art, options);

            if (playbackPaused) {
                playbackPaused = false;

            }

            loading_progress.setVisibility(View.VISIBLE);
            img_pause.setVisibility(View.GONE);
            img_play.setEnabled(false);
            // Reserves room for the player bar, which the row-click handler has just made visible.
            songView.setPadding(0, 0, 0, bottom_layout.getHeight());
        } catch (Exception e) {

        }
    }

    /**
     * Static, and meant to run once the current track's duration is known. It fills the seek range
     * and total time, restores the controls hidden by songPicked or next and previous, starts the
     * per-second ticker and shows the player bar. Any exception is swallowed.
     */
    public static void setSeekbar() {
        try {

            Log.e("TAG", "set seek bar is call");
            // The bar counts whole seconds, so a 245000 ms track gets a max of 245.
            seekBar1.setMax(musicSrv.getDur() / 1000);
            // Posting through the seek bar runs the ticker on the UI thread, starting one second
            // from now.
            seekBar1.postDelayed(onEverySecond, 1000);

            loading_progress.setVisibility(View.GONE);
            loading_progress1.setVisibility(View.GONE);

            long mili = musicSrv.getDur();
            int min = (int) TimeUnit.MILLISECONDS.toMinutes(mili);
            mili -= TimeUnit.MINUTES.toMillis(min);
            int sec = (int) TimeUnit.MILLISECONDS.toSeconds(mili);

            String hms = new StringBuilder().append(String.format("%02d", min))
                    .append(":").append(String.format("%02d", sec)).toString();

            // Uses the same mm:ss formatting as onResume, for example "04:05" for 245000 ms.
            txt_total.setText(hms);
            img_play.setEnabled(true);
            img_pause.setVisibility(View.VISIBLE);

            if (!MusicService.player.isPlaying()) {
                Log.e(" TAG", " Playing");
                img_pause.setImageResource(R.drawable.play1);
                img_play.setImageResource(R.drawable.whiteplay1);
            } else {
                Log.e(" TAG", " pause");
                img_pause.setImageResource(R.drawable.pause);
                img_play.setImageResource(R.drawable.whitepause);
            }

            songView.setPadding(0, 0, 0, bottom_layout.getHeight());
            bottom_layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    // Updates the seek bar and elapsed time once a second while playing.
    private static Runnable onEverySecond = new Runnable() {
        public void run() {
            try {


                if (seekBar1 != null) {
                    // Shows whole seconds; a position of 65400 ms sets progress 65 and the text
                    // "01:05".
                    seekBar1.setProgress(musicSrv.getPosn() / 1000);
                }

                long mili = musicSrv.getPosn();
                int min = (int) TimeUnit.MILLISECONDS.toMinutes(mili);
                mili -= TimeUnit.MINUTES.toMillis(min);
                int sec = (int) TimeUnit.MILLISECONDS.toSeconds(mili);

                String hms = new StringBuilder()
                        .append(String.format("%02d", min)).append(":")
                        .append(String.format("%02d", sec)).toString();

                txt_starting.setText(hms);

                // Reposts only while playing, so pausing stops the ticker. setSeekbar or
                // onStopTrackingTouch starts it again.
                if (musicSrv.isPng())
                    seekBar1.postDelayed(onEverySecond, 1000);

            } catch (Exception e) {

            }
        }
    };

    @Override
    public void onClick(View v) {
        // The small pause button and the big play button do the same toggle. Pausing stores
        // is_play false and is_pause true, and resuming stores the reverse; onResume reads these
        // flags to choose the icons.
        if (v == img_pause) {
            if (musicSrv.isPng()) {
                musicSrv.pausePlayer();
                appPrefs.setIs_play(false);
                appPrefs.setIs_pause(true);
                Log.e(" TAG", " img_pause paue : is_pay : "
                        + appPrefs.getIs_play() + " is_paue : "
                        + appPrefs.getIs_pause());
                img_pause.setImageResource(R.drawable.play1);
                img_play.setImageResource(R.drawable.whiteplay1);
            } else {
                musicSrv.go();
                appPrefs.setIs_pause(false);
                appPrefs.setIs_play(true);
                Log.e("TAG", "img_pause play : is_pay : "
                        + appPrefs.getIs_play() + " is_paue : "
                        + appPrefs.getIs_pause());
                img_pause.setImageResource(R.drawable.pause);
                img_play.setImageResource(R.drawable.whitepause);
            }
        }
        if (v == playlist_lay) {
            // Expands or collapses the playlist dropdown and flips the arrow to match.
            if (is_open) {
                arrow_image.setImageResource(R.drawable.up);
                is_open = false;
                play_list.setVisibility(View.VISIBLE);
                delete_Txt.setVisibility(View.VISIBLE);
            } else {
                arrow_image.setImageResource(R.drawable.down);
                is_open = true;
                play_list.setVisibility(View.GONE);
                delete_Txt.setVisibility(View.GONE);
            }
        }
        if (v == img_play) {

            if (musicSrv.isPng()) {
                musicSrv.pausePlayer();
                appPrefs.setIs_play(false);
                appPrefs.setIs_pause(true);
                Log.e("TAG", "img_play paue : is_pay : "
                        + appPrefs.getIs_play() + " is_paue : "
                        + appPrefs.getIs_pause());
                img_pause.setImageResource(R.drawable.play1);
                img_play.setImageResource(R.drawable.whiteplay1);
            } else {
                musicSrv.go();
                appPrefs.setIs_pause(false);
                appPrefs.setIs_play(true);
                Log.e("TAG", "img_play play : is_pay : "
                        + appPrefs.getIs_play() + " is_paue : "
                        + appPrefs.getIs_pause());
                img_pause.setImageResource(R.drawable.pause);
                img_play.setImageResource(R.drawable.whitepause);
            }

        }

        // Resets the bar to a loading state, with spinners on, the pause button hidden and both
        // times at 00:00, before moving to the next song. setSeekbar later restores the bar.
        if (v == img_next) {
            loading_progress1.setVisibility(View.VISIBLE);
            loading_progress.setVisibility(View.VISIBLE);
            img_pause.setVisibility(View.GONE);
            img_play.setImageResource(R.drawable.whiteplay1);
            txt_total.setText("00:00");
            txt_starting.setText("00:00");
            playNext();
        }

        // Same reset as next, then steps back one song.
        if (v == img_previous) {
            loading_progress1.setVisibility(View.VISIBLE);
            loading_progress.setVisibility(View.VISIBLE);
            img_pause.setVisibility(View.GONE);
            txt_total.setText("00:00");
            txt_starting.setText("00:00");
            img_play.setImageResource(R.drawable.whiteplay1);
            playPrev();
        }

        // Reveals the drawer before animating it open.
        if (v == player_layout) {
            Log.e("TAG", "player layout call");
            SlidingDrawer.setVisibility(View.VISIBLE);
            SlidingDrawer.animateOpen();

        }

        if (v == img_close) {
            SlidingDrawer.animateClose();
        }

        // Unselects every song and repaints the rows.
        if (v == btn_clear_selection) {
            for (int i = 0; i < songList.size(); i++) {
                if (songList.get(i).isIs_selected())
                    songList.get(i).setIs_selected(false);
            }
            songAdt.notifyDataSetChanged();
        }
        if (v == btn_deletefrom_playlist) {

            // Builds ", "-terminated ids and ","-terminated row indices. Selected songs with ID 12
            // at row 0 and ID 40 at row 3 give "12, 40, " and "0,3,"; getParams trims the ids to
            // "12, 40".
            String selected_Txt = "", selected_Index = "";
            for (int i = 0; i < songList.size(); i++) {
                if (songList.get(i).isIs_selected()) {
                    selected_Txt += songList.get(i).getID() + ", ";
                    selected_Index = selected_Index + i + ",";
                }
            }

            Log.e("TAG", "selected Txt " + selected_Txt);
            // With nothing selected, an alert is shown and no request is made.
            if (selected_Txt.length() == 0) {
                Utils.ShowAlert(
                        "Please select at least one song for add in playlist",
                        getActivity());
                return;
            }
            if (Utils.isNetworkAvailable(getActivity())) {
                DeletePlaylistSongApiCall("false", selected_Txt,
                        selected_Index);
            } else {
                Utils.ShowAlert(getString(R.string.no_network), getActivity());
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (seekBar1 != null)
                musicSrv.seek(seekBar.getProgress());

            if (musicSrv.isPng())
                seekBar1.postDelayed(onEverySecond, 1000);
        } catch (Exception e) {

        }
    }

    /**
     * With "true", deletes the whole playlist whose row index is in ids. Otherwise it deletes the
     * songs whose ids are listed from the playlist shown in txt_playlistname. The request is a
     * POST with form parameters, and an error only closes the progress UI.
     */
    private void DeletePlaylistSongApiCall(String delete_playlist, final String ids,
                                           final String selected_Index) {
        showProgressDialog();
        String url;

        if (delete_playlist.equals("true")) {
            url = "http://www.songsite.example/webservice/json_delete_playlist.php";
        } else {
            url = "http://www.songsite.example/webservice/json_delete.php";
        }

        StringRequest strReq = new StringRequest(Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("TAG", response.toString());
                hideProgressDialog();

                // Any response that reaches this handler counts as success; the body is only
                // logged.
                if (delete_playlist.equals("false")) {
                    ArrayList<MusicData> temp = new ArrayList<MusicData>();
                    for (int i = 0; i < songList.size(); i++) {
                        if (songList.get(i).isIs_selected())
                            temp.add(songList.get(i));
                    }
                    // Both lists hold the same MusicData objects, so the selected songs leave
                    // both.
                    songList.removeAll(temp);
                    AppController.PlaylistsongList_Global.removeAll(temp);
                    // removeAll changes songList in place, so the existing adapter still shows it
                    // and a notify is enough.
                    songAdt.notifyDataSetChanged();
                } else {
                    playlist_Data.clear();
                    songList.clear();
                    AppController.PlaylistsongList_Global.clear();
                    bottom_layout.setVisibility(View.GONE);
                    songView.setPadding(0, 0, 0, 0);
                    // The global list is empty now, so JsonParsingList takes its first-load path
                    // and fetches the first remaining playlist's songs.
                    GetPlaylist();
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
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/x-www-urlencoded");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // A playlist's deletion names the long-pressed row, whose position is in ids.
                params.put("playlistname", delete_playlist.equals("true")
                        ? playlist_Data.get(Integer.parseInt(ids)) : txt_playlistname.getText().toString());
                // The username is always sent. The id list and delete_playlist flag are added only
                // when deleting songs.
                params.put("username", appPrefs.getUsername());
                if (delete_playlist.equals("false")) {
                    // drop the trailing ", " separator
                    params.put("id", ids.substring(0, ids.length() - 2));
                    params.put("delete_playlist", delete_playlist);
                }
                return params;
            }

        };
        // Queued with the same tag as the fetch requests.
        AppController.getInstance().addToRequestQueue(strReq,
                AppController.string_req);
    }
}
