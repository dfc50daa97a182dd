/*
 * Holds one recharge of a user. amount is kept as a String and type as an int, and only id can be
 * read back.
 */
package com.obravia.cars.entity;

public class Recharge implements ApplicationEntity {

	private String id;
	private String userId;
	private String amount;
	private String createTime;
	private String payTime;
	private int type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setType(int type) {
		this.type = type;
	}
}
