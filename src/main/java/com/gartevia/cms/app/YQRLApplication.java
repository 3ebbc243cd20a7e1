package com.gartevia.cms.app;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.gartevia.cms.R;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Keeps the application context and screen size for static use. Crash reporting and utilcode
 * start only after the privacy consent (see EnterActivity).
 */
public class YQRLApplication extends Application {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static Context mContext;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SCREEN_WIDTH = dm.widthPixels;
        SCREEN_HEIGHT = dm.heightPixels;
        if (SPStaticUtils.getBoolean("KEY_IS_PRIVACY_ACCEPT")) {
            privacyCheckFunction(this);
        }
    }

    /**
     * Starts what must wait for the privacy consent.
     */
    public void privacyCheckFunction(Application application) {
        Utils.init(application);
        // Crash reports go to the address of this setting.
        CrashReport.setServerUrl(application.getString(R.string.BUGLY_URL));
        CrashReport.initCrashReport(application, BUGLY_APP_ID, false);
    }
}
