/*
 * Holds one coupon of a user: its amount, its status, its type and the date range it covers. It
 * can be built whole through the seven-argument constructor or left empty and filled by setters.
 * Serializable, so it can travel as one object stream.
 */
package com.obravia.cars.entity;

import java.io.Serializable;

public class Coupon implements ApplicationEntity, Serializable {

	/**
	 * A serialized Coupon is read back only by a class with this same id.
	 */
	private static final long serialVersionUID = 1L;

	private int status;
	private double amount;
	private String endDate;
	private String type;
	private String startDate;
	private String id;
	private String userId;

	/**
	 * Arguments run id, userId, type, startDate, endDate, amount, status, which is not the order
	 * the fields are declared in.
	 */
	public Coupon(String id, String userId, String type, String startDate, String endDate, double amount, int status) {
		this.id = id;
		this.userId = userId;
		this.type = type;
		this.startDate = startDate;
		this.endDate = endDate;
		this.amount = amount;
		this.status = status;
	}

	/**
	 * Leaves amount and status at 0 and every string null until the setters run.
	 */
	public Coupon() {
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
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
}
