/*
 * Shows a user's orders as a paged list with pull-down refresh and pull-up load-more, sending the
 * fixed type value NOWTRIP with each request. Each pull sets pageNumber and mRefreshType, then
 * calls fetchData. fetchData runs the request on a background thread, stores the page in
 * listItems, and posts message 1 or 0 to msgHandler. On the handler's thread, onSuccessed calls
 * initData to merge listItems into mListItems, the list the adapter shows, while onFailed undoes
 * the page step. Tapping a row opens OrderActivity with that order's id.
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
import com.obravia.cars.adapter.AllOrderAdapter;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.entity.OrderList;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.order.OrderActivity;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NowTripFragment extends Fragment {
	private PullToRefreshListView listView;
	private View contentView;
	/**
	 * Holds only the most recently fetched page; the worker thread replaces it on each request and
	 * initData reads it.
	 */
	private List<OrderDetails> listItems;
	/**
	 * One-based page sent with each request; pull-down resets it to 1.
	 */
	private int pageNumber = 1;
	private int NOWTRIP = 1;
	/**
	 * Every row on screen; the same list object goes to the adapter, so changes to it show after
	 * notifyDataSetChanged.
	 */
	private List<OrderDetails> mListItems;
	private AllOrderAdapter mAdapter;
	/**
	 * Starts as LOAD_MORE, so the first load appends to the empty list. If that first page is
	 * empty or fails, pageNumber drops from 1 to 0, and the next pull-up asks for page 1 again.
	 */
	private RefreshType mRefreshType=RefreshType.LOAD_MORE;
	private String userIdString;

	 
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	         // The inflated view is kept for the fragment's life: the first call inflates it and
	         // starts loading, and later calls detach it from its old parent so it can be returned
	         // again.
	         if (null == contentView) {
	             contentView =  inflater.inflate(R.layout.nowtrip_fragment, null);
	             userIdString=SpUtils.getUid(getActivity());
	             initListView();
	         } else {  
	             ViewGroup parent = (ViewGroup) contentView.getParent();  
	             parent.removeView(contentView);  
	         }  
	  
	        return contentView;  
	  }  

	private void initListView() {
		mListItems=new ArrayList<OrderDetails>();
		listItems=new ArrayList<OrderDetails>();
		 listView=(PullToRefreshListView) contentView.findViewById(R.id.listView);
		 // BOTH enables the pull-down and the pull-up gestures together.
		 listView.setMode(PullToRefreshBase.Mode.BOTH);
		  listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

	            @Override
	            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	                pageNumber = 1;
	                mRefreshType = RefreshType.REFRESH;
	                fetchData();
	            }

	            @Override
	            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	                 // The page is advanced before the request. initData steps it back if that
	                 // page comes back empty, and onFailed if the request fails.
	                 pageNumber++;
	                 mRefreshType = RefreshType.LOAD_MORE;
	                 fetchData();
	            }
	        });
		  mAdapter=new AllOrderAdapter(getActivity(),mListItems);
		  // mListItems was just created, so this starts the initial load as soon as the list is
		  // set up.
		  if(mListItems.size()==0){
			fetchData();
		 }
		 listView.setAdapter(mAdapter);
		 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				   // The pull-to-refresh list counts its header as position 0
				   Intent intent=new Intent(getActivity(), OrderActivity.class);
				   intent.putExtra("id",mListItems.get(position-1).getId());
				   startActivity(intent);
			}
		});
	}
	
	
	/**
	 * Any non-1 response code or any caught exception ends in message 0; otherwise listItems is
	 * set before message 1 is sent, so the handler sees the new page.
	 */
	private void fetchData() {
		new Thread() {
			 public void run() {
					try {
						BaseResponse<OrderList> baseResponse=HttpUtils.post().invokeUserAllOrder(userIdString,NOWTRIP,pageNumber);
						int codeInt=baseResponse.getCode();
						if(codeInt==1){
							// An empty data array becomes an empty page, which initData treats as
							// "no more data".
							if(baseResponse.getData().size()>0)
							listItems=baseResponse.getData().get(0).getList();
							else listItems=new ArrayList<OrderDetails>();
							msgHandler.sendEmptyMessage(1);
						}else{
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
	 /**
	  * This Handler takes the looper of the thread that constructs the fragment, so handleMessage
	  * runs there rather than on the worker thread.
	  */
	 private Handler msgHandler = new Handler(){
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
	/**
	 * Creates the fragment with an empty arguments bundle.
	 */
	public static NowTripFragment getInstance() {
		NowTripFragment fragment = new NowTripFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	protected void onFailed() {
		ToastUtils.show(getActivity(), "加载失败");
		// Undoes the pull-up increment: if a request for page 3 fails, pageNumber returns to 2, so
		// the next pull-up asks for page 3 again.
		if (mRefreshType == RefreshType.LOAD_MORE) pageNumber -= 1;
		listView.onRefreshComplete();
	}
	/**
	 * initData has to merge first so the adapter gets the updated list; onRefreshComplete then
	 * hides the pull indicator, as onFailed also does.
	 */
	protected void onSuccessed() {
		initData();
		mAdapter.setDataList(mListItems);
		mAdapter.notifyDataSetChanged();
		listView.onRefreshComplete();
	}
	private void initData() {
		// A refresh replaces the rows, even with none, while load-more appends after them.
		if(mRefreshType == RefreshType.REFRESH){
			mListItems.clear();
		}
		// An empty page or one ending in a null entry counts as the end; the rows stay as they
		// are, and a load-more steps the page back.
		if(listItems.size() == 0 || listItems.get(listItems.size() - 1) == null){
			ToastUtils.show(getActivity(), "暂无更多数据~");
			if (mRefreshType == RefreshType.LOAD_MORE) pageNumber -= 1;
			return ;
		}
		mListItems.addAll(listItems);
	}
	/**
	 * Tells initData and onFailed whether the current request replaces the rows or appends to
	 * them.
	 */
	public enum RefreshType{
		REFRESH, LOAD_MORE
	}
}
