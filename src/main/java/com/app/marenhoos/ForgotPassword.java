/*
 * Lets a user ask for a password reset by email. onCreate locks portrait, works out button and
 * padding sizes from the screen, and wires both buttons to onClick. OK acts only when a network is
 * available and the address passes Validation; it then POSTs the trimmed email and shows the
 * server's reply text. A reply containing SUCCESSFULLY goes through the local ShowAlert, whose OK
 * button also closes this screen, and any other reply goes to Utils.ShowAlert. Cancel just
 * finishes the activity.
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
import android.widget.LinearLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.resource.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("deprecation")
public class ForgotPassword extends Activity implements View.OnClickListener {
	LinearLayout main_layout;
	Button dialogButtonOK, dialogButtonCancel;
	int width, height;
	Display display;
	int w20, w120, h20, h40;
	Typeface custom_font;
	ProgressDialog pDialog;
	EditText edt_email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);
		custom_font = Typeface.createFromAsset(this.getAssets(),
				"fonts/Verdana.ttf");
		getScreenDimension();
		countPadding();
		setView();
	}

	public void countPadding() {
		// Percentages of the screen, truncated to int; on a 720x1280 screen w20 = 45, w120 = 270,
		// h20 = 40 and h40 = 93.
		w20 = (int) ((6.25 * width) / 100);
		w120 = (int) ((37.5 * width) / 100);
		h20 = (int) ((3.13 * height) / 100);
		h40 = (int) ((7.29 * height) / 100);
	}

	public void getScreenDimension() {
		display = getWindowManager().getDefaultDisplay();
		// Portrait is requested here, and every size in countPadding is computed once from the
		// width and height read next.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		width = display.getWidth();
		height = display.getHeight();
	}

	public void setView() {
		main_layout = (LinearLayout) findViewById(R.id.main_layout);
		dialogButtonOK = (Button) findViewById(R.id.dialogButtonOK);
		dialogButtonCancel = (Button) findViewById(R.id.dialogButtonCancel);
		edt_email = (EditText) findViewById(R.id.edt_email);

		main_layout.setPadding(w20, h20, w20, h20);

		// Both buttons get the same width and height, so they line up as an equal pair.
		dialogButtonOK.getLayoutParams().width = w120;
		dialogButtonOK.getLayoutParams().height = h40;

		dialogButtonCancel.getLayoutParams().width = w120;
		dialogButtonCancel.getLayoutParams().height = h40;

		dialogButtonOK.setOnClickListener(this);
		dialogButtonCancel.setOnClickListener(this);

		edt_email.setTypeface(custom_font);
		dialogButtonOK.setTypeface(custom_font);
		dialogButtonCancel.setTypeface(custom_font);
	}

	@Override
	public void onClick(View v) {
		// Compares references to the stored buttons to tell which control was tapped.
		if (v == dialogButtonOK) {
			if (Utils.isNetworkAvailable(this)) {
				if (Validation()) {
					ForgotPasswordApiCall();
				}
			} else {
				Utils.ShowAlert(getString(R.string.no_network), ForgotPassword.this);
			}
		}
		if (v == dialogButtonCancel) {
			finish();
		}
	}

	public boolean Validation() {
		boolean is_valid = true;
		// Only the first failing check sets an error: an empty field reports enter_email and skips
		// the format check.
		if (edt_email.getText().toString().length() == 0) {
			edt_email.setError(getString(R.string.enter_email));
			is_valid = false;
		} else if (!validEmail(edt_email.getText().toString())) {
			edt_email.setError(getString(R.string.email_mismatch));
			is_valid = false;
		}

		return is_valid;
	}

	private boolean validEmail(String email) {
		Pattern pattern = Pattern
				.compile(
						"^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
						Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * setCancelable(false) means only the OK button closes the dialog, and that button also calls
	 * finish, which ends this screen.
	 */
	public void ShowAlert(String msg, Context c) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(c);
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
	//*********************** FORGOT PASSWORD API *****************************************************// 
	private void ForgotPasswordApiCall() {
		showProgressDialog();
		StringRequest strReq = new StringRequest(Method.POST,
				"http://songportal.example/webservice/json_forgot_password.php",
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Log.d("TAG", response.toString());
						// Success is a substring match on the raw reply; quote characters are
						// stripped before the text is shown.
						if (response.toString().contains("SUCCESSFULLY")) {
							hideProgressDialog();
							ShowAlert(
									response.replace("\"", ""),
									ForgotPassword.this);
						} else {
							hideProgressDialog();
							Utils.ShowAlert(response.replace("\"", ""),
									ForgotPassword.this);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", "Error: " + error.getMessage());
						// On a network or server error only the dialog is hidden; the user sees no
						// message.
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
				// Volley calls getParams while it builds the POST body, so the email is read from
				// the field at that moment, trimmed.
				params.put("email", edt_email.getText().toString().trim());

				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(strReq,
				AppController.string_req);
	}

	private void showProgressDialog() {
		pDialog = new ProgressDialog(ForgotPassword.this);
		pDialog.setMessage("Loading...");
		pDialog.setCancelable(false);
		pDialog.show();
	}

	private void hideProgressDialog() {
		if (pDialog.isShowing())
			pDialog.dismiss();
	}
}
