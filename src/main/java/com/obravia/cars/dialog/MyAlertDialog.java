/*
 * A builder around a Dialog with a title, a message and two text buttons. builder() must be called
 * first, because it creates the Dialog and looks up the views that every setter and show use. Each
 * setter returns this so calls can be chained. A button tap runs the caller's listener and then
 * dismisses the dialog.
 */
package com.obravia.cars.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obravia.cars.R;

/**
 * 提示对话框：标题、消息和左右两个按钮，按钮点击后执行监听并关闭对话框
 */
public class MyAlertDialog {

	private Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private TextView btn_neg;
	private TextView btn_pos;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Creates the dialog and its views; the setters below can only be called after this.
	 */
	public MyAlertDialog builder() {
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		// The no-title feature must be requested before setContentView, or Android refuses it.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.toast_view_alertdialog);
		txt_title = (TextView) dialog.findViewById(R.id.txt_title);
		txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
		btn_neg = (TextView) dialog.findViewById(R.id.btn_neg);
		btn_pos = (TextView) dialog.findViewById(R.id.btn_pos);
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		txt_title.setText(title);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		return setButton(btn_neg, text, listener);
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		return setButton(btn_pos, text, listener);
	}

	/**
	 * Each tap runs the caller's listener first, while the dialog is still showing, and then
	 * dismisses it.
	 */
	private MyAlertDialog setButton(TextView button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		dialog.show();
	}
}
