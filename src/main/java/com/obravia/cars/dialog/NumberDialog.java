/*
 * Shows a picker anchored to the bottom of the screen for a date, a start hour and an end hour
 * within a service day that ends at 20:00. initData fills the date list and the start-hour lists
 * once. Changing the date rebuilds the start-hour wheel, and changing the start hour rebuilds the
 * end-hour wheel from the later hours plus "20:00". For the first date, the start list begins at
 * the current hour and minute; after 20:00 it holds only a "-  -" placeholder, and confirming that
 * shows a toast. getInstance keeps a single instance alive at a time.
 */
package com.obravia.cars.dialog;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obravia.cars.R;
import com.obravia.cars.custom.wheelview.ArrayWheelAdapter;
import com.obravia.cars.custom.wheelview.OnWheelChangedListener;
import com.obravia.cars.custom.wheelview.WheelView;
import com.obravia.cars.utils.TimeUtils;
import com.obravia.cars.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 对话框时间选择
 *
 */
public class NumberDialog extends DialogFragment implements View.OnClickListener,OnWheelChangedListener{
	
	/**日期*/
	private WheelView data_pv;
	/**开始小时*/
	private WheelView startHour_pv;
	/**结束小时*/
	private WheelView endHour_pv;
	/**日期*/
	private List<String> data = new ArrayList<String>();
	/**开始小时*/
	private List<String> startHourList = new ArrayList<String>();
	/**开始小时*/
	private List<String> startHourCurrentList = new ArrayList<String>();
	/**结束小时*/
	private List<String> endHourCurrentList = new ArrayList<String>();
	/**结束小时*/
	private List<String> endHourList = new ArrayList<String>();

	/**
	 * Reused buffer that getTimeLong clears and refills.
	 */
	private StringBuffer mDataTime = new StringBuffer();
	
	/**
	 * getTimeLong refreshes mData and mStartHour from the wheels; mEndHour changes only through
	 * upDateEHours and onChanged.
	 */
	private String mData;
	private String mStartHour;
	private String mEndHour;
	
	private OnDialogClickListener mOnDialogClickListener;
	
	/**
	 * Set when initData runs at hour 20 or later; the first date then has no start hour, and its
	 * end list holds the placeholder.
	 */
	private boolean isTimeOut;//当天时间已过。

	public void setOnDialogClickListener(
			OnDialogClickListener onDialogClickListener) {
		mOnDialogClickListener = onDialogClickListener;
	}
	
	/**
	 * Rereads the date and start hour from the wheels, using the first-date list when date index 0
	 * is picked, but uses the stored end hour.
	 */
	public String getTimeLong() {
		mData = data.get(data_pv.getCurrentItem());
		if (data_pv.getCurrentItem() == 0) {
			mStartHour = startHourCurrentList.get(startHour_pv.getCurrentItem());
		}else {
			mStartHour = startHourList.get(startHour_pv.getCurrentItem());
		}
		// Result is the date followed by start and end, e.g. "08:00-09:00", built anew on each call.
		mDataTime.setLength(0);
		mDataTime.append(mData).append(mStartHour+"-").append(mEndHour);
		return mDataTime.toString();
	}

	/**
	 * The most recent instance from getInstance.
	 */
	private static NumberDialog fragment;
	
	/**
	 * Keeps the last instance created, until it is destroyed, and dismisses it first, so two of
	 * these dialogs are never shown at once.
	 */
	public static NumberDialog getInstance() {
		if (fragment != null) {
			fragment.dismiss();
		}
		fragment = new NumberDialog();
		return fragment;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced this one, so the field is cleared only while
		// it still points here.
		if (fragment == this) {
			fragment = null;
		}
	}
	
