/*
 * Turns a paged order list reply into a BaseResponse whose data is a list of OrderList pages.
 * parse copies msgno and code, then walks the data array; each element becomes one OrderList with
 * its paging numbers and, when it has a list array, a list of OrderDetails built entry by entry.
 * The per-order mapping matches OrderDetailParser key for key and type for type, except that
 * invoiceId and invoiceStatus are not read. Keys missing from a page or an order are skipped.
 */
package com.obravia.cars.parser;

import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.entity.OrderList;
import com.obravia.cars.exception.ParseException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取订单列表 
 * @ClassName: OrderListParser 
 */
public class OrderListParser extends AbstractParser<BaseResponse<OrderList>> {

	/**
	 * Rebuilt at the start of every parse; it holds the result of the latest call.
	 */
	BaseResponse<OrderList> baseResponse = null;

	@Override
	public BaseResponse<OrderList> parse(JSONObject json) throws ParseException, JSONException {
		baseResponse = new BaseResponse<OrderList>();

		if (json.has("msgno")) {
			baseResponse.setMsgno(json.getString("msgno"));
		}
		if (json.has("code")) {
			baseResponse.setCode(json.getInt("code"));
		}
		if (json.has("data")) {
			JSONArray array = json.getJSONArray("data");
			// Unlike the single-order parser, data is set whenever the key exists, so an empty
			// data array yields an empty page list.
			List<OrderList> orderPages = new ArrayList<OrderList>();
			for (int i = 0; i < array.length(); i++) {
				OrderList page = new OrderList();
				JSONObject obj = array.getJSONObject(i);				
				// Paging numbers are copied as given; none is checked against the others or
				// recomputed, e.g. totalPages is not derived from totalRecords and pageSize.
				if (obj.has("currPage")) {
					page.setCurrPage(obj.getInt("currPage"));
				}
				if (obj.has("prevPage")) {
					page.setPrevPage(obj.getInt("prevPage"));
				}
				if (obj.has("nextPage")) {
					page.setNextPage(obj.getInt("nextPage"));
				}
				if (obj.has("totalPages")) {
					page.setTotalPages(obj.getInt("totalPages"));
				}
				if (obj.has("startRecord")) {
					page.setStartRecord(obj.getInt("startRecord"));
				}
				if (obj.has("totalRecords")) {
					page.setTotalRecords(obj.getInt("totalRecords"));
				}
				if (obj.has("pageSize")) {
					page.setPageSize(obj.getInt("pageSize"));
				}
				
				// A page with no list key gets no setList call, so its order list stays at the
				// OrderList default.
				if (obj.has("list")) {
					JSONArray list  = obj.getJSONArray("list");
					List<OrderDetails> orders = new ArrayList<OrderDetails>();
					for (int j = 0; j < list.length(); j++) {
						// Each entry gets a fresh OrderDetails, so values from one order never
						// carry into the next.
						OrderDetails details = new OrderDetails();
						JSONObject object = list.getJSONObject(j); 
						if (object.has("lineType")) {
							details.setLineType(object.getString("lineType"));
						}
						if (object.has("realPrice")) {
							details.setRealPrice(object.getString("realPrice"));
						}
						if (object.has("coupon")) {
							details.setCoupon(object.getString("coupon"));
						}
						if (object.has("status")) {
							// status is read as an int, while orderStatus below is read as a
							// string; both are kept.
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
							// price is read with getInt and realPrice above with getString,
							// matching the single-order parser's types.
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
							// duration is read with getInt, which throws JSONException if the
							// value cannot be taken as an int, aborting the whole parse.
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
							// score uses getDouble so a fractional rating keeps its fraction.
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
							// The mapping ends at orderId; the invoice fields read by the
							// single-order parser are not copied here.
							details.setOrderId(object.getString("orderId"));
						}
						
						orders.add(details);
					}
					page.setList(orders);
				}

				// The page is added whether or not it had a list, so data holds one OrderList per
				// element of the data array.
				orderPages.add(page);
			}
			baseResponse.setData(orderPages);
		}
		return baseResponse;
	}

}
