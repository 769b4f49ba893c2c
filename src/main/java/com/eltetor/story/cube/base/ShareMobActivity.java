/*
 * Shows a share panel for a ShareInfoBundle passed in the "data" extra and reports the outcome to
 * the caller as an activity result. Each of six buttons builds platform-specific ShareSDK
 * ShareParams from the bundle's title, content, URL and image URL, then shares with this activity
 * as the callback listener. Tapping the bottom button or the backdrop slides the panel down and
 * finishes with SHARE_CANCLE. A received WeChat share broadcast finishes with SHARE_SUCCESS or
 * SHARE_FAIL. The onComplete callback only shows a toast, so the panel stays open after a ShareSDK
 * share.
 */
package com.eltetor.story.cube.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.synerel.sdk.base.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;

public class ShareMobActivity extends BaseActivity implements PlatformActionListener {
	/**
	 * Passed as the share comment for every platform.
	 */
	private final String TITLESTR = "一座小城，一段故事";
	private final String CONTENTSTR = "民生事，无小事。您所关心的我们都将视为己任，愿与您携手共筑智慧城市";
	/**
	 * 图片链接
	 */
	private String IMAGEURL = null;
	/**
	 * Read from the launching intent in onCreate. When it is null, the activity finishes before
	 * any view is built.
	 */
	private ShareInfoBundle shareInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key "data" must match the one ShareMobManager.startShare writes.
		shareInfo =(ShareInfoBundle)getIntent().getSerializableExtra("data");
		// Kept in a field so the anonymous click listener can pass the activity itself as
		// PlatformActionListener. Inside that listener, "this" would refer to the OnClickListener
		// instead.
		mContext = this;
		
