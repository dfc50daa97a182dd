package com.obravia.cars.quiteadapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 一行视图的持有者，缓存按id找到的子视图，由QuickAdapter存入行视图的tag中复用
 */
public class BaseAdapterHelper {

    private final SparseArray<View> views = new SparseArray<View>();

    private final View convertView;

    BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getView() {
        return convertView;
    }

    private View retrieveView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseAdapterHelper setText(int viewId, String value) {
        ((TextView) retrieveView(viewId)).setText(value);
        return this;
    }
}
