/*
 * Turns an answer object into a BaseResponse of Balance, copying msgno and code when present and
 * making one Balance per "data" entry. With no "data" key, getData stays null; with an empty array
 * it is an empty list.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Balance;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 余额解析器
 * @ClassName: BalanceParser
 */
public class BalanceParser extends AbstractParser<BaseResponse<Balance>> {

	/**
	 * Overwritten at the start of each parse, so it only ever refers to the latest result.
	 */
	BaseResponse<Balance> baseResponse = null;

	@Override
	public BaseResponse<Balance> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<Balance>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<Balance> balances = new ArrayList<Balance>();
			for (int i = 0; i < array.length(); i++) {
				Balance balance = new Balance();
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("account")) {
					// getDouble throws JSONException when the value cannot be read as a number,
					// which aborts the whole parse.
					balance.setAccount(obj.getDouble("account"));
				}
				balances.add(balance);
			}
			baseResponse.setData(balances);
		}
		return baseResponse;
	}
}
