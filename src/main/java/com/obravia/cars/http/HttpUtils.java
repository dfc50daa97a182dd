package com.obravia.cars.http;

import com.obravia.cars.base.CarApplication;
import com.obravia.cars.httpopreation.GosHttpOperation;

/**
 * HTTP的运行工具类
 */
public class HttpUtils {

	private static GosHttpOperation  gosHttpOperation;
	
	private static CarApplication gosHttpApplication ;
	
	/** 获取网络请求操作 */
	public static GosHttpOperation post(){
		// Fetched from the application on every call; the static field only keeps the latest
		// value.
		gosHttpOperation = CarApplication.getInstance().getGosHttpOperation();
		return gosHttpOperation;
	}
}
