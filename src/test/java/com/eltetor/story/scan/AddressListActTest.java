package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.eltetor.story.CannedReply;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.address.activity.AddressAddAct;
import com.eltetor.story.cube.address.activity.AddressListAct;
import com.eltetor.story.cube.address.manager.AddressManager;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.session.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressListActTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 4: the user's addresses, "新增" to add one, pull to refresh, the picked one set on ChooseSizeAct. */
    @Test
    public void listsRefreshesAndPicks() throws Exception {
        String token = login(newUser());
        addAddress(token, "王一", "漕溪北路1号");
        ChooseSizeAct a = chooseSize();
        click(a.findViewById(R.id.goto_address));
        AddressListAct l = next(AddressListAct.class);
        ListView lv = list(l, R.id.mListview);
        Wait.until(() -> row(lv, "收货人：王一") != null);
        click(l.findViewById(R.id.widget_titlebar_right));
        // The add screen is only checked as started and is never built.
        started(AddressAddAct.class);

        // Added through the API behind the app's back, so only a pull to refresh can show it.
        addAddress(token, "王二", "漕溪北路2号");
        pull(lv);
        Wait.until(() -> row(lv, "收货人：王二") != null);
        click(row(lv, "收货人：王一"));
        assertTrue(l.isFinishing());
        // Two spaces separate the parts. The phone and the Shanghai Xuhui region come from
        // addAddress.
        Wait.until(() -> text(a, R.id.address_value).equals("上海市上海市徐汇区漕溪北路1号  王一  13911112222"));
        assertEquals("王一", GouxuanCacheBean.addressInfo.receiver);
    }

    /** Not logged in: the list says so and the login screen opens. */
    @Test
    public void notLoggedInShowsMessage() throws Exception {
        // reset() cleared the token, so this screen opens logged out.
        AddressListAct l = Robolectric.buildActivity(AddressListAct.class).setup().get();
        Wait.until(() -> text(l, R.id.error_text).equals("您还未登录哦。"));
        started(LoginActivity.class);
    }

    /** A reply with another code than 200, 206 or 204 ends the loading with the error shown. */
    @Test
    public void otherReplyCodeShowsError() throws Exception {
        AddressManager m = AddressManager.getInstance();
        // Swaps the manager's AQuery for a canned reply. The finally block puts the old one back
        // so later tests reach the stub server again.
        AQuery old = CannedReply.put(m, "{\"retCode\":\"500\",\"retDesc\":\"服务器错误\"}");
        try {
            AddressListAct l = Robolectric.buildActivity(AddressListAct.class).setup().get();
            Wait.until(() -> l.findViewById(R.id.widget_loading_error).getVisibility() == View.VISIBLE);
            // The no-network text is shown even though the server did answer.
            assertEquals(l.getString(R.string.no_network_errortext), text(l, R.id.error_text));
        } finally {
            CannedReply.restore(m, old);
        }
    }
}
