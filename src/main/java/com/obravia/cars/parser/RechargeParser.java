package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Recharge;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a BaseResponse from a recharge reply. Every key is optional, and a missing key leaves
 * that field unset.
 */
public class RechargeParser extends AbstractParser<BaseResponse<Recharge>>{

    BaseResponse<Recharge> baseResponse=null;
	@Override
	public BaseResponse<Recharge> parse(JSONObject rechargeObject) throws ParseException, JSONException {
		// A new response is created on every call, and the field always holds the result of the
		// latest parse.
		baseResponse =new BaseResponse<Recharge>();
		
		if(rechargeObject.has("msgno")){
			baseResponse.setMsgno(rechargeObject.getString("msgno"));
		}
		if(rechargeObject.has("code")){
			baseResponse.setCode(rechargeObject.getInt("code"));
		}
		// Without "data", setData is never called. An empty array yields an empty list.
		if(rechargeObject.has("data")){
		   
		JSONArray rechargeArray = rechargeObject.getJSONArray("data");
        List<Recharge> authList = new ArrayList<Recharge>();
			for (int i = 0; i < rechargeArray.length(); i++) {
				JSONObject recharge = rechargeArray.getJSONObject(i);
				Recharge re = new Recharge();
				if(recharge.has("id")){
				 re.setId(recharge.getString("id"));
				}
				if(recharge.has("userId")){
				 re.setUserId(recharge.getString("userId"));
				}	
				if(recharge.has("amount")){
					re.setAmount(recharge.getString("amount"));
				}	
				if(recharge.has("createTime")){
					re.setCreateTime(recharge.getString("createTime"));
				}	
				if(recharge.has("payTime")){
					re.setPayTime(recharge.getString("payTime"));
				}	
				if(recharge.has("type")){
					// "type" is read as an int, while all other fields are read as strings.
					re.setType(recharge.getInt("type"));
				}	
	            authList.add(re);
			}
		    baseResponse.setData(authList);
		}
		
		return baseResponse;
		
	}
}
