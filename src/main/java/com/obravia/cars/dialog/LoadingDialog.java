/*
 * A plain Dialog whose content, the loading layout, is set once in the constructor; callers set
 * the title and show or dismiss it.
 */
package com.obravia.cars.dialog;

import android.app.Dialog;
import android.content.Context;

import com.obravia.cars.R;

/**
 * 加载中对话框：一个转圈的进度条，标题用setTitle设置
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		setContentView(R.layout.activity_custom_loding_dialog_layout);
	}
}
