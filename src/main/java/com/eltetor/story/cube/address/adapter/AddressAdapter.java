/*
 * Shows AddressInfo entries as list rows and turns a tap on a row into an address choice. getView
 * fills each row through a ViewHolder kept in the row tag and pins the row's AddressInfo to the
 * clickable layout. The one shared addressLis listener reads it back, stores it in
 * GouxuanCacheBean.addressInfo, sends a local broadcast with a one-line summary, and finishes the
 * activity if it is an AddressListAct.
 */
package com.eltetor.story.cube.address.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.eltetor.story.R;
import com.eltetor.story.cube.address.activity.AddressListAct;
import com.eltetor.story.cube.address.entity.model.AddressInfo;
import com.eltetor.story.cube.base.Constants;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.synerel.sdk.base.LocalBroadcasts;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<AddressInfo> mDataList;
    private Activity mContext;
    private LayoutInflater inflater = null;
    
    public AddressAdapter(Activity context) {
        super();
        this.mDataList = new ArrayList<AddressInfo>();
        mContext = context;
        inflater = mContext.getLayoutInflater();
    }
    
    /**
     * Keeps a reference to the caller's list, not a copy, and redraws; passing null shows no rows
     * since getCount then returns 0.
     */
    public void setData(List<AddressInfo> arrayList) {
        mDataList = arrayList;
        this.notifyDataSetChanged();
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
    public long getItemId(int position) {
        // The row position doubles as the id, so an id only stays tied to an address while the
        // list is unchanged.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already holds its ViewHolder as a tag, so view lookups happen only when a
        // new row is inflated.
        if (convertView==null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_address, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddressInfo model = mDataList.get(position);
        
        // The model is stored as a keyed tag so the shared listener can tell which address was
        // tapped.
        holder.clickItem.setTag(R.string.tag_address,model);
        holder.clickItem.setOnClickListener(addressLis);
        holder.receiveNameTv.setText("收货人："+model.receiver);
        holder.receivePhoneTv.setText(""+model.receiver_phone);
        // Joins province, city and street with no separator; district appears only in the
        // broadcast summary.
        holder.receiveAddressTv.setText("收货地址："+model.province+model.city+model.street);
        return convertView;
    }
    
    private View.OnClickListener addressLis = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.clickitem) {
                AddressInfo info=(AddressInfo)v.getTag(R.string.tag_address);
                GouxuanCacheBean.addressInfo=info;
                StringBuilder sb=null;
                if (info != null) {
                    sb = new StringBuilder();
                    // Example: province A, city B, district C, street D, receiver E and phone F
                    // give ABCD  E  F, with two spaces before receiver and phone.
                    sb.append(info.province).append(info.city).append(info.district).append(info.street).append("  ").append(info.receiver).append("  ").append(info.receiver_phone);
                }
                Intent intent = new Intent();
                intent.setAction(Constants.Key.KEY_BROADCAST_SLEECT_ADDRESS);
                intent.putExtra("message_content", sb.toString());
                LocalBroadcasts.sendLocalBroadcast(intent);
                // Finishing only happens in AddressListAct; in other activities the row just
                // broadcasts the choice and the screen stays.
                if(mContext instanceof AddressListAct) {
                    mContext.finish();
                }
            }
        }
    };
    
    
    static class ViewHolder {
        @InjectView(R.id.receiver_name)
        TextView receiveNameTv;
        @InjectView(R.id.receiver_phone)
        TextView receivePhoneTv;
        @InjectView(R.id.receiver_address)
        TextView receiveAddressTv;
        @InjectView(R.id.clickitem)
        LinearLayout clickItem;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
