/*
 * Bottom-sheet picker with three chained wheels for province, city and town, all fed from
 * AddressData arrays. Each wheel's choice decides the next wheel's data: a province change reloads
 * the cities, a city change reloads the towns, and a town change only updates the chosen names and
 * code. The selection is kept in pro, ct, tw and pcode, which done() hands back. The buttons
 * report to an OnDialogClickListener and then close the dialog, and getInstance keeps one live
 * instance by dismissing the previous one.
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
import com.obravia.cars.utils.ActivityUtil;

/**
 *省市区拾取器
 */
@SuppressLint("NewApi")
public class CityDialog extends DialogFragment implements View.OnClickListener {
	private WheelView province;
	private WheelView city;
	private WheelView town;
	private String pro;
	private String ct;
	private String tw;
	private String pcode;
	/**
	 * Reused by every done() call, so a caller that keeps the returned array sees it overwritten
	 * by the next call.
	 */
	private String[] data = new String[2];
	private String[] pros;
	private String[] cities;
	private String[] towns;
	private OnDialogClickListener mOnDialogClickListener;
	/**
	 * Last instance made by getInstance, kept until the next getInstance call replaces it.
	 */
	private static CityDialog fragment;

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
		// Applied again on every resume, so the dialog spans the full width and is only as tall as
		// its content.
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener){
		mOnDialogClickListener = onDialogClickListener;
	}

	public static CityDialog getInstance() {
		if(fragment!=null){
			fragment.dismiss();
		}
		fragment = new CityDialog();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_city, null);
		// requestFeature must run before the dialog's content is set, which DialogFragment does
		// after onCreateView returns.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getDialog().getWindow().setAttributes(params);
		province = (WheelView) view.findViewById(R.id.province);
		city = (WheelView) view.findViewById(R.id.city);
		town = (WheelView) view.findViewById(R.id.town);
		province.setCyclic(false);
		city.setCyclic(false);
		town.setCyclic(false);
		province.addChangingListener(new ProListener());
		city.addChangingListener(new CityListener());
		town.addChangingListener(new TownListener());
		province.setVisibleItems(5);
		city.setVisibleItems(5);
		town.setVisibleItems(5);
		int textSize = ActivityUtil.dip2px(getActivity(), 20.0F);
		province.TEXT_SIZE = textSize;
		city.TEXT_SIZE = textSize;
		town.TEXT_SIZE = textSize;
		initPickPro();
		return view;
	}

	private void initPickPro() {
		pros = AddressData.PROVINCES;
		province.setAdapter(new ArrayWheelAdapter<String>(pros, 16));
		province.setCurrentItem(0);
		initPickCity();
	}

	private class ProListener implements OnWheelChangedListener {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			initPickCity();
		}
	}

	public void initPickCity() {
		// AddressData.CITIES must be indexed in step with PROVINCES, and COUNTIES and C_C_ID in
		// step with both, or these lookups pick the wrong row or go out of bounds.
		cities = AddressData.CITIES[province.getCurrentItem()];
		city.setAdapter(new ArrayWheelAdapter<String>(cities, 16));
		city.setCurrentItem(0);
		initPickTown();
	}

	private class CityListener implements OnWheelChangedListener {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			initPickTown();
		}
	}

	public void initPickTown() {
		towns = AddressData.COUNTIES[province.getCurrentItem()][city.getCurrentItem()];
		town.setAdapter(new ArrayWheelAdapter<String>(towns, 16));
		// Resetting to 0 here, and the city wheel in initPickCity, keeps an index left over from a
		// longer list from reaching past a shorter one.
		town.setCurrentItem(0);
		pro = pros[province.getCurrentItem()];
		ct = cities[city.getCurrentItem()];
		tw = towns[town.getCurrentItem()];
		// pcode is the C_C_ID entry turned into a string; for example, wheels at 2, 0 and 1 give
		// "" + C_C_ID[2][0][1].
		pcode = "" + AddressData.C_C_ID[province.getCurrentItem()][city.getCurrentItem()][town.getCurrentItem()];
	}

	private class TownListener implements OnWheelChangedListener {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			pro = pros[province.getCurrentItem()];
			ct = cities[city.getCurrentItem()];
			// Uses newValue, the index the wheel reports it moved to, for the town and its code.
			tw = towns[newValue];
			pcode = "" + AddressData.C_C_ID[province.getCurrentItem()][city.getCurrentItem()][newValue];
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	public String[] done() {
		// The names are joined with no separator, so the province, city and town names run
		// together in one string.
		data[0] = pro + ct + tw;
		data[1] = pcode;
		return data;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btn_cancle:
				// mOnDialogClickListener is dereferenced without a check, so
				// setOnDialogClickListener must be called before the dialog is shown.
				mOnDialogClickListener.onCancleClick();
				break;

			case R.id.btn_confirm:
				mOnDialogClickListener.onCofirmClick();
				break;
		}
		// Both buttons close the dialog once their callback has returned.
		dismiss();
	}
}
