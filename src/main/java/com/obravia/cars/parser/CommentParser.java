/*
 * Reads a reply whose data is an array of ratings into BaseResponse<Comment>, copying msgno, code
 * and each present field.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Comment;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentParser extends AbstractParser<BaseResponse<Comment>> {

	BaseResponse<Comment> baseResponse = null;

	@Override
	public BaseResponse<Comment> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<Comment> comments = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {

				Comment comment = new Comment();
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("id")) {
					comment.setId(obj.getString("id"));
				}
				// speed, quality and service are read as ints; a non-numeric value makes getInt
				// throw JSONException and aborts the parse.
				if (obj.has("speed")) {
					comment.setSpeed(obj.getInt("speed"));
				}
				if (obj.has("quality")) {
					comment.setQuality(obj.getInt("quality"));
				}
				if (obj.has("service")) {
					comment.setService(obj.getInt("service"));
				}

				// Added even when no keys matched, so the list length always equals the array
				// length.
				comments.add(comment);

			}
			baseResponse.setData(comments);
		}

		// 返回一个对象
		return baseResponse;
	}
}
