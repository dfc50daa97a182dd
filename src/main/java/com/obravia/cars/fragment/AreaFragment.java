/*
 * Loads a list of cities and lets the user pick one, which is passed to the host Activity through
 * OnCityListener with FLAG_AREA. The arguments set by getInstance are read in onCreate. A null or
 * empty originArea selects the start-city request; otherwise the end-city request, which also
 * sends the origin. Both requests run on a worker thread, store the cities in data and post 0 or 1
 * to msgHandler. On success the city names are appended to list, which backs the ArrayAdapter, so
 * row positions line up with data.
 */
package com.obravia.cars.fragment;

import android.annotation.SuppressLint;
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

/**
 * Turns off the lint warning about a non-static inner Handler class such as msgHandler.
 */
@SuppressLint("HandlerLeak")
public class AreaFragment extends Fragment {
	/**
	 * When null or empty, start cities are loaded; otherwise end cities for this origin are
	 * loaded.
	 */
	String originArea;

	private View contentView;
	private ListView listView;// 列表
	private ArrayAdapter<String> adapter;
	private OnCityListener mListener;

	/**
	 * Cities from the latest successful reply; onItemClick indexes it directly by row position.
	 */
	private List<City> data;
	/**
	 * Names shown by the adapter, in the same order as data.
	 */
	ArrayList<String> list = new ArrayList<String>();

	int flag;

	String lineType;

	String parentCode;

	/**
	 * The host Activity must implement OnCityListener; otherwise attaching throws a
	 * ClassCastException with the message below.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnCityListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
		}
	}

	/**
	 * Stores all four values in the arguments, so onCreate can read them back after the framework
	 * recreates the fragment.
	 */
	public static AreaFragment getInstance(String lineType, String originArea, String parentCode, int flag) {
		AreaFragment fragment = new AreaFragment();
		Bundle bundle = new Bundle();
		bundle.putString(Constant.LINETYPE, lineType);
		bundle.putString(Constant.ORIGINAREA, originArea);
		bundle.putString(Constant.PARENTCODE, parentCode);
		bundle.putInt(Constant.FLAG, flag);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so these fields are set before initData picks a
		// request.
		if (getArguments() != null) {
			lineType = getArguments().getString(Constant.LINETYPE);
			originArea = getArguments().getString(Constant.ORIGINAREA);
			parentCode = getArguments().getString(Constant.PARENTCODE);
			flag = getArguments().getInt(Constant.FLAG);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view and its loaded list are kept; the request runs only the first time the view is
		// created.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_province, null);
			// The request starts before the adapter exists, but its reply runs on the main thread
			// after onCreateView returns, so the adapter is ready by then.
			initData();
			initListView();
		} else {
			ViewGroup group = (ViewGroup) contentView.getParent();
			group.removeView(contentView);
		}
		return contentView;
	}

	private void initData() {
		if (originArea == null || originArea.equals("")) {
			initStartData();
		} else {
			initEndData();
		}
	}

	private void initStartData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// parentCode and flag are sent as given; a null parentCode is passed
					// unchanged.
					BaseResponse<City> baseResponse = HttpUtils.post().invokerStartCityCode(lineType, parentCode, flag);
					int codeInt = baseResponse.getCode();
					// Only code 1 counts as success; the data is kept and message 1 is sent.
					if (codeInt == 1) { // 判断code是否正确
						// 获取数据源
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

	private void initEndData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The end-city request also sends originArea, the area chosen as the start.
					BaseResponse<City> baseResponse = HttpUtils.post().invokerEndCityCode(lineType, originArea, parentCode, flag);
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) { // 判断code是否正确
						// 获取数据源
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

	/**
	 * Only shows a toast; the list keeps whatever rows it had, and no retry is made.
	 */
	protected void onFailed() {
		ToastUtils.show(getActivity(), "加载失败");
	}

	/**
	 * Appends one name per city without clearing list; for example, a reply with 5 cities adds 5
	 * rows.
	 */
	protected void onSuccessed() {
		for (City city : data) {
			list.add(city.getName());
		}
		adapter.notifyDataSetChanged();
	}

	private void initListView() {
		listView = (ListView) contentView.findViewById(R.id.listView);

		// simple_list_item_1 shows each name as one line of text.
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public
			void onItemClick(AdapterView<?> arg0, // The AdapterView where the
													// click happened
					View arg1, // The view within the AdapterView that was
								// clicked
					int arg2, // The position of the view in the adapter
					long arg3 // The row id of the item that was clicked
			) {
				// A plain ListView has no header row, so arg2 indexes data directly and the chosen
				// City is passed with FLAG_AREA.
				mListener.OnListener(Constant.FLAG_AREA, data.get(arg2));
			}
		});
	}

	/**
	 * A message that arrives after the fragment has left its Activity is dropped; 0 means failure
	 * and 1 means success.
	 */
	private Handler msgHandler = new Handler() {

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
			}
		}
	};
}
