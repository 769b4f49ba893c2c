/*
 * Hosts a fragment built from the launch extras in R.id.home_content and routes back presses. If
 * currentFragment is a WebviewBaseFragment, that fragment receives the back key first, the
 * activity finishes only when it returns false, and the key is reported as handled. Any other key,
 * or any other fragment, goes to the default handling.
 */
package com.eltetor.story.cube.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.cube.main.fragment.CubeMaketFragment;

public class CubeMaketActivity extends BaseActivity {
	private CubeMaketFragment mMaketFragment;
	/**
	 * Read only by onKeyDown here. While it is null, back falls through to the default behaviour.
	 */
	public Fragment currentFragment;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_home_activity_layout);
		mMaketFragment = CubeMaketFragment.newInstance(getIntent().getExtras());
		// Checking isAdded keeps the fragment from being placed into the container twice.
		if (getSupportFragmentManager() != null && !mMaketFragment.isAdded()) {
			FragmentExchangeController.addFragment(getSupportFragmentManager(), mMaketFragment,
					R.id.home_content, mMaketFragment.getTAG());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isHandle = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (currentFragment instanceof WebviewBaseFragment) {
				boolean opFlag = ((WebviewBaseFragment) currentFragment).onKeyDown(keyCode, event);
				if (!opFlag) {
					finish();
				}
				isHandle = true;
			} else {
				isHandle = super.onKeyDown(keyCode, event);
			}
		} else {
			isHandle = super.onKeyDown(keyCode, event);
		}
		return isHandle;
	}

}
