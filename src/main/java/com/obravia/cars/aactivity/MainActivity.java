/*
 * Shows the home screen: five service buttons in the layout plus user, trip and activities buttons
 * in a custom action bar, all sending their clicks to the single onClick below. The user and
 * activities buttons open their screens directly. The five service buttons all open
 * CarOrderActivity, each with a different Constant.FLAG extra that names the service. The service
 * and trip buttons first check the inherited isLogin flag; when it is false they open
 * LoginActivity for a result with request code Constant.FLAG_USERCENTER instead.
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
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;

public class MainActivity extends BaseActivity {
	/**
	 * The five service buttons are kept as fields, but after initView registers their listeners
	 * they are only told apart by view id in onClick.
	 */
	private ImageButton btn_meetAir;
	private ImageButton btn_sendAir;
	private ImageButton btn_interCity;
	private ImageButton btn_freeE;
	private ImageButton btn_rentCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initbar();
		initView();
	}

	/**
	 * Must run after setContentView, because findViewById searches the activity_main layout that
	 * call installed.
	 */
	private void initView() {
		btn_meetAir = (ImageButton) findViewById(R.id.ibtn_1);
		btn_sendAir = (ImageButton) findViewById(R.id.ibtn_2);
		btn_interCity = (ImageButton) findViewById(R.id.ibtn_3);
		btn_freeE = (ImageButton) findViewById(R.id.ibtn_4);
		btn_rentCar = (ImageButton) findViewById(R.id.ibtn_5);

		btn_meetAir.setOnClickListener(this);
		btn_sendAir.setOnClickListener(this);
		btn_interCity.setOnClickListener(this);
		btn_freeE.setOnClickListener(this);
		btn_rentCar.setOnClickListener(this);
	}

	/**
	 * The bar is inflated against a throwaway LinearLayout with attachToRoot false, so its root
	 * layout attributes are kept without attaching it anywhere. It is then installed on the
	 * inherited mActionBar, filling its width and height.
	 */
	private void initbar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar, new LinearLayout(this), false);
		((TextView) view.findViewById(R.id.actionBar_text)).setText("e路同行");
		ImageButton btn_user = (ImageButton) view.findViewById(R.id.btn_user);
		ImageButton btn_trip = (ImageButton) view.findViewById(R.id.btn_trip);
		ImageButton btn_activities = (ImageButton) view.findViewById(R.id.btn_activities);
		btn_user.setOnClickListener(this);
		btn_trip.setOnClickListener(this);
		btn_activities.setOnClickListener(this);

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		// Built on every click, but only the five service cases send it; each adds its own FLAG
		// extra before starting it.
		Intent intent = new Intent(this, CarOrderActivity.class);
		switch (v.getId()) {
			case R.id.btn_user:
				startActivity(new Intent(this, UserCenterActivity.class));
				break;
			case R.id.btn_activities:
				startActivity(new Intent(this, ActivitiesActivity.class));
				break;
			case R.id.btn_trip:
				onClickBus(TripManageActivity.class);
				break;
			// The five service cases differ only in the FLAG constant they put. When not logged
			// in, all of them open the same login request with code FLAG_USERCENTER.
			case R.id.ibtn_1:
				if (isLogin) {
					intent.putExtra(Constant.FLAG, Constant.FLAG_MEETAIR);
					startActivity(intent);
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class), Constant.FLAG_USERCENTER);
				}
				break;
			case R.id.ibtn_2:
				if (isLogin) {
					intent.putExtra(Constant.FLAG, Constant.FLAG_SENDAIR);
					startActivity(intent);
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class), Constant.FLAG_USERCENTER);
				}
				break;
			case R.id.ibtn_3:
				if (isLogin) {
					intent.putExtra(Constant.FLAG, Constant.FLAG_INTERCITY);
					startActivity(intent);
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class), Constant.FLAG_USERCENTER);
				}
				break;
			case R.id.ibtn_4:
				if (isLogin) {
					intent.putExtra(Constant.FLAG, Constant.FLAG_FREEE);
					startActivity(intent);
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class), Constant.FLAG_USERCENTER);
				}
				break;
			case R.id.ibtn_5:
				if (isLogin) {
					intent.putExtra(Constant.FLAG, Constant.FLAG_RENTCAR);
					startActivity(intent);
				} else {
					startActivityForResult(new Intent(this, LoginActivity.class), Constant.FLAG_USERCENTER);
				}
				break;
		}
	}

	/**
	 * Unlike the service buttons, the target is started for a result even when logged in. Both
	 * branches use request code FLAG_USERCENTER, so a result handler can't tell the trip screen
	 * from the login screen by code alone.
	 */
	private void onClickBus(Class targetClass) {
		if (isLogin) {
			startActivityForResult(new Intent(this, targetClass), Constant.FLAG_USERCENTER);
		} else {
			startActivityForResult(new Intent(this, LoginActivity.class), Constant.FLAG_USERCENTER);
		}
	}
}
