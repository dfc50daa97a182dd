/*
 * Bottom-sheet picker for a usage time of 1 to 72 hours on a single wheel. The wheel index maps to
 * hours as index plus one and is kept as a string in mCount for getCount, while the font size
 * follows the screen width. The buttons report to an OnDialogClickListener and close the dialog. A
 * static field keeps only the latest instance and is cleared when that instance is destroyed.
 */
package com.obravia.cars.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obravia.cars.R;
import com.obravia.cars.custom.wheelview.NumericWheelAdapter;
import com.obravia.cars.custom.wheelview.OnWheelChangedListener;
import com.obravia.cars.custom.wheelview.WheelView;

/**
 *用车时长拾取器
 */
@SuppressLint("NewApi")
public class CountDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * Matches wheel index 0, so getCount returns "1" if the wheel is never moved.
	 */
	private String mCount = "1";
	private OnDialogClickListener mOnDialogClickListener;
	private static CountDialog fragment;
	private WheelView count;

	public String getCount(){
		return mCount;
	}

	@Override
	public void onActivityCreated(Bundle arg0) {
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#88838B8B")));
		super.onActivityCreated(arg0);
	}

	@Override
	public void onResume() {
		super.onResume();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener){
		mOnDialogClickListener = onDialogClickListener;
	}

	public static CountDialog getInstance() {
		if(fragment!=null){
			fragment.dismiss();
		}
		fragment = new CountDialog();
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 销毁后不再持有它（和它的 Activity）
		if (fragment == this) {
			fragment = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_count, null);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		int textSize = adjustFontSize(getActivity().getWindow().getWindowManager());
		count = (WheelView) view.findViewById(R.id.province);
		// Shows the values 1 to 72, so index 0 is 1 hour and the last index, 71, is 72 hours.
		count.setAdapter(new NumericWheelAdapter(1, 72));
		count.setCyclic(false);
		count.setLabel("小时");
		count.setCurrentItem(0);
		count.TEXT_SIZE = textSize;
		count.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Converts the index to hours; for example, newValue 5 gives "6".
				mCount = (newValue + 1) + "";
			}
		});
		return view;
	}

	// 按屏幕宽度选择字号
	public static int adjustFontSize(WindowManager windowmanager) {
		// The 40 stays for screens wider than 540; for example, width 480 matches the third test
		// and gives 34, while width 720 falls through every test and keeps 40.
		int fontSize = 40;
		Display display = windowmanager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		if (screenWidth <= 240)
			fontSize = 20;
		else if (screenWidth <= 320)
			fontSize = 24;
		else if (screenWidth <= 480)
			fontSize = 34;
		else if (screenWidth <= 540)
			fontSize = 36;
		return fontSize;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			
			case R.id.btn_cancle:
				// Throws if setOnDialogClickListener was never called, as the listener is used
				// without a check.
				mOnDialogClickListener.onCancleClick();
				break;
			
			case R.id.btn_confirm:
				mOnDialogClickListener.onCofirmClick();
				break;
		}
		dismiss();
	}
}
