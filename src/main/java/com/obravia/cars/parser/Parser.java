package com.obravia.cars.parser;

import com.obravia.cars.entity.ApplicationEntity;
import com.obravia.cars.exception.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser基接口，所有解析器需要实现的一个接口
 * @ClassName: Parser
 */
public interface Parser<T extends ApplicationEntity> {
	
	/**
	 * 
	 * @Title: parse 
	 * @param json
	 * @return 解析结果
	 * @throws ParseException
	 */
	public T parse(JSONObject json) throws ParseException, JSONException;

}
