/*
 * Shows a rating bar and a text field under a custom action bar. The bar's back button closes the
 * screen and its right-hand button calls onSubmit.
 */
package com.obravia.cars.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;

public class CommentActivity extends BaseActivity {

	private RatingBar commentRB;
	private EditText commentET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initBar();
		commentRB = (RatingBar) findViewById(R.id.RatingBar);
		commentET = (EditText) findViewById(R.id.editText1);

	}

	private void initBar() {
		// Inflating against a throwaway LinearLayout with attachToRoot false gives the view layout
		// params without adding it to any parent. The bar then gets its own MATCH_PARENT params
		// when it is set as the custom view.
		View customActionbar = LayoutInflater.from(this).inflate(
				R.layout.actionbar_frag, new LinearLayout(this), false);

		ImageButton backBtn = (ImageButton) customActionbar
				.findViewById(R.id.btn_back);
		// The Activity itself listens to both buttons, so onClick below dispatches on the view id.
		backBtn.setOnClickListener(this);
		TextView titleTV = (TextView) customActionbar
				.findViewById(R.id.actionBar_text);
		titleTV.setText("联系人");

		ImageButton setBtn = (ImageButton) customActionbar
				.findViewById(R.id.btn_set);
		setBtn.setOnClickListener(this);
		setBtn.setImageResource(R.drawable.selector_sub);
		setBtn.setVisibility(View.VISIBLE);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		// mActionBar is inherited from BaseActivity.
		mActionBar.setCustomView(customActionbar, layoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_set:
			onSubmit();
			break;
		}
	}

	private void onSubmit() {
		commentRB.getProgress();
	}
}
