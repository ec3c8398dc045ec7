/*
 * Signs a user in with a username and password, and links to the registration and password-reset
 * screens. onCreate locks portrait, sizes the controls from the screen and wires the three
 * clickable views to onClick. The login button, given a network and two non-empty fields, POSTs
 * the trimmed credentials. A reply that is exactly the quoted word false shows a failure alert,
 * and any other reply is parsed as a JSON array. The first object's profile fields are stored in
 * appPrefs, and MainActivity then replaces this screen.
 */
package com.app.marenhoos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.resource.AppPrefs;
import com.app.resource.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class LoginActivity extends Activity implements View.OnClickListener {
	EditText edt_username, edt_password;
	Button btn_login, btn_sighup;
	LinearLayout edt_layout;
	ProgressDialog pDialog;
	TextView txt_forgotpassword;
	Typeface custom_font;
	int width, height;
	Display display;
	int w20, h20, h40;
	AppPrefs appPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Screen size must be read before countPadding, and both must run before setView applies
		// the sizes; the font must also exist before setView uses it.
		getScreenDimension();
		countPadding();
		custom_font = Typeface.createFromAsset(this.getAssets(),
				"fonts/Verdana.ttf");
		appPrefs = new AppPrefs(this);
		setView();
	}

	public void countPadding() {
		// On a 720x1280 screen this gives w20 = 45, h20 = 53 and h40 = 106.
		w20 = (int) ((6.25 * width) / 100);
		h20 = (int) ((4.16 * height) / 100);
		h40 = (int) ((8.33 * height) / 100);
	}

	public void getScreenDimension() {
		display = getWindowManager().getDefaultDisplay();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		width = display.getWidth();
		height = display.getHeight();
	}

	public void setView() {
		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_password = (EditText) findViewById(R.id.edt_password);

		btn_login = (Button) findViewById(R.id.btn_login);
		btn_sighup = (Button) findViewById(R.id.btn_sighup);

		edt_layout = (LinearLayout) findViewById(R.id.edt_layout);
		txt_forgotpassword = (TextView) findViewById(R.id.txt_forgotpassword);

		edt_username.setTypeface(custom_font);
		edt_password.setTypeface(custom_font);
		btn_login.setTypeface(custom_font);
		btn_sighup.setTypeface(custom_font);
		txt_forgotpassword.setTypeface(custom_font);

		btn_login.setOnClickListener(this);
		btn_sighup.setOnClickListener(this);
		txt_forgotpassword.setOnClickListener(this);

		edt_layout.setPadding(w20, h20, w20, h20);
		txt_forgotpassword.setPadding(w20, h20, w20, h20);
		// Only heights are forced here; button widths stay as the layout defines them.
		btn_sighup.getLayoutParams().height = h40;
		btn_login.getLayoutParams().height = h40;
	}

	private void showProgressDialog() {
		pDialog = new ProgressDialog(LoginActivity.this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// Each branch compares references to the stored views; a tap matches at most one of them.
		if (v == btn_login) {
			if (Utils.isNetworkAvailable(this)) {
				if (Validation()) {
					LoginApiCall();
				}
			} else {
				Utils.ShowAlert(getString(R.string.no_network), LoginActivity.this);
			}
		}

		if (v == btn_sighup) {
			// The new screen opens on top without finishing this one, so pressing back returns to
			// login.
			Intent mIntent = new Intent(this, RegisterActivity.class);
			startActivity(mIntent);
		}

		if (v == txt_forgotpassword) {
			Intent mIntent = new Intent(this, ForgotPassword.class);
			startActivity(mIntent);
		}
	}

	public boolean Validation() {
		boolean is_valid = true;
		// The username is checked first; if it is empty the password is not checked, so only one
		// error shows at a time.
		if (edt_username.getText().toString().length() == 0) {
			edt_username.setError(getString(R.string.username_req));
			is_valid = false;
		} else if (edt_password.getText().toString().length() == 0) {
			edt_password.setError(getString(R.string.password_req));
			is_valid = false;
		}
		return is_valid;
	}
	
	//*********************** LOGIN API *****************************************************// 
	private void LoginApiCall() {
		showProgressDialog();
		StringRequest strReq = new StringRequest(Method.POST,
				"https://songportal.example/webservice/login.php", new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d("TAG", response.toString());
				// An exact match that includes the quote characters; any other text, including an
				// empty reply, goes to JsonParsing.
				if (!response.toString().equals("\"false\"")) {
					/* true */
					hideProgressDialog();
					JsonParsing(response.toString());
				} else {
					/* false */
					hideProgressDialog();
					Utils.ShowAlert(getString(R.string.login_fail),
							LoginActivity.this);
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
				// Both values are trimmed, so leading or trailing spaces in the password are not
				// sent.
				params.put("username", edt_username.getText().toString().trim());
				params.put("password", edt_password.getText().toString().trim());
				return params;
			}

		};
		AppController.getInstance().addToRequestQueue(strReq,
				AppController.string_req);

	}

	/**
	 * Reads the first object of the array into appPrefs, including language, which the profile
	 * screen does not refresh. An empty array or a JSONException leaves the user on this screen
	 * with the dialog already hidden.
	 */
	public void JsonParsing(String responce) {
		try {
			JSONArray jArray = new JSONArray(responce);
			if (jArray.length() > 0) {
				JSONObject jobj = jArray.getJSONObject(0);
                appPrefs.setEmail(jobj.getString("email"));
                appPrefs.setName(jobj.getString("firstname") +" "+jobj.getString("lastname"));
                appPrefs.setUsername(jobj.getString("username"));
                appPrefs.setImageurl(jobj.getString("avatar"));
                appPrefs.setUcat(jobj.getString("ucat"));
				appPrefs.setLanguage(jobj.getString("language"));
				Intent mIntent = new Intent(this, MainActivity.class);
				startActivity(mIntent);
				// finish removes login from the back stack, so back from MainActivity does not
				// return here.
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
