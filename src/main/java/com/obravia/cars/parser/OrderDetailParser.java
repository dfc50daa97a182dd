/*
 * Maps a single order's details from a JSON reply onto one OrderDetails inside a BaseResponse.
 * After copying the top-level msgno and code, it takes the first object of the data array and
 * copies each known key onto the entity, using getInt for status, carPersonNum, price and
 * duration, getDouble for score, and getString for the rest. Keys absent from the object are
 * skipped. Unlike the line and contact parsers, data is set only when the data array has at least
 * one element.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailParser extends AbstractParser<BaseResponse<OrderDetails>> {

	/**
	 * Assigned afresh at the start of each parse and returned at the end; it reflects only the
	 * latest call.
	 */
	BaseResponse<OrderDetails> baseResponse = null;

	@Override
	public BaseResponse<OrderDetails> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<OrderDetails>();
		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			// With an empty data array nothing inside this block runs, so setData is never called
			// and the response carries only msgno and code.
			if(array.length() > 0) {
				JSONObject object = array.getJSONObject(0);
				// The list gets exactly one element, built from the first data object; any further
				// elements are ignored.
				ArrayList<OrderDetails> arrayList = new ArrayList<OrderDetails>();
				OrderDetails details = new OrderDetails();
				if (object.has("lineType")) {
					details.setLineType(object.getString("lineType"));
				}
				if (object.has("realPrice")) {
					// realPrice is read as a string while price is read as an int, so the two are
					// kept in different types on the entity.
					details.setRealPrice(object.getString("realPrice"));
				}
				if (object.has("coupon")) {
					details.setCoupon(object.getString("coupon"));
				}
				if (object.has("status")) {
					details.setStatus(object.getInt("status"));
				}
				if (object.has("payTime")) {
					details.setPayTime(object.getString("payTime"));
				}
				if (object.has("content")) {
					details.setContent(object.getString("content"));
				}
				if (object.has("carId")) {
					details.setCarId(object.getString("carId"));
				}
				if (object.has("driverName")) {
					details.setDriverName(object.getString("driverName"));
				}
				if (object.has("driverPhone")) {
					details.setDriverPhone(object.getString("driverPhone"));
				}
				if (object.has("carNo")) {
					details.setCarNo(object.getString("carNo"));
				}
				if (object.has("carPicture")) {
					details.setCarPicture(object.getString("carPicture"));
				}
				if (object.has("carModels")) {
					details.setCarModels(object.getString("carModels"));
				}
				if (object.has("carPersonNum")) {
					// carPersonNum is read as an int here, whereas personNum further down is read
					// as a string.
					details.setCarPersonNum(object.getInt("carPersonNum"));
				}
				if (object.has("originProvinceName")) {
					details.setOriginProvinceName(object.getString("originProvinceName"));
				}
				if (object.has("originCityName")) {
					details.setOriginCityName(object.getString("originCityName"));
				}
				if (object.has("arriveProvinceName")) {
					details.setArriveProvinceName(object.getString("arriveProvinceName"));
				}
				if (object.has("arriveCityName")) {
					details.setArriveCityName(object.getString("arriveCityName"));
				}
				if (object.has("assignTime")) {
					details.setAssignTime(object.getString("assignTime"));
				}
				if (object.has("endTime")) {
					details.setEndTime(object.getString("endTime"));
				}
				if (object.has("orderStatus")) {
					details.setOrderStatus(object.getString("orderStatus"));
				}
				if (object.has("originAreaName")) {
					details.setOriginAreaName(object.getString("originAreaName"));
				}
				if (object.has("arriveAreaName")) {
					details.setArriveAreaName(object.getString("arriveAreaName"));
				}
				if (object.has("price")) {
					details.setPrice(object.getInt("price"));
				}
				if (object.has("arrive")) {
					details.setArrive(object.getString("arrive"));
				}
				if (object.has("origin")) {
					details.setOrigin(object.getString("origin"));
				}
				if (object.has("rideTime")) {
					details.setRideTime(object.getString("rideTime"));
				}
				if (object.has("duration")) {
					details.setDuration(object.getInt("duration"));
				}
				if (object.has("arriveLatitude")) {
					details.setArriveLatitude(object.getString("arriveLatitude"));
				}
				if (object.has("arriveLongitude")) {
					details.setArriveLongitude(object.getString("arriveLongitude"));
				}
				if (object.has("originLatitude")) {
					details.setOriginLatitude(object.getString("originLatitude"));
				}
				if (object.has("originLongitude")) {
					details.setOriginLongitude(object.getString("originLongitude"));
				}
				if (object.has("demand")) {
					details.setDemand(object.getString("demand"));
				}
				if (object.has("phone")) {
					details.setPhone(object.getString("phone"));
				}
				if (object.has("contact")) {
					details.setContact(object.getString("contact"));
				}
				if (object.has("comment")) {
					details.setComment(object.getString("comment"));
				}
				if (object.has("score")) {
					// score is taken with getDouble, so a fractional rating keeps its fraction;
					// getDouble throws JSONException if the value cannot be read as a number.
					details.setScore(object.getDouble("score"));
				}
				if (object.has("applyEndTime")) {
					details.setApplyEndTime(object.getString("applyEndTime"));
				}
				if (object.has("applyStartTime")) {
					details.setApplyStartTime(object.getString("applyStartTime"));
				}
				if (object.has("personNum")) {
					details.setPersonNum(object.getString("personNum"));
				}
				if (object.has("lineId")) {
					details.setLineId(object.getString("lineId"));
				}
				if (object.has("orderTime")) {
					details.setOrderTime(object.getString("orderTime"));
				}
				if (object.has("userId")) {
					details.setUserId(object.getString("userId"));
				}
				if (object.has("rentalType")) {
					details.setRentalType(object.getString("rentalType"));
				}
				if (object.has("orderType")) {
					details.setOrderType(object.getString("orderType"));
				}
				if (object.has("id")) {
					details.setId(object.getString("id"));
				}
				if (object.has("orderId")) {
					details.setOrderId(object.getString("orderId"));
				}
				
				// invoiceId and invoiceStatus are read here but not by OrderListParser, so orders
				// built from the list reply never get these two setters called.
				if (object.has("invoiceId")) {
					details.setInvoiceId(object.getString("invoiceId"));
				}
				
				if (object.has("invoiceStatus")) {
					details.setInvoiceStatus(object.getString("invoiceStatus"));
				}
										
				arrayList.add(details);

				// Reached only if every get above succeeded; any JSONException skips this and
				// propagates from parse, leaving the field's response without data.
				baseResponse.setData(arrayList);
			}
		}
		return baseResponse;
	}

}
