/*
 * Builds a screen with a left and a right sliding drawer around a main content view. onCreateView
 * inflates the layout and binds views. It then calls initView, which places a "mine" fragment and
 * a menu fragment into child containers, and initEvents, which installs the drawer listener on
 * mDrawerLayout. The listener animates the content while a drawer slides and locks the opposite
 * drawer while one is open. It also keeps isRightMenuOpen up to date, so isMenuOpen can close the
 * right drawer and report whether it did. The two drawers are told apart only by their view tags,
 * "LEFT" and "RIGHT".
 */
package com.eltetor.story.cube.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseFragment;
import com.eltetor.story.base.application.TravelBaseApplication;
import com.eltetor.story.base.interfaces.ExcuteDialogFragmentCallBack;
import com.eltetor.story.base.manager.FragmentExchangeController;
import com.eltetor.story.cube.main.model.request.ProductListRequest;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.nineoldandroids.view.ViewHelper;

/** 游历 */
public class CubeHomePageFragment extends BaseFragment implements ExcuteDialogFragmentCallBack
{

	public static final String TAG = "CubeHomePageFragment";
	private View mRootView;
	private static ProductListRequest request = new ProductListRequest();

	/** 抽屉 */
	public DrawerLayout mDrawerLayout;

	private String LEFTTAG = "LEFT";
	private String RIGHTTAG = "RIGHT";

	/**
	 * Set true only when the drawer tagged "RIGHT" finishes opening. It is set false when the left
	 * drawer opens and after either drawer closes, and isMenuOpen reads it instead of querying the
	 * layout.
	 */
	private boolean isRightMenuOpen;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		mRootView = inflater.inflate(R.layout.test_homepage_fragment_layout, container, false);
		ButterKnife.inject(this, mRootView);
		// mDrawerLayout must be assigned before initEvents runs, because initEvents registers the
		// listener on it.
		mDrawerLayout = (DrawerLayout) mRootView.findViewById(R.id.id_menu);
		initView();
		initEvents();
		return mRootView;
	}

	/** 判断menu是否打开，打开时将其关闭 */
	public boolean isMenuOpen()
	{
		// 右侧menu 是否打开
		if (isRightMenuOpen)
		{
			// closeDrawer only starts closing; isRightMenuOpen stays true until onDrawerClosed
			// clears it.
			mDrawerLayout.closeDrawer(Gravity.RIGHT); // 关闭右侧菜单

			return true;
		}

		return false;
	}

	public static CubeHomePageFragment newInstance(Bundle bundle)
	{
		CubeHomePageFragment fragment = new CubeHomePageFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public String getTAG()
	{
		return TAG;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// When the application reports an install or update, the flag is reset to false here; this
		// fragment does nothing else with it.
		if (TravelBaseApplication.getApp().getIsInsatllOrUpdate())
		{
			TravelBaseApplication.getApp().setIsInsatllOrUpdate(false);
		}
	}

	/** 打开抽屉 */
	public void openMenu(int orientaion)
	{
		// orientaion is a Gravity side such as Gravity.RIGHT. That side is unlocked after opening
		// because the listener may have locked it closed while the other drawer was open.
		mDrawerLayout.openDrawer(orientaion);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, orientaion);
	}

	private void initEvents()
	{

		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener()
		{
			@Override
			public void onDrawerStateChanged(int newState)
			{

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset)
			{
				// The scrim is made transparent so the content is moved and scaled rather than
				// dimmed.
				mDrawerLayout.setScrimColor(getResources().getColor(R.color.transparent));
				// Child 0 of the layout is treated as the main content, and the sliding drawer is
				// passed in separately.
				View mContent = mDrawerLayout.getChildAt(0);
				View mMenu = drawerView;
				// scale is the part of the drawer still hidden. At slideOffset 0, scale is 1 and
				// rightScale is 1.0; at 0.5, scale is 0.5 and rightScale is 0.9; at 1, rightScale
				// is 0.8.
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;

				// 实现left侧 菜单动画效果
				if (drawerView.getTag().equals(LEFTTAG))
				{
					// Left drawer: the menu fades in with alpha equal to slideOffset, and the
					// content shifts right by menu width times offset, e.g. a 300px menu at 0.5
					// moves it 150px. The content is not scaled.
					ViewHelper.setAlpha(mMenu, 1 - scale);
					ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
					ViewHelper.setPivotX(mContent, 0);
					ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
				}
				else
				{
					// right侧 菜单效果
					ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth() * slideOffset);
					// Right drawer: the content shifts left by the same amount and shrinks to
					// rightScale around the midpoint of its right edge.
					ViewHelper.setAlpha(mMenu, 1 - scale);
					ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
					ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);
				}
			}

			@Override
			public void onDrawerOpened(View drawerView)
			{
				// While one drawer is open the other is locked closed, so only one can show at a
				// time; onDrawerClosed unlocks it again.
				if (drawerView.getTag().equals(LEFTTAG))
				{
					// 设置右面的侧滑菜单不可用
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
					isRightMenuOpen = false;
				}
				else if (drawerView.getTag().equals(RIGHTTAG))
				{
					isRightMenuOpen = true;
					// 设置左侧的侧滑菜单不可用
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
				}
			}

			@Override
			public void onDrawerClosed(View drawerView)
			{
				if (drawerView.getTag().equals(LEFTTAG))
				{
					// 设置右面的侧滑菜单可用
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
				}
				else if (drawerView.getTag().equals(RIGHTTAG))
				{
					// 设置左侧的侧滑菜单可用
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
				}

				// Cleared after either drawer closes, so a later isMenuOpen returns false.
				isRightMenuOpen = false;
			}
		});
	}

	private void initView()
	{
		CubeMineFragment mineFragment = CubeMineFragment.newInstance(null);
		// Both children go into this fragment's child fragment manager, keyed by their own tags.
		FragmentExchangeController.addFragment(getChildFragmentManager(), mineFragment, R.id.people_content, mineFragment.getTAG());

		Menu1Fragment fragment = Menu1Fragment.newInstance(null);
		FragmentExchangeController.addFragment(getChildFragmentManager(), fragment, R.id.main_content, fragment.getTAG());
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onRightBtnClick(String tag)
	{

	}

	@Override
	public void onLeftBtnClick(String tag)
	{

	}
}
