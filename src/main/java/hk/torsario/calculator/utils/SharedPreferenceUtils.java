/*
 * Stores and reads single typed values in one app-private SharedPreferences file named "config".
 * Each setter opens an editor, puts one value and applies it. The short getters pass a default to
 * the three-argument overloads, which read the file directly.
 */
package hk.torsario.calculator.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtils {

    /**
     * Every getter and setter uses this same file name, so any key written here is seen by all
     * readers.
     */
    private final String PREF_FILE = "config";
    private final int MODE = Context.MODE_PRIVATE;

    public void setValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, MODE).edit();
        editor.putString(key, value);
        // apply() updates the in-memory values at once and saves to disk in the background, so a
        // later getter sees the value before it is saved, but a failed save is not reported.
        editor.apply();
    }
    public void setValue(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, MODE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
    public void setValue(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, MODE).edit();
        editor.putInt(key, value);
        editor.apply();
    }
    public void setValue(Context context, String key, float value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, MODE).edit();
        editor.putFloat(key, value);
        editor.apply();
    }
    public void setValue(Context context, String key, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE, MODE).edit();
        editor.putLong(key, value);
        editor.apply();
    }
    /**
     * Returns an empty string for an absent key; reading a key stored with another type throws
     * ClassCastException.
     */
    public String getString(Context context, String key) {
        return getString(context, key, "");
    }
    public boolean getBoolean(Context context, String key){
        return getBoolean(context, key, false);
    }
    public int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }
    public Float getFloat(Context context, String key) {
        // The int literal 0 widens to 0.0f, and the result is boxed into a Float.
        return getFloat(context, key, 0);
    }
    public Long getLong(Context context, String key) {
        // Here 0 widens to 0L and is boxed into a Long.
        return getLong(context, key, 0);
    }

    public String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREF_FILE, MODE).getString(key, defaultValue);
    }
    public boolean getBoolean(Context context, String key, boolean defaultValue){
        return context.getSharedPreferences(PREF_FILE, MODE).getBoolean(key, defaultValue);
    }
    public int getInt(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(PREF_FILE, MODE).getInt(key, defaultValue);
    }
    public Float getFloat(Context context, String key, float defaultValue) {
        return context.getSharedPreferences(PREF_FILE, MODE).getFloat(key, defaultValue);
    }
    public Long getLong(Context context, String key, long defaultValue) {
        return context.getSharedPreferences(PREF_FILE, MODE).getLong(key, defaultValue);
    }
}
