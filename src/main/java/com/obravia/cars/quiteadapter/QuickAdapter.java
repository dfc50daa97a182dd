/*
 * Adapter for a list whose rows all share one layout. getView inflates a row only when the list
 * offers none to recycle; otherwise it takes back the helper stored in the recycled row's tag,
 * then hands helper and item to the subclass's convert. Items live in a private list copied at
 * construction, and replaceAll refills that list before notifying the list view.
 */
package com.obravia.cars.quiteadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：每行用同一个布局，子类在convert中把数据填入行视图
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    private final Context context;

    private final int layoutResId;

    /**
     * The adapter keeps its own copy, so replaceAll may be handed the very list it was built from.
     */
    private final List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper;
        if (convertView == null) {
            helper = new BaseAdapterHelper(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        } else {
            // Relies on every recycled row having been made by this adapter, since only
            // BaseAdapterHelper's constructor sets the tag.
            helper = (BaseAdapterHelper) convertView.getTag();
        }
        convert(helper, getItem(position));
        return helper.getView();
    }

    /**
     * Shows exactly the given items and redraws the list.
     */
    public void replaceAll(List<T> elem) {
        data.clear();
        data.addAll(elem);
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);
}
