package com.obravia.cars;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.obravia.cars.custom.wheelview.ArrayWheelAdapter;
import com.obravia.cars.custom.wheelview.NumericWheelAdapter;
import com.obravia.cars.custom.wheelview.OnWheelChangedListener;
import com.obravia.cars.custom.wheelview.WheelAdapter;
import com.obravia.cars.custom.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	private final List<String> changes = new ArrayList<String>();

	private WheelView wheel(WheelAdapter adapter, boolean cyclic, int current) {
		WheelView w = new WheelView(RuntimeEnvironment.getApplication(), null);
		w.setAdapter(adapter);
		w.setCyclic(cyclic);
		w.setCurrentItem(current);
		w.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				changes.add(oldValue + ">" + newValue);
			}
		});
		int row = WheelView.TEXT_SIZE * 2;
		w.measure(0, 0);
		w.layout(0, 0, 200, 5 * row);
		return w;
	}

	/** Drags by rows (positive: finger moves up, later items come to the centre) in two moves. */
	private static void drag(WheelView w, float rows) {
		float y0 = w.getHeight() / 2f, dy = -rows * WheelView.TEXT_SIZE * 2;
		w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y0, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, y0 + dy / 2, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, y0 + dy, 0));
		w.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, y0 + dy, 0));
	}

	@Test
	public void dragSnapsToNearestItemAndStopsAtTheEnds() {
		WheelView w = wheel(new NumericWheelAdapter(0, 9), false, 3);
		drag(w, 1.6f); // 1.6 rows up -> two items on
		assertEquals(5, w.getCurrentItem());
		drag(w, -0.4f); // less than half a row: back to the same item, no change
		assertEquals(5, w.getCurrentItem());
		drag(w, 20); // past the last item: stops there
		assertEquals(9, w.getCurrentItem());
		drag(w, -30); // past the first item
		assertEquals(0, w.getCurrentItem());
		assertEquals("[3>5, 5>9, 9>0]", changes.toString());
	}

	@Test
	public void cyclicWheelWrapsPastEitherEnd() {
		WheelView w = wheel(new ArrayWheelAdapter<String>(new String[] { "a", "b", "c", "d", "e" }), true, 3);
		drag(w, 2.7f); // 3 + 3 = 6 -> wraps to 1
		assertEquals(1, w.getCurrentItem());
		drag(w, -3.2f); // 1 - 3 = -2 -> wraps to 3
		assertEquals(3, w.getCurrentItem());
		assertEquals("[3>1, 1>3]", changes.toString());
	}
}
