/*
 * Wraps one private SharedPreferences file named "ads" in static typed getters and setters keyed
 * by the constants below. Every call reaches the file through the application singleton, so none
 * may run before TamilApplicationClass.onCreate. A missing key reads as an empty string, false or
 * 0, which a caller cannot tell apart from a stored value.
 */
package com.app.tamildictionary.tml_customads.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.tamildictionary.TamilApplicationClass;

/**
 * Typed access to the app's ad settings, kept in its SharedPreferences.
 */
public final class UtilSharePref {
    /**
     * Each key is stored under its own text; changing one orphans what was saved under the old
     * text.
     */
    public static final String SPONSERVALUE = "SPONSERVALUE";
    public static final String ADMOB_STATUS = "ADMOB_STATUS";
    public static final String FB_STATUS = "FB_STATUS";
    public static final String INMOBI_STATUS = "INMOBI_STATUS";
    public static final String APP_ID = "APP_ID";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String MORE_APP = "MORE_APP";
    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    public static final String APP_LINK = "APP_LINK";
    /**
     * AllInOneAdsUtils reads it as the full-screen ad interval: an ad on every COUNT-th request,
     * none when 0.
     */
    public static final String COUNT = "COUNT";
    public static final String ADMOB_NATIVE_INTER = "ADMOB_NATIVE_INTER";
    public static final String ADMOB_INTRESTIAL_ID = "ADMOB_INTRESTIAL_ID";
    public static final String ADMOB_BANNER_ID = "ADMOB_BANNER_ID";
    public static final String ADMOB_REWORDED_ID = "ADMOB_REWORDED_ID";
    public static final String ADMOB_NATIVE_ID = "ADMOB_NATIVE_ID";
    public static final String ADMOB_NATIVE_BANNER = "ADMOB_NATIVE_BANNER";
    public static final String ADMOB_APP_OPEN_ADS = "ADMOB_APP_OPEN_ADS";
    public static final String FB_INTRESTIAL_SPLASH = "FB_INTRESTIAL_SPLASH";
    public static final String FB_INTRESTIAL_ID = "FB_INTRESTIAL_ID";
    public static final String FB_BANNER_ID = "FB_BANNER_ID";
    public static final String FB_BANNER_NATIVE_ID = "FB_BANNER_NATIVE_ID";
    public static final String FB_NATIVE_ID = "FB_NATIVE_ID";
    public static final String FB_RACT_BANNER = "FB_RACT_BANNER";
    public static final String FB_NATIVE_INTER = "FB_NATIVE_INTER";
    public static final String APPNEXT_ID = "APPNEXT_ID";

    private UtilSharePref() {
    }

    private static SharedPreferences prefs() {
        // Looked up on each call; Android keeps one instance per file name, so all calls share its
        // state.
        return TamilApplicationClass.getInstance().getSharedPreferences("ads", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        // A value stored under the key with another type makes this throw ClassCastException
        // instead of returning 0.
        return prefs().getInt(key, 0);
    }

    public static void setInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
