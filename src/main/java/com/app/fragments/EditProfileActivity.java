/*
 * Edits the user's profile on a single screen. The profile image is loaded from the stored URL and
 * reloaded on each resume; the change button opens GalleryActivity. The category spinner is filled
 * from a server request and preselects the saved category, and the language spinner offers three
 * fixed choices preselected from preferences. Done sends the category as a POST, and its success
 * handler then sends the language. One progress dialog spans both requests, each value is saved to
 * preferences after its reply, and a final alert closes the screen. A password change is validated
 * locally and then posted separately.
 */
package com.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.adapter.SpinnerAdapter;
import com.app.marenhoos.AppController;
import com.app.marenhoos.R;
import com.app.resource.AppPrefs;
import com.app.resource.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends Activity implements View.OnClickListener {
	ImageView btn_back;
	Typeface custom_font;
	Button btn_change, btn_change_password;
	EditText edt_new_password, edt_old_password, edt_reenter_password;
	Spinner cat_spinner, langunage_spinner;
	ProgressDialog pDialog;
	TextView txt_done;
	TextView txt_header;
	Display display;
	int width, height, w20, w30, w100, h30, h20, h40;
	SpinnerAdapter adapter, lan_adapter;
	/**
	 * Index 0 holds a placeholder, so server categories occupy positions 1 to n and match the
	 * spinner's positions. onClick treats position 0 as no choice.
	 */
	ArrayList<String> cat_list = new ArrayList<String>();
	/**
	 * The order All, Arabic, English must match the indices 0, 1 and 2 that setView selects from
	 * the saved language.
	 */
	ArrayList<String> lan_list = new ArrayList<String>();
	AppPrefs appPrefs;
	ImageView img_prfile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_profile);
		// The image options give a rounded-corner display with radius 20 and a no_image stub.
		// Clearing both caches makes the profile image load afresh from its URL rather than from
		// an older cached copy.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.no_image).showImageForEmptyUri(R.drawable.no_image).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(20)).build();
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		// The placeholder is added before any categories arrive so that it stays at index 0.
		cat_list.add("--Select Category--");
		getScreenDimension();
		countPadding();
		custom_font = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
		appPrefs = new AppPrefs(this);
		// The category reply reaches onResponse on the main thread only after onCreate returns, so
		// setView has already assigned cat_spinner by then.
		if (Utils.isNetworkAvailable(this)) {
			GetCategory();
		} else {
			Utils.ShowAlert(getString(R.string.no_network), this);
		}
		lan_list.add("All");
		lan_list.add("Arabic");
		lan_list.add("English");
		setView();
	}

	public void countPadding() {
		// Worked example for a 720x1280 display: w30 = 67.536, truncated to 67, and w100 = 225;
		// h30 = 93.312, truncated to 93.
		w20 = (int) ((6.25 * width) / 100);
		w30 = (int) ((9.38 * width) / 100);
		w100 = (int) ((31.25 * width) / 100);
		h30 = (int) ((7.29 * height) / 100);
		h20 = (int) ((4.16 * height) / 100);
		h40 = (int) ((8.33 * height) / 100);
	}

	public void getScreenDimension() {
		display = getWindowManager().getDefaultDisplay();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		width = display.getWidth();
		height = display.getHeight();
	}

	/**
	 * This field is static and shared by every instance; it is rebuilt in each onCreate.
	 */
	private static DisplayImageOptions options;

	public void setView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		img_prfile = (ImageView) findViewById(R.id.img_prfile);
		btn_change = (Button) findViewById(R.id.btn_change);
		btn_change_password = (Button) findViewById(R.id.btn_change_password);
		txt_done = (TextView) findViewById(R.id.txt_done);
		txt_header = (TextView) findViewById(R.id.txt_header);
		edt_new_password = (EditText) findViewById(R.id.edt_new_password);
		edt_old_password = (EditText) findViewById(R.id.edt_old_password);
		edt_reenter_password = (EditText) findViewById(R.id.edt_reenter_password);
		// Both the back button and the profile image are squares sized from the screen width only.
		btn_back.getLayoutParams().width = w30;
		btn_back.getLayoutParams().height = w30;
		img_prfile.getLayoutParams().width = w100;
		img_prfile.getLayoutParams().height = w100;
		btn_back.setOnClickListener(this);
		btn_change.setOnClickListener(this);
		btn_change_password.setOnClickListener(this);
		txt_done.setOnClickListener(this);
		edt_new_password.setTypeface(custom_font);
		txt_header.setTypeface(custom_font);
		edt_old_password.setTypeface(custom_font);
		edt_reenter_password.setTypeface(custom_font);
		txt_header.setTypeface(custom_font);
		btn_change_password.setTypeface(custom_font);
		ImageLoader.getInstance().displayImage(appPrefs.getImageurl(), img_prfile, options);

		cat_spinner = (Spinner) findViewById(R.id.cat_spinner);
		cat_spinner.getLayoutParams().height = h30;
		cat_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The spinner's child 0 is the view showing the current choice. The cast assumes
				// the spinner_rows root is a RelativeLayout whose first child is a TextView, which
				// is restyled white in the custom font after each selection.
				RelativeLayout lay = (RelativeLayout) parent.getChildAt(0);
				((TextView) lay.getChildAt(0)).setTextColor(Color.WHITE);
				((TextView) lay.getChildAt(0)).setTypeface(custom_font);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		langunage_spinner = (Spinner) findViewById(R.id.langunage_spinner);
		langunage_spinner.getLayoutParams().height = h30;
		lan_adapter = new SpinnerAdapter(this, R.layout.spinner_rows, lan_list);
		langunage_spinner.setAdapter(lan_adapter);
		langunage_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				RelativeLayout lay = (RelativeLayout) parent.getChildAt(0);
				((TextView) lay.getChildAt(0)).setTextColor(Color.WHITE);
				((TextView) lay.getChildAt(0)).setTypeface(custom_font);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// The saved language is compared in lower case. Any other value leaves the spinner at its
		// default position 0.
		if (appPrefs.getLanguage().toLowerCase().equals("all")) {
			langunage_spinner.setSelection(0);
		} else if (appPrefs.getLanguage().toLowerCase().equals("arabic")) {
			langunage_spinner.setSelection(1);
		} else if (appPrefs.getLanguage().toLowerCase().equals("english")) {
			langunage_spinner.setSelection(2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs again after returning from GalleryActivity, so a newly chosen image is shown.
		// On first start it repeats the load made in setView.
		ImageLoader.getInstance().displayImage(appPrefs.getImageurl(), img_prfile, options);
	}

	public boolean PasswordValidation() {
		// Fields are checked in order, and only the first failure gets an error. A mismatch is
		// reported on the new-password field, not the re-entry field.
		boolean is_valid = false;
		if (edt_old_password.getText().toString().length() == 0) {
			edt_old_password.setError("Please enter old password...");
		} else if (edt_new_password.getText().length() == 0) {
			edt_new_password.setError("Please enter new password...");
		} else if (edt_reenter_password.getText().length() == 0) {
			edt_reenter_password.setError("Please enter new password correct...");
		} else if (!edt_new_password.getText().toString().equals(edt_reenter_password.getText().toString())) {
			edt_new_password.setError("New password mismatch...");
		} else {
			is_valid = true;
		}
		return is_valid;
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		}

		if (v == btn_change) {
			Intent intent = new Intent(this, GalleryActivity.class);
			startActivity(intent);
		}
		if (v == txt_done) {
			if (Utils.isNetworkAvailable(this)) {
				// Position 0 is the placeholder. If categories never loaded, the spinner has no
				// adapter and returns AdapterView.INVALID_POSITION (-1), which is rejected too.
				if (cat_spinner.getSelectedItemPosition() > 0) {
					UpdateCategory();
				} else {
					Utils.ShowAlert("Please select category...", this);
				}
			} else {
				Utils.ShowAlert(getString(R.string.no_network), this);
			}
		}
		if (v == btn_change_password) {
			if (Utils.isNetworkAvailable(this)) {
				if (PasswordValidation()) {
					UpdatePassword();
				}
			} else {
				Utils.ShowAlert(getString(R.string.no_network), this);
			}
		}
	}

	private void GetCategory() {
		showProgressDialog();
		StringRequest strReq = new StringRequest(Method.GET, "http://www.audio-portal.example/json_discover_cats.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("TAG", response.toString());
				try {
					// The progress dialog opened for this request is dismissed only after parsing
					// has returned.
					JsonParsing(response.toString());
					hideProgressDialog();
				} catch (Exception e) {
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", "Error: " + error.getMessage());
				hideProgressDialog();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/x-www-urlencoded");
				return headers;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}

	public void JsonParsing(String responce) {
		try {
			JSONObject mainObject = new JSONObject(responce);
			// The reply is expected as an object whose "cats" array holds objects each carrying a
			// "filename", and each filename becomes one spinner entry.
			JSONArray cats = new JSONArray(mainObject.get("cats").toString());
			JSONObject cats_object;
			int selected_index = 0;
			if (cats.length() > 0) {
				for (int i = 0; i < cats.length(); i++) {
					cats_object = cats.getJSONObject(i);
					cat_list.add(cats_object.getString("filename"));
					// The comparison ignores case, and the +1 skips the placeholder. For example,
					// a saved category matching cats[2] gives selected_index 3. With no match the
					// placeholder stays selected, and with several matches the last one wins.
					if (cats_object.getString("filename").toString().equalsIgnoreCase(appPrefs.getUcat().toString())) {
						selected_index = i + 1;
					}
				}
				// The adapter is created only when the array is non-empty; for an empty array the
				// spinner keeps no adapter.
				adapter = new SpinnerAdapter(this, R.layout.spinner_rows, cat_list);
				cat_spinner.setAdapter(adapter);
				cat_spinner.setSelection(selected_index);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void showProgressDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		// The same precondition applies here: showProgressDialog must have run first, or pDialog
		// is null.
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	/**
	 * This alert finishes the activity on OK, so it is used for the final success message. The
	 * server-text alerts go through Utils.ShowAlert instead.
	 */
	public void ShowAlert(String msg, Context c) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(c);
		alt_bld.setMessage(msg).setCancelable(false).setPositiveButton("  OK  ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
				finish();
			}
		});
		AlertDialog dialog = alt_bld.create();
		dialog.show();
	}

	private void UpdatePassword() {
		showProgressDialog();
		// Sent as a POST whose form body comes from getParams. The reply text, with quotes
		// stripped, is shown via Utils.ShowAlert.
		StringRequest strReq = new StringRequest(Method.POST, "https://www.audio-portal.example/webservice/json_change_pass.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("TAG", response.toString());
				try {
					hideProgressDialog();
					Utils.ShowAlert(response.replace("\"", ""), EditProfileActivity.this);

				} catch (Exception e) {
					hideProgressDialog();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", "Error: " + error.getMessage());
				hideProgressDialog();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/x-www-urlencoded");
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				Log.e("TAG", "username : " + appPrefs.getUsername());
				params.put("username", appPrefs.getUsername());
				params.put("old_pass", edt_old_password.getText().toString());
				params.put("new_pass", edt_new_password.getText().toString());
				params.put("new_pass_confirm", edt_reenter_password.getText().toString());
				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}

	private void UpdateCategory() {
		showProgressDialog();
		// This is the first step of the Done chain. Its success handler saves the category and
		// starts UpdateLangunage without hiding the progress dialog, so one dialog covers both
		// requests.
		StringRequest strReq = new StringRequest(Method.POST, "http://www.audio-portal.example/webservice/json_category.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("TAG", response.toString());
				try {
					// The spinner position is read again when the reply arrives, not when the
					// request was sent.
					appPrefs.setUcat(cat_list.get(cat_spinner.getSelectedItemPosition()).toString());
					UpdateLangunage();
				} catch (Exception e) {
					hideProgressDialog();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", "Error: " + error.getMessage());
				hideProgressDialog();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/x-www-urlencoded");
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", appPrefs.getUsername());
				params.put("category", cat_list.get(cat_spinner.getSelectedItemPosition()).toString());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}

	private void UpdateLangunage() {
		// This method does not open a progress dialog. It relies on the one shown by
		// UpdateCategory, the only caller in the shown code, and dismisses it on either outcome.
		StringRequest strReq = new StringRequest(Method.POST, "http://www.audio-portal.example/webservice/json_language.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("TAG", response.toString());
				try {
					hideProgressDialog();
					// The language is saved only after the server replies, and the success alert
					// then closes the screen.
					appPrefs.setLanguage(lan_list.get(langunage_spinner.getSelectedItemPosition()).toString());
					ShowAlert("Profile updated sucessfully...", EditProfileActivity.this);
				} catch (Exception e) {
					hideProgressDialog();
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", "Error: " + error.getMessage());
				hideProgressDialog();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/x-www-urlencoded");
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", appPrefs.getUsername());
				params.put("language", lan_list.get(langunage_spinner.getSelectedItemPosition()).toString());
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}
}
