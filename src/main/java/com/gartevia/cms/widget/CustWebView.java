package com.gartevia.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.gartevia.cms.event.WebViewIsTopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * WebView that posts WebViewIsTopEvent when it scrolls, so the product screen's
 * ScrollViewContainer knows whether the page is at its top.
 */
public class CustWebView extends WebView {

    public CustWebView(Context context) {
        super(context);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        EventBus.getDefault().post(new WebViewIsTopEvent(t == 0));
    }
}
