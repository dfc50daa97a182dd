/*
 * Lets the user pick a city from a list, loading destination cities when an origin area was passed
 * and start cities otherwise. getInstance packs lineType, originArea, parentCode and flag into the
 * arguments, and onCreate reads them back. A worker thread fetches City records into data and
 * posts 1 or 0 to msgHandler. On success, the city names are copied into list, which backs the
 * ArrayAdapter. Tapping a row reports that City to the host activity through OnCityListener, which
 * onAttach requires. An empty result shows a dialog whose confirm button sends code 5 to the host.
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
import com.obravia.cars.dialog.SweetAlertDialog;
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

 public class ProvinceFragment extends Fragment {
	
	private ListView provinceLV;
	/**
	 * City records from the last successful response, in the same order as their names in list, so
	 * a row position indexes into it directly.
	 */
	private List<City> data;
	private View contentView;
	private ArrayAdapter adapter;
	/**
	 * Names shown in the list; the adapter wraps this same list object, so names added here show
	 * after notifyDataSetChanged.
	 */
	ArrayList<String> list=new ArrayList<String>();
	private OnCityListener mListener;
	String lineType,originArea,parentCode;
	int flag;

	 /**
	  * The argument keys must match those read in onCreate.
	  */
	 public static ProvinceFragment getInstance(String lineType,String originArea,String parentCode,int flag) {
		    ProvinceFragment fragment = new ProvinceFragment();
		    Bundle bundle = new Bundle();
		    bundle.putString("lineType", lineType);
		    bundle.putString("originArea", originArea);
		    bundle.putString("parentCode", parentCode);
		    bundle.putInt(Constant.FLAG, flag);
		    fragment.setArguments(bundle);
		    return fragment;
		  }
	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Without arguments the strings stay null and flag stays 0, so initData loads start
			// cities.
			if (getArguments() != null) {
				lineType = getArguments().getString("lineType");
				originArea = getArguments().getString("originArea");
				parentCode = getArguments().getString("parentCode");
				flag=getArguments().getInt(Constant.FLAG);
			}
		}
	  @Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	         if (null == contentView) {
	             contentView =  inflater.inflate(R.layout.fragment_province, null);
	             // The request can start before the adapter exists. Its reply reaches the handler
	             // as a message, which runs on the main thread only after this method has
	             // returned, and by then initListView has set the adapter.
	             initData();
	             initListView();
	         } else {  
	             ViewGroup parent = (ViewGroup) contentView.getParent();  
	             parent.removeView(contentView);  
	         }  
	  
	        return contentView;  
	  }  
	// With an origin already chosen, load the destination cities; otherwise the start cities
	private void initData() {
			// An empty origin is treated the same as null.
			if(originArea!=null&&!originArea.equals("")){
				initEndData();
			}else{
				initStartData();
			}
	}
	private void initStartData() {
			new Thread(new Runnable() {
				@Override
				public void run() {
						try {
							BaseResponse<City> baseResponse=HttpUtils.post().invokerStartCityCode(lineType,parentCode,flag);
							int codeInt = baseResponse.getCode();
							if(codeInt == 1){
								data=baseResponse.getData();
							    msgHandler.sendEmptyMessage(1);
							}else{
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
	private void initEndData() {
			new Thread(new Runnable() {
				@Override
				public void run() {
						try {
							BaseResponse<City> baseResponse=HttpUtils.post().invokerEndCityCode(lineType,originArea,parentCode,flag);
							int codeInt = baseResponse.getCode();
							if(codeInt == 1){
								data = baseResponse.getData();
							    msgHandler.sendEmptyMessage(1);
							}else{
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
	private Handler msgHandler = new Handler(){
		@Override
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
			}
		}

	};
	/**
	 * On failure only a toast is shown; the list stays as it was.
	 */
	protected void onFailed() {
	   ToastUtils.show(getActivity(), "加载失败");
	}
	protected void onSuccessed() {
		// A non-empty result appends one name per City, in order. An empty one asks the user
		// through a dialog and tells the host nothing until the dialog is confirmed.
		if(data.size()!=0){
			for (City city : data) {
				list.add(city.getName());
			}
			adapter.notifyDataSetChanged();
		}else{
			new SweetAlertDialog(getActivity())
		    .setTitleText("当前线路暂未开通")
		    .setContentText("请重新选择起点位置")
		    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					// Reports code 5 with no city to the host.
					mListener.OnListener(5, null);
				}})
			.show();
		}
	}
	private void initListView() {
		provinceLV = (ListView) contentView.findViewById(R.id.listView);
		adapter=new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,list);
		provinceLV.setAdapter(adapter);
		provinceLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The plain ListView has no header rows, so position matches the index in data.
				City city=data.get(position);
         	    // FLAG_PROVINCE with the chosen city reports a selection to the host.
         	    mListener.OnListener(Constant.FLAG_PROVINCE, city);
				
			}
		});
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 try {
		      // The host activity must implement OnCityListener; otherwise a ClassCastException
		      // naming that activity is thrown.
		      mListener = (OnCityListener) activity;
		    } catch (ClassCastException e) {
		      throw new ClassCastException(activity.toString()
		          + " must implement OnCityListener");
		    }
	}
}
