package com.eltetor.story.base.manager;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Dialog管理
 */
public class DialogManager {

    /**
     * 关闭以tag显示的进度框
     */
    public static void checkAndDismissProgressDialog(FragmentManager fm, String tag) {
        // Does nothing when no fragment has the tag or it is not a DialogFragment.
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
