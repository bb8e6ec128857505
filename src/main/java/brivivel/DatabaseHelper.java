/*
 * Opens the SQLite file dzdb.db at schema version 1 and creates the coins and trader tables on
 * first open; when the version changes, both tables are dropped and recreated empty.
 */
package brivivel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "dzdb.db";
    /**
     * Raising this number makes the next open call onUpgrade, which discards all stored rows.
     */
    public static final int DATABASE_VERSION = 1;


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The coins and the trader table share this database; subclasses that override this decide
        // their own tables.
        db.execSQL(Coins.COINSCREATETABLE);
        db.execSQL(TableTrader.TRADERCREATETABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Dropping first lets onCreate run its plain create statements; IF EXISTS keeps a missing
        // table from failing.
        db.execSQL("DROP TABLE IF EXISTS coins");
        db.execSQL("DROP TABLE IF EXISTS trader");
        onCreate(db);
    }


}
