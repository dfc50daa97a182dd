/*
 * Exercises the account API directly, without screens, against the local backend: registration,
 * refusals, login, password change, logout and profile storage. Every answer is judged by its
 * code, where 1 means success, and refusals are also judged by the message in data[0].
 */
package com.obravia.cars;

import static org.junit.Assert.*;

import com.obravia.cars.base.CarApplication;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.httpopreation.GosHttpAPIInvoker;
import com.obravia.cars.httpopreation.GosHttpOperation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	@Test
	public void registerLoginChangePasswordAndLogout() throws Exception {
		GosHttpOperation api = HttpUtils.post();
		String phone = Backend.phone();
		BaseResponse<Auth> reg = api.invokerUserRegister(phone, "old");
		assertEquals(1, reg.getCode());
		// The registered user's id is kept to check that login returns the same account.
		String id = reg.getData().get(0).getId();
		assertNotNull(id);

		// refusals carry the message the screens show from data[0].msg
		BaseResponse<Auth> taken = api.invokerUserRegister(phone, "other");
		assertNotEquals(1, taken.getCode());
		assertEquals("该用户已存在", taken.getData().get(0).getMsg());
		BaseResponse<Auth> wrong = api.invokerUserLogin(phone, "nope");
		assertNotEquals(1, wrong.getCode());
		assertEquals("密码错误", wrong.getData().get(0).getMsg());
		BaseResponse<Auth> login = api.invokerUserLogin(phone, "old");
		assertEquals(1, login.getCode());
		assertEquals(id, login.getData().get(0).getId());

		// change password has no GosHttpOperation wrapper: the invoker at the app's server
		GosHttpAPIInvoker invoker = GosHttpOperation.createHttpApi(CarApplication.domain(), "1.0");
		BaseResponse<Auth> badOld = invoker.invokerUpdatePassword(phone, "bad", "new");
		assertNotEquals(1, badOld.getCode());
		assertEquals("原密码错误", badOld.getData().get(0).getMsg());
		assertEquals(1, invoker.invokerUpdatePassword(phone, "old", "new").getCode());
		// After the change only the new password logs in.
		assertNotEquals(1, api.invokerUserLogin(phone, "old").getCode());
		assertEquals(1, api.invokerUserLogin(phone, "new").getCode());

		// logout ends the session: the user's calls are refused afterwards
		assertEquals(1, api.invokerBalance(id).getCode());
		assertEquals(1, api.invokerQuitLogin(phone).getCode());
		assertNotEquals(1, api.invokerBalance(id).getCode());
	}

	@Test
	public void profileIsKeptAndReturnedAtLogin() throws Exception {
		GosHttpOperation api = HttpUtils.post();
		String phone = Backend.phone();
		// Backend.user registers and logs in first; the profile is then set by user id and read
		// back through a fresh login, with the gender kept as sent.
		assertEquals(1, api.invokerInformation(Backend.user(phone), "张三", "男").getCode());
		Auth auth = api.invokerUserLogin(phone, "pw").getData().get(0);
		assertEquals("张三", auth.getName());
		assertEquals("男", auth.getSex());
	}
}
