/*
 * Shows the signed-in user's past trip orders in a pull-to-refresh list and opens an order's
 * details when a row is tapped. The view is built once and cached, and building it triggers the
 * first request. Each pull sets the page number and the refresh type, then fetchData asks the
 * server on a background thread. The handler takes the reply back to the UI thread, where
 * onSuccessed or onFailed update the list. Both read the refresh type to decide whether to replace
 * or append the orders and whether to step the page back.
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

/**
 * <p>查询用户历史出行信息</p>
 * <p>{@link #fetchData()} 获取网络数据
 */
public class HistoryTripFragment extends Fragment {
    /**
     * 历史出行标识
     */
    private int HISTORYTRIP;
    /**
     * 用户id
     */
    private String userIdString;
    /**
     * 查询页码
     */
    private int pageNumber = 1;
    private PullToRefreshListView listView;
    private View contentView;
    /**
     * <p>listview adapter</p>
     * <p> {@link #initListView()}
     */
    private AllOrderAdapter mAdapter;
    /**
     * 缓存网络获取到的所有数据
     */
    private List<OrderDetails> mListItems;
    /**
     * 缓存网络获取的每一次更新、加载的数据
     */
    private List<OrderDetails> listItems;
    /**
     * 刷新显示类型
     */
    public enum RefreshType {
        /**
         * 刷新
         */
        REFRESH,
        /**
         * 加载更多
         */
        LOAD_MORE
    }

    /**
     * Starts as LOAD_MORE, so the first automatic fetch on page 1 appends to the empty list and,
     * if it returns nothing, steps the page back to 0; the next pull-up then asks for page 1
     * again.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the list and the first fetch are
        // set up only once. On reuse it must first leave its old parent, because a view already
        // attached elsewhere cannot be returned and added again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.historytrip_fragment, null);
            userIdString = SpUtils.getUid(getActivity());
            initListView();
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            parent.removeView(contentView);
        }
        return contentView;
    }

    /**
     * 获取当前fragment实例，设置参数
     *
     * @return HistoryTripFragment 实例
     * @see android.support.v4.app.Fragment
     */
    public static HistoryTripFragment getInstance() {
        HistoryTripFragment fragment = new HistoryTripFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * <p>
     * 用于实例化,初始化listview
     * <p>
     */
    private void initListView() {

        mListItems = new ArrayList<OrderDetails>();
        listItems = new ArrayList<OrderDetails>();

        listView = (PullToRefreshListView) contentView.findViewById(R.id.listView);
        // BOTH turns on pull-down (refresh from page 1) as well as pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The time of this refresh is shown as the header's last-updated label.
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

                pageNumber = 1;
                mRefreshType = RefreshType.REFRESH;
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up asks for the next page; initData rolls this back if it is empty, and
                // onFailed if the request fails.
                pageNumber++;
                mRefreshType = RefreshType.LOAD_MORE;
                fetchData();
            }
        });

        mAdapter = new AllOrderAdapter(getActivity(), mListItems);
        // The fetch answers later through the handler on the UI thread, so it can start before the
        // adapter is attached.
        if (mListItems.size() == 0) {
            fetchData();
        }
        // 将adapter设置到listview中来显示
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                // The list's pull header takes position 0, so one is subtracted to get the index
                // in mListItems: tapping position 1 opens the first order.
                intent.putExtra("id", mListItems.get(arg2 - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 开启子线程执行网络操作，获取网络数据
     */
    private void fetchData() {

        // The network call runs off the UI thread. The new batch goes in listItems, and only a
        // message carries the result back. Code 1 means success; any other code or any caught
        // exception sends 0.
        new Thread() {
            @Override
            public void run() {
                try {
                    BaseResponse<OrderList> baseResponse = HttpUtils.post().invokeUserAllOrder(userIdString, HISTORYTRIP, pageNumber);
                    int codeInt = baseResponse.getCode();

                    if (codeInt == 1) {
                        // A successful reply with no data becomes an empty batch, so initData
                        // reports that there is no more data.
                        if (baseResponse.getData().size() > 0) {
                            listItems = baseResponse.getData().get(0).getList();
                        } else {
                            listItems = new ArrayList<OrderDetails>();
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

    /**
     * 访问网络加载数据失败
     */
    protected void onFailed() {
        ToastUtils.show(getActivity(), "加载失败");
        // A failed load-more returns to the last page that loaded, so the next pull-up asks for
        // the same page again. For example, page 3 fails, the page goes back to 2, and the next
        // pull asks for 3.
        if (mRefreshType == RefreshType.LOAD_MORE) {
            pageNumber--;
        }
        // The pull indicator is closed on failure as well as on success; otherwise it keeps
        // spinning.
        listView.onRefreshComplete();
    }

    /**
     * 加载数据成功
     */
    protected void onSuccessed() {
        initData();
        // The adapter gets the full cached list, which now holds the new batch, before it redraws.
        mAdapter.setDataList(mListItems);
        mAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    /**
     * 初始化数据为适配器adapter准备
     */
    private void initData() {

        // Refresh replaces the cached orders, even with none, while load more appends the batch to
        // them.
        if (mRefreshType == RefreshType.REFRESH) {
            mListItems.clear();
        }
        // An empty batch, or one whose last element is null, counts as no more data. For example,
        // page 4 returns nothing, so the page goes back to 3 and nothing is appended.
        if (listItems.size() == 0 || listItems.get(listItems.size() - 1) == null) {
            ToastUtils.show(getActivity(), "暂无更多数据~");
            if (mRefreshType == RefreshType.LOAD_MORE) {
                pageNumber--;
            }
        } else {
            mListItems.addAll(listItems);
        }
    }

    /**
     * 获取数据子线程发送的消息
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after the screen closed finds no Activity: it is dropped.
            if (getActivity() == null) {
                return;
            }
            // The message codes come from fetchData: 0 for failure and 1 for success.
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
