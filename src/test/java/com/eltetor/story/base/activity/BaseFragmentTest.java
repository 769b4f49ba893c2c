package com.eltetor.story.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.synerel.sdk.base.LocalBroadcasts;

import java.io.Serializable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** A fragment shown again from the back stack handles each of its messages once. */
    @Test
    public void shownAgainFromBackStackReceivesOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container needs an id so that add and replace can find it.
        container.setId(1);
        activity.setContentView(container);
        FragmentManager fm = activity.getSupportFragmentManager();
        Listening page = new Listening();
        fm.beginTransaction().add(1, page).commit();
        fm.executePendingTransactions();
        // The replace tears down the page's view. Popping the back stack shows the page again, the
        // path on which its receiver could end up registered twice.
        fm.beginTransaction().replace(1, new Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();

        LocalBroadcasts.sendLocalBroadcast(Listening.ACTION);
        // LocalBroadcastManager delivers through the main looper, so idle before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.received);
    }

    public static class Listening extends BaseFragment {
        static final String ACTION = "base_fragment_test";
        /**
         * Counts deliveries; it is incremented after super, so the base handling runs first.
         */
        int received;

        @Override
        public String[] listReceiveActions() {
            return new String[]{ACTION};
        }

        @Override
        protected void onMessageReceive(String action, int code, String message, Serializable data) {
            super.onMessageReceive(action, code, message, data);
            received++;
        }
    }
}
