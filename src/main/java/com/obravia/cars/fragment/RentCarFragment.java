/*
 * Runs a car-rental order form: start time, hours of use, pick-up city and address, contact,
 * remarks and a live price. The first view creation starts a one-shot location fix and a
 * background fetch of the rental line. msgHandler moves thread results onto the main thread: 0 is
 * failure, 1 is order created and 2 is line loaded. Submit checks the form and opens
 * PaymentActivity through the host. A later Constant.BD_SUBMIT broadcast sends the order request,
 * and the new order id is broadcast back. Child screens return their choices to onActivityResult,
 * keyed on resultCode.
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
import com.obravia.cars.bactivity.ContantActivity;
import com.obravia.cars.bactivity.LocationActivity;
import com.obravia.cars.bactivity.RemarksActivity;
import com.obravia.cars.bactivity.RentCarCityActivity;
import com.obravia.cars.dialog.CountDialog;
import com.obravia.cars.dialog.DataTimedialog;
import com.obravia.cars.dialog.OnDialogClickListener;
import com.obravia.cars.dialog.SweetAlertDialog;
import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.City;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.entity.RentCarLine;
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

public class RentCarFragment extends Fragment implements View.OnClickListener,OnLocationGetListener{
	
	public static RentCarFragment getInstance(){
		RentCarFragment fragment = new RentCarFragment();
		return fragment;
	}
	
	private View contentView;
	private TextView mStarttimeTxt;
	private TextView mUsehowlongTxt;
	
	private TextView mLocationTv;
	private TextView mLocationTxt;
	private Button mCommonBtn;
	private TextView mForWhoTxt;
	private TextView mMesTxt;
	private TextView mPriceTxt;
	private Button mSubBtn;
	
	//数据定义
	private Address mLocationAddre;
	private City mLocationCity;
	private RentCarLine mLine;
	
	//orderSubmit数据定义
	private String rentalType = "5";
	private String formatTime;
	private int orderCount;
	/**
	 * Whole-unit total, unitPrice × orderCount. It is recomputed when the hours change or the line
	 * arrives.
	 */
	private int orderPrice;
	/**
	 * Non-empty by default. It is replaced by a ContantActivity result, or by a fallback at submit
	 * when contact or phone is empty.
	 */
	private String orderContact = "自己";
	private String orderPhone;
	private String orderDemand;
	private OrderDetails orderDetails;
	 
	
	private OnFragmentListener mListener;
	private LocationTask mLocationTask;
	
	/**
	 * A new receiver is made on every onCreateView and unregistered in onDestroyView, so each view
	 * has exactly one.
	 */
	private MyBD receiver;
	private String lineType = "5";
	
	/**
	 * The host must be a CarOrderActivity, or the cast in onCreateView fails. It sends the
	 * order-id broadcast and receives the PaymentActivity result (request 101).
	 */
	private CarOrderActivity context;
	

	/**
	 * Per-hour price copied from mLine. It stays 0 until the line loads, so hours picked earlier
	 * show a price of 0 until onSuccessed2 recomputes it.
	 */
	private int unitPrice;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Location, the line request and the view wiring happen only on the first inflation. Later
		// calls just detach the kept view from its old parent.
		if(contentView == null){
			contentView = inflater.inflate(R.layout.fragment_rentcar, null);
			context = (CarOrderActivity) getActivity();
			mLocationTask = LocationTask.getInstance(getActivity());
			// The listener is registered before the locate starts, so the fix reaches
			// onLocationGet.
			mLocationTask.setOnLocationGetListener(this);
			mLocationTask.startSingleLocate();
			
			//请求线路信息，如价格单位
			invokerLinInfo();
			// initView runs after the request has started, but the request's reply is handled on
			// the main thread after this returns, so the TextViews exist by then.
			initView();
		}else{
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		
		regiseterBD();
		
		return contentView;
	}
	
	private void regiseterBD() {
		receiver = new MyBD();
		IntentFilter intentFilter = new IntentFilter(Constant.BD_SUBMIT);
		// Only senders holding Constant.PERMISSION_ORDER can deliver. With no Handler given,
		// onReceive runs on the main thread.
		getActivity().registerReceiver(receiver, intentFilter, Constant.PERMISSION_ORDER, null);
	}
	
	private void invokerLinInfo() {
		//网络请求线路信息，并显示
		new Thread(){
			public void run() {
				try {
					BaseResponse<RentCarLine> baseResponse = HttpUtils
							.post().invokerRentLine();
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						// An empty list leaves mLine unchanged (null on first load) but still
						// posts 2; onSuccessed2 then returns early.
						if(baseResponse.getData().size()>0){
							mLine = baseResponse.getData().get(0);
						}
						msgHandler.sendEmptyMessage(2);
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
			};
		}.start();
	}
	
	//这里的handler是在执行提交上车地址后的handler。
	private void onSuccessed() {
		Intent intent = new Intent(Constant.BD_PAYMENTACTIVITY);
		// orderDetails is set by the worker thread before it posts 1, so it is filled here.
		intent.putExtra(Constant.ORDERID, orderDetails.getId());
		context.sendBroadcast(intent); 
	}

	protected void onFailed() {
		ToastUtils.show(context, "加载失败");
	}
	
	protected void onSuccessed2() {
		if(mLine == null){
			return;
		}
		unitPrice = mLine.getPrice();
		// The price uses the duration already on screen. For example, a unit price of 50 with "3"
		// shown gives 150.
		String hours = mUsehowlongTxt.getText().toString().trim();
		if(hours!=null&&!hours.equals("")){
			int parseInt = Integer.parseInt(hours);
			orderPrice = unitPrice*parseInt;
			mPriceTxt.setText(orderPrice+"");
		}
	};

	private Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onFailed();
				break;
			case 1:
				onSuccessed();
				break;
			case 2:
				onSuccessed2();
				break;
			default:
				break;
			}// switch
		};
	};
	
	
	
	private void initView() {
		contentView.findViewById(R.id.RL_starttime).setOnClickListener(this);
		contentView.findViewById(R.id.RL_location).setOnClickListener(this);
		contentView.findViewById(R.id.RL_forwho).setOnClickListener(this);
		contentView.findViewById(R.id.RL_mes).setOnClickListener(this);
		contentView.findViewById(R.id.RL_usehowlong).setOnClickListener(this);
		// Only a pick-up address is used in this form, so the destination row and its divider are
		// hidden.
		contentView.findViewById(R.id.RL_destination).setVisibility(View.GONE);
		contentView.findViewById(R.id.View_locationmiddle).setVisibility(View.GONE);
		
		mStarttimeTxt = (TextView) contentView.findViewById(R.id.txt_starttime);
		mUsehowlongTxt = (TextView) contentView.findViewById(R.id.txt_usehowlong);
		
		mLocationTv = (TextView) contentView.findViewById(R.id.tv_location);
		mLocationTxt = (TextView) contentView.findViewById(R.id.txt_location);
		mLocationTxt.setHint("请选择上车地址");
		mCommonBtn = (Button) contentView.findViewById(R.id.btn_commonadd);
		
		mForWhoTxt = (TextView) contentView.findViewById(R.id.txt_forwho);
		mMesTxt = (TextView) contentView.findViewById(R.id.txt_mes);
		mPriceTxt = (TextView) contentView.findViewById(R.id.txt_price);
		mSubBtn = (Button) contentView.findViewById(R.id.btn_sub);
		
		mCommonBtn.setOnClickListener(this);
		
		mLocationTv.setOnClickListener(this);
		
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
		case R.id.RL_usehowlong:
			getCount();
			
			
			break;

		case R.id.RL_location:
			getLocationAddre();
			
			break;
		case R.id.tv_location:
			// 选择城市
			getLocationCity();
			break;
		case R.id.RL_forwho:
			Intent intent2 = new Intent(getActivity(),ContantActivity.class);
			// The picked values come back through onActivityResult, routed by resultCode rather
			// than by this request code.
			startActivityForResult(intent2,Constant.FLAG_FRAGACTIVITY);
			
			break;
		case R.id.RL_mes:
			Intent intent3 = new Intent(getActivity(),RemarksActivity.class);
			startActivityForResult(intent3,Constant.FLAG_REMARKS);
			
			break;

		case R.id.btn_sub:

			onSubmit();
			break;
		}
	}
	
	private void onSubmit() {
		String time = mStarttimeTxt.getText().toString().trim();
		
		// orderContact starts non-empty, so this usually fires when no phone has been picked yet.
		// Both values are then replaced together: the stored user phone and a fixed label.
		if(orderContact == null || orderContact.equals("") || orderPhone == null || orderPhone.equals("")){
			  orderPhone = SpUtils.getUserPhone(getActivity());
			  orderContact = "客户";
		}
		orderDemand = mMesTxt.getText().toString().trim();
		
		// Checks run in order (time, duration, address, line), and the first failure shows a toast
		// and stops. A null address also covers "no city", because the address picker needs a
		// city.
		if(TextUtils.isEmpty(time)){
			ToastUtils.show(getActivity(), "请选择时间后重试");
			return;
		}
		if(orderCount==0){
			ToastUtils.show(getActivity(), "请选择用车时长后重试");
			return;
		}
		if(mLocationAddre == null){
			ToastUtils.show(getActivity(), "请选择城市后重试");
			return;
		}
		if(mLine == null){
			ToastUtils.show(getActivity(), "请稍后重试");
			return;
		}
	
		// Kept in a field because invokerSubmit later sends it as both the start and the end time.
		formatTime = CheckString.formatTime2(time);
		
		Intent intent = new Intent(context,PaymentActivity.class);
		Bundle bundle = new Bundle();
		// Only the price and rental type go to payment. The order itself is sent after the
		// Constant.BD_SUBMIT broadcast.
		bundle.putDouble(Constant.ORDERPRICE, orderPrice);
		bundle.putString(Constant.FLAG, rentalType);
		intent.putExtra(Constant.BUNDLE, bundle);
		// Started from the Activity, so the result for request 101 goes to CarOrderActivity, not
		// to this fragment.
		context.startActivityForResult(intent,101);
	}
	
	class MyBD extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// If the extra is missing, the price falls back to orderPrice. The coupon defaults to
			// 0 and is sent as text, for example 5.0 becomes "5.0".
			double realPrice = intent.getDoubleExtra(Constant.REALPRICE, orderPrice);
			double couponAmount = intent.getDoubleExtra(Constant.COUPON, 0);
			String coupon = String.valueOf(couponAmount);
			
			//提交订单
			invokerSubmit(realPrice,coupon);
		}
	}
	
	private void invokerSubmit(final double realPrice,final String coupon){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {	
					// Runs on the worker thread and reads the form fields set before submit.
					// Longitude and latitude become strings by concatenation.
					BaseResponse<OrderDetails> response = HttpUtils.post().invokeSubmitUserOrder(rentalType,
									SpUtils.getUid(getActivity()), mLine.getId(),
									formatTime, formatTime, orderCount,0,
									orderContact, orderPhone, orderDemand, "0",
									mLocationAddre.getTitle(), "",
									orderPrice, mLine.getPrice(), mLocationAddre.getLongtitude()+"",  
									mLocationAddre.getLatitue()+"",mLocationCity.getCode());
					int codeInt = response.getCode();
					if (codeInt == 1) {
						// Only the first returned order is kept; onSuccessed broadcasts its id.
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
	
	private void getCount() {
		final CountDialog countDialog = CountDialog.getInstance();
		countDialog.setOnDialogClickListener(new OnDialogClickListener() {
			
			@Override
			public void onCofirmClick() {
				mUsehowlongTxt.setText(countDialog.getCount());
				
				String hours = mUsehowlongTxt.getText().toString().trim();
		     	// The chosen hours are stored here; onSubmit rejects 0.
		     	orderCount = Integer.parseInt(hours);
		     	
		     	if(hours!=null&&!hours.equals("")){
					// For example, unitPrice 40 and 2 hours give 80. Before the line loads,
					// unitPrice is 0.
					orderPrice = unitPrice*orderCount;
					mPriceTxt.setText(orderPrice+"");
				}
			}
			
			@Override
			public void onCancleClick() {}
		});
		countDialog.show(getActivity().getFragmentManager(), "aaa");
		
	}
	

	private void getLocationAddre() {
		// The address picker needs the city name and code. Without a city, only an alert is shown.
		if(mLocationCity != null){
			Intent intent = new Intent(getActivity(),LocationActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_LOCATION);
			intent.putExtra(Constant.CITY, mLocationCity.getName());
			intent.putExtra(Constant.LINETYPE, lineType);
			intent.putExtra(Constant.PARENTCODE, mLocationCity.getCode());
			startActivityForResult(intent, Constant.FLAG_LOCATION2);
		}else{
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市").show();
		}
	}
	
	private void getLocationCity() {
		Intent intent = new Intent(getActivity(),RentCarCityActivity.class);
		startActivityForResult(intent, Constant.FLAG_LOCATION);
	}
	
	private void getTime() {
		final DataTimedialog timedialog = DataTimedialog.getInstance(1);
		timedialog.setOnDialogClickListener(new OnDialogClickListener() {
			
			@Override
			public void onCofirmClick() {
				mStarttimeTxt.setText(timedialog.getmDataTime());				
			}
			
			@Override
			public void onCancleClick() {}
		});
		
		timedialog.show(context.getFragmentManager(), "aaa");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode picks the branch. Within CITYACTIVITY, requestCode separates the city result
		// from the address result.
		if(resultCode == Constant.CITYACTIVITY){
			switch (requestCode) {
			case Constant.FLAG_LOCATION:
				City city = (City) data.getSerializableExtra(Constant.CITY);
				mLocationTv.setText(city.getName());
				if(mLocationCity!=null){
					// Picking a city with a different name clears the address, so an address in
					// the old city is not submitted. The same name keeps it.
					if(!mLocationCity.getName().equals(city.getName())){
						//如果city修改了。
						mLocationAddre = null;
						mLocationTxt.setText("");
					}
				}
				mLocationCity = city;

				break;
			case Constant.FLAG_LOCATION2:
				// The address also comes back under the Constant.CITY key.
				mLocationAddre = (Address) data.getExtras().getSerializable(Constant.CITY);
				mLocationTxt.setText(mLocationAddre.getTitle());
				break;
			}
		}else if(resultCode == Constant.FLAG_REMARKS){
			mMesTxt.setText(data.getStringExtra(Constant.ORDER_REMARK));
		}else if(resultCode == Constant.CONTANTACTIVITY){
			orderContact = data.getStringExtra(Constant.ORDER_NAME);
			orderPhone = data.getStringExtra(Constant.ORDER_PHONE);
			// Shows the contact followed directly by the phone, with no separator.
			mForWhoTxt.setText(orderContact+orderPhone);
		}
	}

	@Override
	public void onLocationGet(Address entity) {
		// The location fix fills the city only if none was chosen yet, using areaCode as the code
		// and district as the name.
		if(mLocationCity == null){
			mLocationCity = new City();
			mLocationCity.setCode(entity.areaCode);
			mLocationCity.setName(entity.district);
			mLocationTv.setText(entity.district);
		}
	}

	@Override
	public void onRegecodeGet(Address entity) {
		
	}
	
	@Override
	public void onDestroyView() {
		// Matches the registration done on every onCreateView.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
}
