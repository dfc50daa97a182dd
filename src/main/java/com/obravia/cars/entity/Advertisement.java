/*
 * Holds one ad as AdParser fills it from each "data" entry; every field is set only when its key
 * is present, so a missing key leaves that field null.
 */
package com.obravia.cars.entity;

/**
 * An ad of the promotions screen: picture is a file under GosHttpOperation.API_PIC, url a page
 * under GosHttpOperation.API_AD.
 */
public class Advertisement implements ApplicationEntity {

	private String id;
	private String title;
	private String picture;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
