/*
 * Shows one order's details. onCreate reads the order id from the launching intent, sets up a
 * custom action bar, then fetches the order on a background thread. The worker stores the first
 * returned OrderDetails and posts message 1, or posts 0 on any failure. The main-thread handler
 * then either shows a toast or swaps in one of two detail fragments, chosen by order status.
 */
package com.obravia.cars.order;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.base.BaseActivity;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.fragment.TripedDetailsFragment;
import com.obravia.cars.fragment.TripingDetailsFragment;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

/**
 *
 * 订单详情
 *
 */
public class OrderActivity extends BaseActivity {

    /**
     * Written on the worker thread and read in setView on the main thread. Message 1 is posted
     * only after this assignment.
     */
    private OrderDetails orderDetails;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        // If the "id" extra is missing this is null, and the null is passed straight to the
        // request.
        id = getIntent().getStringExtra("id");

        initBar();

        invoker();
    }

    private void invoker() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseResponse<OrderDetails> baseResponse =
                            HttpUtils.post().invokerOrderDetail(id);
                    int codeInt = baseResponse.getCode();
                    // Code 1 counts as success, and any other code posts 0. If the code is 1 but
                    // the data list is empty, orderDetails stays unset and 0 is posted as well.
                    if(codeInt == 1){
                        if(baseResponse.getData().size()>0){
                            orderDetails = baseResponse.getData().get(0);
                        }
                        msgHandler.sendEmptyMessage(baseResponse.getData().size()>0 ? 1 : 0);
                    }else{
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
     * Created without a Looper argument during activity construction, so handleMessage runs on the
     * main thread, where views and fragments may be changed.
     */
    private Handler msgHandler = new Handler(){
        public void handleMessage(Message msg) {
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

    protected void onFailed() {
        ToastUtils.show(this, "加载失败");
    }

    protected void onSuccessed() {
        setView();
    }

    private void initBar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating against a throwaway LinearLayout lets the layout params from the XML be
        // resolved. attachToRoot false keeps the view unattached so it can be handed to
        // setCustomView.
        View v = inflater.inflate(R.layout.actionbar_frag,
                new LinearLayout(this), false);
        ImageButton backBtn = (ImageButton) v.findViewById(R.id.btn_back);
        backBtn.setOnClickListener(this);
        TextView titleTv = (TextView) v.findViewById(R.id.actionBar_text);
        titleTv.setText("我的行程");

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        mActionBar.setCustomView(v, params);
    }

    /**
     * Statuses 0 to 3 select TripingDetailsFragment. Any other value, for example 4 or -1, selects
     * TripedDetailsFragment.
     */
    private void setView() {
        int status = orderDetails.getStatus();
        if(status == 0 || status == 1 || status == 2 ||status == 3){
            replaceFragment(TripingDetailsFragment.getInstance(orderDetails));
        }else{
            replaceFragment(TripedDetailsFragment.getInstance(orderDetails));
        }

    }

    private void replaceFragment(Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.Rl_frame, fragment);
        // The result can arrive after onSaveInstanceState, when a plain commit would throw
        // IllegalStateException. This form commits anyway, at the risk of losing the change on
        // restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

}
