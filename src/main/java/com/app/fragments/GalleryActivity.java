/*
 * Avatar chooser showing the fixed Const.IMGURLS list in a grid. Each cell loads its image through
 * the shared ImageLoader and shows selected_txt when its url equals the url stored in AppPrefs. A
 * tap posts the username and the chosen url to the web service. Only when a reply arrives is the
 * url stored and the grid refreshed, which moves the marker to the chosen cell.
 */
package com.app.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Avatar picker: a grid of the Const.IMGURLS images; picking one marks it and saves it on the
 * web service and as the stored image url.
 */
public class GalleryActivity extends Activity {
	GridView grid;
	ImageAdapter adapter;
	AppPrefs appPrefs;
	ProgressDialog pDialog;
	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		appPrefs = new AppPrefs(this);
		// Shared by all cells: no_image while loading and on failure, and a memory cache so cells
		// scrolled back into view are not fetched again.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_image)
				.showImageOnFail(R.drawable.no_image).cacheInMemory(true)
				.build();

		grid = (GridView) findViewById(R.id.grid);
		adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (Utils.isNetworkAvailable(GalleryActivity.this)) {
					// Grid positions index Const.IMGURLS directly, because the adapter's count and
					// items come from that array.
					ChangeAvatarApiCall(Const.IMGURLS[position]);
				} else {
					Utils.ShowAlert(getString(R.string.no_network), GalleryActivity.this);
				}
			}
		});
	}

	private void showProgressDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	private void ChangeAvatarApiCall(final String url) {
		showProgressDialog();
		StringRequest strReq = new StringRequest(Method.POST, Const.CHNAGEAVATARURL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response);
						hideProgressDialog();
						// Any successful reply counts, and its text is only logged. After the url
						// is stored, notifyDataSetChanged redraws the cells, so getView compares
						// them against the new url.
						appPrefs.setImageurl(url);
						adapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", "Error: " + error.getMessage());
						// On error the stored url and the marker stay as they were.
						hideProgressDialog();
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", appPrefs.getUsername());
				params.put("avatar", url);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
	}

	class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return Const.IMGURLS.length;
		}

		@Override
		public Object getItem(int position) {
			return Const.IMGURLS[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			// Cells are recycled, so every view below is set again for each position and a reused
			// cell does not keep an earlier marker or image.
			if (view == null) {
				view = LayoutInflater.from(GalleryActivity.this).inflate(
						R.layout.item_grid_image, parent, false);
			}
			ImageView image = (ImageView) view.findViewById(R.id.image);
			// Final so that the loading listener can reach this cell's progress bar.
			final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
			TextView selected_txt = (TextView) view.findViewById(R.id.selected_txt);
			// If the stored url equals IMGURLS[2], only cell 2 shows the marker. A stored value
			// that matches no entry hides the marker in every cell.
			selected_txt.setVisibility(Const.IMGURLS[position].equals(appPrefs.getImageurl())
					? View.VISIBLE : View.GONE);
			ImageLoader.getInstance().displayImage(Const.IMGURLS[position], image, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// The spinner shows from the start of a load and hides again on
							// failure or on completion.
							progress.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							progress.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progress.setVisibility(View.GONE);
						}
					});
			return view;
		}
	}
}
