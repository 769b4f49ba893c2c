/*
 * Backs a size-picking list whose rows are either a banner or a goods row, the kind read from each
 * GoodsDetailInfoType's type field. setData swaps in a list and refreshes; getView dispatches on
 * the type to createHeadView or createItemView, and both reuse views through holders kept in the
 * view tag. A goods row either lets the user pick a size, opening GouxuanSizeAct after leaving the
 * row's size list in ScanCacheBean, or, when any of its size entries has ismust set to 1, shows
 * its first entry as a fixed choice. Picks come back through the static GouxuanCacheBean, and rows
 * announce price changes by local broadcast. Tapping a row's detail area downloads its picture on
 * a worker thread, and handler then applies the picture's aspect ratio on the thread that built
 * the adapter.
 */
package com.eltetor.story.cube.scan.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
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
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.utils.image.FrescoImageUtil;
import com.eltetor.story.cube.scan.activity.GouxuanSizeAct;
import com.eltetor.story.cube.scan.entity.GouxuanCacheBean;
import com.eltetor.story.cube.scan.entity.ScanCacheBean;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfo;
import com.eltetor.story.cube.scan.entity.model.GoodsDetailInfoType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.sdk.base.LocalBroadcasts;

import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择尺码适配器代码
 */
public class GoodSizeAdapter extends BaseAdapter {

    /**
     * View type codes. getItemViewType returns each item's type field unchanged, so items must
     * hold 0 or 1 to match getViewTypeCount, which is 2.
     */
    public static final int TYPE_LOGO = 0x00;
    public static final int TYPE_ITEM = 0x01;
    public static final int[] _VIEW_TYPE = {TYPE_LOGO, TYPE_ITEM};
    private LayoutInflater inflater = null;
    private Activity mContext;
    /**
     * getCount treats a null list as empty.
     */
    private List<GoodsDetailInfoType> mDataList = new ArrayList<GoodsDetailInfoType>();

