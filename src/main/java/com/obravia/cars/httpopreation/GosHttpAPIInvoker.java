/*
 * Builds one JSON request for each operation of a car-rental backend and returns the parsed reply.
 * Every public method follows the same path: it fills an outer fastjson object with a "msgno"
 * operation code and a nested "data" object of parameters. It then serializes that object, has the
 * shared HttpApi wrap it in a POST to the single action URL, and runs the request with a parser
 * chosen for the expected reply type. The only state the methods share is built once in the
 * constructor: the base URL and the HttpApi around one HTTP client, so no call order is needed
 * between them.
 */
package com.obravia.cars.httpopreation;

import com.alibaba.fastjson.JSONObject;
import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.AddressList;
import com.obravia.cars.entity.Advertisement;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.Balance;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.BillList;
import com.obravia.cars.entity.City;
import com.obravia.cars.entity.Contact;
import com.obravia.cars.entity.ContactList;
import com.obravia.cars.entity.Coupon;
import com.obravia.cars.entity.Line;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.entity.OrderList;
import com.obravia.cars.entity.Recharge;
import com.obravia.cars.entity.RentCarLine;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.http.AbstractHttpApi;
import com.obravia.cars.http.HttpApi;
import com.obravia.cars.http.HttpApiWithBasicAuth;
import com.obravia.cars.parser.AdParser;
import com.obravia.cars.parser.AddressListParser;
import com.obravia.cars.parser.BalanceParser;
import com.obravia.cars.parser.BillListParser;
import com.obravia.cars.parser.CityListParser;
import com.obravia.cars.parser.ContactListParser;
import com.obravia.cars.parser.ContactParser;
import com.obravia.cars.parser.CouponParser;
import com.obravia.cars.parser.LineInfoParser;
import com.obravia.cars.parser.LoginUpAndInParser;
import com.obravia.cars.parser.NullParser;
import com.obravia.cars.parser.OrderDetailParser;
import com.obravia.cars.parser.OrderListParser;
import com.obravia.cars.parser.RechargeParser;
import com.obravia.cars.parser.RentCarInfoParser;
import com.obravia.cars.parser.SpecifyAdddreParser;

import java.io.IOException;

import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Holds no per-request state, so successive calls are independent: each method builds fresh JSON
 * objects and a fresh HttpPost and leaves the fields untouched.
 */
public class GosHttpAPIInvoker {
	
	/**
	 * Set once in the constructor and used by every method, both to build the POST with
	 * createHttpPost and to run it with doHttpRequest, which applies the given parser and returns
	 * its BaseResponse.
	 */
	private HttpApi mHttpApi;
	
	/**
	 * Scheme plus host, with no trailing path. fullUrl appends paths to it, so it must not end
	 * with a slash or the joined URL gets a double slash.
	 */
	private final String mApiBaseUrl;
	
	/**
	 * A field initializer runs before the constructor body, so this client already exists when the
	 * constructor hands it to HttpApiWithBasicAuth; one client serves every request this instance
	 * makes.
	 */
	private final DefaultHttpClient mHttpClient = AbstractHttpApi.createHttpClient();
	
	public GosHttpAPIInvoker(String domain, String version) {
		
		mApiBaseUrl = "http://" + domain;
		
		mHttpApi = new HttpApiWithBasicAuth(mHttpClient, version);
		
	}
	
	private String fullUrl(String url) {
		return new StringBuilder(mApiBaseUrl).append(url).toString();
	}
	
	/**
	 * Every method in this class posts to this one path; the server tells operations apart only by
	 * the "msgno" value in the body, not by the URL.
	 */
	private static final String URL_API_AUTH = "/car_rental/index.action";
	
