/*
 * Drives the contact and address calls of GosHttpOperation, got from HttpUtils.post(), and checks
 * each response's code and data. Each test makes a fresh user through Backend.user, so every list
 * starts empty and the one added item is the only row on page 1. The add, list and delete calls
 * must run in that order, because each list assertion counts on the rows the previous step left.
 */
package com.obravia.cars;

import static org.junit.Assert.*;

import com.obravia.cars.entity.*;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.httpopreation.GosHttpOperation;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsAddressesTest {

	/**
	 * Runs once before any test in the class, so both tests share the one Backend it starts.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void contactsAreAddedPagedAndDeleted() throws Exception {
		GosHttpOperation api = HttpUtils.post();
		String uid = Backend.user(Backend.phone());
		// Every call here treats code 1 as success, and the response data is a list whose first
		// element carries the new id.
		BaseResponse<Contact> added = api.invokerAddContact(uid, "李四", "13900000001");
		assertEquals(1, added.getCode());
		String id = added.getData().get(0).getId();

		ContactList page = api.invokerContactList(uid, 1).getData().get(0);
		assertEquals(1, page.getList().size());
		assertEquals(id, page.getList().get(0).getId());
		assertEquals("李四", page.getList().get(0).getName());

		assertEquals(1, api.invokerDelContact(id).getCode());
		assertTrue(api.invokerContactList(uid, 1).getData().get(0).getList().isEmpty());
		// Deleting the same id a second time must not answer 1, so a repeated delete is reported
		// as a failure rather than passed over.
		assertNotEquals(1, api.invokerDelContact(id).getCode());
	}

	@Test
	public void searchedAddressIsSavedListedByAreaAndDeleted() throws Exception {
		GosHttpOperation api = HttpUtils.post();
		String uid = Backend.user(Backend.phone());
		// Searches one area code for one keyword; exactly one match is expected, and its own area
		// code differs from the area searched.
		List<Address> found = api.invokerAddress("440100", "广场").getData();
		assertEquals(1, found.size());
		Address a = found.get(0);
		assertEquals("天河城广场", a.getTitle());
		assertEquals("440106", a.getAreaCode());
		assertEquals(23.1322, a.getLatitue(), 1e-6);

		// AddressAdapter saves a result's area code and title
		BaseResponse<Contact> added = api.invokerAddAddress(uid, a.getAreaCode(), a.getTitle());
		assertEquals(1, added.getCode());
		String id = added.getData().get(0).getId();
		// AddressManageFragment lists all (""), AddressFragment those of an area
		List<Address> all = api.invokerAddressList(uid, "", 1).getData().get(0).getList();
		assertEquals(1, all.size());
		assertEquals("天河城广场", all.get(0).getAddress());
		// Listing by the searched area still finds the address saved under the match's own area
		// code, while an unrelated area gives an empty page.
		assertEquals(1, api.invokerAddressList(uid, "440100", 1).getData().get(0).getList().size());
		assertTrue(api.invokerAddressList(uid, "110100", 1).getData().get(0).getList().isEmpty());

		assertEquals(1, api.invokerDelAddress(id).getCode());
		assertTrue(api.invokerAddressList(uid, "", 1).getData().get(0).getList().isEmpty());
	}
}
