/*
 * Serves a fixed array to a wheel, showing each element by its toString.
 */
package com.obravia.cars.custom.wheelview;

/**
 * 数组滚轮适配器
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private T[] items;
	/**
	 * WheelView.onMeasure multiplies this by the width of "0" to size the wheel.
	 */
	private int length;

	/**
	 * @param items the items
	 * @param length the maximum length of an item's text, which sets the wheel's width
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	/**
	 * The maximum length is taken from the longest item.
	 */
	public ArrayWheelAdapter(T[] items) {
		this.items = items;
		// Starts from the field's default 0. For {"上午", "下午"} this gives 2.
		for (T item : items) {
			length = Math.max(length, item.toString().length());
		}
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		return items[index].toString();
	}

	@Override
	public int getMaximumLength() {
		return length;
	}
}
