// Stand-in for UMeng's SHARE_MEDIA (UMeng share SDK, not served here): the share targets the app offers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
