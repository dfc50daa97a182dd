/*
 * Turns an answer object into a BaseResponse of RentCarLine, copying msgno and code when present
 * and making one line per "data" entry. An entry without "price" keeps price at 0, and one without
 * "id" keeps id null.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.RentCarLine;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业租车线路解析器
 * @ClassName: RentCarInfoParser
 */
public class RentCarInfoParser extends AbstractParser<BaseResponse<RentCarLine>> {

	/**
	 * Set anew on each parse, so it holds the last answer parsed.
	 */
	BaseResponse<RentCarLine> baseResponse = null;

	@Override
	public BaseResponse<RentCarLine> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<RentCarLine>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<RentCarLine> lines = new ArrayList<RentCarLine>();
			for (int i = 0; i < array.length(); i++) {
				RentCarLine line = new RentCarLine();
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("id")) {
					line.setId(obj.getString("id"));
				}
				if (obj.has("price")) {
					// getInt throws JSONException when the value cannot be read as a number, which
					// ends the parse.
					line.setPrice(obj.getInt("price"));
				}
				lines.add(line);
			}
			baseResponse.setData(lines);
		}
		return baseResponse;
	}
}
