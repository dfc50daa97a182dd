/*
 * Collects an intercity car booking on one screen: departure and destination city and address,
 * start time, passenger count, contact and remarks, and turns the chosen route's per-person price
 * into an order total. City, address, contact and remark pickers run as child activities whose
 * results land in onActivityResult. Picking a destination city starts a background route lookup
 * that reports back through msgHandler. Submitting only opens the payment screen with the computed
 * price; the order itself is posted later, when a broadcast reaches MyBD, which calls
 * invokerSubmit on a worker thread that also reports back through msgHandler.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.Constant;
import com.obravia.cars.aactivity.CarOrderActivity;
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
import com.obravia.cars.order.PaymentActivity;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class InterCityFragment extends Fragment implements View.OnClickListener,
		OnLocationGetListener {

	private View contentView;
	private TextView mUserCountTxt;
	private OnFragmentListener mListener;
	private LocationTask mLocationTask;
	private TextView mLocationCityTv;
	private TextView mLocationAddreTxt;
	private TextView mDestinationCityTv;
	private TextView mDestinationAddreTxt;
	private City mLocationCity;
	private Address mLocationAddre;
	private City mDestinationCity;
	private Address mDestinationAddre;
	/**
	 * Sent with the city, address and route lookups.
	 */
	private String lineType = "3";
	/**
	 * Passed to the payment screen as its flag and sent as the rental type of the submitted order.
	 */
	private String rentalType = "3";
	private Button mCommonBtn;
	private Button mSubBtn;
	/**
	 * Zero means no count has been chosen yet; onSubmit refuses to continue while it is zero.
	 */
	private int orderCount;
	/**
	 * Together with orderPhone, filled from the contact picker; if either is empty at submit time,
	 * both are replaced by the stored user phone and a default name.
	 */
	private String orderContact;
	private String orderPhone;
	private TextView mForWhoTxt;
	private TextView mMesTxt;
	private String orderDemand;
	private TextView mStarttimeTxt;
	private CarOrderActivity context;
	/**
	 * Route returned by getLineInfo, or null until a lookup succeeds and again after either city
	 * changes; onSubmit refuses to continue while it is null.
	 */
	private Line mLine;
	private Button mCommon2Btn;
	/**
	 * Set by onSubmit and read later by invokerSubmit, which sends elements 0 and 1 as separate
	 * fields.
	 */
	private String[] formatTime;
	private OrderDetails orderDetails;
	/**
	 * Passenger count times route price, e.g. 3 passengers on a route priced 120.0 gives 360.0; it
	 * stays 0.0 until both are known.
	 */
	private double orderPrice;
	private MyBD receiver;
	private TextView mPriceTxt;

	public static InterCityFragment getInstance() {
		InterCityFragment fragment = new InterCityFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	// 注册广播
	private void regiseterBD() {
		// Only broadcasts from senders holding Constant.PERMISSION_ORDER are delivered.
		// Registration happens on every onCreateView and is undone in onDestroyView, so each
		// created view has exactly one registration.
		receiver = new MyBD();
		IntentFilter filter = new IntentFilter(Constant.BD_SUBMIT);
		getActivity().registerReceiver(receiver, filter, Constant.PERMISSION_ORDER, null);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept across view recreation. On reuse it is detached from its old
		// parent, because a view can have only one parent. Location and wiring run only the first
		// time.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_intercity, null);
			// The host must be a CarOrderActivity, or this cast throws.
			context = (CarOrderActivity) getActivity();
			// 获取定位
			mLocationTask = LocationTask.getInstance(getActivity());
			// onLocationGet is called back with the single fix started on the next line.
			mLocationTask.setOnLocationGetListener(this);// 注册监听函数
			mLocationTask.startSingleLocate();
			initView();
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		regiseterBD();
		return contentView;
	}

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
		mLocationAddreTxt = (TextView) contentView
				.findViewById(R.id.txt_location);
		mDestinationCityTv = (TextView) contentView
				.findViewById(R.id.tv_destination);
		mDestinationCityTv.setOnClickListener(this);
		mDestinationAddreTxt = (TextView) contentView
				.findViewById(R.id.txt_destination);

		mLocationAddreTxt.setHint("请输入所在地");
		mDestinationAddreTxt.setHint("请输入目的地");

		mCommonBtn = (Button) contentView.findViewById(R.id.btn_commonadd);
		mCommonBtn.setOnClickListener(this);
		mCommon2Btn = (Button) contentView.findViewById(R.id.btn_commonadd2);
		mCommon2Btn.setOnClickListener(this);

		mForWhoTxt = (TextView) contentView.findViewById(R.id.txt_forwho);
		mMesTxt = (TextView) contentView.findViewById(R.id.txt_mes);
		mSubBtn = (Button) contentView.findViewById(R.id.btn_sub);
		mSubBtn.setOnClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentListener");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RL_starttime:
			getTime();
			break;
		case R.id.RL_usercount:
			getCount();
			break;
		case R.id.RL_location:
			getLocationAddre();
			break;
		case R.id.tv_location:
			getLocationCity();
			break;
		case R.id.RL_destination:
			getDestinationAddre();
			break;
		case R.id.tv_destination:
			getDestinationCity();
			break;
		case R.id.btn_sub:
			onSubmit();
			break;
		case R.id.RL_mes:
			Intent intent = new Intent(getActivity(), RemarksActivity.class);
			startActivityForResult(intent, Constant.FLAG_REMARKS);
			break;
		case R.id.RL_forwho:
			Intent intent2 = new Intent(getActivity(), ContantActivity.class);
			startActivityForResult(intent2, Constant.FLAG_FRAGACTIVITY);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the dialog's value as raw text; it is parsed only at submit, by
	 * CheckString.formatTime.
	 */
	private void getTime() {
		final NumberDialog numberDialog = NumberDialog.getInstance();
		numberDialog.setOnDialogClickListener(new OnDialogClickListener() {

			@Override
			public void onCofirmClick() {
				String timeLong = numberDialog.getTimeLong();
				mStarttimeTxt.setText(timeLong);

			}

			@Override
			public void onCancleClick() {

			}
		});

		numberDialog.show(getActivity().getFragmentManager(), "");
	}

	private void getCount() {
		final DataTimedialog countDialog = DataTimedialog.getInstance(2);

		countDialog.setOnDialogClickListener(new OnDialogClickListener() {

			@Override
			public void onCofirmClick() {

				String count = countDialog.getCount();
				// Recomputes the price only when a route is already known; otherwise onSuccessed2
				// fills it in when the route arrives.
				orderCount = Integer.parseInt(count);
				mUserCountTxt.setText(countDialog.getCount());
				if (mLine!=null) {
					orderPrice=orderCount*mLine.getPrice();
					mPriceTxt.setText(""+orderPrice);
				}
				
			}

			@Override
			public void onCancleClick() {

			}
		});
		countDialog.show(getActivity().getFragmentManager(), "aaa");
	}

	/**
	 * Needs a destination city first; its name and code are passed so the address search is scoped
	 * to that city.
	 */
	private void getDestinationAddre() {
		if (mDestinationCity != null) {
			Intent intent = new Intent(getActivity(), LocationActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_DESTINATION);
			intent.putExtra(Constant.CITY, mDestinationCity.getName());
			intent.putExtra(Constant.PARENTCODE, mDestinationCity.getCode());
			intent.putExtra(Constant.LINETYPE, lineType);
			startActivityForResult(intent, Constant.FLAG_DESTINATION2);
		} else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市")
					.show();
		}
	}

	private void getDestinationCity() {
		// Opens only after a departure address is set, and passes the departure city code as the
		// origin area.
		if (mLocationAddre != null) {
			Intent intent = new Intent(getActivity(), CityActivity.class);
			intent.putExtra(Constant.LINETYPE, lineType);
			intent.putExtra(Constant.ORIGINAREA, mLocationCity.getCode());
			startActivityForResult(intent, Constant.FLAG_DESTINATION);
		} else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市")
					.show();
		}

	}

	private void getLocationAddre() {
		if (mLocationCity != null) {
			Intent intent = new Intent(getActivity(), LocationActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_LOCATION);
			intent.putExtra(Constant.CITY, mLocationCity.getName());
			intent.putExtra(Constant.LINETYPE, lineType);
			intent.putExtra(Constant.PARENTCODE, mLocationCity.getCode());
			startActivityForResult(intent, Constant.FLAG_LOCATION2);
		} else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市")
					.show();
		}

	}

	/**
	 * No precondition: the departure city can always be changed.
	 */
	private void getLocationCity() {
		Intent intent = new Intent(getActivity(), CityActivity.class);
		intent.putExtra(Constant.LINETYPE, lineType);
		startActivityForResult(intent, Constant.FLAG_LOCATION);
	}

	/**
	 * Checks run in order (time, count, addresses, route) and stop at the first failure. The
	 * contact fallback runs before them, so it is kept even when a check fails.
	 */
	private void onSubmit() {
		String time = mStarttimeTxt.getText().toString().trim();
		if (orderContact == null || orderContact.equals("") || orderPhone == null
				|| orderPhone.equals("")) {
			orderPhone = SpUtils.getUserPhone(getActivity());
			orderContact = "客户";
		}
		orderDemand = mMesTxt.getText().toString().trim();

		if (TextUtils.isEmpty(time)) {
			ToastUtils.show(getActivity(), "请选择时间后重试");
			return;
		}
		if (orderCount == 0) {
			ToastUtils.show(getActivity(), "请选择用车人数后重试");
			return;
		}
		if (mLocationAddre == null || mDestinationAddre == null) {
			ToastUtils.show(getActivity(), "请选择城市后重试");
			return;
		}

		if (mLine == null) {
			ToastUtils.show(getActivity(), "重新规划路线");
			return;
		}

		// Stored in a field because the order is posted later, from the broadcast, not here.
		formatTime = CheckString.formatTime(time);
		Intent intent = new Intent(context, PaymentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putDouble(Constant.ORDERPRICE, orderPrice);
		bundle.putString(Constant.FLAG, rentalType);
		intent.putExtra(Constant.BUNDLE, bundle);
		// Started from the host activity with request code 101, so the result goes to the
		// activity, not to this fragment's onActivityResult.
		context.startActivityForResult(intent, 101);
	}

	// 提交
	private void invokerSubmit(final double realPrice, final String coupon) {
		// Runs off the main thread and reads the fields captured at submit time. A response code
		// of 1 counts as success and keeps the first data item; any other code or a caught
		// exception sends message 0.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					BaseResponse<OrderDetails> response = HttpUtils.post()
							.invokeSubmitUserOrder(rentalType,
									SpUtils.getUid(getActivity()),
									mLine.getId(),
									formatTime[0], formatTime[1],
									20, orderCount,
									orderContact, orderPhone, orderDemand, coupon,
									mLocationAddre.getTitle(), mDestinationAddre.getTitle(), orderPrice,
									realPrice,
									mLocationAddre.getLongtitude() + "",
									mLocationAddre.getLatitue() + "");
					int codeInt = response.getCode();
					if (codeInt == 1) {
						orderDetails = response.getData().get(0);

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
	 * Routes worker-thread results to the thread the fragment was built on: 0 and 1 report the
	 * order submit, 3 and 4 report the route lookup.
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
			case 3:
				onSuccessed2();
				break;
			case 4:
				onFailed2();
				break;
			default:
				break;
			}
		}
	};

	protected void onFailed2() {
		ToastUtils.show(context, "订单金额获取失败");
	}

	/**
	 * With no count chosen it shows the bare route price; with 2 passengers on a route priced 80.0
	 * it shows 160.0.
	 */
	protected void onSuccessed2() {
		// 查询期间切换了城市，线路已被清空
		if (mLine == null) {
			return;
		}
		if (orderCount!=0) {
			orderPrice=orderCount*mLine.getPrice();
			mPriceTxt.setText(""+orderPrice);
		}else {
			mPriceTxt.setText(""+mLine.getPrice());
		}
		
	}

	protected void onFailed() {
		ToastUtils.show(context, "提交失败");

	}

	/**
	 * Announces the new order's id to listeners of Constant.BD_PAYMENTACTIVITY.
	 */
	protected void onSuccessed() {
		Intent intent = new Intent(Constant.BD_PAYMENTACTIVITY);
		intent.putExtra(Constant.ORDERID, orderDetails.getId());
		context.sendBroadcast(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code tells which kind of picker answered, and the request code then separates
		// departure from destination and city from address.
		if (resultCode == Constant.CITYACTIVITY) {
			switch (requestCode) {
			case Constant.FLAG_LOCATION:
				City locationCity = (City) data.getExtras().getSerializable(Constant.CITY);
				// A departure city with a different name clears the departure address, the
				// destination, the route and the price, since the destination picker was scoped by
				// the old origin code. Cities are compared by name only.
				if (mLocationCity != null) {
					if (!mLocationCity.getName().equals(locationCity.getName())) {
						mLocationAddre = null;
						mLocationAddreTxt.setText("");
						mDestinationCity = null;
						mDestinationAddre = null;
						mDestinationCityTv.setText("");
						mDestinationAddreTxt.setText("");
						mPriceTxt.setText("？");
						mLine=null;
					}
				}
				// On the first pick, or when the name is unchanged, the city is simply replaced.
				mLocationCity = locationCity;
				mLocationCityTv.setText(mLocationCity.getName());
				break;
			case Constant.FLAG_LOCATION2:
				mLocationAddre = (Address) data.getExtras().getSerializable(
						Constant.CITY);
				mLocationAddreTxt.setText(mLocationAddre.getTitle());
				break;
			case Constant.FLAG_DESTINATION:
				City destinationCity = (City) data.getExtras().getSerializable(Constant.CITY);
				if (mDestinationCity != null) {
					if (!mDestinationCity.getName().equals(destinationCity.getName())) {
						mDestinationAddre = null;
						mDestinationAddreTxt.setText("");
						mPriceTxt.setText("？");
						mLine=null;
					}
				}
				mDestinationCity = destinationCity;
				mDestinationCityTv.setText(mDestinationCity.getName());
				// A route lookup runs after every destination-city pick, even when the city is
				// unchanged.
				getLineInfo();
				break;
			case Constant.FLAG_DESTINATION2:
				mDestinationAddre = (Address) data.getExtras().getSerializable(
						Constant.CITY);
				mDestinationAddreTxt.setText(mDestinationAddre.getTitle());
				break;
			default:
				break;
			}
		} else if (resultCode == Constant.FLAG_REMARKS) {
			mMesTxt.setText(data.getStringExtra(Constant.ORDER_REMARK));

		} else if (resultCode == Constant.CONTANTACTIVITY) {
			// The shown text joins name and phone with no separator.
			orderContact = data.getStringExtra(Constant.ORDER_NAME);
			orderPhone = data.getStringExtra(Constant.ORDER_PHONE);
			mForWhoTxt.setText(orderContact + orderPhone);
		}

	}

	// 通过起止地获取路线信息
	private void getLineInfo() {
		// Looks up the route between the two chosen cities' codes on a worker thread. Success
		// stores the first route and sends message 3; anything else sends message 4.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseResponse<Line> response = HttpUtils
							.post()
							.invokerGetLine(lineType,
									mLocationCity.getCode(),
									mDestinationCity.getCode());
									if (response.getCode() == 1) {
										// Written on the worker thread; the price on screen is
										// updated only when message 3 is handled.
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
		// Fills the departure city from the fix only when the user has not picked one, using the
		// area code and district.
		if (mLocationCity == null) {
			mLocationCity = new City();
			mLocationCity.setCode(entity.areaCode);
			mLocationCity.setName(entity.district);
			mLocationCityTv.setText(entity.district);
		}

	}

	@Override
	public void onRegecodeGet(Address entity) {
	}

	@Override
	public void onDestroyView() {
		// Undoes the registration made in onCreateView.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}

	// 接收广播后提交订单
	class MyBD extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Falls back to the fragment's own orderPrice when the broadcast has no real price.
			double realPrice = intent.getDoubleExtra(Constant.REALPRICE,
					orderPrice);
			double couponAmount = intent.getDoubleExtra(Constant.COUPON,0.0);
			// The coupon amount is sent as text, e.g. 5.0 becomes "5.0", and an absent extra
			// becomes "0.0".
			String coupon=String.valueOf(couponAmount);
			invokerSubmit(realPrice, coupon);

		}

	}

}
