/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Hiding uses the window
 * token of either a given EditText or the view focused in a fragment's activity. Showing is
 * checked again after a delay and forced if the keyboard did not report itself as shown.
 */
package com.eltetor.story.base.manager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入法相关管理器
 * 
 */
public class VSInputMethodManager {
	/**
	 * 方法作用：隐藏输入法
	 * 
	 * @param editText
	 */
	public static void hideSoftInput(Context context, EditText editText) {

		if (context != null) {
			final InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			final IMMResult result = new IMMResult();

			if (editText != null && imm != null)
				imm.hideSoftInputFromWindow(editText.getWindowToken(),
						0, result);
		}
	}

	/**
	 * fragment隐藏输入法
	 *
	 * @param fragment
	 */
	public static void hideSoftInput(Fragment fragment) {
		if (fragment != null) {
			final InputMethodManager imm = (InputMethodManager) fragment
					.getActivity().getSystemService(
							Context.INPUT_METHOD_SERVICE);

			final IMMResult result = new IMMResult();

			// With no focused view there is no window token, so nothing is hidden.
			if (imm.isActive() && (fragment.getActivity().getCurrentFocus() != null)) {
				imm.hideSoftInputFromWindow(fragment.getActivity()
								.getCurrentFocus().getWindowToken(),
						0, result);
			}
		}
	}


	public static void showSoftInput(final Context context, final EditText editText) {

		if(editText != null){
			final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			final IMMResult result = new IMMResult();
			imm.showSoftInput(editText,0, result);

			// 500毫秒后检查结果，若输入法未弹出则强制切换
			editText.postDelayed(new Runnable() {
				@Override
				public void run() {
					int resultCode = result.getResult();

					// Any result other than shown, unchanged-shown or unchanged-hidden leads to
					// the forced toggle.
					if (resultCode != InputMethodManager.RESULT_SHOWN
							&& resultCode != InputMethodManager.RESULT_UNCHANGED_SHOWN
							&& resultCode != InputMethodManager.RESULT_UNCHANGED_HIDDEN) {

						imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					}

				}
			}, 500);

			// Focus is requested right after scheduling, so it is in place before the delayed
			// check runs.
			editText.requestFocus();
		}
	}
}
