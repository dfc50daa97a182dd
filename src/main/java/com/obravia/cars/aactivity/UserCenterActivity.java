/*
 * User center screen listing account entries (balance, card, coupons, bills, user info, trips,
 * common addresses), with a settings button in the action bar. Every entry goes through
 * onClickBus: it opens the target screen when logged in and the login screen otherwise. Every
 * launch uses request code FLAG_USERCENTER. When any launched screen returns, the displayed phone
 * number is reloaded from preferences, so a login or logout done elsewhere shows here.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.bactivity.BalanceActivity;
import com.obravia.cars.bactivity.BillListActivity;
import com.obravia.cars.bactivity.CouponActivity;
import com.obravia.cars.bactivity.CreditActivity;
import com.obravia.cars.bactivity.UserActivity;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.utils.SpUtils;

public class UserCenterActivity extends BaseActivity {

	private TextView mUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		initBar();
		initView();
	}

	private void initView() {
		findViewById(R.id.layout_balance).setOnClickListener(this);
		findViewById(R.id.layout_card).setOnClickListener(this);
		findViewById(R.id.layout_coupon).setOnClickListener(this);
		findViewById(R.id.layout_bill).setOnClickListener(this);
		findViewById(R.id.layout_userinfo).setOnClickListener(this);
		findViewById(R.id.layout_my_trip).setOnClickListener(this);
		findViewById(R.id.layout_common_manager).setOnClickListener(this);

		mUserName = (TextView)findViewById(R.id.username_tv);
		mUserName.setText(SpUtils.getUserPhone(UserCenterActivity.this));
	}

	private void initBar() {

		View mActionBarView = LayoutInflater.from(this).inflate(
				R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton)mActionBarView.findViewById(R.id.btn_back);
		// btn_set is part of the shared action bar layout and is made visible only on this screen.
		ImageButton btnset = (ImageButton)mActionBarView.findViewById(R.id.btn_set);
		btnset.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		btnset.setOnClickListener(this);
		TextView titleTv = (TextView)mActionBarView.findViewById(R.id.actionBar_text);
		titleTv.setText("用户");

		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(mActionBarView, layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_set:
				// Settings opens without the login check. SetActivity itself hides its exit button
				// for logged-out users.
				startActivityForResult(new Intent(UserCenterActivity.this, SetActivity.class),Constant.FLAG_USERCENTER);
				break;
			case R.id.btn_back:
				finish();
				break;
			case R.id.layout_balance:
				onClickBus(BalanceActivity.class);
				break;
			case R.id.layout_userinfo:
				onClickBus(UserActivity.class);
				break;
			case R.id.layout_card:
				onClickBus(CreditActivity.class);
				break;
			case R.id.layout_coupon:
				onClickBus(CouponActivity.class);
				break;
			case R.id.layout_bill:
				onClickBus(BillListActivity.class);
				break;
			case R.id.layout_my_trip:
				onClickBus(TripManageActivity.class);
				break;
			case R.id.layout_common_manager:
				onClickBus(CommonManageActivity.class);
				break;
			default:
				break;
		}
	}

	/**
	 * isLogin is read at click time. Example: a logged-out user who taps the bill row gets
	 * LoginActivity instead of BillListActivity.
	 */
	private void onClickBus(Class clazz){
		if(isLogin){
			startActivityForResult(new Intent(UserCenterActivity.this,clazz),Constant.FLAG_USERCENTER);
		}else{
			startActivityForResult(new Intent(UserCenterActivity.this,LoginActivity.class),Constant.FLAG_USERCENTER);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are ignored, so the name refreshes on every return, including
		// a plain back press from any launched screen.
		mUserName.setText(SpUtils.getUserPhone(UserCenterActivity.this));
	}
}
