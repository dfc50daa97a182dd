/*
 * Validates the phone number and password on the main thread, then sends the login request on a
 * worker thread. When the server answers with code 1, the worker saves the login flag, user id,
 * phone, name and gender through SpUtils. After that, msgHandler shows the success toast,
 * broadcasts BROADCASTBASE, sets the FLAG_LOGIN result and finishes. Messages 0, 1 and 2 mean
 * request failed, success and rejected credentials. The action bar opens registration, and the
 * recovery row opens password reset.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

/**
 * 登录。成功后保存登录信息，广播登录状态，以 114 返回。
 */
public class LoginActivity extends BaseActivity {

	private EditText mPhoneEt;
	private EditText mPasswordEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initBar();
		mPhoneEt = (EditText) findViewById(R.id.edt_phone);
		mPasswordEt = (EditText) findViewById(R.id.edt_password);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.RL_password_recovery).setOnClickListener(this);
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_login, new LinearLayout(this), false);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		view.findViewById(R.id.btn_regist).setOnClickListener(this);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_regist:
				startActivity(new Intent(this, RegistActivity.class));
				break;
			case R.id.RL_password_recovery:
				startActivity(new Intent(this, ResetActivity.class));
				break;
			case R.id.btn_login:
				onLogin();
				break;
		}
	}

	private void onLogin() {
		// Both inputs are trimmed, so a password with leading or trailing spaces is sent without
		// them.
		final String phone = mPhoneEt.getText().toString().trim();
		final String password = mPasswordEt.getText().toString().trim();
		// The phone is checked first, so a bad phone number is reported even when the password is
		// empty as well.
		if (!CheckString.isPhoneNumberValid(phone)) {
			ToastUtils.show(this, "手机号输入不正确");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			ToastUtils.show(this, "请输入密码");
			return;
		}
		// Network I/O is not allowed on the main thread, so the request runs on its own thread;
		// phone and password are final so the thread can capture them.
		new Thread() {
			@Override
			public void run() {
				userLogin(phone, password);
			}
		}.start();
	}

	private void userLogin(String phone, String password) {
		try {
			BaseResponse<Auth> baseResponse = HttpUtils.post().invokerUserLogin(phone, password);
			if (baseResponse.getCode() == 1) {
				// The first element of the data list is taken as the logged-in user.
				Auth auth = baseResponse.getData().get(0);
				// The preferences are written on the worker thread before message 1 is sent, so
				// the user data is stored before the broadcast. A sex other than "0" or "1" stores
				// an empty gender.
				SpUtils.keepSP(this, Constant.USER_LOGIN_FLAG_STRING, true);
				SpUtils.keepSP(this, Constant.USER_ID_STRING, auth.getId());
				SpUtils.keepSP(this, Constant.USER_PHONE_STRING, phone);
				SpUtils.keepSP(this, Constant.USER_NAME_STRING, auth.getName());
				// 与 UserActivity 相同的性别表示："0" 先生，"1" 女士
				SpUtils.keepSP(this, Constant.USER_GENDER_STRING, "0".equals(auth.getSex()) ? "先生" : "1".equals(auth.getSex()) ? "女士" : "");
				msgHandler.sendEmptyMessage(1);
			} else {
				// Any code other than 1 is treated as a wrong phone number or password, not as a
				// request failure.
				msgHandler.sendEmptyMessage(2);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			msgHandler.sendEmptyMessage(0);
		} catch (BaseException e) {
			e.printStackTrace();
			msgHandler.sendEmptyMessage(0);
		} catch (IOException e) {
			e.printStackTrace();
			msgHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * setResult comes before finish so the calling screen receives FLAG_LOGIN. The broadcast tells
	 * other screens the login state changed.
	 */
	private void onSuccessed() {
		ToastUtils.show(this, "登录成功");
		sendBroadcast(new Intent(Constant.BROADCASTBASE));
		setResult(Constant.FLAG_LOGIN);
		finish();
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages run there and
	 * can show toasts and finish the activity.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ToastUtils.show(LoginActivity.this, "登录失败");
					break;
				case 1:
					onSuccessed();
					break;
				case 2:
					ToastUtils.show(LoginActivity.this, "手机号或密码错误");
					break;
			}
		}
	};
}
