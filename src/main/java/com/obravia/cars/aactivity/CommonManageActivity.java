/*
 * Shows two pages in a ViewPager: common contacts at position 0 and common addresses at position
 * 1. Tapping tv_mytake or tv_hottake jumps to the matching page. MyOnPagerListener recolours both
 * tabs whenever the selected page changes. The selected tab gets an orange background with white
 * text and the other the reverse. Tab colours change only on a page change, so at start they come
 * from the layout.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.MyBaseOnPageChangeListener;
import com.obravia.cars.fragment.AddressManageFragment;
import com.obravia.cars.fragment.ContactManageFragment;

/**
 * 常用管理：常用联系人、常用地址两页，切换方式同 TripManageActivity
 */
public class CommonManageActivity extends BaseActivity {

	private TextView mContactTV;
	private TextView mAddressTV;
	private ViewPager mPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_manage);
		initBar();
		mContactTV = (TextView) findViewById(R.id.tv_mytake);
		mAddressTV = (TextView) findViewById(R.id.tv_hottake);
		mContactTV.setOnClickListener(this);
		mAddressTV.setOnClickListener(this);
		mPager = (ViewPager) findViewById(R.id.vp_take);
		// FragmentStatePagerAdapter may destroy a page's fragment when it leaves the screen and
		// ask getItem for a new one later, keeping only its saved state.
		mPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		// Tab colours are set only through this listener, so nothing recolours the tabs until the
		// first page change.
		mPager.setOnPageChangeListener(new MyOnPagerListener());
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.actionBar_text)).setText("常用管理");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_mytake:
				// setCurrentItem changes the page, and the page-change listener then recolours the
				// tabs; these cases only pick the page.
				mPager.setCurrentItem(0);
				break;
			case R.id.tv_hottake:
				mPager.setCurrentItem(1);
				break;
		}
	}

	class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 gives the address page; getCount keeps positions to 0 and
			// 1.
			if (position == 0) {
				return ContactManageFragment.getInstance();
			}
			return AddressManageFragment.getInstance();
		}

		@Override
		public int getCount() {
			// Must stay equal to the number of tabs handled in onClick and onPageSelected.
			return 2;
		}
	}

	class MyOnPagerListener extends MyBaseOnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Position 0 selects the contacts tab and any other position selects the address tab,
			// matching getItem.
			TextView selected = position == 0 ? mContactTV : mAddressTV;
			TextView other = position == 0 ? mAddressTV : mContactTV;
			selected.setBackgroundResource(R.color.orange);
			selected.setTextColor(getResources().getColor(R.color.white));
			other.setBackgroundResource(R.color.white);
			other.setTextColor(getResources().getColor(R.color.orange));
		}
	}
}
