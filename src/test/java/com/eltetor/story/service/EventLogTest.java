package com.eltetor.story.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.ShareActivity;
import com.eltetor.story.cube.base.ShareInfoBundle;
import com.synerel.sdk.statistics.Statistics;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {

    /**
     * The value changes with each test instance, so uploaded() matches only the events this test
     * caused, not those left on the stub server by earlier tests.
     */
    private final String property = "{\"share\":\"" + System.nanoTime() + "\"}";

    @Before
    public void setUp() {
        StubServer.start();
        // Clearing the singleton gives each test a new Statistics, so no timer or queue from an
        // earlier test carries over.
        ReflectionHelpers.setStaticField(Statistics.class, "instance", null);
    }

    /** Each share to WeChat Moments is logged and uploaded once; an accepted log leaves the store. */
    @Test
    public void shareIsLoggedAndUploaded() throws Exception {
        share();
        Wait.until(() -> uploaded().size() == 1);
        Map<String, String> e = uploaded().get(0);
        assertEquals("active_share_to", e.get("activity"));
        assertEquals("mobile.activityinfo.logger", e.get("service"));
        assertEquals("1", e.get("status"));
        // Removal from the store runs after the upload on the timer, so the store is checked only
        // once the timer has stopped.
        Wait.until(EventLogTest::uploaderIdle);
        assertTrue(stored().isEmpty());
        share();
        Wait.until(() -> uploaded().size() == 2);
        Wait.until(EventLogTest::uploaderIdle);
        // After the timer stops the count is still 2, so the second share was sent exactly once
        // and the first was not sent again.
        assertEquals(2, uploaded().size());
    }

    /** A log the server refuses stays stored, marked failed, while the next share's log is sent and removed. */
    @Test
    public void refusedLogIsKept() throws Exception {
        Statistics.getInstance().Record(Collections.singletonMap("note", property));
        // Expected row: the record as JSON, with the property kept as a quoted string, and "fail"
        // in extra. For example, {"share":"5"} gives {"note":"{\"share\":\"5\"}"}|fail.
        String refused = "{\"note\":" + org.json.JSONObject.quote(property) + "}|fail";
        // Both conditions are checked together, so a row seen while a retry is still running does
        // not pass the wait.
        Wait.until(() -> uploaderIdle() && stored().equals(Collections.singletonList(refused)));
        share();
        Wait.until(() -> uploaded().size() == 1);
        Wait.until(EventLogTest::uploaderIdle);
        assertEquals(Collections.singletonList(refused), stored());
    }

    /** The upload timer has stopped (it runs a few rounds after each record). */
    private static boolean uploaderIdle() {
        return ReflectionHelpers.getField(Statistics.getInstance(), "timer") == null;
    }

    private void share() {
        ShareInfoBundle info = new ShareInfoBundle();
        info.setTitle("分享标题");
        info.setContent("来看看");
        info.setUrl("https://city.example/mobile/story.php");
        info.setWeixinCircleProperty(property);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("data", info)).setup().get();
        activity.findViewById(R.id.share_btn3).performClick();
    }

    private List<Map<String, String>> uploaded() {
        // Events are matched by the key exactly as the server records carry it.
        return StubServer.events().stream().filter(e -> property.equals(e.get("activity_propety")))
                .collect(Collectors.toList());
    }

    /** The statistics store's rows, as data|extra. */
    private static List<String> stored() {
        // The store is opened read-only, so the check itself never changes its rows.
        String path = RuntimeEnvironment.getApplication().getDatabasePath("cp_statistics.db").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT data, extra FROM cp_log", null)) {
            List<String> rows = new java.util.ArrayList<>();
            while (c.moveToNext()) rows.add(c.getString(0) + "|" + c.getString(1));
            return rows;
        }
    }
}
