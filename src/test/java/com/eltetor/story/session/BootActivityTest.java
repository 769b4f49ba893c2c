package com.eltetor.story.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.eltetor.story.cube.base.model.UserTokenModel;
import com.eltetor.story.cube.main.activity.CubeHomePageActivity;
import com.eltetor.story.cube.main.model.entity.ContractsModel;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.eltetor.story.cube.splash.BootActivity;
import com.eltetor.story.cube.splash.SlideHelpActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {

    /** The phone's contacts, as the host's contacts provider serves them. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The three rows cover a +86 prefix, an underscore and spaces as separators. The name Ann
         * appears twice.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            c.addRow(new Object[]{"Ann", "+86 138-0000-0001"});
            c.addRow(new Object[]{"Bob", "139 0000_0002"});
            c.addRow(new Object[]{"Ann", "137 0000 0003"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        StubServer.start();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Registered under the contacts authority, so the app's phone query reaches these rows.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        // The model is static, so it is emptied here to keep the size check from counting earlier
        // runs.
        ContractsModel.getInstance().listMobile = new ArrayList<>();
        UserTokenCacheBean.getInstance().userTokenModel = null;
    }

    /** First run: the contacts land in ContractsModel and the slides open. */
    @Test
    public void firstRunReadsContactsAndOpensSlides() throws Exception {
        UserTokenCacheBean.getInstance().isAppFirstRun = true;
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        Wait.until(() -> ContractsModel.getInstance().listMobile.size() == 3);
        // Non-digits are dropped and the country code is kept. For example, "+86 138-0000-0001"
        // becomes 8613800000001.
        assertEquals(Arrays.asList("8613800000001", "13900000002", "13700000003"), ContractsModel.getInstance().listMobile);
        // The later Ann row overwrites the earlier one in the map.
        assertEquals("13700000003", ContractsModel.getInstance().contractMap.get("Ann"));
        // Idling lets the posted navigation run before the started activity is read.
        Wait.forMillis(100);
        assertEquals(SlideHelpActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
        assertEquals(true, boot.isFinishing());
    }

    /** A logged-in user goes straight home. */
    @Test
    public void loggedInGoesHome() {
        UserTokenCacheBean.getInstance().isAppFirstRun = false;
        UserTokenCacheBean.getInstance().userTokenModel = new UserTokenModel();
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        Wait.forMillis(100);
        assertEquals(CubeHomePageActivity.class.getName(), shadowOf(boot).getNextStartedActivity().getComponent().getClassName());
    }

    /** Otherwise the boot screen stays, and its buttons open home, ordering and login. */
    @Test
    public void buttonsOpenTheirScreens() {
        UserTokenCacheBean.getInstance().isAppFirstRun = false;
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        Wait.forMillis(100);
        // When the app is not on its first run and no user is logged in, nothing is started.
        assertEquals(null, shadowOf(boot).getNextStartedActivity());
        assertEquals(ChooseSizeAct.class.getName(), click(boot, R.id.boot_btn2));
        assertEquals(LoginActivity.class.getName(), click(boot, R.id.boot_btn3));
        // boot_btn1 is clicked last because it finishes the boot screen, which is checked right
        // after.
        assertEquals(CubeHomePageActivity.class.getName(), click(boot, R.id.boot_btn1));
        assertEquals(true, boot.isFinishing());
    }

    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the posted start and re-arms the debounce for the next click.
        Wait.forMillis(0);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}
