/*
 * Callback pair that both picker dialogs call from their confirm and cancel buttons.
 */
package com.obravia.cars.dialog;

/**
 * Dialog监听类
 * 
 * */
public interface OnDialogClickListener {
	public void onCofirmClick();
	public void onCancleClick();
}
