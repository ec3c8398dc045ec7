/*
 * Drives the main screen's drawer and the screens it leads to: profile, profile editing, password
 * change, avatar gallery, About Us and Contact Us. Each test builds a Device, stores a signed-in
 * user through main() and launches the app. Fragment screens are found through the content_frame
 * container, while activities the app starts are picked up with Device.next. Changes the web
 * service keeps are checked by clearing the stored copy and letting a later sign in or profile
 * load bring them back.
 */
package com.app.marenhoos;

import static com.app.marenhoos.Device.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.customcontrols.CircleImageView;
import com.app.fragments.AboutUsFragment;
import com.app.fragments.ContactUsFragment;
import com.app.fragments.DiscoverFragment;
import com.app.fragments.EditProfileActivity;
import com.app.fragments.GalleryActivity;
import com.app.fragments.HomeFragment;
import com.app.fragments.PlaylistFragment;
import com.app.fragments.ProfileFragment;
import com.app.resource.AppPrefs;
import com.app.resource.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * JUnit builds a new instance per test, so each test starts with a fresh Device.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Device device;

	public MainScreenTest() throws Exception {
		device = new Device();
	}

	/**
	 * signIn must run before launch, so the stored user is already in place when the launcher
	 * activity starts.
	 */
	private FragmentActivity main(String username, String email, String ucat, String language)
			throws Exception {
		device.signIn(username, email, ucat, language);
		return (FragmentActivity) device.launch();
	}

	/**
	 * The fragment now shown in the main screen's content area.
	 */
	private static Fragment content(FragmentActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void drawerRowsShowTheirScreens() throws Exception {
		FragmentActivity main = main("john", "john@example.com", "Hymns", "English");
		device.tap(main.findViewById(R.id.menu_icon));
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// Device.frame draws the window on every poll, which moves the drawer's opening animation
		// on until isDrawerOpen holds.
		assertTrue(device.waitFor(() -> Device.frame(main) != null && drawer.isDrawerOpen(Gravity.LEFT), 2000));

		ListView menu = (ListView) main.findViewById(R.id.menu_drawer);
		// Waits for the menu's six rows to be laid out; the result is not asserted.
		device.waitFor(() -> menu.getChildCount() == 6, 1000);
		View row = menu.getChildAt(2);
		assertEquals("Discover", ((TextView) row.findViewById(R.id.txt_menu)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.menu_image)).getDrawable());

		// The two arrays pair up by index with the drawer rows, from row 0 to row 4.
		Class<?>[] screens = { HomeFragment.class, PlaylistFragment.class, DiscoverFragment.class,
				AboutUsFragment.class, ContactUsFragment.class };
		String[] titles = { "Home", "Playlist", "Discover", "About Us", "Contact Us" };
		// Goes from the last row to the first, so every click changes the screen and the loop ends
		// on Home.
		for (int i = screens.length - 1; i >= 0; i--) {
			// performItemClick takes the row view, its position and its id; position and id are
			// the same here.
			menu.performItemClick(menu.getChildAt(i), i, i);
			device.waitFor(() -> false, 100);
			assertTrue(screens[i].isInstance(content(main)));
			assertEquals(titles[i], text(main, R.id.txt_header));
		}

		device.tap(main.findViewById(R.id.profile_layout));
		assertTrue(content(main) instanceof ProfileFragment);
		// The profile screen shows the edit icon in the header.
		assertEquals(View.VISIBLE, main.findViewById(R.id.edit_icon).getVisibility());
		// The first back press returns to Home.
		main.onBackPressed();
		device.waitFor(() -> false, 100);
		assertTrue(content(main) instanceof HomeFragment);
		main.onBackPressed();
		// A second back press on Home asks to quit through an alert.
		device.alert("quit");
	}

	@Test
	public void profileShowsTheServiceProfile() throws Exception {
		FragmentActivity main = main("john", "john@example.com", "Hymns", "English");
		device.tap(main.findViewById(R.id.profile_layout));
		// The profile fields fill once the service answers; the date stays empty until then.
		assertTrue(device.waitFor(() -> text(main, R.id.txt_createddate).length() > 0, 5000));
		assertEquals("Member Since: Mar 14,2015", text(main, R.id.txt_createddate));
		assertEquals("John Smith", text(main, R.id.txt_name));
		// The song type line ends with the user's category in double quotes.
		assertTrue(text(main, R.id.txt_songtype).endsWith("\"Hymns\""));
		CircleImageView avatar = (CircleImageView) content(main).getView()
				.findViewById(R.id.img_profile);
		// The avatar counts as loaded once its drawable is a BitmapDrawable.
		assertTrue(device.waitFor(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable, 5000));
	}

	/**
	 * Opens the profile, taps the edit icon and returns the profile editing screen.
	 */
	private Activity editProfile(String username, String email, String ucat, String language)
			throws Exception {
		FragmentActivity main = main(username, email, ucat, language);
		device.tap(main.findViewById(R.id.profile_layout));
		device.tap(main.findViewById(R.id.edit_icon));
		Activity edit = device.next(2000);
		assertTrue(edit instanceof EditProfileActivity);
		return edit;
	}

	@Test
	public void editProfileStoresCategoryAndLanguage() throws Exception {
		Activity edit = editProfile("mary", "mary@example.com", "Liturgy", "Arabic");
		Spinner categories = (Spinner) edit.findViewById(R.id.cat_spinner);
		Spinner languages = (Spinner) edit.findViewById(R.id.langunage_spinner);
		// The category spinner fills from the service; the stored category and language are then
		// selected.
		assertTrue(device.waitFor(() -> categories.getCount() == 4, 5000));
		assertEquals("Liturgy", categories.getSelectedItem());
		assertEquals("Arabic", languages.getSelectedItem());

		categories.setSelection(0);
		device.tap(edit.findViewById(R.id.txt_done));
		// Category position 0 is refused when saving.
		device.tap(device.alert("Please select category...").getButton(AlertDialog.BUTTON_POSITIVE));

		// Category 3 is Sermons and language 2 is English, as the stored values below show.
		categories.setSelection(3);
		languages.setSelection(2);
		device.tap(edit.findViewById(R.id.txt_done));
		device.tap(device.alert("Profile updated sucessfully...").getButton(AlertDialog.BUTTON_POSITIVE));
		// A saved profile closes the edit screen.
		assertTrue(edit.isFinishing());
		AppPrefs prefs = new AppPrefs(edit);
		assertEquals("Sermons", prefs.getUcat());
		assertEquals("English", prefs.getLanguage());

		// The service keeps them: a new sign in gets them back.
		device.start(new Intent(edit, LoginActivity.class));
		// Clears the stored category, so the value checked below can only come back from the
		// service.
		prefs.setUcat("");
		Activity login = device.start(new Intent(edit, LoginActivity.class));
		type(login, R.id.edt_username, "mary");
		type(login, R.id.edt_password, "secret2");
		device.tap(login.findViewById(R.id.btn_login));
		// next waits for the screen after a signed-in login; by then the sign in has stored the
		// category and language the service returned.
		device.next(5000);
		assertEquals("Sermons", prefs.getUcat());
		assertEquals("English", prefs.getLanguage());
	}

	@Test
	public void changePasswordChecksThenChangesIt() throws Exception {
		Activity edit = editProfile("peter", "peter@example.com", "Sermons", "All");
		// With all fields empty, the old password is checked first.
		device.tap(edit.findViewById(R.id.btn_change_password));
		assertEquals("Please enter old password...",
				((EditText) edit.findViewById(R.id.edt_old_password)).getError());

		type(edit, R.id.edt_old_password, "wrong");
		type(edit, R.id.edt_new_password, "newpass");
		type(edit, R.id.edt_reenter_password, "other");
		device.tap(edit.findViewById(R.id.btn_change_password));
		// New and re-entered passwords are compared before any request goes out.
		assertEquals("New password mismatch...",
				((EditText) edit.findViewById(R.id.edt_new_password)).getError());

		type(edit, R.id.edt_reenter_password, "newpass");
		device.tap(edit.findViewById(R.id.btn_change_password));
		// A wrong old password gets as far as the service and is refused there.
		device.tap(device.alert("Old password is wrong").getButton(AlertDialog.BUTTON_POSITIVE));

		type(edit, R.id.edt_old_password, "secret3");
		// performClick without idling leaves the request queued, so requests() still sees its
		// address.
		edit.findViewById(R.id.btn_change_password).performClick();
		assertTrue(device.requests().contains(
				"https://www.audio-portal.example/webservice/json_change_pass.php"));
		// alert() runs the main looper until the answer shows.
		device.alert("Password changed successfully");

		Activity login = device.start(new Intent(edit, LoginActivity.class));
		type(login, R.id.edt_username, "peter");
		type(login, R.id.edt_password, "newpass");
		device.tap(login.findViewById(R.id.btn_login));
		// The new password now signs in, so the service stored it.
		assertTrue(device.next(5000) instanceof MainActivity);
	}

	@Test
	public void galleryPickSavesTheAvatar() throws Exception {
		Activity edit = editProfile("john", "john@example.com", "Hymns", "English");
		device.tap(edit.findViewById(R.id.btn_change));
		Activity gallery = device.next(2000);
		assertTrue(gallery instanceof GalleryActivity);
		GridView grid = (GridView) gallery.findViewById(R.id.grid);
		// The grid holds one cell for each entry of Const.IMGURLS.
		assertEquals(Const.IMGURLS.length, grid.getCount());
		View first = grid.getChildAt(0);
		// A cell's progress view hides once its image has loaded.
		assertTrue(device.waitFor(() -> first.findViewById(R.id.progress).getVisibility() == View.GONE, 5000));

		grid.performItemClick(grid.getChildAt(4), 4, 4);
		// Picking cell 4 stores its address as the avatar.
		assertTrue(device.waitFor(() -> Const.IMGURLS[4].equals(new AppPrefs(gallery).getImageurl()), 5000));
		// Lets the grid redraw, so the selected marks below show the new choice.
		device.waitFor(() -> false, 200);
		assertEquals(View.VISIBLE, grid.getChildAt(4).findViewById(R.id.selected_txt).getVisibility());
		assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.selected_txt).getVisibility());

		// The service keeps it: the profile gives it back.
		new AppPrefs(gallery).setImageurl("");
		// Clears the stored avatar, then opens the profile from a new main screen; the profile
		// load stores it back from the service.
		device.tap(device.start(new Intent(gallery, MainActivity.class)).findViewById(R.id.profile_layout));
		assertTrue(device.waitFor(() -> Const.IMGURLS[4].equals(new AppPrefs(gallery).getImageurl()), 5000));
	}

	@Test
	public void aboutUsLinkOpensTheBrowser() throws Exception {
		FragmentActivity main = main("john", "john@example.com", "Hymns", "English");
		((ListView) main.findViewById(R.id.menu_drawer)).performItemClick(null, 3, 3);
		device.waitFor(() -> false, 100);
		assertTrue(text(main, R.id.txt_content).startsWith("About Us"));
		device.tap(main.findViewById(R.id.txt_link));
		// getNextStartedActivity returns the intent the tap started, without starting it.
		Intent browser = shadowOf(device.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The browser opens exactly the address that the link shows.
		assertEquals(text(main, R.id.txt_link), browser.getDataString());
	}

	@Test
	public void contactUsChecksThenSends() throws Exception {
		FragmentActivity main = main("john", "john@example.com", "Hymns", "English");
		((ListView) main.findViewById(R.id.menu_drawer)).performItemClick(null, 4, 4);
		device.waitFor(() -> false, 100);
		// Name, then message, are checked in turn before sending.
		device.tap(main.findViewById(R.id.btn_add));
		assertEquals("Please enter full name...",
				((EditText) main.findViewById(R.id.edt_name)).getError());
		type(main, R.id.edt_name, "John Smith");
		device.tap(main.findViewById(R.id.btn_add));
		assertEquals("Please enter message...",
				((EditText) main.findViewById(R.id.edt_message)).getError());
		type(main, R.id.edt_message, "Please add more hymns.");
		device.tap(main.findViewById(R.id.btn_add));
		device.alert("Message send sucessfully...");
	}
}
