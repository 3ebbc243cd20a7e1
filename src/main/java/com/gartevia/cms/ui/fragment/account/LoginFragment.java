/*
 * Shows a login form, checks the input, posts the credentials and routes the user on by which
 * activity hosts the fragment. The view setup reads the last saved account into the form and
 * prefills it, and wires the buttons, the links and the privacy checkbox. A login click must pass
 * the consent check, the fast-click guard and the empty-field checks before response() sends the
 * request. On a success code, an EnterActivity host opens MainActivity, while a MainActivity host
 * pops back for the same account or relaunches for a new one. The EventBus registration made in
 * initView is undone in onDestroyView.
 */
package com.gartevia.cms.ui.fragment.account;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.PersonalLoginCallback;
import com.gartevia.cms.model.account.LoginModel;
import com.gartevia.cms.ui.EnterActivity;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.activity.RegisterActivity;
import com.gartevia.cms.ui.activity.WebActivity;
import com.gartevia.cms.ui.activity.model.RegisterBean;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.MD5Util;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 登录
 */
public class LoginFragment extends BaseBackFragment {
    /**
     * Key and preferences file name under which the last account is read when the view is built.
     */
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String PERSONAL_FILE = "personal_file";
    private static final String ISREMEMBER = "isRemember";
    private static final String TAG = LoginFragment.class.getSimpleName();
    private Button btn_login;
    private TextView tv_change_ip, tvRegister;
    /**
     * Account read from preferences in initView; after a successful login in MainActivity it
     * decides between returning to the host and relaunching.
     */
    private String originAccount;
    /**
     * Set on each valid click and read back in the callback through LoginFragment.this rather than
     * from the response() parameters.
     */
    private String account;
    private EditText et_accout;
    private EditText et_password;
    private TextView tv_forget;//忘记密码
    private String password;
    private static final String LOGIN = "/cms/app/login";
    /**
     * TOUCH_TIME holds the time of the last back press that showed the exit toast; a second press
     * within WAIT_TIME milliseconds closes the activity.
     */
    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;
    /**
     * Taken from the host in onAttach and cleared in onDetach, so it is non-null only while
     * attached.
     */
    private OnLoginSuccessListener mOnLoginSuccessListener;
    private int clickNum = 0;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener makes attach fail at once with a
        // RuntimeException.
        if (context instanceof OnLoginSuccessListener)
            mOnLoginSuccessListener = (OnLoginSuccessListener) context;
        else throw new RuntimeException(context.toString()
                + " must implement OnLoginSuccessListener");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registered each time the view is built and unregistered in onDestroyView, keeping the
        // subscription tied to the view's lifetime.
        EventBus.getDefault().register(this);
        Logger.getLogger(TAG).e("originAccount===" + originAccount);
        originAccount = SharedPreferencesUtil.readStringFromSharedPreferences(_mActivity, ACCOUNT, PERSONAL_FILE);
        // In MainActivity the preferences file is left as it is; under any other host the whole
        // file is cleared and only the account is written back.
        if (_mActivity instanceof MainActivity) {
            Logger.getLogger(TAG).e("originAccount!!!!===" + originAccount);
        } else {
            SharedPreferencesUtil.clearSharedPre(_mActivity, PERSONAL_FILE);
            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, ACCOUNT, originAccount, PERSONAL_FILE);
        }
        btn_login = (Button) view.findViewById(R.id.btn_login);
        tv_change_ip = (TextView) view.findViewById(R.id.tv_change_ip);
        tvRegister = (TextView) view.findViewById(R.id.tvRegister);
        llZhengce = (LinearLayout) view.findViewById(R.id.llZhengce);
        cbZhengce = (CheckBox) view.findViewById(R.id.cbZhengce);
        tvYinsi = (TextView) view.findViewById(R.id.tvYinsi);
        tvXieyi = (TextView) view.findViewById(R.id.tvXieyi);

        tv_forget = (TextView) view.findViewById(R.id.tv_forget);
        et_accout = (EditText) view.findViewById(R.id.et_account);
        et_password = (EditText) view.findViewById(R.id.et_password);
        et_password.setBackgroundResource(R.mipmap.srk_edit);//输入框
        et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); //输入框密码
        et_accout.setSingleLine();
        et_accout.setBackgroundResource(R.mipmap.srk_edit);
        et_accout.setText(originAccount);//记住上次账号
        btn_login.setBackgroundResource(R.mipmap.srk_btn);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: consent, then fast-click guard, then trimmed account, then
                // trimmed password; the first failure returns without a request.
                if (!cbZhengce.isChecked()) {
                    ToastUtils.showShort("请勾选隐私政策和用户协议");
                    return;
                }
                // Drops the click when CommonUtil.isFastClick(500) reports it as too soon after
                // the previous one.
                if (CommonUtil.isFastClick(500))
                    return;
                account = et_accout.getText().toString().trim();
                password = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort("用户名不能为空!");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort("密码不能为空!");
                    return;
                } else {
                    response(account, password);
                }
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.launch(_mActivity);
            }
        });
        tv_forget.setOnClickListener(new View.OnClickListener() {//忘记密码
            @Override
            public void onClick(View v) {
                showDialog("请联系分公司管理人员找回密码！");
            }
        });
        // This screen hides the IP switch and shows the register link and the consent row.
        tv_change_ip.setVisibility(View.GONE);
        tvRegister.setVisibility(View.VISIBLE);
        llZhengce.setVisibility(View.VISIBLE);

        cbZhengce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Persists every checkbox change under KeyPrivacyFlag so onResume can restore it.
                SPUtils.getInstance().put("KeyPrivacyFlag", isChecked);
            }
        });
        //查看隐私政策
        tvYinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.launch("隐私政策", "https://www.cms-portal.example/tapp/cms/privacyPolicy.html");
            }
        });
        //用户协议
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.launch("用户协议", "https://www.cms-portal.example/tapp/cms/useragreement.html");
            }
        });
    }
    private LinearLayout llZhengce;
    private CheckBox cbZhengce;
    private TextView tvYinsi;
    private TextView tvXieyi;

    @Override
    public void onResume() {
        super.onResume();
        // Restores the checkbox from the saved flag; any exception is printed and the box keeps
        // its state.
        try {
            boolean privacyFlag = SPUtils.getInstance().getBoolean("KeyPrivacyFlag");
            cbZhengce.setChecked(privacyFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the given text in a reminder dialog with only the confirm button visible; both buttons
     * just dismiss it.
     */
    public void showDialog(String urlStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button confirm = (Button) view.findViewById(R.id.btn_sure);
        cancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        confirm.setText(getResources().getString(R.string.shopping_cart_fragment_sure));
        cancel.setVisibility(View.GONE);
        // Overrides the confirm text set two lines above.
        confirm.setText("知道了");
        content.setText(urlStr);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public boolean onBackPressedSupport() {
        // Example with WAIT_TIME 2000: presses 1500 ms apart finish the activity, presses 2500 ms
        // apart only reset TOUCH_TIME and show the toast again. Returning true consumes every back
        // press.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            ToastUtils.showShort(R.string.press_again_exit);
        }
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the detached fragment does not call it.
        mOnLoginSuccessListener = null;
    }

    @Subscribe
    public void onEvent(RegisterBean bean) {
        // Prefills the account box with the login name from a RegisterBean event; a null bean or
        // empty name leaves the box unchanged.
        if (bean != null && !TextUtils.isEmpty(bean.getLoginName())) {
            et_accout.setText(bean.getLoginName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void response(final String account, final String password) {
        Logger.getLogger(TAG).e("account=" + account);
        showProgressDialog();
        // Posts myname and the password passed through MD5Util.getMd5 to UrlUtil.getUrl() + LOGIN;
        // tag(this) marks the request with this fragment.
        OkHttpUtils.post()
                .url(UrlUtil.getUrl() + LOGIN)
                .addParams("myname", account)
                .addParams("mypwd", MD5Util.getMd5(password))
                .tag(this)
                .build()
                .execute(new PersonalLoginCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // On failure the progress dialog is closed, a network message is shown,
                        // and the exception is sent to the crash reporter with a scene tag.
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(LoginModel response, int id) {
                        hideProgressDialog();
                        // Only this exact code counts as success, with the token taken from
                        // returnData; any other code shows the server's message.
                        if (response.getExCode().equals("0x00200")) {
                            String token = response.getReturnData();
                            Logger.getLogger(TAG).e("token=" + token);
                            // From the entry screen, MainActivity is opened with the token,
                            // account and hashed password, and the entry activity is finished.
                            if (_mActivity instanceof EnterActivity) {
                                MainActivity.launch(_mActivity, token, LoginFragment.this.account, MD5Util.getMd5(LoginFragment.this.password));
                                _mActivity.finish();
                            } else if (_mActivity instanceof MainActivity) {
                                Logger.getLogger(TAG).e("originAccount=" + originAccount);
                                // Example: stored account "a1" and typed "a1" pop this fragment
                                // and hand the token to the host listener; typed "b2" relaunches
                                // MainActivity with the extra true flag.
                                if (LoginFragment.this.account.equals(originAccount)) {
                                    pop();
                                    mOnLoginSuccessListener.onLoginSuccess(token, LoginFragment.this.account, MD5Util.getMd5(LoginFragment.this.password));
                                } else {
                                    MainActivity.launch(_mActivity, token, LoginFragment.this.account, MD5Util.getMd5(LoginFragment.this.password), true);
                                }
                            }
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Implemented by the host; receives the token, account and hashed password after a
     * same-account login.
     */
    public interface OnLoginSuccessListener {
        void onLoginSuccess(String token, String account, String pswmd5);
    }
}
