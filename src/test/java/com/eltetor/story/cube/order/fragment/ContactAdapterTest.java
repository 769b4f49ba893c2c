package com.eltetor.story.cube.order.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.cube.contracts.model.entity.ContractsItem;
import com.eltetor.story.cube.contracts.model.entity.ContractsItemObj;
import com.eltetor.story.cube.contracts.present.ConstractsCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts list's rows: title rows and local contacts without a name. */
@RunWith(RobolectricTestRunner.class)
public class ContactAdapterTest {

    /**
     * A null nickname leaves obj.obj unset, as for a title row, which has no contact behind it.
     */
    private static ContractsItemObj row(int type, String nickname) {
        ContractsItemObj obj = new ContractsItemObj();
        obj.type = type;
        if (nickname != null) {
            ContractsItem item = new ContractsItem();
            item.nickname = nickname;
            // A fixed mobile, so the local row's number can be checked by value.
            item.mobile = "13700000009";
            obj.obj = item;
        }
        return obj;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void titleRowsAndNamelessLocalContactsShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(activity);
        ContactAdapter adapter = new ContactAdapter(activity, 3, 0);
        ConstractsCacheBean bean = new ConstractsCacheBean();
        bean.resultList1_Friend.add(row(ContactAdapter.TYPE_3, null));
        bean.resultList1_Friend.add(row(ContactAdapter.TYPE_0, "Ann"));
        // a phone contact saved with a blank name
        bean.resultList3_Locale.add(row(ContactAdapter.TYPE_2, " "));
        // Positions run through the friend list first, then the local one: 0 is the title, 1 is
        // Ann, 2 is the blank-named contact.
        adapter.setData(bean);

        View title = adapter.getView(0, null, parent);
        assertEquals("好友", text(title, R.id.title));
        // The title row is handed back as convertView: a recycled row must still show its title.
        assertEquals("好友", text(adapter.getView(0, title, parent), R.id.title));
        assertEquals("Ann", text(adapter.getView(1, null, parent), R.id.name));
        View local = adapter.getView(2, null, parent);
        // A name that is only a space files the contact under "#".
        assertEquals("#", text(local, R.id.contactitem_catalog));
        assertEquals("13700000009", text(local, R.id.number));
    }
}
