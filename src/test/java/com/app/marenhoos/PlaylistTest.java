package com.app.marenhoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.music.MusicService;
import com.gc.materialdesign.views.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
	private final Device device = new Device();
	private Activity main;
	private ListView songs, playlists;

	public PlaylistTest() throws Exception {
	}

	private void open(String username, String email) throws Exception {
		device.signIn(username, email, "Hymns", "English");
		main = device.launch();
		((ListView) main.findViewById(R.id.menu_drawer)).performItemClick(null, 1, 1);
		device.waitFor(() -> false, 100);
		songs = (ListView) main.findViewById(R.id.song_list);
		playlists = (ListView) main.findViewById(R.id.play_list);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String title(int row) {
		return ((TextView) songs.getChildAt(row).findViewById(R.id.song_title)).getText().toString();
	}

	private void mark(int row) {
		device.tap(songs.getChildAt(row).findViewById(R.id.chk_select));
	}

	@Test
	public void playlistsShowTheirSongsWhichPlay() throws Exception {
		open("john", "john@example.com");
		assertTrue(device.waitFor(() -> songs.getCount() == 3, 5000));
		assertEquals("Morning", text(R.id.txt_playlistname));
		assertEquals("Tenen Thenou", title(0));
		assertEquals(2, playlists.getCount());

		device.tap(main.findViewById(R.id.playlist_lay));
		assertEquals(View.VISIBLE, playlists.getVisibility());
		device.tap(main.findViewById(R.id.playlist_lay));
		assertEquals(View.GONE, playlists.getVisibility());

		device.tap(main.findViewById(R.id.playlist_lay));
		playlists.performItemClick(null, 1, 1);
		assertEquals(View.GONE, playlists.getVisibility());
		assertTrue(device.waitFor(() -> songs.getCount() == 2, 5000));
		assertEquals("Evening", text(R.id.txt_playlistname));
		assertEquals("The Lords Prayer", title(0));

		songs.performItemClick(songs.getChildAt(1), 1, 1);
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		assertEquals(1, MusicService.from);
		assertEquals("On Prayer", text(R.id.txt_title));
		assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_layout).getVisibility());
	}

	@Test
	public void userWithoutPlaylistsIsTold() throws Exception {
		open("peter", "peter@example.com");
		device.alert("You have no playlist yet");
	}

	@Test
	public void markedSongsAndPlaylistsAreDeleted() throws Exception {
		open("paul", "paul@example.com");
		assertTrue(device.waitFor(() -> songs.getCount() == 3, 5000));
		assertEquals("Sunday", text(R.id.txt_playlistname));

		device.tap(main.findViewById(R.id.btn_deletefrom_playlist));
		device.tap(device.alert("Please select at least one song").getButton(AlertDialog.BUTTON_POSITIVE));
		mark(0);
		device.tap(main.findViewById(R.id.btn_clear_selection));
		assertFalse(((CheckBox) songs.getChildAt(0).findViewById(R.id.chk_select)).isChecked());

		mark(0);
		mark(1);
		device.tap(main.findViewById(R.id.btn_deletefrom_playlist));
		assertTrue(device.waitFor(() -> songs.getCount() == 1, 5000));
		assertEquals("Aripsalin", title(0));
		String sunday = Device.get("http://www.songsite.example"
				+ "/webservice/json_user_playlist.php?username=paul&playlist=Sunday");
		assertTrue(sunday.startsWith("{\"userplaylist\":[{\"ID\":\"3\",") && !sunday.contains("},{"));

		device.tap(main.findViewById(R.id.playlist_lay));
		playlists.getOnItemLongClickListener().onItemLongClick(playlists, null, 0, 0);
		device.tap(device.alert("delete Sunday playlist").getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals(3, playlists.getCount());
		// A long press on another row deletes that playlist, not the one shown.
		playlists.getOnItemLongClickListener().onItemLongClick(playlists, null, 2, 2);
		device.tap(device.alert("delete Psalms playlist").getButton(AlertDialog.BUTTON_POSITIVE));
		// The loading dialog goes once the shown playlist's songs are in.
		assertTrue(device.waitFor(() -> playlists.getCount() == 2
				&& !ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals("Sunday", text(R.id.txt_playlistname));
		playlists.getOnItemLongClickListener().onItemLongClick(playlists, null, 0, 0);
		device.tap(device.alert("delete Sunday playlist").getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(device.waitFor(() -> playlists.getCount() == 1 && songs.getCount() == 1, 5000));
		assertEquals("Weekday", text(R.id.txt_playlistname));
		assertEquals("Amen Alleluia", title(0));
		assertEquals("{\"userplaylist\":[{\"playlist_name\":\"Weekday\"}]}",
				Device.get("http://www.songsite.example/webservice/json_user_playlist.php?username=paul"));
	}
}
