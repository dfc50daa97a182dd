/*
 * Hosts one order form, chosen by the int flag in the starting Intent, which defaults to
 * FLAG_MEETAIR. OnListener maps the flag to its fragment, sets the action bar title from
 * StatusUtils.parseLineTypeStatus and swaps the form into the R.id.carorder container. Because the
 * class implements OnFragmentListener, a form can call OnListener again to switch to another form.
 * Any result that comes back with PAYSUCCESS closes the page.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.fragment.FreeEFragment;
import com.obravia.cars.fragment.InterCityFragment;
import com.obravia.cars.fragment.ReceiveAirFragment;
import com.obravia.cars.fragment.RentCarFragment;
import com.obravia.cars.fragment.SendAirFragment;
import com.obravia.cars.interf.OnFragmentListener;
import com.obravia.cars.utils.StatusUtils;

/**
 * 下单页：按启动时的 flag（101~105）显示对应的订单表单，支付成功（123）后关闭。
 */
public class CarOrderActivity extends BaseActivity implements OnFragmentListener {

	private TextView mTitleTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_order);
		initBar();
		// initBar must run first, because OnListener writes the title into mTitleTv, which initBar
		// assigns.
		OnListener(getIntent().getIntExtra(Constant.FLAG, Constant.FLAG_MEETAIR));
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		// Kept as a field so each OnListener call can retitle the bar for the form it shows.
		mTitleTv = (TextView) view.findViewById(R.id.actionBar_text);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	/**
	 * 显示 flag 对应的订单表单
	 */
	@Override
	public void OnListener(int flag) {
		Fragment fragment = null;
		switch (flag) {
			case Constant.FLAG_MEETAIR:
				fragment = ReceiveAirFragment.getInstance();
				break;
			case Constant.FLAG_SENDAIR:
				fragment = SendAirFragment.getInstance();
				break;
			case Constant.FLAG_INTERCITY:
				fragment = InterCityFragment.getInstance();
				break;
			case Constant.FLAG_FREEE:
				fragment = FreeEFragment.getInstance();
				break;
			case Constant.FLAG_RENTCAR:
				fragment = RentCarFragment.getInstance();
				break;
		}
		// 线路类型 1~5 与 flag 101~105 一一对应
		mTitleTv.setText(StatusUtils.parseLineTypeStatus(flag - Constant.FLAG_DEFAULTVALUE));
		// replace removes whichever form was in the container, so switching forms never stacks
		// them.
		getSupportFragmentManager().beginTransaction().replace(R.id.carorder, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	/**
	 * 表单用 Fragment.startActivityForResult 打开的页面，其结果由 FragmentActivity 转给表单；
	 * 表单用本页打开的支付页（101）在这里处理：支付成功就关闭。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The super call lets FragmentActivity route results of requests started by a fragment
		// back to that form; dropping it would cut forms off from their results.
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, so PAYSUCCESS from any request closes the page, whatever its
		// requestCode.
		if (resultCode == Constant.PAYSUCCESS) {
			finish();
		}
	}
}
