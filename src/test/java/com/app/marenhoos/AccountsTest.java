/*
 * Robolectric tests that drive the login, registration, forgot-password and logout screens through
 * Device calls. Those calls type into fields, tap views, wait for alerts and return the next
 * activity. Each test gets a new Device and a freshly launched login screen from the constructor,
 * because JUnit makes one instance per test method. The assertions pin the field errors, alert
 * texts and stored AppPrefs values that each screen must produce.
 */
package com.app.marenhoos;

import static com.app.marenhoos.Device.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resource.AppPrefs;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private final Device device;
	private final Activity login;

	/**
	 * The screen returned by launch is the login activity used by every test.
	 */
	public AccountsTest() throws Exception {
		device = new Device();
		login = device.launch();
	}

	private Activity signIn(String username, String password) throws Exception {
		type(login, R.id.edt_username, username);
		type(login, R.id.edt_password, password);
		// After the click, exactly one request must have been recorded, and it is the login
		// request.
		login.findViewById(R.id.btn_login).performClick();
		// The password goes over TLS only.
		assertEquals(List.of("https://songportal.example/webservice/login.php"), device.requests());
		// Waits up to 5000 for the next activity; callers check its type.
		return device.next(5000);
	}

	private static CharSequence error(Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getError();
	}

	@Test
	public void signInStoresTheUserAndShowsTheMainScreen() throws Exception {
		// The stored username, category and full name come from the sign-in. The main screen's
		// header fields must show the username and email.
		Activity main = signIn("john", "secret1");
		assertTrue(main instanceof MainActivity);
		AppPrefs prefs = new AppPrefs(main);
		assertEquals("john", prefs.getUsername());
		assertEquals("Hymns", prefs.getUcat());
		assertEquals("John Smith", prefs.getName());
		assertEquals("john", ((TextView) main.findViewById(R.id.txt_username)).getText().toString());
		assertEquals("john@example.com",
				((TextView) main.findViewById(R.id.txt_email)).getText().toString());
	}

	@Test
	public void signInRefusals() throws Exception {
		// Refusals follow the screen's checks in order: empty username, then empty password, then
		// a rejected password, then no network. Each step fills in only the field the previous
		// step complained about.
		device.tap(login.findViewById(R.id.btn_login));
		assertEquals(login.getString(R.string.username_req), error(login, R.id.edt_username));

		type(login, R.id.edt_username, "john");
		device.tap(login.findViewById(R.id.btn_login));
		assertEquals(login.getString(R.string.password_req), error(login, R.id.edt_password));

		type(login, R.id.edt_password, "wrong");
		device.tap(login.findViewById(R.id.btn_login));
		device.alert(login.getString(R.string.login_fail));
		// A rejected sign-in leaves the stored username empty.
		assertEquals("", new AppPrefs(login).getUsername());

		ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, Utils.isNetworkAvailable returns false, so the tap ends in the
		// no-network alert.
		shadowOf(cm).setActiveNetworkInfo(null);
		device.tap(login.findViewById(R.id.btn_login));
		device.alert(login.getString(R.string.no_network));
	}

	@Test
	public void signUpStoresTheUserWhoCanThenSignIn() throws Exception {
		device.tap(login.findViewById(R.id.btn_sighup));
		Activity register = device.next(2000);
		assertTrue(register instanceof RegisterActivity);
		type(register, R.id.edt_firstname, "Anna");
		type(register, R.id.edt_lastname, "Bishay");
		type(register, R.id.edt_username, "anna");
		type(register, R.id.edt_password, "pass4");
		type(register, R.id.edt_repassword, "pass4");
		type(register, R.id.edt_email, "anna@example.com");
		device.tap(register.findViewById(R.id.btn_signup));
		AlertDialog done = device.alert("Register sucessfully...");
		// Accepting the success alert must finish the register screen. The new account can then
		// sign in from login.
		device.tap(done.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(register.isFinishing());

		Activity main = signIn("anna", "pass4");
		assertEquals("anna@example.com", new AppPrefs(main).getEmail());
	}

	@Test
	public void signUpRefusals() throws Exception {
		device.tap(login.findViewById(R.id.btn_sighup));
		Activity register = device.next(2000);
		device.tap(register.findViewById(R.id.btn_signup));
		// The expected error is "Please" joined straight to the resource text, with no space
		// added.
		assertEquals("Please" + register.getString(R.string.enter_fname),
				error(register, R.id.edt_firstname));

		type(register, R.id.edt_firstname, "Other");
		type(register, R.id.edt_lastname, "John");
		type(register, R.id.edt_username, "john");
		type(register, R.id.edt_password, "pass5");
		type(register, R.id.edt_repassword, "pass6");
		type(register, R.id.edt_email, "not-an-email");
		device.tap(register.findViewById(R.id.btn_signup));
		// With both a password mismatch and a bad email, only the mismatch is reported at first.
		// The email error appears only once the passwords agree.
		assertEquals("Please" + register.getString(R.string.wrong_password),
				error(register, R.id.edt_repassword));

		type(register, R.id.edt_repassword, "pass5");
		device.tap(register.findViewById(R.id.btn_signup));
		assertEquals(register.getString(R.string.email_mismatch), error(register, R.id.edt_email));

		type(register, R.id.edt_email, "other@example.com");
		device.tap(register.findViewById(R.id.btn_signup));
		// The refusal comes as an alert, and the register screen stays open.
		device.alert("Username john is already taken");
		assertFalse(register.isFinishing());
	}

	@Test
	public void forgotPasswordSendsAKnownEmail() throws Exception {
		device.tap(login.findViewById(R.id.txt_forgotpassword));
		Activity forgot = device.next(2000);
		assertTrue(forgot instanceof ForgotPassword);

		type(forgot, R.id.edt_email, "mary@");
		device.tap(forgot.findViewById(R.id.dialogButtonOK));
		assertEquals(forgot.getString(R.string.email_mismatch), error(forgot, R.id.edt_email));

		type(forgot, R.id.edt_email, "nobody@example.com");
		device.tap(forgot.findViewById(R.id.dialogButtonOK));
		// An unknown address leaves the screen open after its alert; a known one closes it once
		// the success alert is accepted.
		device.tap(device.alert("This email is not registered").getButton(AlertDialog.BUTTON_POSITIVE));
		assertFalse(forgot.isFinishing());

		type(forgot, R.id.edt_email, "mary@example.com");
		device.tap(forgot.findViewById(R.id.dialogButtonOK));
		device.tap(device.alert("SUCCESSFULLY").getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(forgot.isFinishing());
	}

	@Test
	public void logoutClearsTheUserOnYesOnly() throws Exception {
		Activity main = signIn("john", "secret1");
		ListView songs = (ListView) main.findViewById(R.id.song_list);
		// The menu is only used after the song list has rows.
		device.waitFor(() -> songs.getCount() > 0, 5000);
		ListView menu = (ListView) main.findViewById(R.id.menu_drawer);

		// Row 5 of the drawer brings up the logout alert. The negative button must keep the user
		// stored and the main screen open.
		menu.performItemClick(null, 5, 5);
		device.tap(device.alert("logout").getButton(AlertDialog.BUTTON_NEGATIVE));
		assertEquals("john", new AppPrefs(main).getUsername());
		assertFalse(main.isFinishing());

		menu.performItemClick(null, 5, 5);
		// Confirming clears username and email, empties AppController.songList_Global and leads to
		// LoginActivity.
		device.tap(device.alert("logout").getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("", new AppPrefs(main).getUsername());
		assertEquals("", new AppPrefs(main).getEmail());
		assertTrue(AppController.songList_Global.isEmpty());
		assertTrue(device.next(1000) instanceof LoginActivity);
	}
}
