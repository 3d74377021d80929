package com.fennevex.pernodricard.location_tracking_supported_class;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers for the measure-unit index in a private preferences file, and for blanking
 * tracking settings in the default preferences.
 */
public class DistanceAndLocationTrackingSettings {
    private static final String PREF_NAME = "SpeedDemo_20100707";
    private static final String UNIT_STRING = "MeasureUnit";

    /**
     * Index into DistanceTrackingConstants.UNIT_MULTIPLIERS. It is 0 (INDEX_KM) when never set.
     */
    public static int getMeasureUnit(Context context) {
        return getInt(context
                , UNIT_STRING);
    }

    public static void setMeasureUnit(Context context, int idx) {
        putInt(context
                , UNIT_STRING, idx);
    }

    private static int getInt(Context context, String key) {
        int ret = 0;
        SharedPreferences prefs = context.getSharedPreferences(
                PREF_NAME
                , Context.MODE_PRIVATE);
        ret = prefs.getInt(key, 0);
        return ret;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREF_NAME
                , Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = prefs.edit();
        prefEditor.putInt(key, value);
        // commit() writes synchronously and blocks the caller until the value is stored.
        prefEditor.commit();
    }


    /**
     * Keys are set to "" rather than removed, so callers' getString defaults no longer apply to
     * them afterwards. Does nothing for a null context.
     */
    public static void resetLocationTrackingPrefValue(Context context) {

        if (context != null) {

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            // Each line commits its own edit, so every key costs a separate synchronous write.
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_LOCATION_SUBMIT_INTERVAL, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_START_TIME_, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_END_TIME_, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_IS_LOCATION_TRACKING_ENABLE, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_TOT_DIS_TRAVEL_IN_LOCATION_TRACKING, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_TYPE, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_LOCATION_TRACKING_BASED_ON, "").commit();
        }
    }

    /**
     * Same as the location reset, for the distance keys. The distance total-travelled key is not
     * touched.
     */
    public static void resetDistanceTrackingPrefValue(Context context) {

        if (context != null) {

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_SUBMIT_INTERVAL, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_START_TIME_, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_END_TIME_, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_IS_DISTANCE_TRACKING_ENABLE, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_TYPE, "").commit();
            sharedPref.edit().putString(DistanceTrackingConstants.PREF_KEY_DISTANCE_TRACKING_BASED_ON, "").commit();
        }
    }
}
