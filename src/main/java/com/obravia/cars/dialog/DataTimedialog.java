/*
 * Shows a picker dialog anchored to the bottom of the screen, in one of two modes chosen by the
 * integer passed to getInstance: date, hour and minute wheels, or a single wheel of counts or
 * hours. onCreateView fills every list in initData, then setView reads the flag and wires either
 * the three time wheels or the single wheel. In time mode, changes cascade one way: a new date
 * rebuilds the hour wheel, which rebuilds the minute wheel. Each step stores its pick in mData,
 * mHour, mMinute or mCount. The caller reads getmDataTime or getCount when the listener's confirm
 * callback runs, just before the dialog dismisses itself.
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
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.Constant;
import com.obravia.cars.custom.wheelview.ArrayWheelAdapter;
import com.obravia.cars.custom.wheelview.OnWheelChangedListener;
import com.obravia.cars.custom.wheelview.WheelView;
import com.obravia.cars.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 对话框时间选择
 *
 */
public class DataTimedialog extends DialogFragment implements View.OnClickListener,OnWheelChangedListener{
	/**日期*/
	private WheelView data_pv;
	/**小时*/
	private WheelView hour_pv;
	/**分钟*/
	private WheelView minute_pv;
	/**人/时间*/
	private WheelView mNumber_pv;
	/**日期*/
	private List<String> data = new ArrayList<String>();
	/**小时*/
	private List<String> hour = new ArrayList<String>();
	/**当前小时以后*/
	private List<String> hourCurrent = new ArrayList<String>();
	/**分钟*/
	private List<String> minute = new ArrayList<String>();
	/**当前分钟以后*/
	private List<String> minuteCurrent = new ArrayList<String>();
	
	/**用车人数*/
	private List<String> number = new ArrayList<String>();
	/**用车时长*/
	private List<String> numberLong = new ArrayList<String>();
	
	/**
	 * Reused buffer that getmDataTime clears and refills on each call.
	 */
	private StringBuffer mDataTime = new StringBuffer();
	
	/**
	 * Current picks as text, kept in step with the wheels by updateHours, updateMinutes and
	 * onChanged; only the single-wheel mode sets mCount.
	 */
	private String mData;
	private String mHour;
	private String mMinute;
	private String mCount;
	
	/**1.开始时间 3.用车时长 其它.用车人数*/
	private int flag;
	
	/**
	 * Must be set before a button is tapped, because onClick calls it directly.
	 */
	private OnDialogClickListener mOnDialogClickListener;

	public void setOnDialogClickListener(
			OnDialogClickListener onDialogClickListener) {
		mOnDialogClickListener = onDialogClickListener;
	}
	/**
	 * The chosen count or duration, "1" until the wheel moves; it stays null in time mode.
	 */
	public String getCount() {
		return mCount;
	}
	
	public String getmDataTime() {
		// Result is the date, the two-digit hour, a colon and the minute, e.g. hour "9" and minute
		// "30" give the date followed by "09:30". Each call builds it anew.
		mDataTime.setLength(0);
		mDataTime.append(mData).append((mHour.length() < 2 ? "0" + mHour : mHour) + ":").append(mMinute);
		return mDataTime.toString();
	}

	/**
	 * Anchors the window to the bottom, sizes it to fill the screen and gives it a translucent
	 * grey backdrop; onResume later shrinks the height to wrap the content.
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
		View contentView = inflater.inflate(R.layout.dialog_datatimefrag, null);
		// The title feature has to be requested before the dialog's content is set, so this is
		// done here in onCreateView.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// initData must fill the lists before setView reads them.
		initData();
		setView(contentView);
		return contentView;
	}

	/**
	 * The mode travels in the arguments: 1 gives the date/hour/minute wheels, 3 the duration wheel
	 * labelled in hours, and any other value the passenger-count wheel.
	 */
	public static DataTimedialog getInstance(int which) {
		DataTimedialog mDiaFragment = new DataTimedialog();
		Bundle bundle = new Bundle();
		bundle.putInt(Constant.FLAG, which);
		mDiaFragment.setArguments(bundle);
		return mDiaFragment;
	}

