/*
 * Drives playback from the Home list: the signed-in category's songs, pull to refresh, the player
 * bar and sliding player, and the notification buttons. Each test gets a fresh Device, whose
 * MediaPlayer reports a length of 200 seconds for each song. playing() signs in with the Hymns
 * category, waits for its eight songs, taps one and waits for MusicService.player to play.
 * Gestures are built from MotionEvents, and notification buttons are reached by inflating the
 * notification's big view.
 */
package com.app.marenhoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.app.data.MusicData;
import com.app.music.MusicService;
import com.app.resource.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	private final Device device;

	public PlaybackTest() throws Exception {
		device = new Device();
	}

	/**
	 * The category picks which songs Home lists.
	 */
	private Activity home(String ucat) throws Exception {
		device.signIn("john", "john@example.com", ucat, "English");
		return device.launch();
	}

	/**
	 * Taps the row at position and returns the main screen once the song plays.
	 */
	private Activity playing(int position) throws Exception {
		Activity main = home("Hymns");
		ListView songs = (ListView) main.findViewById(R.id.song_list);
		assertTrue(device.waitFor(() -> songs.getCount() == 8, 5000));
		songs.performItemClick(songs.getChildAt(position), position, position);
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		return main;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Drags from (x, y) by dy, as a finger does. */
	private void drag(View view, float x, float y, float dy) throws InterruptedException {
		// Ten MOVE events, 10 ms apart, each a tenth of dy: with dy 300 the finger moves 30 px per
		// step and ends at y + 300, released at 120 ms.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE,
					x, y + dy * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
		// Runs the looper 100 ms so the gesture's effects start before the caller checks.
		device.waitFor(() -> false, 100);
	}

	@Test
	public void homeListsTheCategorySongsByTitleAndRefreshes() throws Exception {
		Activity main = home("Hymns");
		ListView songs = (ListView) main.findViewById(R.id.song_list);
		assertTrue(device.waitFor(() -> songs.getCount() == 8, 5000));
		List<String> titles = new ArrayList<>();
		for (MusicData song : AppController.songList_Global) {
			titles.add(song.getTitle());
		}
		// Home lists the category's songs sorted by title.
		assertEquals(List.of("Amen Alleluia", "Aripsalin", "Epouro", "Golgotha", "Pek Ethronos",
				"Tai Shouri", "Ten Ouosht", "Tenen Thenou"), titles);
		assertEquals("Amen Alleluia", ((TextView) songs.getChildAt(0).findViewById(R.id.song_title))
				.getText().toString());
		// Home hides the mark checkboxes.
		assertEquals(View.GONE, songs.getChildAt(0).findViewById(R.id.chk_select).getVisibility());

		// Kept to see the refresh replace the list object, not only refill it.
		List<MusicData> loaded = AppController.songList_Global;
		// Pulling down 300 px from near the top starts the refresh.
		drag(main.findViewById(R.id.swipeContainer), 100, 20, 300);
		assertTrue(device.waitFor(() -> AppController.songList_Global != loaded, 5000));
		assertEquals(8, AppController.songList_Global.size());
	}

	@Test
	public void homeWithoutSongsSaysSo() throws Exception {
		// A category with no songs raises the empty alert at once.
		Activity main = home("Nothing");
		AlertDialog none = device.alert("No music to play...");

		// A pull to refresh that finds nothing says so again and stops refreshing.
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeContainer);
		drag(swipe, 100, 20, 300);
		// Waits for a second alert, since the first one holds the same text.
		assertTrue(device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != none, 5000));
		assertFalse(swipe.isRefreshing());
	}

	@Test
	public void playerBarPlaysPausesSkipsAndGoesOnAtTheEnd() throws Exception {
		Activity main = playing(1);
		AppPrefs prefs = new AppPrefs(main);
		ListView songs = (ListView) main.findViewById(R.id.song_list);
		// The playing song's title shows in green.
		assertEquals(Color.GREEN, ((TextView) songs.getChildAt(1).findViewById(R.id.song_title))
				.getCurrentTextColor());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
		assertEquals("Aripsalin", text(main, R.id.txt_title));
		assertEquals("David Choir", text(main, R.id.txt_detail));
		// 200000 ms is 200 s, which shows as 3 min 20 s, "03:20".
		assertEquals("03:20", text(main, R.id.txt_total));
		assertTrue(prefs.getIs_play());
		// waitFor moves the device clock, so the elapsed time reaches 00:02.
		assertTrue(device.waitFor(() -> text(main, R.id.txt_starting).equals("00:02"), 5000));

		device.tap(main.findViewById(R.id.img_pause));
		assertFalse(MusicService.player.isPlaying());
		assertTrue(prefs.getIs_pause());
		device.tap(main.findViewById(R.id.img_play));
		assertTrue(MusicService.player.isPlaying());
		assertFalse(prefs.getIs_pause());

		// Next from position 1 plays position 2, Epouro.
		device.tap(main.findViewById(R.id.img_next));
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		assertEquals("Epouro", text(main, R.id.txt_title));
		// Three steps back from position 2 give 1, 0, then wrap round to 7, the last of the eight.
		device.tap(main.findViewById(R.id.img_previous));
		device.tap(main.findViewById(R.id.img_previous));
		device.tap(main.findViewById(R.id.img_previous));
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		assertEquals("Tenen Thenou", text(main, R.id.txt_title));

		// The seek bar works in seconds; at the end the first song plays, wrapping round.
		SeekBar seek = (SeekBar) main.findViewById(R.id.seekBar1);
		// Opens the sliding player, which holds the seek bar.
		device.tap(main.findViewById(R.id.player_layout));
		SlidingDrawer drawer = (SlidingDrawer) main.findViewById(R.id.SlidingDrawer);
		assertTrue(device.waitFor(() -> Device.frame(main) != null && drawer.isOpened(), 2000));
		long now = SystemClock.uptimeMillis();
		// The last pixel inside the right padding, at mid height, so the seek lands at the end of
		// the song.
		float end = seek.getWidth() - seek.getPaddingRight() - 1, y = seek.getHeight() / 2f;
		seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, end, y, 0));
		seek.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, end, y, 0));
		// The bar counts seconds up to 200, so a seek to the end gives at least 198.
		assertTrue(seek.getProgress() >= 198);
		// When the last song ends, playback wraps round to position 0.
		assertTrue(device.waitFor(() -> text(main, R.id.txt_title).equals("Amen Alleluia"), 5000));
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		device.tap(main.findViewById(R.id.img_close));
		assertTrue(device.waitFor(() -> Device.frame(main) != null && !drawer.isOpened(), 2000));

		// Opened again while a song plays, the main screen shows the player bar with it.
		Activity again = device.start(new Intent(main, MainActivity.class));
		assertEquals(View.VISIBLE, again.findViewById(R.id.bottom_layout).getVisibility());
		assertEquals("Amen Alleluia", text(again, R.id.txt_title));
	}

	/**
	 * Inflates the first notification's big view anew on each call, so the buttons reflect its
	 * latest state and clicking them fires their intents.
	 */
	private View notificationButton(Activity main, int id) {
		NotificationManager nm = (NotificationManager) main.getSystemService(
				Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		ViewGroup shown = new FrameLayout(main);
		shown.addView(notification.bigContentView.apply(main, shown));
		return shown.findViewById(id);
	}

	@Test
	public void notificationButtonsControlThePlayer() throws Exception {
		Activity main = playing(0);
		// While a song plays, only Pause shows, not Play.
		assertEquals(View.GONE, notificationButton(main, R.id.btnPlay).getVisibility());
		device.tap(notificationButton(main, R.id.btnPause));
		assertFalse(MusicService.player.isPlaying());
		assertTrue(new AppPrefs(main).getIs_pause());

		device.tap(notificationButton(main, R.id.btnPlay));
		assertTrue(MusicService.player.isPlaying());

		// Next from position 0 plays 1, and Previous brings back 0.
		device.tap(notificationButton(main, R.id.btnNext));
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		assertEquals("Aripsalin", text(main, R.id.txt_title));
		device.tap(notificationButton(main, R.id.btnPrevious));
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		assertEquals("Amen Alleluia", text(main, R.id.txt_title));

		// Delete stops playback, removes the notification and hides the player bar.
		device.tap(notificationButton(main, R.id.btnDelete));
		assertFalse(MusicService.player.isPlaying());
		NotificationManager nm = (NotificationManager) main.getSystemService(
				Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals(View.GONE, main.findViewById(R.id.bottom_layout).getVisibility());
	}
}
