/*
 * Shows either a relative page on the app's server or an absolute payment URL in a CustWebView,
 * chosen by which of the two factory methods built the fragment. Payment-app links are handed to
 * external activities, and all other navigation stays inside the WebView. Both the toolbar arrow
 * and the back key route through startMain. It posts events asking MainActivity's tabs to switch
 * and the order list to reload, then starts a MainFragment.
 */
package com.gartevia.cms.ui.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.UrlUtil;
import com.gartevia.cms.widget.CustWebView;

import org.greenrobot.eventbus.EventBus;

public class WebPaymentFragment extends BaseBackFragment {
    private static final String TAG = WebPaymentFragment.class.getSimpleName();
    private String title;
    /**
     * Set only by newInstance; treated as a path relative to UrlUtil.getUrl().
     */
    private String url;
    /**
     * Set only by newInstancePayment; loaded exactly as given, with no base URL prefix.
     */
    private String paymentUrl;

    private Toolbar toolbar;
    private TextView toolbar_title;
    private CustWebView wb;

    public WebPaymentFragment() {
    }

    public static WebPaymentFragment newInstance(String title,String url) {
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("url",url);
        WebPaymentFragment fragment = new WebPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static WebPaymentFragment newInstancePayment(String title,String paymentUrl) {
        Bundle args = new Bundle();
        args.putString("title",title);
        args.putString("paymentUrl",paymentUrl);
        WebPaymentFragment fragment = new WebPaymentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bundle leaves all three fields null, and then initView loads nothing.
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
            paymentUrl = bundle.getString("paymentUrl");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        wb = view.findViewById(R.id.wb);

        wb.getSettings().setDomStorageEnabled(true);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setAppCacheEnabled(true);
        wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        if (url != null){
            wb.loadUrl(UrlUtil.getUrl() + url);
            Logger.getLogger(TAG).e("url===" + UrlUtil.getUrl() + url);
        }

        // Checked after url, so when both are set the payment page is requested last.
        if (paymentUrl != null){
            wb.loadUrl(paymentUrl);
            Logger.getLogger(TAG).e("paymentUrl===" + paymentUrl);
        }

        // Installed after loadUrl has already been called, so it governs the navigations that
        // follow, not the initial request.
        wb.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                try {
                    // These two schemes are sent out as an ACTION_VIEW intent so the matching app
                    // handles the payment.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }else if(url.startsWith("mailto:") || url.startsWith("tel:")){
                        // Returning true with no action drops mail and phone links; the page stays
                        // where it is.
                        return true;
                    }else {
                        // Every other link is reloaded in this same WebView instead of opening an
                        // external browser.
                        wb.loadUrl(url);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
            }
        });

        if (title != null){
            toolbar_title.setText(title);
        }

        initToolbarNav(toolbar,false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMain();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always returns true, so back never simply pops this fragment; it always goes through
        // startMain.
        startMain();
        return true;
    }

    private void startMain(){
        // Posted before starting MainFragment so subscribers already on the bus receive the tab
        // switch and the order refresh.
        EventBus.getDefault().post(new TabSelectedEvent(3));//跳转到订单界面
        //刷新订单数据
        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName()));
        start(MainFragment.newInstance(),2);
    }
}
