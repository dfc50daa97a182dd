/*
 * Collects an airport-transfer booking: origin city, pickup airport point, destination city and
 * address, start time, passenger count, contact and remarks. Each value is chosen in a child
 * activity or dialog and comes back through onActivityResult, which switches first on resultCode
 * and then on requestCode. Picking a destination city starts a background line lookup whose
 * outcome reaches msgHandler as message 3 or 4, and the price shown is passenger count times the
 * line price. onSubmit checks the fields and opens PaymentActivity through the host activity. A
 * BD_SUBMIT broadcast caught by MyBD then posts the order on a worker thread, and on success the
 * order id is broadcast back.
 */
package com.obravia.cars.fragment;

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
import com.obravia.cars.bactivity.AirAttActivity;
import com.obravia.cars.bactivity.CityActivity;
import com.obravia.cars.bactivity.CommonActivity;
import com.obravia.cars.bactivity.ContantActivity;
import com.obravia.cars.bactivity.LocationActivity;
import com.obravia.cars.bactivity.RemarksActivity;
import com.obravia.cars.dialog.DataTimedialog;
import com.obravia.cars.dialog.DialogActivity;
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
import com.obravia.cars.location.LocationTask;
import com.obravia.cars.location.OnLocationGetListener;
import com.obravia.cars.order.PaymentActivity;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

/**
 * 接送机
 */
public class ReceiveAirFragment extends Fragment implements View.OnClickListener,OnLocationGetListener{
	/**
	 * Takes no arguments and sets none, so every field starts at its declared default.
	 */
	public static ReceiveAirFragment getInstance(){
		ReceiveAirFragment mFragment = new ReceiveAirFragment();
		return mFragment;
	}
	
