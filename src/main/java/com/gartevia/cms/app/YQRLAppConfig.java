package com.gartevia.cms.app;

import android.content.Context;

import java.io.File;

public class YQRLAppConfig {

    /**
     * Authority of the app's FileProvider (utils.BuglyFileProvider in the manifest).
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * The app's own external files folder, ending with a separator so a file name can be appended.
     */
    public static String getDefaultAbsoluteFileDir() {
        return YQRLApplication.mContext.getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }
}