    public GoodSizeAdapter(Activity context) {
        mContext = context;
        inflater = mContext.getLayoutInflater();
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to it appear at the next
     * refresh.
     */
    public void setData(List<GoodsDetailInfoType> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    /**
     * Toggles a row's detail picture. The clicked view carries four tags set in createItemView:
     * the picture view, its URL, its container and the row's model. The model's isExtent flag
     * keeps the open state across view reuse.
     */
    private View.OnClickListener extentPicLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.clickitem) {
                final SimpleDraweeView goodPic = (SimpleDraweeView) v.getTag(R.string.tag_click_item);
                final String goodPicImageurl = (String) v.getTag(R.string.tag_item_url);
                final RelativeLayout containerLay = (RelativeLayout) v.getTag(R.string.tag_isexten_contain);
                final GoodsDetailInfoType typeModel = (GoodsDetailInfoType) v.getTag(R.string.tag_iscurrent_extent);
                // Open rows collapse. A closed row with no URL stays closed and shows the failure
                // image. Otherwise the container opens at once and the picture is fetched off the
                // UI thread, because getBitmap does network I/O.
                if (typeModel.isExtent) {
                    typeModel.isExtent = false;
                    containerLay.setVisibility(View.GONE);
                } else {
                    if (TextUtils.isEmpty(goodPicImageurl)) {
                        typeModel.isExtent = false;
                        containerLay.setVisibility(View.GONE);
                        goodPic.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.image_load_fail));
                    } else {
                        typeModel.isExtent = true;
                        containerLay.setVisibility(View.VISIBLE);

                        // One new thread per click. getBitmap posts to handler only when decoding
                        // succeeds, so a failed download leaves the container open with its
                        // picture unchanged.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                getBitmap(goodPicImageurl, goodPic);
                            }
                        }.start();
                    }
                }
            }
        }
    };

    /**
     * For what == 100, which only getBitmap sets, this sets the view's aspect ratio from the
     * decoded bitmap and then has Fresco load the same URL, so the view's height fits the image.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                PicInfo picInfo = (PicInfo) msg.obj;
                picInfo.goodPic.setAspectRatio(picInfo.scale);
                picInfo.goodPic.setImageURI(FrescoImageUtil.getUriFromNet(picInfo.goodPicImageurl));
            }
        }
    };

    //选择尺码
    private View.OnClickListener chooseSizeLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.size_choose) {
                List<GoodsDetailInfo.GoodsDetailModel> sizeList =
                        (List<GoodsDetailInfo.GoodsDetailModel>) v.getTag(R.string.tag_choose_size);
                // GouxuanSizeAct is started with an Intent that carries no extras, so the list
                // travels only through this static field. The next size click overwrites it.
                ScanCacheBean.paramChooseSizeList = sizeList;
                Intent intent = new Intent(mContext, GouxuanSizeAct.class);
                ActivityExchangeController.goActivity(mContext, intent);
            }
        }
    };

    /**
     * Blocking call. It opens the URL and decodes the whole image just to measure it, then posts
     * the width-to-height ratio and the URL to handler. Any exception from the URL, the stream or
     * the decoder is printed and swallowed, and a null bitmap sends nothing. The
     * try-with-resources block closes the stream even when decoding throws.
     */
    public void getBitmap(String goodPicImageurl, SimpleDraweeView goodPic) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(goodPicImageurl);
            try (InputStream in = url.openStream()) {
                bitmap = BitmapFactory.decodeStream(in); //从网络获取一个URL地址的图片
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            //拿到图片，得到相应的宽、高、以及长宽比
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            float fw = w;
            float fh = h;
            // Float division: a 600x800 image gives 0.75, where integer division would give 0.
            float bl = fw / fh;
            //把消息发送到主线程，并且设置消息，并且设置ImageView的宽、高和长宽比以及要显示的图片，并且显示出来：
            Message msg = handler.obtainMessage();
            msg.what = 100;
            PicInfo picInfo = new PicInfo();
            picInfo.goodPic = goodPic;
            picInfo.scale = bl;
            picInfo.goodPicImageurl = goodPicImageurl;
            msg.obj = picInfo;
            msg.sendToTarget();
        }
    }

    /**
     * Carries everything handleMessage needs from the worker thread, passed in msg.obj.
     */
    private class PicInfo implements Serializable {
        SimpleDraweeView goodPic;
        float scale;
        String goodPicImageurl;
    }

    /**
     * The banner layout is inflated only when there is no recycled view. The 3.05 ratio and the
     * banner image are applied again on every bind.
     */
    private View createHeadView(View convertView) {
        ViewHolderBanner viewHolderBanner;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_size_banner, null);
            viewHolderBanner = new ViewHolderBanner(convertView);
            convertView.setTag(viewHolderBanner);
        } else {
            viewHolderBanner = (ViewHolderBanner) convertView.getTag();
        }
        viewHolderBanner.bannerlogo.setAspectRatio(3.05f);
        viewHolderBanner.bannerlogo.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.choosize_banner));
        return convertView;
    }

    /**
     * Fills one goods row. Assumes dataObj is a GoodsDetailInfo whose goodsdetail list is not
     * null; its goods may be null.
     */
    private View createItemView(int position, View convertView) {
        ViewHolder viewHolder;
        // A recycled convertView is cast to this row's holder. ListView recycles views by view
        // type, so it comes from a goods row.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_size, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GoodsDetailInfoType bzModel = mDataList.get(position);
        GoodsDetailInfo model = (GoodsDetailInfo) bzModel.dataObj;
        if (model.goods != null && !TextUtils.isEmpty(model.goods.goods_icon)) {
            viewHolder.goodsIcon.setImageURI(FrescoImageUtil.getUriFromNet(model.goods.goods_icon));
        } else {
            viewHolder.goodsIcon.setImageURI(FrescoImageUtil.getUriFromRes(R.drawable.image_load_fail));
        }

        //先判断，是必选扫描的物品呢还是可以进行尺码选取的物品
        boolean isMust = false;
        // A row counts as must-scan if any non-null entry has ismust == 1; null entries are
        // skipped in this check.
        List<GoodsDetailInfo.GoodsDetailModel> detailList = model.goodsdetail;
        for (int i = 0; i < detailList.size(); i++) {
            GoodsDetailInfo.GoodsDetailModel gdModel = detailList.get(i);
            if (gdModel != null && gdModel.ismust == 1) {
                isMust = true;
                break;
            }
        }

        // Selectable row. The detail container is restored from the model's isExtent, so a reused
        // view does not keep another row's open state.
        if (isMust == false) {
            //可以进行尺码选取
            if (bzModel.isExtent) {
                viewHolder.expicContainer.setVisibility(View.VISIBLE);
            } else {
                viewHolder.expicContainer.setVisibility(View.GONE);
            }

            String selID = null;
            String descStr = null;
            int price = 0;
            //接收从尺码选择发来的消息
            if (GouxuanCacheBean.selectModel != null && GouxuanCacheBean.selectModel.sizeModel != null
                    && !TextUtils.isEmpty(GouxuanCacheBean.selectModel.sizeModel.id_goods)) {
                // The last pick from the size screen is one global value shared by all rows. It is
                // read for every bound row, and a price-change broadcast goes out on each bind,
                // not only when the pick changes.
                selID = GouxuanCacheBean.selectModel.sizeModel.id_goods;
                descStr = GouxuanCacheBean.selectModel.sizeModel.description;
                price = GouxuanCacheBean.selectModel.sizeModel.price;
                Intent intent = new Intent();
                intent.setAction("key_broadcast_sizeact_price_change");
                LocalBroadcasts.sendLocalBroadcast(intent);
            }

            // The global pick shows only on a row whose own size list holds an entry equal in id,
            // description and price; other rows show the unselected text. With no pick, selID and
            // descStr stay null and price stays 0, and TextUtils.equals(null, null) is true, so
            // only an entry with a null id, a null description and price 0 would match.
            boolean isMatch = false;
            Iterator<GoodsDetailInfo.GoodsDetailModel> iterator = model.goodsdetail.iterator();
            while (iterator.hasNext()) {
                GoodsDetailInfo.GoodsDetailModel sublistModel = iterator.next();
                if (TextUtils.equals(selID, sublistModel.id_goods)
                        && TextUtils.equals(descStr, sublistModel.description)
                        && price == sublistModel.price) {
                    isMatch = true;
                    break;
                }
            }

            if (isMatch) {
                viewHolder.sizePrice.setText("" + price + "元");
                viewHolder.sizeChoose.setText(descStr);
            } else {
                viewHolder.sizePrice.setText("--元");
                viewHolder.sizeChoose.setText("未选");
            }

            viewHolder.sizeTitle.setText(model.goods != null ? model.goods.goods_title : null);
            // The tag carries this row's own size list, so one shared listener serves every row.
            viewHolder.sizeChoose.setTag(R.string.tag_choose_size, model.goodsdetail);
            viewHolder.sizeChoose.setOnClickListener(chooseSizeLis);

            //查看详情
            viewHolder.clickItem.setTag(R.string.tag_click_item, viewHolder.extentPic);
            viewHolder.clickItem.setTag(R.string.tag_item_url, model.goods != null ? model.goods.goods_desc_image_url : null);
            viewHolder.clickItem.setTag(R.string.tag_isexten_contain, viewHolder.expicContainer);
            viewHolder.clickItem.setTag(R.string.tag_iscurrent_extent, bzModel);
            viewHolder.clickItem.setOnClickListener(extentPicLis);
            // Made visible again in case this view was last bound to a must-scan row, which hides
            // it.
            viewHolder.clickItem.setVisibility(View.VISIBLE);
        } else {
            // Must-scan row. The first entry is stored as the global bixuanItem and broadcast.
            // Price and description are fixed, size_choose gets a listener that does nothing in
            // place of chooseSizeLis, and the detail picture is always shown at the banner ratio.
            // An empty list leaves the recycled view's texts as they were.
            List<GoodsDetailInfo.GoodsDetailModel> saoMiaoList = model.goodsdetail;
            if (saoMiaoList != null && saoMiaoList.size() > 0) {
                GouxuanCacheBean.bixuanItem = saoMiaoList.get(0);
                Intent intent = new Intent();
                intent.setAction("key_broadcast_sizeact_price_change");
                LocalBroadcasts.sendLocalBroadcast(intent);

                String priceBX = "" + GouxuanCacheBean.bixuanItem.price;
                String sizeName = "" + GouxuanCacheBean.bixuanItem.description;

                viewHolder.sizePrice.setText(priceBX + "元");
                viewHolder.sizeChoose.setText(sizeName);
                viewHolder.sizeChoose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        return;
                    }
                });
                viewHolder.sizeTitle.setText(model.goods != null ? model.goods.goods_title : null);
                //查看详情
                viewHolder.clickItem.setOnClickListener(null);
                viewHolder.clickItem.setVisibility(View.GONE);
                viewHolder.expicContainer.setVisibility(View.VISIBLE);
                viewHolder.extentPic.setAspectRatio(3.05f);
                viewHolder.extentPic.setImageURI(FrescoImageUtil.getUriFromNet(model.goods != null ? model.goods.goods_desc_image_url : null));
            }
        }

        return convertView;
    }

    /**
     * ButterKnife binds the fields from layout_item_size. The constructor sets the initial ratios;
     * handler or the must-scan branch later replaces the detail picture's ratio.
     */
    class ViewHolder {
        @InjectView(R.id.clickitem)
        RelativeLayout clickItem;
        @InjectView(R.id.goods_icon)
        SimpleDraweeView goodsIcon;
        @InjectView(R.id.size_title)
        TextView sizeTitle;
        @InjectView(R.id.size_choose)
        TextView sizeChoose;
        @InjectView(R.id.price)
        TextView sizePrice;
        @InjectView(R.id.expic_contain)
        RelativeLayout expicContainer;
        @InjectView(R.id.size_extent_pic)
        SimpleDraweeView extentPic;
        @InjectView(R.id.toptips_contain)
        RelativeLayout toptipsContainer;
        @InjectView(R.id.toptips_extent_pic)
        SimpleDraweeView toptipsPic;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
            goodsIcon.setAspectRatio(0.7f);
            extentPic.setAspectRatio(0.9f);
        }
    }

    class ViewHolderBanner {
        @InjectView(R.id.size_banner)
        SimpleDraweeView bannerlogo;

        public ViewHolderBanner(View view) {
            ButterKnife.inject(this, view);
            bannerlogo.setAspectRatio(3.05f);
        }
    }

    /**
     * Position doubles as the id.
     */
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
        // Positions past the end return null instead of throwing.
        if (position < mDataList.size()) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A type other than 0 or 1 falls through, and convertView is returned as it was passed in.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_LOGO:
                convertView = createHeadView(convertView);
                break;
            case TYPE_ITEM:
                convertView = createItemView(position, convertView);
                break;
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return _VIEW_TYPE.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's type as is. With TYPE_LOGO 0 and TYPE_ITEM 1, these are the view-type
        // indices below getViewTypeCount that ListView expects.
        return mDataList.get(position).type;
    }
}
