/*
 * Converts a JSON reply holding saved addresses into a BaseResponse of Address items. msgno and
 * code are copied when present, then each object in the data array is mapped key by key onto a new
 * Address and appended in array order. The response is rebuilt on each call and also kept in the
 * baseResponse field.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecifyAdddreParser extends AbstractParser<BaseResponse<Address>> {
	BaseResponse<Address> baseResponse = null;
	
	@Override
	public BaseResponse<Address> parse(JSONObject json) throws ParseException, JSONException {
		
		baseResponse = new BaseResponse<Address>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}

		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}

		// Without a data key no list is set on the response, while an empty array gives the
		// response an empty list.
		if (json.has("data")) {
	        List<Address> addresses = new ArrayList<Address>();
			JSONArray oneArray = json.getJSONArray("data");

			for (int i = 0; i < oneArray.length(); i++) {
				JSONObject oneJsonObject = oneArray.getJSONObject(i);
				Address address = new Address();
				if (oneJsonObject.has("province")) {
					address.setProvince(oneJsonObject
							.getString("province"));
				}
				if (oneJsonObject.has("city")) {
					address.setCity(oneJsonObject.getString("city"));
				}
				if (oneJsonObject.has("area")) {
					address.setArea(oneJsonObject
							.getString("area"));
				}
				if (oneJsonObject.has("latitude")) {
					// latitude and longitude are read with getDouble, so numeric strings in the
					// reply are accepted as well, while a non-numeric value throws JSONException
					// and aborts the whole parse.
					address.setLatitue(oneJsonObject
							.getDouble("latitude"));
				}
				if (oneJsonObject.has("longitude")) {
					address.setLongtitude(oneJsonObject
							.getDouble("longitude"));
				}
				if (oneJsonObject.has("saveTime")) {
					address.setSaveTime(oneJsonObject
							.getString("saveTime"));
				}
				if (oneJsonObject.has("id")) {
					address.setId(oneJsonObject
							.getString("id"));
				}
				if (oneJsonObject.has("userId")) {
					address.setUserId(oneJsonObject
							.getString("userId"));
				}
				if (oneJsonObject.has("title")) {
					address.setTitle(oneJsonObject
							.getString("title"));
				}
				if (oneJsonObject.has("areaCode")) {
					address.setAreaCode(oneJsonObject
							.getString("areaCode"));
				}
				if (oneJsonObject.has("updateTime")) {
					address.setUpdateTime(oneJsonObject
							.getString("updateTime"));
				}
				addresses.add(address);
			}
			baseResponse.setData(addresses);
		}

		

		return baseResponse;
	}

}
