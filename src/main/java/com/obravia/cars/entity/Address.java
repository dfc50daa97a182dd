/*
 * A mutable bean that mixes private fields reached through accessors with public fields that the
 * screens read directly. The location constructor fills only the public fields. The no-arg
 * constructor leaves every field null or 0.0 for the setters to fill.
 */
package com.obravia.cars.entity;

import java.io.Serializable;

/**
 * A place: a saved address (id, userId, areaCode, address), a searched address, or a
 * location fix or POI (coordinates, title, district, city, areaCode, read directly by the screens).
 */
public class Address implements ApplicationEntity, Serializable {

	/**
	 * Fixed so the serialized form keeps its version while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String userId;
	public String areaCode;
	public String address;
	private String updateTime;
	private String province;
	public String city;
	private String area;
	/**
	 * Coordinates, set by the location constructor or by the setters; 0.0 until one of them runs.
	 */
	public double latitue;
	public double longtitude;
	private String saveTime;
	public String title;
	public String district;

	/**
	 * Parameter order is latitude, longitude, address, title, district, city, areaCode. id, userId
	 * and the time fields stay null.
	 */
	public Address(double latitue, double longtitude, String address, String title, String district, String city, String areaCode) {
		this.latitue = latitue;
		this.longtitude = longtitude;
		this.address = address;
		this.title = title;
		this.district = district;
		this.city = city;
		this.areaCode = areaCode;
	}

	public Address() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public double getLatitue() {
		return latitue;
	}

	public void setLatitue(double latitue) {
		this.latitue = latitue;
	}

	public double getLongtitude() {
		return longtitude;
	}

	public void setLongtitude(double longtitude) {
		this.longtitude = longtitude;
	}

	public void setSaveTime(String saveTime) {
		this.saveTime = saveTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
