/*
 * Stores the home banners in one SQLite table: saveBanners wipes and refills it, and loadBanners
 * reads it back in insertion order. Each call makes a new DbHelper and closes it when done. Both
 * methods lock on the one shared instance, so a save and a load never overlap.
 */
package com.daldelia.yiliaoapp.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldelia.yiliaoapp.application.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last home banners in SQLite, one row each, so the home page can show them before the
 * server answers. Called from worker threads; each call opens and closes the database itself.
 */
public class ImMessageManager {

    private static final String TABLE = "banner";
    /**
     * loadBanners relies on this column order when it calls cursor.getString(i), and it matches
     * the table that onCreate makes.
     */
    private static final String[] KEYS = {"id", "title", "photo"};

    private static ImMessageManager instance;

    public static synchronized ImMessageManager getInstance() {
        if (instance == null) {
            instance = new ImMessageManager();
        }
        return instance;
    }

    /**
     * Replaces the kept banners with these (maps with "id", "title", "photo", as Gson gives them).
     */
    public synchronized void saveBanners(List banners) {
        DbHelper helper = new DbHelper(GlobalApplication.instance);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The delete and the inserts share one transaction. If a cast or an insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the old
            // banners stay.
            db.beginTransaction();
            try {
                db.delete(TABLE, null, null);
                for (Object banner : banners) {
                    Map<?, ?> map = (Map<?, ?>) banner;
                    ContentValues values = new ContentValues();
                    for (String key : KEYS) {
                        Object value = map.get(key);
                        // Values are stored as text. A missing key stores null, and a number that
                        // Gson read as 12.0 is stored as "12.0".
                        values.put(key, value != null ? String.valueOf(value) : null);
                    }
                    db.insert(TABLE, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            helper.close();
        }
    }

    /**
     * The kept banners in the order saved, as maps with "id", "title", "photo".
     */
    public synchronized List<Map<String, String>> loadBanners() {
        List<Map<String, String>> banners = new ArrayList<Map<String, String>>();
        DbHelper helper = new DbHelper(GlobalApplication.instance);
        try {
            // Ordering by rowid gives insertion order, which matches the saved list because each
            // save empties the table first. An empty table gives an empty list.
            Cursor cursor = helper.getReadableDatabase().query(TABLE, KEYS, null, null, null, null, "rowid");
            try {
                while (cursor.moveToNext()) {
                    Map<String, String> banner = new HashMap<String, String>();
                    for (int i = 0; i < KEYS.length; i++) {
                        banner.put(KEYS[i], cursor.getString(i));
                    }
                    banners.add(banner);
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return banners;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // At version 1, onCreate makes the table the first time the file is opened, and
            // onUpgrade has nothing to do.
            super(context, "im_message.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, title TEXT, photo TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
