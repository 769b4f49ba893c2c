package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.base.constants.ConstData.HOME_BOM_URLS;
import com.eltetor.story.cube.main.activity.PhotoPicker.TakePhotoAct;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub1;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub4;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import stubs.server.StubServer;

public class WebPageTest extends HomeScreen {

    /** A page's tel:, mbspay:, upload and pay links. */
    @Test
    public void pageLinks() throws Exception {
        Menu1FragmentSub1 page = shown(Menu1FragmentSub1.class);
        // Registers a dialer that answers ACTION_DIAL with tel: data. Without this activity and
        // its filter, the tel: link has nothing to resolve to in the shadow package manager.
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dial");
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        pm.addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        pm.addIntentFilterForActivity(dialer, dial);
        link(page, "tel:01065050101");
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:01065050101"), call.getData());

        link(page, "mbspay:order=W1001");
        // No app for mbspay: is registered here, so the link ends in the not-installed toast
        // instead of starting anything.
        assertEquals("检测到您尚未安装建设银行APP", ShadowToast.getTextOfLatestToast());
        link(page, HOST + "/mobile/photo.php?action=upload");
        assertEquals(TakePhotoAct.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Counts the orders recorded before this link, so the index paid is the first order the
        // pay link adds.
        int paid = PayTask.orders().size();
        // The page is loaded with the login cookies before the pay link is followed.
        pageFinished(page, HOME_BOM_URLS.BOM1URL, "clu_auth=A9; clu_username=wang");
        link(page, HOST + "/mobile/order.php?action=update&step=pay&itemid=W1001");
        // The cancel toast marks the end of the pay call, so the order list is read only after it.
        Wait.until(() -> "操作已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayTask.orders().get(paid).contains("out_trade_no=\"W1001\""));
    }

    /** Opening the personal page sets the push alias and tells the site this device's registration. */
    @Test
    public void personalPageSetsPushAlias() throws Exception {
        click(shown(Menu1Fragment.class).getView(), R.id.bom4_contain);
        Menu1FragmentSub4 page = shown(Menu1FragmentSub4.class);
        pageFinished(page, HOME_BOM_URLS.BOM4URL, "clu_auth=A11; clu_username=wang");
        link(page, HOME_BOM_URLS.BOM4URL);
        String regId = JPushInterface.getRegistrationID(home);
        // The stub server keeps the registration under the auth cookie value, A11 here, so the
        // lookup waits until the page has sent it.
        Wait.until(() -> regId.equals(StubServer.jpushRegistration("A11")));
        assertEquals(regId, JPushInterface.alias());
    }
}
