/*
 * Gives empty bodies to ViewPager's scroll callbacks, so subclasses implement only onPageSelected.
 */
package com.obravia.cars.base;

import android.support.v4.view.ViewPager;

/**
 * ViewPager页面切换监听的基类，子类只需实现onPageSelected
 */
public abstract class MyBaseOnPageChangeListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
