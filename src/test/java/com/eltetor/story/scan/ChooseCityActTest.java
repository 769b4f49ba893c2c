package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eltetor.story.CannedReply;
import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.base.widget.FlowLayout;
import com.eltetor.story.cube.scan.activity.ChooseCityAct;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.manager.ScanManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 3: the cities as tags, a city's stores, the picked store set on ChooseSizeAct. */
    @Test
    public void picksStoreOfCity() throws Exception {
        // 13800000001 is logged in without newUser(), so the stub server must already hold it with
        // password abc123.
        login("13800000001");
        ChooseSizeAct a = chooseSize();
        // Without stub.location the fix fails. The test waits for that before opening the city
        // screen.
        Wait.until(() -> text(a, R.id.nearby).equals("定位失败，请手动选择"));
        click(a.findViewById(R.id.current_city_rlayout));
        ChooseCityAct c = next(ChooseCityAct.class);
        FlowLayout tags = (FlowLayout) c.findViewById(R.id.hotkey_flow_layout);
        StringBuilder names = new StringBuilder();
        // Each tag is followed by a space, so the expected string ends in one.
        for (int i = 0; i < tags.getChildCount(); i++) names.append(((TextView) tags.getChildAt(i)).getText()).append(' ');
        assertEquals("北京 上海 杭州 ", names.toString());

        click(tags.getChildAt(0));
        ListView stores = list(c, R.id.mListview);
        Wait.until(() -> row(stores, "影像馆·中关村店") != null);
        // The adapter count includes header and footer views. Subtracting them leaves the store
        // rows.
        assertEquals(2, stores.getAdapter().getCount() - stores.getHeaderViewsCount() - stores.getFooterViewsCount());
        click(row(stores, "影像馆·中关村店"));
        assertTrue(c.isFinishing());
        Wait.until(() -> text(a, R.id.nearby).equals("中关村大街27号"));
        assertEquals("S102", GouxuanCacheBean.storeItemInfo.id_store);
    }

    /** Opened before any city list is cached, it fetches the list and shows the current city's stores. */
    @Test
    public void firstLoadShowsCurrentCityStores() throws Exception {
        // After reset() cityList is empty, so this launch has to fetch the city list itself.
        ChooseCityAct c = Robolectric.buildActivity(ChooseCityAct.class).setup().get();
        Wait.until(() -> row(list(c, R.id.mListview), "影像馆·陆家嘴店") != null);
        assertEquals(3, ((FlowLayout) c.findViewById(R.id.hotkey_flow_layout)).getChildCount());
    }

    /** A store list reply with another code than 200, 206 or 204 ends as a failed lookup. */
    @Test
    public void otherReplyCodeOfStoresFails() throws Exception {
        // The first launch fills the cached city list, so the second launch reaches the store
        // lookup that gets the canned reply.
        ChooseCityAct first = Robolectric.buildActivity(ChooseCityAct.class).setup().get();
        Wait.until(() -> row(list(first, R.id.mListview), "影像馆·陆家嘴店") != null);
        ScanManager m = ScanManager.getInstance();
        AQuery old = CannedReply.put(m, "{\"retCode\":\"500\",\"retDesc\":\"服务器错误\"}");
        try {
            // Clears earlier toasts so the wait cannot pass on an old one.
            ShadowToast.reset();
            Robolectric.buildActivity(ChooseCityAct.class).setup();
            Wait.until(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            CannedReply.restore(m, old);
        }
    }
}
