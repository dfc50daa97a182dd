/*
 * Shows a paged, pull-to-refresh list of the user's addresses with no area filter, drawn by
 * AllAddressAdapter. fetchData sends the request on a worker thread and posts 0 or 1 to
 * msgHandler. The handler calls onFailed or onSuccessed, and onSuccessed merges the page into
 * mListItems through initData before refreshing the adapter. getInstance returns a single shared
 * instance, so its view and lists persist; each time the view is requested again, the list is
 * reloaded from page 1. The pull listeners set pageNumber and mRefreshType, and initData reads
 * them again when the reply arrives.
 */
package com.obravia.cars.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obravia.cars.R;
import com.obravia.cars.adapter.AllAddressAdapter;
import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.AddressList;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddressManageFragment extends Fragment {
	public enum RefreshType {
		REFRESH, LOAD_MORE
	}

	private PullToRefreshListView listView;
	private List<Address> listItems;
	private List<Address> mListItems;
	private View contentView;
	/**
	 * Read by initData and onFailed when a reply arrives, so they must describe the request that
	 * is in flight.
	 */
	public int pageNumber = 1;
	public RefreshType mRefreshType = RefreshType.LOAD_MORE;
	private AllAddressAdapter mAdapter;
	/**
	 * Holds the one instance that getInstance hands out, together with its view and loaded rows.
	 */
	private static AddressManageFragment fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across calls, detached from its old parent and refetched from page 1
		// before being returned again.
		if (contentView == null) {
			// The first call inflates the view and starts loading page 1; later calls go to the
			// else branch instead.
			contentView = inflater.inflate(R.layout.historytrip_fragment, null);
			initListView();
		} else {
			// The kept view is detached from its previous parent before it is returned, because a
			// view can have only one parent.
			ViewGroup group = (ViewGroup) contentView.getParent();
			group.removeView(contentView);
			pageNumber = 1;
			mRefreshType = RefreshType.REFRESH;
			fetchData();
		}
		return contentView;
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static AddressManageFragment getInstance() {
		if (fragment == null) {
			fragment = new AddressManageFragment();
		}
		return fragment;

	}

	private void initListView() {
		mListItems = new ArrayList<Address>();
		listItems = new ArrayList<Address>();
		listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageNumber = 1;
				mRefreshType = RefreshType.REFRESH;
				fetchData();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced first; initData steps it back if the page returns empty, and
				// onFailed if the request fails.
				pageNumber++;
				mRefreshType = RefreshType.LOAD_MORE;
				fetchData();
			}
		});

		// The adapter is given mListItems itself, so rows added by initData show after
		// notifyDataSetChanged.
		mAdapter = new AllAddressAdapter(getActivity(), mListItems);

		// Always true here, because mListItems was just created, so the first page is requested at
		// once.
		if (mListItems.size() == 0) {
			fetchData();
		}

		listView.setAdapter(mAdapter);
	}

	public void fetchData() {
		new Thread() {
			@Override
			public void run() {
				try {
					String userId = SpUtils.getUid(getActivity());
					// Sends an empty area code, unlike the area-filtered list.
					BaseResponse<AddressList> baseResponse = HttpUtils.post().invokerAddressList(userId, "", pageNumber);
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) { // 判断code是否正确
						if (baseResponse.getData().size() > 0) {
							// 获取数据源
							listItems = baseResponse.getData().get(0).getList();
						} else {
							listItems.clear();
						}
						// The handler performs all list and view updates.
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
		}.start();
	}

	protected void onFailed() {
		ToastUtils.show(getActivity(), "加载失败");
		// A failed pull-up steps its page back, so the next pull-up asks for that page again.
		if (mRefreshType == RefreshType.LOAD_MORE) {
			// Example: a failed pull-up for page 4 returns pageNumber to 3, so the next pull-up
			// asks for page 4 again.
			pageNumber--;
		}
		listView.onRefreshComplete();
	}

	protected void onSuccessed() {
		ToastUtils.show(getActivity(), "加载成功");
		initData();
		// 开始更新数据源
		mAdapter.setDataList(mListItems);
		mAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	/**
	 * Example: REFRESH with 8 rows gives 8 rows; LOAD_MORE with 8 more gives 16. An empty or
	 * null-ended LOAD_MORE page steps pageNumber back and keeps the rows.
	 */
	private void initData() {
		if (listItems.size() == 0 || listItems.get(listItems.size() - 1) == null) {
			if (mRefreshType == RefreshType.REFRESH) {
				mListItems.clear();
			}
			ToastUtils.show(getActivity(), "暂无更多数据~");
			if (mRefreshType == RefreshType.LOAD_MORE) {
				pageNumber--;
			}
		} else {
			if (mRefreshType == RefreshType.REFRESH) {
				mListItems.clear();
			}
			mListItems.addAll(listItems);
		}
	}

	/**
	 * Message 0 calls onFailed and 1 calls onSuccessed; there is no default case, so other values
	 * do nothing.
	 */
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the screen closed finds no Activity: it is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				onFailed();
				break;
			case 1:
				onSuccessed();
				break;
			}
		}
	};
}
