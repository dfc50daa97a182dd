/*
 * Shows a pull-to-refresh, paged list of the user's coupons of the type passed in the launching
 * intent, and returns the tapped coupon to the caller as this screen's result. Each pull calls
 * fetchData, which runs the request on a new thread, stores the page in listItems and signals
 * msgHandler with 1 or 0, so onSuccessed or onFailed runs on the main thread. initData merges
 * listItems into mListItems, the list the adapter draws, clearing it first on a refresh and
 * appending on a load-more. pageNumber and mRefreshType are set before each fetch and read again
 * when its result arrives.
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
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Coupon;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.fragment.NowTripFragment;
import com.obravia.cars.http.HttpUtils;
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

public class SortCouponActivity extends BaseActivity {
    private PullToRefreshListView listView;
    private int pageNumber = 1;
    /**
     * Latest page from the server, written by the worker thread in fetchData and read by initData
     * after the handler message arrives; it holds an empty list rather than the response data when
     * the page has no items.
     */
    private List<Coupon> listItems;
    /**
     * Accumulated rows shown by the adapter; only coupons with status 0 are added, so its indices
     * match the visible rows.
     */
    private List<Coupon> mListItems = new ArrayList<Coupon>();
    private String type;
    private QuickAdapter mAdapter;
    public enum RefreshType {
        REFRESH, LOAD_MORE
    }
    /**
     * Kind of the most recent request, used by onFailed and initData to decide whether to step
     * pageNumber back or clear the rows. It starts as LOAD_MORE, so the first page fetched from
     * onCreate is appended to the empty list.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;

    /**
     * Created on the main thread, so both results are handled there; what 0 means failure, 1 means
     * success, and other values are ignored.
     */
    private Handler msgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        type = getIntent().getStringExtra(Constant.FLAG);
        initBar();
        initView();
        setAdapter();
        // On creation the list has no rows yet, so the first page (pageNumber 1) is requested.
        if (0 == mListItems.size()) {
            fetchData();
        }
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.lv_coupon);
        // BOTH enables pull-down to reload page one and pull-up to fetch the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        SortCouponActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Pull-down restarts from page one; the REFRESH type makes initData replace the
                // rows instead of appending to them.
                pageNumber = 1;
                mRefreshType = RefreshType.REFRESH;
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advanced before the request; initData steps it back if the page comes back
                // empty, and onFailed if the request fails.
                pageNumber += 1;
                mRefreshType = RefreshType.LOAD_MORE;
                fetchData();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent();
                // position counts the header row added by the pull-to-refresh list, so position 1
                // maps to mListItems index 0.
                mIntent.putExtra(Constant.COUPON, mListItems.get(position - 1));
                // The caller receives the chosen coupon under Constant.COUPON with result code
                // FLAG_COUPON, and then this screen closes.
                setResult(Constant.FLAG_COUPON, mIntent);
                finish();
            }
            
        });
    }

    private void setAdapter() {
        mAdapter = new QuickAdapter<Coupon>(this, R.layout.item_coupon, mListItems) {
            @Override
            protected void convert(BaseAdapterHelper helper, Coupon item) {
                // The amount is shown with the yuan suffix, and the numeric status is turned into
                // text by StatusUtils.parserCoupon.
                helper.setText(R.id.tv_amount, item.getAmount() + "元");
                helper.setText(R.id.tv_status, StatusUtils.parserCoupon(item.getStatus()));
                helper.setText(R.id.tv_startTime, item.getStartDate());
                helper.setText(R.id.tv_endTime, item.getEndDate());
            }
        };
        listView.setAdapter(mAdapter);
    }

    /**
     * 网络请求获取数据
     */
    private void fetchData() {
        // type and pageNumber are read when the thread runs, and all UI work is handed back
        // through msgHandler.
        new Thread()
        {
            @Override
            public void run() {
                try {
                    // 子线程获取数据
                    BaseResponse<Coupon> baseResponse = HttpUtils.post().invokerSortCoupon(SpUtils.getUid(SortCouponActivity.this), type, pageNumber);
                    int codeInt = baseResponse.getCode();
                    // Only code 1 counts as success; any other code, and each caught exception,
                    // sends message 0.
                    if (codeInt == 1) {
                        if (baseResponse.getData().size() > 0) {
                            listItems = baseResponse.getData();
                        } else {
                            listItems = new ArrayList<Coupon>();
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
     * 用于产生实例
     */
    public static NowTripFragment getInstance() {
        // Builds a NowTripFragment with an empty argument bundle.
        NowTripFragment fragment = new NowTripFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 网络请求失败
     */
    protected void onFailed() {
        ToastUtils.show(this, "加载失败");
        // Only a load-more advanced pageNumber before its request, so only that case is stepped
        // back; for example, a failed pull-up from page 2 to 3 leaves pageNumber at 2 for the next
        // try.
        if (mRefreshType == RefreshType.LOAD_MORE) {
            pageNumber -= 1;
        }
        listView.onRefreshComplete();
    }

    /**
     * 网络请求成功
     */
    protected void onSuccessed() {
        initData();
        // replaceAll is given mListItems itself, the same list the adapter was built on, after
        // initData has updated it.
        mAdapter.replaceAll(mListItems);
        listView.onRefreshComplete();
    }

    /**
     * 填充数据
     */
    private void initData() {
        // A page counts as empty when it has no items or its last item is null. For example, a
        // load-more for page 4 that returns nothing puts pageNumber back to 3, so the next pull
        // asks for page 4 again.
        if (listItems.size() == 0 || listItems.get(listItems.size() - 1) == null) {
            ToastUtils.show(this, "暂无更多数据~");
            if (mRefreshType == RefreshType.LOAD_MORE) {
                pageNumber -= 1;
            } else {
                // An empty first page on a refresh drops the old rows.
                mListItems.clear();
            }
            return;
        } else {
            if (mRefreshType == RefreshType.REFRESH) {
                mListItems.clear();
            }
            // Only coupons with status 0 are kept; for example, a page of 10 with 3 such coupons
            // adds 3 rows, so fewer rows than a full page may appear.
            for (Coupon coupon : listItems) {
                if (coupon.getStatus() == 0) {
                    mListItems.add(coupon);
                }
            }
        }
    }

    private void initBar() {
        // The custom action bar carries a back button, handled in onClick, and the title;
        // mActionBar is inherited from BaseActivity.
        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) v.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        TextView barText = (TextView) v.findViewById(R.id.actionBar_text);
        barText.setText("优惠券");
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(v, lp);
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
}
