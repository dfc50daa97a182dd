/*
 * Lets the user pick an airport or scenic spot from a list loaded from the server. The intent
 * supplies a flag, city, line type, origin area and parent code. The flag sets the title, hides
 * one of the two input rows and picks a start or end lookup. That lookup runs on a new thread and
 * reports 1 or 0 to msgHandler. On success the names are listed, and tapping one returns that City
 * in the result intent under Constant.CITY and finishes.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.City;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;

public class AirAttActivity extends BaseActivity {

	private EditText mLocationEt;
	private EditText mDestinationEt;
	private ListView mLv;
	private String city;
	private TextView mCityTv;
	private TextView mCity2Tv;
	private City mAddress;
	/**
	 * Replaced whole by the loader thread. Position n in the list maps to mDataList.get(n),
	 * because onSuccessed appends names in this list's order to mListItems, which starts empty.
	 */
	private ArrayList<City> mDataList = new ArrayList<City>();
	private ArrayList<String> mListItems = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;
	private int flags;
	private TextView actionBar_text;
	String lineType;
	String originArea;
	String parentCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airatt);
		// Order matters: initData fills flags and city, and initBar creates actionBar_text, and
		// setView reads all three. Swapping the calls would run the switch on the default flag or
		// call setText on a null title view.
		initData();
		initBar();
		setView();
	}

	private void initData() {
		flags = getIntent().getIntExtra(Constant.FLAG, Constant.FLAG_DEFAULTVALUE);
		city = getIntent().getStringExtra(Constant.CITY);
		lineType = getIntent().getStringExtra(Constant.LINETYPE);
		originArea = getIntent().getStringExtra(Constant.ORIGINAREA);
		parentCode = getIntent().getStringExtra(Constant.PARENTCODE);
	}

	private void setView() {
		LinearLayout locationLL = (LinearLayout) findViewById(R.id.LL_location);
		LinearLayout destinationLL = (LinearLayout) findViewById(R.id.Ll_destination);
		mCityTv = (TextView) findViewById(R.id.tv_city);
		mCityTv.setText(city);
		mCity2Tv = (TextView) findViewById(R.id.tv_city2);
		mCity2Tv.setText(city);
		mLocationEt = (EditText) findViewById(R.id.txt_location);
		mDestinationEt = (EditText) findViewById(R.id.txt_destination);
		mLv = (ListView) findViewById(R.id.lv_air);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, mListItems);
		mLv.setAdapter(mAdapter);
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Both fields get the name even though the flag hides one of their rows; onSubmit
				// only reads mAddress.
				mAddress = mDataList.get(arg2);
				mLocationEt.setText(mAddress.getName());
				mDestinationEt.setText(mAddress.getName());
				onSubmit();
			}
		});

		// A flag that matches none of the cases leaves the title empty, both rows visible and no
		// data loaded.
		switch (flags) {
		case Constant.FLAG_MEETAIR:
			actionBar_text.setText("机场");
			destinationLL.setVisibility(View.GONE);
			initStartData();
			break;
		case Constant.FLAG_SENDAIR:
			actionBar_text.setText("机场");
			locationLL.setVisibility(View.GONE);
			mDestinationEt.setHint("请选择机场");
			initEndData();
			break;
		case Constant.FLAG_FREEE:
			actionBar_text.setText("景点");
			locationLL.setVisibility(View.GONE);
			initEndData();
			break;
		}
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		actionBar_text = (TextView) view.findViewById(R.id.actionBar_text);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void onSubmit() {
		if (null == mAddress) {
			ToastUtils.show(AirAttActivity.this, "地址不正确");
		} else {
			Intent data = new Intent();
			data.putExtra(Constant.CITY, mAddress);
			// The result code is Constant.CITYACTIVITY, not RESULT_OK, so the caller has to match
			// on that value.
			setResult(Constant.CITYACTIVITY, data);
			finish();
		}
	}

	// -------------------------------------分割线----------------------------------------------------
	private void initStartData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// The start lookup sends the line type and parent code; the end lookup below
					// also sends the origin area.
					BaseResponse<City> baseResponse = HttpUtils.post().invokerStartCityCode(lineType, parentCode, Constant.FLAG_AREA);
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						// The list is stored before the message is sent, so the handler already
						// sees it when message 1 arrives. The cast requires getData to return an
						// ArrayList.
						mDataList = (ArrayList<City>) baseResponse.getData();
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
			};
		}).start();
	}

	private void initEndData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					BaseResponse<City> baseResponse = HttpUtils.post().invokerEndCityCode(lineType, originArea, parentCode, Constant.FLAG_AREA);
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						mDataList = (ArrayList<City>) baseResponse.getData();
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
			};
		}).start();
	}

	// 0 = failure, 1 = success
	private Handler msgHandler = new Handler() {
		// Runs on the looper of the thread that creates the activity, so the list and toasts are
		// touched there, not on the loader thread.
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
		ToastUtils.show(this, "加载失败");
	}

	/**
	 * Names are appended to whatever mListItems already holds, so one load per screen keeps list
	 * positions aligned with mDataList.
	 */
	protected void onSuccessed() {
		ToastUtils.show(this, "加载成功");
		for (City city : mDataList) {
			mListItems.add(city.getName());
		}
		mAdapter.notifyDataSetChanged();
	}
}
