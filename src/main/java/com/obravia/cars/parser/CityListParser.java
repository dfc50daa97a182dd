/*
 * Reads a reply whose data is a flat array of City records into BaseResponse, copying msgno, code
 * and each city field only when its key exists. A present key with a value of the wrong type
 * throws JSONException.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.City;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListParser extends AbstractParser<BaseResponse<City>> {

	BaseResponse<City> baseResponse = null;

	@Override
	public BaseResponse<City> parse(JSONObject json) throws ParseException, JSONException {

		baseResponse = new BaseResponse<>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {

			List<City> cityList = new ArrayList<>();

			JSONArray oneArray = json.getJSONArray("data");
			// An empty array skips the loop, but an empty list is still set as data below.
			if (oneArray.length() > 0) {
				for (int i = 0; i < oneArray.length(); i++) {

					JSONObject oneJsonObject = oneArray.getJSONObject(i);
					City city = new City();
					if (oneJsonObject.has("id")) {
						city.setId(oneJsonObject.getString("id"));
					}
					if (oneJsonObject.has("name")) {
						city.setName(oneJsonObject.getString("name"));
					}
					// This is the city's own code string, read with getString, separate from the
					// numeric response code above.
					if (oneJsonObject.has("code")) {
						city.setCode(oneJsonObject.getString("code"));
					}
					if (oneJsonObject.has("parentCode")) {
						city.setParentCode(oneJsonObject.getString("parentCode"));
					}
					if (oneJsonObject.has("codeType")) {
						city.setCodeType(oneJsonObject.getString("codeType"));
					}
					if (oneJsonObject.has("parentName")) {
						city.setParentName(oneJsonObject.getString("parentName"));
					}
					if (oneJsonObject.has("typeId")) {
						// typeId is the only int field; a non-numeric value makes getInt throw.
						city.setTypeId(oneJsonObject.getInt("typeId"));
					}
					cityList.add(city);

				}
			}
			baseResponse.setData(cityList);

		}

		// 返回一个对象
		return baseResponse;
	}
}
