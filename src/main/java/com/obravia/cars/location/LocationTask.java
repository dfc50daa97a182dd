/*
 * Chooses GPS when it is enabled and the network provider otherwise. When a cached last position
 * exists, it is posted to the main thread; otherwise a single update is requested on the main
 * looper. Either path ends in onLocationChanged, which reverse-geocodes the position and hands the
 * resulting Address to the listener.
 */
package com.obravia.cars.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 单次定位：向系统 LocationManager 要一次位置（有最近位置就用它），逆地理编码成 Address，
 * 在主线程回调 onLocationGet。每个调用方拿到自己的实例，定位结果只回给自己的监听。
 */
public class LocationTask implements LocationListener {

	private LocationManager mLocationManager;
	private RegeocodeTask mRegeocodeTask;
	private OnLocationGetListener mOnLocationGetListener;

	private LocationTask(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		mRegeocodeTask = new RegeocodeTask(context);
	}

	public static LocationTask getInstance(Context context) {
		return new LocationTask(context.getApplicationContext());
	}

	/**
	 * Must be set before the callback fires, because onLocationChanged calls the listener with no
	 * null check.
	 */
	public void setOnLocationGetListener(OnLocationGetListener onLocationGetListener) {
		mOnLocationGetListener = onLocationGetListener;
	}

	/**
	 * 回调总是晚于本方法返回（调用方在定位开始之后才初始化界面）
	 */
	public void startSingleLocate() {
		String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		// Null when the provider holds no cached position, which sends control to
		// requestSingleUpdate instead.
		final Location last = mLocationManager.getLastKnownLocation(provider);
		if (last != null) {
			// Posting defers the call to a later turn of the main loop, even when
			// startSingleLocate itself runs on the main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					onLocationChanged(last);
				}
			});
		} else {
			mLocationManager.requestSingleUpdate(provider, this, Looper.getMainLooper());
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		// search runs on the thread that calls onLocationChanged, which on both paths is the main
		// looper's.
		mOnLocationGetListener.onLocationGet(mRegeocodeTask.search(location.getLatitude(), location.getLongitude()));
	}
}
