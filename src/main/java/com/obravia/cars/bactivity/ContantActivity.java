/*
 * Collects a contact name and phone for an order and hands them back to the calling screen through
 * setResult when the action-bar submit button is pressed. The fields start out filled with a fixed
 * name label and the signed-in user's stored phone. The two list rows open pickers for a result,
 * and onActivityResult copies the picked Name and phoneNumber extras into the fields. If the
 * checkbox is ticked, submitting also starts a worker thread that sends the contact to the server.
 * That thread reports SUCCESS or FAILED to msgHandler, which shows a toast on the main thread.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.contactlist.ContactsActivity;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Contact;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class ContantActivity extends BaseActivity {

	/**
	 * When checked at submit time, the contact is also sent to the server by addContact.
	 */
	private CheckBox mAddcontantCB;
	private EditText mPhoneEdt;
	private EditText mNameEdt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contant);
		initBar();
		initView();
	}

	private void initView() {
		findViewById(R.id.RL_contacts).setOnClickListener(this);
		findViewById(R.id.RL_commoncontact).setOnClickListener(this);
		mAddcontantCB = (CheckBox) findViewById(R.id.cb_addcontant);
		mPhoneEdt = (EditText) findViewById(R.id.et_phone);
		mNameEdt = (EditText) findViewById(R.id.et_name);
		// If the user submits without editing, the signed-in user's own stored phone becomes the
		// order contact.
		mNameEdt.setText("自己");
		String userPhone = SpUtils.getUserPhone(this);
		mPhoneEdt.setText(userPhone);
	}
	private void initBar() {
		// The throwaway LinearLayout parent, with attachToRoot false, lets the inflater resolve
		// the root's layout params without attaching the view, which then becomes the custom
		// action bar.
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		TextView tv = (TextView) view.findViewById(R.id.actionBar_text);
		tv.setText("联系人");
		// btn_set is shown only on this screen's bar and acts as the submit button.
		ImageButton setBtn = (ImageButton) view.findViewById(R.id.btn_set);
		setBtn.setOnClickListener(this);
		setBtn.setImageResource(R.drawable.selector_sub);
		setBtn.setVisibility(View.VISIBLE);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set:
			onSubmit();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.RL_commoncontact:
			Intent intent = new Intent(ContantActivity.this, CommonActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_CONTANT);
			// Both pickers use FLAG_CONTANT as the request code, so onActivityResult tells a
			// usable pick apart only by its result code.
			startActivityForResult(intent, Constant.FLAG_CONTANT);
			break;
		case R.id.RL_contacts:
			Intent intent2 = new Intent(ContantActivity.this, ContactsActivity.class);
			startActivityForResult(intent2, Constant.FLAG_CONTANT);
			break;
		}
	}

	/**
	 * Fields are checked in order, name first and then phone, so only the first empty one is
	 * reported; trimming means a field of spaces counts as empty.
	 */
	private void onSubmit() {
		String name = mNameEdt.getText().toString().trim();
		String phone = mPhoneEdt.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.show(this, "联系人姓名不能为空");
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(this, "联系人电话不能为空");
		} else {
			Intent intent = new Intent();
			intent.putExtra(Constant.ORDER_NAME, name);
			intent.putExtra(Constant.ORDER_PHONE, phone);
			// The result is set before finish so the caller receives name and phone under the
			// CONTANTACTIVITY result code.
			setResult(Constant.CONTANTACTIVITY, intent);
			// The server upload runs on its own thread and finish follows at once, so closing the
			// screen does not wait for the upload.
			if (mAddcontantCB.isChecked()) {
				addContact(name, phone);
			}
			finish();
		}
	}

	private void addContact(final String name, final String phone) {
		new Thread() {
			public void run() {
				addCommon(name, phone);
			};
		}.start();
	}

	/**
	 * Runs on the worker thread started by addContact. Only response code 1 counts as success; any
	 * other code, or any of the three caught exceptions, posts FAILED.
	 */
	private void addCommon(String name, String phone) {
		BaseResponse<Contact> baseResponse;
		try {
			String userId = SpUtils.getUid(this);
			baseResponse = HttpUtils.post().invokerAddContact(userId, name, phone);
			int codeInt = baseResponse.getCode();
			if (codeInt == 1) {
				msgHandler.sendEmptyMessage(SUCCESS);
			} else {
				msgHandler.sendEmptyMessage(FAILED);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			msgHandler.sendEmptyMessage(FAILED);
		} catch (BaseException e) {
			e.printStackTrace();
			msgHandler.sendEmptyMessage(FAILED);
		} catch (IOException e) {
			e.printStackTrace();
			msgHandler.sendEmptyMessage(FAILED);
		}
	}

	protected void onFailed() {
		ToastUtils.show(this, "添加失败");
	}

	protected void onSuccessed() {
		ToastUtils.show(this, "添加成功");
	}

	private static final int SUCCESS = 1;
	private static final int FAILED = 0;
	/**
	 * The handler is created while the activity is constructed on the main thread, so the toasts
	 * in onSuccessed and onFailed run on that thread.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				onSuccessed();
				break;
			case FAILED:
				onFailed();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result carrying both FLAG_CONTANT and FLAG_CONTACT is applied; cancelled or other
		// results leave the fields as they were.
		if (requestCode == Constant.FLAG_CONTANT && resultCode == Constant.FLAG_CONTACT) {
			mNameEdt.setText((CharSequence) data.getExtras().get("Name"));
			mPhoneEdt.setText((CharSequence) data.getExtras().get("phoneNumber"));
		}
	};
}
