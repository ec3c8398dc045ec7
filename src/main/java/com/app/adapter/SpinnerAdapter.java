package com.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.marenhoos.R;

import java.util.ArrayList;

/**
 * Spinner rows from the given layout (spinner_rows), each showing its text in cat_name.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    /**
     * The resource layout must hold a TextView with id cat_name, or ArrayAdapter fails on the
     * first row.
     */
    public SpinnerAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, R.id.cat_name, objects);
    }
}
