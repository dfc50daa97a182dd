/*
 * Shows a paged, pull-to-refresh list of address strings for one area code, and hands a tapped
 * address back to the hosting Activity as its result. fetchData sends the request on a background
 * thread, stores the returned page in listItems and posts 0 or 1 to msgHandler. msgHandler then
 * calls onFailed or onSuccessed on the thread that built the fragment. onSuccessed merges the page
 * into mListItems through initData and rebuilds mDataList, the strings the adapter shows. The pull
 * listeners set pageNumber and mRefreshType before each fetch, and both are read again when the
 * reply arrives, so they decide whether a page replaces the list or extends it.
 */
package com.obravia.cars.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obravia.cars.R;
import com.obravia.cars.base.Constant;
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

public class AddressFragment extends Fragment {
	/**
	 * REFRESH means the page replaces the list from page 1; LOAD_MORE means the page is appended
	 * after the rows already shown.
	 */
	public enum RefreshType {
		REFRESH, LOAD_MORE
	}

	private PullToRefreshListView listView;
	/**
	 * The latest page from the server; written on the worker thread and read by initData after the
	 * handler message.
	 */
	private List<Address> listItems;
	private String areaCode;
	/**
	 * Every address loaded so far, across pages; its indexes match list rows once the refresh
	 * header row is skipped.
	 */
	private List<Address> mListItems;
	private View contentView;

	private int pageNumber = 1;
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;

	/**
	 * Backing list of mAdapter, so it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<String> mDataList = new ArrayList<String>();
	private ArrayAdapter<String> mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreation; a view can have only one parent, so on
		// later calls it is first removed from the old one.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.historytrip_fragment, null);
			// Needs the arguments set by getInstance; a fragment built another way has no
			// arguments and fails here.
			areaCode = getArguments().getString(Constant.AREACODE);
			initListView();
		} else {
			ViewGroup group = (ViewGroup) contentView.getParent();
			group.removeView(contentView);
		}
		return contentView;
	}

	/**
	 * Puts the area code into the fragment's arguments, which the framework keeps when it
	 * recreates the fragment.
	 */
	public static AddressFragment getInstance(String areaCode) {
		AddressFragment fragment = new AddressFragment();
		Bundle bundle = new Bundle();
		bundle.putString(Constant.AREACODE, areaCode);
		fragment.setArguments(bundle);
		return fragment;
	}

	private void initListView() {
		mListItems = new ArrayList<Address>();
		listItems = new ArrayList<Address>();
		listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
		// BOTH turns on pull-down (refresh) and pull-up (load more) on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down goes back to page 1 and marks REFRESH, so initData clears the old rows
				// before adding the new page.
				pageNumber = 1;
				mRefreshType = RefreshType.REFRESH;
				fetchData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. If the page comes back empty, initData
				// steps it back, for example 3 to 4 and back to 3; onFailed does so if the request fails.
				pageNumber++;
				mRefreshType = RefreshType.LOAD_MORE;
				fetchData();
			}

		});

		// The adapter shows only the address strings in mDataList, not the Address objects.
		mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_expandable_list_item_1, mDataList);

		// mListItems was created just above, so this first fetch always runs, for page 1 in
		// LOAD_MORE mode.
		if (mListItems.size() == 0) {
			fetchData();
		}
		listView.setAdapter(mAdapter);

		// A tapped address goes back to the order form as its destination (result 122, "city").
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Offset by one for the refresh header row; the address text is its title.
				Address address = mListItems.get(arg2 - 1);
				address.setTitle(address.getAddress());
				getActivity().setResult(Constant.CITYACTIVITY, new Intent().putExtra(Constant.CITY, address));
				getActivity().finish();
			}
		});
	}

	/**
	 * Runs the request off the main thread and reports only through msgHandler; pageNumber and
	 * areaCode are read when the thread runs.
	 */
	public void fetchData() {
		new Thread() {
			@Override
			public void run() {
				try {
					String userId = SpUtils.getUid(getActivity());
					BaseResponse<AddressList> baseResponse = HttpUtils.post().invokerAddressList(userId, areaCode, pageNumber);
					int codeInt = baseResponse.getCode();
					// Only code 1 counts as success; any other code is handled as a failure.
					if (codeInt == 1) { // 判断code是否正确
						// Only the first element's list is used; an empty data array clears
						// listItems, so initData reports that there is no more data.
						if (baseResponse.getData().size() > 0) {
							// 获取数据源
							listItems = baseResponse.getData().get(0).getList();
						} else {
							listItems.clear();
						}
						// Message 1 hands the result to the handler, and all list and view changes
						// happen there.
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
			pageNumber--;
		}
		// Hides the loading header or footer in both the success and failure paths.
		listView.onRefreshComplete();

	}

	/**
	 * initData runs first so that mDataList is rebuilt from the updated mListItems.
	 */
	protected void onSuccessed() {
		ToastUtils.show(getActivity(), "加载成功");
		initData();

		// 开始更新数据源
		mDataList.clear();
		for (Address address : mListItems) {
			mDataList.add(address.getAddress());
		}
		mAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();

	}

	/**
	 * Example: LOAD_MORE for page 3 comes back empty, so pageNumber goes back to 2 and the rows
	 * stay. A REFRESH with 10 rows clears the list and adds 10; a LOAD_MORE with 10 rows takes 10
	 * rows to 20.
	 */
	private void initData() {

		// A page whose last element is null is treated like an empty page.
		if (listItems.size() == 0 || listItems.get(listItems.size() - 1) == null) {
			if (mRefreshType == RefreshType.REFRESH) {
				mListItems.clear();
			}
			ToastUtils.show(getActivity(), "暂无更多数据~");
			if (mRefreshType == RefreshType.LOAD_MORE)
				pageNumber--;
		} else {
			if (mRefreshType == RefreshType.REFRESH) {
				mListItems.clear();
			}
			mListItems.addAll(listItems);
		}

	}

	/**
	 * Message 0 means failure and 1 means success; any other value is ignored.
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
			default:
				break;
			}
		}
	};
}
