/*
 * Built fresh by each parser; code stays 0 and data stays null when the answer lacks those keys,
 * so callers must check data for null before reading it.
 */
package com.obravia.cars.entity;

import java.util.List;

/**
 * One answer of the server: msgno, code (1 is success) and the parsed "data" entries.
 */
public class BaseResponse<T> implements ApplicationEntity {

	private String msgno;
	private int code;
	private List<T> data;

	public void setMsgno(String msgno) {
		this.msgno = msgno;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
