/*
 * Walks CarOrderActivity's five order forms, flags 101 to 105, from start to finish under
 * Robolectric. Each test signs in a fresh user with a paid balance and opens the form. It fills
 * the fields by building each picker from the intent the form started and handing the picker's
 * result back, and it sets time and head count through wheel dialogs. submit() builds
 * PaymentActivity from the form's intent and presses its button, then paid() returns
 * PaymentActivity's result to the form and checks that the server holds one paid order and a lower
 * balance. Backend.idle and Backend.waitFor cover the worker threads the screens use for server
 * calls.
 */
package com.obravia.cars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.location.*;
import android.support.v4.app.*;
import android.view.View;
import android.widget.*;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obravia.cars.aactivity.CarOrderActivity;
import com.obravia.cars.bactivity.*;
import com.obravia.cars.custom.wheelview.WheelView;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.order.PaymentActivity;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

/** The five order forms of CarOrderActivity: filled through their pickers and dialogs, submitted and paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private String uid;
	private CarOrderActivity form;
	/**
	 * The intent the form used to open PaymentActivity, kept so paid() can return the result
	 * against the same request.
	 */
	private Intent toPay;

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * PayDemoActivity.answerPaid is static and alipay() sets it, so it is reset after every test
	 * to keep later tests from inheriting a paid answer.
	 */
	@After
	public void unpaid() {
		PayDemoActivity.answerPaid = false;
	}

	/** A logged-in user with this balance (a paid recharge), and the order form of this flag. */
	private void open(int flag, double balance) throws Exception {
		uid = Backend.signIn(Backend.phone());
		// With a balance of 0 no recharge record is made, so the user starts with nothing on the
		// balance.
		if (balance > 0) {
			assertEquals(1, Backend.rechargePaid(HttpUtils.post().invokerRecharge(uid).getData().get(0).getId(), balance));
		}
		// The flag extra chooses which form CarOrderActivity shows; setup() drives the activity to
		// resumed, so the form's views exist before any tap.
		form = Robolectric.buildActivity(CarOrderActivity.class, new Intent(app, CarOrderActivity.class).putExtra("flag", flag)).setup().get();
		Backend.idle();
	}

	/** The phone's position, for the form to locate its city. */
	private void at(double lat, double lon) {
		// The tests call this before open(), so the fix is in place when the form starts.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	private static Intent next(Activity from, Class<?> screen) {
		// Consumes the next started activity and checks its class, which catches a tap that opened
		// the wrong screen; with none started the intent is null and the lookup of its component
		// throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	interface Use {
		void on(Activity picker) throws Exception;
	}

	/** Taps a form field, uses the picker it opens, and hands the picker's answer back to the form. */
	private void pick(int field, Class<? extends Activity> screen, Use use) throws Exception {
		form.findViewById(field).performClick();
		Intent i = next(form, screen);
		Activity p = Robolectric.buildActivity(screen, i).setup().get();
		use.on(p);
		// Pickers answer by setting a result and finishing, so a picker still open means the row
		// tap was not taken.
		assertTrue(screen.getSimpleName() + " did not answer", p.isFinishing());
		// Delivers the picker's result code and data to the form against the original request
		// intent, as the system would.
		shadowOf(form).receiveResult(i, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		Backend.idle();
	}

	/** Taps the row showing this text in the picker's list (its current page's for the paged ones). */
	private static void row(Activity p, String text) throws Exception {
		// Waits because the list fills from a server answer on another thread, and clicking
		// earlier would find no row.
		Backend.waitFor(text, () -> shadowOf(list(p)).findIndexOfItemContainingText(text) >= 0);
		shadowOf(list(p)).clickFirstItemContainingText(text);
		Backend.idle();
	}

	private static ListView list(Activity p) {
		Fragment page = ((FragmentActivity) p).getSupportFragmentManager().findFragmentById(R.id.carorder);
		// Paged pickers host their list in a fragment placed in R.id.carorder; other pickers use
		// the activity's own lv_air list.
		return (ListView) (page != null ? page.getView().findViewById(R.id.listView) : p.findViewById(R.id.lv_air));
	}

	/** LocationActivity: types a name into its search field and taps the match. */
	private static Use search(int field, String text) {
		return p -> {
			((EditText) p.findViewById(field)).setText(text);
			row(p, text);
		};
	}

	/** The wheel dialog a field opened: turns one wheel to an item and confirms. */
	private void wheel(int field, String tag, int wheel, int item) {
		form.findViewById(field).performClick();
		Backend.idle();
		// The dialog is a framework fragment found by the tag the form shows it with, and the same
		// field can use different tags on different forms: an empty tag for start time in
		// timeAndTwo, aaa in rental.
		View d = form.getFragmentManager().findFragmentByTag(tag).getView();
		((WheelView) d.findViewById(wheel)).setCurrentItem(item);
		d.findViewById(R.id.btn_confirm).performClick();
		Backend.idle();
	}

	/** Tomorrow's first slot (whatever the time of day), 2 persons. */
	private void timeAndTwo() {
		wheel(R.id.RL_starttime, "", R.id.pickerView1, 1);
		// Item 1 of the count wheel is 2 persons, which is why the airport pickup costs 2 × 60 =
		// 120.
		wheel(R.id.RL_usercount, "aaa", R.id.pickerView4, 1);
	}

	/** The price the form shows. */
	private String price() {
		return ((TextView) form.findViewById(R.id.txt_price)).getText().toString();
	}

	/** Submit opens PaymentActivity; once it shows the balance, press its button. */
	private PaymentActivity submit() throws Exception {
		// The line and its price arrive from the server on a worker thread.
		Backend.waitFor("price", () -> price().matches(".*\\d.*"));
		form.findViewById(R.id.btn_sub).performClick();
		toPay = next(form, PaymentActivity.class);
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, toPay).setup().get();
		// bt_ali stays disabled until the balance has loaded, so an earlier press would be
		// ignored.
		Backend.waitFor("balance", () -> pay.findViewById(R.id.bt_ali).isEnabled());
		pay.findViewById(R.id.bt_ali).performClick();
		return pay;
	}

	/** PaymentActivity's 123 closes the form; the server holds one current order, paid, and the balance fell. */
	private OrderDetails paid(PaymentActivity pay, String lineType, int price, double left) throws Exception {
		// Payment goes to the server off the main thread, and PaymentActivity finishing marks that
		// the server answered.
		Backend.waitFor("payment", pay::isFinishing);
		assertEquals(123, shadowOf(pay).getResultCode());
		// Hands result 123 to the form with no data, and the form must finish on it.
		shadowOf(form).receiveResult(toPay, 123, null);
		assertTrue(form.isFinishing());
		// Flag 1 and page 1 give the current orders; exactly one means the form submitted once,
		// not once per view or tap.
		List<OrderDetails> now = HttpUtils.post().invokeUserAllOrder(uid, 1, 1).getData().get(0).getList();
		assertEquals(1, now.size());
		OrderDetails o = now.get(0);
		assertEquals(1, o.getStatus());
		assertEquals(lineType, o.getLineType());
		assertEquals(price, o.getPrice());
		// The balance left is the recharge less the price, for example 200 - 120 = 80 for the
		// airport pickup.
		assertEquals(left, HttpUtils.post().invokerBalance(uid).getData().get(0).getAccount(), 1e-9);
		return o;
	}

	@Test
	public void airportPickupThroughEveryPicker() throws Exception {
		open(101, 200);
		pick(R.id.tv_location, CityActivity.class, p -> row(p, "北京市"));
		pick(R.id.RL_location, AirAttActivity.class, p -> row(p, "北京首都国际机场"));
		pick(R.id.tv_destination, CityActivity.class, p -> {
			row(p, "北京市"); // province
			row(p, "北京市"); // city
			row(p, "朝阳区");
		});
		pick(R.id.RL_destination, LocationActivity.class, search(R.id.txt_destination, "国贸"));
		timeAndTwo();
		Backend.waitFor("120.0, 60 a person", () -> price().equals("120.0"));
		// Line type "1" at 120 against a balance of 200 leaves 80.
		OrderDetails o = paid(submit(), "1", 120, 80);
		assertEquals("北京首都国际机场", o.getOrigin());
		assertEquals("国贸", o.getArrive());
		assertEquals("朝阳区", o.getArriveAreaName());
	}

	@Test
	public void airportDropOffFromLocatedDistrict() throws Exception {
		at(23.1322, 113.3234); // 天河区
		open(102, 200);
		pick(R.id.RL_location, LocationActivity.class, search(R.id.txt_location, "广州东站"));
		pick(R.id.tv_destination, CityActivity.class, p -> row(p, "广州市"));
		pick(R.id.RL_destination, AirAttActivity.class, p -> row(p, "广州白云国际机场"));
		timeAndTwo();
		// There is no price wait here beyond submit()'s check for digits; 200 - 140 leaves 60.
		OrderDetails o = paid(submit(), "2", 140, 60);
		assertEquals("广州东站", o.getOrigin());
		assertEquals("广州白云国际机场", o.getArrive());
	}

	@Test
	public void intercityToAnotherCitysDistrict() throws Exception {
		at(23.1322, 113.3234); // 天河区
		open(103, 300);
		pick(R.id.RL_location, LocationActivity.class, search(R.id.txt_location, "天河体育中心"));
		pick(R.id.tv_destination, CityActivity.class, p -> {
			row(p, "广东省");
			row(p, "深圳市");
			row(p, "南山区");
		});
		pick(R.id.RL_destination, LocationActivity.class, search(R.id.txt_destination, "世界之窗"));
		timeAndTwo();
		// 300 - 260 leaves 40 after the intercity trip.
		OrderDetails o = paid(submit(), "3", 260, 40);
		assertEquals("天河体育中心", o.getOrigin());
		assertEquals("世界之窗", o.getArrive());
		assertEquals("南山区", o.getArriveAreaName());
	}

	@Test
	public void scenicTripToASpot() throws Exception {
		at(39.9087, 116.4605); // 朝阳区
		open(104, 200);
		pick(R.id.RL_location, LocationActivity.class, search(R.id.txt_location, "国贸"));
		pick(R.id.tv_destination, CityActivity.class, p -> row(p, "北京市"));
		pick(R.id.RL_destination, AirAttActivity.class, p -> row(p, "颐和园"));
		timeAndTwo();
		OrderDetails o = paid(submit(), "4", 110, 90);
		assertEquals("国贸", o.getOrigin());
		assertEquals("颐和园", o.getArrive());
	}

	/** Hourly rental: district, pickup address, tomorrow, 3 hours at 80. */
	private void rental(double balance) throws Exception {
		open(105, balance);
		pick(R.id.tv_location, RentCarCityActivity.class, p -> {
			row(p, "广东省");
			row(p, "广州市");
			row(p, "天河区");
		});
		pick(R.id.RL_location, LocationActivity.class, search(R.id.txt_location, "广州东站"));
		wheel(R.id.RL_starttime, "aaa", R.id.pickerView1, 1);
		// Item 2 of the duration wheel is 3 hours, so the price is 3 × 80 = 240.
		wheel(R.id.RL_usehowlong, "aaa", R.id.province, 2);
		Backend.waitFor("240", () -> price().equals("240"));
	}

	@Test
	public void hourlyRental() throws Exception {
		rental(300);
		OrderDetails o = paid(submit(), "5", 240, 60);
		assertEquals("广州东站", o.getOrigin());
		assertEquals("天河区", o.getOriginAreaName());
	}

	/** The form's view made anew (detached and attached again) still submits one order, not one per view. */
	@Test
	public void hourlyRentalAfterItsViewIsMadeAgain() throws Exception {
		rental(300);
		FragmentManager fm = form.getSupportFragmentManager();
		Fragment page = fm.findFragmentById(R.id.carorder);
		// Each executePendingTransactions runs its transaction at once, so the page's view is torn
		// down and rebuilt before submit() is called.
		fm.beginTransaction().detach(page).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(page).commit();
		fm.executePendingTransactions();
		// paid() asserts exactly one current order, which a second submit from the rebuilt view
		// would break.
		paid(submit(), "5", 240, 60);
	}

	/** Balance 100 short of 240: PaymentActivity -> ChosePayActivity -> Alipay stand-in, answering back. */
	private PaymentActivity alipay(boolean answerPaid) throws Exception {
		// A balance of 100 against 240 leaves 140 to pay, the amount ChosePayActivity must be
		// opened with.
		rental(100);
		PaymentActivity pay = submit();
		Intent toChose = next(pay, ChosePayActivity.class);
		assertEquals(140, toChose.getDoubleExtra("order_rice", 0), 0);
		ChosePayActivity chose = Robolectric.buildActivity(ChosePayActivity.class, toChose).setup().get();
		chose.findViewById(R.id.pay_method_ZFB).performClick();
		// ChosePayActivity starts the Alipay screen only once a recharge record has come back from
		// the server, hence the wait.
		Backend.waitFor("recharge record", () -> shadowOf(chose).peekNextStartedActivity() != null);
		Intent toAli = next(chose, PayDemoActivity.class);
		// Set before PayDemoActivity is built so its answer follows this value; the @After method
		// resets it.
		PayDemoActivity.answerPaid = answerPaid;
		PayDemoActivity ali = Robolectric.buildActivity(PayDemoActivity.class, toAli).setup().get();
		Backend.waitFor("Alipay", ali::isFinishing);
		// The answer travels back in two hops: from the Alipay screen to ChosePayActivity, which
		// must then finish, and from ChosePayActivity's result code to PaymentActivity.
		shadowOf(chose).receiveResult(toAli, shadowOf(ali).getResultCode(), null);
		assertTrue(chose.isFinishing());
		shadowOf(pay).receiveResult(toChose, shadowOf(chose).getResultCode(), null);
		return pay;
	}

	@Test
	public void shortBalanceRechargedThroughAlipayThenPaid() throws Exception {
		// A paid recharge of 140 on top of 100 covers 240 and leaves 0.
		paid(alipay(true), "5", 240, 0);
	}

	@Test
	public void unpaidAlipayLeavesNoOrderPaid() throws Exception {
		PaymentActivity pay = alipay(false);
		for (int i = 0; i < 50; i++) { // time for a submit or payment, were one started, to reach the server
			Backend.idle();
			Thread.sleep(20);
		}
		assertFalse(pay.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // PaymentActivity's loading dialog
		assertFalse(form.isFinishing());
		assertEquals(0, HttpUtils.post().invokeUserAllOrder(uid, 1, 1).getData().get(0).getList().size());
		// The balance stays at the 100 paid in beforehand, so an unpaid answer credits nothing.
		assertEquals(100, HttpUtils.post().invokerBalance(uid).getData().get(0).getAccount(), 1e-9);
	}
}
