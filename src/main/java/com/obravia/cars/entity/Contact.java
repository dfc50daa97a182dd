/*
 * Holds one contact of a user: id, name and phone are readable, while userId and updateTime can
 * only be set.
 */
package com.obravia.cars.entity;

public class Contact implements ApplicationEntity {

	private String id;
	private String userId;
	private String name;
	private String phone;
	private String updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
