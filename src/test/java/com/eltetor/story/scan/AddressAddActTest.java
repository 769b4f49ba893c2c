package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.address.activity.AddressAddAct;
import com.eltetor.story.cube.address.activity.AddressListAct;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddressAddActTest {

    @Before
    public void setUp() {
        // Statics outlive a test in the same JVM, so each test starts from a fresh stub server and
        // empty caches.
        reset();
    }

    /** Job 5, from the empty list: name, phone, region, street checked in order, then saved and the list reloaded. */
    @Test
    public void checksInOrderThenSaves() throws Exception {
        // A new user has no addresses, so the list opens on its empty message and the add button.
        String token = login(newUser());
        ChooseSizeAct a = chooseSize();
        click(a.findViewById(R.id.goto_address));
        AddressListAct l = next(AddressListAct.class);
        Wait.until(() -> text(l, R.id.error_text).equals("您还没有设置收货地址"));
        assertEquals("新增地址", text(l, R.id.error_btn));
        click(l.findViewById(R.id.error_btn));
        AddressAddAct add = next(AddressAddAct.class);

        View save = add.findViewById(R.id.save_address);
        click(save);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_item1)).setText("李雷");
        ((EditText) add.findViewById(R.id.et_item2)).setText("1391234567");
        click(save);
        assertEquals("请检查手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_item2)).setText("13912345678");
        click(save);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.tv_item3));
        // Confirms the region picker without scrolling, so its first province, city and district
        // are kept.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvsure));
        assertEquals("北京市北京市东城区", text(add, R.id.tv_item3));
        click(save);
        assertEquals("请填写具体地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_item4)).setText("东四北大街5号");
        click(save);

        Wait.until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.isFinishing());
        ListView lv = list(l, R.id.mListview);
        // The list reloads once the add screen finishes. The row joins province, city and street
        // without the district.
        Wait.until(() -> row(lv, "收货地址：北京市北京市东四北大街5号") != null);
        @SuppressWarnings("unchecked")
        Map<String, Object> saved = ((List<Map<String, Object>>) post("user/queryaddress", token).get("data")).get(0);
        assertEquals("李雷 13912345678 东城区", saved.get("receiver") + " " + saved.get("receiver_phone") + " " + saved.get("district"));
    }
}
