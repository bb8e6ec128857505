/*
 * Reads and writes single int or String values in named SharedPreferences files, one file per
 * table name and one key per column. Instance methods use the Context given to the constructor,
 * not the Activity itself; the static ones take a Context and a file mode from the caller.
 */
package brivivel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class XmlDatabase extends Activity {
    private Context context;

    public XmlDatabase(Context context) {
        setContext(context);
    }
    public void writeInXml(String TabelleName, String colum, int wrt) {
        SharedPreferences sp = getContext().getSharedPreferences(TabelleName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putInt(colum, wrt);
        // The value is visible to readers at once, while the disk write runs in the background.
        spe.apply();

    }
    public void writeInXml(String TabelleName, String colum, String wrt) {
        SharedPreferences sp = getContext().getSharedPreferences(TabelleName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(colum, wrt);
        spe.apply();

    }
    public static void WriteInXml(Context context,String TabelleName, String colum, String wrt,int mode) {
        SharedPreferences sp = context.getSharedPreferences(TabelleName,
                mode);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(colum, wrt);
        spe.apply();

    }
    public static String getDataFromXml(Context context, String TabelleName, String colum,int mode){
        SharedPreferences sp= context.getSharedPreferences(TabelleName,mode);
        String wrt= sp.getString(colum,"");
        return wrt;
    }
    public int getDataFromXml(String TabelleName, String colum) {
        SharedPreferences sp = getContext().getSharedPreferences(TabelleName,
                Context.MODE_PRIVATE);
        // A missing key returns 0; a key stored as a String makes getInt throw ClassCastException.
        int wrt = sp.getInt(colum, 0);
        return wrt;
    }
    public String getDataFromXmlBlet(String TabelleName, String colum) {
        SharedPreferences sp = getContext().getSharedPreferences(TabelleName,
                Context.MODE_PRIVATE);
        // A missing key returns the string "0", where the static reader returns an empty string.
        String wrt = sp.getString(colum, "0");
        return wrt;
    }
    public int getDataFromXml(String TabelleName, String colum,int fehlermodus) {
        SharedPreferences sp = getContext().getSharedPreferences(TabelleName,
                fehlermodus);
        // fehlermodus serves both as file mode and as default: passing 0, which is MODE_PRIVATE,
        // opens the private file and returns 0 for a missing key.
        int wrt = sp.getInt(colum, fehlermodus);
        return wrt;
    }
    public Context getContext() {
        return context;
    }
    public void setContext(Context context) {
        this.context = context;
    }
}
