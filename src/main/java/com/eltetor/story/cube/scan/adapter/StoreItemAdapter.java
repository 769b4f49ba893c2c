package com.eltetor.story.cube.scan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.base.utils.image.FrescoImageUtil;
import com.eltetor.story.base.widget.CircleImageView;
import com.eltetor.story.cube.scan.activity.ChooseCityAct;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.entity.model.StoreItemInfo;
import com.synerel.sdk.base.LocalBroadcasts;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店列表适配器
 */
public class StoreItemAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Activity mContext;
    private List<StoreItemInfo> mDataList = new ArrayList<StoreItemInfo>();

    public StoreItemAdapter(Activity context) {
        mContext = context;
        inflater = mContext.getLayoutInflater();
    }

    /**
     * Keeps the caller's list reference instead of copying it, then refreshes.
     */
    public void setData(List<StoreItemInfo> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    //店铺
    private View.OnClickListener storeLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // getView sets this tag on every bind, so after reuse it names the store the row
            // currently shows.
            StoreItemInfo storeItemInfo = (StoreItemInfo) v.getTag(R.string.tag_choose_store);
            GouxuanCacheBean.storeItemInfo = storeItemInfo;
            Intent it = new Intent();
            it.setAction("key_broadcast_sleect_store");
            // Only the street goes in the broadcast; receivers can read the full record from the
            // cache field set just above.
            it.putExtra("message_content", "" + storeItemInfo.street);
            LocalBroadcasts.sendLocalBroadcast(it);
            // Only a ChooseCityAct host is closed; any other host stays open.
            if (mContext instanceof ChooseCityAct) {
                mContext.finish();
            }
        }
    };

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_storeinfo, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        StoreItemInfo model = mDataList.get(position);
        if (!TextUtils.isEmpty(model.img_url) && model.img_url.trim().startsWith("http://")) {
            String encodedUrl = "";
            try {
                encodedUrl = URLEncoder.encode(model.img_url, "UTF-8");
                encodedUrl = encodedUrl.replace("%3A", ":").replace("%2F", "/").replace("%3F", "?").replace("%3D", "=")
                        .replace("%26", "&").replace("%25", "%");
                viewHolder.storeIcon.setImageURI(FrescoImageUtil.getUriFromNet(encodedUrl));
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.storeIcon.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.icon_login_head));
            }
        } else {
            viewHolder.storeIcon.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.icon_login_head));
        }

        viewHolder.storeName.setText(model.name);
        viewHolder.storeAddress.setText(model.street);
        viewHolder.storeTel.setText(model.phone);

        // The tag is set again on each bind, so the shared storeLis gets the row now shown.
        viewHolder.clickItem.setTag(R.string.tag_choose_store, model);
        viewHolder.clickItem.setOnClickListener(storeLis);
        return view;
    }

    /**
     * ButterKnife binds these fields from layout_item_storeinfo; the icon ratio is set once when
     * the view is inflated.
     */
    static class ViewHolder {
        @InjectView(R.id.clickitem)
        RelativeLayout clickItem;
        @InjectView(R.id.store_id)
        CircleImageView storeIcon;
        @InjectView(R.id.store_name)
        TextView storeName;
        @InjectView(R.id.store_address)
        TextView storeAddress;
        @InjectView(R.id.store_telephone)
        TextView storeTel;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            storeIcon.setAspectRatio(0.8f);
        }
    }
}