	/**
	 * Protected, unlike the other calls, so only subclasses or same-package code can register a
	 * user. The reply goes through LoginUpAndInParser, the same parser used for login, logout and
	 * password change.
	 */
	protected BaseResponse<Auth> invokerUserRegister(String usernameString, String passwordString)
			throws ParseException, BaseException, IOException {
		JSONObject paramJsonObject = new JSONObject();
		// The code is sent as a string, not a number, and selects the server operation; each
		// method uses its own fixed code, copied exactly as it stands.
		paramJsonObject.put("msgno", "0x001003");
		// All request parameters sit under the nested "data" key; the outer object carries only
		// "msgno" and "data".
		final JSONObject paramJsonObject2 = new JSONObject();
		// fastjson's JSONObject is a map, so a null argument is stored as-is. By default, its
		// toString omits null-valued keys, so a null username makes the field disappear from the
		// body rather than being sent as null.
		paramJsonObject2.put("username", usernameString);
		paramJsonObject2.put("password", passwordString);
		// email and areaCode are sent as empty strings instead of being left out, so the keys are
		// always present in a registration body.
		paramJsonObject2.put("email", "");
		paramJsonObject2.put("userType", "1");
		// The username also fills jpushId, so the two fields always carry the same value in this
		// request.
		paramJsonObject2.put("jpushId", usernameString);
		paramJsonObject2.put("areaCode", "");
		paramJsonObject.put("data", paramJsonObject2);
		// toString serializes the whole outer object, nested "data" included, into JSON text, and
		// that text becomes the POST body.
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		// The parser passed here fixes the generic type of the returned BaseResponse. Any
		// ParseException, BaseException or IOException from the request is not caught here and
		// reaches the caller.
		return mHttpApi.doHttpRequest(mHttpPost, new LoginUpAndInParser());
	}
	
