/*
 * Turns an answer object into a BaseResponse of Advertisement: msgno and code at the top level are
 * copied when present, and each entry of the "data" array becomes one Advertisement. A missing key
 * leaves its field unset rather than failing, but a "data" value that is not an array, or an entry
 * that is not an object, throws JSONException.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Advertisement;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析器（也解析完善用户信息的应答）
 * @ClassName: AdParser
 */
public class AdParser extends AbstractParser<BaseResponse<Advertisement>> {

	/**
	 * Replaced with a fresh object on every parse, so it holds the result of the last call.
	 */
	BaseResponse<Advertisement> baseResponse = null;

	@Override
	public BaseResponse<Advertisement> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<Advertisement>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<Advertisement> ads = new ArrayList<Advertisement>();
			// Entries keep their array order; an empty array gives an empty, non-null list.
			for (int i = 0; i < array.length(); i++) {
				Advertisement ad = new Advertisement();
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("id")) {
					ad.setId(obj.getString("id"));
				}
				if (obj.has("title")) {
					ad.setTitle(obj.getString("title"));
				}
				if (obj.has("picture")) {
					ad.setPicture(obj.getString("picture"));
				}
				if (obj.has("url")) {
					ad.setUrl(obj.getString("url"));
				}
				ads.add(ad);
			}
			baseResponse.setData(ads);
		}
		return baseResponse;
	}
}
