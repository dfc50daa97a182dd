/*
 * Builds a BaseResponse carrying a single Contact from a JSON reply: msgno and code are copied
 * from the top level, and only the first element of the data array is read. The result's data list
 * therefore holds zero or one Contact.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Contact;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人解析器
 * @ClassName: ContactParser 
 */
public class ContactParser extends AbstractParser<BaseResponse<Contact>> {

	/**
	 * Reassigned at the start of every parse, so it reflects only the latest call.
	 */
	BaseResponse<Contact> baseResponse = null;

	@Override
	public BaseResponse<Contact> parse(JSONObject json) throws ParseException,
			JSONException {
		baseResponse = new BaseResponse<Contact>();
        if (json.has("msgno")) {
        	baseResponse.setMsgno(json.getString("msgno"));
        }
        if (json.has("code")) {
        	baseResponse.setCode(json.getInt("code"));
        }
        if (json.has("data")) {
        	List<Contact> contacts = new ArrayList<Contact>();
        	JSONArray oneArray = json.getJSONArray("data");
        	// Guards getJSONObject(0), which would throw on an empty array; with [] the data is
        	// set to an empty list rather than left unset. Elements after index 0 are ignored.
        	if(oneArray.length() > 0) {
        		JSONObject oneJsonObject = oneArray.getJSONObject(0);
                Contact contact = new Contact();
                if (oneJsonObject.has("id")) {
                	contact.setId(oneJsonObject.getString("id"));
                }
                
                if (oneJsonObject.has("userId")) {
                	contact.setUserId(oneJsonObject.getString("userId"));
                }
                
                if (oneJsonObject.has("name")) {
                	contact.setName(oneJsonObject.getString("name"));
                }
                
                if (oneJsonObject.has("phone")) {
                	contact.setPhone(oneJsonObject.getString("phone"));
                }
                

                if (oneJsonObject.has("updateTime")) {
                	contact.setUpdateTime(oneJsonObject.getString("updateTime"));
                }
                contacts.add(contact);
        	}
        	
            baseResponse.setData(contacts);
        }
		return baseResponse;
	}


}
