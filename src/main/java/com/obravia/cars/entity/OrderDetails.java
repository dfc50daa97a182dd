/*
 * Holds one order as a single entry of an OrderList page: the route from origin to arrive with
 * province, city and area names and coordinates, the car and driver assigned, prices, times, the
 * rider's demand, contact and comment, a score and invoice ids. Serializable, so a whole order can
 * be written out as one object stream. Only part of the fields have getters; the rest can be set
 * but not read back through this class.
 */
package com.obravia.cars.entity;

import java.io.Serializable;

public class OrderDetails implements ApplicationEntity, Serializable {

	/**
	 * A serialized order is read back only by a class with this same id; the two sides must match.
	 */
	private static final long serialVersionUID = 1L;

	private String lineType;
	/**
	 * realPrice is a String, while price further down is an int, so comparing the two means
	 * parsing realPrice first.
	 */
	private String realPrice;
	/**
	 * coupon is a String here, not a Coupon object.
	 */
	private String coupon;
	/**
	 * Two status fields coexist: this int status and the String orderStatus; each has its own
	 * setter, and nothing here keeps them in step.
	 */
	private int status;
	/**
	 * payTime, assignTime, endTime, rideTime, orderTime and the apply times are all plain strings,
	 * not parsed or checked.
	 */
	private String payTime;
	private String content;
	private String carId;
	private String driverName;
	private String driverPhone;
	private String carNo;
	private String carPicture;
	private String carModels;
	/**
	 * The car's seat count is an int, while the order's personNum below is a String.
	 */
	private int carPersonNum;
	private String originProvinceName;
	private String originCityName;
	private String arriveProvinceName;
	private String arriveCityName;
	private String assignTime;
	private String endTime;
	private String orderStatus;
	private String originAreaName;
	private String arriveAreaName;
	/**
	 * The int price is the one read back by getPrice; realPrice has no getter.
	 */
	private int price;
	private String arrive;
	private String origin;
	private String rideTime;
	/**
	 * duration is an int that defaults to 0; it has a setter but no getter.
	 */
	private int duration;
	/**
	 * Coordinates are Strings rather than doubles, and none of the four has a getter, so using
	 * them as numbers means parsing.
	 */
	private String arriveLatitude;
	private String arriveLongitude;
	private String originLatitude;
	private String originLongitude;
	private String demand;
	private String phone;
	private String contact;
	private String comment;
	/**
	 * score is the only double field; it reads 0.0 until setScore is called.
	 */
	private double score;
	private String applyEndTime;
	private String applyStartTime;
	/**
	 * personNum is a String, unlike carPersonNum above.
	 */
	private String personNum;
	private String lineId;
	private String orderTime;
	private String userId;
	private String rentalType;
	private String orderType;
	/**
	 * id and orderId are separate fields; only id can be read back.
	 */
	private String id;
	private String orderId;
	/**
	 * invoiceId has a getter, while invoiceStatus can only be set.
	 */
	private String invoiceId;
	private String invoiceStatus;

	public String getLineType() {
		return lineType;
	}

	public void setLineType(String lineType) {
		this.lineType = lineType;
	}

	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCarPicture(String carPicture) {
		this.carPicture = carPicture;
	}

	public String getCarModels() {
		return carModels;
	}

	public void setCarModels(String carModels) {
		this.carModels = carModels;
	}

	public void setCarPersonNum(int carPersonNum) {
		this.carPersonNum = carPersonNum;
	}

	/**
	 * Origin and arrive each expose province, city and area names, so a route label can be built
	 * from six getters.
	 */
	public String getOriginProvinceName() {
		return originProvinceName;
	}

	public void setOriginProvinceName(String originProvinceName) {
		this.originProvinceName = originProvinceName;
	}

	public String getOriginCityName() {
		return originCityName;
	}

	public void setOriginCityName(String originCityName) {
		this.originCityName = originCityName;
	}

	public String getArriveProvinceName() {
		return arriveProvinceName;
	}

	public void setArriveProvinceName(String arriveProvinceName) {
		this.arriveProvinceName = arriveProvinceName;
	}

	public String getArriveCityName() {
		return arriveCityName;
	}

	public void setArriveCityName(String arriveCityName) {
		this.arriveCityName = arriveCityName;
	}

	public void setAssignTime(String assignTime) {
		this.assignTime = assignTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOriginAreaName() {
		return originAreaName;
	}

	public void setOriginAreaName(String originAreaName) {
		this.originAreaName = originAreaName;
	}

	public String getArriveAreaName() {
		return arriveAreaName;
	}

	public void setArriveAreaName(String arriveAreaName) {
		this.arriveAreaName = arriveAreaName;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getArrive() {
		return arrive;
	}

	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setRideTime(String rideTime) {
		this.rideTime = rideTime;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setArriveLatitude(String arriveLatitude) {
		this.arriveLatitude = arriveLatitude;
	}

	public void setArriveLongitude(String arriveLongitude) {
		this.arriveLongitude = arriveLongitude;
	}

	public void setOriginLatitude(String originLatitude) {
		this.originLatitude = originLatitude;
	}

	public void setOriginLongitude(String originLongitude) {
		this.originLongitude = originLongitude;
	}

	public void setDemand(String demand) {
		this.demand = demand;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setApplyEndTime(String applyEndTime) {
		this.applyEndTime = applyEndTime;
	}

	public void setApplyStartTime(String applyStartTime) {
		this.applyStartTime = applyStartTime;
	}

	public void setPersonNum(String personNum) {
		this.personNum = personNum;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRentalType(String rentalType) {
		this.rentalType = rentalType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getInvoiceId() {
		return invoiceId;
	}

	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}

	public void setInvoiceStatus(String invoiceStatus) {
		this.invoiceStatus = invoiceStatus;
	}
}
