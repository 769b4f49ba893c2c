package com.eltetor.story.cube.scan.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.cube.scan.entity.model.GouxuanSizeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选尺码列表适配器: each row shows a size and its price; the chosen row is marked.
 */
public class GouxuanSizeAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Starts empty, so the count is 0 before setData.
     */
    private List<GouxuanSizeModel> mDataList = new ArrayList<GouxuanSizeModel>();

    public GouxuanSizeAdapter(Activity context) {
        mContext = context;
    }

    public void setData(List<GouxuanSizeModel> list) {
        // Keeps the caller's list itself, not a copy. A null list gives a count of 0.
        mDataList = list;
        notifyDataSetChanged();
    }

    public List<GouxuanSizeModel> getData() {
        return mDataList;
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
        // The id is the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = mContext.getLayoutInflater().inflate(R.layout.widget_gouxuan_size_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        GouxuanSizeModel model = mDataList.get(position);
        // Every field is set on every bind, so recycled rows never keep a previous row's
        // selection.
        int color = mContext.getResources().getColor(model.isSel ? R.color.widget_accent : R.color.widget_text_dark);
        viewHolder.desc.setText(model.sizeModel.description);
        viewHolder.desc.setTextColor(color);
        // Price followed by the yuan unit, e.g. 99 shows "99元".
        viewHolder.price.setText(model.sizeModel.price + "元");
        viewHolder.price.setTextColor(color);
        // INVISIBLE keeps the check's space, so rows stay aligned.
        viewHolder.check.setVisibility(model.isSel ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    static class ViewHolder {
        TextView desc;
        TextView price;
        TextView check;

        ViewHolder(View view) {
            desc = (TextView) view.findViewById(R.id.widget_gouxuan_size_desc);
            price = (TextView) view.findViewById(R.id.widget_gouxuan_size_price);
            check = (TextView) view.findViewById(R.id.widget_gouxuan_size_check);
        }
    }
}
