/*
 * Checks the home screen's routing before and after login. Logged out, the five service buttons
 * and the trip button lead to the login screen. After logging in through LoginActivity, each
 * service opens an order form with its own flag, and trip opens trip management. Actions are
 * clicks whose next started intent is compared by class name.
 */
package com.obravia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obravia.cars.aactivity.ActivitiesActivity;
import com.obravia.cars.aactivity.CarOrderActivity;
import com.obravia.cars.aactivity.LoginActivity;
import com.obravia.cars.aactivity.MainActivity;
import com.obravia.cars.aactivity.TripManageActivity;
import com.obravia.cars.aactivity.UserCenterActivity;
import com.obravia.cars.http.HttpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	private static final int[] SERVICES = { R.id.ibtn_1, R.id.ibtn_2, R.id.ibtn_3, R.id.ibtn_4, R.id.ibtn_5 };

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	/**
	 * Returns the intent the click started, taken from the activity's shadow; nothing is actually
	 * launched.
	 */
	private static Intent tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static Intent tapBar(Activity a, int id) {
		a.getActionBar().getCustomView().findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static void assertStarts(Class<?> screen, Intent started) {
		// Compares only the target class name, not the extras.
		assertEquals(screen.getName(), started.getComponent().getClassName());
	}

	@Test
	public void loggedOutHomeShowsServicesAndSendsThemToLogin() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : SERVICES) {
			assertTrue(main.findViewById(id).isShown());
			assertStarts(LoginActivity.class, tap(main, id));
		}
		assertStarts(LoginActivity.class, tapBar(main, R.id.btn_trip));
		// The user center and activities buttons open their own screens even when logged out.
		assertStarts(UserCenterActivity.class, tapBar(main, R.id.btn_user));
		assertStarts(ActivitiesActivity.class, tapBar(main, R.id.btn_activities));
	}

	@Test
	public void loginThroughLoginScreenOpensOrderFormsAndTrips() throws Exception {
		// LoginActivity checks the phone's form: a mobile number starting with 13
		String phone = "13" + Backend.phone().substring(2);
		// Registered through the API so that the test drives only the login screen.
		assertEquals(1, HttpUtils.post().invokerUserRegister(phone, "pw").getCode());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent toLogin = tap(main, R.id.ibtn_3);
		assertStarts(LoginActivity.class, toLogin);

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
		((EditText) login.findViewById(R.id.edt_password)).setText("pw");
		login.findViewById(R.id.btn_login).performClick();
		Backend.waitFor("login", login::isFinishing);
		// 114 is the result the login screen finishes with after a successful login.
		assertEquals(114, shadowOf(login).getResultCode());
		Backend.idle(); // delivers "basebroadcastbase" to MainActivity

		for (int i = 0; i < SERVICES.length; i++) {
			Intent order = tap(main, SERVICES[i]);
			assertStarts(CarOrderActivity.class, order);
			// Flags run from 101 to 105 in button order: ibtn_1 gives 101 and ibtn_5 gives 105.
			assertEquals(101 + i, order.getIntExtra("flag", -1));
		}
		assertStarts(TripManageActivity.class, tapBar(main, R.id.btn_trip));
	}
}
