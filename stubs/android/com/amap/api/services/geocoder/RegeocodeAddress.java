// Stand-in for AMap's reverse-geocoding answer (not shipped): city, district and adcode of a point, and the
// POIs near it (here the nearest one).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {

	private final PoiItem nearest;

	RegeocodeAddress(PoiItem nearest) {
		this.nearest = nearest;
	}

	public String getCity() {
		return nearest.getCityName();
	}

	public String getDistrict() {
		return nearest.getAdName();
	}

	/** The district's adcode. */
	public String getAdCode() {
		return nearest.getAdCode();
	}

	public List<PoiItem> getPois() {
		return Collections.singletonList(nearest);
	}
}
