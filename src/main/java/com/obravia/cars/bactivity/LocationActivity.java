/*
 * Lets the user pick an address, either the device's current location or a result from an AMap POI
 * search, and returns it to the calling screen. onCreate starts a single location fix; its
 * callback reveals a hidden row that shows the located address. Each non-empty edit in either text
 * field starts a new asynchronous POI search limited to parentCode, and only the reply to the
 * latest query refills the list. The list keeps only the POIs whose adCode equals parentCode.
 * Tapping a list row or the located row stores mAddress and calls onSubmit, which sets the result
 * and finishes.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obravia.cars.R;
import com.obravia.cars.adapter.AddressAdapter;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.Address;
import com.obravia.cars.location.LocationTask;
import com.obravia.cars.location.OnLocationGetListener;
import com.obravia.cars.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements OnLocationGetListener, PoiSearch.OnPoiSearchListener {
    /**
     * Chooses which input layout and title setView shows; read from the intent in initData.
     */
    private int flags;
    private ListView mLv;
    private EditText mLocationEt, mDestinationEt;
    private TextView mLocationTv;
    /**
     * Last address from the location callback; stays null until a fix arrives, and until then
     * tapping the location row does nothing.
     */
    private Address locationAddress;

    private AddressAdapter mAdapter;

    private LocationTask mLocationTask;

    /**
     * The address handed back by onSubmit, set either from a tapped list row or from
     * locationAddress.
     */
    private Address mAddress;

    String parentCode;

    /**
     * The most recent query sent; onPoiSearched compares replies against it to drop stale ones.
     */
    private PoiSearch.Query startSearchQuery;

    private TextView mCity2Tv;
    private TextView actionBar_text;

    private TextView mCityTv;
    private String city;
    /**
     * The same list instance is given to the adapter, so clearing and refilling it here changes
     * what the ListView shows once it is notified.
     */
    private ArrayList<Address> mDataList = new ArrayList<Address>();

    private View locationRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        /**
         * 获取LocationTask实例
         */
        mLocationTask = LocationTask.getInstance(getApplicationContext());
        /**
         * 设置定位监听
         */
        mLocationTask.setOnLocationGetListener(this);
        /**
         * 开始定位
         */
        mLocationTask.startSingleLocate();
        // initBar must run before setView, because setView writes the title into actionBar_text,
        // which is assigned only in initBar.
        initData();
        initBar();
        setView();
    }

    private void initData() {
        flags = getIntent().getIntExtra(Constant.FLAG, Constant.FLAG_DEFAULTVALUE);

        city = getIntent().getStringExtra(Constant.CITY);
        parentCode = getIntent().getStringExtra(Constant.PARENTCODE);
    }

    private void setView() {

        LinearLayout locationLL = (LinearLayout) findViewById(R.id.LL_location);

        locationRL = findViewById(R.id.RL_location);
        // Hidden until onLocationGet has an address to show.
        locationRL.setVisibility(View.GONE);
        LinearLayout destinationLL = (LinearLayout) findViewById(R.id.Ll_destination);

        mLocationTv = (TextView) findViewById(R.id.tv_location);
        mLocationTv.setOnClickListener(this);

        mCityTv = (TextView) findViewById(R.id.tv_city);
        mCityTv.setText(city);

        mCity2Tv = (TextView) findViewById(R.id.tv_city2);
        mCity2Tv.setText(city);

        mLocationEt = (EditText) findViewById(R.id.txt_location);
        TextWatcher tw = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {// 监听查询记录
                // Clearing the field sends no search and leaves the last results on screen.
                if (s.length() > 0) {
                    // Empty category; the third argument restricts the search to parentCode, and
                    // every keystroke replaces the stored query.
                    startSearchQuery = new PoiSearch.Query(s.toString(), "", parentCode);
                    startSearchQuery.setPageNum(0);
                    // Asks for only the first page, page 0, of up to 20 items.
                    startSearchQuery.setPageSize(20);
                    PoiSearch searchPoi = new PoiSearch(LocationActivity.this, startSearchQuery);
                    searchPoi.setOnPoiSearchListener(LocationActivity.this);
                    searchPoi.searchPOIAsyn();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mLocationEt.addTextChangedListener(tw);
        mDestinationEt = (EditText) findViewById(R.id.txt_destination);
        // Both fields share one watcher, and flags hides one of their layouts.
        mDestinationEt.addTextChangedListener(tw);
        mLv = (ListView) findViewById(R.id.lv_air);

        mAdapter = new AddressAdapter(this, mDataList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fills both fields with the picked title and then submits straight away.
                mAddress = (Address) mAdapter.getItem(position);
                mLocationEt.setText(mAddress.getTitle());
                mDestinationEt.setText(mAddress.getTitle());
                onSubmit();
            }
        });

        // Any other flags value leaves both layouts visible and the title unset.
        switch (flags) {
            case Constant.FLAG_LOCATION:
                actionBar_text.setText("所在地");
                destinationLL.setVisibility(View.GONE);
                break;
            case Constant.FLAG_DESTINATION:
                actionBar_text.setText("目的地");
                locationLL.setVisibility(View.GONE);
                break;
        }
    }

    private void initBar() {
        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) v.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        actionBar_text = (TextView) v.findViewById(R.id.actionBar_text);
        ActionBar.LayoutParams p = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(v, p);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回键
                finish();
                break;
            case R.id.tv_location:// 返回定位值
                if (locationAddress != null) {
                    mAddress = locationAddress;
                    onSubmit();
                }
                break;
        }
    }

    private void onSubmit() {
        if (mAddress == null) {
            ToastUtils.show(this, "地址不正确");
            return;
        }
        Intent data = new Intent();
        data.putExtra(Constant.CITY, mAddress);
        // The chosen Address goes back under Constant.CITY with result code Constant.CITYACTIVITY.
        setResult(Constant.CITYACTIVITY, data);
        finish();
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationGet(Address entity) {
        // Also stores the entity so that a later tap on tv_location can return it.
        locationRL.setVisibility(View.VISIBLE);
        mLocationTv.setText(entity.title);
        locationAddress = entity;
    }

    @Override
    public void onRegecodeGet(Address entity) {

    }

    // POI 地址
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A reply to an earlier text than the last one typed is dropped.
        if (result != null && result.getQuery() != null && !result.getQuery().equals(startSearchQuery)) {
            return;
        }
        // Code 0 is the success path; codes 27 and 32 each get their own toast, and every other
        // code gets a generic one.
        if (rCode == 0) {
            // Old results are cleared before refilling, so an answer with no matches leaves an
            // empty list.
            mDataList.clear();
            if (result != null && result.getQuery() != null && result.getPois() != null
                    && result.getPois().size() > 0) {// 搜索poi的结果
                List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                if (poiItems != null && poiItems.size() != 0) {
                    for (int i = 0; i < poiItems.size(); i++) {
                        PoiItem item = poiItems.get(i);
                        Log.e(parentCode, item.getAdCode());
                        // Only POIs in the same adCode are kept. For example, if 20 items come
                        // back and 3 of them carry parentCode, the list shows 3.
                        if (parentCode.equals(item.getAdCode())) {
                            Address address = new Address(item.getLatLonPoint().getLatitude(), item.getLatLonPoint()
                                    .getLongitude(), item.getSnippet(), item.getTitle(), item.getAdName(),
                                    item.getCityName(), item.getAdCode());
                            address.district = item.getAdName();
                            mDataList.add(address);
                        }
                    }
                } else {
                    ToastUtils.show(this, "没有检索到结果");
                }
                mAdapter.setDataList(mDataList);
                // Every POI may be filtered out; the user is then told nothing was found.
                if (mDataList.size() == 0) {
                    ToastUtils.show(this, "没有检索到结果");
                }
            } else {
                ToastUtils.show(this, "没有检索到结果");
            }
            // Runs on every success reply, so a list that was cleared and left empty is redrawn as
            // empty.
            mAdapter.notifyDataSetChanged();
            Log.e(parentCode, "noti=" + mDataList.size());

        } else if (rCode == 27) {
            ToastUtils.show(this, "网络错误");
        } else if (rCode == 32) {
            ToastUtils.show(this, "输入错误");
        } else {
            ToastUtils.show(this, "未知错误");
        }
    }
}
