package com.zalsatra.feifan.wheelview;

/**
 * The items of a WheelView taken from an array; each item shows as its toString().
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return items[index].toString();
	}
}
