/*
 * Shows products two per row. setData and appendData split the incoming items into left/right
 * pairs held in doubleList, and getCount and getView work from those pairs. Each half of a row is
 * bound through a ProductViewHolder. Clicks on the image or the eye button go to downloadLis: type
 * "Z" items open an album screen, and type "P" items start a portrait download when the file is
 * not already on external storage. For other items the share button goes through shareLis to a
 * one-key share dialog. The progress layout and bar passed to the constructor are shown and handed
 * to the download task.
 */
package com.eltetor.story.cube.main.adapter;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eltetor.story.R;
import com.eltetor.story.base.manager.ActivityExchangeController;
import com.eltetor.story.base.utils.image.FrescoImageUtil;
import com.eltetor.story.base.widget.RoundProgressBar;
import com.eltetor.story.cube.base.DownloadTask;
import com.eltetor.story.cube.goods.activity.GoodsDoubleListAct;
import com.eltetor.story.cube.main.model.entity.ProductListItem;
import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoublelistAdapter extends BaseAdapter{
	private FragmentActivity mContext;
	/**
	 * Raw items in arrival order. doubleList holds the same items grouped into rows.
	 */
	private List<ProductListItem> mDataList = new ArrayList<ProductListItem>();
    private LayoutInflater inflater = null;
    private Handler mHandler;
    private List<DoubleData> doubleList = new ArrayList<DoubleData>();
    private int addFlag;
    private RelativeLayout rodLayout;
    private RoundProgressBar rodBar;
    
    private final String TITLESTR="一份来自虚拟世界的邀请函"; //分享标题
    private final String CONTENTSTR="3Dwow可以将你幻化为3D虚拟人，带你畅游神秘的3D虚拟世界，这里有你想不到的时尚玩法，玩不够的潮流体验，快来加入我们吧！";
    
    public DoublelistAdapter(FragmentActivity context, Handler handler, RelativeLayout rodLayout, RoundProgressBar rodBar, int addFlag) {
        mContext = context;
        this.rodLayout = rodLayout;
        inflater = mContext.getLayoutInflater();
        mHandler = handler;
        this.rodBar = rodBar;
        this.addFlag = addFlag;
    }
    /**
     * Keeps the caller's list by reference and rebuilds every row from scratch before refreshing.
     */
    public void setData(List<ProductListItem> list){
    	mDataList = list;
    	doubleList.clear();
    	subData(mDataList);
        notifyDataSetChanged();
    }
    /**
     * Only the new items are paired. If the earlier list had an odd count, its last row keeps an
     * empty right slot: 3 items and then 2 give rows (1,2), (3,-), (4,5). Nothing is notified
     * here, so the list redraws only when notifyDataSetChanged is called elsewhere.
     */
    public void appendData(List<ProductListItem> list){
    	if(mDataList!=null){
    	    mDataList.addAll(list);
    	}else{
    		mDataList = list;
    	}
    	subData(list);
    }
    /**
     * Counts items, not rows.
     */
    public int getDataListSize(){
    	return mDataList!=null?mDataList.size():0;
    }
    private ProductListItem item;
    private View.OnClickListener downloadLis = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// The item is kept in a field shared by both click sources. The download task below
    		// is built and started on the UI thread during this click, so it gets this click's item.
    		if (v.getId() == R.id.circle_product_circle_img){
    			item = (ProductListItem)v.getTag(R.string.tag_porit_item);
    		}else if (v.getId()==R.id.portrait_eye){
    			item = (ProductListItem)v.getTag(R.string.tag_eye);
    		}
    		final String pTypeStr=item.ptype;
    		// The album screen gets the portrait id as parent_id and istruing as a string.
    		if (TextUtils.equals(pTypeStr, "Z")){
	            Intent doubleIntent=new Intent(mContext,GoodsDoubleListAct.class);
	            doubleIntent.putExtra("parent_id",item.id_portrait);
	            doubleIntent.putExtra("isTruing",""+item.istruing);
	            doubleIntent.putExtra("choise_form_item",1);
	            ActivityExchangeController.goActivity(mContext, doubleIntent); 
    		}else if(TextUtils.equals(pTypeStr, "P")){
    			String filename = null;
    			// The URL comes from the clicked view's tag. The image always carries one, but the
    			// eye button carries one only for non-"Z" items.
    			final String downloadUrl=(String) v.getTag(R.string.tag_down);
    			if (TextUtils.isEmpty(downloadUrl)) {
                    ToastUtils.showToast("暂时不支持该人像");
                    return;
                }
    			if (!TextUtils.isEmpty(downloadUrl) && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))) {
                    String[] urlParts = downloadUrl.substring(downloadUrl.indexOf("://") + 3).split("/");
                    if (urlParts != null && urlParts.length > 0) {
                        filename = urlParts[urlParts.length - 1];
                    }
                }
    			String filezip = Environment.getExternalStorageDirectory()+"/WOWDownLoad/"+filename;
    			File file = new File(filezip);
    			// When the file already exists the click does nothing further.
    			if(!file.exists()) {
    			    rodLayout.setVisibility(View.VISIBLE);
    				ToastUtils.showToast("开始下载人像数据");
    				mContext.runOnUiThread(new Runnable(){   
    		            @Override
    		            public void run() {
    		                new DownloadTask(mContext, rodLayout,rodBar, item, mHandler).execute(downloadUrl);
    		            }
    		        }); 
    			}
    		}
    	}
    };
    private View.OnClickListener shareLis = new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    		// The portrait id goes in the pid query parameter, so id 42 gives "...s.htm?pid=42".
    		final String URLSTR="http://share.example:8080/PLStatus/s.htm";
    		String portraitPreUrl = (String) v.getTag(R.string.tag_share);//人像分享用的照片地址
    		String portraitId = (String)v.getTag(R.string.tag_share_porid);
    		showShare(portraitPreUrl,(URLSTR+"?pid="+portraitId));
    	}
    };
    /**
     * Initialises the share SDK on each call. The preview URL is set as both the image path and
     * the image URL, and the same link serves as the title, content and site URL.
     */
    private void showShare(String portraitPreUrl,String url) {
    	ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.setImagePath(portraitPreUrl);
		oks.setTitle(TITLESTR);
		oks.setTitleUrl(url);
		oks.setText(CONTENTSTR);
		oks.setUrl(url);
		oks.setImageUrl(portraitPreUrl);
        oks.setComment(TITLESTR);
	    oks.setSite(mContext.getResources().getString(R.string.app_name));
	    oks.setSiteUrl(url);
		oks.show(mContext);
	}
    private void goGoodsDetailPage(ProductListItem item){
    }
    /**
     * 讲传下来的数据组装成List<DoubleData> doubleList数据
     * @param list
     */
  private void subData(List<ProductListItem> list){
    	// A null or empty list adds no rows.
    	if(list==null||list.size()==0){
    		return;
    	}
    	// Rows are ceil(n/2): 5 items give 3 rows, (0,1), (2,3), (4,null).
    	int doubleCount = 0;
    	if(list.size()%2==0){
    		doubleCount = list.size()/2;
    	}else{
    		doubleCount = list.size()/2+1;
    	}
    	for(int i=0;i<doubleCount;i++){
    		DoubleData doubleData = new DoubleData();
    		doubleData.itemLeft = list.get(i*2);
    		if(i*2+1<list.size()){
    			doubleData.itemRight = list.get(i*2+1);
    		}
    		doubleList.add(doubleData);
    	}
    }
	@Override
	public int getCount() {
		// Reports rows, so 5 items show as 3 list entries.
		return doubleList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        DoubleViewHolder doubleViewHolder;
        // A row layout is inflated only once. Its two half-holders are kept in the root's tag and
        // reused when the view is recycled.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grass_product_double, null);
            doubleViewHolder = new DoubleViewHolder();
            doubleViewHolder.leftHolder = new ProductViewHolder(convertView.findViewById(R.id.product_double_left));
            doubleViewHolder.rightHolder = new ProductViewHolder(convertView.findViewById(R.id.product_double_right));
            convertView.setTag(doubleViewHolder);
        } else {
            doubleViewHolder = (DoubleViewHolder) convertView.getTag();
        }
        fillDoubleData(convertView, doubleViewHolder, position);
        return convertView;
	}
	private void fillDoubleData(View convertView,DoubleViewHolder doubleViewHolder,int position){
		// The left item is always present in a row; only the right one can be missing.
		DoubleData doubleData = doubleList.get(position);
		fillItemData(doubleViewHolder.leftHolder,doubleData.itemLeft,position*2);
		if(doubleData.itemRight!=null){
			convertView.findViewById(R.id.product_double_right).setVisibility(View.VISIBLE);
			fillItemData(doubleViewHolder.rightHolder,doubleData.itemRight,position*2+1);
		}else{
			// INVISIBLE rather than GONE keeps the right slot's space in the row layout.
			convertView.findViewById(R.id.product_double_right).setVisibility(View.INVISIBLE);
		}
	}
    /**
     * Recycled cells keep the state of their previous item. So share visibility, label text and
     * both listeners are reset first, and then set again for this item's type.
     */
    private void fillItemData(ProductViewHolder holder,ProductListItem item,int itemPosition) {
        holder.data = item;
        holder.convertView.setTag(holder);
        holder.productImg.setImageURI(FrescoImageUtil.getUriFromNet(item.portrait_pre_url));
        holder.cubeName.setText(item.title);
        holder.productImg.setTag(R.string.tag_down, item.unity_portrait_url);
        holder.productImg.setTag(R.string.tag_porit_item, item);
        holder.productImg.setOnClickListener(downloadLis);
        holder.portShare.setVisibility(View.GONE);
        holder.smartLine.setVisibility(View.GONE);
        holder.shareOrShow.setText(" ");
        holder.portEye.setOnClickListener(null);
        holder.portShare.setOnClickListener(null);
        // "Z" albums get no share button. The eye carries only the item, since the album branch of
        // downloadLis needs no URL.
        if (TextUtils.equals("Z", item.ptype)){
        	holder.portShare.setVisibility(View.GONE);
            holder.smartLine.setVisibility(View.GONE);
            holder.shareOrShow.setText("查看专辑");
            holder.portEye.setTag(R.string.tag_eye, item);
            holder.portEye.setOnClickListener(downloadLis);
            holder.portShare.setOnClickListener(null);
        } else  {
        	holder.portShare.setVisibility(View.VISIBLE);
            holder.smartLine.setVisibility(View.VISIBLE);
            holder.shareOrShow.setText("3D人像");
            // Non-"Z" items also tag the eye with the download URL, so the eye starts the same
            // download as the image.
            holder.portEye.setTag(R.string.tag_eye, item);
            holder.portEye.setTag(R.string.tag_down, item.unity_portrait_url);
            holder.portEye.setOnClickListener(downloadLis);
            // shareLis builds its share from these two tags.
            holder.portShare.setTag(R.string.tag_share, item.portrait_pre_url);
            holder.portShare.setTag(R.string.tag_share_porid, item.id_portrait);
            holder.portShare.setOnClickListener(shareLis);
        }
    } 
    /**
     * Holds the views of one half of a row and the item currently bound to it.
     */
    class ProductViewHolder {
        View convertView;
        ProductListItem data;
        @InjectView(R.id.circle_product_circle_img)
        SimpleDraweeView productImg; 
        @InjectView(R.id.cubename)
        TextView cubeName;
        @InjectView(R.id.portrait_eye)
        RelativeLayout portEye;
        @InjectView(R.id.portrait_share)
        RelativeLayout portShare;
        @InjectView(R.id.smartsplitline)
        View smartLine;
        @InjectView(R.id.shareOrShow)
        TextView shareOrShow;
        
        public ProductViewHolder(View view) {
            ButterKnife.inject(this, view);
            // Runs after injection so productImg is already bound. The ratio is applied once per
            // inflated cell.
            productImg.setAspectRatio(0.75f);
            convertView = view;
        }
    }
    /**
     * One holder pair per row view, stored in the row's tag.
     */
    class DoubleViewHolder{
    	ProductViewHolder leftHolder;
    	ProductViewHolder rightHolder;
    }
    /**
     * itemRight stays null for the last row of an odd-sized batch.
     */
    class DoubleData{
    	ProductListItem itemLeft;
    	ProductListItem itemRight;
    }
}
