/*
 * Checks DataTimedialog's start-time mode late at night. It shifts the JVM's default time zone so
 * the local clock reads 23:52, shows the dialog over a Robolectric MainActivity and confirms the
 * first choice. The confirm listener copies getmDataTime() into a one-element array because the
 * anonymous class can only capture effectively final locals.
 */
package com.obravia.cars;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obravia.cars.aactivity.MainActivity;
import com.obravia.cars.dialog.DataTimedialog;
import com.obravia.cars.dialog.OnDialogClickListener;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTimedialogTest {

	/** The start-time dialog opens in an hour's last ten minutes after 23:00 and offers tomorrow 01:00 first. */
	@Test
	public void startTimeLateAtNightRollsOnToTomorrow() {
		TimeZone saved = TimeZone.getDefault();
		// A zone in which it is now 23:52 local time, whatever the time of day here.
		long utcMinute = System.currentTimeMillis() / 60000 % 1440;
		// Worked example: at 10:15 UTC, utcMinute is 615, so offset is (1432 - 615 + 1440) % 1440
		// = 817 minutes, giving GMT+13:37, where it is 23:52. Adding 1440 before the modulo keeps
		// the result non-negative.
		long offset = (23 * 60 + 52 - utcMinute + 1440) % 1440;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			final DataTimedialog dialog = DataTimedialog.getInstance(1);
			final String[] picked = new String[1];
			dialog.setOnDialogClickListener(new OnDialogClickListener() {
				@Override
				public void onCofirmClick() {
					picked[0] = dialog.getmDataTime();
				}

				@Override
				public void onCancleClick() {
				}
			});
			dialog.show(main.getFragmentManager(), "time");
			// Runs the queued main-looper work so the dialog's view exists before its confirm
			// button is looked up.
			shadowOf(Looper.getMainLooper()).idle();
			dialog.getView().findViewById(R.id.btn_confirm).performClick();

			// Today ("今天") is gone from the dates; the first one left is tomorrow's, at 01:00.
			assertFalse(picked[0], picked[0].contains("今天"));
			assertTrue(picked[0], picked[0].endsWith("01:00"));
		} finally {
			TimeZone.setDefault(saved);
		}
	}
}
