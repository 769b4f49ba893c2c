/*
 * A loading dialog that acts as a LoadCallBack: it shows itself when loading starts and dismisses
 * itself when loading finishes or fails.
 */
package com.eltetor.story.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.eltetor.story.R;
import com.eltetor.story.base.interfaces.LoadCallBack;

/** 
 * 自定义dialog 可以通过它文本.设置其他样式
 *
 */
public class  CustomProgressDialog extends Dialog implements  LoadCallBack {

	private static CustomProgressDialog customProgressDialog = null;
	
	public  CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Each call builds a new dialog with the loading layout. The back key cancels it but a touch
	 * outside does not.
	 */
	public static CustomProgressDialog getInstance(Context context){
		   CustomProgressDialog customProgressDialog = new CustomProgressDialog(context, R.style.MySimpleDialog);
			customProgressDialog.setCancelable(true);
			customProgressDialog.setCanceledOnTouchOutside(false);
			customProgressDialog.setContentView(R.layout.travel_loading_dialog);
			WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
			// The gravity is set on the attributes object taken from the dialog's window.
			lp.gravity = Gravity.CENTER;
			return customProgressDialog;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void onLoadingStart() {
		show();
	}
	
	
	@Override
	public void onLoadingFinish() {
		// The isShowing check makes finish or fail on a hidden dialog do nothing.
		if(isShowing()){
			dismiss();
		}
	}
	
	@Override
	public void onLoadFail(int errCode, String errMsg) {
		if(isShowing()){
			dismiss();
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	/**
	 * Replaces the loading layout with the given layout resource.
	 */
	public void setProgressContentView(int contentView) {
		setContentView(contentView);
	}
}
