package com.eltetor.story.cube.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.application.TravelBaseApplication;
import com.eltetor.story.base.utils.SharePreferencesUtil;
import com.eltetor.story.base.widget.indicator.CirclePageIndicator;
import com.eltetor.story.cube.base.Constants;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;

public class SlideHelpActivity extends BaseActivity {

    /**
     * Page count comes from this array's length, so it must match the four views built in
     * onCreate.
     */
    private int[] imgs = new int[]{R.drawable.log_img, R.drawable.log_img, R.drawable.log_img, R.drawable.log_img};
    private View[] mViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked again here so a launch after the flag is cleared goes straight to the home page.
        if (UserTokenCacheBean.getInstance().isAppFirstRun) {
            TravelBaseApplication.getApp().setIsInsatllOrUpdate(true);
            setContentView(R.layout.slide_help_layout);

            View view1 = getLayoutInflater().inflate(R.layout.slide_help_viewpager_item, null);
            ImageView img1 = (ImageView) view1.findViewById(R.id.img);
            img1.setImageResource(imgs[0]);

            View view2 = getLayoutInflater().inflate(R.layout.slide_help_viewpager_item, null);
            ImageView img2 = (ImageView) view2.findViewById(R.id.img);
            img2.setImageResource(imgs[1]);

            View view3 = getLayoutInflater().inflate(R.layout.slide_help_viewpager_item, null);
            ImageView img3 = (ImageView) view3.findViewById(R.id.img);
            img3.setImageResource(imgs[2]);

            View view4 = getLayoutInflater().inflate(R.layout.slide_help_viewpager_item, null);
            // The whole last page and its button share this listener; both clear the first-run
            // flag before leaving.
            View.OnClickListener listener4 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePreferencesUtil.saveBoolean(Constants.KEY_FRIST_RUN_APP, false);
                    startHomePageActivity();
                }
            };
            view4.setOnClickListener(listener4);
            ImageView img4 = (ImageView) view4.findViewById(R.id.img);
            img4.setImageResource(imgs[3]);
            View btn4 = view4.findViewById(R.id.btn);
            btn4.setVisibility(View.VISIBLE);
            btn4.setOnClickListener(listener4);

            mViews = new View[]{view1, view2, view3, view4};

            final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
            MyPageAdapter adapter = new MyPageAdapter();
            pager.setAdapter(adapter);

            final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.viewpager_indicator);
            indicator.setVisibility(View.VISIBLE);
            indicator.setViewPager(pager);
            indicator.setSnap(false);
            // Extra spacing passed to the indicator; the value is in the indicator's own units.
            indicator.setExtraOffset(6);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // True once the pager settles after a drag; false while a drag has not settled.
                public boolean misScrolled;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // A drag on the last page that cannot move goes DRAGGING then IDLE with no
                    // SETTLING, which is how an overscroll past the end is detected.
                    switch (state) {
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            misScrolled = false;
                            break;
                        case ViewPager.SCROLL_STATE_SETTLING:
                            misScrolled = true;
                            break;
                        case ViewPager.SCROLL_STATE_IDLE:
                            // an idle state without a preceding settle means the user swiped past the last page
                            if (pager.getCurrentItem() == pager.getAdapter().getCount() - 1 && !misScrolled) {
                                SharePreferencesUtil.saveBoolean(Constants.KEY_FRIST_RUN_APP, false);
                                startHomePageActivity();
                            }
                            // Reset so that an idle state not started by a drag never triggers the
                            // exit.
                            misScrolled = true;
                            break;
                    }
                }
            });
        } else {
            startHomePageActivity();
        }
    }

    private void startHomePageActivity() {
        Intent goHomeIntent = new Intent(this, CubeHomePageActivity.class);
        startActivity(goHomeIntent);
        finish();
    }

    private class MyPageAdapter extends PagerAdapter {

        /**
         * Views are built once and reused; each one is added and removed by position, never
         * recreated.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews[position]);
            return mViews[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViews[position]);
        }

        @Override
        public int getCount() {
            return imgs.length;
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
