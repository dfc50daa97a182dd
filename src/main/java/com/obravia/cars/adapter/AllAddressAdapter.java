/*
 * List adapter for the user's saved addresses. Each row shows the address text and a delete
 * button. A delete sends the address id on a background thread and reports 1 or 0 to msgHandler.
 * The adapter never edits its own dataList. Any change to the rows comes only from the
 * AddressManageFragment reload that onSuccessed triggers.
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
import com.obravia.cars.entity.Address;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Contact;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.fragment.AddressManageFragment;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

public class AllAddressAdapter extends BaseContentAdapter<Address> {


    public AllAddressAdapter(Activity context, List<Address> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // final so the delete listener captures this row's Address.
        final Address address = dataList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_commonaddress, null);
            viewHolder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.delBtn = (Button) convertView.findViewById(R.id.btn_del);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.addressTv.setText(address.getAddress());
        // Rebound on every getConvertView, so a recycled row deletes the address it currently
        // displays.
        viewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delAddress(address);
            }
        });
        return convertView;
    }

    private void delAddress(final Address address) {

        new Thread() {

            public void run() {
                try {
                    // Only the address id is sent to identify the record to delete.
                    String id = address.getId();
                    BaseResponse<Contact> response = HttpUtils
                            .post().invokerDelAddress(id);
                    int resultCode = response.getCode();
                    // Result code 1 means deleted. Any other code, or a ParseException,
                    // BaseException or IOException, becomes message 0.
                    if (resultCode == 1) {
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

    /**
     * A failed delete only shows a toast; no refetch runs, so the list stays as it was.
     */
    protected void onFailed() {
        ToastUtils.show(mContext, "删除失败");
    }

    protected void onSuccessed() {
        ToastUtils.show(mContext, "删除成功");
        // Runs on the UI thread through msgHandler. The shared AddressManageFragment instance is
        // switched to refresh mode on page 1 and refetches, so the deleted row disappears only
        // after that fetch.
        AddressManageFragment.getInstance().pageNumber = 1;
        AddressManageFragment.getInstance().mRefreshType = AddressManageFragment.RefreshType.REFRESH;
        AddressManageFragment.getInstance().fetchData();
    }


    /**
     * 1 leads to onSuccessed and 0 to onFailed; other values are dropped. The handler binds to the
     * looper of the thread that builds the adapter.
     */
    private Handler msgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    onSuccessed();
                    break;
                case 0:
                    onFailed();
                    break;

                default:
                    break;
            }
        }
    };

    public static class ViewHolder{

        public TextView addressTv;

        public Button delBtn;


    }
}
