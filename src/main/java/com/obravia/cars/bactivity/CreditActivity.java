/*
 * Shows a credit-card screen with a titled custom action bar and one row that opens
 * AddCreditActivity. The back button finishes the screen. The activity is the click listener for
 * both views, and onClick tells them apart by view id.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;

public class CreditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);
		initBar();
		initView();
	}

	private void initView() {
		findViewById(R.id.RL_addcredit).setOnClickListener(this);
	}

	private void initBar() {
		// Inflates the shared action-bar layout without attaching it, then installs it as the
		// custom view so the title and back button fill the bar.
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		backBtn.setOnClickListener(this);
		TextView tv = (TextView) view.findViewById(R.id.actionBar_text);
		tv.setText("信用卡");
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		mActionBar.setCustomView(view, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.RL_addcredit:
			startActivity(new Intent(this, AddCreditActivity.class));
			break;
		}
	}
}
