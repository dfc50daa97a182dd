/*
 * Shows the signed-in user's invoice list page by page in a pull-to-refresh list. A pull down or
 * up sets pageNumber and mRefreshType, then fetchData loads that page on a worker thread and sends
 * msgHandler message 1 on success or 0 on failure. On 1, initData merges the fetched page
 * (listItems) into the shown rows (mListItems), and the adapter redraws; on 0, onFailed undoes the
 * page step. Both paths end the refresh animation, so each fetch path sends one message; a fetch
 * that sent none would leave the spinner running.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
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
import com.obravia.cars.adapter.AllBillAdapter;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.BillDetails;
import com.obravia.cars.entity.BillList;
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

public class BillListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    /**
     * Holds only the latest fetched page. The worker thread writes it, and initData reads it after
     * the handler message arrives, so the message orders the write before the read.
     */
    private List<BillDetails> listItems;
    private AllBillAdapter mAdapter;
    /**
     * One-based page index. Pull-down resets it to 1 and pull-up increments it. An empty or failed
     * load-more page decrements it again, so it stays on the last page that returned rows; for
     * example, an empty page 3 sets it back to 2, and the next pull-up asks for page 3 again.
     */
    private int pageNumber = 1;
    /**
     * This starts as LOAD_MORE so the first fetch from initListView appends to the empty list. An
     * empty or failed first page also steps pageNumber back to 0, and the next pull-up then asks
     * for page 1 again.
     */
    private RefreshType mRefreshType = RefreshType.LOAD_MORE;
    /**
     * The rows the adapter shows. The adapter gets this list in initListView, and it grows by one
     * page per successful load-more.
     */
    private List<BillDetails> mListItems;

    public enum RefreshType {
        REFRESH, LOAD_MORE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billn);
        initBar();
        initListView();
    }

    private void initListView() {
        mListItems = new ArrayList<BillDetails>();
        listItems = new ArrayList<BillDetails>();
        listView = (PullToRefreshListView) findViewById(R.id.lv_bill);
        // BOTH turns on pull-down, which reloads from page 1, and pull-up, which asks for the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(BillListActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageNumber = 1;
                // REFRESH makes initData clear the shown rows before page 1 is added back.
                mRefreshType = RefreshType.REFRESH;
                fetchData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Increments before fetching; an empty or failed page makes initData or onFailed
                // step it back.
                pageNumber++;
                mRefreshType = RefreshType.LOAD_MORE;
                fetchData();
            }
        });
        mAdapter = new AllBillAdapter(this, mListItems);
        // mListItems was just created, so this is always true here and the first page loads at
        // start-up. The result comes back through the handler after onCreate returns, so the
        // adapter is already set by then.
        if (mListItems.size() == 0) {
            fetchData();
        }
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    private void fetchData() {
        new Thread() {
            public void run() {
                try {
                    // pageNumber is read when the request is built, so a later pull does not
                    // change this request's page.
                    BaseResponse<BillList> baseResponse = HttpUtils.post().
                            invokeInvoiceList(SpUtils.getUid(BillListActivity.this), pageNumber);
                    int codeInt = baseResponse.getCode();
                    if (codeInt == 1) {
                        // Only the first element of the response data is used; a successful reply
                        // with no data gives an empty page, which initData reports as no more
                        // data.
                        if (baseResponse.getData().size() > 0) {
                            listItems = baseResponse.getData().get(0).getList();
                        } else {
                            listItems = new ArrayList<BillDetails>();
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
     * Built with the activity, so handleMessage runs on that thread and may touch views.
     */
    private Handler msgHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    onSuccessed();
                    break;
                case 0:
                    onFailed();
                    break;

                default:
                    break;
            }
        }
    };

    protected void onFailed() {
        ToastUtils.show(this, "加载失败");
        // Only a load-more step is undone; after a failed refresh, pageNumber stays 1.
        if (mRefreshType == RefreshType.LOAD_MORE) {
            pageNumber--;
        }
        this.listView.onRefreshComplete();
    }

    protected void onSuccessed() {
        // initData must merge the page before the adapter is told that the data changed.
        initData();
        mAdapter.setDataList(mListItems);
        mAdapter.notifyDataSetChanged();
        listView.onRefreshComplete();
    }

    private void initData() {
        // A pull-down clears the shown rows, even when page 1 is empty, so a refresh replaces the
        // list instead of appending a second copy.
        if (mRefreshType == RefreshType.REFRESH) {
            mListItems.clear();
        }
        // A page counts as empty when it has no rows or its last row is null; for example [a, b,
        // null] adds nothing to the shown rows.
        if (this.listItems.size() == 0 || this.listItems.get(this.listItems.size() - 1) == null) {
            ToastUtils.show(this, "暂无更多数据~");
            if (mRefreshType == RefreshType.LOAD_MORE) {
                pageNumber--;
            }
        } else {
            mListItems.addAll(listItems);
        }
    }

    private void initBar() {
        // Inflated against a throwaway LinearLayout without attaching, so the layout's own
        // parameters apply; the result becomes the custom action-bar view.
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.actionBar_text);
        textView.setText("发票");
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
}
