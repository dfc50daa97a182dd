/*
 * Turns an answer object into a BaseResponse of Auth, copying msgno and code when present and
 * making one Auth per "data" entry with id, name, sex and msg. Keys missing from an entry leave
 * those fields null, so a caller reading code 1 should still check each field.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、注册、退出登录的应答解析器
 * @ClassName: LoginUpAndInParser
 */
public class LoginUpAndInParser extends AbstractParser<BaseResponse<Auth>> {

	/**
	 * Replaced with a new object on each parse, so it always refers to the most recent result.
	 */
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
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<Auth> authList = new ArrayList<Auth>();
			for (int i = 0; i < array.length(); i++) {
				Auth auth = new Auth();
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("id")) {
					auth.setId(obj.getString("id"));
				}
				if (obj.has("name")) {
					auth.setName(obj.getString("name"));
				}
				if (obj.has("sex")) {
					auth.setSex(obj.getString("sex"));
				}
				// msg is read from the same entry as the account fields, so one entry can carry
				// both.
				if (obj.has("msg")) {
					auth.setMsg(obj.getString("msg"));
				}
				authList.add(auth);
			}
			baseResponse.setData(authList);
		}
		return baseResponse;
	}
}
