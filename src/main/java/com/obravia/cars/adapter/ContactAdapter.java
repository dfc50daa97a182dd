/*
 * Binds contacts into read-only rows of name and phone, reusing inflated rows through a ViewHolder
 * tag; unlike the delete-enabled contact adapter, it has no button and starts no requests.
 */
package com.obravia.cars.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseContentAdapter;
import com.obravia.cars.entity.Contact;

import java.util.List;

public class ContactAdapter extends BaseContentAdapter<Contact> {

	public ContactAdapter(Activity context, List<Contact> list) {
		super(context, list);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		final Contact contact = dataList.get(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_contact2, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.phoneTv = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// String.valueOf turns the name into text before setText; a null name object shows as the
		// text null.
		viewHolder.nameTv.setText(String.valueOf(contact.getName()));
		viewHolder.phoneTv.setText(contact.getPhone());
		return convertView;
	}

	public static class ViewHolder {
		public TextView nameTv;
		public TextView phoneTv;
	}
}
