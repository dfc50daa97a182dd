/*
 * Feeds fixes to Robolectric's shadow LocationManager and checks the Address that LocationTask
 * hands to its OnLocationGetListener. locate() registers a listener that collects results into
 * got, starts one locate and asserts that nothing arrived synchronously; each test then idles the
 * main looper so queued work can deliver the answer. With GPS enabled the last known GPS fix is
 * used, and with only the network provider nothing arrives until a network fix is simulated.
 */
package com.obravia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.obravia.cars.entity.Address;
import com.obravia.cars.location.LocationTask;
import com.obravia.cars.location.OnLocationGetListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTaskTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final ShadowLocationManager lm = shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE));
	/**
	 * Holds every address the listener receives; assertAddress expects exactly one, so a duplicate
	 * delivery fails the test.
	 */
	private final List<Address> got = new ArrayList<Address>();

	private static Location fix(String provider, double lat, double lon) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	private void locate() {
		LocationTask task = LocationTask.getInstance(ctx);
		task.setOnLocationGetListener(new OnLocationGetListener() {
			@Override
			public void onLocationGet(Address address) {
				got.add(address);
			}

			@Override
			public void onRegecodeGet(Address address) {
			}
		});
		// The assertion right after startSingleLocate requires that results come only through the
		// looper, never from inside this call.
		task.startSingleLocate();
		assertTrue("answered before startSingleLocate returned", got.isEmpty());
	}

	private void assertAddress(String areaCode, String city, String district, String title) {
		assertEquals(1, got.size());
		Address a = got.get(0);
		assertEquals(areaCode, a.areaCode);
		assertEquals(city, a.city);
		assertEquals(district, a.district);
		assertEquals(title, a.title);
	}

	@Test
	public void lastKnownGpsFixBecomesNearestPoi() {
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 39.9090, 116.4600));
		locate();
		shadowOf(Looper.getMainLooper()).idle();
		assertAddress("110105", "北京市", "朝阳区", "国贸");
	}

	@Test
	public void withoutGpsWaitsForANetworkFix() {
		lm.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		locate();
		shadowOf(Looper.getMainLooper()).idle();
		// After idling with no network fix the listener must still be silent, so LocationTask
		// waits rather than reporting an empty or stale position.
		assertTrue(got.isEmpty());
		// The simulated network fix is delivered, and the second idle lets it reach the listener
		// as the expected POI.
		lm.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 31.2401, 121.4910));
		shadowOf(Looper.getMainLooper()).idle();
		assertAddress("310101", "上海市", "黄浦区", "外滩");
	}
}
