/*
 * Settings screen with a custom action bar, a row that dials a phone number, and an exit button
 * that only logged-in users see. Pressing exit shows a confirmation dialog. Confirming runs the
 * logout request on a new background thread, which clears stored preferences on success and posts
 * 1 or 0 to msgHandler. The handler shows a toast. On success it also sets the FLAG_LOGINOUT
 * result, sends a BROADCASTBASE broadcast and finishes the screen.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.dialog.MyAlertDialog;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.ABPhone;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity {


    /*<!-- 退出 -->*/
    private Button mExitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initBar();
        initView();
    }

    private void initView() {

        mExitBtn  = (Button) findViewById(R.id.btn_exit);

        findViewById(R.id.center_more_telphone_layout).setOnClickListener(this);



        // isLogin comes from BaseActivity. When it is false the exit button is hidden and gets no
        // listener, so onExit can only be reached while logged in.
        if(isLogin){
            mExitBtn.setOnClickListener(this);
        }else{
            mExitBtn.setVisibility(View.GONE);
        }
    }

    private void initBar() {

        // Inflating against a throwaway LinearLayout with attachToRoot false gives the root its
        // layout params without attaching it anywhere. mActionBar then hosts it across the whole
        // bar.
        View mActionBarView = LayoutInflater.from(this).inflate(
                R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton)mActionBarView.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        TextView titleTv = (TextView)mActionBarView.findViewById(R.id.actionBar_text);
        titleTv.setText("设置");

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(mActionBarView, layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_exit:
                //退出
                onExit();
                break;
            case R.id.center_more_telphone_layout:
                ABPhone.callDial(this,"055501234567");
            default:
                break;
        }
    }

    /**
     * 退出
     */
    private void onExit(){

        // The dialog is built in two steps: first the title, message and an empty cancel action,
        // then the confirm action attached below.
        final MyAlertDialog mMyAlertDialog = new MyAlertDialog(this).builder()
                .setTitle("安全退出").setMsg("你确定要退出当前账户?")
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
        mMyAlertDialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Android forbids network calls on the main thread, so the request runs on a plain
                // Thread. It reports back only through msgHandler.
                new Thread() {

                    public void run() {
                        quitAction();
                    };
                }.start();
            }
        });
        mMyAlertDialog.show();
    }

    /**
     * 退出
     */
    private void quitAction() {

        // The stored phone number is sent as the username. Preferences are cleared only after the
        // server answers code 1, so a failed request leaves the local login data in place.
        String username = SpUtils.getUserPhone(SetActivity.this);
        try {
            BaseResponse<Auth> response = HttpUtils.post()
                    .invokerQuitLogin(username);
            int resultCode = response.getCode();
            // Any code other than 1, and each of the three caught exceptions, becomes message 0,
            // so the UI only ever sees success or failure.
            if (resultCode == 1) {
                // 注销
                SpUtils.clearSp(SetActivity.this);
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

    protected void requestDidFailed() {
        ToastUtils.show(SetActivity.this, "注销账户失败");
    }

    /**
     * Runs on the main thread through msgHandler. UserCenterActivity starts this screen with
     * startActivityForResult, so the FLAG_LOGINOUT result reaches it. The broadcast reaches any
     * receiver registered for the BROADCASTBASE action.
     */
    protected void requestDidSuccessed() {
        ToastUtils.show(SetActivity.this, "注销账户成功");
        setResult(Constant.FLAG_LOGINOUT);
        Intent intent = new Intent(Constant.BROADCASTBASE);
        sendBroadcast(intent);

        finish();
    }



    /**
     * Bridges the worker thread back to the UI: 1 means the logout succeeded, 0 means it failed,
     * and other values are ignored.
     */
    private Handler msgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    requestDidSuccessed();
                    break;
                case 0:
                    requestDidFailed();
                    break;

                default:
                    break;
            }
        }
    };
}
