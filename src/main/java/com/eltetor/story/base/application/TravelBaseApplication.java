package com.eltetor.story.base.application;

import android.database.sqlite.SQLiteDatabase;

import com.eltetor.story.base.database.DataBaseUtil;
import com.eltetor.story.base.manager.DataBaseOpenHelper;
import com.eltetor.story.base.utils.SharePreferencesUtil;
import com.eltetor.story.cube.base.Constants;
import com.eltetor.story.cube.base.model.UserTokenCacheBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import cn.jpush.android.api.JPushInterface;
import com.synerel.sdk.base.BaseApplication;

/**
 * Application subclass that sets up image loading, the database helper, push and the first-run
 * flag once per process.
 */
public class TravelBaseApplication extends BaseApplication {

    public interface DBManager {
        SQLiteDatabase openDatabase();
    }

    /**
     * Set in onCreate; getApp returns null before that.
     */
    private static TravelBaseApplication app;
    /**
     * Starts false each process and changes only through the setter.
     */
    private boolean isInsatllOrUpdate = false;
    public DBManager mdbManager;

    public static TravelBaseApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Fresco.initialize(this);
        DataBaseUtil.init(this);
        JPushInterface.init(this);
        // Each openDatabase call builds a new DataBaseOpenHelper and returns its writable
        // database.
        mdbManager = new DBManager() {
            @Override
            public SQLiteDatabase openDatabase() {
                return new DataBaseOpenHelper(TravelBaseApplication.this).getWritableDatabase();
            }
        };
        // Reads true when the key was never saved, so the first launch counts as first run.
        UserTokenCacheBean.getInstance().isAppFirstRun = SharePreferencesUtil.getBoolean(Constants.KEY_FRIST_RUN_APP, true);
    }

    public void setIsInsatllOrUpdate(boolean isInsatllOrUpdate) {
        this.isInsatllOrUpdate = isInsatllOrUpdate;
    }

    public boolean getIsInsatllOrUpdate() {
        return isInsatllOrUpdate;
    }
}
