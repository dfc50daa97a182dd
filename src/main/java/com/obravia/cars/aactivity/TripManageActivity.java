/*
 * Trip management screen with two tab labels above a two-page ViewPager holding current trips and
 * trip history. Tapping a label moves the pager to that page's index. On each page change, the
 * listener recolors both labels: the selected one gets an orange background with white text, the
 * other a white background with orange text. The labels are looked up after the pager is set up,
 * and are used from the click and page-change callbacks.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.MyBaseOnPageChangeListener;
import com.obravia.cars.fragment.HistoryTripFragment;
import com.obravia.cars.fragment.NowTripFragment;

public class TripManageActivity extends BaseActivity {

	private TextView mNowTV;

	private TextView mHistoryTV;

	/*<!-- Pager -->*/
	private ViewPager mPager;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_t);
		initBar();
		initPager();
		initView();
	}

	private void initView() {

		// tv_mytake maps to pager index 0 (current trips) and tv_hottake to index 1 (history),
		// matching the adapter positions below.
		mNowTV = (TextView) findViewById(R.id.tv_mytake);
		mHistoryTV = (TextView) findViewById(R.id.tv_hottake);
        mNowTV.setOnClickListener(this);
        mHistoryTV.setOnClickListener(this);
	}

	private void initBar() {

		View mActionBarView = LayoutInflater.from(this).inflate(
				R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton)mActionBarView.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		TextView titleTv = (TextView)mActionBarView.findViewById(R.id.actionBar_text);
		titleTv.setText("行程管理");

		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(mActionBarView, layout);
	}

	private void initPager() {

		mPager = (ViewPager) findViewById(R.id.vp_take);
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		// Label colors change only on a page change, so their look before the first swipe or tap
		// comes from the layout.
		mPager.setOnPageChangeListener(new MyOnPagerListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_mytake:
				mPager.setCurrentItem(0);
				break;
			case R.id.tv_hottake:
				mPager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}


	/**
	 * FragmentStatePagerAdapter can destroy pages and ask for them again, so getItem may run more
	 * than once for the same position. Each call returns what the fragments' getInstance methods
	 * give. getCount fixes the pager at exactly two pages.
	 */
	class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions other than 0 and 1 would return null, but getCount keeps the pager within
			// 0 and 1.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = NowTripFragment.getInstance();
				break;
			case 1:
				fragment = HistoryTripFragment.getInstance();
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}

	}

	class MyOnPagerListener extends MyBaseOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Any position other than 0 is styled as the history page, which with two pages means
			// position 1.
			if (position == 0) {
				mNowTV.setBackgroundResource(R.color.orange);
				mNowTV.setTextColor(getResources().getColor(R.color.white));
				mHistoryTV.setBackgroundResource(R.color.white);
				mHistoryTV.setTextColor(getResources().getColor(R.color.orange));
			} else {
				mNowTV.setBackgroundResource(R.color.white);
				mNowTV.setTextColor(getResources().getColor(R.color.orange));
				mHistoryTV.setBackgroundResource(R.color.orange);
				mHistoryTV.setTextColor(getResources().getColor(R.color.white));
			}
		}

	}
}
