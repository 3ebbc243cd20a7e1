/*
 * Chooses the server base addresses. A host saved through saveIp in the ANL_SP_FILE store
 * overrides the resource defaults for both the app server and the pay server. The two predicates
 * read the shared socket-timeout counter with different thresholds.
 */
package com.gartevia.cms.utils;

import android.content.res.Resources;
import android.net.Uri;

import com.blankj.utilcode.util.SPUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.callback.base.AnlCallback;

public class UrlUtil {

    public static final boolean isFixTestIp = true;
    private static final String PERSONAL_FILE = "personal_file";
    private static final String IP_KEY = "IP_KEY";

    //测试环境
    public static String getTestUrl() {
        Resources resources = YQRLApplication.mContext.getResources();
        return resources.getString(R.string.TEST_BaseUrl);
    }

    //正式环境
    public static String getUrl() {
        String ip = fetchIp();
        // An empty saved value means none was stored, so the resource BaseUrl is used.
        if (!ip.isEmpty()) {
            return ip;
        }
        Resources resources = YQRLApplication.mContext.getResources();
        return resources.getString(R.string.BaseUrl);
    }

    /**
     * 是否应该使用备用地址
     */
    public static boolean shouldUseNewIp() {
        // True from the second counted timeout on, while shouldCheckVersion waits for the third.
        return AnlCallback.SOCKET_TIMEOUT_COUNTER >= 2;
    }

    /**
     * 是否应该对比版本数据
     */
    public static boolean shouldCheckVersion() {
        return AnlCallback.SOCKET_TIMEOUT_COUNTER > 2;
    }

    public static String getPayUrl(){
        Resources resources = YQRLApplication.mContext.getResources();
        String payUrl = resources.getString(R.string.BASE_PAY_URL);
        // The pay server sits on the app server's host, so a saved address moves both.
        String ip = fetchIp();
        // Only the path of the resource pay address is kept and joined to the saved host; its
        // scheme, host, port and any query string are dropped.
        return ip.isEmpty() ? payUrl : ip + Uri.parse(payUrl).getPath();
    }

    public static void saveIp(String ip) {
        SPUtils.getInstance("ANL_SP_FILE").put(IP_KEY, ip);
    }

    public static String fetchIp() {
        return SPUtils.getInstance("ANL_SP_FILE").getString(IP_KEY);
    }
}
