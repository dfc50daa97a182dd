/*
 * Stores and reads typed values through Android SharedPreferences in two files, user and remarks.
 * Writers call commit, so each value is written synchronously before the call returns, and readers
 * return a fixed default for a missing key. A value must be read with the type it was stored as:
 * an int saved by keepSP and then read through getString makes SharedPreferences throw
 * ClassCastException.
 */
package com.obravia.cars.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obravia.cars.base.Constant;

/**
 * Login data goes in the "user" file and remarks in the "remarks" file.
 */
public class SpUtils {
	/**
	 * 保存一个字符串到SharedPreferences中
	 */
	public static void keepSP(Context context, String keyName, String values) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(keyName, values);
		edit.commit();
	}

	public static void keepSP(Context context, String keyName, int values) {

		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(keyName, values);
		edit.commit();
	}

	public static void keepSP(Context context, String keyName, boolean values) {

		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(keyName, values);
		edit.commit();
	}

	public static boolean isLoading(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Reports false until keepSP stores true under the login flag key, and false again after
		// clearSp.
		return sp.getBoolean(Constant.USER_LOGIN_FLAG_STRING, false);
	}

	public static String getCookie(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Returns null, not an empty string, when no cookie has been saved, so callers must check
		// before using it.
		return sp.getString("cookie", null);
	}

	public static String getUserPhone(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// With no stored phone this returns a fixed Chinese prompt string instead of an empty one,
		// so the value can be shown directly.
		return sp.getString(Constant.USER_PHONE_STRING, "请登录");
	}

	public static String getUid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		return sp.getString(Constant.USER_ID_STRING, "");
	}

	public static void keepRemarksSP(Context context, String keyName,
			String values) {
		SharedPreferences sp = context.getSharedPreferences("remarks", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(keyName, values);
		edit.commit();
	}

	public static void keepRemarksSP(Context context, String keyName,
			boolean values) {
		SharedPreferences sp = context.getSharedPreferences("remarks", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(keyName, values);
		edit.commit();
	}

	public static String getRemarksSTRSP(Context context, String keyName) {
		SharedPreferences sp = context.getSharedPreferences("remarks", Context.MODE_PRIVATE);
		// String remarks default to null, while boolean remarks default to false.
		return sp.getString(keyName, null);
	}

	public static boolean getRemarksBLSP(Context context, String keyName) {
		SharedPreferences sp = context.getSharedPreferences("remarks", Context.MODE_PRIVATE);
		return sp.getBoolean(keyName, false);

	}

	public static String getString(Context context, String keyName) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Generic reader for the user file; unlike getCookie it falls back to an empty string.
		return sp.getString(keyName, "");
	}

	public static void clearRemarksSp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("remarks", Context.MODE_PRIVATE);
		// clear followed by commit removes every key in the file; the user and remarks files are
		// cleared independently of each other.
		sp.edit().clear().commit();
	}

	public static void clearSp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

}
