/*
 * Shows a pageable, filterable song catalogue fetched over HTTP with Volley, and drives playback
 * of the chosen song through MusicService. On startup the requests run in a chain: GetCategory
 * fills the category spinner, then GetAlbum, then GetArtist. GetArtist then either fetches page
 * one with GetDiscoverData or, when AppController.Discover_songList_Global already holds songs,
 * reuses them. songList and the global list are kept index for index, and every now-playing flag
 * is written to both, so a row position is also a position in the service's list. Views, songList
 * and the adapter are static so that static methods such as setLabel, setSeekbar, HideBotton and
 * refreshFromService can update the screen without an instance.
 */
package com.app.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController.MediaPlayerControl;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.SlidingDrawer;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.adapter.DiscoverAdapter;
import com.app.adapter.SpinnerAdapter;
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
 * One onClick handler serves every clickable view, comparing the view by identity. The
 * MediaPlayerControl methods forward to musicSrv, but the position and duration getters only
 * report values once musicConnection has set musicBound.
 */
public class DiscoverFragment extends Fragment implements OnClickListener,MediaPlayerControl
{

	EditText edt_search;
	TextView lbl_search;
	/**
	 * Held statically because refreshFromService is static and has no getActivity() to build its
	 * adapter with.
	 */
	static Context context;
	/**
	 * These static view fields always point at the views from the most recent onCreateView, since
	 * setView reassigns them on every call.
	 */
	static TextView txt_dartist_name, txt_dsong_name,txt_title,txt_detail,txt_starting,txt_albumname,txt_total;
	TextView txt_createddate, txt_songtype, txt_name;
	static ImageView img_previous,img_next,img_play,img_pause,img_art,img_close,img_big_art;
	static ListView song_list;
	Button btn_filter,btn_reset_filter,load_more,btn_clear_selection,btn_addto_playlist;
	LinearLayout filter_layout,filter_lay,player_layout;
	ImageView arrow_image;
	boolean is_open=true;
	static ProgressBar loading_progress,loading_progress1;
	/**
	 * Rebuilt in every onCreateView. setLabel and songPicked pass it to ImageLoader, so a stub
	 * image is shown while a cover loads and when the art path is empty.
	 */
	private static DisplayImageOptions options;
	/**
	 * Holds every page loaded so far, in server order. A row index here is the same index in
	 * AppController.Discover_songList_Global and in the list given to musicSrv.
	 */
	static ArrayList<MusicData> songList=new ArrayList<MusicData>();
	static DiscoverAdapter adapter;
	static SeekBar seekBar1;
	
	
	/**
	 * playbackPaused is set only by pause(); playNext, playPrev and songPicked clear it. onPause
	 * sets paused and onResume clears it.
	 */
	private boolean paused=false, playbackPaused=false;
	private boolean musicBound=false;
	/**
	 * When the binder arrives, it stores the service and gives it the current songList. musicBound
	 * then lets the MediaPlayerControl getters query the service.
	 */
	private ServiceConnection musicConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
			musicSrv = binder.getService();
			musicSrv.setList(songList);
			musicBound = true;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			musicBound = false;
		}
	};
	static LinearLayout bottom_layout;
	
	Typeface custom_font;
	/**
	 * Taken from AppController.musicSrv in onCreateView. The player methods call it directly, so a
	 * null here surfaces as an exception inside their try blocks.
	 */
	public static MusicService musicSrv;
	AppPrefs appPrefs;
	SlidingDrawer SlidingDrawer;
	RelativeLayout rel_progress;

	Spinner cat_spinner,artist_spinner,album_spinner;
	SpinnerAdapter cat_adapter,artist_adapter,album_adapter;
	ArrayList<String> cat_list=new ArrayList<String>();
	ArrayList<String> album_list=new ArrayList<String>();
	ArrayList<String> artist_list=new ArrayList<String>();
	ProgressDialog pDialog;
	/**
	 * Each spinner listener records the position of its last real choice here. Position 0 is
	 * always the placeholder row.
	 */
	int cat_pos=0,album_pos=0,artist_pos=0;
	Display display;
	int width;
	int height;
	int w80,w10,w35,w50,w120;
	int h20,h30,h10,h40,h200;
	/**
	 * Set by the reset button before GetCategory starts. When the chained GetArtist response sees
	 * it, that response clears the inputs instead of loading songs, and then clears the flag.
	 */
	boolean from_reset = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Each call builds a new view tree and rebinds the static view fields to it.
		View view = inflater.inflate(R.layout.discover_fragment, container, false);
		
		options = new DisplayImageOptions.Builder()
	    .showStubImage(R.drawable.music)
	    .showImageForEmptyUri(R.drawable.music)
	    .cacheInMemory()
	    .cacheOnDisc()
	    .displayer(new RoundedBitmapDisplayer(20))
		.build();
		
		// The service instance is shared through AppController rather than bound here, so the
		// fragment works with whatever service the application already created.
		musicSrv = AppController.musicSrv;
		appPrefs=new AppPrefs(getActivity());
		// A new view always starts with an empty list. Songs come back either from the global
		// cache in GetArtist or from a new fetch.
		songList = new ArrayList<MusicData>();
		custom_font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Verdana.ttf");
		context = getActivity();
		
		// Order matters: countPadding needs width and height from getScreenDimension, and setView
		// uses the sizes that countPadding computes.
		getScreenDimension();
		countPadding();
		
		// Placeholder at index 0. The spinner listeners treat position 0 as "no filter".
		cat_list.add("--Select category--");
		setView(view);
		
		
		// The progress dialog opened here stays up through the whole GetCategory → GetAlbum →
		// GetArtist chain. It is hidden by the last response or by any error.
		if(Utils.isNetworkAvailable(getActivity()))
		{
			showProgressDialog();
			GetCategory();
		}else
		{
			Utils.ShowAlert(getString(R.string.no_network), getActivity());
		}
		
		return view;
	}
	
	/**
	 * Converts screen percentages into pixel sizes for setView. For example, with width 720: w10 =
	 * (int)(720 * 3.13 / 100) = 22 and w80 = 720 * 25 / 100 = 180; with height 1280: h200 =
	 * (int)(1280 * 41.67 / 100) = 533.
	 */
	public void countPadding() {
		// Sizes as percentages of the screen dimensions
		w10    = (int) (width * 3.13 / 100);
		w120   = (int) (width * 37.5 / 100);
		h30    = (int) (height * 7.29 / 100);
		h20    = (int) (height * 4.17 / 100);
		h40    = (int) (height * 8.33 / 100);
		h10    = (int) (height * 2.083 / 100);
		w35    = (int) (width * 10.94 / 100);
		w50    = (int) (width * 15.63 / 100);
		w80    = width * 25 / 100;
		h200   = (int) (height * 41.67 / 100);
		
	}
	
	/**
	 * Reads the default display size in pixels into width and height. Every size from countPadding
	 * is derived from these two values.
	 */
	public void getScreenDimension() {
		// getting screen dimension
		display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}

	/**
	 * Binds every view, builds the Load More footer, wires the listeners and sizes images from the
	 * countPadding values. It must run after countPadding.
	 */
	public void setView(View v) {
		
		edt_search=(EditText)v.findViewById(R.id.edt_search);
		lbl_search=(TextView)v.findViewById(R.id.lbl_search);
		// Appends to whatever label text the layout supplies. GetDiscoverData later keeps
		// appending filter lines unless a caller clears the label first.
		lbl_search.setText(lbl_search.getText()+" All");
		btn_filter=(Button)v.findViewById(R.id.btn_filter);
		btn_reset_filter=(Button)v.findViewById(R.id.btn_reset_filter);

		song_list=(ListView)v.findViewById(R.id.song_list);
		// At this point adapter is whatever the static field already holds. The list gets a fresh
		// DiscoverAdapter once song data arrives.
		song_list.setAdapter(adapter);
		
		// The footer button is created in code and routed through onClick. JsonParsing removes it
		// after each page and adds it back only when a full page arrived.
		load_more=new Button(getActivity());
		load_more.setBackgroundResource(R.drawable.border);
		
		load_more.setPadding(10,10,10,10);
		load_more.setOnClickListener(this);
		load_more.setText("Load More");
		load_more.setTypeface(custom_font);
		load_more.setTextColor(Color.WHITE);
		load_more.setTextSize(18);
		song_list.addFooterView(load_more);
		filter_layout=(LinearLayout)v.findViewById(R.id.filter_layout);
		filter_lay=(LinearLayout)v.findViewById(R.id.filter_lay);
		
		arrow_image=(ImageView)v.findViewById(R.id.arrow_image);
		arrow_image.setOnClickListener(this);
		filter_lay.setOnClickListener(this);
		
		btn_filter.setOnClickListener(this);
		btn_reset_filter.setOnClickListener(this);
		
		//Dynamics image resize as per screen height or width
		arrow_image.getLayoutParams().width=h20;
		arrow_image.getLayoutParams().height=h20;
		
		
		//Working on spinner
		cat_spinner=(Spinner)v.findViewById(R.id.cat_spinner);
		artist_spinner=(Spinner)v.findViewById(R.id.artist_spinner);
		album_spinner=(Spinner)v.findViewById(R.id.album_spinner);

		
		//adapter setting for spinner
		artist_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,artist_list);
		artist_spinner.setAdapter(artist_adapter);
		
		album_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,album_list);
		album_spinner.setAdapter(album_adapter);
		
		cat_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,cat_list);
		cat_spinner.setAdapter(cat_adapter);		
		
		// Picking a category reloads both the album and the artist spinner, narrowed by that
		// category.
		cat_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			boolean call=false;
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				// Styles the shown selection, assuming the spinner_rows layout has a
				// RelativeLayout whose first child is the TextView.
				RelativeLayout layoutOfItemSelected = (RelativeLayout) parent.getChildAt(0);
				TextView myText = (TextView) layoutOfItemSelected.getChildAt(0);
				myText.setTextColor(Color.WHITE);
				myText.setTypeface(custom_font);
				// Position 0 is the placeholder, so choosing it sends no request.
				if(position>0)
				{
					call=false;
					if(Utils.isNetworkAvailable(getActivity()))
					{
						
						
						cat_pos=position;
						// One dialog serves two requests. Whichever response arrives first runs
						// hideProgressDialog and dismisses it.
						showProgressDialog();
						GetAlbumSpinner();
						GetArtistSpinner();
					}else
					{
						Utils.ShowAlert(getString(R.string.no_network), getActivity());
					}
				}else
				{
					call=true;
				}
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		// Picking an artist reloads only the album spinner, narrowed by category and artist.
		artist_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			boolean call=false;
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				RelativeLayout layoutOfItemSelected = (RelativeLayout) parent.getChildAt(0);
				TextView myText = (TextView) layoutOfItemSelected.getChildAt(0);
				myText.setTextColor(Color.WHITE);
				myText.setTypeface(custom_font);
				if(position>0)
				{					
					call=false;
					if(Utils.isNetworkAvailable(getActivity()))
					{
						artist_pos=position;
						showProgressDialog();
						GetAlbumSpinner();
					}else
					{
						Utils.ShowAlert(getString(R.string.no_network), getActivity());
					}
				}else
				{
					call=true;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		
		// An album choice only restyles the row here. It takes effect when btn_filter calls
		// GetDiscoverData.
		album_spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent,
					View view, int position, long id) {
				
				RelativeLayout layoutOfItemSelected = (RelativeLayout) parent.getChildAt(0);
				TextView myText = (TextView) layoutOfItemSelected.getChildAt(0);
				myText.setTextColor(Color.WHITE);
				myText.setTypeface(custom_font);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
				
			}
		});
		

		
		cat_spinner.getLayoutParams().height=h30;

		artist_spinner.getLayoutParams().height=h30;
		album_spinner.getLayoutParams().height=h30;
		

		// Kept disabled until setLabel enables it for a song that is playing.
		seekBar1 = (SeekBar) v.findViewById(R.id.seekBar1);
		seekBar1.setEnabled(false);
		txt_title=(TextView)v.findViewById(R.id.txt_title);
		txt_detail=(TextView)v.findViewById(R.id.txt_detail);
		txt_starting=(TextView)v.findViewById(R.id.txt_starting);
		txt_total=(TextView)v.findViewById(R.id.txt_total);
		txt_albumname=(TextView)v.findViewById(R.id.txt_albumname);
		txt_dsong_name=(TextView)v.findViewById(R.id.txt_dsong_name);
		txt_dartist_name=(TextView)v.findViewById(R.id.txt_dartist_name);
		
		player_layout=(LinearLayout)v.findViewById(R.id.player_layout);
		player_layout.setOnClickListener(this);

		SlidingDrawer=(SlidingDrawer)v.findViewById(R.id.SlidingDrawer);
		
		rel_progress=(RelativeLayout)v.findViewById(R.id.rel_progress);
		img_pause=(ImageView)v.findViewById(R.id.img_pause);
		img_play=(ImageView)v.findViewById(R.id.img_play);
		img_next=(ImageView)v.findViewById(R.id.img_next);
		img_previous=(ImageView)v.findViewById(R.id.img_previous);
		loading_progress=(ProgressBar)v.findViewById(R.id.loading_progress);
		loading_progress1=(ProgressBar)v.findViewById(R.id.loading_progress1);
		bottom_layout=(LinearLayout)v.findViewById(R.id.bottom_layout);
		// The player bar stays hidden until a song is picked or onResume finds a now-playing song.
		bottom_layout.setVisibility(View.GONE);

		//Setting for sliding drawer
		
		SlidingDrawer = (SlidingDrawer) v.findViewById(R.id.SlidingDrawer);
		img_close = (ImageView) v.findViewById(R.id.img_close);
		
		img_art = (ImageView) v.findViewById(R.id.img_art);
		
		img_big_art = (ImageView) v.findViewById(R.id.img_big_art);
		img_pause.setVisibility(View.GONE);
		img_pause.setOnClickListener(this);
		img_play.setOnClickListener(this);
		player_layout.setOnClickListener(this);
		img_close.setOnClickListener(this);
		img_previous.setOnClickListener(this);
		img_next.setOnClickListener(this);
		
		// The song list is disabled while the drawer is open and enabled again when it closes, so
		// rows behind the drawer can't be tapped.
		SlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
					
					@Override
					public void onDrawerClosed() {
						song_list.setEnabled(true);
					}
				} );
		
		SlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
					
					@Override
					public void onDrawerOpened() {
						song_list.setEnabled(false);
					}
				} );
		
		//Dynamics image resize as per screen height or width
				img_art.getLayoutParams().width = w35;
				img_art.getLayoutParams().height = w35;
				
				rel_progress.getLayoutParams().width = w35;
				rel_progress.getLayoutParams().height = w35;
				
				loading_progress1.getLayoutParams().width=w35;
				loading_progress1.getLayoutParams().height=w35;
				
				img_close.getLayoutParams().width = w50;
				img_close.getLayoutParams().height = w50;
				
				img_previous.getLayoutParams().width = w50;
				img_previous.getLayoutParams().height = w50;
				
				img_next.getLayoutParams().width = w50;
				img_next.getLayoutParams().height = w50;

				img_big_art.getLayoutParams().height = h200;
				
				img_play.getLayoutParams().width = w80;
				img_play.getLayoutParams().height = w80;


		// Tapping a row marks it as the only now-playing song in both lists, then starts it
		// through songPicked.
		song_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) 
			{
				

				bottom_layout.setVisibility(View.VISIBLE);
				// Bottom padding equal to the player bar's height keeps the last rows from sitting
				// beneath the bar.
				song_list.setPadding(0, 0, 0, bottom_layout.getHeight());
				// Clears the flag by index in both lists. This relies on the global list being at
				// least as long as songList.
				for(int i=0;i<songList.size();i++)
				{
					songList.get(i).setNow_playing(false);
					AppController.Discover_songList_Global.get(i).setNow_playing(false);
				}
				
				songList.get(position).setNow_playing(true);
				AppController.Discover_songList_Global.get(position).setNow_playing(true);
				
				adapter.notifyDataSetChanged();
				songPicked(position);

			}
		});

		btn_clear_selection=(Button)v.findViewById(R.id.btn_clear_selection);
		btn_clear_selection.setOnClickListener(this);
		
		btn_addto_playlist=(Button)v.findViewById(R.id.btn_addto_playlist);
		btn_addto_playlist.setOnClickListener(this);

	}
	
	/**
	 * Moves the service to the next track through its static method, then drops the local paused
	 * state.
	 */
	private void playNext(){
		MusicService.playNext();
		if(playbackPaused){
			playbackPaused=false;
		}
	}
	

	/**
	 * Same as playNext but toward the previous track.
	 */
	private void playPrev(){
		MusicService.playPrev();
		if(playbackPaused){
			playbackPaused=false;
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		paused=true;
	}
	
	/**
	 * Restores the player bar from the service state when coming back to this screen. GetArtist
	 * also calls it directly after reusing the cached list.
	 */
	@SuppressLint("NewApi") 
	@Override
    public void onResume() 
	{
        super.onResume();
        Log.e("TAG","onresume discoverl");
        
        // Clear the song selection after returning from the add to playlist screen
        if(AppController.from_Add_playlist==1)
        {
        	AppController.from_Add_playlist =0;
			for(int i=0;i<songList.size();i++)
			{
				songList.get(i).setIs_selected(false);
			}
			adapter.notifyDataSetChanged();
        }
        
        super.onResume();
        if(paused)
        {
        	paused=false;
        }
        
        try {
        	
        	// 2 is the source value that songPicked passes to setSong and setFrom_play. The bar is
        	// restored only in that case.
        	if(MusicService.from== 2)
			{
				boolean is_play=false;
				// Looks for any song flagged as now playing. One hit is enough to show the bar.
				for(int i=0;i<AppController.Discover_songList_Global.size();i++)
				{
					if(AppController.Discover_songList_Global.get(i).isNow_playing())
					{
						is_play=true;
						break;
					}
				}
				if(is_play)
				{
					Log.e("TAG","playing");
					 bottom_layout.setVisibility(View.VISIBLE);
	      		     song_list.setPadding(0, 0, 0, bottom_layout.getHeight());
				     loading_progress.setVisibility(View.GONE);
					 loading_progress1.setVisibility(View.GONE);
					 setLabel(MusicService.songPosn);
				     Log.e("TAG","Onresume play : is_pay : "+appPrefs.getIs_play()+" is_paue : "+appPrefs.getIs_pause());
				     // Turns the duration in milliseconds into mm:ss. For example, 215000 ms gives
				     // mm = 3, leaving 35000 ms, so ss = 35 and the text is "03:35".
				     long millis=musicSrv.getDur();
				     
				        int mm = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
				        millis = millis - TimeUnit.MINUTES.toMillis(mm);
				        int ss = (int) TimeUnit.MILLISECONDS.toSeconds(millis);

				        
				        
				        String duration=String.format("%02d", mm)+":"+String.format("%02d", ss);
						txt_total.setText(duration);
				     // While the service plays, the pause icons are shown. Otherwise the play
				     // icons are shown only if the saved pause flag is set; with neither, the
				     // icons stay as they were.
				     if(musicSrv.isPng())
				     {
				    	 img_pause.setImageResource(R.drawable.pause);
						 img_play.setImageResource(R.drawable.whitepause);
						 img_pause.setVisibility(View.VISIBLE);
				     }else
				     {	 
				    	 if(appPrefs.getIs_pause())
				    	 {
				    		 img_pause.setImageResource(R.drawable.play1);
							 img_play.setImageResource(R.drawable.whiteplay1);
							 img_pause.setVisibility(View.VISIBLE);
				    	 }				    	 
				     }
				}else
				{
					// With nothing playing, the bar and its padding are removed and the loading
					// spinners are left showing.
					Log.e("TAG","not playing");
					loading_progress.setVisibility(View.VISIBLE);
      		     loading_progress1.setVisibility(View.VISIBLE);
					bottom_layout.setVisibility(View.GONE);
					song_list.setPadding(0, 0, 0, 0);
				     img_play.setImageResource(R.drawable.whiteplay1);
				     img_pause.setVisibility(View.GONE);
				}
			}
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	
	/**
	 * Fills the bar and drawer with the title, artist, album and cover of the song at position,
	 * and re-marks that song as now playing. An out-of-range position throws inside the try block,
	 * and the exception is swallowed silently.
	 */
	public static void setLabel(int position) 
	{
		 try {
			 if (songList.size() > 0) {
				 	txt_title.setText(songList.get(position).getTitle());
					txt_detail.setText(songList.get(position).getArtist());
					txt_dsong_name.setText(songList.get(position).getTitle());
					txt_dartist_name.setText(songList.get(position).getArtist());
					txt_albumname.setText(songList.get(position).getAlbum());
					// Cover art paths from the server are relative, so the server base is put in
					// front before ImageLoader fetches them.
					ImageLoader.getInstance().displayImage(
							"http://www.tunes-portal.example"
									+ songList.get(position).getAlbum_art(), img_art,
									options);
					ImageLoader.getInstance().displayImage(
							"http://www.tunes-portal.example"
									+ songList.get(position).getAlbum_art(),
									img_big_art, options);
					
					// Marks the song at position as the only one playing, in both lists, so the
					// adapter highlights one row.
					for(int i=0;i<songList.size();i++)
					{
						songList.get(i).setNow_playing(false);
						AppController.Discover_songList_Global.get(i).setNow_playing(false);
					}
					
					songList.get(position).setNow_playing(true);
					AppController.Discover_songList_Global.get(position).setNow_playing(true);
					
				   adapter.notifyDataSetChanged();
				   seekBar1.setEnabled(true);
					// The seek bar works in whole seconds, so the drop point is multiplied by 1000
					// to get milliseconds. For example, releasing at 75 seeks MusicService.player
					// to 75000 ms.
					seekBar1
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekbar) {
							MusicService.player
							.seekTo(seekBar1.getProgress() * 1000);
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekbar) {

						}

						@Override
						public void onProgressChanged(SeekBar seekbar,
								int progress, boolean fromUser) {
						}
					});

					
				// Icons follow the actual state of MusicService.player: play icons when stopped or
				// paused, pause icons while sounding.
				if(!MusicService.player.isPlaying())
					{
					 Log.e(" TAG", " Playing");
					 	img_pause.setImageResource(R.drawable.play1);
						img_play.setImageResource(R.drawable.whiteplay1);
					}else{
						 Log.e(" TAG", " pause");
						img_pause.setImageResource(R.drawable.pause);
						img_play.setImageResource(R.drawable.whitepause);
					}
				
				}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Static so that code without an instance can remove the player bar and its list padding.
	 */
	public static void HideBotton() {
		bottom_layout.setVisibility(View.GONE);
		song_list.setPadding(0, 0, 0, 0);
	}
	
	/**
	 * Plays the song at position in the list that musicSrv holds and fills the bar at once. The
	 * loading spinner stays up and the play button stays disabled until setSeekbar runs.
	 */
	public void songPicked(int position) {
		Log.e("TAG","song picked is call");

		try {
			// Source 2 is saved both in prefs and in the service call. onResume and GetArtist
			// compare MusicService.from against this same value.
			appPrefs.setFrom_play(2);
			musicSrv.setSong(position,2);
			MusicService.playSong();

			txt_title.setText(songList.get(position).getTitle());
			txt_detail.setText(songList.get(position).getArtist());
			txt_dsong_name.setText(songList.get(position).getTitle());
			txt_dartist_name.setText(songList.get(position).getArtist());
			txt_albumname.setText(songList.get(position).getAlbum());
			ImageLoader.getInstance().displayImage(
					"http://www.tunes-portal.example"
							+ songList.get(position).getAlbum_art(), img_art,
					options);
			ImageLoader.getInstance().displayImage(
					"http://www.tunes-portal.example"
							+ songList.get(position).getAlbum_art(),
					img_big_art, options);
			if (playbackPaused) {
				playbackPaused = false;
			}

			loading_progress.setVisibility(View.VISIBLE);
			img_pause.setVisibility(View.GONE);
			// Disabled so the play/pause toggle can't act on a track that is still loading.
			// setSeekbar enables it again.
			img_play.setEnabled(false);
			song_list.setPadding(0, 0, 0, bottom_layout.getHeight());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the seek bar range from the loaded track's duration, starts the once-per-second
	 * updater, and swaps the spinners for the controls. Any exception, such as views not yet
	 * created, is swallowed.
	 */
	@SuppressLint("NewApi") 
	public static void setSeekbar() {

		try {
			Log.e("TAG","set seek bar is call");
			// The maximum is the duration in seconds. For example, 215000 ms gives 215, matching
			// the seconds-based progress in onEverySecond and in the seek listener.
			seekBar1.setMax(musicSrv.getDur() / 1000);

			// The first tick runs one second from now. After that, onEverySecond posts itself
			// again for as long as the service reports playing.
			seekBar1.postDelayed(onEverySecond, 1000);

			loading_progress.setVisibility(View.GONE);
			loading_progress1.setVisibility(View.GONE);
			img_pause.setVisibility(View.VISIBLE);
			long millis=musicSrv.getDur();
		     
		        int mm = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
		        millis = millis - TimeUnit.MINUTES.toMillis(mm);
		        int ss = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
		        String duration=String.format("%02d", mm)+":"+String.format("%02d", ss);
				txt_total.setText(duration);

		img_play.setEnabled(true);
		if(!MusicService.player.isPlaying()){
		 Log.e(" TAG", " Playing");
			img_pause.setImageResource(R.drawable.play1);
			img_play.setImageResource(R.drawable.whiteplay1);
		}else{
			 Log.e(" TAG", " pause");
			img_pause.setImageResource(R.drawable.pause);
			img_play.setImageResource(R.drawable.whitepause);
		}
		song_list.setPadding(0, 0, 0, bottom_layout.getHeight());
		bottom_layout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}
	}

	// Updates the seek bar and elapsed time once per second while playing
	private static Runnable onEverySecond = new Runnable() {

		@SuppressLint("NewApi") 
		@Override
		public void run() {
			try {
				if(seekBar1!=null)
				{
					// Position in milliseconds divided by 1000 gives the progress in seconds. For
					// example, 64500 ms gives 64.
					seekBar1.setProgress(musicSrv.getPosn() / 1000);
				}
			
				// Same mm:ss conversion as setSeekbar, but for elapsed time. For example, 64500 ms
				// gives "01:04".
				long millis=musicSrv.getPosn();
				
		        int mm = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
		        millis = millis - TimeUnit.MINUTES.toMillis(mm);
		        int ss = (int) TimeUnit.MILLISECONDS.toSeconds(millis);
		        
		       
		        
		        String duration=String.format("%02d", mm)+":"+String.format("%02d", ss);
				txt_starting.setText(duration);
				
				
				// Once playback stops, the loop ends. In this class only setSeekbar posts it
				// again.
				if (musicSrv.isPng()) {
					seekBar1.postDelayed(onEverySecond, 1000);
				}
			} catch (Exception e) {
			}
		}
	};
	
	
	//Method for show progress dialog
	private void showProgressDialog() {
		// Each call makes a new non-cancelable dialog and overwrites pDialog, so the field always
		// refers to the newest one.
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	// Method for hide progress dialog
	private void hideProgressDialog() {
		// Each showProgressDialog creates a new one, so only the most recent dialog can be
		// dismissed here.
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
	
	
	//Method For Get category from Server
	private void GetCategory() {

		// First link of the startup and reset chain. Its response fills the category spinner, then
		// GetAlbum runs. A parse exception is caught here and GetAlbum is not called.
		StringRequest strReq = new StringRequest(Method.GET,
				"http://www.tunes-portal.example/json_discover_cats.php" , new Response.Listener<String>() {
	
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response.toString());
						try {
							JsonParsingCategory(response.toString());
							GetAlbum();
				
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
				// Every request in this class sends the same Accept header.
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/x-www-urlencoded");
				return headers;
			}
		};
	
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq,
				AppController.string_req);
	
	}
	
	//Method For Get Album from Server
	private void GetAlbum() {

		// Builds the album query from the category and artist spinners. For example, category "Hip
		// Hop" alone gives "?cat=Hip%20Hop&"; adding artist "X" gives "?cat=Hip%20Hop&artist=X".
		String URL="http://www.tunes-portal.example/webservice/json_discover_albums.php?";
		
		if(cat_spinner.getSelectedItemPosition()>0)
		{
			URL=URL+"cat="+Uri.encode(cat_spinner.getSelectedItem().toString())+"&";
		}
		
		
		if(artist_spinner.getSelectedItemPosition()>0)
		{
			URL=URL+"artist="+Uri.encode(artist_spinner.getSelectedItem().toString());
		}
		
		Log.e("TAG","Album URL : "+URL);
		
		StringRequest strReq = new StringRequest(Method.GET,
				URL, new Response.Listener<String>() {
	
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response.toString());
						try {
							JsonParsingAlbum(response.toString());
							// Continues the chain: the artist list is loaded only after the album
							// list has been parsed.
							GetArtist();
				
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
	
		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq,
				AppController.string_req);
	
	}
	
	//Method For Get Artist from Server
		private void GetArtist() {

			// Builds the artist query from the category and album spinners, the same way GetAlbum
			// does. Its response decides whether songs are fetched or taken from the global cache.
			String URL="http://www.tunes-portal.example/webservice/json_discover_artists.php?";
			
			if(cat_spinner.getSelectedItemPosition()>0)
			{
				URL=URL+"cat="+Uri.encode(cat_spinner.getSelectedItem().toString())+"&";
			}
			
			
			
			
			
			if(album_spinner.getSelectedItemPosition()>0)
			{
				URL=URL+"album="+Uri.encode(album_spinner.getSelectedItem().toString());
			}
			
			Log.e("TAG","Artist URL : "+URL);
			
			StringRequest strReq = new StringRequest(Method.GET,
					URL, new Response.Listener<String>() {
		
						@Override
						public void onResponse(String response) {
							Log.d("TAG", response.toString());
							try {
								JsonParsingArtist(response.toString());
								// When from_reset is false, this is a normal start; when it is
								// true, the chain was started by the reset button.
								if(!from_reset)
								{
									// An empty global list means no songs have been loaded yet, so
									// page AppController.page is fetched. Otherwise the cached
									// songs are reused without a request.
									if(AppController.Discover_songList_Global.size()==0)
									{
										GetDiscoverData();
									}
									else{
										// If the service is playing from another source, the
										// now-playing flags are cleared so no row here is
										// highlighted.
										if(MusicService.from != 2)
										{
											// set the is play to false
											for(int i=0;i<AppController.Discover_songList_Global.size();i++)
											{
												AppController.Discover_songList_Global.get(i).setNow_playing(false);
											}
										
										}
										
										// The service gets the same global list that the rows
										// mirror, which keeps row positions valid for songPicked.
										musicSrv.setList(AppController.Discover_songList_Global);
										songList.addAll(AppController.Discover_songList_Global);
										Log.e("TAG","songlist size : "+songList.size());
										adapter=new DiscoverAdapter(getActivity(),songList);
										song_list.setAdapter(adapter);
										// A new adapter is set here; the footer that setView added is
										// taken off first, so that it is added once.
										song_list.removeFooterView(load_more);
										song_list.addFooterView(load_more);
										// Runs the restore logic again now that songList is
										// filled. It shows the player bar if a cached song is
										// flagged as playing.
										onResume();
										hideProgressDialog();
									}
								}else{
									// The flag is cleared before the selections are reset, so the
									// next GetArtist response loads songs again.
									from_reset = false;
									hideProgressDialog();
									edt_search.setText("");
									cat_spinner.setSelection(0);
									album_spinner.setSelection(0);
									artist_spinner.setSelection(0);
								}
								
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
		
			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(strReq,
					AppController.string_req);
		
		}
		
		/**
		 * Requests one page of songs with the current search text and filters. It saves each
		 * filter in AppController and appends a line for each one to lbl_search.
		 */
		private void GetDiscoverData() {
					
					
					Log.e("TAG","url : "+"http://www.tunes-portal.example/webservice/json_discover.php?"+AppController.page);
					// For example, page 2 with term "love" and category "Pop" gives
					// "?page=2&term=love&category=Pop".
					String URL="http://www.tunes-portal.example/webservice/json_discover.php?page="+AppController.page;
					if(edt_search.getText().length()>0)
					{
						AppController.search_txt=edt_search.getText().toString();
						URL=URL+"&term="+Uri.encode(edt_search.getText().toString());
						// setText here replaces the label. The filter lines below append to it.
						// For example: "Search Text : love\nCategory : Pop\n".
						lbl_search.setText("Search Text : "+edt_search.getText().toString()+"\n");
					}
					
					if(cat_spinner.getSelectedItemPosition()>0)
					{
						AppController.category=Uri.encode(cat_spinner.getSelectedItem().toString());
						URL=URL+"&category="+Uri.encode(cat_spinner.getSelectedItem().toString());
						lbl_search.setText(lbl_search.getText()+"Category : "+cat_spinner.getSelectedItem().toString()+"\n");
					}
					
					
					
					if(album_spinner.getSelectedItemPosition()>0)
					{
						AppController.album=Uri.encode(album_spinner.getSelectedItem().toString());
						URL=URL+"&album="+Uri.encode(album_spinner.getSelectedItem().toString());
						lbl_search.setText(lbl_search.getText()+"Album : "+album_spinner.getSelectedItem().toString()+"\n");
					}
					
					if(artist_spinner.getSelectedItemPosition()>0)
					{
						AppController.artist=Uri.encode(artist_spinner.getSelectedItem().toString());
						URL=URL+"&artist="+Uri.encode(artist_spinner.getSelectedItem().toString());
						lbl_search.setText(lbl_search.getText()+"Artist : "+artist_spinner.getSelectedItem().toString()+"\n");
					}
					
					
					// "All" is used only when the label is still empty. btn_filter and load_more
					// clear it first, so it reflects just the current filters.
					if(lbl_search.getText().length()==0)
					{
						lbl_search.setText("All");
					}
					
					// Now start for fetch the data from server
					Log.e("TAG","URL : "+URL);
					
					StringRequest strReq = new StringRequest(Method.GET,
							URL, new Response.Listener<String>() {
				
								@Override
								public void onResponse(String response) {
									Log.d("TAG", response.toString());
									try {
										JsonParsing(response.toString());
										// The dialog is hidden only after parsing completes. If
										// parsing throws, the catch below leaves it showing.
										hideProgressDialog();
										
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
				
					// Adding request to request queue
					AppController.getInstance().addToRequestQueue(strReq,
							AppController.string_req);
				
				}
		
		
		
		/**
		 * Same query as GetArtist, but it only refreshes the artist spinner and hides the dialog.
		 * The song list is left alone.
		 */
		private void GetArtistSpinner() {

			String URL="http://www.tunes-portal.example/webservice/json_discover_artists.php?";
			
			if(cat_spinner.getSelectedItemPosition()>0)
			{
				URL=URL+"cat="+Uri.encode(cat_spinner.getSelectedItem().toString())+"&";
			}
			
			if(album_spinner.getSelectedItemPosition()>0)
			{
				URL=URL+"album="+Uri.encode(album_spinner.getSelectedItem().toString());
			}
			
			Log.e("TAG","Artist URL : "+URL);
			
			StringRequest strReq = new StringRequest(Method.GET,
					URL, new Response.Listener<String>() {
		
						@Override
						public void onResponse(String response) {
							Log.d("TAG", response.toString());
							try {
								JsonParsingArtist(response.toString());

								hideProgressDialog();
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
		
			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(strReq,
					AppController.string_req);
		
		}
		
		/**
		 * Same query as GetAlbum, but it only refreshes the album spinner and hides the dialog,
		 * without starting GetArtist.
		 */
		private void GetAlbumSpinner() {

			String URL="http://www.tunes-portal.example/webservice/json_discover_albums.php?";
			
			if(cat_spinner.getSelectedItemPosition()>0)
			{
				URL=URL+"cat="+Uri.encode(cat_spinner.getSelectedItem().toString())+"&";
			}
			
			if(artist_spinner.getSelectedItemPosition()>0)
			{
				URL=URL+"artist="+Uri.encode(artist_spinner.getSelectedItem().toString());
			}
			
			Log.e("TAG","Album URL : "+URL);
			
			StringRequest strReq = new StringRequest(Method.GET,
					URL, new Response.Listener<String>() {
		
						@Override
						public void onResponse(String response) {
							Log.d("TAG", response.toString());
							try {
								JsonParsingAlbum(response.toString());

								hideProgressDialog();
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
		
			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(strReq,
					AppController.string_req);
		
		}

		//Method for get category
		
		public void JsonParsingCategory(String responce) {
			try {
				
				JSONObject mainjobj = new JSONObject(responce);
				// A new list with the placeholder at index 0 is built for each response, so a
				// reset does not add the categories again after the earlier ones.
				JSONArray jArray=new JSONArray(mainjobj.get("cats").toString());
				cat_list=new ArrayList<String>();
				cat_list.add("--Select category--");
				
				if(jArray.length()>0)
				{
					for (int i = 0; i < jArray.length(); i++) 
					{						
						
						JSONObject jObj = jArray.getJSONObject(i);
						cat_list.add(jObj.getString("filename"));
						
					}
					
					cat_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,cat_list);
					cat_spinner.setAdapter(cat_adapter);		
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
		}
		
		
		//method for get the album
		
		public void JsonParsingAlbum(String responce) {
			try {
				
				JSONObject mainjobj = new JSONObject(responce);
				JSONArray jArray=new JSONArray(mainjobj.get("albums").toString());
				album_list=new ArrayList<String>();
				album_list.add("--Select Album--");
				
				if(jArray.length()>0)
				{
					for (int i = 0; i < jArray.length(); i++) 
					{						
						
						JSONObject jObj = jArray.getJSONObject(i);
						
						// A missing "album" key throws a JSONException. The catch then leaves the
						// spinner with only the placeholder.
						if(jObj.getString("album").trim().length()>0)
						{
							album_list.add(jObj.getString("album"));	
						}
						
					}
					
					album_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,album_list);
					album_spinner.setAdapter(album_adapter);		
				}
				
			} catch (JSONException e) {
				  // On malformed JSON the spinner falls back to the placeholder alone, so a later
				  // query adds no album filter.
				  album_list=new ArrayList<String>();
				  album_list.add("--Select Album--");
				  album_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,album_list);
					album_spinner.setAdapter(album_adapter);	
			}
		}

		
		//method for get the artist
		
			public void JsonParsingArtist(String responce) {
				try {
					
					JSONObject mainjobj = new JSONObject(responce);
					JSONArray jArray=new JSONArray(mainjobj.get("artists").toString());
					
					artist_list=new ArrayList<String>();
					artist_list.add("--Select Artist--");
					
					if(jArray.length()>0)
					{
						for (int i = 0; i < jArray.length(); i++) 
						{						
							
							JSONObject jObj = jArray.getJSONObject(i);
							
							if(jObj.getString("artist").trim().length()>0)
							{
								artist_list.add(jObj.getString("artist"));	
							}
							
						}
						
						artist_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,artist_list);
						artist_spinner.setAdapter(artist_adapter);		
					}
					
				} catch (JSONException e) {
					
					 // On malformed JSON the artist spinner falls back to the placeholder alone.
					 artist_list=new ArrayList<String>();
					 artist_list.add("--Select Artist--");
					 artist_adapter=new SpinnerAdapter(getActivity(),R.layout.spinner_rows,artist_list);
						artist_spinner.setAdapter(artist_adapter);		
				}
			}
		
		//method for parsing Json
		
		public void JsonParsing(String responce) {
			try {
				
				if(responce.equals("[]"))
				{
					adapter=new DiscoverAdapter(getActivity(),songList);
					song_list.setAdapter(adapter);	
					song_list.removeFooterView(load_more);
					// The global list is cleared and refilled from songList, which holds every page
					// loaded so far, as on the results path.
					AppController.Discover_songList_Global.clear();
					AppController.Discover_songList_Global.addAll(songList);
					Utils.ShowAlert("No music to play...", getActivity());
					
				}else
				{
					JSONObject mainjobj = new JSONObject(responce);
					JSONArray jArray=new JSONArray(mainjobj.getString("results"));
					if(jArray.length()>0)
					{
						Log.e("TAG","before : "+AppController.Discover_songList_Global.size());
						
						
						for (int i = 0; i < jArray.length(); i++) 
						{						
												
							JSONObject jObj = jArray.getJSONObject(i);
							
							
							// Each result must carry the keys ID, title, artist, filename, album,
							// Cat_ID, Language and album_art. A missing key throws and stops the
							// page, but rows added before it stay in songList.
							songList.add(new MusicData(jObj.getString("ID"), jObj.getString("title"),jObj.getString("artist"), jObj.getString("filename"),jObj.getString("album"), jObj.getString("Cat_ID"),jObj.getString("Language"),jObj.getString("album_art"),false,false));
							Log.e("TAG", "play list title : " + jObj.getString("title"));
							
						}
						
						// A new adapter is made on every page because songList has grown. The
						// footer is then taken off before deciding whether to show it again.
						adapter=new DiscoverAdapter(getActivity(),songList);
						song_list.setAdapter(adapter);	
						song_list.removeFooterView(load_more);
						AppController.Discover_songList_Global.clear();
						AppController.Discover_songList_Global.addAll(songList);
						
						// Check for next records
						if(jArray.length()==10)
						{
							song_list.addFooterView(load_more);
						}
						
						View v =  song_list.getChildAt(0);
						int top = (v == null) ? 0 : v.getTop();
						
						// Scrolls to the first row of the page just loaded while keeping the top
						// offset of the current first child. For example, with page 3 the list
						// jumps to row 3*10-10 = 20.
						song_list.setSelectionFromTop(AppController.page*10-10, top);
						
						// The service gets the refreshed global list so it indexes the same songs
						// as the rows.
						musicSrv.setList(AppController.Discover_songList_Global);
						
					}
					else
					{
						adapter=new DiscoverAdapter(getActivity(),songList);
						song_list.setAdapter(adapter);	
						song_list.removeFooterView(load_more);
						AppController.Discover_songList_Global.clear();
						AppController.Discover_songList_Global.addAll(songList);
						Utils.ShowAlert("No music to play...", getActivity());
					}
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Static: rebuilds songList as a new copy of the global list and sets a new adapter built
		 * with the static context.
		 */
		public static void refreshFromService(){
		
			songList = new ArrayList<MusicData>();
			songList.addAll(AppController.Discover_songList_Global);
			adapter = new DiscoverAdapter(context,songList);
			song_list.setAdapter(adapter);
			
			}
		
		/**
		 * The checks are separate if statements, not else-if. Each view matches at most one of
		 * them, so only one branch runs per click.
		 */
		@Override
		public void onClick(View v) {
			
			// img_pause and img_play share the same toggle. The pause and play flags saved in
			// appPrefs are what onResume reads when the service is not playing.
			if (v == img_pause) {
				if (musicSrv.isPng()) {
					musicSrv.pausePlayer();
					appPrefs.setIs_play(false);
					appPrefs.setIs_pause(true);
					Log.e(" TAG", " img_pause paue : is_pay : "+appPrefs.getIs_play()+" is_paue : "+appPrefs.getIs_pause());
					
					img_pause.setImageResource(R.drawable.play1);
					img_play.setImageResource(R.drawable.whiteplay1);

				} else {
					musicSrv.go();
					appPrefs.setIs_pause(false);
					appPrefs.setIs_play(true);
					Log.e("TAG", "img_pause play : is_pay : "+appPrefs.getIs_play()+" is_paue : "+appPrefs.getIs_pause());
					
					img_pause.setImageResource(R.drawable.pause);
					img_play.setImageResource(R.drawable.whitepause);

				}

			}

			
			if (v == img_play) {
				if (musicSrv.isPng()) {
					musicSrv.pausePlayer();
					appPrefs.setIs_play(false);
					appPrefs.setIs_pause(true);
					Log.e("TAG", "img_play paue : is_pay : "+appPrefs.getIs_play()+" is_paue : "+appPrefs.getIs_pause());
					
					img_pause.setImageResource(R.drawable.play1);
					img_play.setImageResource(R.drawable.whiteplay1);

				} else {
					musicSrv.go();
					appPrefs.setIs_pause(false);
					appPrefs.setIs_play(true);
					Log.e("TAG", "img_play play : is_pay : "+appPrefs.getIs_play()+" is_paue : "+appPrefs.getIs_pause());
					
					img_pause.setImageResource(R.drawable.pause);
					img_play.setImageResource(R.drawable.whitepause);

				}

			}
			
			
			// Resets the time labels and shows the spinners before switching tracks. setSeekbar
			// later hides them and fills in the new duration.
			if(v==img_next)
			{
				loading_progress1.setVisibility(View.VISIBLE);
				loading_progress.setVisibility(View.VISIBLE);
				img_pause.setVisibility(View.GONE);
				img_play.setImageResource(R.drawable.whiteplay1);
				txt_total.setText("00:00");
				txt_starting.setText("00:00");
				
				playNext();
			}
			
			if(v==img_previous)
			{
				loading_progress1.setVisibility(View.VISIBLE);
				loading_progress.setVisibility(View.VISIBLE);
				img_pause.setVisibility(View.GONE);
				txt_total.setText("00:00");
				txt_starting.setText("00:00");
				img_play.setImageResource(R.drawable.whiteplay1);
				playPrev();
			}
			// The drawer is made visible before animating open. The drawer listeners then disable
			// the list until it closes.
			if(v==player_layout)
			{
				Log.e("TAG","player layout call");
				SlidingDrawer.setVisibility(View.VISIBLE);
				SlidingDrawer.animateOpen();
			}
			
			if(v==img_close)
			{
				SlidingDrawer.animateClose();
			}
			
			if(v==arrow_image || v == filter_lay)
			{
				// is_open true means the filter panel is currently hidden, so this tap shows it
				// and flips the flag.
				if(is_open)
				{
					filter_layout.setVisibility(View.VISIBLE);
					arrow_image.setImageResource(R.drawable.up);
					is_open=false;
				}else
				{
					filter_layout.setVisibility(View.GONE);
					arrow_image.setImageResource(R.drawable.down);
					is_open=true;
				}
			}
			
			if(v==btn_reset_filter)
			{
				// Set before the requests so the chained GetArtist response takes the reset
				// branch. Moving the spinners to position 0 sends nothing, because the listeners
				// ignore the placeholder.
				from_reset = true;
				if(Utils.isNetworkAvailable(getActivity()))
				{
					showProgressDialog();
					edt_search.setText("");
					cat_spinner.setSelection(0);
					album_spinner.setSelection(0);
					artist_spinner.setSelection(0);
					GetCategory();
				}else
				{
					Utils.ShowAlert(getString(R.string.no_network), getActivity());
				}
			}
			
			
			if(v==load_more)
			{
				if(Utils.isNetworkAvailable(getActivity()))
				{
					showProgressDialog();
					// The page number goes up before the fetch. songList is not cleared, so the
					// new page is appended and JsonParsing scrolls to its first row.
					AppController.page=AppController.page+1;
					lbl_search.setText("");
					GetDiscoverData();
				}else
				{
					Utils.ShowAlert(getString(R.string.no_network), getActivity());
				}
			}
			
			if(v==btn_filter)
			{
				if(Utils.isNetworkAvailable(getActivity()))
				{
					// A new filter starts from page 1 with an empty songList and an empty global
					// list, so JsonParsing rebuilds both from the first page.
					AppController.page=1;
					bottom_layout.setVisibility(View.GONE);
					song_list.setPadding(0, 0, 0, 0);
					lbl_search.setText("");
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
					
					songList=new ArrayList<MusicData>();
					adapter=new DiscoverAdapter(getActivity(),songList);
					song_list.setAdapter(adapter);
					filter_layout.setVisibility(View.GONE);
					arrow_image.setImageResource(R.drawable.down);
					is_open=true;
					AppController.Discover_songList_Global.clear();
					showProgressDialog();
					GetDiscoverData();
				}else
				{
					Utils.ShowAlert(getString(R.string.no_network), getActivity());
				}
			}
			
			if(v==btn_clear_selection)
			{
				for(int i=0;i<songList.size();i++)
				{
					songList.get(i).setIs_selected(false);
				}
				adapter.notifyDataSetChanged();
			}
			
			
			if(v==btn_addto_playlist)
			{
				String selected_Txt="";
				// Joins the IDs of the checked songs, each followed by a comma. For example, songs
				// 12 and 40 give "12,40,". An empty string means nothing was checked.
				for(int i=0;i<songList.size();i++)
				{
					if(songList.get(i).isIs_selected())
					{
						selected_Txt=selected_Txt+songList.get(i).getID()+",";
					}
				}
				
				
				Log.e("TAG","selected Txt "+selected_Txt);
				
				if(selected_Txt.length() == 0)
				{
					Utils.ShowAlert("Please select at least one song for add in playlist", getActivity());
				}else{
					// Tells onResume to clear the selection when this screen comes back from
					// AddToPlaylist.
					AppController.from_Add_playlist =1;
					Intent intent=new Intent(getActivity(),AddToPlaylist.class);
					intent.putExtra("selected_song", selected_Txt);
					startActivity(intent);	
				}
							
			}
		}

		/**
		 * Pausing and seeking are always reported as allowed. Buffer percentage and audio session
		 * id are reported as 0.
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

		/**
		 * Returns 0 unless the service is present, bound and playing. musicBound is set only by
		 * musicConnection.
		 */
		@Override
		public int getCurrentPosition() {
			if(musicSrv != null && musicBound && musicSrv.isPng())
			return musicSrv.getPosn();
			else return 0;
		}

		/**
		 * Same rules as getCurrentPosition: 0 unless the service is bound and playing.
		 */
		@Override
		public int getDuration() {
			if(musicSrv != null && musicBound && musicSrv.isPng())
			return musicSrv.getDur();
			else return 0;
		}

		@Override
		public boolean isPlaying() {
			if(musicSrv != null && musicBound)
			return musicSrv.isPng();
			return false;
		}

		/**
		 * Records the pause locally first, so playNext, playPrev and songPicked can clear it.
		 */
		@Override
		public void pause() {
			playbackPaused=true;
			musicSrv.pausePlayer();
		}

		/**
		 * The position is passed to musicSrv.seek unchanged. The seek bar listener in setLabel
		 * instead calls MusicService.player.seekTo with milliseconds.
		 */
		@Override
		public void seekTo(int pos) {
			Log.e("TAG","seek to is call "+pos);
			musicSrv.seek(pos);	
			
		}

		@Override
		public void start() {
			musicSrv.go();
		}
		
		
	

}
