package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.adapter.GoodSizeAdapter;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfo;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfoType;
import com.eltetor.story.cube.session.activity.LoginActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseSizeActTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 1: size rows, the first address, the help overlay once, the nearest store from the location, the total. */
    @Test
    public void loadsSizesAddressAndNearestStore() throws Exception {
        String token = login(newUser());
        // Two addresses are added, and the screen is expected to show the second one, 王二.
        addAddress(token, "王一", "漕溪北路1号");
        addAddress(token, "王二", "漕溪北路2号");
        // Sets a Shanghai fix for the stub location. S201 at 世纪大道8号 is the store expected nearest
        // to it.
        System.setProperty("stub.location", SHANGHAI);
        ChooseSizeAct a = chooseSize();
        Wait.until(() -> text(a, R.id.nearby).equals("世纪大道8号"));
        assertEquals("S201", GouxuanCacheBean.storeItemInfo.id_store);
        assertNotNull(row(list(a, R.id.mListview), "人体三维扫描"));
        assertEquals("上海市上海市徐汇区漕溪北路2号  王二  13911112222", text(a, R.id.address_value));
        // 99元 is the required scan alone, before any size is picked.
        assertEquals("99元", text(a, R.id.all_price));

        View help = a.findViewById(R.id.scan_help_id);
        assertEquals(View.VISIBLE, help.getVisibility());
        click(help);
        assertEquals(View.GONE, help.getVisibility());
        // A second ChooseSizeAct keeps the overlay hidden, so the dismissal is remembered across
        // launches.
        assertEquals(View.GONE, chooseSize().findViewById(R.id.scan_help_id).getVisibility());
    }

    /** No fix, or a located city with no stores, each says so on the store row. */
    @Test
    public void locationWithoutStore() throws Exception {
        login("13800000001");
        ChooseSizeAct a = chooseSize();
        Wait.until(() -> text(a, R.id.nearby).equals("定位失败，请手动选择"));
        // A fix in a city the stub has no stores for, which is a different message from a failed
        // fix.
        System.setProperty("stub.location", "23.13,113.26,广东省,广州市,天河路");
        ChooseSizeAct b = chooseSize();
        Wait.until(() -> text(b, R.id.nearby).equals("当前所在城市无门店"));
    }

    /** Job 9: a reply with retCode 204 opens the login screen. */
    @Test
    public void notLoggedInOpensLogin() throws Exception {
        // Built without login, so the reply carries retCode 204.
        Robolectric.buildActivity(ChooseSizeAct.class).setup();
        Wait.until(() -> "未登录或登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        started(LoginActivity.class);
    }

    /** A row view of the required scan, reused for the size row, shows the size row's picture click area. */
    @Test
    public void reusedRowOpensPicture() throws Exception {
        login("13800000001");
        ListView lv = list(chooseSize(), R.id.mListview);
        ListAdapter sizes = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Row 0 is the required scan.
        View row = sizes.getView(0, null, lv);
        assertEquals("人体三维扫描", text(row, R.id.size_title));
        // Row 0's view is passed back as convertView, so this checks that the picture click area
        // is turned on again for a reused view.
        row = sizes.getView(1, row, lv);
        assertEquals("3D打印人像", text(row, R.id.size_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.clickitem).getVisibility());
    }

    /** Rows of goods whose goods part is missing are drawn with the failure icon and no title. */
    @Test
    public void rowsWithoutGoods() throws Exception {
        login("13800000001");
        ListView lv = list(chooseSize(), R.id.mListview);
        GoodSizeAdapter sizes = (GoodSizeAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        List<GoodsDetailInfoType> rows = new ArrayList<GoodsDetailInfoType>();
        // One row with ismust 0 and one with ismust 1. The JSON has only goodsdetail and no goods
        // part.
        for (String must : new String[] {"0", "1"}) {
            GoodsDetailInfoType t = new GoodsDetailInfoType();
            t.type = GoodSizeAdapter.TYPE_ITEM;
            t.dataObj = new Gson().fromJson("{\"goodsdetail\":[{\"id_goods_detail\":\"D1\",\"description\":\"10cm\","
                    + "\"price\":10,\"ismust\":" + must + "}]}", GoodsDetailInfo.class);
            rows.add(t);
        }
        sizes.setData(rows);
        // The ismust 0 row gets an empty title.
        assertEquals("", text(sizes.getView(0, null, lv), R.id.size_title));
        // The ismust 1 row still shows its size description.
        assertEquals("10cm", text(sizes.getView(1, null, lv), R.id.size_choose));
    }
}
