/*
 * Shows the balance screen. Tapping the first recharge row asks the server, on a new thread, for a
 * recharge record for the stored uid and keeps the first record in mRecharge. On success,
 * signalled by message 1, a dialog asks for the amount. Confirming starts PayDemoActivity for a
 * result, with a bundle that holds the record's id as the order id, a fixed subject and body, and
 * the amount as an int price.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Recharge;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

public class BalanceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance);
		initBar();
		findViewById(R.id.RL_recharge1).setOnClickListener(this);
		findViewById(R.id.RL_recharge2).setOnClickListener(this);
		findViewById(R.id.RL_recharge3).setOnClickListener(this);
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		TextView actionBar_text = (TextView) view.findViewById(R.id.actionBar_text);
		actionBar_text.setText("余额");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the first recharge row have cases; the other two rows are
		// registered for clicks, and any other id does nothing.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.RL_recharge1:
			invokerRecharge();
			break;
		}
	}

	// -------------------------------------分割线-------------------------------------------------
	private Recharge mRecharge; // 充值流水信息

	private void invokerRecharge() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The uid comes from SpUtils, with this activity as the context.
					BaseResponse<Recharge> baseResponse = HttpUtils.post().invokerRecharge(SpUtils.getUid(BalanceActivity.this));
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						List<Recharge> data = baseResponse.getData();
						// An empty data list counts as a failure, as there is no record to pay.
						if (data.size() > 0) {
							// Stored on the request thread before message 1 is sent; the confirm
							// button that reads it only appears after that success.
							mRecharge = data.get(0);
						}
						msgHandler.sendEmptyMessage(data.size() > 0 ? 1 : 0);
					} else {
						msgHandler.sendEmptyMessage(0);
					}
				} catch (ParseException e) {
					msgHandler.sendEmptyMessage(0);
					e.printStackTrace();
				} catch (BaseException e) {
					msgHandler.sendEmptyMessage(0);
					e.printStackTrace();
				} catch (IOException e) {
					msgHandler.sendEmptyMessage(0);
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 0 = failure, 1 = success
	private Handler msgHandler = new Handler() {
		// Runs on the looper of the thread that creates the activity, so the dialog is built
		// there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onFailed();
				break;
			case 1:
				onSuccessed();
				break;
			}
		};
	};

	protected void onFailed() {
		ToastUtils.show(this, "加载失败，请稍后重试");
	}

	protected void onSuccessed() {
		showCustomMessage();
	}

	private void showCustomMessage() {
		// A plain Dialog styled with AlertDialogStyle and filled from dialog_recharge, so its
		// buttons are wired by hand below.
		final Dialog lDialog = new Dialog(this, R.style.AlertDialogStyle);
		// The dialog has no title bar. This must be called before setContentView.
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_recharge, null);
		lDialog.setContentView(dialogView);
		final EditText amount = (EditText) dialogView.findViewById(R.id.edt_recharge_amount);
		dialogView.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lDialog.dismiss();
			}
		});
		dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The amount is trimmed; an empty field shows a toast and keeps the dialog open.
				String amountText = amount.getText().toString().trim();
				if (TextUtils.isEmpty(amountText)) {
					ToastUtils.show(BalanceActivity.this, "充值金额不能为零");
				} else {
					lDialog.dismiss();
					Intent intent = new Intent(BalanceActivity.this, PayDemoActivity.class);
					Bundle bundle = new Bundle();
					// mRecharge is the first record from the latest successful request.
					bundle.putString(Constant.ORDERID, mRecharge.getId());
					bundle.putString(Constant.ORDERSUBJECT, "在线充值");
					bundle.putString(Constant.ORDERBODY, "充值");
					// Integer.parseInt needs a whole number: an input of 50 becomes a price of 50,
					// while 12.5 or letters throw NumberFormatException.
					bundle.putInt(Constant.ORDERPRICE, Integer.parseInt(amountText));
					intent.putExtra(Constant.BUNDLE, bundle);
					// This is the request code the payment result returns with.
					startActivityForResult(intent, 101);
					lDialog.dismiss();
				}
			}
		});
		lDialog.show();
	}
}
