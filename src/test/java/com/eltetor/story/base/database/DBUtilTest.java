package com.eltetor.story.base.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import com.eltetor.story.base.manager.DataBaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtilTest {

    /** After closeDatabase, getInstance gives a helper that reads and writes again. */
    @Test
    public void reopensAfterCloseDatabase() {
        DBUtil.getInstance().insertData(DataBaseOpenHelper.TABLE_NAME, record("first"));
        // After closing, getInstance must not hand back a closed database.
        DBUtil.getInstance().closeDatabase();

        DBUtil.getInstance().insertData(DataBaseOpenHelper.TABLE_NAME, record("second"));
        Cursor c = DBUtil.getInstance().selectTestData(DataBaseOpenHelper.TABLE_NAME);
        // Two rows: the first insert survived the close, and the reopened helper wrote the second.
        assertEquals(2, c.getCount());
        c.close();
        // Closed again so the singleton's open handle doesn't carry into other tests.
        DBUtil.getInstance().closeDatabase();
    }

    private static ContentValues record(String data) {
        ContentValues v = new ContentValues();
        v.put(DataBaseOpenHelper.RECORD_DATA, data);
        return v;
    }
}
