/*
 * A BaseAdapter backed by a List, for list screens. It holds the activity, a LayoutInflater made
 * from it and the list, and it answers count and item queries straight from that list. getView
 * forwards each row to the subclass's getConvertView, which binds the row and may reuse
 * convertView.
 */
package com.obravia.cars.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器的基类，子类在getConvertView中绑定每一行
 */
public abstract class BaseContentAdapter<T> extends BaseAdapter {

    protected Activity mContext;

    protected LayoutInflater mInflater;

    /**
     * The caller's list is used as it is, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    protected List<T> dataList;

    public BaseContentAdapter(Activity context, List<T> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        dataList = list;
    }

    /**
     * Only swaps the list; the caller calls notifyDataSetChanged afterwards.
     */
    public void setDataList(List<T> list) {
        dataList = list;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getConvertView(position, convertView, parent);
    }

    public abstract View getConvertView(int position, View convertView, ViewGroup parent);
}
