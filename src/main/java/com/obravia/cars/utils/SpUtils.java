package com.obravia.cars.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login data goes in the "user" file and remarks in the "remarks" file. Mode 0 is MODE_PRIVATE.
 */
public class SpUtils {
	/**
	 * 保存一个字符串到SharedPreferences中
	 */
	public static void keepSP(Context context, String keyName, String values) {
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(keyName, values);
		// commit() writes synchronously and blocks the caller until the file is saved. Its boolean
		// result is ignored.
		edit.commit();
	}

	public static void keepSP(Context context, String keyName, int values) {

		SharedPreferences sp = context.getSharedPreferences("user", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(keyName, values);
		edit.commit();
	}

	public static void keepSP(Context context, String keyName, boolean values) {

		SharedPreferences sp = context.getSharedPreferences("user", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(keyName, values);
		edit.commit();
	}

	public static boolean isLoading(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		boolean isLoading = false;
		// The key names here must match what callers store with keepSP. A missing flag reads as
		// false.
		isLoading = sp.getBoolean("userloginflagstring", false);
		return isLoading;
	}

	public static String getCookie(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		String user_name = null;
		// Returns null when no cookie has been stored.
		user_name = sp.getString("cookie", null);
		return user_name;
	}

	public static String getUserPhone(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		String user_name = null;
		// Without a stored phone, the display text "请登录" is returned instead of a number.
		user_name = sp.getString("userphonestring", "请登录");
		return user_name;
	}

	public static String getUid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		String uid = "";
		// Returns an empty string, not null, when no id is stored.
		uid = sp.getString("useridstring", "");
		return uid;
	}

	public static void keepRemarksSP(Context context, String keyName,
			String values) {
		// The "remarks" file is separate, so clearSp leaves these entries in place.
		SharedPreferences sp = context.getSharedPreferences("remarks", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(keyName, values);
		edit.commit();
	}

	public static void keepRemarksSP(Context context, String keyName,
			boolean values) {
		SharedPreferences sp = context.getSharedPreferences("remarks", 0);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(keyName, values);
		edit.commit();
	}

	public static String getRemarksSTRSP(Context context, String keyName) {
		SharedPreferences sp = context.getSharedPreferences("remarks", 0);
		String user_name = null;
		user_name = sp.getString(keyName, null);
		return user_name;
	}

	public static boolean getRemarksBLSP(Context context, String keyName) {
		SharedPreferences sp = context.getSharedPreferences("remarks", 0);
		boolean user_name = false;
		user_name = sp.getBoolean(keyName, false);
		return user_name;

	}

	public static String getString(Context context, String keyName) {
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		String str = null;
		// Reads only the "user" file and defaults to "", unlike getRemarksSTRSP, which defaults to
		// null.
		str = sp.getString(keyName, "");
		return str;
	}

	public static void clearRemarksSp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("remarks", 0);
		sp.edit().clear().commit();
	}

	public static void clearSp(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user", 0);
		// Removes every key in "user", including the login flag, cookie and user id.
		sp.edit().clear().commit();
	}

}
