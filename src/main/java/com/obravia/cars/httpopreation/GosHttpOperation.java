/*
 * Wraps a GosHttpAPIInvoker behind one method per server operation. Each method passes its
 * arguments unchanged to the invoker method of matching purpose and returns that call's
 * BaseResponse as is. The only instance state is the invoker given to the constructor, so every
 * call on one instance goes through that same invoker. The static createHttpApi factories build a
 * new invoker from a domain and client version, with API_DOMAIN as the default domain. No method
 * adds validation, retries or exception handling, so ParseException, BaseException and IOException
 * from the invoker reach the caller directly.
 */
package com.obravia.cars.httpopreation;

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
import com.obravia.cars.exception.ParseException;

import java.io.IOException;

/**
 * 车辆租赁相关操作
 */
public class GosHttpOperation {

    /**
     * Set once in the constructor and never reassigned here. The constructor does not check it, so
     * a null value only shows up as a NullPointerException on the first forwarded call.
     */
    private GosHttpAPIInvoker apiInvoker;

    public static final String API_DOMAIN = "203.0.113.10";
    public static final String API_AD = "http://"+API_DOMAIN+"/car_rental/web/";
    /**
     * Built the same way as API_AD with a different path segment. It also ends in a slash, so a
     * file name appended to it forms the full URL.
     */
    public static final String API_PIC = "http://" + API_DOMAIN + "/CarRentalFile/";

    /**
     * Takes any invoker, for example one from createHttpApi. The reference is stored, not copied,
     * so several operation objects built on the same invoker share it.
     */
    public GosHttpOperation(GosHttpAPIInvoker httpApi) {
        apiInvoker = httpApi;
    }

    /**
     * Builds a fresh invoker on every call instead of caching one. Because the method is static
     * final, a subclass cannot hide this factory.
     */
    public final static GosHttpAPIInvoker createHttpApi(String domain, String clientVersion) {
        return new GosHttpAPIInvoker(domain, clientVersion);
    }

    /**
     * Delegates to the two-argument factory with API_DOMAIN, so createHttpApi(v) behaves like
     * createHttpApi(API_DOMAIN, v), each returning a new instance.
     */
    public final static GosHttpAPIInvoker createHttpApi(String clientVersion) {
        return createHttpApi(API_DOMAIN, clientVersion);
    }

    /**
     * Forwards the user name and password strings unchanged, in that order.
     */
    public BaseResponse<Auth> invokerUserRegister(String usernameString ,String passwordString)
            throws ParseException, BaseException, IOException {
        return apiInvoker.invokerUserRegister(usernameString ,passwordString);
    }

    /**
     * Maps to the invoker's invokeUserLogin, spelled without the trailing r, so a search for this
     * facade name will not find the invoker method.
     */
    public BaseResponse<Auth> invokerUserLogin(String accontString,String passwordString)
            throws ParseException, BaseException, IOException {
        return apiInvoker.invokeUserLogin(accontString,passwordString);
    }

    /**
     * Sends only the user name. The result is typed BaseResponse<Auth>, the same as for register
     * and login.
     */
    public BaseResponse<Auth> invokerQuitLogin(String userNameString)
            throws ParseException, BaseException, IOException {
        return apiInvoker.invokerQuitLogin(userNameString);
    }

