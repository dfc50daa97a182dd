/*
 * Turns a JSON reply into a BaseResponse whose data is a list of ContactList pages, each carrying
 * paging numbers and its own list of Contact entries. parse reads the top-level msgno and code,
 * then walks the data array page by page and, inside each page, walks its list array contact by
 * contact. A field is copied only when its key is present, so absent keys leave the entity's
 * defaults untouched.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Contact;
import com.obravia.cars.entity.ContactList;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactListParser extends AbstractParser<BaseResponse<ContactList>> {

	/**
	 * Holds the response built by the latest parse call; each call replaces it with a fresh object
	 * before reading anything.
	 */
	BaseResponse<ContactList> baseResponse = null;
	@Override
	public BaseResponse<ContactList> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<ContactList>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			// Each element of data becomes one ContactList, kept in array order; an empty data
			// array still yields an empty list, which is set as data.
			JSONArray array = json.getJSONArray("data");
			List<ContactList> contactLists = new ArrayList<ContactList>();
			for (int i = 0; i < array.length(); i++) {
				ContactList page = new ContactList();
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("currPage")) {
					page.setCurrPage(obj.getInt("currPage"));
				}
				if (obj.has("prevPage")) {
					page.setPrevPage(obj.getInt("prevPage"));
				}
				if (obj.has("nextPage")) {
					page.setNextPage(obj.getInt("nextPage"));
				}
				if (obj.has("totalPages")) {
					page.setTotalPages(obj.getInt("totalPages"));
				}
				if (obj.has("startRecord")) {
					page.setStartRecord(obj.getInt("startRecord"));
				}
				if (obj.has("totalRecords")) {
					page.setTotalRecords(obj.getInt("totalRecords"));
				}
				if (obj.has("pageSize")) {
					page.setPageSize(obj.getInt("pageSize"));
				}
				if (obj.has("list")) {
					// A page without a list key never gets setList called, so it keeps whatever
					// list ContactList starts with.
					JSONArray list  = obj.getJSONArray("list");
					List<Contact> contacts = new ArrayList<Contact>();
					for (int j = 0; j < list.length(); j++) {
						Contact contact = new Contact();
						JSONObject object = list.getJSONObject(j);
						if (object.has("id")) {
							contact.setId(object.getString("id"));
						}
						if (object.has("userId")) {
							contact.setUserId(object.getString("userId"));
						}
						if (object.has("name")) {
							contact.setName(object.getString("name"));
						}
						if (object.has("phone")) {
							contact.setPhone(object.getString("phone"));
						}
						if (object.has("updateTime")) {
							contact.setUpdateTime(object.getString("updateTime"));
						}
						contacts.add(contact);
					}
					page.setList(contacts);
				}
				contactLists.add(page);
			}
			baseResponse.setData(contactLists);
		}
		return baseResponse;
	}

}
