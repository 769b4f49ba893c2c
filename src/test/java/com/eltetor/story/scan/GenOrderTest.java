package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.address.activity.AddressListAct;
import com.eltetor.story.cube.scan.activity.ChooseCityAct;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.activity.OrderGenDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GenOrderTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 6: pay_btn asks for a store, then an address, then saves the order and opens OrderGenDetail with its id. */
    @Test
    public void checksThenSavesOrder() throws Exception {
        String token = login(newUser());
        ChooseSizeAct a = chooseSize();
        // With no fix no store is set, so pay_btn complains about the store first.
        Wait.until(() -> text(a, R.id.nearby).equals("定位失败，请手动选择"));
        click(a.findViewById(R.id.pay_btn));
        assertEquals("定位失败，请手动选择门店", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.current_city_rlayout));
        ListView stores = list(next(ChooseCityAct.class), R.id.mListview);
        Wait.until(() -> row(stores, "影像馆·陆家嘴店") != null);
        // Picking a store finishes ChooseCityAct and sets the store on a. The new user still has
        // no address.
        click(row(stores, "影像馆·陆家嘴店"));
        click(a.findViewById(R.id.pay_btn));
        assertEquals("收货地址为空", ShadowToast.getTextOfLatestToast());

        // Added through the API. The address list fetches it when opened.
        addAddress(token, "韩梅梅", "淮海中路3号");
        click(a.findViewById(R.id.goto_address));
        ListView addresses = list(next(AddressListAct.class), R.id.mListview);
        Wait.until(() -> row(addresses, "收货人：韩梅梅") != null);
        click(row(addresses, "收货人：韩梅梅"));
        click(a.findViewById(R.id.pay_btn));
        Wait.until(() -> "已生成订单".equals(ShadowToast.getTextOfLatestToast()));

        // Only the start is checked here. OrderGenDetailTest builds and drives that screen.
        started(OrderGenDetail.class);
    }
}
