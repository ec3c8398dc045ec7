/*
 * Shows the user's playlist names from the web service. A tap on one posts the song ids from the
 * "selected_song" extra to that playlist. onResume fetches the list each time the screen comes
 * forward, replacing playlist_Data and the adapter. A tap sends the tapped name with the username
 * and song ids. Both requests go through the shared Volley queue, show a non-cancelable progress
 * dialog while pending, and show the server's text in an alert.
 */
package com.app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.marenhoos.AppController;
import com.app.marenhoos.R;
import com.app.resource.AppPrefs;
import com.app.resource.Const;
import com.app.resource.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's playlists; picking one adds the songs marked on Discover (the
 * "selected_song" ids) to it. txt_create opens CreatePlayList.
 */
public class AddToPlaylist extends Activity implements View.OnClickListener {
	ListView playlist_list;
	TextView txt_create;
	ArrayList<String> playlist_Data = new ArrayList<String>();
	/**
	 * Sent unchanged as the "id" parameter; getStringExtra gives null when the extra is absent.
	 */
	String selected_song;
	AppPrefs appPrefs;
	ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtoplaylist);
		appPrefs = new AppPrefs(this);
		selected_song = getIntent().getStringExtra("selected_song");

		playlist_list = (ListView) findViewById(R.id.playlist_list);
		txt_create = (TextView) findViewById(R.id.txt_create);
		txt_create.setOnClickListener(this);
		playlist_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (Utils.isNetworkAvailable(AddToPlaylist.this)) {
					// The row index maps straight into playlist_Data because the adapter is built
					// over that same list.
					AddToPlaylistApiCall(playlist_Data.get(position));
				} else {
					Utils.ShowAlert(getString(R.string.no_network), AddToPlaylist.this);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads again on return from CreatePlayList, so a new playlist is listed.
		if (Utils.isNetworkAvailable(this)) {
			GetPlaylist();
		} else {
			Utils.ShowAlert(getString(R.string.no_network), this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == txt_create) {
			startActivity(new Intent(this, CreatePlayList.class));
		}
	}

	private void showProgressDialog() {
		// A new dialog is made for every request; setCancelable(false) stops the back key from
		// closing it while the request runs.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	private void GetPlaylist() {
		showProgressDialog();
		StringRequest strReq = new StringRequest(Method.GET,
				Const.GETPLAYLIST + appPrefs.getUsername(), new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						hideProgressDialog();
						// Cleared before parsing so that a reload replaces the names rather than
						// appending them again.
						playlist_Data.clear();
						try {
							JSONArray jArray = new JSONObject(response).getJSONArray("userplaylist");
							for (int i = 0; i < jArray.length(); i++) {
								playlist_Data.add(jArray.getJSONObject(i).getString("playlist_name"));
							}
						} catch (JSONException e) {
							// A reply that is not the expected JSON is shown as text with its
							// double quotes removed. Names parsed before the failure stay in the
							// list.
							Utils.ShowAlert(response.replace("\"", ""), AddToPlaylist.this);
						}
						// A new adapter is set after every load, whether parsing succeeded or not,
						// so the rows match playlist_Data as it now stands.
						playlist_list.setAdapter(new ArrayAdapter<String>(AddToPlaylist.this,
								android.R.layout.simple_list_item_1, android.R.id.text1,
								playlist_Data));
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", "Error: " + error.getMessage());
						// On a network error only the dialog closes and the error is logged; the
						// list keeps its previous rows.
						hideProgressDialog();
					}
				});
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}

	private void AddToPlaylistApiCall(final String playlist) {
		showProgressDialog();
		StringRequest strReq = new StringRequest(Method.POST, Const.ADDPLAYLIST,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						hideProgressDialog();
						Utils.ShowAlert(response.replace("\"", ""), AddToPlaylist.this);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", "Error: " + error.getMessage());
						hideProgressDialog();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", appPrefs.getUsername());
				params.put("playlistname", playlist);
				params.put("id", selected_song);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}
}
