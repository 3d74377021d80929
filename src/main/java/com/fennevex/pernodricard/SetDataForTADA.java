/*
 * Persists per-tag entries of amount, remark, category, default flag and photo, plus a date, in
 * SharedPreferences named TADA_PREF, and an on/off flag in a separate file named server. Each
 * entry is saved under keys built from its integer tag plus a suffix, such as 3_amt. It is read
 * back by passing the same tag as a string. clearSavedAllownace wipes the whole TADA_PREF file,
 * date included, while clearedDate removes only the date.
 */
package com.fennevex.pernodricard;

import android.content.Context;
import android.content.SharedPreferences;

public class SetDataForTADA {

	static final String PREF_NAME = "TADA_PREF";

	/**
	 * The flag lives in its own file and key, both named server, and reads false until setActive
	 * stores a value.
	 */
	public static boolean isActive(Context context) {
		return context.getSharedPreferences("server", Context.MODE_PRIVATE).getBoolean("server", false);
	}

	public static void setActive(Context context, boolean active) {
		context.getSharedPreferences("server", Context.MODE_PRIVATE).edit().putBoolean("server", active).commit();
	}

	public static void saveDataForAllownace(Context context, int tag, String amt, String remark, String catid, String def,
			String photo) {
		SharedPreferences.Editor activePrefEditor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
		// Tag 2 writes 2_tag, 2_amt, 2_remark and so on, replacing any earlier values saved for
		// that tag.
		activePrefEditor.putInt(tag + "_tag", tag);
		activePrefEditor.putString(tag + "_amt", amt);
		activePrefEditor.putString(tag + "_remark", remark);
		activePrefEditor.putString(tag + "_catid", catid);
		activePrefEditor.putString(tag + "_def", def);
		activePrefEditor.putString(tag + "_photo", photo);
		// commit writes synchronously, and all six values are stored in this single write.
		activePrefEditor.commit();
	}

	public static void clearedDate(Context context) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove("date").commit();
	}

	public static void setTadaDate(Context context, String date) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("date", date).commit();
	}

	public static String getTadaDate(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("date", null);
	}
	
	public static int getTagId(Context context, String tag) {
		// Returns 0 when no entry was saved for the tag.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(tag + "_tag", 0);
	}
	
	public static String getTagamount(Context context, String tag) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(tag + "_amt", null);
	}

	public static String getTagremark(Context context, String tag) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(tag + "_remark", null);
	}

	/**
	 * Unlike amount and remark, which default to null, photo, category id and default flag return
	 * an empty string when missing.
	 */
	public static String getTagphoto(Context context, String tag) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(tag + "_photo", "");
	}
	
	public static String getCatId(Context context, String tag) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(tag + "_catid", "");
	}
	
	public static String getIsDefault(Context context, String tag) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(tag + "_def", "");
	}
	
	public static void clearSavedAllownace(Context context) {
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}

}
