package com.eltetor.story.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.base.constants.ConstData.HOME_BOM_URLS;
import com.eltetor.story.base.constants.ConstData.SESSION_URLS;
import com.eltetor.story.cube.main.activity.PaySuccessAct;
import com.eltetor.story.cube.order.fragment.Menu1Fragment;
import com.eltetor.story.cube.order.fragment.Menu1FragmentSub4;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;

import java.util.List;

public class PaySuccessTest extends HomeScreen {

    /** A paid WeChat order opens PaySuccessAct with the page's cookies on the success page; back walks, the title bar leaves. */
    @Test
    public void paidOrderShowsSuccessPage() throws Exception {
        click(shown(Menu1Fragment.class).getView(), R.id.bom4_contain);
        Menu1FragmentSub4 page = shown(Menu1FragmentSub4.class);
        // The tab page's cookies must reach the success page after payment.
        pageFinished(page, HOME_BOM_URLS.BOM4URL, "clu_auth=A12; clu_username=li");
        // The WeChat stub answers paid here. HomeScreen resets it before the next test.
        WXAPIFactory.setPaidForTest(true);
        List<?> sent = WXAPIFactory.sentRequests();
        int before = sent.size();
        link(page, HOST + "/mobile/pay.php?order_no=W1001&type=weipay");
        Wait.until(() -> sent.size() > before);
        // The first screen is WeChat's answer, which starts PaySuccessAct. The second call opens
        // that.
        openNext(home);
        Activity pay = openNext(home);
        assertTrue(pay instanceof PaySuccessAct);
        WebView web = (WebView) pay.findViewById(R.id.mywebview);
        assertEquals(SESSION_URLS.PAYSUCCESS, shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(SESSION_URLS.PAYSUCCESS).contains("clu_auth=A12"));
        // a link whose query holds an encoded '&' and a '+' loads as the page gave it
        String link = HOST + "/mobile/orders.php?q=a%26b+c&page=2";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
        // History is pushed after the link, so back returns to the success page.
        walked(web, SESSION_URLS.PAYSUCCESS, HOST + "/mobile/orders.php");
        assertTrue(back(pay));
        assertEquals(SESSION_URLS.PAYSUCCESS, web.getUrl());
        // Back was taken by the web history, so the screen stays.
        assertFalse(pay.isFinishing());
        // The title bar's left button closes the screen even with history left.
        click(pay, R.id.widget_titlebar_left);
        assertTrue(pay.isFinishing());
    }
}
