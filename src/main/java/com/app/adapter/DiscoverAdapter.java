/*
 * Binds a list of MusicData to list rows. Each row shows a title, a multi-line detail block
 * (artist, album, category, language) and a selection checkbox. Selection state is kept in the
 * MusicData objects themselves. The checkbox listener writes the new flag back into the song at
 * the row's position, then calls notifyDataSetChanged so every row is rebuilt from the model. The
 * list passed in is kept by reference, so the caller and this adapter see the same elements.
 */
package com.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.data.MusicData;
import com.app.marenhoos.R;
import com.gc.materialdesign.views.CheckBox;

import java.util.ArrayList;

public class DiscoverAdapter extends BaseAdapter {

    /**
     * getCount and getView read this list directly, and the checkbox listener changes its elements
     * in place.
     */
    private ArrayList<MusicData> songs;
    private LayoutInflater songInf;
    /**
     * Loaded once in the constructor from the app's assets and applied to both text views of every
     * row.
     */
    Typeface custom_font;

    public DiscoverAdapter(Context c, ArrayList<MusicData> theSongs) {
        songs = theSongs;
        songInf = LayoutInflater.from(c);
        custom_font = Typeface.createFromAsset(c.getAssets(),
                "fonts/Verdana.ttf");

    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the views found below and the listener set on
        // them belong to this row alone.
        LinearLayout songLay = (LinearLayout) songInf.inflate
                (R.layout.song, parent, false);
        TextView songView = (TextView) songLay.findViewById(R.id.song_title);
        TextView artistView = (TextView) songLay.findViewById(R.id.song_artist);
        CheckBox chk_select = (CheckBox) songLay.findViewById(R.id.chk_select);
        chk_select.setVisibility(View.VISIBLE);

        songView.setTypeface(custom_font);
        artistView.setTypeface(custom_font);

        MusicData currSong = songs.get(position);
        Log.e("TAG","title : "+ currSong.getTitle());
        songView.setText(currSong.getTitle());
        artistView.setText("Artist : " + currSong.getArtist() + " \nAlbum : " + currSong.getAlbum() + " \nCategory : " + currSong.getCat_id() + "\nLanguage : " + currSong.getLanguage());
        songLay.setTag(position);

        // A now-playing song is drawn in green in both views. Otherwise the title is white, and
        // the detail text ends with the rgb color because the later setTextColor call replaces the
        // earlier one.
        if (currSong.isNow_playing()) {
            songView.setTextColor(Color.GREEN);
            artistView.setTextColor(Color.GREEN);
        } else {
            songView.setTextColor(Color.WHITE);
            artistView.setTextColor(Color.WHITE);
            artistView.setTextColor(Color.rgb(243, 242, 192));
        }

        // The position is stored as the tag, and the listener reads it back through its string
        // form: tag 3 becomes "3", parseInt gives 3, and that is the index used.
        chk_select.setTag(position);
        // This runs before the listener below is attached, so setting the initial state from the
        // model cannot reach the listener.
        chk_select.setChecked(currSong.isIs_selected());
        chk_select.setOncheckListener(new CheckBox.OnCheckListener() {
            @Override
            public void onCheck(boolean b) {
                Log.e("TAG", "selection state : " + b + "postion : " + chk_select.getTag());
                songs.get(Integer.parseInt(chk_select.getTag().toString())).setIs_selected(b);
                // The redraw calls getView again for visible rows, which re-reads isIs_selected
                // and re-colors them.
                notifyDataSetChanged();
            }
        });


        return songLay;
    }
}
