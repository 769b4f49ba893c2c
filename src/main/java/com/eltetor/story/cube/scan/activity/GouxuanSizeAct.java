/*
 * Lists the sizes in ScanCacheBean.paramChooseSizeList for a single choice, marking the size
 * already stored in GouxuanCacheBean.selectModel. A tap stores the chosen wrapper back there,
 * broadcasts "key_broadcast_sleect_size" so ChooseSizeAct redraws, and closes with a fade. Tapping
 * a row and pressing back both leave through the same exit path.
 */
package com.eltetor.story.cube.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.widget.XListView;
import com.eltetor.story.cube.scan.adapter.GouxuanSizeAdapter;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.entity.ScanCacheBean;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfo;
import com.eltetor.story.cube.scan.entity.model.GouxuanSizeModel;
import com.synerel.sdk.base.LocalBroadcasts;

import java.util.ArrayList;
import java.util.List;

public class GouxuanSizeAct extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.listview)
    ListView mListView;

    private GouxuanSizeAdapter mAdapter;
    /**
     * Taken from the shared ScanCacheBean list, which must be filled before this screen opens,
     * since the loop below reads its size.
     */
    List<GoodsDetailInfo.GoodsDetailModel> allList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gouxuan_size_activity_layout);
        ButterKnife.inject(this);
        initDataView();
    }

    private void initDataView() {
        allList = ScanCacheBean.paramChooseSizeList;
        List<GouxuanSizeModel> adapterList = new ArrayList<>();

        String selID = null;
        String descStr = null;
        // A previous choice is matched on both id_goods and description, so two sizes that share a
        // goods id but have different descriptions are told apart and only one is marked.
        if (GouxuanCacheBean.selectModel != null
                && GouxuanCacheBean.selectModel.sizeModel != null
                && !TextUtils.isEmpty(GouxuanCacheBean.selectModel.sizeModel.id_goods)) {
            selID = GouxuanCacheBean.selectModel.sizeModel.id_goods;
            descStr = GouxuanCacheBean.selectModel.sizeModel.description;
        }
        for (int i = 0; i < allList.size(); i++) {
            GouxuanSizeModel gxModel = new GouxuanSizeModel();
            gxModel.sizeModel = allList.get(i);
            adapterList.add(gxModel);
            if (TextUtils.equals(selID, gxModel.sizeModel.id_goods)
                    && TextUtils.equals(descStr, gxModel.sizeModel.description)) {
                gxModel.isSel = true;
            } else {
                gxModel.isSel = false;
            }
        }

        mAdapter = new GouxuanSizeAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mAdapter.setData(adapterList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first enforces a single selection; the toggle then always sets the
        // tapped row to selected.
        List<GouxuanSizeModel> gouxuanList = mAdapter.getData();
        if (gouxuanList != null) {
            for (GouxuanSizeModel gxsModel : gouxuanList) {
                gxsModel.isSel = false;
            }
        }
        GouxuanSizeModel dataModel = (GouxuanSizeModel) mAdapter.getItem(position);
        dataModel.isSel = !dataModel.isSel;
        // The wrapper is stored as-is; ChooseSizeAct reads its sizeModel id for the order and its
        // price for the total.
        GouxuanCacheBean.selectModel = dataModel;
        mAdapter.notifyDataSetChanged();

        Intent it = new Intent();
        it.setAction("key_broadcast_sleect_size");
        // Only the action is sent, with no extras; receivers read the choice from the cache.
        LocalBroadcasts.sendLocalBroadcast(it);
        exitAndClear();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * overridePendingTransition must follow finish to replace the default exit animation with the
     * fade.
     */
    private void exitAndClear() {
        finish();
        overridePendingTransition(R.anim.alpha_in_choosesize, R.anim.alpha_out_choosesize);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent through the same exit so it fades too; it leaves the stored
        // selection as it was.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            exitAndClear();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
