/*
 * Stores any object as a JSON string in SharedPreferences under a key, using Gson to write and
 * read it. The static helpers wrap the app's default preferences in a new instance on each call
 * and hand the work to the instance methods.
 */
package brivivel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class DroidPrefs {
    private SharedPreferences mSharedPrefs;
    private Gson mGson = new Gson();

    /************************************************************
     * static
     ***********************************************************/

    public static boolean contains(Context context, String key) {
        return getDefaultInstance(context).contains(key);
    }

    public static <T> T get(Context context, String key, Class<T> clazz) {
        return getDefaultInstance(context).get(key, clazz);
    }

    public static void apply(Context context, String key, Object object) {
        getDefaultInstance(context).apply(key, object);
    }

    public static void commit(Context context, String key, Object object) {
        getDefaultInstance(context).commit(key, object);
    }

    private static DroidPrefs getDefaultInstance(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return new DroidPrefs(sp);
    }

    public DroidPrefs(SharedPreferences sharedPrefs) {
        mSharedPrefs = sharedPrefs;
    }

    public boolean contains(String key) {
        return mSharedPrefs.contains(key);
    }

    public <T> T get(String key, Class<T> clazz) {
        // A missing key yields a fresh object from the class's no-argument constructor instead of
        // null; if that object cannot be built, the failure is rethrown as
        // IllegalArgumentException.
        if (contains(key)) {
            String json = mSharedPrefs.getString(key, null);
            return mGson.fromJson(json, clazz);
        } else {
            try {
                return clazz.newInstance();
            }
            catch (Exception e) {
                throw new IllegalArgumentException("class must have an empty constructor");
            }
        }
    }

    public void apply(String key, Object object) {
        SharedPreferences.Editor editor = put(key, object);
        // apply stores the change in memory at once and writes it to disk in the background.
        editor.apply();
    }

    public void commit(String key, Object object) {
        SharedPreferences.Editor editor = put(key, object);
        // commit writes to disk on the calling thread; its success result is dropped.
        editor.commit();
    }

    private SharedPreferences.Editor put(String key, Object object) {
        // Returns the editor unsaved, so the caller chooses apply or commit.
        SharedPreferences.Editor editor = mSharedPrefs.edit();
        String json = mGson.toJson(object);
        editor.putString(key, json);
        return editor;
    }
}
