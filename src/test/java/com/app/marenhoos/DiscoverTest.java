/*
 * Drives the Discover screen through Robolectric. Each test gets a fresh Device, a signed-in user
 * and the launched main screen switched to drawer row 2. The constructor waits until the first
 * page of ten songs is both in the shared Discover list and on screen. The tests then page with
 * the Load More footer, filter by text and category, reset the filter, play a song, mark songs
 * into playlists and try refused playlist names. Steps that depend on service answers poll the
 * main looper through Device.waitFor instead of asserting at once.
 */
package com.app.marenhoos;

import static com.app.marenhoos.Device.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.fragments.AddToPlaylist;
import com.app.fragments.CreatePlayList;
import com.app.fragments.DiscoverFragment;
import com.app.music.MusicService;
import com.app.resource.AppPrefs;
import com.gc.materialdesign.views.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * JUnit builds a new instance for each test method, so the constructor's sign in and launch run
 * again before every test.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
	private final Device device;
	private final Activity main;
	/**
	 * The Discover list; its footer, when present, is the Load More row, so its raw count includes
	 * that row.
	 */
	private final ListView songs;

	public DiscoverTest() throws Exception {
		device = new Device();
		device.signIn("mary", "mary@example.com", "Liturgy", "Arabic");
		// launch returns the screen the launcher starts, and the drawer click at position 2 then
		// swaps the content to Discover.
		main = device.launch();
		((ListView) main.findViewById(R.id.menu_drawer)).performItemClick(null, 2, 2);
		// A condition that never holds makes this a plain 100 ms run of the main looper, so the
		// fragment swap is done before song_list is looked up.
		device.waitFor(() -> false, 100);
		songs = (ListView) main.findViewById(R.id.song_list);
		// Both counts must reach ten, so every test starts from a fully loaded and displayed first
		// page.
		assertTrue(device.waitFor(() -> AppController.Discover_songList_Global.size() == 10
				&& shown() == 10, 5000));
	}

	/**
	 * Counts song rows only: ten songs plus a Load More footer give 11 - 1 = 10.
	 */
	private int shown() {
		return songs.getCount() - songs.getFooterViewsCount();
	}

	/**
	 * One footer means Load More is shown, since the list is given no other footer here.
	 */
	private boolean hasLoadMore() {
		return songs.getFooterViewsCount() == 1;
	}

	private String label() {
		return ((TextView) main.findViewById(R.id.lbl_search)).getText().toString();
	}

	/**
	 * One long run, because each step starts from the list and filter state the previous step
	 * left.
	 */
	@Test
	public void discoverPagesFiltersAndResets() throws Exception {
		assertEquals("Showing: All", label());
		for (int page = 2; page <= 3; page++) {
			ListView list = songs;
			// The last adapter row is the Load More footer; getView builds a fresh row for it and
			// tap clicks it. Pages grow the list 10, 20, then 25, and the short last page drops
			// the footer.
			device.tap(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list));
			int expected = page == 2 ? 20 : 25;
			assertTrue(device.waitFor(() -> shown() == expected, 5000));
		}
		assertFalse(hasLoadMore());

		Spinner categories = (Spinner) main.findViewById(R.id.cat_spinner);
		Spinner albums = (Spinner) main.findViewById(R.id.album_spinner);
		device.tap(main.findViewById(R.id.arrow_image));
		assertEquals(View.VISIBLE, main.findViewById(R.id.filter_layout).getVisibility());
		// The arrow shows the filter panel; its spinners fill from the service with 4 categories
		// and 7 albums.
		assertTrue(device.waitFor(() -> categories.getCount() == 4 && albums.getCount() == 7, 5000));
		// Choosing category 3 reloads the albums for it, down to 3 entries.
		categories.setSelection(3);
		assertTrue(device.waitFor(() -> albums.getCount() == 3, 5000));
		assertEquals("Gospel Studies", albums.getItemAtPosition(1));
		type(main, R.id.edt_search, "the");
		device.tap(main.findViewById(R.id.btn_filter));
		assertTrue(device.waitFor(() -> shown() == 5, 5000));
		// The label lists each active filter on its own line, each line ending in a newline.
		assertEquals("Search Text : the\nCategory : Sermons\n", label());
		assertFalse(hasLoadMore());

		type(main, R.id.edt_search, "zzz");
		device.tap(main.findViewById(R.id.btn_filter));
		// A search that matches nothing raises an alert and leaves the list empty.
		AlertDialog none = device.alert("No music to play...");
		device.tap(none.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(0, shown());

		// Ten songs hold "in": the next page is empty, and the ten stay once each.
		categories.setSelection(0);
		type(main, R.id.edt_search, "in");
		device.tap(main.findViewById(R.id.btn_filter));
		// Exactly ten matches fill a page, so Load More still shows after them.
		assertTrue(device.waitFor(() -> shown() == 10 && hasLoadMore(), 5000));
		device.tap(songs.getAdapter().getView(songs.getAdapter().getCount() - 1, null, songs));
		// Waits for a newer alert first; alert() alone would accept the earlier dialog, which
		// holds the same text.
		assertTrue(device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != none, 5000));
		device.alert("No music to play...");
		assertEquals(10, shown());
		assertEquals(10, AppController.Discover_songList_Global.size());

		// Kept so the reset can be seen to load a new categories adapter rather than reuse this
		// one.
		Object loaded = categories.getAdapter();
		device.tap(main.findViewById(R.id.btn_reset_filter));
		assertTrue(device.waitFor(() -> ((EditText) main.findViewById(R.id.edt_search)).length() == 0
				&& categories.getSelectedItemPosition() == 0 && categories.getAdapter() != loaded, 5000));
		assertEquals(4, categories.getCount());
	}

	@Test
	public void discoverSongsPlayAsOnHome() throws Exception {
		// MusicService.from records the list the playing song came from, and Discover gives 2.
		songs.performItemClick(songs.getChildAt(2), 2, 2);
		assertTrue(device.waitFor(() -> MusicService.player.isPlaying(), 2000));
		assertEquals(2, MusicService.from);
		assertEquals("Aripsalin", ((TextView) main.findViewById(R.id.txt_title)).getText().toString());

		// Opened again while it plays, the main screen shows Discover, where it plays.
		Activity again = device.start(new Intent(main, MainActivity.class));
		assertTrue(((android.support.v4.app.FragmentActivity) again).getSupportFragmentManager()
				.findFragmentById(R.id.content_frame) instanceof DiscoverFragment);
		assertEquals("Discover", ((TextView) again.findViewById(R.id.txt_header)).getText().toString());
		// It shows the songs kept from before, with one Load More below them.
		ListView list = (ListView) again.findViewById(R.id.song_list);
		// Waits until the latest dialog has closed before counting rows.
		assertTrue(device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals(10, list.getCount() - list.getFooterViewsCount());
		assertEquals(1, list.getFooterViewsCount());
	}

	/**
	 * Taps the row's own checkbox, not the row, so the song is marked rather than played.
	 */
	private void mark(int position) {
		device.tap(songs.getChildAt(position).findViewById(R.id.chk_select));
	}

	@Test
	public void markedSongsGoIntoAPlaylist() throws Exception {
		device.tap(main.findViewById(R.id.btn_addto_playlist));
		// With nothing marked, adding to a playlist is refused with an alert.
		device.tap(device.alert("Please select at least one song").getButton(AlertDialog.BUTTON_POSITIVE));

		mark(0);
		mark(1);
		assertTrue(((CheckBox) songs.getChildAt(1).findViewById(R.id.chk_select)).isChecked());
		device.tap(main.findViewById(R.id.btn_clear_selection));
		assertFalse(((CheckBox) songs.getChildAt(1).findViewById(R.id.chk_select)).isChecked());

		mark(0);
		mark(1);
		device.tap(main.findViewById(R.id.btn_addto_playlist));
		Activity add = device.next(2000);
		assertTrue(add instanceof AddToPlaylist);
		// The extra lists the marked songs' IDs, each followed by a comma: marking rows 0 and 1
		// gives "1,2,".
		assertEquals("1,2,", add.getIntent().getStringExtra("selected_song"));
		ListView playlists = (ListView) add.findViewById(R.id.playlist_list);
		assertTrue(device.waitFor(() -> playlists.getCount() == 1, 5000));
		assertEquals("Lent", playlists.getItemAtPosition(0));
		playlists.performItemClick(null, 0, 0);
		device.alert("2 song(s) added to Lent");
		// Reads the playlist back from the web service, so the add is checked where it is kept.
		assertTrue(Device.get("http://www.songsite.example/webservice/json_user_playlist.php"
				+ "?username=mary&playlist=Lent").contains("\"ID\":\"2\""));

		device.tap(add.findViewById(R.id.txt_create));
		Activity create = device.next(2000);
		assertTrue(create instanceof CreatePlayList);
		type(create, R.id.edt_email, "Feasts");
		device.tap(create.findViewById(R.id.dialogButtonOK));
		device.tap(device.alert("Playlist Feasts created successfully").getButton(AlertDialog.BUTTON_POSITIVE));
		// Once the creation is confirmed, the create screen closes itself.
		assertTrue(create.isFinishing());
		// resume replays pause and resume on the playlist screen, which reloads its list and now
		// shows 2.
		device.resume(add);
		assertTrue(device.waitFor(() -> playlists.getCount() == 2, 5000));

		device.resume(main);
		// Back on Discover, the marks are cleared after the songs were added.
		assertFalse(((CheckBox) songs.getChildAt(1).findViewById(R.id.chk_select)).isChecked());
	}

	@Test
	public void createPlaylistRefusals() throws Exception {
		Activity create = device.start(new Intent(main, CreatePlayList.class));
		device.tap(create.findViewById(R.id.dialogButtonOK));
		// An empty name is refused on the field itself, before any request.
		assertEquals("Enter playlist name", ((EditText) create.findViewById(R.id.edt_email)).getError());
		type(create, R.id.edt_email, "Lent");
		device.tap(create.findViewById(R.id.dialogButtonOK));
		// A name that already exists is refused by the service.
		device.alert("Playlist Lent already exists");
		assertEquals("mary", new AppPrefs(create).getUsername());
	}
}
