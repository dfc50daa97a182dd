/*
 * Shows the stored user name, gender and phone, lets each be edited in ReviseInfoActivity, and
 * re-reads the edited field from SpUtils when that screen returns. The submit button in the action
 * bar sends the stored name and gender to the server on a new thread. That thread reports through
 * msgHandler: message 1 runs onSuccessed, which shows a toast and closes the screen, and message 0
 * runs onFailed.
 */
package com.obravia.cars.bactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.aactivity.ReviseInfoActivity;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.Advertisement;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class UserActivity extends BaseActivity {
    /**
     * Gender read when the gender row is tapped and forwarded as the SEX extra.
     */
    private String sex;//性别
    private TextView mNameTV, mSexTV, mPhoneTV;

    /**
     * Created on the main thread, so results are handled there; 0 means failure, 1 means success,
     * and other values are ignored.
     */
    private Handler msgHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    onFailed();
                    break;
                case 1:
                    onSuccessed();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        initBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.layout_name).setOnClickListener(this);
        findViewById(R.id.layout_phone).setOnClickListener(this);
        findViewById(R.id.layout_sex).setOnClickListener(this);
        mNameTV = (TextView) findViewById(R.id.tv_name);
        // All three fields are filled from the values saved through SpUtils, not from the server.
        mNameTV.setText(SpUtils.getString(this, Constant.USER_NAME_STRING));
        mSexTV = (TextView) findViewById(R.id.tv_sex);
        mSexTV.setText(SpUtils.getString(this, Constant.USER_GENDER_STRING));
        mPhoneTV = (TextView) findViewById(R.id.tv_phone);
        mPhoneTV.setText(SpUtils.getUserPhone(this));
    }
    
    private void initBar() {
        // Besides back and the title, the bar shows the btn_set button, made visible here with the
        // selector_sub image, which submits the profile.
        View v = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) v.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);

        TextView barText = (TextView) v.findViewById(R.id.actionBar_text);
        barText.setText("我的");
        ImageButton setBtn = (ImageButton) v.findViewById(R.id.btn_set);
        setBtn.setOnClickListener(this);
        setBtn.setImageResource(R.drawable.selector_sub);
        setBtn.setVisibility(View.VISIBLE);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(v, lp);
    }

    @Override
    public void onClick(View v) {
        // One intent serves all three edit rows; the FLAG extra tells ReviseInfoActivity which
        // field to edit, and each row uses request code 100.
        Intent mIntent = new Intent(this, ReviseInfoActivity.class);
        switch (v.getId()) {
            case R.id.btn_set:
                invoker();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.layout_name:
                mIntent.putExtra("FLAG", Constant.USER_NAME_STRING);
                startActivityForResult(mIntent, 100);
                break;
            case R.id.layout_sex:
                sex = SpUtils.getString(this, Constant.USER_GENDER_STRING);
                mIntent.putExtra("FLAG", Constant.USER_GENDER_STRING);
                // The current gender is sent along as SEX so the edit screen can start from it.
                mIntent.putExtra("SEX", sex);
                startActivityForResult(mIntent, 100);
                break;
            case R.id.layout_phone:
                mIntent.putExtra("FLAG", Constant.USER_PHONE_STRING);
                startActivityForResult(mIntent, 100);
                break;
        }
    }

    /**
     * 网络请求接口
     */
    private void invoker() {
        final String userId = SpUtils.getUid(this);
        final String name = SpUtils.getString(this, Constant.USER_NAME_STRING);
        String gender = SpUtils.getString(this, Constant.USER_GENDER_STRING);
        // The server takes gender as a code: 先生 becomes 0, and any other value, including a
        // missing one, becomes 1.
        if ("先生".equals(gender)) {
            gender = "0";
        } else {
            gender = "1";
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String sex = gender;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse<Advertisement> baseResponse = HttpUtils.post().invokerInformation(userId, name, sex);
                    int codeInt = baseResponse.getCode();
                    // Only code 1 counts as success; any other code, and each caught exception,
                    // sends 0.
                    if (codeInt == 1) {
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
        }).start();
    }

    /**
     * 网络请求失败
     */
    protected void onFailed() {
        ToastUtils.show(this, "修改失败");
    }

    /**
     * 网络请求成功
     */
    protected void onSuccessed() {
        ToastUtils.show(this, "修改成功");
        // On success the screen closes right after the toast.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode; each known code re-reads one field
        // from SpUtils, and any other code leaves the fields unchanged.
        switch (resultCode) {
            case Constant.FLAG_NAME:// name
                mNameTV.setText(SpUtils.getString(this, Constant.USER_NAME_STRING));
                break;
            case Constant.FLAG_PHONE:// phone
                mPhoneTV.setText(SpUtils.getString(this, Constant.USER_PHONE_STRING));
                break;
            case Constant.FLAG_GENDER:// sex
                mSexTV.setText(SpUtils.getString(this, Constant.USER_GENDER_STRING));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears messages still queued at destroy time, so a late result does not show a toast or
        // call finish on a screen that is already gone.
        msgHandler.removeCallbacksAndMessages(null);
    }
}
