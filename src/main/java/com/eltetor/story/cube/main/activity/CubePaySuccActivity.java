/*
 * Shows the payment-success fragment, built from the launch extras, in R.id.home_content. Back
 * presses keep the default behaviour.
 */
package com.eltetor.story.cube.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.cube.main.fragment.CubePaySuccFragment;

public class CubePaySuccActivity extends BaseActivity {
	private CubePaySuccFragment mPaysuccFragment;
	/**
	 * Not read or written anywhere in this class.
	 */
	public Fragment currentFragment;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_home_activity_layout);
		mPaysuccFragment = CubePaySuccFragment.newInstance(getIntent().getExtras());
		// The fragment is added only if it is not already attached, so it is never placed twice.
		if (getSupportFragmentManager() != null && !mPaysuccFragment.isAdded()) {
			FragmentExchangeController.addFragment(getSupportFragmentManager(), mPaysuccFragment,
					R.id.home_content, mPaysuccFragment.getTAG());
		}
	}

}
