/*
 * Filled by LoginUpAndInParser, one per "data" entry; each field stays null when its key is
 * missing from that entry, so msg may be null even on a refused request.
 */
package com.obravia.cars.entity;

/**
 * An account as login and register answer it: user id, name, sex,
 * and msg, the server's message when the request is refused.
 */
public class Auth implements ApplicationEntity {

	private String id;
	private String name;
	private String sex;
	private String msg;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
