/*
 * Adapts a request's lifecycle callbacks to the UI. Each BaseServerInterface callback posts to the
 * main looper, updates the optional progress dialog and LoadingLayout, then forwards to the
 * optional callBackInterface. The object is set up through chained setters that return this. The
 * callbacks use progressDialog whenever bShowProcess is true, and setbShowProcess(true) is what
 * creates that dialog. isCancled becomes true when the dialog is dismissed, and only the failure
 * path reads it.
 */
package com.eltetor.story.base.entity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.eltetor.story.base.interfaces.BaseServerInterface;
import com.eltetor.story.base.widget.CustomProgressDialog;
import com.eltetor.story.base.widget.LoadingLayout;
import com.synerel.sdk.base.LocalBroadcasts;

/**
 * http请求窗口管理
 */
public class ServerController implements BaseServerInterface {

	/**
	 * Applied to the dialog either when setbShowProcess creates it or later through
	 * setbIsCancleable, so the order of these two setters does not matter.
	 */
	private boolean bIsCancleable = true;// 是否可以取消
	private boolean bShowProcess = false;// 是否显示进度
	/**
	 * Set by the dialog's dismiss listener. Nothing in this class resets it to false.
	 */
	private boolean isCancled = false;
	private Context context;
	private CustomProgressDialog progressDialog;// 进度框
	public LoadingLayout loadingLayout = null;
	private BaseServerInterface callBackInterface;

	/**
	 * 构造函数，传入参数是启动的Activiety
	 * 
	 * @param context
	 */
	public ServerController(Context context) {
		this.context = context;
	}

	@Override
	public void businessStart() {
		// Posting to the context's main looper lets callbacks arrive from any thread and still
		// touch views on the UI thread. The work runs after this method returns.
		Handler mainHandler = new Handler(context.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {

				if (bShowProcess) {
					progressDialog.onLoadingStart();
				}
				if (loadingLayout != null) {
					loadingLayout.onLoadingStart();
				}

				if (callBackInterface != null) {
					callBackInterface.businessStart();
				}
			}
		});
	}

	/**
	 * 在主线程中结束加载状态并回调成功
	 */
	@Override
	public void businessSuccess() {
		Handler mainHandler = new Handler(context.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {

				if (bShowProcess) {
					progressDialog.onLoadingFinish();
				}
				if (loadingLayout != null) {
					loadingLayout.onLoadingFinish();
				}

				if (callBackInterface != null) {
					callBackInterface.businessSuccess();
				}
			}

		});
	}

	@Override
	public void businessSuccess(final Object data) {
		Handler mainHandler = new Handler(context.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {

				if (bShowProcess) {
					progressDialog.onLoadingFinish();
				}
				if (loadingLayout != null) {
					loadingLayout.onLoadingFinish();
				}

				if (callBackInterface != null) {
					callBackInterface.businessSuccess(data);
				}
			}
		});
	}

	@Override
	public void businessFail(final ServerErrorResult data) {
		// Code 90003 rewrites the message and sends the "api_token_error" broadcast on the calling
		// thread, before the post. The UI and callBackInterface therefore see the rewritten text.
		if (data.errorCode == 90003) {
			data.errorStr = "请重新登录";
			LocalBroadcasts.sendLocalBroadcast("api_token_error");
		}
		Handler mainHandler = new Handler(context.getMainLooper());
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// If the dialog was already dismissed, it is only finished and no failure is
				// shown. Otherwise, with progress enabled, the dialog shows the error code and
				// message.
				if (isCancled) {
					progressDialog.onLoadingFinish();
				} else if (bShowProcess) {
					progressDialog.onLoadFail(data.errorCode, data.errorStr);
				}
				if (loadingLayout != null) {
					loadingLayout.onLoadFail(data.errorCode, data.errorStr);
				}
				if (callBackInterface != null) {
					callBackInterface.businessFail(data);
				}
				// The layout receives onLoadFail first and, after the callback runs,
				// onLoadingFinish.
				if (loadingLayout != null) {
					loadingLayout.onLoadingFinish();
				}
			}
		});
	}

	/**
	 * 是否显示进度框
	 * 
	 * @param bShowProcess
	 * @return
	 */
	public ServerController setbShowProcess(boolean bShowProcess) {
		this.bShowProcess = bShowProcess;
		if (bShowProcess) {
			// The dialog comes from CustomProgressDialog.getInstance for this context. The dismiss
			// listener is attached again on every call with true.
			progressDialog = CustomProgressDialog.getInstance(context);
			progressDialog.setCancelable(bIsCancleable);
			// 进度框关闭后标记为已取消
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					isCancled = true;
				}
			});

		}

		return this;
	}

	/**
	 * 是否可以取消
	 * 
	 * @param bIsCancleable
	 * @return
	 */
	public ServerController setbIsCancleable(boolean bIsCancleable) {
		this.bIsCancleable = bIsCancleable;
		// If no dialog exists yet, the value is only stored, and setbShowProcess applies it when
		// it creates the dialog.
		if (progressDialog != null) {
			progressDialog.setCancelable(bIsCancleable);
		}
		return this;
	}

	/**
	 * 
	 * @param callBackInterface
	 * @return
	 */
	public ServerController setCallBackInterface(BaseServerInterface callBackInterface) {
		this.callBackInterface = callBackInterface;
		return this;
	}

	public ServerController setLoadingLayout(LoadingLayout loadingLayout) {
		this.loadingLayout = loadingLayout;
		return this;
	}
}
