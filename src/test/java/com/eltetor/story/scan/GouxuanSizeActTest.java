package com.eltetor.story.scan;

import static com.eltetor.story.scan.ScanSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.eltetor.story.R;
import com.eltetor.story.Wait;
import com.eltetor.story.cube.scan.activity.ChooseSizeAct;
import com.eltetor.story.cube.scan.activity.GouxuanSizeAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GouxuanSizeActTest {

    @Before
    public void setUp() {
        reset();
    }

    /** Job 2: the sizes of a row, the pick going back to ChooseSizeAct and its total, the pick marked next time. */
    @Test
    public void picksSizeAndMarksIt() throws Exception {
        login("13800000001");
        ChooseSizeAct a = chooseSize();
        click(row(list(a, R.id.mListview), "3D打印人像").findViewById(R.id.size_choose));
        GouxuanSizeAct g = next(GouxuanSizeAct.class);
        ListView sizes = list(g, R.id.listview);
        // Three sizes for this row, with no header or footer.
        assertEquals(3, sizes.getAdapter().getCount());
        View r15 = row(sizes, "15cm");
        assertEquals("299元", text(r15, R.id.widget_gouxuan_size_price));
        assertEquals(View.INVISIBLE, r15.findViewById(R.id.widget_gouxuan_size_check).getVisibility());
        // Position and id 1 are 15cm, the second of the three rows.
        sizes.performItemClick(r15, 1, 1);
        assertTrue(g.isFinishing());

        // 99 for the required scan plus 299 for 15cm gives 398.
        Wait.until(() -> text(a, R.id.all_price).equals("398元"));
        View printRow = row(list(a, R.id.mListview), "3D打印人像");
        assertEquals("15cm", text(printRow, R.id.size_choose));
        assertEquals("299元", text(printRow, R.id.price));

        click(printRow.findViewById(R.id.size_choose));
        ListView again = list(next(GouxuanSizeAct.class), R.id.listview);
        // Reopening the picker marks the size picked last time and no other.
        assertEquals(View.VISIBLE, row(again, "15cm").findViewById(R.id.widget_gouxuan_size_check).getVisibility());
        assertEquals(View.INVISIBLE, row(again, "10cm").findViewById(R.id.widget_gouxuan_size_check).getVisibility());
    }
}