	/**
	 * Bottom gravity, full-screen size and a translucent grey backdrop; onResume later narrows the
	 * height to the content.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Window window = getDialog().getWindow();  
        WindowManager.LayoutParams params = window.getAttributes();  
        params.gravity = Gravity.BOTTOM;  
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,  
                    WindowManager.LayoutParams.MATCH_PARENT); 
        
        int bgColor = Color.parseColor("#88838B8B");//背景颜色
		window.setBackgroundDrawable(new ColorDrawable(bgColor));
        super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.dialog_number, null);
		// The title feature has to be requested before the dialog's content is set.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		initData();
		setView(contentView);
		return contentView;
	}

	/**
	 * Views are found first, then listeners attached, and then data loaded, because setUpData
	 * triggers the cascade that reads all three wheels.
	 */
	private void setView(View contentView) {
		setUpViews(contentView);  
		setUpListener();
		setUpData();
	}

	private void setUpViews(View contentView) {
		data_pv = (WheelView) contentView.findViewById(R.id.pickerView1);  
		startHour_pv = (WheelView) contentView.findViewById(R.id.pickerView2);  
		endHour_pv = (WheelView) contentView.findViewById(R.id.pickerView3);  
		data_pv.setCyclic(false);
		startHour_pv.setCyclic(false);
		endHour_pv.setCyclic(false);
	}

	private void setUpData() {
		int textSize = adjustFontSize(getActivity().getWindow().getWindowManager());
		mData = data.get(0);//数据初始化
		// The date wheel is filled; then each wheel's text size is set from the screen width.
		data_pv.setAdapter(new ArrayWheelAdapter<String>(data.toArray(new String[data.size()]),12));
		data_pv.setVisibleItems(5);
		startHour_pv.setVisibleItems(5);
		endHour_pv.setVisibleItems(5);
		data_pv.TEXT_SIZE = textSize;
		startHour_pv.TEXT_SIZE = textSize;
		endHour_pv.TEXT_SIZE = textSize;
		// upDateSHours already ends with upDateEHours, so the next call repeats that work.
		upDateSHours();
		upDateEHours();
	}

	private void setUpListener() {  
		// 添加change事件  
		data_pv.addChangingListener(this);  
		// 添加change事件  
		startHour_pv.addChangingListener(this);  
		// 添加change事件  
		endHour_pv.addChangingListener(this);  
	}  

	/**
	 * 结束时间
	 */
	private void upDateEHours() {
		// End choices are the start hours after the picked one, plus "20:00". Picking "18:00" from
		// the full list gives "19:00" and "20:00", and picking "19:00" gives only "20:00".
		int startIndex = startHour_pv.getCurrentItem();  
		int dateIndex = data_pv.getCurrentItem();
		if (dateIndex == 0) {//当天,选结束时间
			
			// At 14:25, picking "14:25" gives "15:25" to "19:25", then "20:00". After 20:00 the
			// sublist is empty, and only the placeholder follows.
			endHourCurrentList = new ArrayList<String>(startHourCurrentList.subList(startIndex+1,startHourCurrentList.size()));
			if (isTimeOut) {//当天出车时间已过
				endHourCurrentList.add("-  -");
			}else {
				endHourCurrentList.add("20:00");
			}
			endHour_pv.setAdapter(new ArrayWheelAdapter<String>(endHourCurrentList.toArray(new String[endHourCurrentList.size()])));
			mEndHour = endHourCurrentList.get(0);
		}else {
			endHourList = new ArrayList<String>(startHourList.subList(startIndex+1,startHourList.size()));
			endHourList.add("20:00");
			endHour_pv.setAdapter(new ArrayWheelAdapter<String>(endHourList.toArray(new String[endHourList.size()])));
			mEndHour = endHourList.get(0);
		}
		endHour_pv.setCurrentItem(0);
	}
	
