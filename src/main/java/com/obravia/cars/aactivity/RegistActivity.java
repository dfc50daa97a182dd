/*
 * Registers a new account from a phone number and a password typed twice. onSubmit checks the
 * inputs on the UI thread, then starts a worker thread that runs userRegister, which posts the
 * server call's result to the server. userRegister never touches views; it turns the outcome into
 * a message code (0 failed, 1 success, 2 already exists) and sends it to msgHandler. The handler
 * shows the matching toast on the UI thread and closes the screen only on success.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.Auth;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.CheckString;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class RegistActivity extends BaseActivity {

    private EditText mOnePw;
    private EditText mTwoPw;
    public EditText mPhoneEt;
    /**
     * Written on the UI thread in onSubmit before the worker starts, then handed to userRegister
     * as an argument.
     */
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        initBar();
        initView();
    }

    private void initView() {
        mPhoneEt = (EditText) findViewById(R.id.edt_phone);
        mOnePw = (EditText) findViewById(R.id.edt_onepassword);
        mTwoPw = (EditText) findViewById(R.id.edt_twopassword);
        findViewById(R.id.bt_submitcode).setOnClickListener(this);
    }

    private void initBar() {
        View actionBar = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, null);
        actionBar.findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) actionBar.findViewById(R.id.actionBar_text)).setText("注册");
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(actionBar, layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.bt_submitcode:
                onSubmit();
                break;
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so only one toast shows. The
     * phone is checked first, then that both passwords pass CheckString.isPassword, and last that
     * they match. Example: a valid phone with passwords "abc123" and "abc124" that both pass
     * isPassword reaches the third check and gets the mismatch toast.
     */
    private void onSubmit() {
        username = mPhoneEt.getText().toString().trim();
        final String password = mOnePw.getText().toString().trim();
        String confirmPassword = mTwoPw.getText().toString().trim();

        if (!CheckString.isPhoneNumberValid(username)) {
            ToastUtils.show(this, "手机号输入不正确");
            return;
        }
        if (!(CheckString.isPassword(password) && CheckString.isPassword(confirmPassword))) {
            ToastUtils.show(this, "密码不正确");
            return;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.show(this, "两次输入不一致");
            return;
        }
        // register off the UI thread
        new Thread() {
            @Override
            public void run() {
                // Runs on the worker thread, so the network call in userRegister doesn't block the
                // UI thread. All UI work comes back through msgHandler.
                userRegister(username, password);
            }
        }.start();
    }

    /**
     * Only a response code of 1 counts as success; then the phone and password are saved with
     * SpUtils before message 1 is sent. Any other code sends 2 when the first data entry carries a
     * non-empty msg, and 0 when it doesn't. Example: code 0 with data holding one entry whose msg
     * is non-empty gives 2, the "user already exists" toast. Code 0 with empty data leaves
     * msgString as "" and gives 0.
     */
    protected void userRegister(final String userNameString, final String passWordString) {
        try {

            String msgString = "";
            final BaseResponse<Auth> baseResponse = HttpUtils.post().invokerUserRegister(userNameString, passWordString);
            int codeInt = baseResponse.getCode();
            // msgString starts as "" so an empty data list falls through to the generic failure
            // code rather than code 2.
            if (baseResponse.getData().size() > 0) {
                msgString = baseResponse.getData().get(0).getMsg();
            }
            if (codeInt == 1) {
                SpUtils.keepSP(RegistActivity.this, Constant.USER_PHONE_STRING, userNameString);
                SpUtils.keepSP(RegistActivity.this, Constant.USER_PASSWORD_STRING, passWordString);
                msgHandler.sendEmptyMessage(1);
            } else {
                if (!msgString.equals("")) {
                    msgHandler.sendEmptyMessage(2);
                } else {
                    msgHandler.sendEmptyMessage(0);
                }
            }
        } catch (ParseException e) {
            // Parse, server and I/O failures are all reported the same way, as message 0.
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

    protected void onSuccessed() {
        ToastUtils.show(this, "注册成功");
        finish();
    }

    private void onAlready() {
        ToastUtils.show(this, "该用户已存在");
    }

    protected void onFailed() {
        ToastUtils.showToast(this, "注册失败");
    }

    /**
     * Created while the activity is being built on the main thread, so it binds to the main
     * Looper. That is what lets the worker thread's sendEmptyMessage calls reach toasts and
     * finish() safely. Codes other than 0 to 2 are ignored.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    onFailed();
                    break;
                case 1:
                    onSuccessed();
                    break;
                case 2:
                    onAlready();
                    break;

                default:
                    break;
            }
        }
    };
}
