/*
 * Base of AddressList, BillList, ContactList and OrderList, each of which only fixes T. The
 * counters have setters but no getters, so only list can be read back, and it stays null until
 * setList is called.
 */
package com.obravia.cars.entity;

import java.util.List;

/**
 * One page of a list answer: its paging counters, as the parsers fill them, and its items.
 */
public class PageList<T> implements ApplicationEntity {

	private int currPage;
	private int prevPage;
	private int nextPage;
	private int totalPages;
	private int startRecord;
	private int totalRecords;
	private int pageSize;
	/**
	 * Stored by reference, not copied, so later changes made through the caller's list show here.
	 */
	private List<T> list;

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setPrevPage(int prevPage) {
		this.prevPage = prevPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public void setStartRecord(int startRecord) {
		this.startRecord = startRecord;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
