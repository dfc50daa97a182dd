/*
 * Callback pair: implementers receive an Address through either of two separate methods.
 */
package com.obravia.cars.location;

import com.obravia.cars.entity.Address;

/**
 * 回调，处理定位结果
 */
public interface OnLocationGetListener {
	// 定位结果回调
	void onLocationGet(Address address);

	void onRegecodeGet(Address address);
}
