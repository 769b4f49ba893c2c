/*
 * Settings screen that sets its layout, injects the app icon view and gives that view an image; a
 * tap on the icon is routed to gotoProductList.
 */
package com.eltetor.story.cube.session.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.eltetor.story.R;
import com.eltetor.story.base.activity.BaseActivity;
import com.eltetor.story.base.widget.CircleImageView;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity {
    @InjectView(R.id.appicon)
    CircleImageView appIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot_activity_sett);
        // Injection must follow setContentView, or appIcon would still be null on the next line.
        ButterKnife.inject(this);

        if (UserTokenCacheBean.getInstance().userTokenModel == null) {
            appIcon.setImageResource(R.drawable.cube_about_icon);
        } else {
            appIcon.setImageResource(R.drawable.cube_about_icon);
        }
    }

    @OnClick(R.id.appicon)
    void gotoProductList() {
    }
}
