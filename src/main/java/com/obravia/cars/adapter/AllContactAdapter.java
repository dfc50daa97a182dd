/*
 * Shows each contact as a row with its name, phone and a delete button. Pressing delete sends the
 * contact's id to the server on a new thread. That thread posts 1 for success or 0 for failure to
 * msgHandler, which shows a toast. After a successful delete this list is not edited here; instead
 * the ContactManageFragment singleton is told to reload page 1 as a refresh.
 */
package com.obravia.cars.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseContentAdapter;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Contact;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.fragment.ContactManageFragment;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

public class AllContactAdapter extends BaseContentAdapter<Contact> {

	public AllContactAdapter(Activity context, List<Contact> list) {
		super(context, list);
	}

	@Override
	public View getConvertView(int position, View convertView, ViewGroup parent) {
		// Final so that the click listener below captures the contact bound to this position.
		final Contact contact = dataList.get(position);
		ViewHolder viewHolder;

		// Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only when
		// no old row is passed in.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_contact, null);
			viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.phoneTv = (TextView) convertView.findViewById(R.id.tv_phone);
			viewHolder.delBtn = (Button) convertView.findViewById(R.id.btn_del);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.nameTv.setText(String.valueOf(contact.getName()));
		viewHolder.phoneTv.setText(contact.getPhone());
		// A new listener is set on every bind, so a recycled row deletes the contact it shows now,
		// not the one it was first inflated for.
		viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				delContact(contact);
			}
		});
		return convertView;
	}

	public static class ViewHolder {
		public TextView nameTv;
		public TextView phoneTv;
		public Button delBtn;
	}

	// -----------------------------------------------分割线
	private void delContact(final Contact contact) {
		// Runs the request off the UI thread. Each path sends exactly one message: 1 only when the
		// response code is 1, and 0 for any other code and for all three exception types.
		new Thread() {
			public void run() {
				try {
					String id = contact.getId();
					BaseResponse<Contact> baseResponse = HttpUtils.post().invokerDelContact(id);
					int codeInt = baseResponse.getCode();
					if (codeInt == 1) {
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
			};
		}.start();
	}

	// 0 = failure, 1 = success
	private Handler msgHandler = new Handler() {
		// The Handler takes the looper of the thread that builds the adapter, so these callbacks
		// run there and not on the request thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				onFailed();
				break;
			case 1:
				onSuccessed();
				break;
			}
		};
	};

	protected void onFailed() {
		ToastUtils.show(mContext, "删除失败");
	}

	protected void onSuccessed() {
		ToastUtils.show(mContext, "删除成功");
		// Page and refresh type are set before fetchData so that the reload runs as a REFRESH of
		// page 1.
		ContactManageFragment.getInstance().pageNumber = 1;
		ContactManageFragment.getInstance().mRefreshType = ContactManageFragment.RefreshType.REFRESH;
		ContactManageFragment.getInstance().fetchData();
	}
}
