/*
 * The application object. onCreate stores the instance for getInstance and builds one
 * GosHttpOperation against domain() with client version "1.0"; screens share it through
 * getGosHttpOperation. It also keeps a list of activities that callers add and remove.
 */
package com.obravia.cars.base;

import android.app.Activity;
import android.app.Application;

import com.obravia.cars.http.DebugConfig;
import com.obravia.cars.httpopreation.GosHttpOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：持有网络请求操作和已打开的Activity列表
 */
public class CarApplication extends Application {

	private static final String CLIENT_VERSION = "1.0";

	/**
	 * Set only in onCreate, so getInstance returns null before the application is created.
	 */
	private static CarApplication instance;

	private GosHttpOperation gosHttpOperation;

	/**
	 * Holds activities only through addActivity and removeActivity. Adding the same activity twice
	 * keeps two entries, and each remove takes one of them out.
	 */
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static CarApplication getInstance() {
		return instance;
	}

	/**
	 * The server address: with DebugConfig.USE_DEBUG_SERVER the debug server, taken from the system
	 * property "cars.server" (default this machine, 127.0.0.1:8080); otherwise GosHttpOperation.API_DOMAIN.
	 */
	public static String domain() {
		if (DebugConfig.USE_DEBUG_SERVER) {
			return System.getProperty("cars.server", "127.0.0.1:8080");
		}
		return GosHttpOperation.API_DOMAIN;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// domain() is read once here, so "cars.server" must be set before the application is
		// created; setting it later has no effect on this API.
		gosHttpOperation = new GosHttpOperation(GosHttpOperation.createHttpApi(domain(), CLIENT_VERSION));
	}

	public GosHttpOperation getGosHttpOperation() {
		return gosHttpOperation;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}
}
