/*
 * Collects the user's coupons from a paged JSON reply into one flat list: for every element of
 * data it reads the nested list array and turns each entry into a Coupon. Paging fields on those
 * elements are not read, so coupons from all pages end up together, in order.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Coupon;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的优惠券 
 * @ClassName: CouponParser 
 */
public class CouponParser extends AbstractParser<BaseResponse<Coupon>> {


	BaseResponse<Coupon> baseResponse = null;

	@Override
	public BaseResponse<Coupon> parse(JSONObject json) throws ParseException,
			JSONException {
		baseResponse = new BaseResponse<Coupon>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			List<Coupon> coupons = new ArrayList<Coupon>();
			// Example: data holding two pages with 3 and 2 coupons gives a list of 5, the first
			// page's coupons first; a page lacking a list key adds nothing.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				if (obj.has("list")) {
					JSONArray list  = obj.getJSONArray("list");
					for (int j = 0; j < list.length(); j++) {
						Coupon coupon = new Coupon();
						JSONObject object = list.getJSONObject(j); 
						if (object.has("status")) {
							coupon.setStatus(object.getInt("status"));
						}
						if (object.has("amount")) {
							// amount is read as a double, unlike status, which is read as an int.
							coupon.setAmount(object.getDouble("amount"));
						}
						if (object.has("endDate")) {
							coupon.setEndDate(object.getString("endDate"));
						}
						if (object.has("type")) {
							coupon.setType(object.getString("type"));
						}
						if (object.has("startDate")) {
							coupon.setStartDate(object.getString("startDate"));
						}
						if (object.has("id")) {
							coupon.setId(object.getString("id"));
						}
						if (object.has("userId")) {
							coupon.setUserId(object.getString("userId"));
						}
						coupons.add(coupon);
					}
				}
			}
			baseResponse.setData(coupons);
		}
		return baseResponse;
	}
}
