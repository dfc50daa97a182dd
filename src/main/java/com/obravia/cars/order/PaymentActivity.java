/*
 * Shows an order's price beside the user's account balance, lets the user pick a coupon, and then
 * either opens ChosePayActivity for the shortfall or broadcasts a submit request. onCreate shows
 * the loading dialog and starts checkAccount on a worker thread. Worker threads report back only
 * through msgHandler codes, so UI changes happen on the main thread. After submit, the order id
 * arrives through the MyBD broadcast, which runs invokerCoupon (if the coupon box is checked) and
 * then invokerPay. A successful pay finishes with result PAYSUCCESS. The fields balance, coupon
 * and orderID are shared between these steps.
 */
package com.obravia.cars.order;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.bactivity.ChosePayActivity;
import com.obravia.cars.bactivity.SortCouponActivity;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.dialog.LoadingDialog;
import com.obravia.cars.entity.Balance;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Coupon;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class PaymentActivity extends BaseActivity {
	private Bundle bundle;
	private Double orderPrice;
	private CheckBox cb_coupons;
	private TextView tv_coupon;
	private TextView tv_ordercost;
	private TextView tv_avail;
	private TextView tv_recharge;
	private Button orderBtn;
	private String flag;
	private Coupon coupon;
	private View rL_recharge;
	private MyBD receiver;
	private String orderID;
	private LoadingDialog dialog;

	private Balance balance;

	/**
	 * Maps worker results to UI steps: 0 is any failure, 1 is balance loaded, 2 is submit done, 3
	 * is coupon applied, 4 is paid. It is built without a Looper, so it binds to the thread that
	 * constructs the activity, and messages run there.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onFailed();
				break;
			case 1:
				onSuccessed();
				break;
			case 2:
				onSubmitSuccessed();
				break;
			case 3:
				onCouponSuccessed();
				break;
			case 4:
				onPaySuccessed();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment);
		initBar();
		dialog = new LoadingDialog(this);

		dialog.setTitle("加载中请稍后");
		// An empty coupon with amount 0.0, so coupon.getAmount() gives 0 until a real coupon comes
		// back from SortCouponActivity.
		coupon = new Coupon("", "", "", "", "", 0.0, 0);
		dialog.show();
		// The caller must supply this bundle; getBundleExtra returns null when it is absent, and
		// the next line would then throw.
		bundle = getIntent().getBundleExtra(Constant.BUNDLE);
		orderPrice = bundle.getDouble(Constant.ORDERPRICE);
		flag = bundle.getString(Constant.FLAG);
		initView();
		// balance stays null until this request succeeds, which is why initView leaves the buttons
		// disabled.
		checkAccount();
		regiseterBD();
	}

	private void regiseterBD() {
		receiver = new MyBD();
		IntentFilter filter = new IntentFilter(Constant.BD_PAYMENTACTIVITY);
		// Only broadcasts from senders holding Constant.PERMISSION_ORDER are delivered; the
		// matching unregister is in onDestroy.
		registerReceiver(receiver, filter, Constant.PERMISSION_ORDER, null);
	}

	private void initView() {
		rL_recharge = findViewById(R.id.RL_recharge);
		cb_coupons = (CheckBox) findViewById(R.id.cb_coupons);
		tv_ordercost = (TextView) findViewById(R.id.tv_ordercost);
		tv_ordercost.setText(orderPrice + "元");
		tv_coupon = (TextView) findViewById(R.id.tv_coupon);
		tv_avail = (TextView) findViewById(R.id.tv_avail);
		tv_recharge = (TextView) findViewById(R.id.tv_recharge);
		orderBtn = (Button) findViewById(R.id.bt_ali);
		orderBtn.setOnClickListener(this);
		cb_coupons.setOnClickListener(this);
		// The checkbox stays disabled until a coupon has been chosen in onActivityResult.
		cb_coupons.setEnabled(false);
		findViewById(R.id.RL_coupon).setOnClickListener(this);
		findViewById(R.id.RL_coupon).setEnabled(false);
		// onSuccessed enables this and RL_coupon once balance is set, because onClick reads
		// balance.
		orderBtn.setEnabled(false);

	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag,
				new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		((TextView) view.findViewById(R.id.actionBar_text)).setText("支付");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.RL_coupon:
			Intent data = new Intent(this, SortCouponActivity.class);
			data.putExtra(Constant.FLAG, flag);
			// The chosen coupon comes back to onActivityResult with resultCode
			// Constant.FLAG_COUPON.
			startActivityForResult(data, Constant.FLAG_PAYMENTACTIVITY);
			break;
		case R.id.cb_coupons:

			if (cb_coupons.isChecked()) {
				// Example: price 100, balance 30 and coupon 20 show "50.0元".
				tv_recharge.setText(orderPrice - balance.getAccount() - coupon.getAmount() + "元");
				tv_coupon.setText("使用优惠券" + coupon.getAmount() + "元");
			} else {
				tv_recharge.setText(orderPrice - balance.getAccount() + "元");
				tv_coupon.setText("不使用优惠券");
			}
			break;
		case R.id.bt_ali:
			// The dialog stays up until onPaySuccessed, onFailed, or a request-3 result that is
			// not PAYSUCCESS.
			dialog.show();
			double couponAmount = cb_coupons.isChecked() ? coupon.getAmount() : 0;
			// Example: price 100, balance 30 and checked coupon 20 give 50 < 100, so
			// ChosePayActivity gets 50. A balance of 90 gives 110, which takes the else branch.
			if (balance.getAccount() + couponAmount < orderPrice) {
				Intent intent = new Intent(this, ChosePayActivity.class);
				intent.putExtra(Constant.ORDERPRICE, orderPrice - balance.getAccount()
						- couponAmount);
				startActivityForResult(intent, 3);
			} else {
				double realPrice = orderPrice - couponAmount;
				// The coupon alone can exceed the price; e.g. coupon 120 on price 100 sends
				// realPrice 0. The balance is not subtracted here.
				if (orderPrice - couponAmount < 0) {
					realPrice = 0;
				}
				// The reply comes back through MyBD carrying Constant.ORDERID.
				Intent intent = new Intent(Constant.BD_SUBMIT);
				intent.putExtra(Constant.REALPRICE, realPrice);
				intent.putExtra(Constant.COUPON, couponAmount);
				sendBroadcast(intent);

			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed external payment starts no submit, so the dialog is closed here.
		if (requestCode == 3 && resultCode != Constant.PAYSUCCESS) {
			dialog.dismiss();
		}
		if (resultCode == Constant.PAYSUCCESS) {
			Intent intent = new Intent(Constant.BD_SUBMIT);
			// Unlike the direct path in onClick, this REALPRICE is not clamped at 0 and no COUPON
			// extra is added.
			intent.putExtra(Constant.REALPRICE, orderPrice - (cb_coupons.isChecked() ? coupon.getAmount() : 0));
			sendBroadcast(intent);
		}
		if (resultCode == Constant.FLAG_COUPON) {
			// Expects data to be non-null and to carry a Coupon; replacing the field changes every
			// later amount calculation.
			coupon = (Coupon) data.getSerializableExtra(Constant.COUPON);
			// Example: price 100, balance 30, coupon 80 → 100 <= 110, so the recharge row is
			// hidden and the button reads "完成".
			if (orderPrice <= balance.getAccount() + coupon.getAmount()) {
				rL_recharge.setVisibility(View.GONE);
				orderBtn.setText("完成");
			}
			tv_coupon.setText("使用优惠券" + coupon.getAmount() + "元");
			cb_coupons.setChecked(true);
			cb_coupons.setEnabled(true);
			tv_recharge.setText(orderPrice - balance.getAccount()
					- coupon.getAmount() + "元");
		}
	}

	/**
	 * POSTs the orderID set by MyBD on a new thread. Code 1 sends message 4, which finishes the
	 * activity; any other code or exception sends 0.
	 */
	private void invokerPay() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseResponse<OrderDetails> baseResponse = HttpUtils.post()
							.invokePay(orderID);
					if (baseResponse.getCode() == 1) {
						msgHandler.sendEmptyMessage(4);
					} else {
						msgHandler.sendEmptyMessage(0);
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
		}).start();
	}

	/**
	 * Sends the coupon id and the price less the coupon, e.g. 100 - 20 = 80. On success, message 3
	 * chains straight into invokerPay, so the coupon is always applied before payment.
	 */
	private void invokerCoupon() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseResponse<Coupon> baseResponse = HttpUtils.post()
							.invokerUseCoupon(orderID, coupon.getId(),
									orderPrice - coupon.getAmount());
					if (baseResponse.getCode() == 1) {
						msgHandler.sendEmptyMessage(3);
					} else {
						msgHandler.sendEmptyMessage(0);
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
		}).start();
	}

	/**
	 * Looks up the balance for the stored uid and keeps only the first element of the data list.
	 */
	private void checkAccount() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseResponse<Balance> baseResponse = HttpUtils.post().invokerBalance(
							SpUtils.getUid(PaymentActivity.this));
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						// The assignment happens before message 1 is sent, so onSuccessed sees the
						// new balance.
						balance = baseResponse.getData().get(0);
						msgHandler.sendEmptyMessage(1);
					} else {
						msgHandler.sendEmptyMessage(0);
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
		}).start();
	}

	/**
	 * The single sink for every failed request: it closes the dialog and shows a toast, and
	 * nothing is retried.
	 */
	protected void onFailed() {
		dialog.dismiss();
		ToastUtils.show(PaymentActivity.this, "加载失败");
	}

	private void onCouponSuccessed() {
		invokerPay();
	}

	private void onPaySuccessed() {
		dialog.dismiss();
		setResult(Constant.PAYSUCCESS);
		finish();
	}

	private void onSubmitSuccessed() {
		// The checkbox is read when the broadcast arrives, not when the button was pressed.
		if (cb_coupons.isChecked()) {
			invokerCoupon();
		} else {
			invokerPay();
		}
	}

	/**
	 * Example: balance 30, price 100 → recharge row visible with "70.0元" and the button reads
	 * "充值"; balance 100 or more → "完成".
	 */
	protected void onSuccessed() {
		tv_avail.setText(balance.getAccount() + "元");
		if (balance.getAccount() < orderPrice) {
			rL_recharge.setVisibility(View.VISIBLE);
			tv_recharge
					.setText(orderPrice - balance.getAccount() + "元");
			orderBtn.setText("充值");
		}else {
			orderBtn.setText("完成");
		}
		dialog.dismiss();
		findViewById(R.id.RL_coupon).setEnabled(true);
		orderBtn.setEnabled(true);
	}

	/**
	 * Registered with a null scheduler, so onReceive runs on the main thread. It stores the order
	 * id before starting the coupon/pay chain that uses it.
	 */
	class MyBD extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			orderID = intent.getStringExtra(Constant.ORDERID);
			onSubmitSuccessed();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with regiseterBD in onCreate; done before super so the receiver is released while
		// the activity is still valid.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
