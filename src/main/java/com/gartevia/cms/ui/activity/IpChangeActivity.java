/*
 * Lets the user see and change the server base address that UrlUtil stores. initViews sets up the
 * toolbar and shows the current address. The two buttons share onViewClicked: one builds an
 * address from the IP and port fields, the other copies UrlUtil.getTestUrl(). Either way the value
 * is saved with UrlUtil.saveIp and the label is refreshed from UrlUtil.getUrl().
 */
package com.gartevia.cms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.base.TSupportActivity;
import com.gartevia.cms.utils.PreventClicksUtil;
import com.gartevia.cms.utils.UrlUtil;

public class IpChangeActivity extends TSupportActivity {
    private static final String TAG = IpChangeActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tvIpContent)
    TextView tvIpContent;
    @BindView(R.id.etIp)
    EditText etIp;
    @BindView(R.id.etPort)
    EditText etPort;
    @BindView(R.id.btnSetIp)
    Button btnSetIp;
    @BindView(R.id.btnResetTestIp)
    Button btnResetTestIp;

    /**
     * A null context is ignored silently instead of throwing.
     */
    public static void launch(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, IpChangeActivity.class));
    }

    @Override
    public void initViews() {
        toolbar_title.setText("自定义访问IP");
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        showIp();
    }

    /**
     * The label is re-read from UrlUtil after every save, so it shows the stored value rather than
     * what was typed.
     */
    private void showIp() {
        String url = UrlUtil.getUrl();
        tvIpContent.setText(url);
    }


    @OnClick({R.id.btnSetIp, R.id.btnResetTestIp})
    public void onViewClicked(View view) {
        // When PreventClicksUtil.check returns true for this view id, the click is dropped before
        // any work is done.
        if (PreventClicksUtil.check(view.getId())) return;
        try {
            switch (view.getId()) {
                case R.id.btnSetIp:
                    String ip = etIp.getEditableText().toString();
                    String port = etPort.getEditableText().toString();
                    if (TextUtils.isEmpty(ip)) {
                        ToastUtils.showShort("请输入您想要设置的IP");
                        return;
                    }
                    if (!ip.startsWith("http://") && !ip.startsWith("https://"))
                        ip = "http://" + ip;
                    // The port is optional. When the port field is empty, the address is saved
                    // with no port.
                    if (!TextUtils.isEmpty(port)) ip = ip + ":" + port;

                    UrlUtil.saveIp(ip);
                    ToastUtils.showShort("设置成功");
                    showIp();
                    break;
                case R.id.btnResetTestIp:
                    UrlUtil.saveIp(UrlUtil.getTestUrl());
                    ToastUtils.showShort("设置成功");
                    showIp();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getMessage());
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_ip_change;
    }
}
