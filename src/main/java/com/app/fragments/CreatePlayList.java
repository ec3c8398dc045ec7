/*
 * Collects a playlist name from a small form with OK and Cancel buttons and sends it, together
 * with the stored username, to the playlist web service as a GET query. Setup in onCreate runs in
 * a fixed order: getScreenDimension reads the display size, countPadding turns it into pixel
 * sizes, and setView applies those sizes to the views. Pressing OK checks the network, then
 * validates the name, then starts the request. A progress dialog covers the request, and the
 * server's reply appears in an alert whose OK button closes the screen.
 */
package com.app.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.marenhoos.AppController;
import com.app.marenhoos.R;
import com.app.resource.AppPrefs;
import com.app.resource.Utils;

import java.util.HashMap;
import java.util.Map;

public class CreatePlayList extends Activity implements View.OnClickListener {
	EditText edt_name;
	LinearLayout main_layout;
	Button dialogButtonOK, dialogButtonCancel;
	Typeface custom_font;
	AppPrefs appPrefs;
	Display display;
	/**
	 * Width and height are the display size in pixels. The w and h fields are derived from them in
	 * countPadding and used as padding and button sizes.
	 */
	int width, height, w20, w120, h20, h40;
	ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		custom_font = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
		appPrefs = new AppPrefs(this);
		// This order is required because setView reads the w and h fields; if countPadding ran
		// later they would still be 0 and the buttons would be sized 0.
		getScreenDimension();
		countPadding();
		setView();
	}

	public void countPadding() {
		// Worked example for a 720x1280 display: w20 = 45 and w120 = 270; h20 = 40.064, truncated
		// to 40; h40 = 93.312, truncated to 93.
		w20 = (int) ((6.25 * width) / 100);
		w120 = (int) ((37.5 * width) / 100);
		h20 = (int) ((3.13 * height) / 100);
		h40 = (int) ((7.29 * height) / 100);
	}

	public void getScreenDimension() {
		display = getWindowManager().getDefaultDisplay();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		width = display.getWidth();
		height = display.getHeight();
	}

	// Assign variables and OnClickListener of views...
	public void setView() {
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		dialogButtonOK = (Button) findViewById(R.id.dialogButtonOK);
		dialogButtonCancel = (Button) findViewById(R.id.dialogButtonCancel);
		// The layout's email field is reused as the playlist name input, so its hint is replaced
		// here.
		edt_name = (EditText) findViewById(R.id.edt_email);
		edt_name.setHint("Enter playlist name");
		main_layout.setPadding(w20, h20, w20, h20);
		dialogButtonOK.getLayoutParams().width = w120;
		dialogButtonOK.getLayoutParams().height = h40;
		dialogButtonCancel.getLayoutParams().width = w120;
		dialogButtonCancel.getLayoutParams().height = h40;
		dialogButtonOK.setOnClickListener(this);
		dialogButtonCancel.setOnClickListener(this);
		edt_name.setTypeface(custom_font);
		dialogButtonOK.setTypeface(custom_font);
		dialogButtonCancel.setTypeface(custom_font);
	}

	@Override
	public void onClick(View v) {
		// The network check comes before validation. With no network only an alert is shown and
		// the screen stays open.
		if (v == dialogButtonOK) {
			if (Utils.isNetworkAvailable(this)) {
				if (Validation()) {
					CreatePlaylistAPI();
				}
			} else {
				Utils.ShowAlert(getString(R.string.no_network), this);
			}
		}
		if (v == dialogButtonCancel) {
			finish();
		}
	}

	public boolean Validation() {
		boolean is_valid = true;
		// Only an empty field is rejected; a name of spaces passes.
		if (edt_name.getText().toString().length() == 0) {
			edt_name.setError("Enter playlist name");
			is_valid = false;
		}
		return is_valid;
	}

	// Show alert with diffrent message, closing the screen on OK...
	public void ShowAlert(String msg, Context c) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(c);
		// Because the dialog is not cancelable, back cannot dismiss it, so pressing OK is the only
		// way out and it also finishes the activity.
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

	private void CreatePlaylistAPI() {
		showProgressDialog();
		Log.e("TAG","crate URL : http://www.audio-portal.example/webservice/json_new_playlist.php?username="+appPrefs.getUsername()+"&playlist"+Uri.encode(edt_name.getText().toString()));
		StringRequest strReq = new StringRequest(
				Method.GET,
				"http://www.audio-portal.example/webservice/json_new_playlist.php?username="+Uri.encode(appPrefs.getUsername())+"&playlist="+Uri.encode(edt_name.getText().toString()),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						hideProgressDialog();
						// Double quotes are stripped from the raw reply before it is shown; a
						// reply of "Done" in quotes appears as Done.
						ShowAlert(response.replace("\"", ""), CreatePlayList.this);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure only the progress dialog is dismissed; no message is shown
						// and the screen stays open.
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
		// The request goes on the app-wide Volley queue under the AppController.string_req tag.
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}

	private void showProgressDialog() {
		// A new non-cancelable dialog is created on each call, which blocks input until
		// hideProgressDialog runs.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		// This requires showProgressDialog to have run first; otherwise pDialog is still null.
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
}
