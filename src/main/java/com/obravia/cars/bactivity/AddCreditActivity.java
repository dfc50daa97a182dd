/*
 * Shows the add-credit-card screen with a custom action bar whose back button closes the activity.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;

public class AddCreditActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_credit);
		initBar();
	}

	private void initBar() {
		// Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
		// root params be resolved without adding the view anywhere; the action bar becomes its
		// real parent.
		View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
		ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
		// The activity is the listener, and its onClick finishes on the back button's id.
		backBtn.setOnClickListener(this);
		TextView actionBar_text = (TextView) view.findViewById(R.id.actionBar_text);
		actionBar_text.setText("添加信用卡");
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
