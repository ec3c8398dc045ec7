package com.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.data.MusicData;
import com.app.marenhoos.R;

import java.util.ArrayList;

/**
 * Home list rows: drawn as PlaylistAdapter draws them, without the selection check box.
 */
public class HomeAdapter extends PlaylistAdapter {

    /**
     * Rows are drawn by PlaylistAdapter; only the check box differs.
     */
    public HomeAdapter(Context c, ArrayList<MusicData> theSongs) {
        super(c, theSongs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View songLay = super.getView(position, convertView, parent);
        // Hidden on every call rather than once, so recycled rows stay without the box too.
        songLay.findViewById(R.id.chk_select).setVisibility(View.GONE);
        return songLay;
    }
}
