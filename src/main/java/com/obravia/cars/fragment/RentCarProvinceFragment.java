/*
 * Lists provinces and reports the tapped one to the host Activity. The first onCreateView starts a
 * background request and binds an empty adapter to list. The worker thread saves the reply in data
 * and posts 1 or 0 to msgHandler. On the main thread, msgHandler then copies the names into list
 * and refreshes the adapter. Taps hand data.get(position) to the OnCityListener set in onAttach,
 * tagged with Constant.FLAG_PROVINCE.
 */
package com.obravia.cars.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obravia.cars.R;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.City;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.interf.OnCityListener;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RentCarProvinceFragment extends Fragment{
	
	public static RentCarProvinceFragment getInstance(){
		RentCarProvinceFragment fragment = new RentCarProvinceFragment();
		return fragment;
	}
	
	/**
	 * Inflated once; later onCreateView calls reuse it along with the names already loaded.
	 */
	private View contentView;
	private ListView provinceLV;
	private ArrayAdapter adapter;
	private List<City> data;
	private OnCityListener mListener;
	
	
	/**
	 * Adapter backing list, holding the names of data in matching order.
	 */
	ArrayList<String> list = new ArrayList<String>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(contentView == null){
			contentView = inflater.inflate(R.layout.fragment_rentprovince, null);
			
			initData();
			initListView();
			
		}else{
			// The kept view is detached from its previous container before being returned, since a
			// view can have only one parent.
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		
		return contentView;
	}
	
	

	private void initData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					BaseResponse<City> baseResponse = HttpUtils
							.post().invokerProvinceCode("11","0");
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
						data = baseResponse.getData();
						msgHandler.sendEmptyMessage(1);
					} else {
						msgHandler.sendEmptyMessage(0);
					}
				} catch (ParseException e) {
					e.printStackTrace();
					msgHandler.sendEmptyMessage(0);
				} catch (BaseException e) {
					e.printStackTrace();
					msgHandler.sendEmptyMessage(0);
				} catch (IOException e) {
					e.printStackTrace();
					msgHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}
	
	

	protected void onFailed() {
		ToastUtils.show(getActivity(), "加载失败");
		
	}

	protected void onSuccessed() {
		ToastUtils.show(getActivity(), "加载成功");

		// Appends to list, so the adapter shows one row per city in data, in order.
		for(City city : data){
			list.add(city.getName());
		}
		
		
		adapter.notifyDataSetChanged();
		
	}
	
	private Handler msgHandler = new Handler(){
		public void handleMessage(Message msg) {
			// A reply that comes after the screen closed finds no Activity: it is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				onFailed();
				break;
			case 1:
				onSuccessed();
				break;
			default:
				break;
			}// switch
		};
	};

	private void initListView() {
		provinceLV = (ListView) contentView.findViewById(R.id.listView);
		
		adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1,list);
		
		provinceLV.setAdapter(adapter);
		
		provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position maps straight into data because list mirrors its order.
				mListener.OnListener(Constant.FLAG_PROVINCE, data.get(position));
			}

			
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement OnCityListener; otherwise the cast fails and the rethrown
			// exception names the Activity.
			mListener = (OnCityListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCityListener");
		}
	}

}
