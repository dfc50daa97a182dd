/*
 * Lets the user pick a city from a list fetched from the server and hands the chosen City to the
 * host Activity. getInstance packs the route arguments into a Bundle that onCreate reads back.
 * onCreateView builds the view once and starts one background request: for end cities when
 * originArea is non-empty, otherwise for start cities. The worker thread stores the reply in data
 * and posts 1 or 0 to msgHandler, which fills the name list or reports the failure. Item taps and
 * the empty-route dialog both report through OnCityListener, which onAttach requires the host to
 * implement.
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

public class CityFragment extends Fragment {

	private View contentView;
	private ListView cityLV;
	String lineType;
	String originArea;
	String parentCode;
	/**
	 * City objects from the last successful reply. onSuccessed copies their names into list in the
	 * same order, so a list position also indexes this field.
	 */
	private List<City> data;
	private OnCityListener mListener;
	private int type;
	/**
	 * Backing list of the adapter: names are appended here and the adapter is then notified,
	 * rather than a new adapter being set.
	 */
	ArrayList<String> list = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private int flag = Constant.FLAG_CITY;

	public static CityFragment getInstance(String linetype, String originarea,
			String parentcode, int flag, int type) {
		CityFragment fragment = new CityFragment();
		Bundle bundle = new Bundle();
		bundle.putString(Constant.LINETYPE, linetype);
		bundle.putString(Constant.ORIGINAREA, originarea);
		bundle.putString(Constant.PARENTCODE, parentcode);
		bundle.putInt(Constant.FLAG, flag);
		bundle.putInt(Constant.TYPE, type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without arguments the strings stay null, flag stays 2 and type 0, so initData takes the
		// start-city branch.
		if (getArguments() != null) {
			lineType = getArguments().getString(Constant.LINETYPE);
			originArea = getArguments().getString(Constant.ORIGINAREA);
			parentCode = getArguments().getString(Constant.PARENTCODE);
			flag = getArguments().getInt(Constant.FLAG);
			type = getArguments().getInt(Constant.TYPE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and the request started only the first time. A cached view is detached
		// from its old parent before it is returned, because a View can have only one parent, and
		// no new request is made.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_province, null);
			initData();
			initListView();
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}

		return contentView;
	}

	private void initData() {
		if (originArea != null && !originArea.equals(""))
			initEndData();
		else
			initStartData();
	}

	private void initStartData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Runs on a new thread so the network call stays off the main thread. A code
					// of 1 counts as success; any other code, or any of the three caught
					// exceptions, sends message 0. data is assigned before message 1 is sent, so
					// the handler sees it.
					BaseResponse<City> baseResponse = HttpUtils.post()
							.invokerStartCityCode(lineType, parentCode, flag);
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

	private void initEndData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					// Same flow as initStartData, except that the request also carries originArea.
					BaseResponse<City> baseResponse = HttpUtils.post()
							.invokerEndCityCode(lineType, originArea,
									parentCode, flag);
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

	/**
	 * Built without a Looper, this Handler uses the looper of the thread that constructs the
	 * fragment, so handleMessage runs there and not on the worker thread.
	 */
	private Handler msgHandler = new Handler() {

		public void handleMessage(Message msg) {
			// A reply that comes after the screen closed finds no Activity: it is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 1:
				onSuccessed();
				break;
			case 0:
				onFailed();
				break;
			}
		}
	};

	protected void onFailed() {
		ToastUtils.show(getActivity(), "加载失败");
	}

	protected void onSuccessed() {
		// An empty list means the route has no cities. A dialog is shown instead of the list, and
		// its confirm button reports code 5 with a null City.
		if (data.size() == 0) {
			new SweetAlertDialog(getActivity()).setTitleText("当前线路暂未开通")
					.setContentText("请重新选择起点位置")
					.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							mListener.OnListener(5, null);
						}
					}).show();
		} else {
			for (City city : data) {
				list.add(city.getName());
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void initListView() {
		cityLV = (ListView) contentView.findViewById(R.id.listView);
		adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, list);
		cityLV.setAdapter(adapter);

		cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				City city = data.get(arg2);
				// Three type values report code 4 and every other type reports Constant.FLAG_CITY,
				// so the host can tell the two cases apart.
				if (type == Constant.FLAG_MEETAIR || type == Constant.FLAG_SENDAIR || type == Constant.FLAG_FREEE) {
					mListener.OnListener(4, city);
				} else {
					mListener.OnListener(Constant.FLAG_CITY, city);
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement OnCityListener fails here at attach time rather than at
		// the first tap.
		try {
			mListener = (OnCityListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentListener");
		}
	}
}
