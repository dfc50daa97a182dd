/*
 * Callback that hands its implementer an int flag together with a City.
 */
package com.obravia.cars.interf;

import com.obravia.cars.entity.City;

public interface OnCityListener {
	void OnListener(int flag,City city);
}
