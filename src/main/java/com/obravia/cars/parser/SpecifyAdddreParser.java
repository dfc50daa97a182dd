package com.obravia.cars.parser;

import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a BaseResponse holding a list of addresses. Each key is optional, and a missing key
 * leaves that field unset.
 */
public class SpecifyAdddreParser extends AbstractParser<BaseResponse<Address>> {
	BaseResponse<Address> baseResponse = null;
	
	@Override
	public BaseResponse<Address> parse(JSONObject personalObject) throws ParseException, JSONException {
		
		baseResponse = new BaseResponse<Address>();
		if (personalObject.has("msgno")) {
			baseResponse.setMsgno(personalObject.getString("msgno"));
		}

		if (personalObject.has("code")) {
			baseResponse.setCode(personalObject.getInt("code"));
		}

		// Without "data", setData is never called. An empty array yields an empty list.
		if (personalObject.has("data")) {
	        List<Address> goodsList = new ArrayList<Address>();
			JSONArray oneArray = personalObject.getJSONArray("data");

			// The list keeps the order of the JSON array. An element with none of the keys still
			// adds an Address whose fields are all unset.
			for (int i = 0; i < oneArray.length(); i++) {
				JSONObject oneJsonObject = oneArray.getJSONObject(i);
				Address contact = new Address();
				if (oneJsonObject.has("province")) {
					contact.setProvince(oneJsonObject
							.getString("province"));
				}
				if (oneJsonObject.has("city")) {
					contact.setCity(oneJsonObject.getString("city"));
				}
				if (oneJsonObject.has("area")) {
					contact.setArea(oneJsonObject
							.getString("area"));
				}
				// getDouble also accepts a numeric string such as "31.2". Any other non-number
				// throws JSONException and aborts the whole parse.
				if (oneJsonObject.has("latitude")) {
					contact.setLatitue(oneJsonObject
							.getDouble("latitude"));
				}
				if (oneJsonObject.has("longitude")) {
					contact.setLongtitude(oneJsonObject
							.getDouble("longitude"));
				}
				if (oneJsonObject.has("saveTime")) {
					contact.setSaveTime(oneJsonObject
							.getString("saveTime"));
				}
				if (oneJsonObject.has("id")) {
					contact.setId(oneJsonObject
							.getString("id"));
				}
				if (oneJsonObject.has("userId")) {
					contact.setUserId(oneJsonObject
							.getString("userId"));
				}
				if (oneJsonObject.has("title")) {
					contact.setTitle(oneJsonObject
							.getString("title"));
				}
				if (oneJsonObject.has("areaCode")) {
					contact.setAreaCode(oneJsonObject
							.getString("areaCode"));
				}
				if (oneJsonObject.has("updateTime")) {
					contact.setUpdateTime(oneJsonObject
							.getString("updateTime"));
				}
				goodsList.add(contact);
			}
			baseResponse.setData(goodsList);
		}

		

		return baseResponse;
	}

}
