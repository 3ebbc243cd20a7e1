/*
 * Shows a web page under a toolbar. launch passes a title and URL as extras, and initViews reads
 * them back. initViews then sets the title and a back button that finishes the activity, prepares
 * the WebView and loads the URL.
 */
package com.gartevia.cms.ui.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.base.TSupportActivity;
import com.gartevia.cms.utils.AnlWebViewHelper;

public class WebActivity extends TSupportActivity {

    private static final String TAG = WebActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.wb)
    WebView wb;

    private String title;
    private String url;


    /**
     * Uses the current top activity as the context, so callers need none. The extra keys "title"
     * and "url" must match the ones read back in initViews.
     */
    public static void launch(String title, String url) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);

        ActivityUtils.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");

        // Both extras are required. If either is missing, an error toast is shown and the activity
        // closes before any view is touched.
        if (title == null || url == null) {
            ToastUtils.showShort("网页参数错误");
            finish();
            return;
        }
        toolbar_title.setText(title);

        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The WebView is set up by the helper before loadUrl, so that setup is in place for the
        // first load.
        AnlWebViewHelper.initWebView(this, wb, false);

        wb.loadUrl(url);

    }

}
