/*
 * Hosts the registration fragment, built from the launch extras, in R.id.home_content, and routes
 * back presses. When currentFragment is a WebviewBaseFragment, that fragment gets the back key
 * first, the activity finishes only if the fragment returns false, and the key is reported as
 * handled. All other cases use the default handling.
 */
package com.eltetor.story.cube.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.activity.WebviewBaseFragment;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.cube.main.fragment.CubeRegisterFragment;

public class CubeRegisterActivity extends BaseActivity {
	private CubeRegisterFragment mRegisterFragment;
	/**
	 * Only read by onKeyDown here. While it is null or not a web fragment, back falls through to
	 * the default behaviour.
	 */
	public Fragment currentFragment;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_home_activity_layout);
		mRegisterFragment = CubeRegisterFragment.newInstance(getIntent().getExtras());
		// Checking isAdded first keeps the fragment from being added into the container a second
		// time.
		if (getSupportFragmentManager() != null && !mRegisterFragment.isAdded()) {
			FragmentExchangeController.addFragment(getSupportFragmentManager(), mRegisterFragment,
					R.id.home_content, mRegisterFragment.getTAG());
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
