package com.app.marenhoos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherWithoutStoredUserShowsSignIn() throws Exception {
		Activity screen = new Device().launch();
		assertTrue(screen instanceof LoginActivity);
	}

	@Test
	public void launcherWithStoredUserShowsHome() throws Exception {
		Device device = new Device();
		device.signIn("john", "john@example.com", "Hymns", "English");
		Activity screen = device.launch();
		assertTrue(screen instanceof MainActivity);
		assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
				.findFragmentById(R.id.content_frame) instanceof HomeFragment);
		assertEquals("Home", ((TextView) screen.findViewById(R.id.txt_header)).getText().toString());
		ListView songs = (ListView) screen.findViewById(R.id.song_list);
		assertTrue(device.waitFor(() -> songs.getCount() == 8, 5000));
	}
}
