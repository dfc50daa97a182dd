/*
 * Returns the GosHttpOperation held by CarApplication's instance and makes no request itself.
 */
package com.obravia.cars.http;

import com.obravia.cars.base.CarApplication;
import com.obravia.cars.httpopreation.GosHttpOperation;

/**
 * HTTP的运行工具类
 */
public class HttpUtils {

	/** 获取网络请求操作 */
	public static GosHttpOperation post(){
		return CarApplication.getInstance().getGosHttpOperation();
	}
}
