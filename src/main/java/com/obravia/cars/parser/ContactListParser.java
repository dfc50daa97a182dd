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

/**
 * Turns a paged contact response into one ContactList per element of "data". Each element keeps
 * its own paging counters and its own contact list, in response order.
 */
public class ContactListParser extends AbstractParser<BaseResponse<ContactList>> {

	/**
	 * Holds the most recent result. Every parse call replaces it with a fresh object before
	 * reading anything.
	 */
	BaseResponse<ContactList> baseResponse = null;
	@Override
	public BaseResponse<ContactList> parse(JSONObject json) throws ParseException, JSONException {
		// An absent key is skipped and its setter is never called. A key that is present with the
		// wrong type makes the get call throw JSONException, and no partial result is returned.
		baseResponse = new BaseResponse<ContactList>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<ContactList> contactLists = new ArrayList<ContactList>();
			for (int i = 0; i < array.length(); i++) {
				ContactList contact = new ContactList();
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("currPage")) {
					contact.setCurrPage(obj.getInt("currPage"));
				}
				if (obj.has("prevPage")) {
					contact.setPrevPage(obj.getInt("prevPage"));
				}
				if (obj.has("nextPage")) {
					contact.setNextPage(obj.getInt("nextPage"));
				}
				if (obj.has("totalPages")) {
					contact.setTotalPages(obj.getInt("totalPages"));
				}
				if (obj.has("startRecord")) {
					contact.setStartRecord(obj.getInt("startRecord"));
				}
				if (obj.has("totalRecords")) {
					contact.setTotalRecords(obj.getInt("totalRecords"));
				}
				if (obj.has("pageSize")) {
					contact.setPageSize(obj.getInt("pageSize"));
				}
				// A page without "list" leaves its list unset rather than empty.
				if (obj.has("list")) {
					JSONArray list  = obj.getJSONArray("list");
					List<Contact> list2 = new ArrayList<Contact>();
					for (int j = 0; j < list.length(); j++) {
						Contact details = new Contact();
						JSONObject object = list.getJSONObject(j);
						if (object.has("id")) {
							details.setId(object.getString("id"));
						}
						if (object.has("userId")) {
							details.setUserId(object.getString("userId"));
						}
						if (object.has("name")) {
							details.setName(object.getString("name"));
						}
						if (object.has("phone")) {
							details.setPhone(object.getString("phone"));
						}
						if (object.has("updateTime")) {
							details.setUpdateTime(object.getString("updateTime"));
						}
						list2.add(details);
					}
					contact.setList(list2);
				}
				contactLists.add(contact);
			}
			baseResponse.setData(contactLists);
		}
		return baseResponse;
	}

}
