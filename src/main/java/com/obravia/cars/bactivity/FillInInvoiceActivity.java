/*
 * Collects invoice details for an order and submits them on a worker thread. The details are
 * invoice type, area, title, recipient, phone, postal code and street address. The order id comes
 * from the launching intent. The type is chosen in a two-item list dialog that sets typeCode, and
 * the area comes from CityDialog, which sets areaCode and the area label. submitBill checks the
 * fields in a fixed order and reports the first one missing, otherwise invokerBill sends them. The
 * outcome reaches msgHandler on the main thread. Success returns result code 110 and closes the
 * screen, while failure shows a toast and keeps the form for another try.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.dialog.CityDialog;
import com.obravia.cars.dialog.OnDialogClickListener;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class FillInInvoiceActivity extends BaseActivity {

	private String orderId;
	private String lineType;
	private TextView typeTV;
	private EditText titleEDT;
	private EditText contactEDT;
	private EditText phoneEDT;
	private EditText zipEDT;
	private TextView areaTV;
	private EditText addressEDT;
	/**
	 * Stays null until a city is confirmed in CityDialog. submitBill rejects both null and "0".
	 */
	private String areaCode;
	/**
	 * Index of the entry picked in showPop: 0 for the first item, 1 for the second, and -1 until
	 * the user chooses one.
	 */
	private int typeCode = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fill_in_invoice_main);
		orderId = getIntent().getStringExtra(Constant.ORDERID);
		lineType = getIntent().getStringExtra("lineType");
		initBar();
		initView();
	}

	private void initView() {
		typeTV = (TextView) findViewById(R.id.tv_invoice_type);
		typeTV.setOnClickListener(this);
		titleEDT = (EditText) findViewById(R.id.edt_invoice);
		contactEDT = (EditText) findViewById(R.id.edt_contact);
		phoneEDT = (EditText) findViewById(R.id.edt_telephone);
		zipEDT = (EditText) findViewById(R.id.edt_postal_code);
		areaTV = (TextView) findViewById(R.id.tv_invoice_area);
		areaTV.setOnClickListener(this);
		addressEDT = (EditText) findViewById(R.id.edt_detail_address);
	}
	
	private void showPop(){
		// The array index doubles as the type code sent to the server, so changing the order of
		// these items changes the codes.
		final String[] type = new String[]{"个人发票","企业发票"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("发票类型");
		builder.setItems(type, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				typeTV.setText(type[which]);
				typeCode = which;
			}
		});
		builder.show();
	}
	/**
	 * Returned to the launching activity by onSuccessed so it can tell that an invoice was
	 * submitted.
	 */
	private int resultCode = 110;

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		TextView tv = (TextView) view.findViewById(R.id.actionBar_text);
		tv.setText("发票信息");
		ImageButton setBtn = (ImageButton) view.findViewById(R.id.btn_set);
		setBtn.setImageResource(R.drawable.selector_sub);
		setBtn.setOnClickListener(this);
		setBtn.setVisibility(View.VISIBLE);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set:
			submitBill();
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_invoice_type:
			showPop();
			break;
		case R.id.tv_invoice_area:
			initArea();
			break;
		}
	}

	private void initArea() {
		final CityDialog cityDialog = CityDialog.getInstance();
		cityDialog.setOnDialogClickListener(new OnDialogClickListener() {
			@Override
			public void onCofirmClick() {
				// As used here, done() returns the display text at index 0 and the area code at
				// index 1.
				String[] data = cityDialog.done();
				areaCode = data[1];
				areaTV.setText(data[0]);
			}

			@Override
			public void onCancleClick() {
			}
		});
		cityDialog.show(getFragmentManager(), "");
	}

	private void submitBill() {
		String title = titleEDT.getText().toString().trim();
		String recipient = contactEDT.getText().toString().trim();
		String zip = zipEDT.getText().toString().trim();
		String address = addressEDT.getText().toString().trim();
		String phone = phoneEDT.getText().toString().trim();
		// The checks run in this order (type, area, title, recipient, phone, postal code,
		// address), and only the first failing one is reported, so the request is sent only when
		// all pass.
		if (typeCode == -1) {
			ToastUtils.show(this, "请选择发票类型后重试");
		} else if (areaCode == null || areaCode.equals("0")){
			ToastUtils.show(this, "请选择所在地区后重试");
		} else if (TextUtils.isEmpty(title)) {
			ToastUtils.show(this, "请填写发票抬头后重试");
		} else if (TextUtils.isEmpty(recipient)) {
			ToastUtils.show(this, "请填写联系人后重试");
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtils.show(this, "请填写联系电话后重试");
		} else if (TextUtils.isEmpty(zip)) {
			ToastUtils.show(this, "请填写邮编后重试");
		} else if (TextUtils.isEmpty(address)) {
			ToastUtils.show(this, "请填写街道信息抬头后重试");
		} else {
			invokerBill(title,recipient,zip,address,phone);
		}
	}

	private void invokerBill(final String title, final String recipient, final String zip, final String address, final String phone) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseResponse<Auth> baseResponse;
				try {
					// typeCode is sent as text, so the first type goes as "0" and the second as
					// "1".
					baseResponse = HttpUtils.post().invokerBillInvoice(orderId, title, typeCode + "", recipient, areaCode, zip, address, phone);
					int codeInt = baseResponse.getCode();
					// Only response code 1 counts as success; any other code, or any of the caught
					// exceptions, posts FAILED.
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
		}).start();
	
	}

	protected void onFailed() {
		ToastUtils.show(this, "提交失败");
	}

	protected void onSuccessed() {
		ToastUtils.show(this, "提交成功");
		// The result code is set before finish so the caller's onActivityResult receives 110.
		setResult(resultCode);
		finish();
	}

	private static final int SUCCESS = 1;
	private static final int FAILED = 0;
	/**
	 * Created on the main thread during construction, so the toast, setResult and finish in the
	 * callbacks run on that thread.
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

}
