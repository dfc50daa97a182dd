/*
 * Reads only the status part of a JSON reply, msgno and code, into a BaseResponse typed for Auth;
 * any data in the reply is ignored and this method never calls setData.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class NullParser extends AbstractParser<BaseResponse<Auth>> {


	BaseResponse<Auth> baseResponse = null;

	@Override
	public BaseResponse<Auth> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<Auth>();

		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}

		return baseResponse;
	}


}
