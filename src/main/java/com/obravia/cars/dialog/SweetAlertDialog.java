/*
 * A Dialog with a title, an optional content line and a confirm button. The setters return this so
 * calls can be chained. A tap on confirm calls the confirm listener, if one is set, with this
 * dialog, and then always dismisses it.
 */
package com.obravia.cars.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obravia.cars.R;

/**
 * 提示对话框：标题、可选的内容和确认按钮；确认时先执行确认监听，再关闭对话框
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private TextView mTitleTv;
	private TextView mContentTv;
	private OnSweetClickListener mConfirmClickListener;

	public SweetAlertDialog(Context context) {
		super(context, R.style.AlertDialogStyle);
		// Must come before setContentView, which is when Android fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_alert);
		mTitleTv = (TextView) findViewById(R.id.title_text);
		mContentTv = (TextView) findViewById(R.id.content_text);
		// The content line shows only once a text is set.
		mContentTv.setVisibility(View.GONE);
		// Only the confirm button is wired; the dialog handles every click it receives as a
		// confirm.
		findViewById(R.id.confirm_button).setOnClickListener(this);
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitleTv.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContentTv.setText(text);
		mContentTv.setVisibility(View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, a tap just dismisses the dialog.
		if (mConfirmClickListener != null) {
			mConfirmClickListener.onClick(this);
		}
		dismiss();
	}
}
