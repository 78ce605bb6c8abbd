/*
 * Wraps the app's default shared preferences with string and boolean reads and a null-checked
 * string write.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

public class TinyDB {
    public SharedPreferences prefs;

    public TinyDB(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false.
        return prefs.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        checkKey(key);
        checkValue(value);
        // apply() writes to disk asynchronously, while later reads see the new value at once.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Throws NullPointerException for a null key before anything is written.
     */
    public void checkKey(String key) {
        Objects.requireNonNull(key);
    }

    public void checkValue(String value) {
        Objects.requireNonNull(value);
    }
}
