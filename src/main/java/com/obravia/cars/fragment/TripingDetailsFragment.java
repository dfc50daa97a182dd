/*
 * Shows the details of an ongoing trip from the order passed in the arguments. It reveals the
 * driver section once the status reaches 2 and dials the driver's phone when the phone icon is
 * tapped. It uses the same getInstance, onCreate and single-inflation onCreateView sequence as the
 * finished-trip fragment.
 */
package com.obravia.cars.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.utils.ABPhone;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.StatusUtils;

public class TripingDetailsFragment extends Fragment implements View.OnClickListener{
	
	private View contentView;
	
	private View driverLL;
	private TextView timeTv;
	private TextView locationTV;
	private TextView destinationTV;
	private TextView priceTV;
	private TextView statusTV;
	private TextView modelsTV;
	private TextView driverTV;
	private TextView licensePlateTV;
	
	private OrderDetails details;
	
	public static TripingDetailsFragment getInstance(OrderDetails orderDetails){
		TripingDetailsFragment fg = new TripingDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", orderDetails);
		fg.setArguments(bundle);
		return fg;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			details = (OrderDetails) getArguments().getSerializable("data");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and filled once; a cached view is detached from its previous parent
		// before it is returned again.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_triping_details, null);
			initView();
			setView();
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		return contentView;
	}
	
	private void setView(){
		// A status of 2 or more shows the driver block; below that, the block keeps the visibility
		// set by the layout.
		if(details.getStatus() >= 2){
			driverLL.setVisibility(View.VISIBLE);
		}
		// Drops the last five characters of the order time; for example, a 19-character value
		// keeps its first 14. A value shorter than five characters makes subSequence throw.
		timeTv.setText(details.getOrderTime().subSequence(0, details.getOrderTime().length()-5));
		// The address is built by joining the province, city, area and street parts, each passed
		// through CheckString.changeStr first.
		locationTV.setText(CheckString.changeStr(details.getOriginProvinceName())+CheckString.changeStr(details.getOriginCityName())+CheckString.changeStr(details.getOriginAreaName())+CheckString.changeStr(details.getOrigin()));
		destinationTV.setText(CheckString.changeStr(details.getArriveProvinceName())+CheckString.changeStr(details.getArriveCityName())+CheckString.changeStr(details.getArriveAreaName())+CheckString.changeStr(details.getArrive()));
		priceTV.setText(""+details.getPrice());
		statusTV.setText(StatusUtils.parseStatus(details.getStatus()));
		driverTV.setText(details.getDriverName());
		modelsTV.setText(details.getCarModels());
		licensePlateTV.setText(details.getCarNo());
	}

	private void initView() {
		driverLL = contentView.findViewById(R.id.LL_driver);
		timeTv = (TextView) contentView.findViewById(R.id.tv_time);
		locationTV = (TextView) contentView.findViewById(R.id.tv_location);
		destinationTV = (TextView) contentView.findViewById(R.id.tv_destination);
		priceTV = (TextView) contentView.findViewById(R.id.tv_price);
		statusTV = (TextView) contentView.findViewById(R.id.tv_status);
		driverTV = (TextView) contentView.findViewById(R.id.tv_driver);
		licensePlateTV = (TextView) contentView.findViewById(R.id.tv_licensePlate);
		modelsTV = (TextView) contentView.findViewById(R.id.tv_models);
		// The phone icon is the only listener here; tapping it dials the driver's phone number
		// through ABPhone.
		contentView.findViewById(R.id.imv_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imv_phone:
			ABPhone.callDial(getActivity(), details.getDriverPhone());
			break;
		default:
			break;
		}
	}
}
