/*
 * Shows toast messages and one progress dialog from anywhere in the app through static state. A
 * single Toast is reused while callers pass the same Context and replaced when the Context
 * changes. The Activity overloads post their work to the UI thread, while the Context overload and
 * showToast run on the calling thread. The progress dialog is created on show and released on
 * dismiss, so each show after a dismiss builds a new one.
 */
package com.obravia.cars.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 
 * Toast 统一管理
 */
public class ToastUtils {

	private static Context context = null;
	private static Toast toast = null;

	public static Toast getToast(Context context, String text) {
		// This is an identity comparison: the same Context object reuses the held toast, updating
		// its text and resetting it to short duration, while any other object, including a
		// different Activity instance, gets a new toast.
		if (ToastUtils.context == context) {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		} else {
			ToastUtils.context = context;
			toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		return toast;
	}

	public static interface MessageFilter {
		public String filter(String message);
	}

	public static MessageFilter msgFilter;

	public static void show(final Activity activity, final String message) {
		if (msgFilter != null) {
			// The filter is given the message before display; the text shown is still the original
			// message.
			msgFilter.filter(message);
		}
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast toast = getToast(activity, message);
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				toast.show();
			}
		});
	};

	public static void show(Context context, String message) {
		if (msgFilter != null) {
			msgFilter.filter(message);
		}
		Toast toast = getToast(context, message);
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.show();
	}

	public static void showL(final Activity activity, final String message) {
		if (msgFilter != null) {
			msgFilter.filter(message);
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Behaves like show: getToast always sets short duration, so this also shows a
				// short toast at the bottom, offset 100 up.
				Toast toast = getToast(activity, message);
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				toast.show();
			}
		});
	};

	/**
	 * Show the tst present center
	 * 
	 * @param context
	 * @param str
	 *            text
	 */
	public static void showToast(Context context, String str) {
		Toast toast = getToast(context, str);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void cancelToast() {
		if (toast != null)
			toast.cancel();
	}

	private static ProgressDialog progressDialog = null;

	public static void showProgressDialog(final Activity activity,
			final String messageDesc) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The dialog is reused only by the Activity it was created for; another Activity
				// gets a new one on its own window.
				if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
					progressDialog = new ProgressDialog(activity);
					progressDialog.setOwnerActivity(activity);
				}
				progressDialog.setMessage(messageDesc);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
			}
		});

	}

	public static void dissmissProgressDialog(final Activity activity) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Dismissing releases the instance, and with it the Activity it was created for.
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}
}
