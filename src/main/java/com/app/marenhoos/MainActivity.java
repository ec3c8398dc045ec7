/*
 * Runs the app's main screen: a side drawer listing menu_data, a header bar, a profile block
 * filled from AppPrefs, and a content_frame whose fragment is swapped by menu taps, the profile
 * block and the back key. onCreate must measure the screen and build the menu list before setview,
 * because paddings, row icon sizes and header titles are read from them. The first fragment
 * depends on whether MusicService holds a player and on the stored play flag and source.
 * AppController.from_home is shared state: when it is 1, the next back press asks to quit instead
 * of returning to Home.
 */
package com.app.marenhoos;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.customcontrols.CircleImageView;
import com.app.data.MenuData;
import com.app.fragments.AboutUsFragment;
import com.app.fragments.ContactUsFragment;
import com.app.fragments.DiscoverFragment;
import com.app.fragments.EditProfileActivity;
import com.app.fragments.HomeFragment;
import com.app.fragments.PlaylistFragment;
import com.app.fragments.ProfileFragment;
import com.app.music.MusicService;
import com.app.resource.AppPrefs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class MainActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	TextView txt_header, txt_username, txt_email;
	ListView dList;
	ImageView menu_icon, edit_icon;
	CircleImageView img_profile;
	LinearLayout header_layout, profile_layout;
	DrawerLayout dLayout;
	Display display;
	/**
	 * Pixel sizes: width and height of the default display, and the padding and icon sizes that
	 * countPadding derives from them as percentages.
	 */
	int width, height, w70, w30, w15, w10, h15, h10;
	MenuAdapter adapter;
	/**
	 * Drawer entries in a fixed order, 0 Home, 1 Playlist, 2 Discover, 3 About, 4 Contact, 5
	 * Logout; setview, onItemClick and onBackPressed address rows by these indexes.
	 */
	ArrayList<MenuData> menu_data = new ArrayList<MenuData>();
	Typeface custom_font;
	AppPrefs appPrefs;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// Order matters: countPadding needs width and height, and setview needs menu_data,
		// custom_font, appPrefs and options to be ready.
		getScreenDimension();
		countPadding();
		addMenuOption();

		custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/Verdana.ttf");

		appPrefs = new AppPrefs(MainActivity.this);

		// A missing or empty image URI shows no_image, and loaded images are kept in memory and
		// disk caches.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.no_image)
				.showImageForEmptyUri(R.drawable.no_image).cacheInMemory()
				.cacheOnDisc().build();

		// Both caches are emptied before setview requests the profile picture, so the picture is
		// fetched again instead of being served from an earlier cached copy.
		imageLoader.clearDiscCache();
		imageLoader.clearMemoryCache();

		setview();
	}

	public void addMenuOption() {
		menu_data.add(new MenuData(getString(R.string.home), R.drawable.home));
		menu_data.add(new MenuData(getString(R.string.playlist),
				R.drawable.playlist));
		menu_data.add(new MenuData(getString(R.string.discover),
				R.drawable.discover));
		menu_data.add(new MenuData(getString(R.string.aboutus), R.drawable.about));
		menu_data.add(new MenuData(getString(R.string.contactus),
				R.drawable.contact));
		menu_data.add(new MenuData(getString(R.string.logout), R.drawable.logout));

	}

	@SuppressLint("NewApi")
	public void setview() {
		txt_header = (TextView) findViewById(R.id.txt_header);
		txt_username = (TextView) findViewById(R.id.txt_username);
		txt_email = (TextView) findViewById(R.id.txt_email);
		menu_icon = (ImageView) findViewById(R.id.menu_icon);
		edit_icon = (ImageView) findViewById(R.id.edit_icon);
		img_profile = (CircleImageView) findViewById(R.id.img_profile);
		img_profile.setBorderWidth(2);
		img_profile.setBorderColor(Color.WHITE);
		header_layout = (LinearLayout) findViewById(R.id.header_layout);
		profile_layout = (LinearLayout) findViewById(R.id.profile_layout);
		dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		dList = (ListView) findViewById(R.id.menu_drawer);
		// The adapter receives the screen width so it can size the row icons.
		adapter = new MenuAdapter(this, menu_data, width);
		dList.setAdapter(adapter);

		menu_icon.setOnClickListener(this);
		edit_icon.setOnClickListener(this);
		dList.setOnItemClickListener(this);

		profile_layout.setOnClickListener(this);
		// Sizes scale with the screen through the countPadding values, and the icons stay square
		// because width and height use the same value.
		profile_layout.setPadding(w15, h15, w15, h15);
		txt_username.setPadding(0, h10, 0, 0);
		menu_icon.getLayoutParams().width = w30;
		menu_icon.getLayoutParams().height = w30;
		edit_icon.getLayoutParams().width = w30;
		edit_icon.getLayoutParams().height = w30;
		img_profile.getLayoutParams().width = w70;
		img_profile.getLayoutParams().height = w70;

		txt_username.setText(appPrefs.getUsername());
		txt_email.setText(appPrefs.getEmail());

		imageLoader.displayImage(appPrefs.getImageurl(), img_profile, options);

		txt_username.setTypeface(custom_font);
		txt_email.setTypeface(custom_font);
		txt_header.setTypeface(custom_font);

		Log.e("TAG", "main oncreate is call");

		Log.e("TAG", "appPrefs.getFrom_play() : " + appPrefs.getFrom_play());

		// Playback state is restored only when MusicService has a player and the play flag is set;
		// from_play 2 opens Discover, 1 opens Home and 3 opens Playlist, and any other value
		// commits no fragment.
		if (MusicService.player != null && appPrefs.getIs_play()) {
			Log.e("TAG", "playing");

			if (appPrefs.getFrom_play() == 2) {

				txt_header.setText(menu_data.get(2).getTitle());

				Log.e("TAG", "plating from is 1");
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new DiscoverFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			} else if (appPrefs.getFrom_play() == 1) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new HomeFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			} else if (appPrefs.getFrom_play() == 3) {
				txt_header.setText(menu_data.get(1).getTitle());

				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new PlaylistFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			}

		} else {
			// With no active playback, Home is shown, and the header text is not changed here.
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			Fragment fragment = new HomeFragment();
			ft.replace(R.id.content_frame, fragment);
			ft.commit();
		}

	}

	/**
	 * Each value is a fixed percentage truncated to int; for example, width 720 gives w10 22, w30
	 * 67, w15 33 and w70 157, and height 1280 gives h10 26 and h15 40.
	 */
	public void countPadding() {
		w10 = (int) ((width * 3.12) / 100.0);
		w30 = (int) ((width * 9.38) / 100.0);
		w15 = (int) ((width * 4.68) / 100.0);
		w70 = (int) ((width * 21.87) / 100.0);

		h10 = (int) ((height * 2.083) / 100.0);
		h15 = (int) ((height * 3.13) / 100.0);
	}

	/**
	 * Requests portrait orientation and stores the default display's pixel size for countPadding.
	 */
	public void getScreenDimension() {
		display = getWindowManager().getDefaultDisplay();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		width = display.getWidth();
		height = display.getHeight();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageLoader.getInstance().displayImage(appPrefs.getImageurl(),
				img_profile, options);
	}

	@Override
	public void onClick(View v) {

		// Views are compared by identity, and the three checks are independent.
		if (v == menu_icon) {
			dLayout.openDrawer(Gravity.LEFT);
		}
		if (v == edit_icon) {

			Intent intent = new Intent(this, EditProfileActivity.class);
			startActivity(intent);
		}
		// Opening the profile resets from_home, so the next back press returns to Home. This is
		// the only path that shows edit_icon; menu picks hide it.
		if (v == profile_layout) {
			dLayout.closeDrawers();
			AppController.from_home = 0;
			txt_header.setText(getString(R.string.profile));
			edit_icon.setVisibility(View.VISIBLE);

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			Fragment fragment = new ProfileFragment();
			ft.replace(R.id.content_frame, fragment);
			ft.commit();
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (parent == dList) {
			dLayout.closeDrawers();

			// Logout keeps the current header because its dialog can be cancelled.
			if (position != 5)
				txt_header.setText(menu_data.get(position).getTitle());

			edit_icon.setVisibility(View.GONE);

			// from_home is reset for every row and is set back to 1 only when Home is chosen.
			AppController.from_home = 0;

			if (position == 5) {
				LogoutAlert();
			} else if (position == 0) {
				AppController.from_home = 1;
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new HomeFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			} else if (position == 2) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new DiscoverFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			} else if (position == 3) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new AboutUsFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			}

			else if (position == 4) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new ContactUsFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			} else {
				// Only position 1 (Playlist) reaches this branch, because positions 0 and 2 to 5
				// are handled above.
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();

				Fragment fragment = new PlaylistFragment();
				ft.replace(R.id.content_frame, fragment);
				ft.commit();
			}
		}

	}

	/**
	 * Quit confirmation: "Yes" clears from_home and ends the process with System.exit; "No" only
	 * dismisses the dialog.
	 */
	private void CloseAlert() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder
				.setMessage("Are you sure you want to quit application?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						AppController.from_home = 0;

						System.exit(0);
						finish();
					}
				});

		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	/**
	 * Logout confirmation: "Yes" blanks the stored profile fields, empties the shared song list
	 * and replaces it, opens LoginActivity and finishes this activity; "No" dismisses the dialog
	 * and closes the drawer.
	 */
	private void LogoutAlert() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setMessage("Are you sure you want to logout?");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						appPrefs.setUsername("");
						appPrefs.setEmail("");
						appPrefs.setImageurl("");
						appPrefs.setName("");
						AppController.songList_Global.clear();
						AppController.songList_Global = new ArrayList<>();
						Intent mIntent = new Intent(MainActivity.this,
								LoginActivity.class);
						startActivity(mIntent);
						finish();
					}
				});

		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
						dLayout.closeDrawers();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.show();

	}

	@Override
	public void onBackPressed() {
		// super is not called, so back is handled entirely here, and no transaction in this class
		// adds to the back stack. When from_home is 1 the user is asked to quit; otherwise the
		// screen returns to Home, shows row 0's title and hides edit_icon.
		Log.e("TAG", "on back presed is call");

		if (AppController.from_home == 1) {

			CloseAlert();

		} else {

			AppController.from_home = 1;
			dLayout.closeDrawers();
			txt_header.setText(menu_data.get(0).getTitle());
			edit_icon.setVisibility(View.GONE);
			AppController.from_home = 1;

			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			Fragment fragment = new HomeFragment();
			ft.replace(R.id.content_frame, fragment);
			ft.commit();

		}
	}

}
