/*
 * Shared test support. It starts one local backend server per JVM and tells the app where it is
 * through the "cars.server" property. It makes unique phone numbers and signed-in users, and idles
 * the Robolectric main looper until a condition holds. It can redirect the app's HTTP operation to
 * lose the network or to reach a server that never answers, and it can drive pull-to-refresh
 * gestures. It also sends operator requests that move recharges and orders along outside the app.
 */
package com.obravia.cars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obravia.cars.base.CarApplication;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.httpopreation.GosHttpOperation;
import com.obravia.cars.utils.SpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/** Test helper: the backend stand-in (one per JVM), fresh users, its two operator calls, and waiting for the app. */
public final class Backend {

	/**
	 * Created once and kept for the JVM, so all test classes share its data; tests stay apart by
	 * using fresh phone numbers.
	 */
	private static BackendServer server;
	private static final AtomicLong SEQ = new AtomicLong();

	/** For @BeforeClass: CarApplication, created for each test, reads "cars.server". */
	public static synchronized void start() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port.
			server = BackendServer.start(0);
		}
		System.setProperty("cars.server", "127.0.0.1:" + server.getPort());
	}

	/** A phone number no other test in this JVM uses (a counter plus the clock). */
	public static String phone() {
		// Microseconds plus a counter, modulo 10^10, padded to ten digits: 123456789012345 µs with
		// counter 1 gives 6789012346, so "16789012346". The counter keeps two calls in the same
		// microsecond apart.
		return "1" + String.format("%010d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 10000000000L);
	}

	/** Registers and logs in a fresh user through the app's calls; returns its id. */
	public static String user(String phone) throws Exception {
		assertEquals(1, HttpUtils.post().invokerUserRegister(phone, "pw").getCode());
		BaseResponse<Auth> login = HttpUtils.post().invokerUserLogin(phone, "pw");
		assertEquals(1, login.getCode());
		return login.getData().get(0).getId();
	}

	/** A fresh user logged in on the server and, as LoginActivity keeps it, in the app; returns its id. */
	public static String signIn(String phone) throws Exception {
		String id = user(phone);
		SpUtils.keepSP(RuntimeEnvironment.getApplication(), "userloginflagstring", true);
		SpUtils.keepSP(RuntimeEnvironment.getApplication(), "useridstring", id);
		SpUtils.keepSP(RuntimeEnvironment.getApplication(), "userphonestring", phone);
		return id;
	}

	/** Runs what the app's worker threads posted to the main looper. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until done holds, failing after ten seconds. */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// Idles before every check so that posted replies land first; the 20 ms sleep gives worker
		// threads time to answer.
		for (idle(); !done.call(); idle()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Takes the network away from the app (true), so its calls fail, or gives it back (false). */
	public static void offline(boolean off) {
		// false restores the address that start() stored in the property.
		at(off ? "127.0.0.1:1" : System.getProperty("cars.server"));
	}

	/** Points the app at a socket that takes its calls and never answers; closing it fails them all at once. */
	public static ServerSocket stall() throws IOException {
		// Bound to loopback with a backlog of 50 and never accepted, so connections queue and the
		// requests wait until the socket is closed.
		ServerSocket s = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		at("127.0.0.1:" + s.getLocalPort());
		return s;
	}

	private static void at(String server) {
		// Replaces the application's private gosHttpOperation field with one aimed at the given
		// host and port.
		ReflectionHelpers.setField(CarApplication.getInstance(), "gosHttpOperation", new GosHttpOperation(
				GosHttpOperation.createHttpApi(server, "1.0")));
	}

	/** A finger pulling a pull-to-refresh list down from its top, or up from its end: press, a slop, a short pull, a long pull, lift. */
	public static void pull(ListView lv, boolean down) {
		// The touch target is the list's grandparent, the pull-to-refresh widget.
		View ptr = (View) lv.getParent().getParent();
		idle(); // lays the window out; then the list scrolls to the end the finger starts from
		// Makes at most 100 scrolls of one list height, stopping once the first or last row is
		// visible.
		for (int i = 0; i < 100 && (down ? lv.getFirstVisiblePosition() > 0 : lv.getLastVisiblePosition() < lv.getCount() - 1); i++) {
			lv.scrollListBy(down ? -lv.getHeight() : lv.getHeight());
		}
		int h = ptr.getHeight();
		// Pull down: press 10 px from the top, move to 40 and then 50, drag to 10 px above the
		// bottom and lift there; pull up mirrors this from the bottom.
		int[] ys = down ? new int[] { 10, 40, 50, h - 10, h - 10 } : new int[] { h - 10, h - 40, h - 50, 10, 10 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The event time is just the step index, and x stays at 100.
			ptr.dispatchTouchEvent(MotionEvent.obtain(0, i, action, 100, ys[i], 0));
		}
	}

	/** The payment provider's notice that a recharge was paid; returns the answer's code. */
	public static int rechargePaid(String id, double amount) throws IOException, JSONException {
		return operator("recharge_paid", new JSONObject().put("id", id).put("amount", amount));
	}

	/** The dispatch side moving a paid order through dispatched and boarded to finished. */
	public static void finish(String orderId) throws IOException, JSONException {
		dispatch(orderId, "dispatched", "boarded", "finished");
	}

	/** The dispatch side moving an order on, step by step. */
	public static void dispatch(String orderId, String... steps) throws IOException, JSONException {
		for (String s : steps) {
			// Each step must be accepted, and the step's name is the failure message; the driver,
			// phone and car are fixed values.
			assertEquals(s, 1, operator("dispatch", new JSONObject().put("orderId", orderId).put("status", s)
					.put("driver", "张师傅").put("phone", "13700000000").put("car", "粤A12345")
					.put("model", "大众帕萨特")));
		}
	}

	private static int operator(String path, JSONObject body) throws IOException, JSONException {
		// Goes straight to the server in the property, not through the app, so it still works
		// while offline() or stall() has redirected the app.
		HttpURLConnection c = (HttpURLConnection) new URL(
				"http://" + System.getProperty("cars.server") + "/car_rental/operator/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The "\\A" delimiter makes next() read the whole body.
			return new JSONObject(s.useDelimiter("\\A").next()).getInt("code");
		}
	}
}
