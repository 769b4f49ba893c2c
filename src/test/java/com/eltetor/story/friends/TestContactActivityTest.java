package com.eltetor.story.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.contracts.widget.TestContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class TestContactActivityTest {

    @Test
    public void showsListAndSideBarMovesIt() throws Exception {
        Activity a = Robolectric.buildActivity(TestContactActivity.class).setup().get();
        ListView list = a.findViewById(R.id.mListview);
        View bar = a.findViewById(R.id.sideBar);
        Wait.forMillis(100);
        // letters of the side bar: 邀友加, A to Z, #
        String letters = "邀友加ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        // Each entry is the letter to touch followed by the item expected at the top, e.g. Z moves
        // to "张三丰".
        String[] expected = {"Z张三丰", "#)))"};
        for (String e : expected) {
            long t = SystemClock.uptimeMillis();
            // The middle of the letter's slot: Z at index 28 gives height × 28.5 / 30, e.g. 570 on
            // a 600 px bar.
            float y = bar.getHeight() * (letters.indexOf(e.charAt(0)) + 0.5f) / letters.length();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
            Wait.forMillis(100);
            assertEquals(e.substring(1), list.getAdapter().getItem(list.getFirstVisiblePosition()));
        }
    }

    /** The side bar's letter overlay, added to the window manager, goes with the screen. */
    @Test
    public void letterOverlayRemovedWithScreen() {
        // The same overlay check as on the friends list, with this screen's side bar.
        ActivityController<TestContactActivity> c = Robolectric.buildActivity(TestContactActivity.class).setup();
        ShadowWindowManagerImpl wm = Shadow.extract(c.get().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(ContractListActivityTest.hasTextView(wm.getViews()));
        c.pause().stop().destroy();
        assertFalse(ContractListActivityTest.hasTextView(wm.getViews()));
    }
}
