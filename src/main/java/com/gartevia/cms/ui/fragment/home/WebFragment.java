/*
 * Shows a web page in a WebView under a toolbar titled by the caller. newInstance packs the title
 * and url into the arguments, onCreate reads them back, and onCreateView inflates the layout and
 * loads the page. A url not starting with "http" is appended to UrlUtil.getUrl(). When the view is
 * destroyed, the fragment posts a RefreshEvent naming SurveyFragment.
 */
package com.gartevia.cms.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.UrlUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * A titled web page (company news, a survey). A url without a scheme is a path on UrlUtil's base.
 */
public class WebFragment extends BaseBackFragment {
    private static final String TAG = WebFragment.class.getSimpleName();
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    private String title;
    private String url;

    public static WebFragment newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        title = bundle.getString(ARG_TITLE);
        url = bundle.getString(ARG_URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        WebView wb = (WebView) view.findViewById(R.id.wb);

        toolbar_title.setText(title);
        initToolbarNav(toolbar, false);

        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setDomStorageEnabled(true);
        // Links open inside this page rather than in a browser.
        wb.setWebViewClient(new WebViewClient());
        // Any url beginning with "http" (https too) is used as is; for example "news/1" becomes
        // UrlUtil.getUrl() + "news/1", with no slash added between them.
        String fullUrl = url.startsWith("http") ? url : UrlUtil.getUrl() + url;
        Logger.getLogger(TAG).e("url===" + fullUrl);
        wb.loadUrl(fullUrl);
    }

    @Override
    public void onDestroyView() {
        // A survey answered here leaves the survey list, which reloads when the page closes.
        EventBus.getDefault().post(new RefreshEvent(SurveyFragment.class.getSimpleName()));
        // The event is posted before the base class tears the view down, on every close, whether
        // or not the page was used.
        super.onDestroyView();
    }
}
