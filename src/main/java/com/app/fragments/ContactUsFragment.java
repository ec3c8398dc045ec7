/*
 * Collects a name and a message and posts them, together with the stored username, to a contact
 * web service through the shared Volley queue. onCreateView fixes an order: read the screen size,
 * derive the button height from it, then bind and style the views. A tap on the button checks
 * connectivity, then validates both fields. Only after both checks pass does it show a blocking
 * progress dialog and send the request; both the success and error paths close that dialog. A
 * reply that is exactly the quoted text "true" counts as success, and anything else as failure.
 */
package com.app.fragments;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.marenhoos.AppController;
import com.app.marenhoos.R;
import com.app.resource.AppPrefs;
import com.app.resource.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Contact Screen Implementation
 * Send query to the web service.
 */
public class ContactUsFragment extends Fragment implements View.OnClickListener {
    AppPrefs appPrefs;
    // Progress dialog
    ProgressDialog pDialog;
    Display display;
    /**
     * Display size in pixels and the button height derived from it. getScreenDimension and
     * countPadding fill these before setView runs.
     */
    int width, height, h40;
    EditText edt_name, edt_message;
    Button btn_add;
    Typeface custom_font;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contactus, container, false);
        appPrefs = new AppPrefs(getActivity());
        custom_font = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Verdana.ttf");
        // getScreenDimension must run before countPadding, which reads height, and both must run
        // before setView, which applies h40. In any other order h40 is still 0 when it is applied.
        getScreenDimension();
        countPadding();
        setView(view);
        return view;
    }

    public void countPadding() {
        // Button height is 8.33 percent of screen height, truncated by the int cast: a 1920 pixel
        // screen gives 1920 * 8.33 / 100 = 159.936, so 159.
        h40 = (int) (height * 8.33 / 100);

    }

    public void getScreenDimension() {
        display = getActivity().getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
    }

    public void setView(View view) {

        edt_name = (EditText) view.findViewById(R.id.edt_name);
        edt_message = (EditText) view.findViewById(R.id.edt_message);
        btn_add = (Button) view.findViewById(R.id.btn_add);

        edt_name.setTypeface(custom_font);
        edt_message.setTypeface(custom_font);
        btn_add.setTypeface(custom_font);

        // The params object is changed in place. No layout pass has run yet during onCreateView,
        // so the new height is used from the first one.
        btn_add.getLayoutParams().height = h40;
        btn_add.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The identity check lets only btn_add start a send, even if other views are later routed
        // to this listener.
        if (v == btn_add) {
            // Connectivity is checked first, so with no network only the alert appears and empty
            // fields get no error marks.
            if (Utils.isNetworkAvailable(getActivity())) {
                if (Validation()) {
                    ContactAPiCall();
                }
            } else
                Utils.ShowAlert(getString(R.string.no_network), getActivity());
        }
    }


    /**
     * Checks the name before the message and stops at the first empty field, so at most one error
     * is set per tap. Whitespace-only input has a nonzero length and passes, although getParams
     * trims it to an empty string.
     */
    public boolean Validation() {
        boolean status = false;
        if (edt_name.getText().length() == 0) {
            edt_name.setError("Please enter full name...");
        } else if (edt_message.getText().length() == 0) {
            edt_message.setError("Please enter message...");
        } else {
            status = true;
        }
        return status;
    }


    /**
     * Showing Progress dialog before making http request
     */
    private void showProgressDialog() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Hide Progress dialog
     */
    private void hideProgressDialog() {
        // pDialog is created by showProgressDialog, which ContactAPiCall runs before queuing the
        // request, so it is set whenever a listener calls this.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void ContactAPiCall() {
        showProgressDialog();

        StringRequest strReq = new StringRequest(Request.Method.POST, "http://www.hymnlibrary.example/webservice/contactus.php", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d("TAG", response.toString());

                try {
                    hideProgressDialog();
                    // The body must equal true wrapped in double quotes, as a JSON string would
                    // be. A bare true or any other text leads to the failure alert.
                    if (response.equals("\"true\"")) {
                        Utils.ShowAlert("Message send sucessfully...", getActivity());
                    } else {
                        Utils.ShowAlert("Message send failed. Try again later...", getActivity());
                    }
                } catch (Exception e) {

                }
            }

        }, new Response.ErrorListener() {

            // On a network or HTTP error the dialog is closed but no alert is shown; the error is
            // only logged.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Error: " + error.getMessage());
                hideProgressDialog();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/x-www-urlencoded");
                return headers;
            }

            // Volley calls getParams when it builds the POST body, so the field texts are read at
            // send time, not when this request object was created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("contactusmessage", edt_message.getText().toString().trim());
                params.put("contactusfullname", edt_name.getText().toString().trim());
                params.put("usernmae",  appPrefs.getUsername());
                return params;
            }
        };
        // Volley sends the request on worker threads and delivers both listeners on the main
        // thread, where the dialog and alerts can be updated.
        AppController.getInstance().addToRequestQueue(strReq, AppController.string_req);
    }
}
