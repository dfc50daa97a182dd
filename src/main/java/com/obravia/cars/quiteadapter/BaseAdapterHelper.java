/*
 * Wraps one inflated row view and puts itself in that view's tag, so a recycled row gives back its
 * helper without a new lookup.
 */
package com.obravia.cars.quiteadapter;

import android.view.View;
import android.widget.TextView;

/**
 * 一行视图的持有者，由QuickAdapter存入行视图的tag中复用
 */
public class BaseAdapterHelper {

    private final View convertView;

    BaseAdapterHelper(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getView() {
        return convertView;
    }

    /**
     * Finds the view again on every call and casts it to TextView; returns this so setters can be
     * chained.
     */
    public BaseAdapterHelper setText(int viewId, String value) {
        ((TextView) convertView.findViewById(viewId)).setText(value);
        return this;
    }
}
