/*
 * Shows the signed-in user's profile: avatar, full name, join date and chosen song category. On
 * view creation it sizes and pads the widgets as percentages of the screen. When a network is
 * available it then sends a GET with the stored username, writes the first JSON object of the
 * reply into appPrefs and fills the views from it. onResume repaints the avatar and category from
 * appPrefs, so values saved by an earlier fetch or login show before the new reply arrives. The
 * show and hide helpers share the one progress dialog held in pDialog.
 */
package com.app.fragments;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.customcontrols.CircleImageView;
import com.app.marenhoos.AppController;
import com.app.marenhoos.R;
import com.app.resource.AppPrefs;
import com.app.resource.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ProfileFragment extends Fragment {
	LinearLayout main_layout, bottom_layout;
	private DisplayImageOptions options;
	CircleImageView img_profile;
	TextView txt_name, txt_createddate, txt_songtype;
	ProgressDialog pDialog;
	int width, height;
	Display display;
	/**
	 * Pixel sizes worked out in countPadding from the screen size; they stay zero until
	 * getScreenDimension and then countPadding have run.
	 */
	int w10, w120, h30, h20, h10;
	Typeface custom_font;
	AppPrefs appPrefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle b) {
		View view = inflater.inflate(R.layout.profile, container, false);
		appPrefs = new AppPrefs(getActivity());
		custom_font = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/Verdana.ttf");
		// Order matters: width and height must be read before countPadding scales them, and
		// countPadding must run before setView applies the results, or every padding and the
		// avatar size would be zero.
		getScreenDimension();
		countPadding();
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.no_image)
				.showImageForEmptyUri(R.drawable.no_image).cacheInMemory()
				.cacheOnDisc().build();
		// Empties the shared ImageLoader disc and memory caches, so the avatar displayed later
		// cannot come from an earlier cached bitmap.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
		setView(view);
		if (Utils.isNetworkAvailable(getActivity())) {
			GetProfile();
		} else {
			Utils.ShowAlert(getString(R.string.no_network), getActivity());
		}
		return view;
	}

	public void countPadding() {
		// Each value is a percentage of the screen, truncated to int; on a 720x1280 screen w10 =
		// 22, w120 = 270, h30 = 80, h20 = 53 and h10 = 26.
		w10 = (int) ((3.13 * width) / 100);
		w120 = (int) ((37.5 * width) / 100);
		h30 = (int) ((6.25 * height) / 100);
		h20 = (int) ((4.17 * height) / 100);
		h10 = (int) ((2.083 * height) / 100);
	}

	public void getScreenDimension() {
		display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}

	public void setView(View view) {
		img_profile = (CircleImageView) view.findViewById(R.id.img_profile);
		img_profile.setBorderWidth(3);
		img_profile.setBorderColor(Color.WHITE);
		txt_name = (TextView) view.findViewById(R.id.txt_name);
		txt_createddate = (TextView) view.findViewById(R.id.txt_createddate);
		txt_songtype = (TextView) view.findViewById(R.id.txt_songtype);

		main_layout = (LinearLayout) view.findViewById(R.id.main_layout);
		bottom_layout = (LinearLayout) view.findViewById(R.id.bottom_layout);

		main_layout.setPadding(0, h30, 0, 0);
		bottom_layout.setPadding(w10, h10, w10, h30);
		txt_name.setPadding(w10, h20, w10, h20);
		txt_songtype.setPadding(0, 0, 0, h30);

		// Both sides use the width-based w120, so the circular avatar stays square, for example
		// 270 by 270 on a 720-pixel-wide screen.
		img_profile.getLayoutParams().width = w120;
		img_profile.getLayoutParams().height = w120;

		txt_name.setTypeface(custom_font);
		txt_createddate.setTypeface(custom_font);
		txt_songtype.setTypeface(custom_font);
	}

	private void showProgressDialog() {
		pDialog = new ProgressDialog(getActivity());
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onCreateView, so img_profile is already set; it shows whatever avatar URL and
		// category the last fetch or login stored.
		ImageLoader.getInstance().displayImage(appPrefs.getImageurl(),
				img_profile, options);
		txt_songtype
				.setText((Html
						.fromHtml("Home Page Random Song Category Selection is <font size=15><b>"
								+ "\""
								+ appPrefs.getUcat()
								+ "\"</font></b>")));
	}
    //*********************** GET USER PROFILE API *****************************************************// 
	private void GetProfile() {
		showProgressDialog();
		// Uri.encode escapes the username, so characters such as spaces or ampersands cannot break
		// the query string.
		StringRequest strReq = new StringRequest(Method.GET,
				"http://songportal.example/json_user_profile.php?" + "username="
						+ Uri.encode(appPrefs.getUsername()),
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response.toString());
						try {
							// The dialog is hidden only after parsing returns; any exception
							// thrown by either call is caught and ignored here.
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
		AppController.getInstance().addToRequestQueue(strReq,
				AppController.string_req);
	}

	/**
	 * Expects a JSON array whose first object holds email, firstname, lastname, username, avatar,
	 * ucat and date. Later elements are ignored, and an empty array changes nothing. Each field is
	 * saved in appPrefs before the views are updated, and a missing key throws JSONException,
	 * which skips every step after it.
	 */
	public void JsonParsing(String responce) {
		try {
			JSONArray jArray = new JSONArray(responce);
			if (jArray.length() > 0) {

				JSONObject jobj = jArray.getJSONObject(0);
				appPrefs.setEmail(jobj.getString("email"));
				appPrefs.setName(jobj.getString("firstname") + " "
						+ jobj.getString("lastname"));
				appPrefs.setUsername(jobj.getString("username"));
				appPrefs.setImageurl(jobj.getString("avatar"));
				appPrefs.setUcat(jobj.getString("ucat"));
				ImageLoader.getInstance().displayImage(appPrefs.getImageurl(),
						img_profile, options);
				txt_name.setText(appPrefs.getName());
				txt_songtype
						.setText((Html
								.fromHtml("Home Page Random Song Category Selection is <font size=15><b>"
										+ "\""
										+ "" +  jobj.getString("ucat")+"\"</font></b>")));
				// Turns the year-month-day string into an abbreviated month name, two-digit day,
				// comma and four-digit year; if parsing fails, the join-date text is left
				// unchanged.
				SimpleDateFormat format = new SimpleDateFormat(
						"yyyy-MM-dd");
				try {
					Date newDate = format.parse(jobj.getString("date"));
					format = new SimpleDateFormat("MMM dd,yyyy");
					String date = format.format(newDate);
					Log.e("TAG", "tag : "+date);
					txt_createddate.setText("Member Since: " + date);
				} catch (ParseException e) {
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
