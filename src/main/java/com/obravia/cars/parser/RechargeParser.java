/*
 * Turns a recharge-list JSON reply into a BaseResponse of Recharge items: msgno and code are
 * copied when present, and each object in the data array becomes one Recharge, in array order.
 * Every parse call builds a fresh response, stores it in the baseResponse field and returns it.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Recharge;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeParser extends AbstractParser<BaseResponse<Recharge>>{

    BaseResponse<Recharge> baseResponse=null;
	@Override
	public BaseResponse<Recharge> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse =new BaseResponse<Recharge>();
		
		if(json.has("msgno")){
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if(json.has("code")){
			baseResponse.setCode(json.getInt("code"));
		}
		if(json.has("data")){
		   
		// getJSONArray throws JSONException when data is present but not an array; an empty array
		// still yields an empty list.
		JSONArray rechargeArray = json.getJSONArray("data");
        List<Recharge> recharges = new ArrayList<Recharge>();
			for (int i = 0; i < rechargeArray.length(); i++) {
				JSONObject obj = rechargeArray.getJSONObject(i);
				Recharge recharge = new Recharge();
				// A key missing from an item leaves that Recharge field unset; amount is read as a
				// string and type as an int.
				if(obj.has("id")){
				 recharge.setId(obj.getString("id"));
				}
				if(obj.has("userId")){
				 recharge.setUserId(obj.getString("userId"));
				}	
				if(obj.has("amount")){
					recharge.setAmount(obj.getString("amount"));
				}	
				if(obj.has("createTime")){
					recharge.setCreateTime(obj.getString("createTime"));
				}	
				if(obj.has("payTime")){
					recharge.setPayTime(obj.getString("payTime"));
				}	
				if(obj.has("type")){
					recharge.setType(obj.getInt("type"));
				}	
	            recharges.add(recharge);
			}
		    baseResponse.setData(recharges);
		}
		
		return baseResponse;
		
	}
}
