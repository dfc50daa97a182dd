/*
 * Shows the details of a finished trip and lets the user ask for an invoice and submit a rating.
 * getInstance puts the order in the arguments, onCreate reads it back, and onCreateView inflates
 * the layout once and fills it. The rating is sent on a background thread, which posts result
 * codes to msgHandler so the UI is changed on the main thread. On success the rating area is
 * hidden, the order is fetched again, and a second message updates the score text. The invoice
 * screen is opened for a result, and result code 110 hides the invoice button.
 */
package com.obravia.cars.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obravia.cars.R;
import com.obravia.cars.bactivity.FillInInvoiceActivity;
import com.obravia.cars.base.Constant;
import com.obravia.cars.entity.BaseResponse;
import com.obravia.cars.entity.OrderDetails;
import com.obravia.cars.exception.BaseException;
import com.obravia.cars.exception.ParseException;
import com.obravia.cars.http.HttpUtils;
import com.obravia.cars.utils.SpUtils;
import com.obravia.cars.utils.StatusUtils;
import com.obravia.cars.utils.ToastUtils;

import java.io.IOException;

public class TripedDetailsFragment extends Fragment implements View.OnClickListener{
	
	private View contentView;
	
	private TextView locationTV;
	private TextView destinationTV;
	private TextView priceTV;
	private TextView statusTV;
	private TextView modelsTV;
	private TextView driverTV;
	private TextView licensePlateTV;
	private TextView commentTV;
	
	private RatingBar commentRB;
	private View commentRL;
	
	private Button subBtn;
	private Button billBtn;
	/**
	 * Request code for the invoice screen; onActivityResult matches it, and the same number 110 is
	 * also the result code that hides the bill button.
	 */
	private int rqBill = 110;
	/**
	 * Read from the arguments in onCreate and replaced by the fetched order in invokerOrderDetail;
	 * setView dereferences it directly, so the fragment must be built with an order through
	 * getInstance.
	 */
	private OrderDetails details;
	
	/**
	 * Stores the order under the key "data", which is the key onCreate reads.
	 */
	public static TripedDetailsFragment getInstance(OrderDetails orderDetails){
		TripedDetailsFragment fg = new TripedDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", orderDetails);
		fg.setArguments(bundle);
		return fg;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null){
			details = (OrderDetails) getArguments().getSerializable("data");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated and filled only once; on later calls the cached view is detached
		// from its old parent first, because a View can have only one parent.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_triped_details, null);
			initView();
			setView();
		} else {
			ViewGroup parent = (ViewGroup) contentView.getParent();
			parent.removeView(contentView);
		}
		return contentView;
	}
	
	private void setView(){
		// The bill button is shown only when the order has no invoice id, which includes the
		// literal string "null"; otherwise it keeps the visibility set by the layout.
		if(details.getInvoiceId() == null || details.getInvoiceId().equals("null")){
			billBtn.setVisibility(View.VISIBLE);
		}
		locationTV.setText(details.getOrigin());
		destinationTV.setText(details.getArrive());
		priceTV.setText(""+details.getPrice());
		statusTV.setText(StatusUtils.parseStatus(details.getStatus()));
		driverTV.setText(details.getDriverName());
		modelsTV.setText(details.getCarModels());
		licensePlateTV.setText(details.getCarNo());
		// A status of 5 or more hides the rating area, so no rating can be submitted.
		if(details.getStatus() >= 5){
			commentRL.setVisibility(View.GONE);
		}
		// The score is rounded for display; for example, 4.5 shows as "5".
		commentTV.setText(""+Math.round(details.getScore()));
	}

	private void initView() {
		locationTV = (TextView) contentView.findViewById(R.id.tv_location);
		destinationTV = (TextView) contentView.findViewById(R.id.tv_destination);
		priceTV = (TextView) contentView.findViewById(R.id.tv_price);
		statusTV = (TextView) contentView.findViewById(R.id.tv_status);
		driverTV = (TextView) contentView.findViewById(R.id.tv_driver);
		licensePlateTV = (TextView) contentView.findViewById(R.id.tv_licensePlate);
		modelsTV = (TextView) contentView.findViewById(R.id.tv_models);
		commentTV = (TextView) contentView.findViewById(R.id.tv_comment);
		commentRB = (RatingBar) contentView.findViewById(R.id.RB_comment);
		commentRL = contentView.findViewById(R.id.RL_comment);
		subBtn = (Button) contentView.findViewById(R.id.btn_sub);
		
		billBtn = (Button) contentView.findViewById(R.id.bt_submitcode);
		subBtn.setOnClickListener(this);
		billBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submitcode:
			Intent intent = new Intent(getActivity(), FillInInvoiceActivity.class);
			intent.putExtra(Constant.ORDERID, details.getId());
			intent.putExtra("lineType", details.getLineType());
			// The result comes back to onActivityResult under request code rqBill.
			startActivityForResult(intent, rqBill);
			break;
		case R.id.btn_sub:
			invokerUserComment();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 收到FillInInvoiceActivity回传结果时回调该方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == rqBill){
			// Any result code other than 110 leaves the bill button visible.
			if(110 == resultCode){
				billBtn.setVisibility(View.GONE);
			}
		}
	};
	
	private void invokerUserComment() {
		// The request runs off the main thread and touches no views; it only posts 1 for success
		// or 0 for failure to msgHandler.
		new Thread(new Runnable() {
			public void run() {
				BaseResponse<OrderDetails> response;
				try {
					// The rating sent is the RatingBar's current progress, along with the stored
					// user id and this order's id.
					response = HttpUtils.post().invokerUserComment(SpUtils.getUid(getActivity()), details.getId(), commentRB.getProgress());
					int code = response.getCode();
					// Only server code 1 counts as success; every other code and each caught
					// exception post 0.
					if (code == 1) {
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
	 * Created without a Looper argument, so it is bound to the thread that builds the fragment,
	 * where its messages run: 0 shows a failure toast, 1 handles a successful rating, and 2
	 * refreshes the score.
	 */
	private Handler msgHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A reply that comes after the screen closed finds no Activity: it is dropped.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				onFailed();
				break;
			case 1:
				onSuccessed();
				break;
			case 2:
				setCommentView();
				break;
			default:
				break;
			}
		};
	};
	
	protected void onFailed() {
		ToastUtils.show(getActivity(), "加载失败");
	}

	protected void onSuccessed() {
		// Hides the rating area, then fetches the order again so that the updated score can be
		// shown.
		commentRL.setVisibility(View.GONE);
		invokerOrderDetail();
	}
	
	private void setCommentView(){
		// Only the score text is refreshed; the other fields keep the values written by setView.
		commentTV.setText(""+Math.round(details.getScore()));
	}
	
	private void invokerOrderDetail() {
		new Thread(new Runnable() {
			public void run() {
				BaseResponse<OrderDetails> response;
				try {
					response = HttpUtils.post().invokerOrderDetail(details.getId());
					int code = response.getCode();
					if (code == 1) {
						// An empty data list keeps the old order, but message 2 is still sent, so
						// the score is redrawn from the unchanged details.
						if(response.getData().size() > 0){
							details = response.getData().get(0);
						}
						msgHandler.sendEmptyMessage(2);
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
}
