/*
 * Shows a share sheet built from the ShareInfoBundle in the "data" extra, and closes at once if
 * that extra is missing. Two buttons hand title, text, url and image url to
 * WeixinManager.shareToWx, one with false and one with true as the last argument. Any other click
 * slides the sheet down and returns SHARE_CANCLE. A received ACTION_WEIXIN_SHARE message ends the
 * screen with SHARE_SUCCESS when what is 1 and SHARE_FAIL otherwise.
 */
package com.eltetor.story.cube.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.synerel.sdk.statistics.CpEvent;
import com.synerel.sdk.statistics.config.CpConfig;

import java.io.Serializable;

public class ShareActivity extends BaseActivity {

	private ShareInfoBundle shareInfo;
	private View animationView;
	private TranslateAnimation finishAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareInfo = (ShareInfoBundle) getIntent().getSerializableExtra("data");
		if (shareInfo == null) {
			finish();
			return;
		}
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.share_btn1:

					break;

				case R.id.share_btn2:
					
					WeixinManager manager1 = new WeixinManager(ShareActivity.this);
					manager1.shareToWx(
							shareInfo.getTitle(),
							shareInfo.getContent(),
							shareInfo.getUrl(),
							shareInfo.getImgurl(),
							false);
					
					break;

				// Fires the statistics event only when a circle property is set, then prefers
				// circleContent over content when it is non-null.
				case R.id.share_btn3:
					if(shareInfo.getWeixinCircleProperty()!=null)
						CpEvent.trig(CpConfig.event_prefix+"share_to", shareInfo.getWeixinCircleProperty());
					String content;
					//如果有单独的微信朋友圈内容
					if(shareInfo.getCircleContent()!=null){
						content = shareInfo.getCircleContent();
					}else{
						content = shareInfo.getContent();
					}
					
					WeixinManager manager2 = new WeixinManager(ShareActivity.this);
					String circleurl = shareInfo.getUrl();
					if(!TextUtils.isEmpty(circleurl)){
						//微信朋友圈要传一个参数以标识这是微信的分享
						if(circleurl.contains("?")){
							circleurl = circleurl.concat("&p=wx");
						}else{
							circleurl = circleurl.concat("?p=wx");
						}
					}
					manager2.shareToWx(
							shareInfo.getTitle(),
							content,
							circleurl,
							shareInfo.getImgurl(),
							true);
					
					break;
				// btn_bottom and root_view reach this branch, so clicks on them close the sheet
				// through the exit animation.
				default:
					startFinishAnimation();
					break;
				}
			}
		};

		setContentView(R.layout.share_type_dialog_layout);

		TextView btn1 = (TextView) findViewById(R.id.share_btn1);
		btn1.setOnClickListener(listener);

		TextView btn2 = (TextView) findViewById(R.id.share_btn2);
		btn2.setOnClickListener(listener);

		TextView btn3 = (TextView) findViewById(R.id.share_btn3);
		btn3.setOnClickListener(listener);

		findViewById(R.id.btn_bottom).setOnClickListener(listener);
		findViewById(R.id.root_view).setOnClickListener(listener);

		if (!TextUtils.isEmpty(shareInfo.getSharePrompt())) {
			findViewById(R.id.share_prompt_frame).setVisibility(View.VISIBLE);
			TextView prompt = (TextView) findViewById(R.id.share_prompt);
			prompt.setText(shareInfo.getSharePrompt());
		}

		animationView = findViewById(R.id.animation_layout);

		// Moves the panel from one full height of itself below its place up into position over 200
		// ms.
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		ta.setDuration(200);
		animationView.setAnimation(ta);

		finishAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f);
		finishAnimation.setDuration(300);
		// Keeps the panel at its final off-screen position until finish runs, so it does not jump
		// back into view.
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
				// Closing through the exit animation always reports cancellation to the caller.
				setResult(ShareManager.SHARE_CANCLE);
				finish();
				overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
			}
		});
	}

	private void startFinishAnimation() {
		animationView.startAnimation(finishAnimation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
	
	@Override
	public String[] listReceiveActions() {
		// Returns ACTION_WEIXIN_SHARE as the only action in the list.
		return new String[]{Constants.Key.ACTION_WEIXIN_SHARE};
	}
	
	@Override
	protected void onMessageReceive(String action, int what, String msg, Serializable object) {
		super.onMessageReceive(action, what, msg, object);
		System.out.println(Thread.currentThread());
		// A what of 1 counts as success, and every other value counts as failure.
		if(what==1){
			setResult(ShareManager.SHARE_SUCCESS);
			finish();
		}else{
			setResult(ShareManager.SHARE_FAIL);
			finish();
		}
	}
}