	/**
	 * Inflated once and kept, so the form's chosen values and texts survive when the fragment's
	 * view is rebuilt.
	 */
	private View contentView;
	private LocationTask mLocationTask;
	private TextView mLocationAddreTxt,mDestinationAddreTxt,mStarttimeTxt,mUserCountTxt,mPriceTxt;
	private TextView mDestinationCityTv,mLocationCityTv;
	private TextView mForWhoTxt,mMesTxt;
	private Button mCommonBtn,mSubBtn;
	/**
	 * Line type sent unchanged to both city pickers, the airport picker and the line lookup.
	 */
	private String lineType = "1";
	//城市数据
	private City mDestinationCity,mLocationCity;
	/**
	 * Holds the airport point returned by AirAttActivity; its code is the origin area used for the
	 * destination city list and for the line lookup.
	 */
	private City mLocationAddre;
	private Address mDestinationAddre;
	private Line mLine;
	private OrderDetails orderDetails;
	//支付信息
	private double orderPrice;
	/**
	 * Zero means no count has been chosen yet: onSubmit refuses to continue, and onSuccessed2
	 * shows the unit price instead of a total.
	 */
	private int orderCount;
	private String orderDemand;
	/**
	 * Filled by onSubmit; invokerSubmit reads elements 0 and 1, so a submit must happen before the
	 * BD_SUBMIT broadcast arrives.
	 */
	private String formatTime[];
	private String orderContact = "自己",orderPhone;
	private CarOrderActivity context;
	private String rentalType = "1";
	private MyBD receiver;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first view creation inflates the layout, starts locating and wires the views;
		// later creations reuse all of it.
		if(contentView == null){
			//设置View，获取定位地址
			contentView = inflater.inflate(R.layout.fragment_receiveair,null);
			context = (CarOrderActivity) getActivity();
			mLocationTask = LocationTask.getInstance(getActivity());
			mLocationTask.setOnLocationGetListener(this);
			// A single fix is requested; onLocationGet uses it only while the user has not picked
			// an origin city.
			mLocationTask.startSingleLocate();
			initView();
		}else{
			//缓存的rootView需要判断是否已经被加过parent，
			//如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup)contentView.getParent();
			parent.removeView(contentView);
		}
		// Runs on every view creation and is paired with the unregister in onDestroyView, so one
		// receiver is live per view lifetime.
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
		mStarttimeTxt = (TextView) contentView.findViewById(R.id.txt_starttime);
		mPriceTxt = (TextView) contentView.findViewById(R.id.txt_price);
		mUserCountTxt = (TextView) contentView.findViewById(R.id.txt_usercount);
		mLocationCityTv = (TextView) contentView.findViewById(R.id.tv_location);
		mLocationCityTv.setOnClickListener(this);
		mLocationAddreTxt = (TextView) contentView.findViewById(R.id.txt_location);
		mDestinationCityTv = (TextView) contentView.findViewById(R.id.tv_destination);
		mDestinationCityTv.setOnClickListener(this);
		mDestinationAddreTxt = (TextView) contentView.findViewById(R.id.txt_destination);
		mDestinationAddreTxt.setHint("请输入目的地");
		mCommonBtn = (Button) contentView.findViewById(R.id.btn_commonadd2);
		mCommonBtn.setOnClickListener(this);
		mForWhoTxt = (TextView) contentView.findViewById(R.id.txt_forwho);
		mMesTxt = (TextView) contentView.findViewById(R.id.txt_mes);
		// Only btn_commonadd2 is used here, and it picks a saved address for the destination.
		contentView.findViewById(R.id.btn_commonadd).setVisibility(View.GONE);
		mSubBtn = (Button) contentView.findViewById(R.id.btn_sub);
		mSubBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RL_starttime:
			//时间选择
			getTime();
			break;
		case R.id.RL_usercount:
			//用车人数选择
			getCount();
			break;
		case R.id.RL_location:
			//选择当前地址
			getLocationAddre();
			break;
		case R.id.tv_location:
			//选择当前城市
			getLocationCity();
			break;
		case R.id.RL_destination:
			//选择目的地地址
			getDestinationAddre();
			break;
		case R.id.tv_destination:
			//选择城市
			getDestinationCity();
			break;
		case R.id.btn_commonadd2:
			//选择常用地址
			if (mDestinationCity != null) {
				// A saved address is filtered by the destination city's code and returns under
				// FLAG_DESTINATION2, the same branch as a map-picked destination.
				getCommonAddre(mDestinationCity.getCode());
			}else{
				Intent intent = new Intent(getActivity(),DialogActivity.class);
				intent.putExtra(Constant.TITLE, "请先选择机场");
				startActivity(intent);
			}
			break;
		case R.id.RL_forwho:
			//代约
			Intent intent = new Intent(getActivity(),ContantActivity.class);
			// The contact picker's result is recognised by resultCode CONTANTACTIVITY, not by this
			// request code.
			startActivityForResult(intent, Constant.FLAG_FRAGACTIVITY);
			break;
		case R.id.RL_mes:
			//添加备注
			Intent intent2 = new Intent(getActivity(),RemarksActivity.class);
			startActivityForResult(intent2, Constant.FLAG_REMARKS);
			break;
		case R.id.btn_sub:
			//选择支付方式
			onSubmit();
			break;
		default:
			break;
		}
	}
	
	// 设置要用车的时间
	private void getTime(){
		final NumberDialog timeDialog = NumberDialog.getInstance();
		timeDialog.setOnDialogClickListener(new OnDialogClickListener() {
			@Override
			public void onCofirmClick() {
				String timeLong = timeDialog.getTimeLong();
				// The shown text is the only place the time is kept; onSubmit reads it back and
				// splits it.
				mStarttimeTxt.setText(timeLong);
			}
			@Override
			public void onCancleClick() {}
		});
		timeDialog.show(getActivity().getFragmentManager(), "");
	}
	/**
	 * 用车人数选择
	 */
	private void getCount(){
		final DataTimedialog countDialog = DataTimedialog.getInstance(2);
		countDialog.setOnDialogClickListener(new OnDialogClickListener() {
			@Override
			public void onCofirmClick() {
				//获取人数
				String count = countDialog.getCount();
				// The dialog's count is parsed as a decimal integer string.
				orderCount = Integer.parseInt(count);
				mUserCountTxt.setText(countDialog.getCount());
				if (mLine != null ) {
					//根据人数获取总价
					orderPrice = orderCount * mLine.getPrice();
					mPriceTxt.setText(orderPrice+"");
				}
				
			}
			@Override
			public void onCancleClick() {}
		});
		countDialog.show(getActivity().getFragmentManager(), "aaa");
	}
	
	//常用地址
	private void getCommonAddre(String areaCode){
		Intent intent = new Intent(getActivity(),CommonActivity.class);
		intent.putExtra(Constant.AREACODE, areaCode);
		startActivityForResult(intent, Constant.FLAG_DESTINATION2);
	}
	/**
	 * 获取目的地地址
	 */
	private void getDestinationAddre() {
		// Selections depend on one another in order: origin city, then airport point, then
		// destination city, then destination address.
		if (mDestinationCity != null) {
			Intent intent = new Intent(getActivity(),LocationActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_DESTINATION);
			intent.putExtra(Constant.CITY, mDestinationCity.getName());
			intent.putExtra(Constant.PARENTCODE, mDestinationCity.getCode());
			startActivityForResult(intent, Constant.FLAG_DESTINATION2);
		}else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市").show();
		}
	}

