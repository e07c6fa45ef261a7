/*
 * Wraps one private SharedPreferences file behind an eagerly created singleton. init must be
 * called before any getter or putter, because mSp stays null until then and every method
 * dereferences it. Writes use apply, so they change the in-memory values at once and reach disk in
 * the background.
 */
package com.lanmenex.smartlife.data.repository.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences，使用前由 Application 调用 init
 */
public class SPUtils {
    private static final String SP_NAME = "smart_life";
    private static final SPUtils INSTANCE = new SPUtils();

    /**
     * Set only by init; calling init again binds to the same file name.
     */
    private SharedPreferences mSp;

    private SPUtils() {
    }

    public static SPUtils get() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The Application calls this from attachBaseContext, before getApplicationContext() is set.
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    /**
     * 已 apply；返回的 Editor 可再 commit 同步写入
     */
    public SharedPreferences.Editor putString(String key, String value) {
        SharedPreferences.Editor editor = mSp.edit().putString(key, value);
        editor.apply();
        return editor;
    }

    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mSp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mSp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mSp.edit().putLong(key, value).apply();
    }

    /**
     * Stores the raw IEEE bits as a long, so the value must be read back with getLong and
     * Double.longBitsToDouble; bits of 0 decode to 0.0.
     */
    public void putDouble(String key, double value) {
        mSp.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * Returns this so several removals can be chained.
     */
    public SPUtils remove(String key) {
        mSp.edit().remove(key).apply();
        return this;
    }

    /**
     * Removes every key in the file, including session values and per-device entries.
     */
    public void clear() {
        mSp.edit().clear().apply();
    }
}
