// Stand-in for AMap's search SDK class of the same name (not shipped): a point of interest. ALL is the small
// POI table that the PoiSearch and GeocodeSearch stand-ins search; its regions match the backend stand-in's.
package com.amap.api.services.core;

import java.util.Arrays;
import java.util.List;

public class PoiItem {

	public static final List<PoiItem> ALL = Arrays.asList(
			new PoiItem("北京首都国际机场", 40.0799, 116.6031, "110100", "北京市", "110113", "顺义区"),
			new PoiItem("国贸", 39.9087, 116.4605, "110100", "北京市", "110105", "朝阳区"),
			new PoiItem("天安门广场", 39.9055, 116.3976, "110100", "北京市", "110101", "东城区"),
			new PoiItem("北京站", 39.9029, 116.4270, "110100", "北京市", "110101", "东城区"),
			new PoiItem("中关村", 39.9836, 116.3164, "110100", "北京市", "110108", "海淀区"),
			new PoiItem("颐和园", 39.9999, 116.2755, "110100", "北京市", "110108", "海淀区"),
			new PoiItem("上海浦东国际机场", 31.1443, 121.8083, "310100", "上海市", "310115", "浦东新区"),
			new PoiItem("东方明珠", 31.2397, 121.4998, "310100", "上海市", "310115", "浦东新区"),
			new PoiItem("外滩", 31.2400, 121.4905, "310100", "上海市", "310101", "黄浦区"),
			new PoiItem("人民广场", 31.2304, 121.4737, "310100", "上海市", "310101", "黄浦区"),
			new PoiItem("广州白云国际机场", 23.3924, 113.2988, "440100", "广州市", "440111", "白云区"),
			new PoiItem("天河体育中心", 23.1387, 113.3247, "440100", "广州市", "440106", "天河区"),
			new PoiItem("广州东站", 23.1505, 113.3249, "440100", "广州市", "440106", "天河区"),
			new PoiItem("深圳宝安国际机场", 22.6393, 113.8107, "440300", "深圳市", "440306", "宝安区"),
			new PoiItem("世界之窗", 22.5350, 113.9736, "440300", "深圳市", "440305", "南山区"),
			new PoiItem("深圳会展中心", 22.5311, 114.0561, "440300", "深圳市", "440304", "福田区"));

	private final String title;
	private final LatLonPoint latLonPoint;
	private final String cityCode;
	private final String cityName;
	private final String adCode;
	private final String adName;

	public PoiItem(String title, double latitude, double longitude, String cityCode, String cityName, String adCode,
			String adName) {
		this.title = title;
		this.latLonPoint = new LatLonPoint(latitude, longitude);
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.adCode = adCode;
		this.adName = adName;
	}

	public String getTitle() {
		return title;
	}

	/** The address line under the title: city and district. */
	public String getSnippet() {
		return cityName + adName;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	/** Here the city's adcode (e.g. 110100). */
	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	/** The district's adcode (e.g. 110105). */
	public String getAdCode() {
		return adCode;
	}

	public String getAdName() {
		return adName;
	}
}
