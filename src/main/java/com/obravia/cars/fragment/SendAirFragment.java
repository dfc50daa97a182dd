/*
 * Drives a booking form for a ride to an airport: the user picks a start city and address, a
 * destination city and airport, a time, a passenger count, a contact and a message, and the form
 * shows a price. Choices come back through onActivityResult, and picking an airport starts a
 * background line query whose result reaches msgHandler on the main thread, where the price is set
 * to the line price times the count. Submitting validates the form and opens a payment screen; the
 * order itself is sent only when a Constant.BD_SUBMIT broadcast reaches MyBD, which posts it on
 * another thread. Selections build on each other in order (city, address, destination city,
 * airport), and changing an earlier one clears the later ones.
 */
package com.obravia.cars.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.Constant;
import com.obravia.cars.aactivity.CarOrderActivity;
import com.obravia.cars.bactivity.AirAttActivity;
import com.obravia.cars.bactivity.CityActivity;
import com.obravia.cars.bactivity.ContantActivity;
import com.obravia.cars.bactivity.LocationActivity;
import com.obravia.cars.bactivity.RemarksActivity;
import com.obravia.cars.dialog.DataTimedialog;
import com.obravia.cars.dialog.NumberDialog;
import com.obravia.cars.dialog.OnDialogClickListener;
import com.obravia.cars.dialog.SweetAlertDialog;
import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.City;
import com.obravia.cars.entity.Line;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.interf.OnFragmentListener;
import com.obravia.cars.location.LocationTask;
import com.obravia.cars.location.OnLocationGetListener;
import com.obravia.cars.location.RegeocodeTask;
import com.obravia.cars.order.PaymentActivity;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class SendAirFragment extends Fragment implements View.OnClickListener, OnLocationGetListener {

	private View contentView;
	private LocationTask mLocationTask;
	private OnFragmentListener mListener;
	private TextView mLocationCityTv, mDestinationCityTv, mLocationAddreTxt, mDestinationAddreTxt,mMesTxt,mForWhoTxt;
	/**
	 * mLocationCity comes from the city picker or, if none was picked yet, from the first location
	 * fix. A non-null mLocationAddre or mDestinationCity implies this is non-null, because their
	 * pickers are only opened once it is set.
	 */
	private City mLocationCity, mDestinationCity;
	private Address mLocationAddre;
	private RegeocodeTask mRegeocodeTask;
	private Button mCommonBtn, mSubBtn;
	/**
	 * The route for the chosen start city and airport. It is null until getLineInfo succeeds and
	 * is reset to null when either city changes, and onSubmit refuses to continue while it is
	 * null.
	 */
	private Line mLine;
	private TextView mPriceTxt, mStarttimeTxt, mUserCountTxt;
	/**
	 * Holds the chosen airport, stored as a City whose code is sent in the line query.
	 */
	private City mDestinationAddre;
	private MyBD receiver;
	/**
	 * Count times line price, e.g. 3 passengers at 50.0 give 150.0; orderCount stays 0 until the
	 * count dialog is confirmed, and 0 blocks submitting.
	 */
	private double orderPrice;
	private int orderCount;
	private CarOrderActivity context;
	/**
	 * The start time split into two strings by CheckString.formatTime in onSubmit; invokerSubmit
	 * reads both parts, so an order can only be sent after onSubmit has filled it.
	 */
	private String[] formatTime;
	private OrderDetails orderDetails;
	/**
	 * Contact and phone come from the contact picker, and empty values are replaced with defaults
	 * in onSubmit; orderDemand is read from the message text at submit time.
	 */
	private String orderContact, orderPhone, orderDemand;
	/**
	 * Both are sent as given: lineType with every city, address and line request, and rentalType
	 * with the payment screen and the order.
	 */
	private String lineType = "2", rentalType = "2";
	
	/**
	 * Runs on the main thread and turns the worker threads' codes into UI work: 0 and 1 are the
	 * order result, 3 and 4 the line query result.
	 */
	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 失败
				onFailed();
				break;
			case 1:// 成功
				onSuccessed();
				break;
			case 3:// 成功
				onSuccessed2();
				break;
			case 4:// 失败
				onFailed2();
				break;
			}

		}

	};

	/**
	 * The arguments bundle is empty; all state is built in onCreateView.
	 */
	public static SendAirFragment getInstance() {
		SendAirFragment fragment = new SendAirFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Only senders holding Constant.PERMISSION_ORDER can reach the receiver. It is registered in
	 * every onCreateView and unregistered in onDestroyView, giving one registration per view
	 * lifetime.
	 */
	private void regiseterBD() {
		receiver = new MyBD();
		IntentFilter filter = new IntentFilter(Constant.BD_SUBMIT);
		getActivity().registerReceiver(receiver, filter, Constant.PERMISSION_ORDER, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built once and reused, so setup, the single location request and click
		// wiring happen only the first time.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_intercity, null);
			context = (CarOrderActivity) getActivity();
			mLocationTask = LocationTask.getInstance(getActivity());
			mLocationTask.setOnLocationGetListener(this);
			mRegeocodeTask = new RegeocodeTask(getActivity());
			mLocationTask.startSingleLocate();
			initView();
		} else {
			// A reused view still has its old parent, and adding it to a new container would fail,
			// so it is detached first.
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		regiseterBD();
		return contentView;
	}

	/**
	 * Every row and button routes its click to onClick on this fragment.
	 */
	private void initView() {
		contentView.findViewById(R.id.RL_starttime).setOnClickListener(this);
		contentView.findViewById(R.id.RL_usercount).setOnClickListener(this);
		contentView.findViewById(R.id.RL_location).setOnClickListener(this);
		contentView.findViewById(R.id.RL_destination).setOnClickListener(this);
		contentView.findViewById(R.id.RL_forwho).setOnClickListener(this);
		contentView.findViewById(R.id.RL_mes).setOnClickListener(this);

		mPriceTxt = (TextView) contentView.findViewById(R.id.txt_price);
		mStarttimeTxt = (TextView) contentView.findViewById(R.id.txt_starttime);
		mUserCountTxt = (TextView) contentView.findViewById(R.id.txt_usercount);

		mLocationCityTv = (TextView) contentView.findViewById(R.id.tv_location);
		mLocationCityTv.setOnClickListener(this);
		mLocationAddreTxt = (TextView) contentView.findViewById(R.id.txt_location);
		mLocationAddreTxt.setHint("请选择所在地");
		mDestinationCityTv = (TextView) contentView.findViewById(R.id.tv_destination);
		mDestinationCityTv.setOnClickListener(this);
		mDestinationAddreTxt = (TextView) contentView.findViewById(R.id.txt_destination);
		mDestinationAddreTxt.setHint("请选择机场");

		mCommonBtn = (Button) contentView.findViewById(R.id.btn_commonadd);
		mCommonBtn.setOnClickListener(this);

		mForWhoTxt = (TextView) contentView.findViewById(R.id.txt_forwho);
		mMesTxt = (TextView) contentView.findViewById(R.id.txt_mes);
		
		contentView.findViewById(R.id.btn_commonadd2).setVisibility(View.GONE);
		mSubBtn = (Button) contentView.findViewById(R.id.btn_sub);
		mSubBtn.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach with a clear message if the host activity does not implement
			// OnFragmentListener.
			mListener = (OnFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
		}
	}

	@Override
	public void onClick(View v) {
		// Pickers that open a screen pass a request code so onActivityResult can tell which choice
		// came back.
		switch (v.getId()) {
		case R.id.RL_location:// 详细地址
			getLocationAddre();
			break;
		case R.id.tv_location:// 城市
			getLocationCity();
			break;
		case R.id.btn_sub:// 提交
			onSubmit();
			break;
		case R.id.tv_destination:// 目的地城市
			getDestinationCity();
			break;
		case R.id.RL_destination:// 目的地详细地址
			getDestinationAddre();
			break;

		case R.id.RL_forwho:// 使用人
			Intent it_forwho = new Intent(getActivity(), ContantActivity.class);
			startActivityForResult(it_forwho, Constant.FLAG_FRAGACTIVITY);
			break;
		case R.id.RL_mes:// 留言
			Intent it_mes = new Intent(getActivity(), RemarksActivity.class);
			startActivityForResult(it_mes, Constant.FLAG_REMARKS);
			break;
		case R.id.RL_starttime:// 时间
			getTime();
			break;
		case R.id.RL_usercount:// 人数
			getCount();
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the airport list for the destination city and also sends the origin city's code, which
	 * is non-null here because a destination city can only be picked after a start address.
	 */
	private void getDestinationAddre() {
		if (mDestinationCity != null) {
			Intent intent = new Intent(getActivity(), AirAttActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_SENDAIR);
			intent.putExtra(Constant.CITY, mDestinationCity.getName());
			intent.putExtra(Constant.PARENTCODE, mDestinationCity.getCode());
			intent.putExtra(Constant.LINETYPE, lineType);
			intent.putExtra(Constant.ORIGINAREA, mLocationCity.getCode());
			startActivityForResult(intent, Constant.FLAG_DESTINATION2);
		} else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市").show();
		}
	}

	/**
	 * Choosing a city is always allowed; picking a different city than before clears the rest of
	 * the form in onActivityResult.
	 */
	private void getLocationCity() {
		Intent intent = new Intent(getActivity(), CityActivity.class);
		intent.putExtra(Constant.LINETYPE, lineType);
		startActivityForResult(intent, Constant.FLAG_LOCATION);
	}

	private void getLocationAddre() {
		if (mLocationCity != null) {
			Intent intent = new Intent(getActivity(), LocationActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_LOCATION);
			intent.putExtra(Constant.CITY, mLocationCity.getName());
			intent.putExtra(Constant.PARENTCODE, mLocationCity.getCode());
			intent.putExtra(Constant.LINETYPE, lineType);
			startActivityForResult(intent, Constant.FLAG_LOCATION2);
		} else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市").show();
		}
	}

	/**
	 * Requires a start address, not just a start city, and sends the origin code with the request.
	 */
	private void getDestinationCity() {
		if (mLocationAddre != null) {
			Intent intent = new Intent(getActivity(), CityActivity.class);
			intent.putExtra(Constant.LINETYPE, lineType);
			intent.putExtra(Constant.TYPE, Constant.FLAG_SENDAIR);
			intent.putExtra(Constant.ORIGINAREA, mLocationCity.getCode());
			startActivityForResult(intent, Constant.FLAG_DESTINATION);
		} else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市").show();
		}
	}

	/**
	 * Checks run in order (time, count, both places, line), and only the first failure is shown.
	 * Passing all checks only opens the payment screen with the price; the order is sent later by
	 * MyBD.
	 */
	private void onSubmit() {
		String time = mStarttimeTxt.getText().toString().trim();
		// A missing contact or phone replaces both, using the phone saved in settings and a
		// generic contact name.
		if (orderContact == null || orderContact.equals("") || orderPhone == null || orderPhone.equals("")) {
			orderPhone = SpUtils.getUserPhone(getActivity());
			orderContact = "客户";
		}

		orderDemand = mMesTxt.getText().toString().trim();
		if (TextUtils.isEmpty(time)) {
			ToastUtils.show(getActivity(), "请选择时间后重试");
		} else if (orderCount == 0) {
			ToastUtils.show(getActivity(), "请选择用车人数后重试");
		} else if (mLocationAddre != null && mDestinationAddre != null) {
			if (mLine == null) {
				ToastUtils.show(getActivity(), "重新规划路线");
			} else {
				// Kept in a field because the submit thread reads it after the payment screen
				// answers.
				formatTime = CheckString.formatTime(time);
				Intent intent = new Intent(context, PaymentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putDouble(Constant.ORDERPRICE, orderPrice);
				bundle.putString(Constant.FLAG, rentalType);
				intent.putExtra(Constant.BUNDLE, bundle);
				// Started through the activity with request code 101, so its result goes to the
				// activity's onActivityResult and not to this fragment's.
				context.startActivityForResult(intent, 101);
			}
		} else {
			ToastUtils.show(getActivity(), "请选择城市后重试");
		}
	}

	/**
	 * Sends the order on a new thread with the fields gathered in onSubmit plus the paid price and
	 * coupon. It reports 1 to msgHandler on response code 1, and 0 on any other code or any of the
	 * three exceptions.
	 */
	private void invokerSubmit(final double realPrice, final String coupon) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					BaseResponse<OrderDetails> response = HttpUtils.post().invokeSubmitUserOrder(rentalType, SpUtils.getUid(getActivity()),
							mLine.getId(), formatTime[0], formatTime[1], 20, orderCount, orderContact, orderPhone, orderDemand, coupon,
							mLocationAddre.getTitle(), "", orderPrice, realPrice, mLocationAddre.getLongtitude() + "", mLocationAddre.getLatitue() + "");

					int codeInt = response.getCode();
					if (codeInt == 1) {
						// Only the first returned element is kept; onSuccessed reads its id.
						orderDetails = response.getData().get(0);
						msgHandler.sendEmptyMessage(1);
					} else {
						msgHandler.sendEmptyMessage(0);
					}
				} catch (ParseException e1) {
					e1.printStackTrace();
					msgHandler.sendEmptyMessage(0);
				} catch (BaseException e1) {
					e1.printStackTrace();
					msgHandler.sendEmptyMessage(0);
				} catch (IOException e1) {
					e1.printStackTrace();
					msgHandler.sendEmptyMessage(0);
				}
			}

		}).start();
	}

	protected void onFailed2() {
		ToastUtils.show(context, "订单金额获取失败");
	}

	/**
	 * Runs after getLineInfo succeeds. With a count set, the price is count times line price (e.g.
	 * 2 times 80.0 shows 160.0); with no count it shows the per-unit line price, and orderPrice
	 * keeps its old value.
	 */
	protected void onSuccessed2() {
		// 查询期间切换了城市，线路已被清空
		if (mLine == null) {
			return;
		}
		if (orderCount != 0) {
			orderPrice = orderCount * mLine.getPrice();
			mPriceTxt.setText(orderPrice + "");
		} else {
			mPriceTxt.setText(mLine.getPrice() + "");
		}
	}

	protected void onFailed() {
		ToastUtils.show(context, "提交失败");
	}

	/**
	 * Announces the new order id with a Constant.BD_PAYMENTACTIVITY broadcast sent through the
	 * activity.
	 */
	protected void onSuccessed() {
		Intent intent = new Intent(Constant.BD_PAYMENTACTIVITY);
		intent.putExtra(Constant.ORDERID, orderDetails.getId());
		context.sendBroadcast(intent);
	}

	/**
	 * The chosen text is only shown here; onSubmit later reads it back from the view.
	 */
	private void getTime() {
		final NumberDialog timeDialog = NumberDialog.getInstance();
		timeDialog.setOnDialogClickListener(new OnDialogClickListener() {

			@Override
			public void onCofirmClick() {
				String timeLong = timeDialog.getTimeLong();
				mStarttimeTxt.setText(timeLong);
			}

			@Override
			public void onCancleClick() {

			}
		});
		timeDialog.show(getActivity().getFragmentManager(), "");
	}

	/**
	 * On confirm, the price is recomputed at once when a line is known; without a line it waits
	 * for onSuccessed2.
	 */
	private void getCount() {
		final DataTimedialog countDialog = DataTimedialog.getInstance(2);
		countDialog.setOnDialogClickListener(new OnDialogClickListener() {

			@Override
			public void onCofirmClick() {
				String count = countDialog.getCount();
				// parseInt throws if the dialog's string is not a number.
				orderCount = Integer.parseInt(count);
				mUserCountTxt.setText(countDialog.getCount());
				if (mLine != null) {
					orderPrice = orderCount * mLine.getPrice();
					mPriceTxt.setText(orderPrice + "");
				}
			}

			@Override
			public void onCancleClick() {
			}
		});
		countDialog.show(getActivity().getFragmentManager(), "aaa");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code identifies the source screen; for the city and address pickers, the
		// request code tells which field.
		if (resultCode == Constant.CITYACTIVITY) {
			switch (requestCode) {
			case Constant.FLAG_LOCATION:
				City city = (City) data.getExtras().getSerializable(Constant.CITY);
				// A different start city name clears the start address, destination, airport, line
				// and price (shown as "？"), while re-picking the same name keeps them. The first
				// pick clears nothing.
				if (mLocationCity != null) {
					if (!mLocationCity.getName().equals(city.getName())) {
						mLocationAddre = null;
						mLocationAddreTxt.setText("");
						mDestinationCity = null;
						mDestinationAddre = null;
						mDestinationCityTv.setText("");
						mDestinationAddreTxt.setText("");
						mPriceTxt.setText("？");
						mLine = null;
					}
				}
				mLocationCity = city;
				mLocationCityTv.setText(mLocationCity.getName());
				break;
			case Constant.FLAG_LOCATION2:
				// The start address also comes back under the Constant.CITY key.
				mLocationAddre = (Address) data.getExtras().getSerializable(Constant.CITY);
				mLocationAddreTxt.setText(mLocationAddre.getTitle());
				break;
			case Constant.FLAG_DESTINATION:
				City desCity = (City) data.getExtras().getSerializable(Constant.CITY);
				// A new destination city name clears only the airport and the line, leaving the
				// start side.
				if (mDestinationCity != null) {
					if (!mDestinationCity.getName().equals(desCity.getName())) {
						mDestinationAddre = null;
						mDestinationAddreTxt.setText("");
						mPriceTxt.setText("？");
						mLine = null;
					}
				}
				mDestinationCity = desCity;
				mDestinationCityTv.setText(mDestinationCity.getName());
				break;
			case Constant.FLAG_DESTINATION2:
				// Choosing an airport triggers the line query, so every new airport refreshes the
				// line and the price.
				mDestinationAddre = (City) data.getSerializableExtra(Constant.CITY);
				mDestinationAddreTxt.setText(mDestinationAddre.getName());
				getLineInfo();
				break;
			}
		} else if (resultCode == Constant.FLAG_REMARKS) {// 留言
			mMesTxt.setText(data.getStringExtra(Constant.ORDER_REMARK));
		} else if (resultCode == Constant.CONTANTACTIVITY) { // 使用人
			orderContact = data.getStringExtra(Constant.ORDER_NAME);
			orderPhone = data.getStringExtra(Constant.ORDER_PHONE);
			mForWhoTxt.setText(orderContact + orderPhone);
		}
	}

	/**
	 * Queries the line for the start city code and airport code on a new thread. Code 1 stores the
	 * first result and sends 3; any other code or any exception sends 4.
	 */
	private void getLineInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					BaseResponse<Line> response = HttpUtils.post().invokerGetLine(lineType, mLocationCity.getCode(),
							mDestinationAddre.getCode());
					if (response.getCode() == 1) {
						// the line must be set before the handler reads it
						mLine = response.getData().get(0);
						msgHandler.sendEmptyMessage(3);
					} else {
						msgHandler.sendEmptyMessage(4);
					}
				} catch (ParseException e) {
					e.printStackTrace();
					msgHandler.sendEmptyMessage(4);
				} catch (BaseException e) {
					e.printStackTrace();
					msgHandler.sendEmptyMessage(4);
				} catch (IOException e) {
					e.printStackTrace();
					msgHandler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	@Override
	public void onLocationGet(Address entity) {
		// A fix only fills the start city while none is set, so it never overwrites a city picked
		// by the user; the district serves as the name and the area code as the code.
		if (mLocationCity == null) {
			mLocationCity = new City();
			Log.e("entity.areaCode", "entity.areaCode=" + entity.areaCode);
			mLocationCity.setCode(entity.areaCode);
			mLocationCity.setName(entity.district);
			mLocationCityTv.setText(entity.district);
		}
	}

	@Override
	public void onRegecodeGet(Address entity) {
	}

	/**
	 * Receives the submit broadcast. A missing price extra falls back to orderPrice, and a missing
	 * coupon to 0, which is sent as the string "0.0".
	 */
	class MyBD extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			double realPrice = intent.getDoubleExtra(Constant.REALPRICE, orderPrice);
			double couponAmount = intent.getDoubleExtra(Constant.COUPON, 0);
			String coupon = String.valueOf(couponAmount);
			invokerSubmit(realPrice, coupon);
		}
	}

	@Override
	public void onDestroyView() {
		// Paired with the registration in onCreateView so the receiver does not outlive the view.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
}
