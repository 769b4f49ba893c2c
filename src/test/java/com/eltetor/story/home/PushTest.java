package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.WebView;

import com.eltetor.story.R;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.activity.NotifyShowAct;

import org.junit.Test;

public class PushTest extends HomeScreen {

    /** A push message posts a notification; its tap shows the pushed page, whose back walks history then goes back to the home screen. */
    @Test
    public void pushNotificationOpensPage() throws Exception {
        // The second and latest push.
        String url = HOST + "/mobile/notice.php?id=5";
        // an earlier push: tapping the latest notification opens the latest page
        for (String data : new String[]{HOST + "/mobile/notice.php?id=4", url}) {
            push(data);
        }
        // Reads the notification with id 0. The later push must take it over for the tap to open
        // id=5.
        Notification n = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("停水通知", shadowOf(n).getContentTitle().toString());
        assertEquals("明日检修", shadowOf(n).getContentText().toString());

        n.contentIntent.send();
        Activity page = openNext(home);
        assertTrue(page instanceof NotifyShowAct);
        WebView web = (WebView) page.findViewById(R.id.mywebview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The title bar shows the title the page reports.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "通知");
        assertEquals("通知", text(page.getWindow().getDecorView(), R.id.widget_titlebar_title));
        // a link whose query holds an encoded '&' and a '+' loads as the page gave it
        String link = HOST + "/mobile/notice.php?q=a%26b+c&id=7";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        walked(web, url, HOST + "/mobile/notice.php?id=6");
        assertTrue(back(page));
        assertEquals(url, web.getUrl());
        assertFalse(page.isFinishing());
        // History is used up, so this back finishes the page and starts the home screen.
        back(page);
        assertTrue(page.isFinishing());
        Intent toHome = shadowOf(page).getNextStartedActivity();
        assertEquals(CubeHomePageActivity.class.getName(), toHome.getComponent().getClassName());
        // the home screen still open under the page is the one brought back, not a second one sharing its menu pages
        int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Only these two flags are checked. Other flags may be set.
        assertEquals(reuse, toHome.getFlags() & reuse);
    }

    /** Once the home screen is closed, a push message no longer posts a notification. */
    @Test
    public void closedHomePostsNoNotification() {
        close(home);
        push(HOST + "/mobile/notice.php?id=8");
        // Once home is closed, nothing is posted for the push.
        assertTrue(shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    /** The app's push receiver hands a message on to the home screen. */
    private void push(String data) {
        // The message is JSON built by concatenation, so {@code data} must hold no quote or
        // backslash.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(CubeHomePageActivity.MESSAGE_RECEIVED_ACTION).putExtra(CubeHomePageActivity.KEY_MESSAGE,
                "{\"notifyTitle\":\"停水通知\",\"notifySubTitle\":\"明日检修\",\"pushType\":\"1\",\"data\":\"" + data + "\"}"));
        idle();
    }
}
