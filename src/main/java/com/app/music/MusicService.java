/*
 * Plays song lists for the screens, mostly through static fields and methods. A screen binds,
 * hands over its list with setList, chooses a position and source screen with setSong, and then
 * calls playSong. playSong streams Const.HOST plus the song's filename and prepares
 * asynchronously; onPrepared starts playback. Each state change writes is_play and is_pause to
 * AppPrefs, calls the source fragment's static hooks chosen by from, and rebuilds the ongoing
 * notification. When a song completes, the next one starts, wrapping at the end of the list.
 */
package com.app.music;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.app.data.MusicData;
import com.app.fragments.DiscoverFragment;
import com.app.fragments.HomeFragment;
import com.app.fragments.PlaylistFragment;
import com.app.marenhoos.R;
import com.app.resource.AppPrefs;
import com.app.resource.Const;

import java.util.ArrayList;

/**
 * Plays the song lists of the screens: streams the picked song from the web service, tells the
 * screen that started it (from: 0 home, 1 playlist, 2 discover) and shows a notification whose
 * buttons broadcast to NotificationBroadcast.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
	private static final int NOTIFY_ID = 1;

	/**
	 * Static so that fragment hooks and notification broadcasts can drive playback without a
	 * binding. It is created in onCreate, so the static methods need the service to exist first.
	 */
	public static MediaPlayer player;
	public static int songPosn;
	public static int from;
	/**
	 * setList stores the caller's own list object rather than a copy, so later changes to that
	 * list change which song an index refers to.
	 */
	private static ArrayList<MusicData> songs = new ArrayList<MusicData>();
	/**
	 * Set in onCreate so that the static playSong has a context to pass to keepPrefs.
	 */
	private static MusicService service;
	private final IBinder musicBind = new MusicBinder();

	public class MusicBinder extends Binder {
		public MusicService getService() {
			return MusicService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		service = this;
		songPosn = 0;
		player = new MediaPlayer();
		// A partial wake lock keeps the CPU running while streaming with the screen off.
		player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return musicBind;
	}

	public void setList(ArrayList<MusicData> theSongs) {
		songs = theSongs;
	}

	public void setSong(int songIndex, int from) {
		songPosn = songIndex;
		MusicService.from = from;
	}

	public static void playSong() {
		// reset returns the player to idle, so a new data source can be set whatever state it was
		// in.
		player.reset();
		MusicData song = songs.get(songPosn);
		try {
			player.setDataSource(Const.HOST + song.getFilename());
		} catch (Exception e) {
			Log.e("MUSIC SERVICE", "Error setting data source", e);
			// If the source cannot be set, nothing is prepared and the prefs and screens are left
			// as they were.
			return;
		}
		// prepareAsync returns at once and playback begins in onPrepared. Until then the prefs say
		// neither playing nor paused, and the screen's label is updated.
		player.prepareAsync();
		keepPrefs(service, false, false);
		showLabel();
	}

	public static void playNext() {
		// With 5 songs, moving next from index 4 wraps to 0, and moving previous from 0 wraps to
		// 4.
		songPosn++;
		if (songPosn >= songs.size()) {
			songPosn = 0;
		}
		playSong();
	}

	public static void playPrev() {
		songPosn--;
		if (songPosn < 0) {
			songPosn = songs.size() - 1;
		}
		playSong();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		keepPrefs(this, true, false);
		showSeekbar();
		showNotification(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playNext();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.reset();
		// Returning false makes MediaPlayer also call onCompletion, which moves on to the next
		// song.
		return false;
	}

	public static void pauseControl(Context context) {
		player.pause();
		keepPrefs(context, false, true);
		showLabel();
		showNotification(context);
	}

	public static void playControl(Context context) {
		player.start();
		keepPrefs(context, true, false);
		showSeekbar();
		showNotification(context);
	}

	public static void CancelPlayer(Context context) {
		player.stop();
		keepPrefs(context, false, false);
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(NOTIFY_ID);
		// from 0 means home and 1 means playlist; any other value goes to discover.
		if (from == 0) {
			HomeFragment.HideBotton();
		} else if (from == 1) {
			PlaylistFragment.HideBotton();
		} else {
			DiscoverFragment.HideBotton();
		}
	}

	/** Keeps AppPrefs' is_play and is_pause in step with the player. */
	private static void keepPrefs(Context context, boolean play, boolean pause) {
		AppPrefs appPrefs = new AppPrefs(context);
		appPrefs.setIs_play(play);
		appPrefs.setIs_pause(pause);
	}

	/** Tells the source screen the song and the play or pause state. */
	private static void showLabel() {
		if (from == 0) {
			HomeFragment.setLabel(songPosn);
		} else if (from == 1) {
			PlaylistFragment.setLabel(songPosn);
		} else {
			DiscoverFragment.setLabel(songPosn);
		}
	}

	/** Tells the source screen the duration, and starts its elapsed time. */
	private static void showSeekbar() {
		if (from == 0) {
			HomeFragment.setSeekbar();
		} else if (from == 1) {
			PlaylistFragment.setSeekbar();
		} else {
			DiscoverFragment.setSeekbar();
		}
	}

	private static void showNotification(Context context) {
		MusicData song = songs.get(songPosn);
		RemoteViews small = new RemoteViews(context.getPackageName(),
				R.layout.custom_notification);
		RemoteViews big = new RemoteViews(context.getPackageName(),
				R.layout.big_notification);
		for (RemoteViews views : new RemoteViews[] { small, big }) {
			views.setTextViewText(R.id.textSongName, song.getTitle());
			views.setTextViewText(R.id.textAlbumName, song.getAlbum());
			// Only one of play and pause shows, chosen by whether the player is playing when the
			// notification is built. pauseControl builds it after pausing, so play shows.
			views.setViewVisibility(R.id.btnPause, player.isPlaying() ? View.VISIBLE : View.GONE);
			views.setViewVisibility(R.id.btnPlay, player.isPlaying() ? View.GONE : View.VISIBLE);
			views.setOnClickPendingIntent(R.id.btnPlay, broadcast(context, "com.app.music.play"));
			views.setOnClickPendingIntent(R.id.btnPause, broadcast(context, "com.app.music.pause"));
			views.setOnClickPendingIntent(R.id.btnNext, broadcast(context, "com.app.music.next"));
			views.setOnClickPendingIntent(R.id.btnDelete, broadcast(context, "com.app.music.delete"));
		}
		// Previous is wired only in the expanded layout.
		big.setOnClickPendingIntent(R.id.btnPrevious, broadcast(context, "com.app.music.previous"));
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_music).setContent(small)
				.setOngoing(true).build();
		// bigContentView supplies the expanded layout, and setOngoing keeps the notification from
		// being swiped away.
		notification.bigContentView = big;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(NOTIFY_ID, notification);
	}

	private static PendingIntent broadcast(Context context, String action) {
		// Every button uses request code 0. Their intents differ by action, so each gets its own
		// PendingIntent.
		return PendingIntent.getBroadcast(context, 0, new Intent(action),
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public int getPosn() {
		return player.getCurrentPosition();
	}

	/**
	 * Meaningful only once the player has been prepared.
	 */
	public int getDur() {
		return player.getDuration();
	}

	public boolean isPng() {
		return player.isPlaying();
	}

	public void pausePlayer() {
		pauseControl(this);
	}

	public void seek(int posn) {
		player.seekTo(posn);
	}

	public void go() {
		playControl(this);
	}
}
