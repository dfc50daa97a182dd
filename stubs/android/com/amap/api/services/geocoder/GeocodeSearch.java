// Stand-in for AMap's geocoder (not shipped): reverse-geocodes a point to the nearest POI of PoiItem.ALL.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class GeocodeSearch {

	public GeocodeSearch(Context context) {
	}

	public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
		LatLonPoint p = query.getPoint();
		PoiItem nearest = null;
		double best = Double.MAX_VALUE;
		for (PoiItem item : PoiItem.ALL) {
			double dLat = item.getLatLonPoint().getLatitude() - p.getLatitude();
			double dLon = item.getLatLonPoint().getLongitude() - p.getLongitude();
			if (dLat * dLat + dLon * dLon < best) {
				best = dLat * dLat + dLon * dLon;
				nearest = item;
			}
		}
		return new RegeocodeAddress(nearest);
	}
}
