/*
 * Shows the titles of the advertisements fetched from the server in a plain list. onCreate
 * attaches an empty ArrayAdapter to the list, then starts a worker thread that calls
 * HttpUtils.post().invokerAD(). The worker stores the result in mAds and reports to the main
 * thread through msgHandler. Message 1 fills the adapter with the titles; message 0 shows a
 * failure toast.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.entity.Advertisement;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

/**
 * 活动：列出生效中的广告标题
 */
public class ActivitiesActivity extends BaseActivity {

	private ArrayAdapter<String> mAdapter;
	/**
	 * Written by the worker thread before it sends message 1, and read by the handler only when
	 * that message arrives.
	 */
	private List<Advertisement> mAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activities);
		initBar();
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.listView1)).setAdapter(mAdapter);
		// The request runs off the main thread because Android does not allow network I/O on it.
		new Thread() {
			@Override
			public void run() {
				invokerAD();
			}
		}.start();
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.actionBar_text)).setText("活动");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	private void invokerAD() {
		try {
			BaseResponse<Advertisement> baseResponse = HttpUtils.post().invokerAD();
			// Code 1 means success. Any other code, and any parse, server or I/O exception, ends
			// in message 0.
			if (baseResponse.getCode() == 1) {
				mAds = baseResponse.getData();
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

	/**
	 * A Handler made without a Looper binds to the thread that creates it; field initializers run
	 * while the activity is being constructed on the main thread, so handleMessage can touch
	 * views.
	 */
	private Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					ToastUtils.show(ActivitiesActivity.this, "加载失败");
					break;
				case 1:
					// ArrayAdapter.add notifies the list by default, so each title shows without a
					// separate notifyDataSetChanged.
					for (Advertisement ad : mAds) {
						mAdapter.add(ad.getTitle());
					}
					break;
			}
		}
	};
}
