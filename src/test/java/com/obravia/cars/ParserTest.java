/*
 * Feeds hand-written JSON straight into the response parsers, with no network, to pin down how
 * they treat missing keys and wrong value types. json() turns single quotes into double quotes so
 * the literals stay readable inside Java strings. As a result, no test string can contain a
 * literal single quote.
 */
package com.obravia.cars;

import static org.junit.Assert.*;

import com.obravia.cars.entity.*;
import com.obravia.cars.parser.ContactListParser;
import com.obravia.cars.parser.CouponParser;
import com.obravia.cars.parser.LoginUpAndInParser;
import com.obravia.cars.parser.OrderDetailParser;
import com.obravia.cars.parser.OrderListParser;
import com.obravia.cars.parser.SpecifyAdddreParser;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

	private static JSONObject json(String s) throws JSONException {
		return new JSONObject(s.replace('\'', '"'));
	}

	@Test
	public void absentKeysLeaveFieldsUnset() throws Exception {
		// Missing string fields stay null and a missing int field stays 0, so absent keys are not
		// treated as errors.
		OrderDetails o = new OrderDetailParser().parse(json("{'code':1,'data':[{'id':'7','status':3}]}")).getData().get(0);
		assertEquals("7", o.getId());
		assertEquals(3, o.getStatus());
		assertNull(o.getDriverName());
		assertNull(o.getInvoiceId());
		assertEquals(0, o.getPrice());
		// a refusal's empty data leaves the order detail's data unset
		assertNull(new OrderDetailParser().parse(json("{'code':0,'data':[]}")).getData());
		BaseResponse<Auth> noData = new LoginUpAndInParser().parse(json("{'code':0}"));
		assertEquals(0, noData.getCode());
		assertNull(noData.getData());
		// pages without "list": no coupons, an unset order list
		assertTrue(new CouponParser().parse(json("{'code':1,'data':[{'currPage':1}]}")).getData().isEmpty());
		assertNull(new OrderListParser().parse(json("{'code':1,'data':[{'currPage':1}]}")).getData().get(0).getList());
	}

	@Test
	public void wrongTypesThrowJSONException() throws Exception {
		// A string where an array or a number is expected makes parse throw org.json's
		// JSONException instead of skipping the value.
		assertThrows(JSONException.class, () -> new ContactListParser().parse(json("{'code':1,'data':'none'}")));
		assertThrows(JSONException.class,
				() -> new OrderListParser().parse(json("{'code':1,'data':[{'list':[{'id':'1','status':'paid'}]}]}")));
		// Here the wrong type is a non-numeric string for latitude.
		assertThrows(JSONException.class,
				() -> new SpecifyAdddreParser().parse(json("{'code':1,'data':[{'latitude':'north'}]}")));
	}
}
