package com.obravia.cars.custom.wheelview;

/**
 * 滚轮滚动时监听器
 */
public interface OnWheelScrollListener {

	/**
	 * 开始滚动
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束
	 * @param wheel
	 */
	void onScrollingFinished(WheelView wheel);
}
