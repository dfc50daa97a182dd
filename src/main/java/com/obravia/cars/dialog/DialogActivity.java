/*
 * An activity styled as an alert: it shows the title passed in the launching intent's
 * Constant.TITLE extra and closes itself when the confirm button is tapped.
 */
package com.obravia.cars.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.Constant;

/**
 * 通知-dialog
 *
 */
public class DialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert);
		String title = getIntent().getStringExtra(Constant.TITLE);
		TextView titleTV = (TextView) this.findViewById(R.id.title_text);
		titleTV.setText(title);
		this.findViewById(R.id.confirm_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						DialogActivity.this.finish();
					}
				});
	}
}
