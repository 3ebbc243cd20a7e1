// Stand-in for UMeng's UMImage (UMeng share SDK, not served here): a share thumbnail given by URL or drawable resource. The
// plain-text share intent carries no image, so nothing reads it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int resId) {
    }
}
