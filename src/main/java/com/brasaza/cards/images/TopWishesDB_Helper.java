/*
 * Copies the quotes database from assets into the app's databases folder, opens it read-only and
 * loads one category's quotes in _id order. Calls must come in the order create, open,
 * getAllQuotes. getAllQuotes uses the database that open set and closes it afterwards, so each
 * further read needs another open.
 */
package com.brasaza.cards.images;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads one category's quotes from the quotes database that ships in the app's assets.
 */
public class TopWishesDB_Helper {
    private static final String DB_NAME = "quotes.db";
    private final Context context;
    /**
     * The cate_id that getAllQuotes filters by, bound as a query argument rather than pasted into
     * the SQL.
     */
    private final int category;
    private SQLiteDatabase database;

    public TopWishesDB_Helper(Context context, int category) {
        this.context = context;
        this.category = category;
    }

    /**
     * Copies the bundled database into the app's databases folder on first use.
     */
    public void create() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // An existing copy is kept as it is, so a changed asset is never copied over an earlier
        // copy.
        if (dbFile.exists()) {
            return;
        }
        dbFile.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    public boolean open() {
        try {
            database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
            return true;
        } catch (SQLiteException e) {
            // False when the file cannot be opened, e.g. when create was skipped or failed.
            return false;
        }
    }

    public ArrayList<QuotesPOJO> getAllQuotes() {
        ArrayList<QuotesPOJO> quotes = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT quote FROM quotes WHERE cate_id = ? ORDER BY _id", new String[]{String.valueOf(category)});
        while (cursor.moveToNext()) {
            quotes.add(new QuotesPOJO(cursor.getString(0)));
        }
        cursor.close();
        // Closing here means the helper serves one query per open.
        database.close();
        return quotes;
    }
}
