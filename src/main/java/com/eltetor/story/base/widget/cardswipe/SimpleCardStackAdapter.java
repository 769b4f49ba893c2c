/*
 * Builds each card view for the stack by inflating or reusing an item layout, loading the card's
 * URL image into it through Universal Image Loader, and playing a slide-in animation. A counter of
 * built views, which resetSlide sets back to zero, drives a one-time callback to the container.
 */
package com.eltetor.story.base.widget.cardswipe;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.eltetor.story.R;
import com.eltetor.story.base.manager.TravelImageLoadOption;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A {@link CardStackAdapter} that shows each card's image loaded from its URL.
 */
public final class SimpleCardStackAdapter extends CardStackAdapter {
    private CallBackInterface mCallBack;
    /**
     * Goes up on every getCardView call and returns to 0 only in resetSlide.
     */
    private int countSlide;
    /**
     * Stays false until resetSlide runs, so the callback cannot fire before the first reset; it is
     * cleared again once the callback fires.
     */
    private boolean isBackSlide;
    public int mTotal;
    public int mOffset;
    private Animation mAnim;
    public interface CallBackInterface
    {
        public void actionBack();
    }

    public void setContainerCallback(CallBackInterface action) {
        this.mCallBack = action;
    }

    public void resetSlide() {
        this.countSlide = 0;
        this.isBackSlide = true;
    }

    public SimpleCardStackAdapter(final Context context) {
        super(context);
        // Loaded once and reused by every card view that starts it.
        mAnim = AnimationUtils.loadAnimation(context, R.anim.page_in_from_left);
    }

    public void setNumber(int total,int offset)
    {
        mTotal=total;
        mOffset=offset;

    }

	@Override
	public View getCardView(int position, CardModel model, View convertView, ViewGroup parent) {
		// The view is inflated only when the stack has none to recycle; the Holder stored in the
		// tag spares later findViewById calls.
		if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.home_ad_viewpage_item, parent, false);
            final Holder holder = new Holder();
            holder.imgView= (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
            assert convertView != null;
        }
        final Holder holder = (Holder) convertView.getTag();
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(model.getImgUrl(), holder.imgView, TravelImageLoadOption.options);
        convertView.startAnimation(mAnim);
        countSlide++;
        // after a reset, notify the container once when the second card is built
        if (mCallBack != null && countSlide==2 && isBackSlide) {
            mCallBack.actionBack();
            isBackSlide = false;
            Log.d("getCardView","545t");
        }
        Log.d("getCardView","ss");
		return convertView;
	}

	class Holder {
		ImageView imgView;
	}

}
