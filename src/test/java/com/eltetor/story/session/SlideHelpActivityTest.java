package com.eltetor.story.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.splash.BootActivity;
import com.eltetor.story.cube.splash.SlideHelpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SlideHelpActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserTokenCacheBean.getInstance().userTokenModel = null;
        UserTokenCacheBean.getInstance().isAppFirstRun = true;
    }

    /** Boot opens four slides; the last one's button ends the first run, and the next start skips them. */
    @Test
    public void lastSlideButtonEndsFirstRun() {
        // On the first run, boot reads the contacts, so the provider must be present.
        Robolectric.buildContentProvider(BootActivityTest.Contacts.class).create("com.android.contacts");
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        Wait.forMillis(100);
        Intent slides = shadowOf(boot).getNextStartedActivity();
        SlideHelpActivity help = Robolectric.buildActivity(SlideHelpActivity.class, slides).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.viewpager);
        // Index 3 is the last of the four slides. false skips the scroll animation.
        pager.setCurrentItem(3, false);
        lastPage(pager).findViewById(R.id.btn).performClick();
        assertHomeAndDone(help);

        // Rerunning the application's onCreate reloads the first-run flag from preferences, as a
        // new start would.
        RuntimeEnvironment.getApplication().onCreate();
        assertFalse(UserTokenCacheBean.getInstance().isAppFirstRun);
        // Without the boot intent, a later start goes straight home.
        help = Robolectric.buildActivity(SlideHelpActivity.class).setup().get();
        assertEquals(CubeHomePageActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    /** A swipe that turns a page stays; a swipe past the last page leaves. */
    @Test
    public void swipePastTheEndLeaves() {
        SlideHelpActivity help = Robolectric.buildActivity(SlideHelpActivity.class).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.viewpager);
        swipeLeft(pager);
        pager.setCurrentItem(3, false);
        // The pager is given time to settle. No activity may start after a swipe that turns a
        // page.
        Wait.forMillis(1000);
        assertNull(shadowOf(help).getNextStartedActivity());
        swipeLeft(pager);
        assertHomeAndDone(help);
    }

    private static void assertHomeAndDone(Activity help) {
        assertEquals(CubeHomePageActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        assertTrue(help.isFinishing());
        // The default true means false is seen only if the flag was actually written.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(help).getBoolean("key_frist_run_app", true));
    }

    /**
     * Only the last slide shows the button. If none does, getChildAt returns null past the end and
     * the loop throws.
     */
    private static View lastPage(ViewPager pager) {
        for (int i = 0; ; i++) {
            if (pager.getChildAt(i).findViewById(R.id.btn).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
    }

    private static void swipeLeft(ViewPager pager) {
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        // Drags 200 px left, from x 250 to 50, in 20 px steps 10 ms apart.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, y, 0));
        for (int x = 230; x >= 50; x -= 20) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, y, 0));
        // Lets the pager finish scrolling, and any resulting start be posted, before the caller
        // checks.
        Wait.forMillis(1000);
    }
}
