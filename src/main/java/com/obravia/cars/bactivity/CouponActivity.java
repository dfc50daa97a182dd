/*
 * Shows the user's coupons in a pull-to-refresh list that is loaded one page at a time from the
 * server on a worker thread. Pulling down resets to page 1 in REFRESH mode, and pulling up moves
 * to the next page in LOAD_MORE mode. Both call fetchData, whose thread stores the page in
 * listItems and posts SUCCESS or FAILED to msgHandler. On the main thread, onSuccessed merges that
 * page into mListItems through initData and hands the list to the adapter, while onFailed rolls
 * the page back after a failed load-more. Tapping a row opens OrderActivity with that coupon's id.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Coupon;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.fragment.NowTripFragment;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.order.OrderActivity;
import com.obravia.cars.quiteadapter.BaseAdapterHelper;
import com.obravia.cars.quiteadapter.QuickAdapter;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.StatusUtils;
import com.obravia.cars.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {
	private PullToRefreshListView listView;
	/**
	 * Holds the last page received. The worker thread writes it and initData reads it after
	 * SUCCESS arrives.
	 */
	private List<Coupon> listItems;
	private QuickAdapter mAdapter;
	/**
	 * Page numbers start at 1. The page is raised before a load-more request and lowered again
	 * when that request fails or returns no rows.
	 */
	private int pageNumber = 1;
	/**
	 * Holds every row shown so far and backs the adapter; load-more appends to it and refresh
	 * replaces it.
	 */
	private List<Coupon> mListItems = new ArrayList<Coupon>();
	public enum RefreshType {
		REFRESH, LOAD_MORE
	}
	/**
	 * Starting in LOAD_MORE makes the first fetch from onCreate append page 1. If that page is
	 * empty, pageNumber drops to 0, and the next pull-up asks for page 1 again.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		initBar();
		initView();
		setAdapter();
		// The list is still empty right after setAdapter, so the first page is requested when the
		// screen is created.
		if (mListItems.size() == 0) {
			fetchData();
		}
	}

	private void initView() {
		listView = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		// BOTH enables pull-down (refresh) and pull-up (load more) on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull-down header with the current date and time as the last-update
				// label.
				String label = DateUtils.formatDateTime(CouponActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageNumber = 1;
				mRefreshType = RefreshType.REFRESH;
				fetchData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is advanced before the request. If that page comes back empty,
				// initData steps it back, and onFailed does if the request fails. For example, if
				// page 3 is empty it returns to 2, so the next pull asks for 3 again.
				pageNumber++;
				mRefreshType = RefreshType.LOAD_MORE;
				fetchData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(CouponActivity.this, OrderActivity.class);
				// position is offset by the pull-to-refresh header
				intent.putExtra("id", mListItems.get(arg2 - 1).getId());
				startActivity(intent);
			}
		});
	}

	private void setAdapter() {
		// Rows are bound to mListItems. Each row shows the amount with a currency suffix, a status
		// label mapped by StatusUtils, and the start and end dates.
		mAdapter = new QuickAdapter<Coupon>(CouponActivity.this, R.layout.item_coupon, mListItems) {
			@Override
			protected void convert(BaseAdapterHelper helper, Coupon item) {
				helper.setText(R.id.tv_amount, item.getAmount() + "元");
				helper.setText(R.id.tv_status, StatusUtils.parserCoupon(item.getStatus()));
				helper.setText(R.id.tv_startTime, item.getStartDate());
				helper.setText(R.id.tv_endTime, item.getEndDate());
			}
		};
		listView.setAdapter(mAdapter);
	}

	private void fetchData() {
		new Thread() {
			BaseResponse<Coupon> baseResponse;
			@Override
			public void run() {
				try {
					// pageNumber is read when the thread runs, so it reflects whatever the pull
					// handler set just before starting it.
					baseResponse = HttpUtils.post().invokerCoupon(SpUtils.getUid(CouponActivity.this), pageNumber);
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						// An empty page is turned into a new empty list, so initData sees size 0
						// and treats it as no more data.
						if (baseResponse.getData().size() > 0) {
							listItems = baseResponse.getData();
						} else {
							listItems = new ArrayList<Coupon>();
						}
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
		}.start();
	}

	public static NowTripFragment getInstance() {
		NowTripFragment fragment = new NowTripFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	private static final int SUCCESS = 1;
	private static final int FAILED = 0;

	/**
	 * Created on the main thread during construction, so onSuccessed and onFailed touch the list
	 * and adapter on that thread.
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

	protected void onFailed() {
		ToastUtils.show(this, "加载失败");
		// A failed refresh keeps page 1 and the rows already shown; only load-more undoes its page
		// increment.
		if (mRefreshType == RefreshType.LOAD_MORE) {
			pageNumber--;
		}
		listView.onRefreshComplete();
	}

	protected void onSuccessed() {
		initData();
		// initData must run first, so the adapter receives the merged list.
		mAdapter.replaceAll(mListItems);
		// Called on success and on failure, so the pull indicator always stops once a response or
		// error arrives.
		listView.onRefreshComplete();
	}

	private void initData() {
		// An empty page, or a page whose last element is null, is treated as the end of the data.
		if (listItems.size() == 0 || listItems.get(listItems.size() - 1) == null) {
			ToastUtils.show(this, "暂无更多数据~");
			if (mRefreshType == RefreshType.LOAD_MORE) {
				// Only load-more rolls the page back. A refresh stays at page 1 and drops the old
				// rows.
				pageNumber--;
			} else {
				mListItems.clear();
			}
		} else {
			if (mRefreshType == RefreshType.REFRESH) {
				mListItems.clear();
			}
			mListItems.addAll(listItems);
		}
	}

	/**
	 * Unlike the submit screens, this bar wires only the back button.
	 */
	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		TextView tv = (TextView) view.findViewById(R.id.actionBar_text);
		tv.setText("优惠券");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

}
