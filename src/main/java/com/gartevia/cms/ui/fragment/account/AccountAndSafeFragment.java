/*
 * Offers two account actions from a small settings screen: resetting the password and permanently
 * unregistering the account. The PersonalInfoModel given to newInstance travels through the
 * argument bundle into onCreate and is forwarded unchanged to ResetPasswordFragment. Unregistering
 * runs only after the user confirms a reminder dialog; unregisterLogic then validates the stored
 * login name and sends a GET request with that name and the host activity's token. On a success
 * reply it clears the stored personal data and opens LoginFragment. The progress dialog is hidden
 * on validation failure and in both request callbacks.
 */
package com.gartevia.cms.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.model.account.PersonalInfoModel;
import com.gartevia.cms.model.register.UnRegisterBean;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AccountAndSafeFragment extends BaseBackFragment implements View.OnClickListener {

    private static final String TAG = AccountAndSafeFragment.class.getSimpleName();
    private LinearLayout llResetPassword;
    private LinearLayout llUnregister;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Path appended to UrlUtil.getUrl() to form the unregister endpoint.
     */
    private static final String INTERFACE_UNREGISTER = "/cms/app/code/cmsLogout";
    private PersonalInfoModel personalInfoModel;

    public static AccountAndSafeFragment newInstance(PersonalInfoModel model) {
        Bundle args = new Bundle();
        // The key is the model class's simple name, and onCreate must read the model back with
        // that same key.
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), model);
        AccountAndSafeFragment fragment = new AccountAndSafeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments may be absent when the fragment is not built through newInstance;
        // personalInfoModel then stays null and is passed on as null to the reset screen.
        if (args != null) {
            personalInfoModel = (PersonalInfoModel) args.getSerializable(PersonalInfoModel.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_and_safe, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        llResetPassword = (LinearLayout) view.findViewById(R.id.llResetPassword);
        llUnregister = (LinearLayout) view.findViewById(R.id.llUnregister);
        llResetPassword.setOnClickListener(this);
        llUnregister.setOnClickListener(this);
        toolbar_title.setText("账号与安全");
        initToolbarNav(toolbar, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llResetPassword:
                start(ResetPasswordFragment.newInstance(personalInfoModel));
                break;
            case R.id.llUnregister:
                // The account is unregistered only from onConfirm; cancelling leaves everything
                // untouched.
                DialogUtil.showReminderDialog(_mActivity, "注销账号后，相关信息无法找回。确定要注销吗？",
                        new DialogUtil.OnDialogClickAction() {
                    @Override
                    public void onConfirm() {
                        unregisterLogic();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * 注销
     */
    private void unregisterLogic() {
        // The cast to MainActivity for the token means this screen must be hosted by MainActivity;
        // the whole body is wrapped so an exception thrown before the request is sent is only
        // logged.
        try {
            // Shown first so the wait covers both validation and the request, which is why every
            // later exit calls hideProgressDialog.
            showProgressDialog();
            //读取用户信息
            String loginName = SharedPreferencesUtil.readStringFromSharedPreferences(Utils.getApp(), "account", "personal_file");

            //校验用户名格式
            if (!RegexUtils.isMatch("^[A-Z0-9]{7,10}$", loginName)) {
                // The progress dialog is already showing, so it must be hidden before this early
                // return.
                hideProgressDialog();
                ToastUtils.showShort( "用户名不符合注销要求");
                return;
            }
            //请求网络
            OkHttpUtils.get().url(UrlUtil.getUrl() + INTERFACE_UNREGISTER)
                    .addParams("loginName", loginName)
                    .addParams("myToken",  ((MainActivity) _mActivity).getToken())
                    .tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideProgressDialog();
                    CommonUtil.netWorkShow(Utils.getApp(),Utils.getApp().getString(R.string.errmsg));
                    // Tags the crash report with a fixed scene number before posting the caught
                    // exception, so the failure can be filtered on the crash reporting service.
                    CrashReport.setUserSceneTag(Utils.getApp(), 133764);
                    CrashReport.postCatchedException(e);

                }

                @Override
                public void onResponse(String response, int id) {
                    // Hidden before parsing so the dialog is gone whether the reply means success,
                    // failure or cannot be parsed.
                    hideProgressDialog();
                    try {
                        UnRegisterBean unregisterCheckBean = GsonUtils.fromJson(response,UnRegisterBean.class);
                        // Only the exact return data "S" counts as success; any other value,
                        // including null, leads to the failure toast.
                        if ("S".equals(unregisterCheckBean.getReturnData())) {
                            ToastUtils.showShort( "注销成功");

                            //清空本地数据，跳转到登录界面
                            SharedPreferencesUtil.clearSharedPre(_mActivity, "personal_file");
                            // After the file is cleared, the account key is written back as an
                            // empty string, so later reads of the login name find an empty value.
                            SharedPreferencesUtil.writeToSharedPreferences(_mActivity, "account", "", "personal_file");
                            // Pushes the login screen onto this fragment's stack.
                            start(LoginFragment.newInstance());

                        } else {
                            ToastUtils.showShort( "注销失败");
                        }

                    } catch (Exception e) {
                        // Reached when the reply cannot be turned into an UnRegisterBean; the
                        // exception message is appended to the failure toast.
                        e.printStackTrace();
                        ToastUtils.showShort(  "注销失败" + ". " + e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Only logged; no toast is shown for exceptions raised outside the callbacks.
            e.printStackTrace();
        }
    }
}
