package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.base.widget.FlowLayout;
import com.eltetor.story.cube.scan.activity.ChooseCityAct;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseCityActTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 3: the cities as tags, a city's stores, the picked store set on ChooseSizeAct. */
    @Test
    public void picksStoreOfCity() throws Exception {
        login("13800000001");
        ChooseSizeAct a = chooseSize();
        Wait.until(() -> text(a, R.id.nearby).equals("定位失败，请手动选择"));
        click(a.findViewById(R.id.current_city_rlayout));
        ChooseCityAct c = next(ChooseCityAct.class);
        FlowLayout tags = (FlowLayout) c.findViewById(R.id.hotkey_flow_layout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tags.getChildCount(); i++) names.append(((TextView) tags.getChildAt(i)).getText()).append(' ');
        assertEquals("北京 上海 杭州 ", names.toString());

        click(tags.getChildAt(0));
        ListView stores = list(c, R.id.mListview);
        Wait.until(() -> row(stores, "影像馆·中关村店") != null);
        assertEquals(2, stores.getAdapter().getCount() - stores.getHeaderViewsCount() - stores.getFooterViewsCount());
        click(row(stores, "影像馆·中关村店"));
        assertTrue(c.isFinishing());
        Wait.until(() -> text(a, R.id.nearby).equals("中关村大街27号"));
        assertEquals("S102", GouxuanCacheBean.storeItemInfo.id_store);
    }

    /** Opened before any city list is cached, it fetches the list and shows the current city's stores. */
    @Test
    public void firstLoadShowsCurrentCityStores() throws Exception {
        ChooseCityAct c = Robolectric.buildActivity(ChooseCityAct.class).setup().get();
        Wait.until(() -> row(list(c, R.id.mListview), "影像馆·陆家嘴店") != null);
        assertEquals(3, ((FlowLayout) c.findViewById(R.id.hotkey_flow_layout)).getChildCount());
    }
}