	/**
	 * user login
	 * 
	 * @param usernameString
	 * @param passwordString
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Auth> invokeUserLogin(String usernameString, String passwordString)
			throws ParseException, BaseException, IOException {
		// Same envelope and endpoint as registration, minus email and areaCode; userType is fixed
		// at "1" and the username is again copied into jpushId.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x001001");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("username", usernameString);
		paramJsonObject2.put("password", passwordString);
		paramJsonObject2.put("userType", "1");
		paramJsonObject2.put("jpushId", usernameString);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new LoginUpAndInParser());
	}
	
	/**
	 * 退出登录
	 * 
	 * @param userNameString
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Auth> invokerQuitLogin(String userNameString) throws ParseException, BaseException, IOException {
		// Logout sends only the username and the fixed userType, with no password or token. The
		// result is parsed as Auth like the other account calls.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x001002");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("username", userNameString);
		paramJsonObject2.put("userType", "1");
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new LoginUpAndInParser());
	}
	
	/**
	 * 修改密码
	 * 
	 * @param usernameString
	 * @param oldpasswordString
	 * @param newpasswordString
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Auth> invokerUpdatePassword(String usernameString, String oldpasswordString, String newpasswordString)
			throws ParseException, BaseException, IOException {
		// Unlike the other account calls, this one sends a fixed "role" of "2" and no userType.
		// The old and new passwords go as given, with no local comparison or validation.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x001004");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("username", usernameString);
		paramJsonObject2.put("oldPwd", oldpasswordString);
		paramJsonObject2.put("newPwd", newpasswordString);
		paramJsonObject2.put("role", "2");
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new LoginUpAndInParser());
	}
	
	/**
	 * 查看订单列表
	 * 
	 * @param userIdString
	 * @param flag
	 * @param pageNumber
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<OrderList> invokerUserAllOrder(String userIdString, int flag, int pageNumber)
			throws ParseException, BaseException, IOException {
		// pageNumber is passed through unchecked, so any paging convention (first page as 0 or 1)
		// is the caller's to match. The page size is always 20 here.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00B007");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userIdString);
		// flag and pageNumber go in as ints, so they serialize as JSON numbers, while userId is
		// sent as a JSON string.
		paramJsonObject2.put("flag", flag);
		paramJsonObject2.put("pageNumber", pageNumber);
		paramJsonObject2.put("pageSize", 20);// 默认一页显示条目数
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new OrderListParser());
	}
	
	/**
	 * 根据orderId查看订单详情
	 * 
	 * @param orderId
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<OrderDetails> invokerOrderDetail(String orderId)
			throws ParseException, BaseException, IOException {
		// The order is identified under the key "id", whereas payment, comment and coupon calls
		// name the same kind of value "orderId".
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00B005");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("id", orderId);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new OrderDetailParser());
	}
	
	/**
	 * 提交订单
	 * 
	 * @param rentalType - 租车类型
	 * @param userIdString
	 * @param lineId
	 * @param applyStartTime
	 * @param applyEndTime
	 * @param duration
	 * @param contact
	 * @param phone
	 * @param demand
	 * @param coupon
	 * @param origin
	 * @param arrive
	 * @param price
	 * @param realPrice
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<OrderDetails> invokeSubmitUserOrder(String rentalType, String userIdString, String lineId,
			String applyStartTime, String applyEndTime, int duration, int personNum, String contact, String phone,
			String demand, String coupon, String origin, String arrive, double price, double realPrice,
			String originLongitude, String originLatitude) throws ParseException, BaseException, IOException {
		// This overload takes the prices as doubles and has 17 parameters; the other takes ints
		// and adds rentalOriginArea. Because the arity differs, a call with int prices and 17
		// arguments still binds here, and the ints widen to double.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00B001");
		final JSONObject paramJsonObject2 = new JSONObject();
		// orderType is always "1" for orders submitted through either overload. rentalType comes
		// from the caller and is sent as a string.
		paramJsonObject2.put("orderType", "1");
		paramJsonObject2.put("rentalType", rentalType);
		paramJsonObject2.put("userId", userIdString);
		paramJsonObject2.put("lineId", lineId);
		paramJsonObject2.put("personNum", personNum);
		paramJsonObject2.put("applyStartTime", applyStartTime);
		paramJsonObject2.put("applyEndTime", applyEndTime);
		paramJsonObject2.put("contact", contact);
		paramJsonObject2.put("phone", phone);
		paramJsonObject2.put("demand", demand);
		paramJsonObject2.put("duration", duration);
		paramJsonObject2.put("coupon", "0");
		paramJsonObject2.put("origin", origin);
		paramJsonObject2.put("arrive", arrive);
		// A double serializes as a JSON number with a fractional form possible; for example, 150.5
		// goes out as 150.5, while the int overload can only send whole values such as 150.
		paramJsonObject2.put("price", price);
		paramJsonObject2.put("realPrice", realPrice);
		paramJsonObject2.put("originLongitude", originLongitude);
		paramJsonObject2.put("originLatitude", originLatitude);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new OrderDetailParser());
	}
	
	/**
	 * 提交订单
	 * 
	 * @param rentalType - 租车类型
	 * @param userIdString
	 * @param lineId
	 * @param applyStartTime
	 * @param applyEndTime
	 * @param duration
	 * @param contact
	 * @param phone
	 * @param demand
	 * @param coupon
	 * @param origin
	 * @param arrive
	 * @param price
	 * @param realPrice
	 * @param rentalOriginArea
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<OrderDetails> invokeSubmitUserOrder(String rentalType, String userIdString, String lineId,
			String applyStartTime, String applyEndTime, int duration, int personNum, String contact, String phone,
			String demand, String coupon, String origin, String arrive, int price, int realPrice,
			String originLongitude, String originLatitude, String rentalOriginArea) throws ParseException, BaseException,
			IOException {
		// Builds the same body as the double overload, field for field, plus "rentalOriginArea" as
		// the last parameter. Any change to one overload's fields must be mirrored in the other to
		// keep the two requests consistent.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00B001");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("orderType", "1");
		paramJsonObject2.put("rentalType", rentalType);
		paramJsonObject2.put("userId", userIdString);
		paramJsonObject2.put("lineId", lineId);
		paramJsonObject2.put("personNum", personNum);
		paramJsonObject2.put("applyStartTime", applyStartTime);
		paramJsonObject2.put("applyEndTime", applyEndTime);
		paramJsonObject2.put("contact", contact);
		paramJsonObject2.put("phone", phone);
		paramJsonObject2.put("demand", demand);
		paramJsonObject2.put("duration", duration);
		paramJsonObject2.put("coupon", "0");
		paramJsonObject2.put("origin", origin);
		paramJsonObject2.put("arrive", arrive);
		// Here price and realPrice are ints, so they serialize as JSON integers without a decimal
		// part.
		paramJsonObject2.put("price", price);
		paramJsonObject2.put("realPrice", realPrice);
		paramJsonObject2.put("originLongitude", originLongitude);
		paramJsonObject2.put("originLatitude", originLatitude);
		paramJsonObject2.put("rentalOriginArea", rentalOriginArea);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new OrderDetailParser());
	}
	
	/**
	 * 支付
	 * 
	 * @param orderId
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<OrderDetails> invokePay(String orderId)
			throws ParseException, BaseException, IOException {
		// Pays for an order by id alone. No amount is sent, and the reply is parsed as
		// OrderDetails through the same parser as the order lookups.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00B00B");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("orderId", orderId);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new OrderDetailParser());
	}
	
	/**
	 * 订单评价
	 * 
	 * @param userIdString
	 * @param orderId
	 * @param score
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<OrderDetails> invokerUserComment(String userIdString, String orderId, int score)
			throws ParseException, BaseException, IOException {
		// score is an int passed through unchecked, and the "comment" text is always sent as an
		// empty string, since no text parameter exists.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00B008");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userIdString);
		paramJsonObject2.put("orderId", orderId);
		paramJsonObject2.put("score", score);
		paramJsonObject2.put("comment", "");
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new OrderDetailParser());
	}
	
	/**
	 * 行政区节点
	 * 
	 * @param typeId
	 * @param parentCode
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<City> invokerProvinceCode(String typeId, String parentCode)
			throws ParseException, BaseException, IOException {
		// Both codes are passed as strings exactly as given. The reply is parsed by CityListParser
		// into a City response, like the start and end city lookups below.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x002008");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("typeId", typeId);
		paramJsonObject2.put("parentCode", parentCode);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new CityListParser());
	}
	
	/**
	 * 根据线路类型查询始发地
	 * 
	 * @param lineType
	 * @param parentCode
	 * @param flag
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<City> invokerStartCityCode(String lineType, String parentCode, int flag)
			throws ParseException, BaseException, IOException {
		// flag is sent as a JSON number and parentCode as a string; the result shares
		// CityListParser with the other region lookups.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x005006");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("lineType", lineType);
		paramJsonObject2.put("parentCode", parentCode);
		paramJsonObject2.put("flag", flag);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new CityListParser());
	}
	
	/**
	 * 根据线路类型和出发城市查询目的地
	 * 
	 * @param lineType
	 * @param originArea
	 * @param parentCode
	 * @param flag
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<City> invokerEndCityCode(String lineType, String originArea, String parentCode, int flag)
			throws ParseException, BaseException, IOException {
		// Adds originArea to the start-city query's fields, so destinations can depend on the
		// chosen departure area. The same CityListParser handles the reply.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x005007");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("lineType", lineType);
		paramJsonObject2.put("originArea", originArea);
		paramJsonObject2.put("parentCode", parentCode);
		paramJsonObject2.put("flag", flag);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new CityListParser());
	}
	
	/**
	 * 一级线路及对应的二级线路
	 * 
	 * @param lineType
	 * @param origin
	 * @param arrive
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Line> invokerGetLine(String lineType, String origin, String arrive)
			throws ParseException, BaseException, IOException {
		// origin and arrive are sent as the caller supplies them, with no check that they came
		// from the city lookups above.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x005008");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("lineType", lineType);
		paramJsonObject2.put("origin", origin);
		paramJsonObject2.put("arrive", arrive);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new LineInfoParser());
	}
	
	/**
	 * 申请开发票
	 * 
	 * @param orderId
	 * @param title
	 * @param typeCode
	 * @param recipient
	 * @param areaCode
	 * @param zip
	 * @param address
	 * @param phone
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Auth> invokerBillInvoice(String orderId, String title, String typeCode, String recipient, String areaCode, String zip, String address, String phone)
			throws ParseException, BaseException, IOException {
		// All eight invoice fields are sent as strings with no local checks. The reply goes
		// through NullParser, while the declared result type is BaseResponse<Auth>.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00A001");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("orderId", orderId);
		paramJsonObject2.put("title", title);
		paramJsonObject2.put("typeCode", typeCode);
		paramJsonObject2.put("recipient", recipient);
		paramJsonObject2.put("areaCode", areaCode);
		paramJsonObject2.put("zip", zip);
		paramJsonObject2.put("address", address);
		paramJsonObject2.put("phone", phone);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new NullParser());
	}
	
	/**
	 * 查询发票列表
	 * 
	 * @param userId
	 * @param pageNumber
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<BillList> invokeInvoiceList(String userId, int pageNumber)
			throws ParseException, BaseException, IOException {
		// Page size is fixed at 20, as in the other list calls, so a caller that needs more items
		// must request more pages.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00A007");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("pageNumber", pageNumber);
		paramJsonObject2.put("pageSize", 20);// 默认一页显示条目数
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new BillListParser());
	}
	
	/**
	 * 联系人列表
	 * 
	 * @param userId
	 * @param pageNumber
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<ContactList> invokerContactList(String userId, int pageNumber)
			throws ParseException, BaseException, IOException {
		// Contacts are paged 20 at a time for the given user; pageNumber is passed through as
		// given.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00E004");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("pageNumber", pageNumber);
		paramJsonObject2.put("pageSize", 20);// 默认一页显示条目数
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new ContactListParser());
	}
	
	/**
	 * 新增联系人
	 * 
	 * @param userId
	 * @param name
	 * @param phone
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Contact> invokerAddContact(String userId, String name, String phone)
			throws ParseException, BaseException, IOException {
		// Only userId, name and phone are sent; any duplicate handling is left to the server,
		// since nothing here checks for existing contacts.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00E001");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("name", name);
		paramJsonObject2.put("phone", phone);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new ContactParser());
	}
	
	/**
	 * 删除联系人
	 * 
	 * @param id
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Contact> invokerDelContact(String id)
			throws ParseException, BaseException, IOException {
		// Deletes by record id alone, with no userId, so the caller must supply the id of the
		// contact record itself.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00E003");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("id", id);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new ContactParser());
	}
	
	/**
	 * 新增地址
	 * 
	 * @param userId
	 * @param areaCode
	 * @param address
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Contact> invokerAddAddress(String userId, String areaCode, String address)
			throws ParseException, BaseException, IOException {
		// The reply is parsed with ContactParser and typed as Contact, the same as the contact
		// calls above.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00D001");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("areaCode", areaCode);
		paramJsonObject2.put("address", address);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new ContactParser());
	}
	
	/**
	 * 删除地址
	 * 
	 * @param id
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Contact> invokerDelAddress(String id)
			throws ParseException, BaseException, IOException {
		// Like contact deletion, this is keyed by the record id only, with no userId in the body.
		final JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00D003");
		final JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("id", id);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new ContactParser());
	}
	
	/**
	 * 地址列表
	 * 
	 * @param areaCode
	 * @param keyword
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Address> invokerAddress(String areaCode, String keyword)
		throws ParseException, BaseException, IOException {
		// Looks up addresses by area code and a keyword; both are sent as strings, and an empty
		// keyword is sent as an empty string.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x010004");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("areaCode", areaCode);
		paramJsonObject2.put("keyword", keyword);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new SpecifyAdddreParser());
	}
	
	/**
	 * 企业租车热回线路
	 * 
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<RentCarLine> invokerRentLine()
		throws ParseException, BaseException, IOException {
		// Takes no arguments, so every call sends the identical request: line type "5", first
		// page, one item.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x005004");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("lineType", "5");// 企业租车类型
		paramJsonObject2.put("pageNumber", 1);
		paramJsonObject2.put("pageSize", 1); // 一条热回线路
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new RentCarInfoParser());
	}
	
	/**
	 * 地址列表
	 * 
	 * @param userId
	 * @param areaCode
	 * @param pageNumber
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<AddressList> invokerAddressList(String userId, String areaCode, int pageNumber)
		throws ParseException, BaseException, IOException {
		// The key order in which the fields are put does not matter, since a JSON object's members
		// are unordered; page size is again fixed at 20.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00D004");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("pageNumber", pageNumber);
		paramJsonObject2.put("areaCode", areaCode);
		paramJsonObject2.put("pageSize", 20);// 默认一页显示条目数
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new AddressListParser());
	}
	
	/**
	 * 充值
	 * 
	 * @param userId
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Recharge> invokerRecharge(String userId)
		throws ParseException, BaseException, IOException {
		// Sends only the userId; no amount or payment detail is part of this request, and
		// RechargeParser builds the Recharge reply.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x011001");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new RechargeParser());
	}
	
	/**
	 * 查询余额
	 * 
	 * @param userId
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Balance> invokerBalance(String userId)
		throws ParseException, BaseException, IOException {
		// Queries the balance by userId alone; BalanceParser turns the reply into a Balance.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00100E");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new BalanceParser());
	}
	
	/**
	 * 优惠卷
	 * 
	 * @param userId
	 * @param pageNumber
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Coupon> invokerCoupon(String userId, int pageNumber)
		throws ParseException, BaseException, IOException {
		// Lists coupons 20 per page, with no sort key; invokerSortCoupon below sends the same
		// fields plus "type".
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x007004");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("pageNumber", pageNumber);
		paramJsonObject2.put("pageSize", 20);// 默认一页显示条目数
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new CouponParser());
	}
	
	/**
	 * 优惠卷
	 * 
	 * @param userId
	 * @param type 排序
	 * @param pageNumber
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Coupon> invokerSortCoupon(String userId, String type, int pageNumber)
			throws ParseException, BaseException, IOException {
		// Same fields as invokerCoupon plus "type", which the javadoc describes as the sort order;
		// it is sent as a string exactly as given.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x007007");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("pageNumber", pageNumber);
		paramJsonObject2.put("pageSize", 20);// 默认一页显示条目数
		paramJsonObject2.put("type", type);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new CouponParser());
	}
	
	/**
	 * 使用优惠卷
	 * 
	 * @param orderId
	 * @param couponId
	 * @param realPrice
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Coupon> invokerUseCoupon(String orderId, String couponId, double realPrice)
		throws ParseException, BaseException, IOException {
		// realPrice is a double sent as a JSON number alongside the order and coupon ids, and
		// CouponParser reads the reply.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00B009");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("orderId", orderId);
		paramJsonObject2.put("couponId", couponId);
		paramJsonObject2.put("realPrice", realPrice);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new CouponParser());
	}
	
	/**
	 * 广告
	 * 
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Advertisement> invokerAD()
		throws ParseException, BaseException, IOException {
		// Takes no arguments, so the body is always the same, asking only for ads whose status is
		// 1.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x012005");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("status", 1);// 生效的广告
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new AdParser());
	}
	
	/**
	 * 完善用户信息
	 * 
	 * @param userId
	 * @param name
	 * @param sex
	 * @return
	 * @throws ParseException
	 * @throws BaseException
	 * @throws IOException
	 */
	public BaseResponse<Advertisement> invokerInformation(String userId, String name, String sex)
		throws ParseException, BaseException, IOException {
		// userId, name and sex are all sent as strings exactly as passed, with no local checks on
		// their values.
		JSONObject paramJsonObject = new JSONObject();
		paramJsonObject.put("msgno", "0x00100C");
		JSONObject paramJsonObject2 = new JSONObject();
		paramJsonObject2.put("userId", userId);
		paramJsonObject2.put("name", name);
		paramJsonObject2.put("sex", sex);
		paramJsonObject.put("data", paramJsonObject2);
		final HttpPost mHttpPost = mHttpApi.createHttpPost(fullUrl(URL_API_AUTH), paramJsonObject.toString());
		return mHttpApi.doHttpRequest(mHttpPost, new AdParser());
	}
}
