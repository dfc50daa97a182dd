/*
 * List adapter for address results. Each row shows a title, an address and a button that saves
 * that address for the current user. Each click starts the save request on a new thread, and the
 * outcome is posted as 1 or 0 to msgHandler. The handler shows a success or failure toast. Rows
 * reuse inflated views through ViewHolder tags.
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
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

public class AddressAdapter extends BaseContentAdapter<Address> {


    public AddressAdapter(Activity context, List<Address> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        // address is final so the click listener created below captures this row's item.
        final Address address = dataList.get(position);
        ViewHolder viewHolder;
        // A recycled convertView already carries its ViewHolder tag, so inflation and view lookups
        // happen only for newly created rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_address, null);
            viewHolder.addressTv = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.addBtn = (Button) convertView.findViewById(R.id.btn_sub);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameTv.setText(address.getTitle());
        viewHolder.addressTv.setText(address.getAddress());
        // The listener is replaced on every bind, so a recycled row saves the address it currently
        // shows, not the one it was first created for.
        viewHolder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAddress(address);
            }
        });
        return convertView;
    }

    private void addAddress(final Address address) {
        new Thread() {

            public void run() {
                try {
                    // Sends the user id from preferences together with the address's area code and
                    // title; the address text itself is not sent.
                    BaseResponse<Contact> response = HttpUtils
                            .post()
                            .invokerAddAddress(SpUtils.getUid(mContext),
                                    address.getAreaCode(),
                                    address.getTitle());
                    int resultCode = response.getCode();
                    // Only result code 1 counts as success. Every other code and every caught
                    // exception becomes message 0.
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
            }

            ;
        }.start();
    }

    protected void onFailed() {
        ToastUtils.show(mContext, "添加失败");
    }

    protected void onSuccessed() {
        ToastUtils.show(mContext, "添加成功");
    }


    /**
     * Handler() binds to the looper of the thread that constructs the adapter, which must be a UI
     * thread for the toasts to show.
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

        public TextView nameTv;

        public Button addBtn;


    }
}
