/*
 * Holds one bill entry of a BillList page: recipient and postal details, a status, a title, times
 * and ids.
 */
package com.obravia.cars.entity;

public class BillDetails implements ApplicationEntity {

	/**
	 * Most fields can only be set; typeCode, areaCode, status, title and applyTime are the only
	 * ones that can be read back.
	 */
	private String recipient;
	private String address;
	private String phone;
	private String typeCode;
	private String areaCode;
	private String zip;
	/**
	 * The only numeric field, an int, so it reads 0 until setStatus is called.
	 */
	private int status;
	private String postType;
	private String title;
	/**
	 * Times are kept as strings, with no parsing or checking here.
	 */
	private String postDate;
	private String applyTime;
	/**
	 * id and orderId are separate fields, and neither has a getter.
	 */
	private String id;
	private String orderId;

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPostType(String postType) {
		this.postType = postType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
