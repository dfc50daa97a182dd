// Billing stand-in for the Alipay SDK's payment screen (not shipped): it answers unpaid (RESULT_CANCELED) and
// finishes, with no UI. Only a test may set answerPaid; then it first sends the backend stand-in the payment
// provider's paid notice for the recharge (orderId and order_rice of the "bundle" extra), then answers RESULT_OK.
package com.alipay.sdk.pay.demo;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.obravia.cars.base.CarApplication;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PayDemoActivity extends Activity {

	/** Set by tests only; the app never pays. */
	public static boolean answerPaid = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!answerPaid) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		Bundle bundle = getIntent().getBundleExtra("bundle");
		final JSONObject notice = new JSONObject();
		notice.put("id", bundle.getString("orderId"));
		notice.put("amount", bundle.get("order_rice"));
		new Thread() {
			@Override
			public void run() {
				notifyPaid(notice.toJSONString());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		}.start();
	}

	/** The provider's notice to the merchant's server; the user has paid whatever the server makes of it. */
	private void notifyPaid(String body) {
		try {
			URL url = new URL("http://" + CarApplication.domain() + "/car_rental/operator/recharge_paid");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			conn.getResponseCode();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
