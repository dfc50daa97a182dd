/*
 * Wraps one GeocodeSearch per task and answers each search with a new Address built from the
 * region answer and its first point of interest.
 */
package com.obravia.cars.location;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.obravia.cars.entity.Address;

/**
 * 逆地理编码：经纬度 -> 地址（区号、城市、区县、最近地点的名称）
 */
public class RegeocodeTask {

	private GeocodeSearch mGeocodeSearch;

	public RegeocodeTask(Context context) {
		mGeocodeSearch = new GeocodeSearch(context);
	}

	public Address search(double latitude, double longitude) {
		RegeocodeAddress regeocode = mGeocodeSearch.getFromLocation(new RegeocodeQuery(new LatLonPoint(latitude, longitude)));
		// Only the first POI is used; its title becomes the place name.
		PoiItem poi = regeocode.getPois().get(0);
		// The third argument joins city and district with no separator, so city A and district B
		// give AB.
		return new Address(latitude, longitude, regeocode.getCity() + regeocode.getDistrict(), poi.getTitle(),
				regeocode.getDistrict(), regeocode.getCity(), regeocode.getAdCode());
	}
}
