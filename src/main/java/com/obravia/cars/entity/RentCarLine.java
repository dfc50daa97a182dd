/*
 * Holds one rental line as RentCarInfoParser reads it: an id string and an int price.
 */
package com.obravia.cars.entity;

public class RentCarLine implements ApplicationEntity {

	private String id;
	private int price;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
}
