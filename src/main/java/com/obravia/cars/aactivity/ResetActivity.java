/*
 * Runs a two-step flow inside one activity by swapping fragments in the R.id.fl_regist container.
 * CheckPhoneFragment takes a phone number and runs a 60-second countdown on the get-code button.
 * Its submit button stores the number in the activity's username field and swaps in
 * SetPasswordFragment. That second fragment checks two password fields and posts username and
 * password with the same register call RegistActivity uses, on a worker thread. It reports back
 * through its own main-thread Handler.
 */
package com.obravia.cars.aactivity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import java.util.Timer;
import java.util.TimerTask;

public class ResetActivity extends BaseActivity {

    /**
     * Shared state between the two fragments: set by CheckPhoneFragment just before the swap, read
     * by SetPasswordFragment's worker thread.
     */
    String username;
    private CheckPhoneFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset);
        initBar();
        fragment = new CheckPhoneFragment();
        initView(fragment);
    }

    /**
     * Called from onCreate and again by CheckPhoneFragment. replace removes whatever fragment is
     * in fl_regist, so the phone step is gone once the password step is shown.
     */
    void initView(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_regist, fragment);
        transaction.commit();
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
        }
    }

    /**
     * Static so the system can recreate it without an outer instance. It reaches the activity only
     * through getActivity() and a cast to ResetActivity.
     */
    public static class CheckPhoneFragment extends Fragment implements View.OnClickListener {


        /**
         * Seconds left in the countdown, counted down from 60 to 0 on the UI thread by the timer
         * task.
         */
        private int second;
        private Timer timer;
        /**
         * Set only by a get-code click, and only that value is checked and passed on at submit.
         * Editing the phone field afterwards without tapping get-code again has no effect.
         */
        private String phoneNumber;
        public EditText mEtPhone;
        public EditText mEtCode;
        public Button mCodeBtn;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.activity_registphone, null);
            mEtPhone = (EditText) rootView.findViewById(R.id.edt_phone);
            mEtCode = (EditText) rootView.findViewById(R.id.edt_code);
            mCodeBtn = (Button) rootView.findViewById(R.id.bt_getcode);
            rootView.findViewById(R.id.bt_submitcode).setOnClickListener(this);
            mCodeBtn.setOnClickListener(this);
            return rootView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_getcode:
                    // The button is disabled before the timer starts, so it can't be tapped again
                    // and start a second timer while a countdown is running.
                    phoneNumber = mEtPhone.getText().toString().trim();
                    if (CheckString.isPhoneNumberValid(phoneNumber)) {
                        mCodeBtn.setEnabled(false);
                        initTimer();
                    } else {
                        ToastUtils.show(getActivity(), "手机号输入错误");
                    }
                    break;
                case R.id.bt_submitcode:
                    // Checked again at submit because phoneNumber keeps whatever the last get-code
                    // click read, including input that failed the check.
                    if (!CheckString.isPhoneNumberValid(phoneNumber)) {
                        ToastUtils.show(getActivity(), "请先获取验证码");
                        break;
                    }
                    ((ResetActivity) getActivity()).username = phoneNumber;
                    // Once username is set, the password step is swapped in through the activity's
                    // initView.
                    SetPasswordFragment fragment = new SetPasswordFragment();
                    ((ResetActivity) getActivity()).initView(fragment);
                    break;

            }

        }

        /**
         * A new Timer is made on every call and the count reset to 60. The button stays disabled
         * until the count reaches 0 and the timer cancels itself.
         */
        private void initTimer() {
            timer = new Timer();
            second = 60;
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // If the fragment has been detached, getActivity() is null, so that tick is
                    // skipped rather than posting to the UI.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The decrement and the button updates run together on the UI thread,
                            // so second is only changed there. Example: the first tick, one second
                            // in, shows "59s后重新获取", and the 60th tick brings second to 0, which
                            // resets the button.
                            second--;
                            mCodeBtn.setText(second + "s后重新获取");
                            if (second == 0) {
                                timer.cancel();
                                mCodeBtn.setEnabled(true);
                                mCodeBtn.setText("获取验证码");
                            }
                        }
                    });

                }
            };
            // The first tick comes after 1000 ms and the rest every 1000 ms, so the button unlocks
            // about 60 seconds after the click.
            timer.schedule(task, 1000, 1000);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // timer is null if get-code was never accepted. Cancelling stops ticks from reaching
            // mCodeBtn after the view is gone.
            if (timer != null) {
                timer.cancel();
            }
        }

    }

    /**
     * Second step: reads the phone number from the activity's username field and registers it with
     * the typed password. It uses the same response-code and message-code rules as
     * RegistActivity.userRegister.
     */
    public static class SetPasswordFragment extends Fragment implements View.OnClickListener {

        private ResetActivity activity;
        private EditText mOnePw;
        private EditText mTwoPw;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The activity reference is kept here so the worker thread and handler can use it
            // without calling getActivity().
            activity = (ResetActivity) getActivity();
            View view = inflater.inflate(R.layout.activity_registpassword, null);
            mOnePw = (EditText) view.findViewById(R.id.edt_onepassword);
            mTwoPw = (EditText) view.findViewById(R.id.edt_twopassword);
            view.findViewById(R.id.bt_submitcode).setOnClickListener(this);
            return view;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_submitcode:
                    final String password = mOnePw.getText().toString().trim();
                    String confirmPassword = mTwoPw.getText().toString().trim();
                    // Same order as RegistActivity: both passwords must pass isPassword before
                    // they are compared, and each failure returns after one toast.
                    if (!(CheckString.isPassword(password) && CheckString.isPassword(confirmPassword))) {
                        ToastUtils.show(getActivity(), "密码不正确");
                        return;
                    }
                    if (!password.equals(confirmPassword)) {
                        ToastUtils.show(getActivity(), "两次输入不一致");
                        return;
                    }
                    // register off the UI thread
                    new Thread() {
                        @Override
                        public void run() {
                            // activity.username is read on the worker thread. It was set on the UI
                            // thread before this fragment was created.
                            userRegister(activity.username, password);
                        }
                    }.start();
                    break;
            }
        }

        /**
         * Code 1 saves phone and password through SpUtils with the activity as context and sends
         * 1. Otherwise it sends 2 when the first data entry has a non-empty msg and 0 when it
         * doesn't. All caught exceptions send 0.
         */
        protected void userRegister(final String userNameString, final String passWordString) {
            try {

                String msgString = "";
                final BaseResponse<Auth> baseResponse = HttpUtils.post().invokerUserRegister(userNameString, passWordString);
                int codeInt = baseResponse.getCode();
                if (baseResponse.getData().size() > 0) {
                    msgString = baseResponse.getData().get(0).getMsg();
                }
                if (codeInt == 1) {
                    SpUtils.keepSP(activity, Constant.USER_PHONE_STRING, userNameString);
                    SpUtils.keepSP(activity, Constant.USER_PASSWORD_STRING, passWordString);
                    msgHandler.sendEmptyMessage(1);
                } else {
                    if (!msgString.equals("")) {
                        msgHandler.sendEmptyMessage(2);
                    } else {
                        msgHandler.sendEmptyMessage(0);
                    }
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

        protected void onSuccessed() {
            ToastUtils.show(activity, "注册成功");
            activity.finish();
        }

        private void onAlready() {
            ToastUtils.show(activity, "该用户已存在");
        }

        protected void onFailed() {
            ToastUtils.showToast(activity, "注册失败");
        }

        /**
         * Built when the fragment is created on the main thread, so it handles messages on the
         * main Looper. On success it finishes the whole ResetActivity, not just the fragment.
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

}
