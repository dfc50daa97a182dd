/*
 * Opens RemarksActivity three times in a row to check both the remark it returns and what it
 * restores on the next visit. submit() presses the action bar's set button, expects result code
 * 119 and reads the order_remark extra. Each open() builds a new activity, so whatever carries
 * over between visits must be saved outside the instance.
 */
package com.obravia.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ToggleButton;

import com.obravia.cars.bactivity.RemarksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemarksTest {

	private static RemarksActivity open() {
		return Robolectric.buildActivity(RemarksActivity.class).setup().get();
	}

	private static String submit(RemarksActivity remarks) {
		remarks.getActionBar().getCustomView().findViewById(R.id.btn_set).performClick();
		assertEquals(119, shadowOf(remarks).getResultCode());
		return shadowOf(remarks).getResultIntent().getStringExtra("order_remark");
	}

	/** The remark joins the chosen needs and the text; the next visit shows only the last choice. */
	@Test
	public void remarkListsChoicesAndRemembersOnlyTheLast() {
		RemarksActivity remarks = open();
		((ToggleButton) remarks.findViewById(R.id.ToggleButton01)).setChecked(true);
		((ToggleButton) remarks.findViewById(R.id.ToggleButton04)).setChecked(true);
		((EditText) remarks.findViewById(R.id.et_mes)).setText(" 多带水 ");
		// Toggles 01 and 04 give the two choices in that order; the note's surrounding spaces are
		// trimmed before everything is joined with 、.
		assertEquals("儿童座椅、禁止吸烟、多带水", submit(remarks));

		remarks = open();
		// The second visit shows 04 checked again; 01 is then cleared and the note emptied so the
		// third visit can show that this cleared state is what gets remembered.
		assertTrue(((ToggleButton) remarks.findViewById(R.id.ToggleButton04)).isChecked());
		((ToggleButton) remarks.findViewById(R.id.ToggleButton01)).setChecked(false);
		((EditText) remarks.findViewById(R.id.et_mes)).setText("");
		// With an empty note, only the chosen need is returned, with no trailing separator.
		assertEquals("禁止吸烟", submit(remarks));

		remarks = open();
		assertFalse(((ToggleButton) remarks.findViewById(R.id.ToggleButton01)).isChecked());
		assertEquals("", ((EditText) remarks.findViewById(R.id.et_mes)).getText().toString());
	}
}
