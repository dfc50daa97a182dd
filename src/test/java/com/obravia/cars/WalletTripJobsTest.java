/*
 * Drives the wallet and trip screens under Robolectric against orders and balances set up through
 * HttpUtils.post() and Backend. It covers recharging through BalanceActivity and PayDemoActivity,
 * listing and picking coupons, loading offline and recovering on pull-up, trip lists before and
 * after an order finishes, rating, invoicing and promotions. The helpers read list rows by asking
 * the adapter for each row's view between header and footer, so rows need not be laid out on
 * screen. Backend.waitFor polls until worker-thread answers reach the views. Backend.offline
 * switches failures on and off and must be turned off before a list can reload.
 */
package com.obravia.cars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obravia.cars.aactivity.*;
import com.obravia.cars.bactivity.*;
import com.obravia.cars.custom.wheelview.WheelView;
import com.obravia.cars.entity.*;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.order.*;


import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WalletTripJobsTest {

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/** An airport pickup (60), paid from a paid recharge. */
	private static String order(String uid) throws Exception {
		// Submits an order, recharges exactly 60 and pays it, so the user ends with a paid order
		// and a balance of 0.
		String id = HttpUtils.post().invokeSubmitUserOrder("1", uid, "1001", "2030-05-01 10:00", "2030-05-01 10:00", 20, 1,
				"王五", "13800000000", "", "0", "", "三里屯太古里", 60, 60, "", "").getData().get(0).getId();
		assertEquals(1, Backend.rechargePaid(HttpUtils.post().invokerRecharge(uid).getData().get(0).getId(), 60));
		assertEquals(1, HttpUtils.post().invokePay(id).getCode());
		return id;
	}

	private static View find(Object root, int id) {
		// Accepts an Activity or a View, so the same helpers read both whole screens and fragment
		// views.
		return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
	}

	private static ListView list(Object root, int id) {
		// The pull-to-refresh widget wraps a ListView, and rows and clicks go through the wrapped
		// list.
		return ((PullToRefreshListView) find(root, id)).getRefreshableView();
	}

	/** The texts of view id in every row shown, joined by spaces. */
	private static String rows(ListView lv, int id) {
		StringBuilder b = new StringBuilder();
		// Positions run from the header count up to the count less the footer count, so only data
		// rows are read.
		for (int p = lv.getHeaderViewsCount(); p < lv.getCount() - lv.getFooterViewsCount(); p++) {
			// getView with a null convertView builds a fresh row on each call, independent of what
			// is on screen.
			b.append(b.length() > 0 ? " " : "").append(text(lv.getAdapter().getView(p, null, lv), id));
		}
		return b.toString();
	}

	private static void tapFirst(ListView lv) {
		int p = lv.getHeaderViewsCount();
		// Fires the list's item click listener with the first data row's view, position and id.
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, lv.getAdapter().getItemId(p));
	}

	private static String text(Object root, int id) {
		return ((TextView) find(root, id)).getText().toString();
	}

	/** A finger tapping v (performClick would not ask whether v is enabled). */
	private static void tap(View v) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down and an up event at (1,1) go through the view's touch handling, which does
			// nothing for a disabled view.
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		}
		Backend.idle();
	}

	/** PaymentActivity for an intercity order (flag 3) of 120. */
	private static PaymentActivity pay() {
		Bundle b = new Bundle();
		// The amount and the order type travel in a Bundle under the bundle extra.
		b.putDouble("order_rice", 120.0);
		b.putString("flag", "3");
		return Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("bundle", b)).setup().get();
	}

	/** The details fragment OrderActivity shows for this intent. */
	private static Fragment details(Intent intent) throws Exception {
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class, intent).setup().get();
		// The fragment appears only once the order detail has loaded, so it is polled for instead
		// of read right after setup.
		Backend.waitFor("order details", () -> a.getSupportFragmentManager().findFragmentById(R.id.Rl_frame) != null);
		return a.getSupportFragmentManager().findFragmentById(R.id.Rl_frame);
	}

	@Test
	public void rechargeRaisesBalanceOnlyWhenPaid() throws Exception {
		String uid = Backend.signIn(Backend.phone());
		BalanceActivity a = Robolectric.buildActivity(BalanceActivity.class).setup().get();
		for (int amount : new int[] { 30, 50 }) { // the 30 is left unpaid
			// Keeps the latest dialog from before the tap, so the wait can tell when a new one has
			// appeared.
			Dialog before = ShadowDialog.getLatestDialog();
			a.findViewById(R.id.RL_recharge1).performClick();
			Backend.waitFor("recharge dialog", () -> ShadowDialog.getLatestDialog() != before);
			Dialog d = ShadowDialog.getLatestDialog();
			((EditText) d.findViewById(R.id.edt_recharge_amount)).setText("" + amount);
			d.findViewById(R.id.btn_confirm).performClick();
			IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
			// The typed amount is passed on as an int in the bundle.
			assertEquals(amount, pay.intent.getBundleExtra("bundle").getInt("order_rice"));
			// Only the 50 is answered as paid; finally resets the static flag even when the wait
			// fails.
			PayDemoActivity.answerPaid = amount == 50;
			try {
				PayDemoActivity p = Robolectric.buildActivity(PayDemoActivity.class, pay.intent).create().get();
				Backend.waitFor("payment answered", p::isFinishing);
			} finally {
				PayDemoActivity.answerPaid = false;
			}
			// The unpaid 30 adds nothing, and the paid 50 then brings the balance to 50.
			assertEquals(amount == 50 ? 50.0 : 0.0, HttpUtils.post().invokerBalance(uid).getData().get(0).getAccount(), 1e-9);
		}
	}

	@Test
	public void couponsListedAndOnePickedForAnOrder() throws Exception {
		String uid = Backend.signIn(Backend.phone());
		// Puts 110 on the balance; pay() asks for 120, so the coupon decides whether the balance
		// covers it.
		assertEquals(1, Backend.rechargePaid(HttpUtils.post().invokerRecharge(uid).getData().get(0).getId(), 110));
		ListView all = list(Robolectric.buildActivity(CouponActivity.class).setup().get(), R.id.lv_coupon);
		// The four coupons given at sign-up are listed in this order.
		Backend.waitFor("coupons", () -> rows(all, R.id.tv_amount).equals("10.0元 10.0元 20.0元 5.0元"));

		PaymentActivity pay = pay();
		Backend.waitFor("balance", () -> pay.findViewById(R.id.bt_ali).isEnabled());
		pay.findViewById(R.id.RL_coupon).performClick();
		IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
		// The coupon picker is asked for the same order type PaymentActivity was opened with.
		assertEquals("3", pick.intent.getStringExtra("flag"));

		SortCouponActivity s = Robolectric.buildActivity(SortCouponActivity.class, pick.intent).setup().get();
		ListView ofType = list(s, R.id.lv_coupon);
		Backend.waitFor("coupons of type 3", () -> rows(ofType, R.id.tv_amount).equals("20.0元"));
		tapFirst(ofType);
		// Tapping a coupon sets result 130 and finishes; the result is passed back to
		// PaymentActivity here.
		assertEquals(130, shadowOf(s).getResultCode());
		shadowOf(pay).receiveResult(pick.intent, 130, shadowOf(s).getResultIntent());
		assertEquals("使用优惠券20.0元", text(pay, R.id.tv_coupon));

		// the coupon unticked: 110 on the balance is 10 short of 120
		pay.findViewById(R.id.cb_coupons).performClick();
		pay.findViewById(R.id.bt_ali).performClick();
		IntentForResult chose = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(ChosePayActivity.class.getName(), chose.intent.getComponent().getClassName());
		// With the coupon off, 120 - 110 = 10 is still due, the amount ChosePayActivity is opened
		// with.
		assertEquals(10.0, chose.intent.getDoubleExtra("order_rice", 0), 1e-9);
	}

	@Test
	public void couponRowWaitsForTheBalance() throws Exception {
		Backend.signIn(Backend.phone());
		// Every server call now fails, so the balance load ends in the failure toast.
		Backend.offline(true);
		PaymentActivity pay = pay();
		Backend.waitFor("balance failed", () -> ShadowToast.showedToast("加载失败"));
		tap(pay.findViewById(R.id.RL_coupon));
		assertNull(shadowOf(pay).getNextStartedActivityForResult()); // a coupon picked now would meet no balance
	}

	/** With the network back, a pull-up on a list whose first load failed shows its first page. */
	private static void pullUpAfterFailure(ListView lv, int rows) throws Exception {
		Backend.offline(false);
		Backend.pull(lv, false);
		// Counts data rows only, leaving out the header and footer.
		Backend.waitFor(rows + " rows", () -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == rows);
	}

	@Test
	public void listsOpenedOfflineLoadOnPullUp() throws Exception {
		// Two paid orders, one finished and invoiced and the other left current, so each list
		// shows one row once back online; the coupon list shows all four.
		String uid = Backend.signIn(Backend.phone()), done = order(uid);
		order(uid);
		Backend.finish(done);
		assertEquals(1, HttpUtils.post().invokerBillInvoice(done, "某某公司", "1", "赵六", "440106", "510000", "天河路1号",
				"13800000001").getCode());
		Backend.offline(true);
		ListView all = list(Robolectric.buildActivity(CouponActivity.class).setup().get(), R.id.lv_coupon);
		ListView ofType = list(Robolectric.buildActivity(SortCouponActivity.class, new Intent().putExtra("flag", "3")).setup().get(),
				R.id.lv_coupon);
		ListView bills = list(Robolectric.buildActivity(BillListActivity.class).setup().get(), R.id.lv_bill);
		Activity t = Robolectric.buildActivity(TripManageActivity.class).setup().get();
		ListView[] trips = new ListView[2];
		// Five toasts, one per failed first load: all coupons, coupons of type 3, bills and the
		// two trip pages.
		Backend.waitFor("five loads failed", () -> pages(t, trips) && ShadowToast.shownToastCount() == 5);
		pullUpAfterFailure(all, 4);
		pullUpAfterFailure(ofType, 1);
		pullUpAfterFailure(bills, 1);
		pullUpAfterFailure(trips[0], 1);
		pullUpAfterFailure(trips[1], 1);
	}

	/** Fills lists with trip management's current (0) and past (1) lists; true once both exist. */
	private static boolean pages(Activity t, ListView[] lists) {
		ViewPager pager = (ViewPager) t.findViewById(R.id.vp_take);
		for (int i = 0; i < 2; i++) {
			// A page's view is null until its fragment has been created, so callers poll until
			// both lists are found.
			View v = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
			lists[i] = v == null ? null : list(v, R.id.listView);
		}
		return lists[0] != null && lists[1] != null;
	}

	/** Trip management; lists gets its current (0) and past (1) lists once both have loaded. */
	private static Activity trips(ListView[] lists) throws Exception {
		// Clears earlier toasts so the wait below only sees this screen's no-more-data toast.
		ShadowToast.reset();
		TripManageActivity t = Robolectric.buildActivity(TripManageActivity.class).setup().get();
		// the order on one page, "nothing more" from the other
		Backend.waitFor("trip pages", () -> pages(t, lists) && (rows(lists[0], R.id.tv_status) + rows(lists[1], R.id.tv_status)).length() > 0
				&& ShadowToast.showedToast("暂无更多数据~"));
		return t;
	}

	@Test
	public void paidOrderMovesFromCurrentToPastTrips() throws Exception {
		String id = order(Backend.signIn(Backend.phone()));
		// After dispatch the order is still current and carries the driver and car checked below.
		Backend.dispatch(id, "dispatched");
		ListView[] lists = new ListView[2];
		Activity t = trips(lists);
		assertEquals("已派单", rows(lists[0], R.id.tv_status));
		assertEquals("", rows(lists[1], R.id.tv_status));
		tapFirst(lists[0]);
		Intent open = shadowOf(t).getNextStartedActivity();
		assertEquals(id, open.getStringExtra("id"));
		Fragment triping = details(open);
		View v = triping.getView();
		assertTrue(v.findViewById(R.id.LL_driver).isShown());
		assertEquals("张师傅 粤A12345", text(v, R.id.tv_driver) + " " + text(v, R.id.tv_licensePlate));
		// The phone icon opens the dialer with the driver's number through ACTION_DIAL, which does
		// not place the call.
		v.findViewById(R.id.imv_phone).performClick();
		Intent dial = shadowOf(triping.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000000", dial.getDataString());

		Backend.dispatch(id, "boarded", "finished");
		ListView current = lists[0];
		// The open current list is refreshed in place and must empty; a new trip screen then shows
		// the order under past trips.
		Backend.pull(current, true);
		Backend.waitFor("current trips refreshed", () -> rows(current, R.id.tv_status).isEmpty());
		t = trips(lists);
		assertEquals("", rows(lists[0], R.id.tv_status));
		assertEquals("已完成", rows(lists[1], R.id.tv_status));
		tapFirst(lists[1]);
		View triped = details(shadowOf(t).getNextStartedActivity()).getView();
		assertEquals("已完成 张师傅", text(triped, R.id.tv_status) + " " + text(triped, R.id.tv_driver));
	}

	@Test
	public void ratingIsSentAndShown() throws Exception {
		String id = order(Backend.signIn(Backend.phone()));
		Backend.finish(id);
		View v = details(new Intent().putExtra("id", id)).getView();
		((RatingBar) v.findViewById(R.id.RB_comment)).setRating(4);
		v.findViewById(R.id.btn_sub).performClick();
		// The score text appears only after the server takes the rating, and the rating form is
		// then hidden.
		Backend.waitFor("score shown", () -> "4".equals(text(v, R.id.tv_comment)));
		assertEquals(View.GONE, v.findViewById(R.id.RL_comment).getVisibility());
		OrderDetails o = HttpUtils.post().invokerOrderDetail(id).getData().get(0);
		assertEquals(4.0, o.getScore(), 0);
		assertEquals(5, o.getStatus());
	}

	@Test
	public void invoiceRequestedWithPickedAreaAndListed() throws Exception {
		String uid = Backend.signIn(Backend.phone()), id = order(uid);
		Backend.finish(id);
		Fragment triped = details(new Intent().putExtra("id", id));
		triped.getView().findViewById(R.id.bt_submitcode).performClick();
		IntentForResult ask = shadowOf(triped.getActivity()).getNextStartedActivityForResult();
		assertEquals(id, ask.intent.getStringExtra("orderId"));

		FillInInvoiceActivity f = Robolectric.buildActivity(FillInInvoiceActivity.class, ask.intent).setup().get();
		f.findViewById(R.id.tv_invoice_type).performClick();
		// Item 1 of the invoice-type list is the enterprise type, which the bill list shows later.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 企业发票
		f.findViewById(R.id.tv_invoice_area).performClick();
		Backend.idle();
		// The area wheels sit in a framework dialog fragment found under the empty tag.
		View w = f.getFragmentManager().findFragmentByTag("").getView(); // CityDialog
		((WheelView) w.findViewById(R.id.province)).setCurrentItem(2);
		((WheelView) w.findViewById(R.id.city)).setCurrentItem(1);
		((WheelView) w.findViewById(R.id.town)).setCurrentItem(1);
		// Wheel positions 2, 1 and 1 choose the province, city and district that the area label
		// then shows.
		w.findViewById(R.id.btn_confirm).performClick();
		assertEquals("广东省深圳市南山区", text(f, R.id.tv_invoice_area));
		int[] ids = { R.id.edt_invoice, R.id.edt_contact, R.id.edt_telephone, R.id.edt_postal_code, R.id.edt_detail_address };
		String[] values = { "某某公司", "赵六", "13800000001", "518000", "深南大道1号" };
		for (int i = 0; i < ids.length; i++) {
			((EditText) f.findViewById(ids[i])).setText(values[i]);
		}
		f.getActionBar().getCustomView().findViewById(R.id.btn_set).performClick();
		Backend.waitFor("invoice submitted", f::isFinishing);
		// FillInInvoiceActivity finishes with result 110 once the server has taken the request.
		assertEquals(110, shadowOf(f).getResultCode());

		BillDetails bill = HttpUtils.post().invokeInvoiceList(uid, 1).getData().get(0).getList().get(0);
		assertEquals("440305", bill.getAreaCode()); // 南山区, not the recipient
		ListView bills = list(Robolectric.buildActivity(BillListActivity.class).setup().get(), R.id.lv_bill);
		Backend.waitFor("invoices", () -> rows(bills, R.id.tv_title).equals("某某公司"));
		assertEquals("企业发票", rows(bills, R.id.tv_type));
	}

	@Test
	public void promotionsShowTheServersAds() throws Exception {
		ListView ads = (ListView) Robolectric.buildActivity(ActivitiesActivity.class).setup().get().findViewById(R.id.listView1);
		// The server gives two ads, and the adapter's items turn into their titles as strings.
		Backend.waitFor("ads", () -> ads.getCount() == 2);
		assertEquals("新用户注册即送优惠券 接送机服务全面开通", ads.getAdapter().getItem(0) + " " + ads.getAdapter().getItem(1));
	}
}