	/**
	 * Time mode hides the count section; the other modes hide the start-time section and set up
	 * only mNumber_pv.
	 */
	private void setView(View contentView) {
		flag = getArguments().getInt(Constant.FLAG);
		View starttimeLL = contentView.findViewById(R.id.LL_starttime);
		View usercountLL = contentView.findViewById(R.id.LL_usercount);
		TextView titleTv = (TextView) contentView.findViewById(R.id.dialogtitle_tv);
		if (flag == 1) {
			usercountLL.setVisibility(View.GONE);
			setUpViews(contentView);
			setUpListener();
			setUpData();
		}else {
			starttimeLL.setVisibility(View.GONE);
			usercountLL.setVisibility(View.VISIBLE);
			mNumber_pv = (WheelView) contentView.findViewById(R.id.pickerView4);
			// Both count lists start with "1", so this first value suits either mode.
			mCount = number.get(0);
			if (flag == 3) {
				titleTv.setText("用车时长");
				mNumber_pv.setLabel("小时");
				mNumber_pv.setAdapter(new ArrayWheelAdapter<String>(numberLong.toArray(new String[numberLong.size()])));
			}else {
				titleTv.setText("用车人数");
				mNumber_pv.setAdapter(new ArrayWheelAdapter<String>(number.toArray(new String[number.size()])));
			}
			mNumber_pv.setCyclic(false);
			mNumber_pv.setCurrentItem(0);
			mNumber_pv.setVisibleItems(5);
			int textSize = adjustFontSize(getActivity().getWindow().getWindowManager());
			mNumber_pv.TEXT_SIZE = textSize;
			mNumber_pv.addChangingListener(this);
		}
	}

	/**
	 * All three wheels stop at their ends instead of wrapping around.
	 */
	private void setUpViews(View contentView) {  
		data_pv = (WheelView) contentView.findViewById(R.id.pickerView1);  
		hour_pv = (WheelView) contentView.findViewById(R.id.pickerView2);  
		minute_pv = (WheelView) contentView.findViewById(R.id.pickerView3);  
		data_pv.setCyclic(false);
		hour_pv.setCyclic(false);
		minute_pv.setCyclic(false);
	}

	private void setUpListener() {  
		// 添加change事件  
		data_pv.addChangingListener(this);  
		// 添加change事件  
		hour_pv.addChangingListener(this);  
		// 添加change事件  
		minute_pv.addChangingListener(this);  
	}  

	/**  
	 * 
	 * 设置数据显示方式
	 */  
	private void setUpData() {  
		mData = data.get(0);//数据初始化
		data_pv.setAdapter(new ArrayWheelAdapter<String>(data.toArray(new String[data.size()]),16));
		data_pv.setVisibleItems(5);
		hour_pv.setVisibleItems(5);
		minute_pv.setVisibleItems(5);
		int textSize = adjustFontSize(getActivity().getWindow().getWindowManager());
		data_pv.TEXT_SIZE = textSize;
		hour_pv.TEXT_SIZE = textSize;
		minute_pv.TEXT_SIZE = textSize;
		// updateHours already ends by calling updateMinutes, so this call rebuilds the minute
		// wheel again with the same result.
		updateHours();
		updateMinutes();
	}  

	/**  
	 * 滚轮change时触发 
	 */  
	public void onChanged(WheelView wheel, int oldValue, int newValue) {  
		if (wheel == data_pv) {  
			updateHours();  
		} else if (wheel == hour_pv) {  
			updateMinutes();  
		} else if (wheel == minute_pv){  
			int hourIndex = hour_pv.getCurrentItem();
			int dateIndex = data_pv.getCurrentItem();
			// Only the first hour of the first date uses the shortened minute list, the same test
			// updateMinutes uses to choose the adapter.
			if (hourIndex == 0 && dateIndex == 0) {
				mMinute = minuteCurrent.get(newValue);
			}else {
				mMinute = minute.get(newValue);
			}
		} else if (wheel == mNumber_pv){  
			if (flag == 3) {
				mCount = numberLong.get(mNumber_pv.getCurrentItem());
			}else {
				mCount = number.get(mNumber_pv.getCurrentItem());
			}
		}
	}  

