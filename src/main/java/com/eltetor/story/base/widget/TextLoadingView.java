/*
 * A RelativeLayout that plays a wave over seven letter ImageViews from its inflated layout. Each
 * letter jumps up 9 dp and falls back within 400 ms, starting 50 ms after the letter before it.
 * The animations are built once in onFinishInflate, so the layout must contain those ids before
 * start() is called. When the last letter's animation ends, the round restarts, looping until
 * cancel() sets isDismiss.
 */
package com.eltetor.story.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.eltetor.story.R;
import com.eltetor.story.base.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class TextLoadingView extends RelativeLayout {


    ImageView v;
    ImageView i;
    ImageView p;
    ImageView dot;
    ImageView c;
    ImageView o;
    ImageView m;

    private boolean isDismiss = false;
    /**
     * Parallel to imageViews: the animation at index n belongs to the view at index n, and
     * startOnce relies on this.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<TranslateAnimation> translateAnimations = new ArrayList<>();

    public TextLoadingView(Context context) {
        super(context);
    }

    public TextLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        v = (ImageView) findViewById(R.id.loading_text_v);
        i = (ImageView) findViewById(R.id.loading_text_i);
        p = (ImageView) findViewById(R.id.loading_text_p);
        dot = (ImageView) findViewById(R.id.loading_text_dot);
        c = (ImageView) findViewById(R.id.loading_text_c);
        o = (ImageView) findViewById(R.id.loading_text_o);
        m = (ImageView) findViewById(R.id.loading_text_m);

        // The order of adding sets the order of the wave; v jumps first and m last.
        imageViews.add(v);
        imageViews.add(i);
        imageViews.add(p);
        imageViews.add(dot);
        imageViews.add(c);
        imageViews.add(o);
        imageViews.add(m);

        // The 9 is passed through DeviceUtil.dip2px and negated below so the letters move up.
        int translateY = DeviceUtil.dip2px(9);

        // Start offsets run 100, 150, ... 400 ms for the seventh letter, so a round ends 800 ms
        // after it starts.
        long offset = 100;
        for(int index=0;index<imageViews.size();index++){
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,0.0f,0.0f,-translateY);
                translateAnimation.setStartOffset(offset);
                // 前20%时间跳起，其余时间落回
                translateAnimation.setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        // Rises linearly over the first 20% and falls over the other 80%: input
                        // 0.1 gives 0.5, input 0.2 gives the full height, 0.6 gives 0.5 again and
                        // 1.0 gives 0, so each letter ends at rest.
                        if(input<=0.2f){
                            return input/0.2f;
                        }else{
                            return 1.0f-(input-0.2f)/0.8f;
                        }
                    }
                });
                translateAnimation.setDuration(400);
                translateAnimations.add(translateAnimation);
                offset += 50;
                // 最后一个字母跳完后开始下一轮
                if(index == imageViews.size()-1){
                    // Only the last letter gets a listener because its offset is the largest, so
                    // it ends last.
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // Starts the same Animation objects again, which makes the wave loop.
                            startOnce();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void start(){
        startOnce();
    }

    private void startOnce(){
        // isDismiss is never reset in this class, so once cancel() has run, start() does nothing.
        if(!isDismiss) {
            for (int index = 0; index < imageViews.size(); index++) {
                imageViews.get(index).startAnimation(translateAnimations.get(index));
            }
        }
    }

    public void cancel(){
        // Running animations are not stopped; the current round plays to its end and no new round
        // starts.
        isDismiss = true;
    }


}
