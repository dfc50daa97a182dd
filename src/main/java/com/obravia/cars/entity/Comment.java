/*
 * Holds a rating keyed by id, with speed, quality and service scores as ints that default to 0.
 */
package com.obravia.cars.entity;

public class Comment implements ApplicationEntity {

	private String id;
	private int speed;
	private int quality;
	private int service;

	public void setId(String id) {
		this.id = id;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void setService(int service) {
		this.service = service;
	}
}
