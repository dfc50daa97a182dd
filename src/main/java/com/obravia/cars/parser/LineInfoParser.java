/*
 * Reads route (line) information from a JSON reply into a BaseResponse holding at most one Line.
 * The top-level msgno and code are copied first; then, if a data array is present and non-empty,
 * its first object is mapped key by key onto a Line. Missing keys are skipped, so the Line keeps
 * its default for them, and the data list is set even when it stays empty.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Line;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取线路信息
 */
public class LineInfoParser extends AbstractParser<BaseResponse<Line>> {

	/**
	 * Replaced with a new response on each parse call, so it carries only the most recent result.
	 */
	BaseResponse<Line> baseResponse = null;

	@Override
	public BaseResponse<Line> parse(JSONObject json) throws ParseException,
			JSONException {
		baseResponse = new BaseResponse<Line>();
        if (json.has("msgno")) {
        	baseResponse.setMsgno(json.getString("msgno"));
        }
        if (json.has("code")) {
        	baseResponse.setCode(json.getInt("code"));
        }
        if (json.has("data")) {
        	List<Line> lines = new ArrayList<Line>();
        	JSONArray oneArray = json.getJSONArray("data");
        	// Only index 0 is read; an empty data array leaves lines empty, and the response still
        	// gets that empty list.
        	if(oneArray.length() > 0) {
        		JSONObject oneJsonObject = oneArray.getJSONObject(0);
                Line line = new Line();
                if (oneJsonObject.has("id")) {
                	line.setId(oneJsonObject.getString("id"));
                }
                
                if (oneJsonObject.has("lineType")) {
                	line.setLineType(oneJsonObject.getString("lineType"));
                }
                
                if (oneJsonObject.has("name")) {
                	line.setName(oneJsonObject.getString("name"));
                }
                
                if (oneJsonObject.has("lineCode")) {
                	line.setLineCode(oneJsonObject.getString("lineCode"));
                }
                
                if (oneJsonObject.has("arrive")) {
                	line.setArrive(oneJsonObject.getString("arrive"));
                }
                
                // price, status and checked are read with getInt, which throws JSONException when
                // the value cannot be taken as an int; the remaining fields are read as strings.
                if (oneJsonObject.has("price")) {
                	line.setPrice(oneJsonObject.getInt("price"));
                }
                
                if (oneJsonObject.has("status")) {
                	line.setStatus(oneJsonObject.getInt("status"));
                }
                
                if (oneJsonObject.has("checked")) {
                	line.setChecked(oneJsonObject.getInt("checked"));
                }
                                
                if (oneJsonObject.has("content")) {
                	line.setContent(oneJsonObject.getString("content"));
                }
                                
                if (oneJsonObject.has("areaCode")) {
                	line.setAreaCode(oneJsonObject.getString("areaCode"));
                }
                
                if (oneJsonObject.has("userId")) {
                	line.setUserId(oneJsonObject.getString("userId"));
                }
                
                if (oneJsonObject.has("checkTime")) {
                	line.setCheckTime(oneJsonObject.getString("checkTime"));
                }
                
                if (oneJsonObject.has("checkContent")) {
                	line.setCheckContent(oneJsonObject.getString("checkContent"));
                }
                
                if (oneJsonObject.has("originName")) {
                	line.setOriginName(oneJsonObject.getString("originName"));
                }
                
                if (oneJsonObject.has("arriveName")) {
                	line.setArriveName(oneJsonObject.getString("arriveName"));
                }
                                                                
                // The Line is added only after every key has been checked, so a failing get leaves
                // nothing added and the exception propagates out of parse.
                lines.add(line);
        	}
        	
            baseResponse.setData(lines);
        }
		return baseResponse;
	}

}
