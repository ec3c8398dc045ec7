/*
 * Storage contract for songs: read all stored songs, add one.
 */
package com.app.databaseAdapter;

import com.app.data.MusicData;

import java.util.ArrayList;

public interface CRUDopreion {
    ArrayList<MusicData> GetMusic();

    void InsertMusic(MusicData item);
}
