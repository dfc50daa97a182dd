/*
 * Shows the user's contacts as a paged pull-to-refresh list and returns the tapped contact to the
 * host Activity. Pulling down sets pageNumber to 1 in REFRESH mode, and pulling up moves to the
 * next page in LOAD_MORE mode. Both then call fetchData, which requests that page on a worker
 * thread and posts 1 or 0 to msgHandler. On success, initData merges the fetched page in listItems
 * into the shown list mListItems and the adapter is refreshed. pageNumber and mRefreshType are set
 * before each request and read again when its reply arrives.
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
import android.widget.ListView;

import com.obravia.cars.R;
import com.obravia.cars.adapter.ContactAdapter;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Contact;
import com.obravia.cars.entity.ContactList;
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

public class ContactFragment extends Fragment {

	private View contentView;
	private PullToRefreshListView listView;
	private ContactAdapter mAdapter;
	private int pageNumber = 1;
	/**
	 * The page from the most recent reply; mListItems is the accumulated list the adapter shows.
	 */
	private List<Contact> listItems;
	private List<Contact> mListItems;
	/**
	 * Starting as LOAD_MORE means the first load appends to the empty list. If that load fails,
	 * pageNumber drops to 0, so the next pull-up asks for page 1 again.
	 */
	private RefreshType mRefreshType = RefreshType.LOAD_MORE;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (contentView == null) {
			contentView = inflater
					.inflate(R.layout.historytrip_fragment, null);
			initListView();
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		return contentView;
	}

	public static ContactFragment getInstance() {
		ContactFragment fragment = new ContactFragment();
		return fragment;
	}

	private void initListView() {
		mListItems = new ArrayList<Contact>();
		listItems = new ArrayList<Contact>();
		listView = (PullToRefreshListView) contentView
				.findViewById(R.id.listView);
		// 设置上拉下拉刷新同时进行
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 重新加载上次加载的时间
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				pageNumber = 1;
				mRefreshType = RefreshType.REFRESH;
				fetchData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. initData steps it back if the page
				// comes back empty, and onFailed if the request fails.
				pageNumber++;
				mRefreshType = RefreshType.LOAD_MORE;
				fetchData();
			}

		});
		mAdapter = new ContactAdapter(getActivity(), mListItems);
		// mListItems was just created empty, so this check passes and the first page is requested
		// as soon as the view is built.
		if(mListItems.size() == 0){
			fetchData();
		}
		listView.setAdapter(mAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent data = new Intent();
				// The position counts one row ahead of the first contact: tapping the first
				// contact gives arg2 = 1 and index 0.
				data.putExtra("Name", mListItems.get(arg2 - 1).getName());
				data.putExtra("phoneNumber", mListItems.get(arg2 - 1).getPhone());
				// Name and phone go back to the caller as the result with code
				// Constant.FLAG_CONTACT, and then the screen closes.
				getActivity().setResult(Constant.FLAG_CONTACT, data);
				getActivity().finish();
			}
		});
	}

	public void fetchData() {

		new Thread() {
			public void run() {
				try {
					String userId = SpUtils.getUid(getActivity());
					// Only the first element of the reply's data is used, and its list is the
					// page. A successful reply with no element clears listItems, so initData
					// treats it as an empty page.
					BaseResponse<ContactList> baseResponse = HttpUtils.post()
							.invokerContactList(userId, pageNumber);
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						if(baseResponse.getData().size()>0){
							listItems = baseResponse.getData().get(0).getList();
						} else {
							listItems.clear();
						}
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

	private Handler msgHandler = new Handler() {

		public void handleMessage(Message msg) {
			// A reply that comes after the screen closed finds no Activity: it is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				onSuccessed();
				break;
			case 0:
				onFailed();
				break;
			}
		}
	};

	protected void onFailed() {
		ToastUtils.show(getActivity(), "加载失败");
		// A failed pull-up steps its page back, so the next pull-up asks for that page again.
		if (mRefreshType == RefreshType.LOAD_MORE) {
			pageNumber--;
		}
		listView.onRefreshComplete();
	}

	protected void onSuccessed() {
		ToastUtils.show(getActivity(), "加载成功");
		initData();
		mAdapter.setDataList(mListItems);
		mAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}

	private void initData() {
		// An empty page, or one whose last entry is null, counts as no more data. Example: with
		// page 3 loaded, a pull-up asks for page 4; if page 4 is empty, pageNumber returns to 3
		// and the shown list is kept. Otherwise a refresh replaces the list and a pull-up appends
		// the page.
		if (listItems.size() == 0 || listItems.get(listItems.size() - 1)==null) {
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

	public enum RefreshType {
		REFRESH, LOAD_MORE;
	}
}