		// Finishing here without setResult leaves the caller with the default RESULT_CANCELED. No
		// view, animation or listener is created in this case.
		if(shareInfo == null){
			finish();
		}else{
			IMAGEURL = shareInfo.getImgurl();
			// Final so the anonymous listener can capture it. It serves as the title link, the
			// page URL and the site URL for every platform.
			final String URLSTR = shareInfo.getUrl();
			View.OnClickListener listener = new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// One listener serves all six share buttons plus btn_bottom and root_view. The
					// last two fall through to default.
					switch(v.getId()){
					case R.id.share_btn1:
						// 新浪微博
						Platform plat1 = ShareSDK.getPlatform(SinaWeibo.NAME);
						SinaWeibo.ShareParams sp1 = new SinaWeibo.ShareParams();
					    sp1.setTitle(shareInfo.getTitle());
					    sp1.setTitleUrl(URLSTR); // 标题的超链接
					    sp1.setText(shareInfo.getContent());
					    sp1.setUrl(URLSTR);
					    sp1.setImageUrl(IMAGEURL);
					    sp1.setComment(TITLESTR);
					    sp1.setSite(IMAGEURL);
					    sp1.setSiteUrl(URLSTR);
					    // Routes ShareSDK results to onComplete, onError and onCancel below.
					    plat1.setPlatformActionListener(mContext);
					    plat1.share(sp1);// 执行图文分享 
						break;
					case R.id.share_btn2:
						// QQ空间
						Platform plat2 = ShareSDK.getPlatform(QZone.NAME);
						QZone.ShareParams sp2 = new QZone.ShareParams();
						sp2.setTitle(shareInfo.getTitle());
					    sp2.setTitleUrl(URLSTR); // 标题的超链接
					    sp2.setText(shareInfo.getContent());
					    sp2.setUrl(URLSTR);
					    sp2.setImageUrl(IMAGEURL);
					    sp2.setComment(TITLESTR);
					    sp2.setSite(IMAGEURL);
					    sp2.setSiteUrl(URLSTR);
					    plat2.setPlatformActionListener(mContext);
					    plat2.share(sp2);// 执行图文分享 
					    break;
					case R.id.share_btn3:
						// 微信好友
						Platform plat3 = ShareSDK.getPlatform(Wechat.NAME);
						Wechat.ShareParams sp3 = new Wechat.ShareParams();
						// The WeChat-family platforms (friends, moments, favorites) explicitly
						// request a web-page share. The other three leave the share type unset.
						sp3.setShareType(Platform.SHARE_WEBPAGE);
						sp3.setTitle(shareInfo.getTitle());
					    sp3.setTitleUrl(URLSTR); // 标题的超链接
					    sp3.setText(shareInfo.getContent());
					    sp3.setUrl(URLSTR);
					    sp3.setImageUrl(IMAGEURL);
					    sp3.setComment(TITLESTR);
					    sp3.setSite(IMAGEURL);
					    sp3.setSiteUrl(URLSTR);
					    plat3.setPlatformActionListener(mContext);
					    plat3.share(sp3);
					    break;
					case R.id.share_btn4:
						// 微信朋友圈
						Platform plat4 = ShareSDK.getPlatform(WechatMoments.NAME);
						WechatMoments.ShareParams sp4 = new WechatMoments.ShareParams();
						sp4.setShareType(Platform.SHARE_WEBPAGE);
						sp4.setTitle(shareInfo.getTitle());
					    sp4.setTitleUrl(URLSTR); // 标题的超链接
						sp4.setText(shareInfo.getContent());
						sp4.setUrl(URLSTR);
						sp4.setImageUrl(IMAGEURL);
						sp4.setComment(TITLESTR);
					    sp4.setSite(IMAGEURL);
					    sp4.setSiteUrl(URLSTR);
					    plat4.setPlatformActionListener(mContext);
					    plat4.share(sp4);
					    break;
					case R.id.share_btn5:
						// 微信收藏
						Platform plat5 = ShareSDK.getPlatform(WechatFavorite.NAME);
						WechatFavorite.ShareParams sp5 = new WechatFavorite.ShareParams();
						sp5.setShareType(Platform.SHARE_WEBPAGE);
						sp5.setTitle(shareInfo.getTitle());
						sp5.setTitleUrl(URLSTR); // 标题的超链接
						sp5.setText(shareInfo.getContent());
						sp5.setUrl(URLSTR);
						sp5.setImageUrl(IMAGEURL);
						sp5.setComment(TITLESTR);
					    sp5.setSite(IMAGEURL);
					    sp5.setSiteUrl(URLSTR);
					    plat5.setPlatformActionListener(mContext);
					    plat5.share(sp5);
					    break;
					case R.id.share_btn6:
						// QQ
						Platform plat6 = ShareSDK.getPlatform(QQ.NAME);
						QQ.ShareParams sp6 = new QQ.ShareParams();
						sp6.setTitle(shareInfo.getTitle());
						sp6.setTitleUrl(URLSTR); // 标题的超链接
						sp6.setText(shareInfo.getContent());
						sp6.setUrl(URLSTR);
						sp6.setImageUrl(IMAGEURL);
						sp6.setComment(TITLESTR);
						sp6.setSite(IMAGEURL);
						sp6.setSiteUrl(URLSTR);
						plat6.setPlatformActionListener(mContext);
						plat6.share(sp6);
						break;
					// Reached by btn_bottom and root_view, so tapping the backdrop dismisses the
					// panel just like the bottom button.
					default:
						startFinishAnimation();
						break;
					}
				}
			};
			// The layout is inflated only after the listener exists and only for a non-null
			// bundle.
			setContentView(R.layout.share_mob_dialog_layout);
			TextView btn1  = (TextView) findViewById(R.id.share_btn1);
			btn1.setOnClickListener(listener);
			TextView btn2  = (TextView) findViewById(R.id.share_btn2);
			btn2.setOnClickListener(listener);
			TextView btn3  = (TextView) findViewById(R.id.share_btn3);
			btn3.setOnClickListener(listener);
			TextView btn4  = (TextView) findViewById(R.id.share_btn4);
			btn4.setOnClickListener(listener);
			TextView btn5  = (TextView) findViewById(R.id.share_btn5);
			btn5.setOnClickListener(listener);
			TextView btn6  = (TextView) findViewById(R.id.share_btn6);
			btn6.setOnClickListener(listener);
			findViewById(R.id.btn_bottom).setOnClickListener(listener);
			findViewById(R.id.root_view).setOnClickListener(listener);
			//分享提示显示
			if(!TextUtils.isEmpty(shareInfo.getSharePrompt())){
				findViewById(R.id.share_prompt_frame).setVisibility(View.VISIBLE);
				TextView prompt = (TextView) findViewById(R.id.share_prompt);
				prompt.setText(shareInfo.getSharePrompt());
			}
			
			animationView = findViewById(R.id.animation_layout);
			// Moves the panel from one of its own heights below its place (Y fraction 1.0) up to 0
			// over 200 ms. setAnimation attaches it to run when the view is next drawn instead of
			// starting it immediately.
			TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 1.0F,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0F);
			animation.setDuration(200);
			animationView.setAnimation(animation);
			// The reverse slide, from 0 down to one own-height over 300 ms. setFillAfter keeps the
			// panel off screen after the animation until finish takes effect, so it does not jump
			// back into view.
			finishAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
					TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
					TranslateAnimation.RELATIVE_TO_SELF, 1.0F);
			finishAnimation.setDuration(300);
			finishAnimation.setFillAfter(true);
			finishAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The cancel result must be set before finish() to reach the caller.
					// overridePendingTransition, called right after finish, swaps the close
					// transition for a fade.
					setResult(ShareManager.SHARE_CANCLE);
					finish();
					overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
				}
			});
		}
	}
	
	
	/**
	 * Only called from the click listener, which exists only when onCreate took the non-null
	 * branch. That branch also assigns animationView and finishAnimation.
	 */
	private void startFinishAnimation() {
		animationView.startAnimation(finishAnimation);
	}
	
	private View animationView;
	private TranslateAnimation finishAnimation;
	private ShareMobActivity mContext;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	@Override
	public String[] listReceiveActions() {
		// Subscribes only to the WeChat share action, so onMessageReceive handles results of that
		// kind alone.
		return new String[]{Constants.Key.ACTION_WEIXIN_SHARE};
	}
	@Override
	protected void onMessageReceive(String action, int code, String message, Serializable data) {
		super.onMessageReceive(action, code, message, data);
		System.out.println(Thread.currentThread());
		// Code 1 counts as success and any other code as failure. Both paths finish immediately
		// without playing the slide-out animation.
		if(code == 1){
			setResult(ShareManager.SHARE_SUCCESS);
			finish();
		}else{
			setResult(ShareManager.SHARE_FAIL);
			finish();
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		String platFormName = platform.getName();
		if(TextUtils.equals(SinaWeibo.NAME,platFormName)){
			ToastUtils.showToast("已分享至新浪微博");
		}else if(TextUtils.equals(QZone.NAME,platFormName)){
			ToastUtils.showToast("已分享至QQ空间");
		}else if(TextUtils.equals(Wechat.NAME, platFormName)){
			ToastUtils.showToast("已分享给微信好友");
		}else if(TextUtils.equals(WechatMoments.NAME, platFormName)){
			ToastUtils.showToast("已分享到微信朋友圈");
		}else if(TextUtils.equals(WechatFavorite.NAME, platFormName)){
			ToastUtils.showToast("已添加到微信收藏");
		}else if(TextUtils.equals(QQ.NAME, platFormName)){
			ToastUtils.showToast("已发送给QQ好友");
		}
	}


	/**
	 * Errors are ignored: no toast and no result change.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
	}

	/**
	 * Cancellation is ignored in the same way.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}
}
