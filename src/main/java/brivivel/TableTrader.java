package brivivel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class TableTrader extends DatabaseHelper {
    public DatabaseHelper dbHelper;
    public String TABELLE = "trader";
    public SQLiteDatabase database;
    /**
     * One element with the comma-joined column names, relying on the query builder joining them
     * with commas. CHECK is an SQL keyword, so it is quoted wherever the column is named.
     */
    public String[] spalten = {"ID,FUNKTION,\"CHECK\""};
    private Context context;
    private int id;

    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    private int funktion;
    private int check;

    public int getFunktion() {
        return funktion;
    }

    public void setFunktion(int funktion) {
        this.funktion = funktion;
    }


    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public TableTrader(Context context) {
        super(context);
        this.context = context;
        dbHelper = new DatabaseHelper(context);

    }

    /**
     * CHECK is an SQL keyword, so the column name is quoted. DatabaseHelper creates this table too.
     */
    public static final String TRADERCREATETABLE = "create table trader("
            + "  ID integer primary key autoincrement, "
            + " FUNKTION integer, " + " \"CHECK\" integer)";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the trader table is created here, not coins.
        db.execSQL(TRADERCREATETABLE);

    }

    public void openDB() throws SQLException {
        // The inner helper is a plain DatabaseHelper, so opening through it runs that class's
        // onCreate, which creates the coins and the trader table, not this override.
        database = dbHelper.getWritableDatabase();

    }

    public void closeDB() {
        dbHelper.close();
    }

    public TableTrader Datenpacket(TableTrader eintrag) {
        ContentValues werte = MyContentValues(eintrag);
        Cursor cursor = Insert(werte);
        eintrag = cursorToEntry(eintrag, cursor);
        return eintrag;

    }


    public Cursor Insert(ContentValues werte) {
        long insert = database.insert(TABELLE, null, werte);
        Cursor cursor = database.query(TABELLE, spalten, "ID = " + insert,
                null, null, null, null);

        cursor.moveToFirst();

        return cursor;
    }


    public ContentValues MyContentValues(TableTrader eintrag) {
        ContentValues werte = new ContentValues();
        // The default id 0 is left out, so the database gives a new entry the next key; any other
        // id is put, so an insert with an id already in use collides with the primary key.
        if (eintrag.getId() != 0) {
            werte.put("ID", eintrag.getId());
        }
        werte.put("FUNKTION", eintrag.getFunktion());
        werte.put("\"CHECK\"", eintrag.getCheck());

        return werte;
    }


    public List<TableTrader> holeAlle(TableTrader eintrag) {

        List<TableTrader> klists = new ArrayList<TableTrader>();

        Cursor cursor = database.query(TABELLE, spalten,
                null, null, null, null, null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            return klists;
        }
        TableTrader zeile;
        while (!cursor.isAfterLast()) {
            // Each row is read into a new object, so every list entry holds its own row.
            zeile = cursorToEntry(new TableTrader(context), cursor);
            klists.add(zeile);
            cursor.moveToNext();
        }
        cursor.close();
        return klists;
    }


    public TableTrader cursorToEntry(TableTrader eintrag, Cursor cursor) {

        eintrag.setId(cursor.getInt(0));
        eintrag.setFunktion(cursor.getInt(1));
        eintrag.setCheck(cursor.getInt(2));
        return eintrag;
    }

    public TableTrader Update(TableTrader eintrag, int id) {

        ContentValues werte = MyContentValues(eintrag);
        // Because an id other than 0 is among the values, an update can also change the row's key
        // to the object's id.
        database.update(TABELLE, werte, "id = " + id, null);
        Cursor cursor = database.query(TABELLE, spalten, "ID = " + id,
                null, null, null, null);
        cursor.moveToFirst();
        eintrag = cursorToEntry(eintrag, cursor);
        return eintrag;
    }
}
