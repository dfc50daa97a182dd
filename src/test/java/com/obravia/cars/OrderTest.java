/*
 * Runs the order life cycle directly through GosHttpOperation calls: submit, coupon, payment from
 * a recharged balance, Backend.finish, then a rating or an invoice. After each step it checks
 * status, price, balance and the current and past order lists. The helpers read page 1 of each
 * list, and recharge() makes a recharge record that Backend marks paid with an amount. The steps
 * must keep their order because each check relies on the server state the previous step left;
 * paying fails before the recharge, for example.
 */
package com.obravia.cars;

import static org.junit.Assert.*;

import com.obravia.cars.entity.*;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.httpopreation.GosHttpOperation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * A fixed future time, passed for both time arguments of every submit.
	 */
	private static final String TIME = "2030-05-01 10:00";

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** Ids of the current (flag 1) or past (flag 0) orders. */
	private static List<String> orders(String uid, int flag) throws Exception {
		List<String> ids = new ArrayList<>();
		// Only page 1 is read, which is enough because each test's new user has at most one order.
		for (OrderDetails o : HttpUtils.post().invokeUserAllOrder(uid, flag, 1).getData().get(0).getList()) {
			ids.add(o.getId());
		}
		return ids;
	}

	private static OrderDetails detail(String id) throws Exception {
		return HttpUtils.post().invokerOrderDetail(id).getData().get(0);
	}

	private static double balance(String uid) throws Exception {
		return HttpUtils.post().invokerBalance(uid).getData().get(0).getAccount();
	}

	/** A recharge record, then the provider's notice that it was paid with this amount. */
	private static void recharge(String uid, double amount) throws Exception {
		// rechargePaid answers 1 on success; the assertion makes a failed credit show up here
		// rather than in a later balance check.
		assertEquals(1, Backend.rechargePaid(HttpUtils.post().invokerRecharge(uid).getData().get(0).getId(), amount));
	}

	@Test
	public void orderWithCouponIsPaidAfterRechargeFinishedAndRated() throws Exception {
		GosHttpOperation api = HttpUtils.post();
		String uid = Backend.user(Backend.phone());
		// airport pickup as ReceiveAirFragment submits it: line 1001 (PEK -> 朝阳区, 60 a person), 1 person
		BaseResponse<OrderDetails> sub = api.invokeSubmitUserOrder("1", uid, "1001", TIME, TIME, 20, 1, "王五",
				"13800000000", "", "0", "", "三里屯太古里", 60, 60, "", "");
		// A new order starts at status 0. The assertions below trace paying to 1, finishing to 4
		// and rating to 5.
		assertEquals(1, sub.getCode());
		OrderDetails o = sub.getData().get(0);
		String id = o.getId();
		assertEquals(0, o.getStatus());
		assertEquals(60, o.getPrice());
		assertEquals("朝阳区", o.getArriveAreaName());
		assertEquals(Arrays.asList(id), orders(uid, 1));
		assertEquals(Collections.emptyList(), orders(uid, 0));

		// registration gave 4 coupons (10+10+20+5); PaymentActivity offers those of the order's type
		double sum = 0;
		for (Coupon c : api.invokerCoupon(uid, 1).getData()) {
			sum += c.getAmount();
		}
		// The four coupons add up to 10 + 10 + 20 + 5 = 45.
		assertEquals(45.0, sum, 0);
		List<Coupon> ofType = api.invokerSortCoupon(uid, "1", 1).getData();
		assertEquals(1, ofType.size());
		Coupon c = ofType.get(0);
		assertEquals(10.0, c.getAmount(), 0);
		// Using the coupon sends the reduced price, 60 - 10 = 50; a second use of the same coupon
		// must be refused.
		assertEquals(1, api.invokerUseCoupon(id, c.getId(), 60 - c.getAmount()).getCode());
		assertNotEquals(1, api.invokerUseCoupon(id, c.getId(), 40).getCode());
		// After use, the coupon's status reads 1.
		assertEquals(1, api.invokerSortCoupon(uid, "1", 1).getData().get(0).getStatus());

		// nothing on the balance: refused; a paid recharge of 50 covers the 60 less the coupon
		assertNotEquals(1, api.invokePay(id).getCode());
		recharge(uid, 50);
		assertEquals(50.0, balance(uid), 1e-9);
		BaseResponse<OrderDetails> paid = api.invokePay(id);
		assertEquals(1, paid.getCode());
		assertEquals(1, paid.getData().get(0).getStatus());
		// The 50 recharged exactly covers the 50 due after the coupon, so the balance ends at 0.
		assertEquals(0.0, balance(uid), 1e-9);

		// dispatched, boarded, finished: the order moves from current to past trips
		Backend.finish(id);
		OrderDetails done = detail(id);
		assertEquals(4, done.getStatus());
		assertEquals("张师傅", done.getDriverName());
		assertEquals("粤A12345", done.getCarNo());
		assertEquals(Collections.emptyList(), orders(uid, 1));
		assertEquals(Arrays.asList(id), orders(uid, 0));

		// TripedDetailsFragment sends the rating bar's progress
		assertEquals(1, api.invokerUserComment(uid, id, 4).getCode());
		// The rating moves the order from status 4 to 5 and is stored as the score 4.0.
		assertEquals(5, detail(id).getStatus());
		assertEquals(4.0, detail(id).getScore(), 0);
	}

	private static int invoice(String orderId) throws Exception {
		return HttpUtils.post().invokerBillInvoice(orderId, "某某公司", "1", "赵六", "440106", "510000", "天河路1号", "13800000001")
				.getCode();
	}

	@Test
	public void finishedRentalOrderGetsOneInvoice() throws Exception {
		GosHttpOperation api = HttpUtils.post();
		String uid = Backend.user(Backend.phone());
		// hourly rental as RentCarFragment submits it: 2 hours of line 5001 (80 an hour) in the area picked
		BaseResponse<OrderDetails> sub = api.invokeSubmitUserOrder("5", uid, "5001", TIME, TIME, 2, 0, "赵六",
				"13800000001", "", "0", "天河城广场", "", 160, 80, "113.3234", "23.1322", "440106");
		assertEquals(1, sub.getCode());
		String id = sub.getData().get(0).getId();
		// 160 is 2 hours × 80; the longitude, latitude and area code strings place the origin,
		// which the server names 天河区.
		assertEquals(160, sub.getData().get(0).getPrice());
		assertEquals("天河区", sub.getData().get(0).getOriginAreaName());
		recharge(uid, 160);
		assertEquals(1, api.invokePay(id).getCode());

		// an invoice only for a finished trip, and only once
		assertNotEquals(1, invoice(id));
		Backend.finish(id);
		assertEquals(1, invoice(id));
		// A second request for the same finished order is refused, so the invoice list holds one
		// entry.
		assertNotEquals(1, invoice(id));
		List<BillDetails> bills = api.invokeInvoiceList(uid, 1).getData().get(0).getList();
		assertEquals(1, bills.size());
		assertEquals("某某公司", bills.get(0).getTitle());
		assertEquals("1", bills.get(0).getTypeCode());
	}
}
