package com.eltetor.story.base.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment切换管理
 */
public class FragmentExchangeController {

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId, String tag) {
        // Allows committing after state is saved; the change can be lost if the state is restored.
        fm.beginTransaction().add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fm, Fragment fragment) {
        // Same state-loss rule as addFragment.
        fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
