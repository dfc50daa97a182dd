/*
 * Holds one region entry: its name and code, with a link to a parent region through parentCode and
 * parentName, and a typeId. Only name and code can be read back; the other fields can only be set.
 * Serializable, so a City can travel as one object stream.
 */
package com.obravia.cars.entity;

import java.io.Serializable;

public class City implements ApplicationEntity, Serializable {

	/**
	 * A serialized City is read back only by a class with this same id.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String code;
	private String parentCode;
	private String codeType;
	private String parentName;
	private int typeId;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
