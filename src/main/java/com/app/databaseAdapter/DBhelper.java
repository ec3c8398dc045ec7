package com.app.databaseAdapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.app.data.MusicData;

import java.util.ArrayList;

/**
 * SQLite store for music entries in a single table, opened and closed per call.
 */
public class DBhelper extends SQLiteOpenHelper implements CRUDopreion {

    // Database Version
    private static final int DATA_BASE_VIRSION = 1;
    // Database Name
    private static final String database_name = "hitstone_db";
    //table name
    private static final String tbl_music = "tbl_music";
    // table colmen
    private static final String round_id = "round_id";
    private static final String ID = "ID";
    private static final String Cat_id = "Cat_id";
    private static final String title = "title";
    private static final String artist = "artist";
    private static final String filename = "filename";
    private static final String album = "album";
    private static final String language = "language";

    public DBhelper(Context context) {
        super(context, database_name, null, DATA_BASE_VIRSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column order matters: GetMusic reads columns 1 to 7 by index, skipping round_id at 0.
        String Create_table = "CREATE Table " + tbl_music + " ( " + round_id + " integer primary key AUTOINCREMENT,"
                + ID + " text," + title + " text, " + artist + " text, " + filename + " text, " + album + " text,"
                + Cat_id + " text,"
                + language
                + " text)";

        db.execSQL(Create_table);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
// Drop older table if existed, and create it again
        db.execSQL("Drop table IF EXISTS " + tbl_music);
        onCreate(db);
    }

    @Override
    public ArrayList<MusicData> GetMusic() {
        String selectQuery = "SELECT * FROM " + tbl_music;
        // The database is closed in the finally block, so each call opens a fresh connection.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<MusicData> musicList = new ArrayList<MusicData>();
        Log.d("vipi", "OUTPUT > " + cursor.getCount());

        try {
            if (cursor.moveToFirst()) {
                do {
                    Log.d("vipi", "OUTPUT > " + cursor.getCount());
                    // Seven string columns, an empty album art (not stored) and two false flags
                    // build each MusicData; a null column throws here and is swallowed below,
                    // ending the read with whatever was collected so far.
                    musicList.add(new MusicData(cursor.getString(1)
                            .toString(), cursor.getString(2).toString(), cursor
                            .getString(3).toString(), cursor.getString(4)
                            .toString(), cursor.getString(5).toString(), cursor
                            .getString(6).toString(), cursor.getString(7)
                            .toString(), "", false, false));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        } finally {
            cursor.close();
            db.close();
        }
        // Empty when the table has no rows or the first row failed to read.
        return musicList;
    }

    /**
     * Stores every column that GetMusic reads back.
     */
    @Override
    public void InsertMusic(MusicData music_data) {
        Log.e("TAG","insert data");
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ID, music_data.getID());
        values.put(title, music_data.getTitle());
        values.put(artist, music_data.getArtist());
        values.put(filename, music_data.getFilename());
        values.put(album, music_data.getAlbum());
        values.put(Cat_id, music_data.getCat_id());
        values.put(language, music_data.getLanguage());

        // Inserting Row
        db.insert(tbl_music, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }
}
