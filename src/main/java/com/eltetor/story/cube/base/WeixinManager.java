/*
 * Sends a web-page link straight to WeChat chat or timeline through the WeChat SDK, without going
 * through ShareSDK. The constructor registers the app ID before any send. shareToWx checks that
 * WeChat is installed, then looks for the thumbnail only in Fresco's in-memory bitmap cache. On a
 * hit, the image is shrunk with getBitmapForWxThumb and passed to sendTextMsgToWx, which builds
 * and sends the request. A cache miss, a null bitmap or a failure still sends the link, just
 * without a thumbnail.
 */
package com.eltetor.story.cube.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltetor.story.base.utils.image.FrescoImageUtil;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.platformtools.BackwardSupportUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WeixinManager {
	
	/**
	 * Created once in the constructor through regToWx and used for every later check and send.
	 */
	private IWXAPI api; 
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private Activity context;
	
	public IWXAPI getApi() {
		return api;
	}

	public WeixinManager(Activity context) {
		this.context =context;
		regToWx();
	}

	private void regToWx() {
		 api = WXAPIFactory.createWXAPI(context, APP_ID, true);
		 api.registerApp(APP_ID);
	 }

	public void shareToWx(final String title, final String content, final String weburl,String thumbImgUrl,final boolean isToCircle) {
		// Checked before any image lookup, so nothing is fetched or sent when WeChat is absent.
		if(!getApi().isWXAppInstalled()) {
			Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(thumbImgUrl)){
			sendTextMsgToWx(null,title, content,weburl,isToCircle);
		}else{
			ImageRequest imageRequest = ImageRequest.fromUri(FrescoImageUtil.getUriFromNet(thumbImgUrl));
			ImagePipeline imagePipeline = Fresco.getImagePipeline();  
			DataSource<CloseableReference<CloseableImage>> dataSource =  
			        imagePipeline.fetchImageFromBitmapCache(imageRequest, null);  
			dataSource.subscribe(new BaseBitmapDataSubscriber() {
				
				@Override
				public void onNewResultImpl(@Nullable Bitmap bitmap) {
					// A null bitmap still sends the message, only without the thumbnail.
					if(bitmap != null){
						sendTextMsgToWx(getBitmapForWxThumb(bitmap),title, content,weburl,isToCircle);
					}else{
						sendTextMsgToWx(null,title, content,weburl,isToCircle);
					}	
				}
				@Override
				public void onFailureImpl(DataSource source) {
					sendTextMsgToWx(null,title, content,weburl,isToCircle);
				}
			}, CallerThreadExecutor.getInstance());
		}
	}
					         
	 private void sendTextMsgToWx(Bitmap bitmap ,String title ,String content,String url, boolean isToTimeline){
		// Only timeline sends check API support. An unsupported version shows a toast and sends
		// nothing, while chat sends skip this check.
		if(isToTimeline && !getApi().isWXAppSupportAPI()){
			Toast.makeText(context, "微信版本不支持朋友圈", Toast.LENGTH_SHORT).show();
			return;
		}
		
		WXWebpageObject webObj = new WXWebpageObject();
		// An empty or null URL leaves webpageUrl at its default.
		if(!TextUtils.isEmpty(url)){
			webObj.webpageUrl = url;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
			
		// The isToCircle flag from shareToWx chooses timeline over a one-to-one chat.
		if(isToTimeline){
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}else{
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webObj;
		msg.title = title;
		msg.description = content;
		msg.setThumbImage(bitmap);
		// The current time in milliseconds, as a string, gives each send its own transaction
		// value.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		api.sendReq(req);
	}
			 
	 /**
	  * Scales so the longer side becomes 99 px while keeping the aspect ratio. For example,
	  * 400x200 gives scale = 99/400 = 0.2475, producing about 99x49.
	  */
	 private Bitmap getBitmapForWxThumb(Bitmap source) {
		// Both sides are scaled by the same factor, chosen by the longer side. On a tie, width is
		// used, so 300x300 gives 99/300 = 0.33, about 99x99.
		int THUMB_SIZE = 99;
		int width = source.getWidth();
		int height = source.getHeight();
		float scale;
		if (height > width) {
			scale = (float) THUMB_SIZE / height;
		} else {
			scale = (float) THUMB_SIZE / width;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		return Bitmap
				.createBitmap(source, 0, 0, width, height, matrix, false);
	 }
			 
	 /**
	  * Opens the URL and decodes the stream synchronously. An IOException prints its stack trace
	  * and returns null, so callers must handle null. Because it does network I/O, it cannot run
	  * on Android's main thread.
	  */
	 private Bitmap getBitmapFromUrl(String urlpath) {
		Bitmap mapImg = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream in;
			in = conn.getInputStream();
			mapImg = BackwardSupportUtil.BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		return mapImg;
	}
}
