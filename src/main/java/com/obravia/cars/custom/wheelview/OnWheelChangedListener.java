/*
 * Callback that receives a WheelView with its old and new selected index.
 */
package com.obravia.cars.custom.wheelview;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