	/**  
	 * 
	 * 小时
	 */  
	private void updateMinutes() {  
		// Stores the picked hour, then gives the minute wheel its list and resets it to the top,
		// so mMinute always matches item 0 after a date or hour change.
		int hourIndex = hour_pv.getCurrentItem();
		int dateIndex = data_pv.getCurrentItem();
		// Date index 0 is the first bookable day, whose hour wheel starts at the first bookable hour.
		if (dateIndex == 0) {
			mHour = hourCurrent.get(hourIndex);
		}else {
			mHour = hour.get(hourIndex);
		}
		if (hourIndex == 0 && dateIndex == 0) {//当天当前分钟以后
			mMinute = minuteCurrent.get(0);
			minute_pv.setAdapter(new ArrayWheelAdapter<String>(minuteCurrent.toArray(new String[minuteCurrent.size()])));
		}else {//一天
			mMinute = minute.get(0);
			minute_pv.setAdapter(new ArrayWheelAdapter<String>(minute.toArray(new String[minute.size()])));
		}
		minute_pv.setCurrentItem(0);
	}  

	/**
	 * 
	 * 日期
	 */  
	private void updateHours() {  
		// Stores the picked date, then swaps the hour list: the first date gets the hours from the
		// first bookable one, and later dates get all 24.
		int dateIndex = data_pv.getCurrentItem();    
		mData = data.get(dateIndex);
		if (dateIndex == 0) {//当前日期
			mHour = hourCurrent.get(0);
			hour_pv.setAdapter(new ArrayWheelAdapter<String>(hourCurrent.toArray(new String[hourCurrent.size()])));
		}else {
			mHour = hour.get(0);
			hour_pv.setAdapter(new ArrayWheelAdapter<String>(hour.toArray(new String[hour.size()])));
		}
		// Resets to index 0 before updateMinutes, which reads the hour wheel's current item.
		hour_pv.setCurrentItem(0);
		updateMinutes();  
	}  

	private void initData() {
		// Hours are unpadded "0" to "23", which is why getmDataTime pads them; minutes run "00" to
		// "50" in steps of ten.
		for (int i = 0; i < 24; i++) {
			hour.add(i+"");
		}
		for (int i = 0; i < 6; i++) {
			minute.add(i+"0");
		}
		// The date labels come from TimeUtils.dateToWeek and replace the empty list.
		data = TimeUtils.dateToWeek();
		//用车人数
		for (int i = 1; i < 11; i++) {
			number.add(i+"");
		}
		//用车时长
		for (int i = 1; i < 73; i++) {
			numberLong.add(i+"");
		}
		//当前时间
		Calendar cd = Calendar.getInstance();
		// The day of year before the shift is kept so the check below can tell whether the shift
		// crossed midnight.
		int today = cd.get(Calendar.DAY_OF_YEAR);
		// The first bookable time is the next ten-minute mark an hour on: 14:37 gives 15:40 and
		// 14:55 gives 16:00. From 22:50 it falls tomorrow, which then heads the date list.
		cd.add(Calendar.MINUTE, 70 - cd.get(Calendar.MINUTE) % 10);
		if (cd.get(Calendar.DAY_OF_YEAR) != today) {
			data.remove(0);
		}
		// At 14:37 the list is "15" to "23".
		for (int i = cd.get(Calendar.HOUR_OF_DAY); i < 24; i++) {//当前小时以后
			hourCurrent.add(i+"");
		}
		// At 14:37 the first hour's list is "40" and "50".
		for (int i = cd.get(Calendar.MINUTE)/10; i < 6; i++) {//显示下个还可预约的时间
			// At 14:55 the shift lands on 16:00, so the list is the full "00" to "50".
			minuteCurrent.add(i+"0");
		}
	}


	@SuppressLint("NewApi")
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Either button notifies the listener, and then the dialog closes.
		switch (v.getId()) {
		case R.id.btn_cancle: {
			mOnDialogClickListener.onCancleClick();
		}
		break;
		case R.id.btn_confirm: {
			mOnDialogClickListener.onCofirmClick();
		}
		break;
		}
		dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after onActivityCreated and narrows the height to the content, keeping full width
		// and the bottom gravity.
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	/**
	 * Text size follows the screen's pixel width: up to 240 gives 20, up to 320 gives 24, up to
	 * 480 gives 34, up to 540 gives 36, and wider gives 40, so a 720-wide screen gets 40.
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
