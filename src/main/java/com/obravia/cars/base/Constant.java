/*
 * Shared keys and codes. Int flags from 100 upward serve as request, result or screen codes, and a
 * separate 1 to 3 range marks the province, city and area levels. String keys name extras, stored
 * values and broadcast actions, and a nested Config holds a build switch. BROADCASTBASE is the
 * action BaseActivity listens for to reload the login state.
 */
package com.obravia.cars.base;

public interface Constant {
	
	/**
	 * The 100 to 130 flags are all distinct and 118 is unused, so any two can share one switch or
	 * result check without clashing.
	 */
	int FLAG_DEFAULTVALUE=100;
	int FLAG_MEETAIR = 101;//接机
	int FLAG_SENDAIR = 102;//送机
	int FLAG_INTERCITY = 103;//同城
	int FLAG_FREEE = 104;
	int FLAG_RENTCAR = 105;//时间租车
	int FLAG_STARTTIME = 106;//出发时间
	int FLAG_USERCOUNT = 107;//乘车人数
	int FLAG_USEHOWLONG = 108;//用车时长
	int FLAG_LOCATION = 109;//上车地点
	int FLAG_LOCATION2 = 110;//上车地点

	int FLAG_DESTINATION = 111;//目的地
	int FLAG_DESTINATION2 = 112;//目的地
	int FLAG_USERCENTER = 113;//用户中心
	int FLAG_LOGIN=114;//登录 
	int FLAG_LOGINOUT=115;//退出登录 
	int FLAG_CONTANT=116;//紧急联系人
	/**
	 * FLAG_CONTANT and FLAG_CONTACT carry the same note but different values, 116 and 117, so a
	 * check must use the exact constant the code was sent with.
	 */
	int FLAG_CONTACT=117;//紧急联系人
	int FLAG_REMARKS=119;//费用说明
	int FLAG_FRAGACTIVITY = 120;
	int CONTANTACTIVITY = 121;//返回结果
	int CITYACTIVITY = 122;//返回结果
	int PAYSUCCESS = 123;//返回结果
	int FLAG_NAME = 124;//修改姓名
	int FLAG_PHONE = 125;//修改手机号
	int FLAG_GENDER = 126;//修改性别
	int FLAG_PAYMENT = 127;//选择支付方式
	int FLAG_CHOSEPAYACTIVITY = 128;//返回选择支付方式页面
	int FLAG_PAYMENTACTIVITY = 129;//支付页面
	int FLAG_COUPON = 130;//优惠券

	/* 省市区 */
	int FLAG_PROVINCE = 1;
	int FLAG_CITY = 2;
	int FLAG_AREA = 3;

	String COUPON = "coupon";//优惠券

	String ORDERBODY="order_body";//定单描述
	String ORDERSUBJECT="order_subject";//定单标题
	String ORDERPRICE="order_rice";//价格
	String ORDERID="orderId";
	String REALPRICE="realPrice";//价格

	String LATITUDE_STRING="latitudestring";
	String LONGITUDE_STRING="longitudestring";
	String PARENTCODE="parentcode";
	String ORIGINAREA="originarea";
	String LINETYPE="linetype";
	String TITLE="title";
	String PLACE="place";
	String FIRST_ACCESS_STRING="firstaccessstring";
	String LOCATION_STRING="locationstring";
	/**
	 * Has the same value as CITY below, so both constants address one and the same key.
	 */
	String CITY_STRING="city";
	String AREA_STRING="area";
	String TYPE="type";
	String BROADCASTBASE="basebroadcastbase";
	String BD_PAYMENTACTIVITY="BD_PaymentActivity";
	String BD_SUBMIT="BD_submit";
	/** Held only by this app (signature): only it may send the order and payment screens' broadcasts. */
	String PERMISSION_ORDER="com.obravia.cars.permission.ORDER";
	String STATUS="STATUS";

	String CITY="city";
	String AREACODE="areaCode";
	String FLAG="flag";
	String BUNDLE="bundle";
	String LOCATIONACTIVITY="LocationActivity";



/*-----------------登录-----------------------*/
	
	String USER_LOGIN_FLAG_STRING="userloginflagstring";
	String USER_ID_STRING="useridstring";
	String USER_PHONE_STRING="userphonestring";
	String USER_PASSWORD_STRING="userpasswordstring";
	String USER_ADDRESS_STRING="useraddressstring";

	String USER_NAME_STRING="usernamestring";
	String USER_ORDER_NAME_STRING="userordernamestring";
	String USER_ORDER_PHONE_STRING="userorderphonestring";

	String USER_GENDER_STRING="gender";
	
	
/*-----------------传值------------------------*/
	
	String ORDER_PHONE="order_phone";
	String ORDER_NAME="order_name";
	String ORDER_REMARK="order_remark";

	
/*-----------------调用其他-----------------------*/
	class Config {

		/**
		 * A compile-time constant, so code guarded by it is fixed when the app is built and cannot
		 * be switched at run time.
		 */
		public static final boolean DEVELOPER_MODE = false;

	}
}
