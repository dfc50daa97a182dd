/*
 * Lists phone rows from the contacts provider, sorted by display name, with name and number bound
 * to each list row by SimpleCursorAdapter. Tapping a row reads that row's name and number from the
 * cursor and returns them as "Name" and "phoneNumber" under FLAG_CONTACT, then closes the page. A
 * contact with several numbers appears once for each number. The cursor stays open while the page
 * lives and is released in onDestroy.
 */
package com.obravia.cars.contactlist;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;

/**
 * 通讯录：列出手机联系人（姓名、号码），点选后以 117 返回 "Name" 和 "phoneNumber"
 */
public class ContactsActivity extends BaseActivity {

	private SimpleCursorAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list);
		initBar();
		// The query runs on the main thread. _ID is in the projection because CursorAdapter needs
		// an "_id" column.
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, Phone.DISPLAY_NAME);
		mAdapter = new SimpleCursorAdapter(this, R.layout.contact_clist_item, cursor,
				new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, new int[] { R.id.name, R.id.number }, 0);
		ListView listView = (ListView) findViewById(R.id.contact_list);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem returns the adapter's cursor moved to the tapped row.
				Cursor c = (Cursor) mAdapter.getItem(position);
				Intent data = new Intent();
				// Columns 1 and 2 follow the projection order (_ID, DISPLAY_NAME, NUMBER), so
				// these indexes must change if the projection does.
				data.putExtra("Name", c.getString(1));
				data.putExtra("phoneNumber", c.getString(2));
				setResult(Constant.FLAG_CONTACT, data);
				finish();
			}
		});
	}

	private void initBar() {
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) view.findViewById(R.id.actionBar_text)).setText("通讯录");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// 关闭联系人游标
		mAdapter.changeCursor(null);
		// The cursor is released before the base class's teardown runs.
		super.onDestroy();
	}
}
