/*
 * Shows a portrait sign-up form, sizes its buttons as percentages of the screen, and applies a
 * font from assets to the header and input fields. Tapping sign-up checks the network, then
 * validates the fields, then posts the trimmed field values as form parameters through the
 * AppController request queue. A modal progress dialog stays up from just before the request until
 * the response or error callback. A reply of exactly "true" in quotes shows an alert whose OK
 * button closes this screen; any other reply is shown as an alert with its quotes removed.
 */
package com.app.marenhoos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.resource.AppPrefs;
import com.app.resource.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends  Activity implements
		View.OnClickListener {

	ImageView btn_back;
	Button btn_signup;
	TextView txt_header;
	EditText edt_firstname, edt_lastname, edt_username, edt_password,
			edt_repassword, edt_email;
	int width, height, w20, w30, h20, h40;
	Typeface custom_font;
	Display display;	
	AppPrefs appPrefs;
	ProgressDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		
		// This must run before countPadding, because the sizes are computed from width and height;
		// with those still zero, every size would be 0.
		getScreenDimension();
		countPadding();

		custom_font = Typeface.createFromAsset(getAssets(), "fonts/Verdana.ttf");
		appPrefs = new AppPrefs(this);
		
		
		setView();
	}

	public void countPadding() {
		// Sizes are truncated percentages of the screen: a width of 320 gives w20 = 20 and w30 =
		// 30 (30.016), and a height of 480 gives h20 = 19 (19.968) and h40 = 39 (39.984).
		w20 = (int) (width * 6.25 / 100);
		w30 = (int) (width * 9.38 / 100);
		h20 = (int) (height * 4.16 / 100);
		h40 = (int) (height * 8.33 / 100);
	}

	public void getScreenDimension() {
		display = getWindowManager().getDefaultDisplay();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		width = display.getWidth();
		height = display.getHeight();
	}

	public void setView() {

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_signup = (Button) findViewById(R.id.btn_signup);
		txt_header = (TextView) findViewById(R.id.txt_header);
		edt_firstname = (EditText) findViewById(R.id.edt_firstname);
		edt_lastname = (EditText) findViewById(R.id.edt_lastname);
		edt_username = (EditText) findViewById(R.id.edt_username);
		edt_password = (EditText) findViewById(R.id.edt_password);
		edt_repassword = (EditText) findViewById(R.id.edt_repassword);
		edt_email = (EditText) findViewById(R.id.edt_email);
		
		// The back button is made square with side w30; the sign-up button only gets its height,
		// so its width comes from the layout.
		btn_back.getLayoutParams().width = w30;
		btn_back.getLayoutParams().height = w30;

		btn_signup.getLayoutParams().height = h40;

		btn_back.setOnClickListener(this);
		btn_signup.setOnClickListener(this);
		
		txt_header.setTypeface(custom_font);
		edt_firstname.setTypeface(custom_font);
		edt_lastname.setTypeface(custom_font);
		edt_username.setTypeface(custom_font);
		edt_password.setTypeface(custom_font);
		edt_repassword.setTypeface(custom_font);
		edt_email.setTypeface(custom_font);

	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		}
		if (v == btn_signup) {
			// The network is checked first, so with no connection only the alert appears and no
			// field errors are marked.
			if (Utils.isNetworkAvailable(RegisterActivity.this)) {
				if (Validation()) {
					RegisterApiCall();
				}
			} else {
				Utils.ShowAlert(getString(R.string.no_network),RegisterActivity.this);
			}

		}

	}
	
	/**
	 * The checks run in order: each field for emptiness from top to bottom, then whether the
	 * passwords match, then the email format. The else-if chain stops at the first failure, so at
	 * most one field gets an error per tap. Only a length of 0 counts as empty, so a field holding
	 * only spaces passes.
	 */
	public boolean Validation() {
		boolean is_valid = true;
		if (edt_firstname.getText().toString().length() == 0) {
			
			edt_firstname.setError("Please"+ getString(R.string.enter_fname));
			is_valid = false;
		}else if (edt_lastname.getText().toString().length() == 0) {
			edt_lastname.setError("Please"+ getString(R.string.enter_lname));
			is_valid = false;
		}else if (edt_username.getText().toString().length() == 0) {
			edt_username.setError("Please"+ getString(R.string.enter_name));
			is_valid = false;
		} else if (edt_password.getText().toString().length() == 0) {
			edt_password.setError("Please"+getString(R.string.enter_password));
			is_valid = false;
		} else if (edt_repassword.getText().toString().length() == 0) {
			edt_repassword.setError("Please"+getString(R.string.enter_re_password));
			is_valid = false;
		} else if (edt_email.getText().toString().length() == 0) {
			edt_email.setError("Please"+getString(R.string.enter_email));
			is_valid = false;
		} else if (!edt_password.getText().toString()
				.equals(edt_repassword.getText().toString())) {
			edt_repassword.setError("Please"+getString(R.string.wrong_password));
			is_valid = false;
		} else if (!validEmail(edt_email.getText().toString())) {
			edt_email.setError(getString(R.string.email_mismatch));
			is_valid = false;
		}

		return is_valid;
	}
	
	private boolean validEmail(String email) {

		Pattern pattern;
		Matcher matcher;
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
				+ "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
		matcher = pattern.matcher(email);
		return matcher.matches();

	}

	private void showProgressDialog() {
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		// pDialog is set only in showProgressDialog; this runs only from request callbacks, which
		// exist only after RegisterApiCall has shown the dialog.
		if (pDialog.isShowing())
			pDialog.dismiss();
	}

	public void ShowAlert(String msg, Context c) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(c);
		// OK both closes the dialog and finishes this activity; this alert is used for the success
		// reply.
		alt_bld.setMessage(msg).setCancelable(false)
				.setPositiveButton("  OK  ", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
							}
						});
		AlertDialog alert = alt_bld.create();
		alert.show();

	}
		
	private void RegisterApiCall() {
		showProgressDialog();
		
		String url = "https://api.example/webservice/register.php";

		StringRequest strReq = new StringRequest(Request.Method.POST,
				url, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						Log.d("TAG", response.toString());

						// The comparison includes the quotes, so a bare true does not count; any
						// other body, such as "\"taken\"", is shown as taken.
						if (response.toString().equals("\"true\"")) {
							hideProgressDialog();
							ShowAlert("Register sucessfully...",RegisterActivity.this);
							
						} else {
							hideProgressDialog();
							Utils.ShowAlert(response.replace("\"", ""),RegisterActivity.this);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On error the dialog is hidden and nothing else is shown, leaving the
						// user on the filled form.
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
					// The values are read from the fields when the request asks for its
					// parameters, and they are trimmed, while Validation compared the passwords
					// untrimmed.
					Map<String, String> params = new HashMap<String, String>();
					params.put("signupfirstname", edt_firstname.getText().toString().trim());
					params.put("signuplastname", edt_lastname.getText().toString().trim());
					params.put("signupusername", edt_username.getText().toString().trim());
					params.put("signupemail", edt_email.getText().toString().trim());
					params.put("signuppassword", edt_password.getText().toString().trim());
					params.put("confirmpassword", edt_repassword.getText().toString().trim());
					return params;
					
				}

	        };

        // Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);

	}

}
