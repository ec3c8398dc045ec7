package com.app.marenhoos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.app.data.MusicData;
import com.app.resource.AppPrefs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import webservice.WebService;

/**
 * Does the device's part for the start class and the tests: the web service stand-in, the
 * launcher, the activities that the app starts, and the main looper's answers.
 */
public class Device {
	/**
	 * The test's application; the casts to AppController below need it to be one.
	 */
	public final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Static, so it outlives each Device: the next one finds the last test's queue here.
	 */
	private static AppController last;
	/**
	 * Only activities built by start are kept here, so resume on any other activity fails.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

	public Device() throws Exception {
		WebService.start();
		// A new process: the last one's requests no longer answer.
		if (last != null) {
			last.getRequestQueue().stop();
		}
		last = (AppController) app;
		// A new process: the screens' shared lists start empty.
		AppController.songList_Global = new ArrayList<MusicData>();
		AppController.Discover_songList_Global = new ArrayList<MusicData>();
		AppController.PlaylistsongList_Global = new ArrayList<MusicData>();
		AppController.from_home = 0;
		AppController.from_Add_playlist = 0;
		AppController.page = 1;
		// Each song plays for 200 seconds on Robolectric's MediaPlayer.
		ShadowMediaPlayer.setMediaInfoProvider(
				(DataSource source) -> new ShadowMediaPlayer.MediaInfo(200000, 0));
	}

	/** Stores a signed-in user as LoginActivity does. */
	public void signIn(String username, String email, String ucat, String language) {
		AppPrefs prefs = new AppPrefs(app);
		prefs.setUsername(username);
		prefs.setEmail(email);
		prefs.setUcat(ucat);
		prefs.setLanguage(language);
	}

	/** Runs the launcher activity and returns the screen that it starts. */
	public Activity launch() throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(launcher);
		// The launcher passes on to the next screen, and that screen is returned; it may take up
		// to 3 seconds to start.
		return next(3000);
	}

	/** Builds and shows the activity for intent. */
	public Activity start(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must name one.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		// setup takes the activity through create, start and resume, and makes it visible.
		Activity activity = controller.setup().get();
		controllers.put(activity, controller);
		return activity;
	}

	/** Brings the activity back to the front, as when the one above it closes. */
	public void resume(Activity activity) {
		controllers.get(activity).pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the app to start an activity, and shows it. */
	public Activity next(long millis) throws Exception {
		Intent[] started = new Intent[1];
		// The array carries the intent out of the lambda; each call takes the next started intent
		// off the queue.
		waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, millis);
		if (started[0] == null) {
			throw new AssertionError("no activity was started");
		}
		return start(started[0]);
	}

	/** Waits for an alert whose message holds text, and returns it. */
	public AlertDialog alert(String text) throws InterruptedException {
		// Only the latest alert counts: an older one with the text does not.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message(ShadowAlertDialog.getLatestAlertDialog()).contains(text), 5000);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		if (alert == null || !message(alert).contains(text)) {
			throw new AssertionError("no alert saying " + text + "; last: "
					+ (alert == null ? null : message(alert)));
		}
		return alert;
	}

	public static String message(AlertDialog alert) {
		return String.valueOf(shadowOf(alert).getMessage());
	}

	/** Draws a frame of the screen, as the display does (animations move on in frames). */
	public static Bitmap frame(Activity screen) {
		View root = screen.getWindow().getDecorView();
		// The decor view must have been laid out; a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Taps the view, as a person would. */
	public void tap(View view) {
		view.performClick();
		// Runs what the click posted, so callers can assert right after the tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The addresses of the requests that the app has queued and that are not answered yet. */
	public List<String> requests() {
		List<String> urls = new ArrayList<>();
		// A filter that cancels nothing sees each of them.
		((AppController) app).getRequestQueue().cancelAll(request -> {
			urls.add(request.getUrl());
			return false;
		});
		return urls;
	}

	/** Types text into the field with id on screen. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** What the web service answers to a GET of url. */
	public static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Runs the main looper until done holds or millis pass. */
	public boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
		// The deadline is in real time. Each round moves the device clock 20 ms and sleeps 20 ms,
		// so a 5000 ms wait gives at most about 250 rounds and about 5 s of device time.
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// The device's clock moves on with the time waited.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// Checked after idling, so the looper always runs at least once, even when millis is
			// 0.
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// The real sleep gives other threads, such as the web service's, time to answer.
			Thread.sleep(20);
		}
	}
}
