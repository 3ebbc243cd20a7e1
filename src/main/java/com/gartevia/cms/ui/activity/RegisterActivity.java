/*
 * Registration screen that collects a username, a password, its confirmation and consent to the
 * privacy terms, then posts them to the register endpoint. initViews limits what can be typed and
 * wires up the consent checkbox and policy links. The checkbox state is saved under
 * "KeyPrivacyFlag" and restored in onResume. onViewClicked validates the form in a fixed order and
 * calls requestRegister. A response body of exactly "S" counts as success: it posts a RegisterBean
 * on EventBus and closes the screen.
 */
package com.gartevia.cms.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.TSupportActivity;
import com.gartevia.cms.ui.activity.model.RegisterBean;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.PreventClicksUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */

public class RegisterActivity extends TSupportActivity {
    /**
     * Only the click handler checks the minimum. The maximum is enforced while typing by the
     * LengthFilter in initViews.
     */
    private static int MIN_USERNAME_LENGTH = 7;
    private static int MAX_USERNAME_LENGTH = 10;//用户名长度设置
    private static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * This path is appended to UrlUtil.getUrl(), so the address saved in IpChangeActivity decides
     * which server receives the request.
     */
    private static final String INTERFACE_REGISTER = "/cms/app/cust/cmsRegisters";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPasswordRe)
    EditText etPasswordRe;
    @BindView(R.id.btnRegister)
    Button btnRegister;
    @BindView(R.id.llZhengce)
    LinearLayout llZhengce;
    @BindView(R.id.cbZhengce)
    CheckBox cbZhengce;
    @BindView(R.id.tvYinsi)
    TextView tvYinsi;
    @BindView(R.id.tvXieyi)
    TextView tvXieyi;


    public static void launch(Context context) {
        if (context == null) return;
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    @Override
    public void initViews() {
        toolbar_title.setText("注册");
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        //输入框
        //用户名登录
        etAccount.setSingleLine();
        etAccount.setBackgroundResource(R.mipmap.srk_edit);
        etAccount.setHint(accountHint());
        // AllCaps upper-cases letters as they are entered, so "abc123" appears as "ABC123".
        // LengthFilter stops input at MAX_USERNAME_LENGTH characters.
        etAccount.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(MAX_USERNAME_LENGTH)});
        // The overridden accepted characters limit the field to ASCII digits and letters.
        // Returning TYPE_CLASS_TEXT from getInputType makes the keyboard offer letters instead of
        // a numeric pad, which DigitsKeyListener would otherwise suggest.
        etAccount.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                char[] numberOrLetter = ("0123456789abcdefghijklmnopqrstuvwxyz" +
                        "ABCDEFGHIJKLMNOPQRSTUVWXYZ").toCharArray();
                return numberOrLetter;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT;
            }
        });
        //密码
        etPassword.setBackgroundResource(R.mipmap.srk_edit);
        // The password variation masks the typed characters. The confirmation field below is set
        // up the same way.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码
        //确认密码
        etPasswordRe.setBackgroundResource(R.mipmap.srk_edit);
        etPasswordRe.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码
        //注册按钮
        btnRegister.setBackgroundResource(R.mipmap.srk_btn);
        //隐私政策、用户协议
        cbZhengce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is written straight to SPUtils. onResume reads it back, so the
                // consent choice survives leaving and reopening the screen.
                SPUtils.getInstance().put("KeyPrivacyFlag", isChecked);
            }
        });
        //点击隐私政策
        tvYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.portal.example/tapp/cms/privacyPolicy.html";
                // Opens the policy page in WebActivity, with the given text as its title.
                WebActivity.launch("隐私政策", url);
            }
        });
        //点击用户协议
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://www.portal.example/tapp/cms/useragreement.html";
                WebActivity.launch("用户协议", url);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // SPUtils returns false when the key has never been written, so the box starts
            // unchecked. setChecked also fires the listener above, which writes back the same
            // value.
            boolean privacyFlag = (boolean) SPUtils.getInstance().getBoolean("KeyPrivacyFlag");
            cbZhengce.setChecked(privacyFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the current limits this reads as a range of 7 - 10 letters or digits.
     */
    private String accountHint() {
        return "用户名(格式为" + MIN_USERNAME_LENGTH + " - " + MAX_USERNAME_LENGTH + "个字母或数字)";
    }

    @OnClick({R.id.btnRegister})
    public void onViewClicked(View view) {
        if (PreventClicksUtil.check(view.getId())) return;
        try {
            switch (view.getId()) {
                case R.id.btnRegister:
                    // Consent is checked before any field is read. Without it, nothing else is
                    // validated.
                    if (!cbZhengce.isChecked()) {
                        ToastUtils.showShort("请勾选隐私政策和用户协议");
                        return;
                    }
                    String account = etAccount.getEditableText().toString();
                    String password = etPassword.getEditableText().toString();
                    String passwordRe = etPasswordRe.getEditableText().toString();
                    if (TextUtils.isEmpty(account)) {
                        ToastUtils.showShort("请输入用户名");
                        return;
                    }
                    // Only the minimum needs checking here. For example, "ABC123" (6 characters)
                    // is rejected, while "ABC1234" passes.
                    if (account.length() < MIN_USERNAME_LENGTH) {
                        ToastUtils.showShort("用户名格式为" + MIN_USERNAME_LENGTH + " - " + MAX_USERNAME_LENGTH + "个字母或数字");
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.showShort("请输入密码");
                        return;
                    }
                    if (TextUtils.isEmpty(passwordRe)) {
                        ToastUtils.showShort("请输入确认密码");
                        return;
                    }
                    // The comparison is exact, so a difference in case or a trailing space counts
                    // as a mismatch.
                    if (!password.equals(passwordRe)) {
                        ToastUtils.showShort("密码与确认密码不一致！");
                        return;
                    }
                    //进行注册
                    requestRegister(account, password);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(e.getMessage());
        }
    }

    //请求注册
    private void requestRegister(final String username, final String password) {
        try {
            // The loading indicator is shown before the request, and each callback hides it again.
            showLoading();
            String url = UrlUtil.getUrl() + INTERFACE_REGISTER;
            // Sends a form POST with loginName and loginPass. tag(this) marks the request with
            // this activity so it can be found by tag.
            OkHttpUtils.post().url(url)
                    .addParams("loginName",username)
                    .addParams("loginPass",password)
                    .tag(this)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoading();
                    // On a network failure, a generic error message is shown and the exception
                    // goes to Bugly crash reporting under a scene tag.
                    CommonUtil.netWorkShow(Utils.getApp(), getString(R.string.errmsg));
                    CrashReport.setUserSceneTag(Utils.getApp(), 133764);
                    CrashReport.postCatchedException(e);
                }

                @Override
                public void onResponse(String response, int id) {
                    hideLoading();
                    // Only the exact body "S" means success. An empty or any other body shows the
                    // failure toast and keeps the screen open.
                    if ("S".equals(response)) {
                        ToastUtils.showShort("注册成功");
                        // Passes the new username and password to any EventBus subscribers before
                        // this screen finishes.
                        EventBus.getDefault().post(new RegisterBean(username, password));
                        RegisterActivity.this.finish();
                    } else {
                        ToastUtils.showShort("注册失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_register;
    }
}
