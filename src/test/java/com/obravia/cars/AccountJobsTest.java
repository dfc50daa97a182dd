/*
 * Robolectric tests that drive the account and saved-data screens against the local backend:
 * registration, logout, profile editing, saved contacts and addresses, paging, and replies that
 * arrive late. Each test builds activities, types into their views and clicks. Backend.waitFor
 * then idles the main looper until the app's worker threads have answered. Results are checked
 * both on the screens and on the server, through direct HttpUtils calls. Screens that return
 * results are chained by hand: the started intent is read from the shadow, and the result is fed
 * back with receiveResult.
 */
package com.obravia.cars;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.*;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obravia.cars.aactivity.*;
import com.obravia.cars.bactivity.*;
import com.obravia.cars.contactlist.ContactsActivity;
import com.obravia.cars.entity.*;
import com.obravia.cars.fragment.*;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Must run before any activity is built, since the app reads the server address from the
	 * property that start sets.
	 */
	@BeforeClass
	public static void backend() throws Exception {
		Backend.start();
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Replaces the leading "1" and first digit of a fresh number with "13" and keeps 11 digits, so
	 * the screens' phone check passes; for example, "16789012346" becomes "13789012346".
	 */
	private static String mobile() {
		return "13" + Backend.phone().substring(2);
	}

	private static <T extends Activity> T open(Class<T> c, Intent i) {
		// With no intent, a plain explicit one for the class is used; setup() takes the activity
		// through create, start and resume and makes it visible.
		return Robolectric.buildActivity(c, i == null ? new Intent(app(), c) : i).setup().get();
	}

	private static String text(Object o, int id) {
		// Accepts either an activity, searched from its decor view, or any view; the id must name
		// a TextView or the cast fails.
		View v = o instanceof Activity ? ((Activity) o).getWindow().getDecorView() : (View) o;
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static View bar(Activity a, int id) {
		// Buttons in the custom action bar are not in the content view, so they are found through
		// the action bar.
		return a.getActionBar().getCustomView().findViewById(id);
	}

	/** The laid-out row at an adapter position (headers included). */
	private static View row(ListView lv, int position) {
		// A ListView creates its child rows only during layout, so the whole window is measured
		// and laid out at 480 by 480 first. The child index is relative to the first visible
		// position, so rows scrolled out of view cannot be reached.
		View root = lv.getRootView();
		int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY);
		root.measure(w, w);
		root.layout(0, 0, 480, 480);
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	private static int rows(ListView lv) {
		// Counts data rows only; in these pull-to-refresh lists the first data row sits at adapter
		// position 1, after a header.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static ListView list(View page) {
		// PullToRefreshListView wraps the real ListView, and the tests scroll and click the inner
		// one.
		return ((PullToRefreshListView) page.findViewById(R.id.listView)).getRefreshableView();
	}

	private static List<Contact> contacts(String id) throws Exception {
		// Reads the first page of the user's saved contacts straight from the server, bypassing
		// the screens; data[0] holds that page's list.
		return HttpUtils.post().invokerContactList(id, 1).getData().get(0).getList();
	}

	private static List<Address> addresses(String id) throws Exception {
		// The same direct read, page 1, for saved addresses.
		return HttpUtils.post().invokerAddressList(id, "", 1).getData().get(0).getList();
	}

	/** Fills the passwords, submits, and checks that the new account logs in. */
	private static void registers(Activity r, View submit, String phone) throws Exception {
		type(r, R.id.edt_onepassword, "abc123");
		type(r, R.id.edt_twopassword, "abc123");
		submit.performClick();
		// The screen finishing is the sign that the registration reply came back; the login check
		// then shows the account exists on the server with this password.
		Backend.waitFor("register", r::isFinishing);
		assertEquals(1, HttpUtils.post().invokerUserLogin(phone, "abc123").getCode());
	}

	@Test
	public void registerOnRegistScreen() throws Exception {
		String phone = mobile();
		RegistActivity r = open(RegistActivity.class, null);
		type(r, R.id.edt_phone, phone);
		registers(r, r.findViewById(R.id.bt_submitcode), phone);
	}

	@Test
	public void registerThroughPhoneCodeAndPasswordSteps() throws Exception {
		String phone = mobile();
		// turned (re-created) first: the steps come back
		ResetActivity r = Robolectric.buildActivity(ResetActivity.class).setup().recreate().get();
		type(r, R.id.edt_phone, phone);
		// The code is requested before it is typed; after submit the test expects the same submit
		// id to lead to the password step.
		r.findViewById(R.id.bt_getcode).performClick();
		type(r, R.id.edt_code, "1234");
		r.findViewById(R.id.bt_submitcode).performClick();
		// Runs the posted reply, which must swap the phone step for the password step before
		// bt_getcode is checked.
		Backend.idle();
		assertNull("the phone step is gone", r.findViewById(R.id.bt_getcode));
		registers(r, r.findViewById(R.id.bt_submitcode), phone);
	}

	@Test
	public void progressDialogShowsOnTheScreenThatAsks() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		// The first dialog is shown and dismissed on a screen that is then destroyed; the second
		// must attach to the new screen and keep nothing from the old one.
		ToastUtils.showProgressDialog(login.get(), "登录中");
		ToastUtils.dissmissProgressDialog(login.get());
		login.pause().stop().destroy();
		RegistActivity regist = open(RegistActivity.class, null);
		ToastUtils.showProgressDialog(regist, "注册中");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The dialog's context wraps its activity, so the base context is what gets compared.
		assertSame(regist, ((ContextWrapper) d.getContext()).getBaseContext());
	}

	@Test
	public void logoutFromSettings() throws Exception {
		String phone = Backend.phone();
		String id = Backend.signIn(phone);
		UserCenterActivity center = open(UserCenterActivity.class, null);
		assertEquals(phone, text(center, R.id.username_tv));
		bar(center, R.id.btn_set).performClick();
		// The settings screen is started for a result, so its intent is kept to hand the result
		// back later.
		Intent toSet = shadowOf(center).getNextStartedActivity();
		SetActivity set = open(SetActivity.class, toSet);
		set.findViewById(R.id.btn_exit).performClick();
		// Confirms the exit in the dialog that the settings screen shows.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		Backend.waitFor("logout", set::isFinishing);
		// Besides the result code and the cleared login flag, the server must have ended the
		// session, so a balance call with the old id is refused.
		assertEquals(115, shadowOf(set).getResultCode());
		assertFalse(SpUtils.isLoading(set));
		assertNotEquals(1, HttpUtils.post().invokerBalance(id).getCode());
		// Delivering the result by hand lets the user center redraw its name as logged out.
		shadowOf(center).receiveResult(toSet, 115, null);
		assertEquals("请登录", text(center, R.id.username_tv));
	}

	@Test
	public void editNameOnProfile() throws Exception {
		String phone = Backend.phone();
		Backend.signIn(phone);
		// The profile screen reads name and gender from shared preferences, so they are seeded
		// before it opens.
		SpUtils.keepSP(app(), "usernamestring", "张三");
		SpUtils.keepSP(app(), "gender", "先生");
		UserActivity user = open(UserActivity.class, null);
		assertEquals("张三", text(user, R.id.tv_name));
		assertEquals("先生", text(user, R.id.tv_sex));
		assertEquals(phone, text(user, R.id.tv_phone));

		user.findViewById(R.id.layout_name).performClick();
		Intent toEdit = shadowOf(user).getNextStartedActivity();
		ReviseInfoActivity edit = open(ReviseInfoActivity.class, toEdit);
		type(edit, R.id.edit_name, "李四");
		bar(edit, R.id.btn_set).performClick();
		// Hands the edit screen's result back as the system would.
		shadowOf(user).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("李四", text(user, R.id.tv_name));

		bar(user, R.id.btn_set).performClick();
		// Saving the profile finishes the screen once the server has answered.
		Backend.waitFor("profile sent", user::isFinishing);
		Auth auth = HttpUtils.post().invokerUserLogin(phone, "pw").getData().get(0);
		assertEquals("李四", auth.getName());
		// The gender stored as "先生" reaches the server as "0".
		assertEquals("0", auth.getSex());
	}

	@Test
	public void savedContactsAndAddressesAreListedAndDeleted() throws Exception {
		String id = Backend.signIn(Backend.phone());
		ContantActivity form = open(ContantActivity.class, null);
		type(form, R.id.et_name, "王五");
		type(form, R.id.et_phone, "13900000001");
		((CheckBox) form.findViewById(R.id.cb_addcontant)).setChecked(true);
		bar(form, R.id.btn_set).performClick();
		Backend.waitFor("contact saved", () -> contacts(id).size() == 1);

		LocationActivity loc = open(LocationActivity.class, new Intent(app(), LocationActivity.class)
				.putExtra("city", "北京市").putExtra("parentcode", "110105"));
		type(loc, R.id.txt_location, "国贸");
		ListView found = (ListView) loc.findViewById(R.id.lv_air);
		// Typing starts the place search; the submit button on its one result stores that place as
		// an address.
		Backend.waitFor("search", () -> found.getCount() == 1);
		row(found, 0).findViewById(R.id.btn_sub).performClick();
		Backend.waitFor("address saved", () -> addresses(id).size() == 1);
		assertEquals("国贸", addresses(id).get(0).getAddress());

		ActivityController<CommonManageActivity> screen = Robolectric.buildActivity(CommonManageActivity.class).setup();
		CommonManageActivity manage = screen.get();
		// The manage screen's fragments come from getInstance, so these lists are read once and
		// reused by the later checks on screens built afterwards.
		ListView cl = list(ContactManageFragment.getInstance().getView());
		ListView al = list(AddressManageFragment.getInstance().getView());
		// Both lists load when the screen opens, without switching tabs.
		Backend.waitFor("lists loaded", () -> rows(cl) == 1 && rows(al) == 1);
		assertEquals("王五", text(row(cl, 1), R.id.tv_name));
		row(cl, 1).findViewById(R.id.btn_del).performClick();
		Backend.waitFor("contact deleted", () -> contacts(id).isEmpty() && rows(cl) == 0);

		manage.findViewById(R.id.tv_hottake).performClick();
		assertEquals("国贸", text(row(al, 1), R.id.tv_address));
		row(al, 1).findViewById(R.id.btn_del).performClick();
		Backend.waitFor("address deleted", () -> addresses(id).isEmpty() && rows(al) == 0);

		// reopened, the lists fetch again: a contact added elsewhere, then none of another account's
		screen.pause().stop().destroy();
		HttpUtils.post().invokerAddContact(id, "钱七", "13900000003");
		screen = Robolectric.buildActivity(CommonManageActivity.class).setup();
		// A new screen fetches again, so the contact added through the API appears in the same
		// reused list view.
		Backend.waitFor("added elsewhere", () -> rows(cl) == 1);
		screen.pause().stop().destroy();
		// Signing in a fresh user replaces the stored id; the list must then show none of the
		// first account's data.
		Backend.signIn(Backend.phone());
		screen = Robolectric.buildActivity(CommonManageActivity.class).setup();
		Backend.waitFor("other account", () -> rows(cl) == 0);
		screen.pause().stop().destroy(); // its fragments are shared with the next host
	}

	/** A pull-up that fails offline, then one online: the 21st row comes. On a common list, deleting it then shows page 1 again. */
	private static void secondPageAfterFailure(ListView lv, boolean deletes) throws Exception {
		Backend.waitFor("page 1", () -> rows(lv) == 20);
		Backend.offline(true);
		// Reset so that an earlier toast cannot satisfy the wait for the failure toast.
		ShadowToast.reset();
		Backend.pull(lv, false);
		Backend.waitFor("failed", () -> ShadowToast.showedToast("加载失败"));
		Backend.offline(false);
		// The retry must ask for page 2 again rather than skip it after the failure; 21 rows means
		// the 21st item has arrived.
		Backend.pull(lv, false);
		Backend.waitFor("page 2", () -> rows(lv) == 21);
		if (deletes) {
			// Scrolls back so data position 1 is laid out, because row() reaches only visible
			// rows.
			lv.setSelection(1);
			Backend.idle();
			row(lv, 1).findViewById(R.id.btn_del).performClick();
			// The list reloads after the delete; with 20 items left on the server, the reloaded
			// first page holds all of them.
			Backend.waitFor("reloaded", () -> rows(lv) != 21);
			assertEquals(20, rows(lv));
		}
	}

	@Test
	public void savedListsPageOnAfterAFailedPullUp() throws Exception {
		String id = Backend.signIn(Backend.phone());
		// Twenty-one of each, one more than a page of 20, so exactly one pull-up brings a second
		// page with one row; the phone numbers run from 13900001010 to 13900001030.
		for (int i = 0; i < 21; i++) {
			HttpUtils.post().invokerAddContact(id, "人" + i, "139000010" + (10 + i));
			HttpUtils.post().invokerAddAddress(id, "110105", "地址" + i);
		}
		Intent i = new Intent(app(), CommonActivity.class);
		// A flag of 116 opens the contact list and an areaCode extra opens the address list, as
		// the titles checked in pickSavedContactAndAddress show.
		secondPageAfterFailure(list(open(CommonActivity.class, new Intent(i).putExtra("flag", 116)).getWindow().getDecorView()), false);
		secondPageAfterFailure(list(open(CommonActivity.class, new Intent(i).putExtra("areaCode", "110105")).getWindow().getDecorView()), false);
		ActivityController<CommonManageActivity> manage = Robolectric.buildActivity(CommonManageActivity.class).setup();
		ListView addresses = list(AddressManageFragment.getInstance().getView());
		Backend.waitFor("addresses", () -> rows(addresses) == 20); // its toast would take the screen's shared one
		// Contacts go first with deletion enabled; the click on tv_hottake comes before the
		// address list's own round.
		secondPageAfterFailure(list(ContactManageFragment.getInstance().getView()), true);
		manage.get().findViewById(R.id.tv_hottake).performClick();
		secondPageAfterFailure(addresses, true);
		manage.pause().stop().destroy(); // its fragments are shared with the next host
	}

	/** Lists and pickers left before their first page came: the late replies are dropped, not shown on a closed screen. */
	@Test
	public void screensLeftBeforeTheirListsLoad() throws Exception {
		Backend.signIn(Backend.phone());
		Intent common = new Intent(app(), CommonActivity.class), city = new Intent(app(), CityActivity.class);
		// Every screen here fetches a list or picker data as it opens.
		Intent[] screens = { new Intent(app(), CommonManageActivity.class), new Intent(common).putExtra("flag", 116),
				new Intent(common).putExtra("areaCode", "110105"), new Intent(app(), TripManageActivity.class),
				new Intent(city).putExtra("type", 101), city, new Intent(app(), RentCarCityActivity.class) };
		ShadowToast.reset();
		// Each screen's first request hangs on the stalled socket and each screen is destroyed at
		// once; closing the socket at the end of the block fails all those requests together.
		try (ServerSocket stalled = Backend.stall()) {
			for (Intent i : screens) {
				Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i)
						.setup().pause().stop().destroy();
			}
		}
		// Waits until no thread is running code in the fragment package any more, so every late
		// reply has been handled on its worker.
		Backend.waitFor("late replies", () -> Thread.getAllStackTraces().values().stream().noneMatch(t -> Arrays.stream(t)
				.anyMatch(f -> f.getClassName().startsWith("com.obravia.cars.fragment."))));
		// Then runs whatever those workers posted; no toast may come of it.
		Backend.idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	/** The phone's contacts, as the host's contacts provider answers them. */
	public static class PhoneBook extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String sel, String[] args, String order) {
			// Every query gets one row holding exactly the requested columns: id 1, number
			// "13800000002", and "赵六" in every other column, so a name column reads "赵六" whatever
			// it is called.
			MatrixCursor c = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				row[i] = Phone._ID.equals(projection[i]) ? 1 : Phone.NUMBER.equals(projection[i]) ? "13800000002" : "赵六";
			}
			c.addRow(row);
			return c;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void rideContactFromPhoneContacts() throws Exception {
		// Registered under the contacts authority so that the app's contact queries reach it.
		Robolectric.buildContentProvider(PhoneBook.class).create("com.android.contacts");
		ContantActivity form = open(ContantActivity.class, null);
		form.findViewById(R.id.RL_contacts).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		ContactsActivity book = open(ContactsActivity.class, pick);
		ListView lv = (ListView) book.findViewById(R.id.contact_list);
		View r = row(lv, 0);
		assertEquals("赵六", text(r, R.id.name));
		// Picking the row sets the picker's result, which is then handed back to the form.
		lv.performItemClick(r, 0, lv.getItemIdAtPosition(0));
		shadowOf(form).receiveResult(pick, shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
		assertEquals("赵六", text(form, R.id.et_name));
		assertEquals("13800000002", text(form, R.id.et_phone));

		bar(form, R.id.btn_set).performClick();
		// Checked with no wait, so saving a contact taken from the phone sets the result at once.
		assertEquals(121, shadowOf(form).getResultCode());
		Intent answer = shadowOf(form).getResultIntent();
		assertEquals("赵六", answer.getStringExtra("order_name"));
		assertEquals("13800000002", answer.getStringExtra("order_phone"));
	}

	@Test
	public void pickSavedContactAndAddress() throws Exception {
		String id = Backend.signIn(Backend.phone());
		// Seeds the data through the API so that each picker list has exactly one row.
		assertEquals(1, HttpUtils.post().invokerAddContact(id, "钱七", "13900000003").getCode());
		assertEquals(1, HttpUtils.post().invokerAddAddress(id, "110105", "国贸").getCode());
		Intent i = new Intent(app(), CommonActivity.class);

		CommonActivity pc = open(CommonActivity.class, new Intent(i).putExtra("flag", 116));
		assertEquals("常用联系人", text(pc, R.id.actionBar_text));
		ListView cl = list(pc.getWindow().getDecorView());
		Backend.waitFor("contacts", () -> rows(cl) == 1);
		// Position 1 is the first data row, after the list's header.
		cl.performItemClick(row(cl, 1), 1, 0);
		assertEquals(117, shadowOf(pc).getResultCode());
		Intent answer = shadowOf(pc).getResultIntent();
		assertEquals("钱七", answer.getStringExtra("Name"));
		assertEquals("13900000003", answer.getStringExtra("phoneNumber"));

		CommonActivity pa = open(CommonActivity.class, new Intent(i).putExtra("areaCode", "110105"));
		assertEquals("常用地址", text(pa, R.id.actionBar_text));
		ListView al = list(pa.getWindow().getDecorView());
		Backend.waitFor("addresses", () -> rows(al) == 1);
		// Address rows show their text in android.R.id.text1.
		assertEquals("国贸", text(row(al, 1), android.R.id.text1));
		al.performItemClick(row(al, 1), 1, 0);
		assertEquals(122, shadowOf(pa).getResultCode());
		// The chosen address comes back as a serialized Address under "city", carrying its title
		// and area code.
		Address a = (Address) shadowOf(pa).getResultIntent().getSerializableExtra("city");
		assertEquals("国贸", a.getTitle());
		assertEquals("110105", a.getAreaCode());
	}
}
