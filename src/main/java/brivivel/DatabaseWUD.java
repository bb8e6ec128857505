/*
 * Reads and writes rows of the coins table. Callers must call openDB first. It sets the database
 * field through an inner plain DatabaseHelper, so that helper's onCreate builds the tables, and
 * every other method uses that field. Inserts and updates turn a Coins object into column values,
 * write them, read the written row back and copy it into the same object.
 */
package brivivel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseWUD extends DatabaseHelper {
    public DatabaseHelper dbHelper;
    public String TABELLE = "coins";
    public SQLiteDatabase database;
    /**
     * One element of comma-joined names; the query builder joins columns with commas, so queries
     * select ID, COINS, VIDEOWANZ in that order, which is the order cursorToEntry reads by index.
     */
    public String[] spalten = {"ID,COINS,VIDEOWANZ"};

    public DatabaseWUD(Context context) {
        super(context);
        dbHelper = new DatabaseHelper(context);
    }


    public void openDB() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void closeDB() {
        dbHelper.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public Coins Datenpacket(Coins eintrag) {
        ContentValues werte = MyContentValues(eintrag);
        Cursor cursor = Insert(werte);
        // The passed object takes the values of the new row.
        eintrag = cursorToEntry(eintrag, cursor);
        return eintrag;
    }

    public Cursor Insert(ContentValues werte) {
        // insert returns the new row's key, which the query then selects; ID is left out of the
        // values, so the autoincrement key is assigned.
        long insert = database.insert(TABELLE, null, werte);
        Cursor cursor = database.query(TABELLE, spalten, "ID = " + insert, null, null, null, null);
        cursor.moveToFirst();

        return cursor;
    }

    public ContentValues MyContentValues(Coins eintrag) {
        ContentValues werte = new ContentValues();
        werte.put("COINS", eintrag.getCoin());
        werte.put("VIDEOWANZ", eintrag.getVideowatchesanz());
        return werte;
    }

    public Coins Update(Coins eintrag, int id) {
        ContentValues werte = MyContentValues(eintrag);
        // SQLite matches column names without regard to case, so id here names the ID column.
        database.update(TABELLE, werte, "id = " + id, null);
        Cursor cursor = database.query(TABELLE, spalten, "ID = " + id, null, null, null, null);
        cursor.moveToFirst();
        eintrag = cursorToEntry(eintrag, cursor);
        return eintrag;
    }


    public List<Coins> holeAlle(Coins eintrag) {

        List<Coins> klists= new ArrayList<Coins>();

        Cursor cursor = database.query(TABELLE, spalten,
                null, null, null, null, null);
        cursor.moveToFirst();
        // An empty table gives an empty list, never null.
        if(cursor.getCount() == 0){
            return klists;
        }
        Coins zeile;
        while (!cursor.isAfterLast()){
         // Each row is read into a new object, so every list entry holds its own row.
         zeile=cursorToEntry(new Coins(),cursor);
            klists.add(zeile);
            cursor.moveToNext();
    }
    cursor.close();
    return  klists;
    }


    public Coins cursorToEntry(Coins eintrag, Cursor cursor) {
        eintrag.setId(cursor.getInt(0));
        eintrag.setCoin(cursor.getInt(1));
        eintrag.setVideowatchesanz(cursor.getInt(2));
        return eintrag;
    }


}