    /**
     * 提交订单
     * @param rentalType
     * @param userId
     * @param lineId
     * @param applyStartTime
     * @param applyEndTime
     * @param duration
     * @param personNum
     * @param contact
     * @param phone
     * @param demand
     * @param coupon
     * @param origin
     * @param arrive
     * @param price
     * @param realPrice
     * @param originLongitude
     * @param originLatitude
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<OrderDetails> invokeSubmitUserOrder(String rentalType,
                                                                String userId,
                                                                String lineId,
                                                                String applyStartTime,
                                                                String applyEndTime,
                                                                int duration,
                                                                int personNum,
                                                                String contact,
                                                                String phone,
                                                                String demand,
                                                                String coupon,
                                                                String origin,
                                                                String arrive,
                                                                double price,
                                                                double realPrice,
                                                                String originLongitude,
                                                                String originLatitude)
            throws ParseException, BaseException, IOException {
        // This overload takes prices as double. A 17-argument call with int prices, such as price
        // 100 and realPrice 80, still binds here because Java widens int to double, so the invoker
        // receives 100.0 and 80.0.
        return apiInvoker.invokeSubmitUserOrder(rentalType,
                userId,
                lineId,
                applyStartTime,
                applyEndTime,
                duration,
                personNum,
                contact,
                phone,
                demand,
                coupon,
                origin,
                arrive,
                price,
                realPrice,
                originLongitude,
                originLatitude);
    }

    /**
     * 提交订单
     * @param rentalType
     * @param userId
     * @param lineId
     * @param applyStartTime
     * @param applyEndTime
     * @param duration
     * @param personNum
     * @param contact
     * @param phone
     * @param demand
     * @param coupon
     * @param origin
     * @param arrive
     * @param price
     * @param realPrice
     * @param originLongitude
     * @param originLatitude
     * @param rentalOriginArea
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<OrderDetails> invokeSubmitUserOrder(String rentalType, String userId, String lineId, String applyStartTime, String applyEndTime, int duration, int personNum, String contact, String phone, String demand, String coupon, String origin, String arrive, int price, int realPrice, String originLongitude, String originLatitude, String rentalOriginArea)
            throws ParseException, BaseException, IOException {
        // Selected only when the extra rentalOriginArea argument is passed. In that case price and
        // realPrice must already be int, because a double does not narrow implicitly, so passing
        // 99.5 here is a compile error rather than a rounding.
        return apiInvoker.invokeSubmitUserOrder(rentalType, userId, lineId, applyStartTime, applyEndTime, duration, personNum, contact, phone, demand, coupon, origin, arrive, price, realPrice, originLongitude, originLatitude, rentalOriginArea);
    }

    /**
     * 去付款
     * @param orderId
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<OrderDetails> invokePay(String orderId)
            throws ParseException, BaseException, IOException {
        // Sends nothing but the order id. Unlike invokeSubmitUserOrder and invokerUseCoupon, this
        // call has no price argument.
        return apiInvoker.invokePay(orderId);
    }

    /**
     * 用户所有订单
     * @param userIdString
     * @param flag
     * @param pageNumber
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<OrderList> invokeUserAllOrder(String userIdString,
                                                      int flag,
                                                      int pageNumber)
            throws ParseException, BaseException, IOException {
        // Forwards to invokerUserAllOrder, whose name differs from this method's. flag and
        // pageNumber reach the invoker unchecked, so a zero or negative page number is passed as
        // given.
        return apiInvoker.invokerUserAllOrder(userIdString,flag,pageNumber);
    }

    /**
     * 订单详情
     * @param orderId
     */
    public BaseResponse<OrderDetails> invokerOrderDetail(String orderId)
            throws ParseException, BaseException, IOException {
        // The order id is passed through as given. An empty or null id is not rejected here, so
        // the outcome depends on the invoker.
        return apiInvoker.invokerOrderDetail(orderId);
    }

