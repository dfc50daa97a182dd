/*
 * Opens the dialer with "tel:" plus the given number filled in; nothing is dialled until the user
 * does it.
 */
package com.obravia.cars.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨号：打开拨号界面并填好号码，由用户自己拨出
 */
public class ABPhone {

	public static void callDial(Context context, String phone) {
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
