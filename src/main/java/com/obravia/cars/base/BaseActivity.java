/*
 * Base screen for the app's activities: on creation it reads the login flag through SpUtils,
 * strips the action bar down to a custom view, registers itself with CarApplication and listens
 * for the Constant.BROADCASTBASE broadcast, which reloads isLogin; onDestroy undoes both
 * registrations.
 */
package com.obravia.cars.base;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;

import com.obravia.cars.utils.SpUtils;

/**
 * Activity的基类
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

    public final String tag = "00000000";

    protected Boolean isLogin;

    protected ActionBar mActionBar;

    private MyBroadCast myBroadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogin = SpUtils.isLoading(BaseActivity.this);
        Log.e("isLogin", "isLogin=" + isLogin);
        Log.e("uid", "uid=" + SpUtils.getUid(BaseActivity.this));
        initBar();
        CarApplication.getInstance().addActivity(this);
        IntentFilter filter = new IntentFilter(Constant.BROADCASTBASE);
        myBroadCast = new MyBroadCast();
        // Must stay paired with unregisterReceiver in onDestroy, because a receiver still
        // registered when the activity is destroyed is leaked.
        registerReceiver(myBroadCast, filter);
    }

    private void initBar() {
        // Assumes the theme provides an action bar; getActionBar returns null otherwise and the
        // calls below would throw.
        mActionBar = getActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBroadCast);
        CarApplication.getInstance().removeActivity(this);
    }

    // 收到广播后刷新登录状态
    class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An inner, non-static class, so it can write the enclosing activity's isLogin
            // directly.
            isLogin = SpUtils.isLoading(BaseActivity.this);
        }
    }
}
