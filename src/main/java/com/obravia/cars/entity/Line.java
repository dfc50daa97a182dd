/*
 * Holds one route line: its id, type, name, code, destination, price, status and check details,
 * plus the origin and arrive names. Only id and price can be read back; every other field can only
 * be set.
 */
package com.obravia.cars.entity;

public class Line implements ApplicationEntity {

	private String id;
	private String lineType;
	private String name;
	private String lineCode;
	private String arrive;
	/**
	 * price is an int, as in RentCarLine, and not a double like Coupon's amount.
	 */
	private int price;
	private int status;
	/**
	 * checked is an int flag of its own, apart from status; both default to 0.
	 */
	private int checked;
	private String content;
	private String areaCode;
	private String userId;
	/**
	 * checkTime is a plain string, not parsed here.
	 */
	private String checkTime;
	private String checkContent;
	private String originName;
	private String arriveName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLineCode(String lineCode) {
		this.lineCode = lineCode;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	public void setCheckContent(String checkContent) {
		this.checkContent = checkContent;
	}

	public void setOriginName(String originName) {
		this.originName = originName;
	}

	public void setArriveName(String arriveName) {
		this.arriveName = arriveName;
	}
}
