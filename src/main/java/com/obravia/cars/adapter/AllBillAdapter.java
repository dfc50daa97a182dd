/*
 * List adapter for invoice records. Each row shows the trimmed apply time, the title, an invoice
 * type label and a status text from StatusUtils. Rows have no click actions, and view lookups are
 * cached in ViewHolder tags.
 */
package com.obravia.cars.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseContentAdapter;
import com.obravia.cars.entity.BillDetails;
import com.obravia.cars.utils.StatusUtils;

import java.util.List;

public class AllBillAdapter extends BaseContentAdapter<BillDetails> {


    public AllBillAdapter(Activity context, List<BillDetails> list) {
        super(context, list);
    }

    @Override
    public View getConvertView(int position, View convertView, ViewGroup parent) {
        BillDetails billDetails = dataList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_bill, null);
            viewHolder.moneyTv = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.typeTv = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.statusTv = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Drops the last five characters of applyTime; for example, a 21-character value keeps its
        // first 16. A value shorter than five characters makes subSequence throw, and a null
        // applyTime fails on the call.
        viewHolder.timeTv.setText(billDetails.getApplyTime().subSequence(0,billDetails.getApplyTime().length()-5));
        viewHolder.titleTv.setText(billDetails.getTitle());
        viewHolder.typeTv.setText(toType(billDetails.getTypeCode()));
        viewHolder.statusTv.setText(StatusUtils.parseBillStatus(billDetails.getStatus()));
        return convertView;
    }

    /**
     * Type code "0" maps to personal invoice. Every other code, including unexpected ones, maps to
     * enterprise invoice. A null typeCode throws on equals.
     */
    private String toType(String typeCode) {
        return typeCode.equals("0")?"个人发票":"企业发票";
    }

    public static class ViewHolder{

        public TextView titleTv;

        public TextView timeTv;

        public TextView moneyTv;

        public TextView typeTv;

        public TextView statusTv;

    }
}