/**
 * 获取目的地城市
 */
	private void getDestinationCity(){
		if (mLocationAddre != null) {
			Intent intent = new Intent(getActivity(),CityActivity.class);
			intent.putExtra(Constant.LINETYPE, lineType);
			// The destination city list is requested for the chosen airport point's area code, so
			// it depends on the origin.
			intent.putExtra(Constant.ORIGINAREA, mLocationAddre.getCode());
			startActivityForResult(intent, Constant.FLAG_DESTINATION);
		}else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市").show();
		}
	}
	/**
	 * 获取起点地址
	 */
	private void getLocationAddre() {
		if (mLocationCity != null) {
			Intent intent = new Intent(getActivity(),AirAttActivity.class);
			intent.putExtra(Constant.FLAG, Constant.FLAG_MEETAIR);
			intent.putExtra(Constant.CITY, mLocationCity.getName());
			intent.putExtra(Constant.LINETYPE, lineType);
			intent.putExtra(Constant.PARENTCODE, mLocationCity.getCode());
			startActivityForResult(intent, Constant.FLAG_LOCATION2);
		}else {
			new SweetAlertDialog(getActivity()).setTitleText("请先选择城市").show();
		}
	}
	/**
	 * 获取当前城市
	 */
	private void getLocationCity(){
		Intent intent = new Intent(getActivity(),CityActivity.class);
		intent.putExtra(Constant.LINETYPE, lineType);
		intent.putExtra(Constant.TYPE, Constant.FLAG_MEETAIR);
		startActivityForResult(intent, Constant.FLAG_LOCATION);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picker screens reply with resultCode CITYACTIVITY, and requestCode tells which field is
		// being set; remarks and contacts are told apart by resultCode alone.
		if (resultCode == Constant.CITYACTIVITY) {
			switch (requestCode) {
			case Constant.FLAG_LOCATION:
				//当前区域；
				//当前区域切换后，去除目的地区域已选信息
				City city = (City) data.getExtras().getSerializable(Constant.CITY);
				// Later selections are cleared only when the new city's name differs; picking the
				// same city again, or the first pick while the field is null, keeps everything.
				if(mLocationCity !=null && !mLocationCity.getName().equals(city.getName())){
					//当前位置
					mLocationAddre = null;
					mLocationAddreTxt.setText("");
					//目的地
					mDestinationCity=null;
					mDestinationAddre = null;
					mDestinationCityTv.setText("");
					mDestinationAddreTxt.setText("");
					mPriceTxt.setText("？");
					mLine = null;
				}
				mLocationCity = city;
				mLocationCityTv.setText(mLocationCity.getName());
				break;
			case Constant.FLAG_LOCATION2:
				// The airport picker returns a City under the key CITY, not an Address.
				mLocationAddre = (City) data.getExtras().getSerializable(Constant.CITY);
				mLocationAddreTxt.setText(mLocationAddre.getName());
				break;
			case Constant.FLAG_DESTINATION:
				//目的地区域
				//目的地区域切换后，去除目的地地址信息信息
				City desCity = (City) data.getExtras().getSerializable(Constant.CITY);
				// A new destination city drops the destination address and the line; the origin
				// selections stay.
				if(mDestinationCity !=null && !mDestinationCity.getName().equals(desCity.getName())){
					mDestinationAddre = null;
					mDestinationAddreTxt.setText("");
					mPriceTxt.setText("？");
					mLine = null;
				}
				mDestinationCity = desCity;
				mDestinationCityTv.setText(mDestinationCity.getName());
				// The lookup runs on every destination city pick, even when the same city is
				// chosen again.
				getLineInfo();
				break;
			case Constant.FLAG_DESTINATION2:
				// Both the map picker and the saved-address list return an Address here.
				mDestinationAddre = (Address) data.getSerializableExtra(Constant.CITY);
				mDestinationAddreTxt.setText(mDestinationAddre.getTitle());
				break;
			default:
				break;
			}
		}else if (resultCode == Constant.FLAG_REMARKS) {
			//备注
			mMesTxt.setText(data.getStringExtra(Constant.ORDER_REMARK));
		}else if (resultCode == Constant.CONTANTACTIVITY) {
			//代约
			orderContact = data.getStringExtra(Constant.ORDER_NAME);
			orderPhone = data.getStringExtra(Constant.ORDER_PHONE);
			mForWhoTxt.setText(orderContact+orderPhone);
		}
		
	}

	/**
	 * Created with the fragment, so its messages run on the main thread: 0 and 1 report the order
	 * submit, 3 and 4 report the line lookup.
	 */
	private Handler msgHandler			 = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what){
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
		};
	};

	private void getLineInfo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Runs off the main thread; the origin comes from the airport point's code and
					// the destination from the city's code.
					BaseResponse<Line> baseResponse = HttpUtils.post().invokerGetLine(lineType, mLocationAddre.getCode(), mDestinationCity.getCode());
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						// Only the first line in the response is used.
						mLine =  baseResponse.getData().get(0);
						msgHandler.sendEmptyMessage(3);
					}else {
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

	protected void onFailed2() {
		ToastUtils.show(context, "订单金额获取失败");
	}

	protected void onSuccessed2() {
		// 查询期间切换了城市，线路已被清空
		if (mLine == null) {
			return;
		}
		// For example, a count of 2 and a line price of 80.0 show 160.0, while a count of 0 shows
		// the bare 80.0.
		if (orderCount != 0) {
			orderPrice = orderCount * mLine.getPrice();
			mPriceTxt.setText(orderPrice+"");
		}else {
			mPriceTxt.setText(mLine.getPrice()+"");
		}
		
	}
	
	
	private void onSubmit() {
		//校验时间、人数、地址和路线后，进入支付页面
		String time = mStarttimeTxt.getText().toString().trim();
		// If either the contact or the phone is empty, both are replaced: the phone with the
		// stored user phone and the name with "客户", overriding the default "自己".
		if (orderContact == null || orderContact.equals("") || orderPhone == null || orderPhone.equals("")) {
			orderPhone = SpUtils.getUserPhone(getActivity());
			orderContact = "客户";
		}
		orderDemand = mMesTxt.getText().toString().trim();
		// The checks run in this order and only the first failure is shown.
		if (TextUtils.isEmpty(time)) {
			ToastUtils.show(getActivity(), "请选择时间后重试");
		}else if (orderCount == 0) {
			ToastUtils.show(getActivity(), "请选择用车人数后重试");
		}else if (mLocationAddre == null || mDestinationAddre == null) {
			ToastUtils.show(getActivity(), "请选择城市后重试");
		}else if (mLine == null) {
			ToastUtils.show(getActivity(), "重新规划路线");
		}else {
			// The time text is split into two parts that invokerSubmit sends as separate values.
			formatTime = CheckString.formatTime(time);
			Intent intent = new Intent(context,PaymentActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putDouble(Constant.ORDERPRICE, orderPrice);//订单金额
			bundle.putString(Constant.FLAG, rentalType);
			intent.putExtra(Constant.BUNDLE, bundle);
			// Started through the host activity, so request 101's result goes to the activity;
			// this fragment goes on only when a BD_SUBMIT broadcast arrives.
			context.startActivityForResult(intent, 101);
		}
	}
	class MyBD extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			//根据支付类型，提交订单
			double realPrice = intent.getDoubleExtra(Constant.REALPRICE, orderPrice);
			double couponAmount = intent.getDoubleExtra(Constant.COUPON, 0);
			String coupon = String.valueOf(couponAmount);
			invokerSubmit(realPrice,coupon);
		}
	}
	
	/**
	 * Reads the fields as they stand when the thread runs, including mLine and formatTime set
	 * before and by onSubmit.
	 */
	private void invokerSubmit(final double realPrice,final String coupon) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BaseResponse<OrderDetails> baseResponse = HttpUtils.post().invokeSubmitUserOrder(
							rentalType,
							SpUtils.getUid(getActivity()),
							mLine.getId(), formatTime[0],
							formatTime[1], 20, orderCount,
							orderContact,
							orderPhone,
							orderDemand,
							
							coupon,//优惠券金额
							
							"",mDestinationAddre.getTitle(),
							orderPrice,
							realPrice,
							"", "");
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						// Kept so onSuccessed, running later on the main thread, can read the new
						// order's id.
						orderDetails =  baseResponse.getData().get(0);
						
						msgHandler.sendEmptyMessage(1);
					}else {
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

	protected void onFailed() {
		ToastUtils.show(context, "提交失败");
	}

	protected void onSuccessed() {
		// Reports the created order id by broadcast instead of returning it to a caller.
		Intent intent = new Intent(Constant.BD_PAYMENTACTIVITY);
		intent.putExtra(Constant.ORDERID, orderDetails.getId());
		context.sendBroadcast(intent);
		
	}
	@Override
	public void onLocationGet(Address entity) {
		// 如果mLocationCity为null，就进行初始化
		if (mLocationCity == null) {
			mLocationCity = new City();
			// The city code is the first four characters of the area code; for example, "110105"
			// gives "1101".
			mLocationCity.setCode(entity.areaCode.substring(0, 4));
			mLocationCity.setName(entity.city);
			mLocationCityTv.setText(entity.city);
		}
	}

	@Override
	public void onRegecodeGet(Address entity) {
	}
	
	private void regiseterBD(){
    	receiver = new MyBD();
		IntentFilter filter = new IntentFilter(Constant.BD_SUBMIT);
		// Registered with PERMISSION_ORDER, so only senders holding that permission can deliver
		// BD_SUBMIT here.
		getActivity().registerReceiver(receiver, filter, Constant.PERMISSION_ORDER, null);
	}
	
	
	@Override
	public void onDestroyView() {
		// Matches the registration made in onCreateView.
		getActivity().unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
}
