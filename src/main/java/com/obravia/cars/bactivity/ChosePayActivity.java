/*
 * Lets the user pick how to pay a top-up; one option makes a request and the other two only show a
 * toast. That option asks the server, on a worker thread, for a recharge record for the current
 * user. msgHandler then either opens the payment screen with that record's id and the price passed
 * in, or shows a failure toast. The payment screen's result decides whether this screen reports
 * success to its caller before closing.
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

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.Recharge;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;
import java.util.List;

public class ChosePayActivity extends BaseActivity {
    /**
     * Read once from the launching intent, 0 when the extra is missing, and passed unchanged to
     * the payment screen.
     */
    private Double orderPrice;
    /**
     * The worker thread sets this before it sends message 1, so onSuccessed sees the record from
     * that same reply.
     */
    private Recharge mRecharge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_pay_method);
        orderPrice = getIntent().getDoubleExtra(Constant.ORDERPRICE, 0d);
        initBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.pay_method_ZFB).setOnClickListener(this);
        findViewById(R.id.pay_method_CHAT).setOnClickListener(this);
        findViewById(R.id.pay_method_bindCredit).setOnClickListener(this);
    }

    private void initBar() {
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_frag, new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) view.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        TextView textView = (TextView) view.findViewById(R.id.actionBar_text);
        textView.setText("订单充值");
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(view, layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the back button has no case of its own here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pay_method_ZFB:
                invokerRecharge();
                break;
            case R.id.pay_method_CHAT:
                ToastUtils.show(this, "暂未开通");
                break;
            case R.id.pay_method_bindCredit:
                ToastUtils.show(this, "暂未开通");
                break;
            default:
                break;
        }
    }

    private void invokerRecharge() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse<Recharge> baseResponse = HttpUtils.post().invokerRecharge(SpUtils.getUid(ChosePayActivity.this));
                    int codeInt = baseResponse.getCode();
                    if (codeInt == 1) {
                        List<Recharge> listRecharge = baseResponse.getData();
                        if (listRecharge.size() > 0) {
                            mRecharge = listRecharge.get(0);
                        }
                        // A successful reply with no records counts as a failure, because
                        // onSuccessed needs mRecharge.
                        msgHandler.sendEmptyMessage(listRecharge.size() > 0 ? 1 : 0);
                    } else {
                        msgHandler.sendEmptyMessage(0);
                    }
                } catch (ParseException e) {
                    msgHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                } catch (BaseException e) {
                    msgHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                } catch (IOException e) {
                    msgHandler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Created with the activity, so onSuccessed can start the next screen and onFailed can show a
     * toast from here.
     */
    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    onSuccessed();
                    break;
                case 0:
                    onFailed();
                    break;
                default:
                    break;
            }

        }
    };

    protected void onFailed() {
        ToastUtils.show(this, "加载失败，请稍后重试");
    }

    protected void onSuccessed() {
        Intent intent = new Intent(this, PayDemoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.ORDERID, mRecharge.getId());
        bundle.putString(Constant.ORDERSUBJECT, "在线充值");
        bundle.putString(Constant.ORDERBODY, "充值");
        bundle.putDouble(Constant.ORDERPRICE, orderPrice);
        // All order fields travel in one nested bundle under Constant.BUNDLE rather than as
        // separate extras.
        intent.putExtra(Constant.BUNDLE, bundle);
        // Request code 101 is not checked in onActivityResult; any result that returns here is
        // treated as the payment's.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed payment answers the caller with result 123; a cancelled one just closes.
        if (resultCode == RESULT_OK) {
            setResult(Constant.PAYSUCCESS);
        }
        // Closes whatever the outcome, so the user goes back to the caller after any payment
        // attempt.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
