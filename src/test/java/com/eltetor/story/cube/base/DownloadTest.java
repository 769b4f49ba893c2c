package com.eltetor.story.cube.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.eltetor.story.Wait;
import com.eltetor.story.base.widget.RoundProgressBar;
import com.eltetor.story.cube.main.model.entity.ProductListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Portrait files fetched into WOWDownLoad: named after the URL's last segment, failures reported as what 98. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String HTTPS_FILES = "https://city.example/PLStatus/files/portrait/";
    private static final String UNREACHABLE = "http://offline.example/PLStatus/files/portrait/P01.zip";
    private final List<Message> got = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Copied because the looper recycles the message once handleMessage returns.
            got.add(Message.obtain(msg));
        }
    };
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        // Started before each test so downloads have a server to reach.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Downloads land in WOWDownLoad on external storage.
        dir = new File(Environment.getExternalStorageDirectory(), "WOWDownLoad");
    }

    private DownloadTask task() {
        ProductListItem item = new ProductListItem();
        item.id_portrait = "P01";
        return new DownloadTask(app, new RelativeLayout(app), new RoundProgressBar(app, null), item, handler);
    }

    @Test
    public void httpsFilesKeepTheirNames() throws Exception {
        DownloadTask task = task();
        task.execute(HTTPS_FILES + "P01.zip");
        Wait.until(() -> got.size() == 1);
        // what 99 is success; 98 is failure.
        assertEquals(99, got.get(0).what);
        // Only the prefix is checked: DownloadTask may add text after the path.
        assertTrue(((String) got.get(0).obj).startsWith(new File(dir, "P01.zip").getPath()));
        assertTrue(new File(dir, "P01.zip").length() > 0);

        DownloadManager.getInstance().downDATA(HTTPS_FILES + "P02.zip", handler, "pre");
        Wait.until(() -> got.size() == 2);
        assertEquals(99, got.get(1).what);
        // downDATA reports the path followed by a fixed suffix that ends with the tag it was
        // given, "pre".
        assertEquals(new File(dir, "P02.zip").getPath() + "r8HZGEmqpre", got.get(1).obj);

        DownloadManager.getInstance().downloadWOW(HTTPS_FILES + "P03.zip", handler);
        Wait.until(() -> got.size() == 3);
        assertEquals(99, got.get(2).what);
        assertEquals(new File(dir, "P03.zip").getPath(), got.get(2).obj);
        assertTrue(new File(dir, "P03.zip").length() > 0);
        // No file named "null" exists, so the name came from the URL and not from an unset value.
        assertFalse(new File(dir, "null").exists());
    }

    @Test
    public void unreachableServerIsReportedAsFailure() throws Exception {
        DownloadManager.getInstance().downDATA(UNREACHABLE, handler, "pre");
        DownloadManager.getInstance().downloadWOW(UNREACHABLE, handler);
        Wait.until(() -> got.size() == 2);
        // Both report what 98, so their order doesn't matter.
        assertEquals(98, got.get(0).what);
        assertEquals(98, got.get(1).what);
    }

    @Test
    public void cancelledDownloadReleasesItsWakeLock() throws Exception {
        DownloadTask task = task();
        task.execute(HTTPS_FILES + "P04.zip");
        // The wake lock is held as soon as execute is called.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // cancel(false) lets the background work end on its own but skips onPostExecute, so no
        // message may arrive.
        task.cancel(false);
        Wait.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(got.isEmpty());
    }
}
