/*
 * Tests single app pieces outside the full app flow: the music database helper, MusicController
 * and ClickableSlidingDrawer. Each test builds what it needs directly on a bare Robolectric
 * Activity instead of launching the app. No Device is made, so no web service or shared lists are
 * involved.
 */
package com.app.marenhoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.customcontrols.ClickableSlidingDrawer;
import com.app.data.MusicData;
import com.app.databaseAdapter.DBhelper;
import com.app.fragments.HomeFragment;
import com.app.music.MusicController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PiecesTest {

	@Test
	public void storedMusicReadsBackWithItsFields() {
		DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
		// The two rows read back in insert order with each field as given.
		db.InsertMusic(new MusicData("7", "Golgotha", "Cantor Ibrahim", "/files/songs/7.wav",
				"Feast Hymns", "Hymns", "English", "/files/art/feast_hymns.png", false, false));
		db.InsertMusic(new MusicData("11", "Agios", "St Mark Deacons", "/files/songs/11.wav",
				"Holy Week", "Liturgy", "Arabic", "/files/art/holy_week.png", false, false));
		ArrayList<MusicData> music = db.GetMusic();
		assertEquals(2, music.size());
		MusicData first = music.get(0);
		assertEquals("7", first.getID());
		assertEquals("Golgotha", first.getTitle());
		assertEquals("Cantor Ibrahim", first.getArtist());
		assertEquals("/files/songs/7.wav", first.getFilename());
		assertEquals("Feast Hymns", first.getAlbum());
		assertEquals("Hymns", first.getCat_id());
		assertEquals("English", first.getLanguage());
		assertEquals("Arabic", music.get(1).getLanguage());
	}

	/**
	 * Searches the view and all of its children, depth first, for a TextView whose text equals
	 * text exactly.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void musicControllerShowsTheTitleAndStaysShown() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View anchor = new View(activity);
		activity.setContentView(anchor);
		MusicController controller = new MusicController(activity);
		// A HomeFragment serves as the controller's media player control.
		controller.setMediaPlayer(new HomeFragment());
		controller.setAnchorView(anchor);
		controller.setSongTitle("Golgotha");
		assertTrue(shows(controller, "Golgotha"));
		controller.show(0);
		// The controller stays showing even after hide.
		controller.hide();
		assertTrue(controller.isShowing());
	}

	/**
	 * Sends only an ACTION_DOWN; the result tells whether the drawer took the touch.
	 */
	private static boolean touch(ClickableSlidingDrawer drawer, float x, float y) {
		long now = SystemClock.uptimeMillis();
		return drawer.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void slidingDrawerConsumesTouchesOnItsButtonOnly() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		View handle = new View(activity);
		handle.setId(R.id.player_btn);
		View content = new View(activity);
		content.setId(R.id.contentLayout);
		// As a layout inflates it: the attributes, the children, then onFinishInflate.
		ClickableSlidingDrawer drawer = new ClickableSlidingDrawer(activity,
				Robolectric.buildAttributeSet()
						.addAttribute(android.R.attr.handle, "@+id/player_btn")
						.addAttribute(android.R.attr.content, "@+id/contentLayout").build()) {
			{
				// The initializer runs after the super constructor, so the attributes are read
				// first, then the children are added, then onFinishInflate finds the handle and
				// content by their ids.
				addView(handle);
				addView(content);
				onFinishInflate();
			}
		};
		activity.setContentView(drawer);
		View button = new View(activity);
		// The button covers x and y from 0 to 50, so x 25 is on it and x 200 is off it.
		button.layout(0, 0, 50, 50);
		drawer.setButton(button);

		// Closed, the drawer's handle sits at the bottom of the screen.
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// Closed, the handle row is at the bottom, so y is height - 25.
		assertTrue(touch(drawer, 25, height - 25));
		assertFalse(touch(drawer, 200, height - 25));
		drawer.open();
		assertTrue(drawer.isOpened());
		// Opened, the handle moves to the top, so the same button is hit at y 25.
		assertTrue(touch(drawer, 25, 25));
		assertFalse(touch(drawer, 200, 25));
	}
}
