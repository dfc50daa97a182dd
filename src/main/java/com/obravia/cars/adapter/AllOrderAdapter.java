/*
 * Renders order rows for a list: a shortened order time, the price, and origin and destination
 * addresses joined from province, city, area and detail parts. It also shows a status label from
 * StatusUtils. Row views are reused through a ViewHolder stored in each row's tag.
 */
package com.obravia.cars.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseContentAdapter;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.StatusUtils;

import java.util.List;

public class AllOrderAdapter extends BaseContentAdapter<OrderDetails> {

	public AllOrderAdapter(Activity context, List<OrderDetails> list) {
		super(context, list);

	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		OrderDetails orderDetails = dataList.get(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_trip, null);
			viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.locationTv = (TextView) convertView.findViewById(R.id.tv_location);
			viewHolder.destinationTv = (TextView) convertView.findViewById(R.id.tv_destination);
			viewHolder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.statusTv = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// the last five characters of the order time are cut off
		viewHolder.timeTv.setText(orderDetails.getOrderTime().subSequence(0, (orderDetails.getOrderTime().length() - 5)));
		// Converting the price to a String makes setText show it as text instead of treating an
		// int as a resource id.
		viewHolder.moneyTv.setText(String.valueOf(orderDetails.getPrice()));
		// Each part goes through CheckString.changeStr, and the parts are joined with no
		// separator, from province down to the detail address.
		viewHolder.locationTv.setText(new StringBuilder().append(CheckString.changeStr(orderDetails.getOriginProvinceName()))
				.append(CheckString.changeStr(orderDetails.getOriginCityName())).append(CheckString.changeStr(orderDetails.getOriginAreaName()))
				.append(CheckString.changeStr(orderDetails.getOrigin())).toString());
		viewHolder.destinationTv.setText(new StringBuilder().append(CheckString.changeStr(orderDetails.getArriveProvinceName()))
				.append(CheckString.changeStr(orderDetails.getArriveCityName())).append(CheckString.changeStr(orderDetails.getArriveAreaName()))
				.append(CheckString.changeStr(orderDetails.getArrive())).toString());
		viewHolder.statusTv.setText(StatusUtils.parseStatus(orderDetails.getStatus()));
		return convertView;
	}

	public static class ViewHolder {
		public TextView timeTv;
		public TextView moneyTv;
		public TextView locationTv;
		public TextView destinationTv;
		public TextView statusTv;

	}

}