    /**
     * 评价
     * @param userId
     * @param orderId
     * @param score
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<OrderDetails> invokerUserComment(String userId,String orderId,int score)
            throws ParseException, BaseException, IOException {
        // score is forwarded as a raw int with no range limit here, so values such as 0 or 10
        // reach the invoker unchanged.
        return apiInvoker.invokerUserComment(userId,orderId,score);
    }

    /**
     * 查询省市区
     * @param typeId
     * @param parentCode
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<City> invokerProvinceCode(String typeId,String parentCode)
            throws ParseException, BaseException, IOException {
        // typeId and parentCode are both strings, so a numeric region code is forwarded as text
        // with no parsing or padding here.
        return apiInvoker.invokerProvinceCode(typeId, parentCode);
    }

    /**
     * 起点城市列表
     * @param lineType
     * @param parentCode
     * @param flag
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<City> invokerStartCityCode(String lineType,String parentCode,int flag)
            throws ParseException, BaseException, IOException {
        // Argument order is lineType, parentCode, flag on both sides. Swapping the two strings
        // would still compile, so callers must keep that order.
        return apiInvoker.invokerStartCityCode(lineType,parentCode,flag);
    }

    /**
     * 终点城市列表
     * @param lineType
     * @param startCity
     * @param parentCode
     * @param flag
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<City> invokerEndCityCode(String lineType,String startCity,String parentCode,int flag)
            throws ParseException, BaseException, IOException {
        // Compared with the start-city call, this one adds startCity between lineType and
        // parentCode. All three strings share one type, so a misordered call compiles and is
        // forwarded as given.
        return apiInvoker.invokerEndCityCode(lineType,startCity,parentCode,flag);
    }

    /**
     * 线路列表
     * @param lineType
     * @param startCity
     * @param endCity
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Line> invokerGetLine(String lineType,String startCity,String endCity)
            throws ParseException, BaseException, IOException {
        // The three strings go out in the order lineType, startCity, endCity. The compiler cannot
        // catch a swap of the start and end cities.
        return apiInvoker.invokerGetLine(lineType, startCity, endCity);
    }

    /**
     * 开发票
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
    public BaseResponse<Auth> invokerBillInvoice(String orderId,String title,
                                                 String typeCode,String recipient,
                                                 String areaCode,String zip,
                                                 String address,String phone)
            throws ParseException, BaseException, IOException {
        // All eight strings are forwarded by position. zip and phone are strings too, so any
        // leading zeros in them survive the call.
        return apiInvoker.invokerBillInvoice(orderId, title, typeCode, recipient, areaCode, zip, address, phone);
    }

    /**
     * 发票列表
     * @param userId
     * @param pageNumber
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<BillList> invokeInvoiceList(String userId, int pageNumber)
            throws ParseException, BaseException, IOException {
        // Paging is by pageNumber only; this side sends no page size.
        return apiInvoker.invokeInvoiceList(userId,pageNumber);
    }

    /**
     * 常用联系人列表
     * @param userId
     * @param pageNumber
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<ContactList> invokerContactList(String userId,int pageNumber)
            throws ParseException, BaseException, IOException {
        // Same paging shape as the invoice list: a user id plus pageNumber, both forwarded
        // untouched.
        return apiInvoker.invokerContactList(userId, pageNumber);
    }

    /**
     * 添加常用联系人
     * @param userId
     * @param name
     * @param phone
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Contact> invokerAddContact(String userId,String name,String phone)
            throws ParseException, BaseException, IOException {
        // name and phone are passed on without trimming or format checks.
        return apiInvoker.invokerAddContact(userId, name, phone);
    }

    /**
     * 删除常用联系人
     * @param id
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Contact> invokerDelContact(String id)
            throws ParseException, BaseException, IOException {
        // Deletion is keyed by the contact's own id alone, not by user id, so the caller must
        // already hold that id, for example from an earlier list response.
        return apiInvoker.invokerDelContact(id);
    }

    /**
     * 常用地址列表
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
        // Here areaCode sits between userId and pageNumber, while the contact list call has no
        // area argument at all.
        return apiInvoker.invokerAddressList(userId, areaCode, pageNumber);
    }

    /**
     * 添加常用地址
     * @param userId
     * @param areaCode
     * @param address
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Contact> invokerAddAddress(String userId,String areaCode,String address)
            throws ParseException, BaseException, IOException {
        // userId, areaCode and the address text are forwarded in that order, with the first two
        // arranged as in the address list call.
        return apiInvoker.invokerAddAddress(userId, areaCode, address);
    }

    /**
     * 删除常用地址
     * @param id
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Contact> invokerDelAddress(String id)
            throws ParseException, BaseException, IOException {
        // As with invokerDelContact, removal is keyed on a single id string only.
        return apiInvoker.invokerDelAddress(id);
    }

    /**
     * 地址搜索
     * @param areaCode
     * @param keyword
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Address> invokerAddress(String areaCode,String keyword)
            throws ParseException, BaseException, IOException {
        // Unlike the other address calls, this one takes no user id. The keyword string is
        // forwarded untouched, even when it is empty.
        return apiInvoker.invokerAddress(areaCode, keyword);
    }

    /**
     * 租车线路
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<RentCarLine> invokerRentLine()
            throws ParseException, BaseException, IOException {
        // Takes no arguments, so every call makes the same request. Nothing is cached in this
        // class between calls.
        return apiInvoker.invokerRentLine();
    }

    /**
     * 充值中心
     * @param userId
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Recharge> invokerRecharge(String userId)
            throws ParseException, BaseException, IOException {
        // Only userId is sent; this call has no amount parameter.
        return apiInvoker.invokerRecharge(userId);
    }

    /**
     * 我的优惠券
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Coupon> invokerCoupon(String userId,int pageNumber)
            throws ParseException, BaseException, IOException {
        // Fetches coupons by user and page with no type filter. invokerSortCoupon below adds a
        // type string between those two arguments.
        return apiInvoker.invokerCoupon(userId, pageNumber);
    }

    /**
     * 优惠券列表
     * @param userId
     * @param type
     * @param pageNumber
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Coupon> invokerSortCoupon(String userId,String type,int pageNumber)
            throws ParseException, BaseException, IOException {
        // type is a free-form string forwarded as is, placed between userId and pageNumber.
        return apiInvoker.invokerSortCoupon(userId, type, pageNumber);
    }

    /**
     * 余额
     * @param userId
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Balance> invokerBalance(String userId)
            throws ParseException, BaseException, IOException {
        // Takes nothing but the user id.
        return apiInvoker.invokerBalance(userId);
    }

    /**
     * 使用优惠券
     * @param orderId
     * @param couponId
     * @param realPrice
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Coupon> invokerUseCoupon(String orderId,String couponId,double realPrice)
            throws ParseException, BaseException, IOException {
        // realPrice is a double here, so an amount such as 88.5 passes through without rounding.
        return apiInvoker.invokerUseCoupon(orderId,couponId,realPrice);
    }

    /**
     * 广告
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Advertisement> invokerAD()
            throws ParseException, BaseException, IOException {
        // Takes no arguments, like invokerRentLine. Each call goes to the invoker again, with no
        // caching in this class.
        return apiInvoker.invokerAD();
    }

    /**
     * 修改个人信息
     * @param userId
     * @param name
     * @param sex
     * @return
     * @throws ParseException
     * @throws BaseException
     * @throws IOException
     */
    public BaseResponse<Advertisement> invokerInformation(String userId,String name,String sex)
            throws ParseException, BaseException, IOException {
        // sex is a string, not an enum or int, so whatever encoding the caller uses is forwarded
        // verbatim along with name.
        return apiInvoker.invokerInformation(userId, name, sex);
    }
}