	/**
	 * 开始时间
	 */
	private void upDateSHours() {
		// Stores the picked date and loads the matching start list, either the first-date list or
		// the full "07:00" to "19:00".
		int dateIndex = data_pv.getCurrentItem();
		mData = data.get(dateIndex);
		if (dateIndex == 0) {//当前日期
			mStartHour = startHourCurrentList.get(0);
			startHour_pv.setAdapter(new ArrayWheelAdapter<String>(startHourCurrentList.toArray(new String[startHourCurrentList.size()])));
		}else {//其它日期
			mStartHour = startHourList.get(0);
			startHour_pv.setAdapter(new ArrayWheelAdapter<String>(startHourList.toArray(new String[startHourList.size()])));
		}
		// The reset must come before upDateEHours, which reads this wheel's current item.
		startHour_pv.setCurrentItem(0);
		upDateEHours();
	}
	
	
	@SuppressLint("NewApi")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle: {
			mOnDialogClickListener.onCancleClick();
		}
		break;
		case R.id.btn_confirm: {
			// The placeholder means the first date was picked after 20:00; returning here shows
			// the toast and keeps the dialog open.
			if (mStartHour.equals("-  -")) {
				ToastUtils.show(getActivity(), "运营服务已结束，请重新选择");
				return;
			}
			mOnDialogClickListener.onCofirmClick();
		}
		break;
		}
		dismiss();
	}

	private void initData() {
		data = TimeUtils.dateToWeek();
		// Start hours for the other dates are zero-padded, "07:00" to "19:00".
		for (int i = 7; i < 20; i++) {
			String iHour = "" + i;
			if (i<10) {
				iHour = "0"+i;
			}
			startHourList.add(iHour+":00");
		}
		
		Calendar cd = Calendar.getInstance();
		int currentHour = cd.get(Calendar.HOUR_OF_DAY);
		// Before 07:00 the first date's list equals the full one. From 07:00 to 19:59 it starts at
		// the current hour and carries the current minute, so 09:05 gives "09:05" to "19:05".
		if (currentHour < 7) {
			for (int i = 7; i < 20; i++) {
				String iHour = "" + i;
				if (i<10) {
					iHour = "0"+i;
				}
				startHourCurrentList.add(iHour+":00");
			}
		}else if (currentHour >= 7 && currentHour < 20){
			// The minute comes from a new Date, separately from cd.
			SimpleDateFormat sdf = new SimpleDateFormat("mm");
			String currentMinute = sdf.format(new Date());
			for (int i = currentHour; i < 20; i++) {
				String iHour = "" + i;
				if (i<10) {
					iHour = "0"+i;
				}
				startHourCurrentList.add(iHour+":"+currentMinute);
			}
		}else if (currentHour >= 20) {//当天出车时间已过 
			isTimeOut = true;
			startHourCurrentList.add("-  -");
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A new date rebuilds both hour wheels, a new start hour rebuilds the end wheel, and an
		// end change only stores the pick.
		if (wheel == data_pv) {  
			upDateSHours();
		}else if (wheel == startHour_pv) {
			upDateEHours();
		}else if (wheel == endHour_pv) {  
			int dateIndex = data_pv.getCurrentItem();
			// Matches the list upDateEHours gave the end wheel for this date.
			if (dateIndex == 0) {
				mEndHour = endHourCurrentList.get(newValue);
			}else {
				mEndHour = endHourList.get(newValue);
			}
		}
	}
	
	@Override
	public void onResume() {
		// Narrows the height to the content, keeping full width.
		super.onResume();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}
	
	/**
	 * Text size follows the screen's pixel width: up to 240 gives 20, up to 320 gives 24, up to
	 * 480 gives 34, up to 540 gives 36, and wider gives 40.
	 */
	public static int adjustFontSize(WindowManager windowManager) {
		int defaultFontSize = 40;
		int screenWidth = windowManager.getDefaultDisplay().getWidth();
		if (screenWidth <= 240) {
			defaultFontSize = 20;
		} else if (screenWidth <= 320) {
			defaultFontSize = 24;
		} else if (screenWidth <= 480) {
			defaultFontSize = 34;
		} else if (screenWidth <= 540) {
			defaultFontSize = 36;
		}
		return defaultFontSize;
	}

}
