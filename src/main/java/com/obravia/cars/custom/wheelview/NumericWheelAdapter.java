/*
 * Serves the integers from minValue to maxValue to a wheel.
 */
package com.obravia.cars.custom.wheelview;

/**
 * 数字滚轮适配器：从最小值到最大值(含)的整数
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, e.g. (0, 59) gives 60 items.
		return maxValue - minValue + 1;
	}

	/**
	 * Item index i shows minValue + i, e.g. index 0 of (1, 72) shows "1".
	 */
	@Override
	public String getItem(int index) {
		return Integer.toString(minValue + index);
	}

	@Override
	public int getMaximumLength() {
		// The minus sign counts, e.g. (-5, 10) gives 2.
		return Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
	}
}
