/*
 * Shows the user's contacts as a paged pull-to-refresh list through AllContactAdapter; tapping a
 * row does nothing. Pulling down reloads page 1 in REFRESH mode, and pulling up requests the next
 * page in LOAD_MORE mode. fetchData runs the request on a worker thread and posts 1 or 0 to
 * msgHandler, whose success path merges the page into mListItems through initData. When the cached
 * view is shown again, onCreateView reloads page 1 and replaces the list. pageNumber and
 * mRefreshType are public, so code outside the class can read or set them between requests.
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
import com.obravia.cars.adapter.AllContactAdapter;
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

public class ContactManageFragment extends Fragment {

	private View contentView;
	private PullToRefreshListView listView;
	private AllContactAdapter mAdapter;
	public int pageNumber = 1;
	private List<Contact> listItems;
	private List<Contact> mListItems;
	public RefreshType mRefreshType = RefreshType.LOAD_MORE;
	
	/**
	 * Being static, this field keeps the one instance, and with it the cached view and list, for
	 * as long as the class stays loaded.
	 */
	private static ContactManageFragment fragment;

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
			// Reusing the view reloads page 1 in REFRESH mode, so the list from the last visit is
			// replaced by current data.
			pageNumber = 1;
			mRefreshType = RefreshType.REFRESH;
			fetchData();
		}

		return contentView;
	}

	/**
	 * Every caller gets one static instance, so its cached view persists between uses; a reused
	 * view fetches the first page again.
	 */
	public static ContactManageFragment getInstance() {
		if(fragment==null){
			fragment = new ContactManageFragment();
		}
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
				// comes back empty, and onFailed steps it back if the request fails, so the next
				// pull-up asks for the same page again.
				pageNumber++;
				mRefreshType = RefreshType.LOAD_MORE;
				fetchData();
			}

		});
		mAdapter = new AllContactAdapter(getActivity(), mListItems);
		// mListItems was just created empty, so the first page is always requested when the view
		// is first built.
		if(mListItems.size() == 0){
			fetchData();
		}
		listView.setAdapter(mAdapter);
	}

	public void fetchData() {

		new Thread() {
			public void run() {
				try {
					String userId = SpUtils.getUid(getActivity());
					// Only the first element of the reply's data is used. A successful reply with
					// no element clears listItems, so initData treats it as an empty page.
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
		// An empty page, or one whose last entry is null, means no more data: a refresh empties
		// the shown list and a pull-up steps pageNumber back. Otherwise a refresh replaces the
		// list and a pull-up appends the page.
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
