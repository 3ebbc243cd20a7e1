/*
 * Lets a signed-in user change their password: the old password is checked locally against a
 * stored value, the two new entries are checked for presence and equality, and only then is the
 * change posted. initView reads the stored value from the personal_file preferences, onClick runs
 * the checks, and changePassword sends the dealer code from the PersonalInfoModel argument
 * together with the three typed passwords. A progress dialog is shown before the request and both
 * callbacks hide it.
 */
package com.gartevia.cms.ui.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.ChangePasswordCallback;
import com.gartevia.cms.model.account.ChangePasswordModel;
import com.gartevia.cms.model.account.PersonalInfoModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.MD5Util;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class ResetPasswordFragment extends BaseBackFragment implements View.OnClickListener{
    private static final String TAG = ResetPasswordFragment.class.getSimpleName();
    private static final String CHANGEPASSWORD = "personal/resetPwd";//修改密码
    /**
     * Preferences file name and key for the stored password; they must match whatever writes that
     * value.
     */
    private static final String PERSONAL_FILE = "personal_file";
    private static final String PASSWORD = "password";
    private Toolbar toolbar;
    private TextView toolbar_title;
    private EditText et_origin_password;
    private EditText et_new_password;
    private EditText et_new_password2;
    private Button btn_submit;
    /**
     * These are fields because onClick fills them and changePassword, called right after, reads
     * them to build the request.
     */
    private String origin_password;
    private String new_password;
    private String new_password2;
    private PersonalInfoModel personalInfoModel;
    /**
     * Read in initView and compared with MD5Util.getMd5 of the typed old password.
     */
    private String password;

    /**
     * The model is stored as a Serializable under its simple class name, the same key onCreate
     * reads back.
     */
    public static ResetPasswordFragment newInstance(PersonalInfoModel model){
        Bundle args = new Bundle();
        args.putSerializable(PersonalInfoModel.class.getSimpleName(), model);
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            personalInfoModel = (PersonalInfoModel) bundle.getSerializable(PersonalInfoModel.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        et_origin_password = (EditText) view.findViewById(R.id.et_origin_password);
        et_new_password = (EditText) view.findViewById(R.id.et_new_password);
        et_new_password2 = (EditText) view.findViewById(R.id.et_new_password2);
        btn_submit = (Button) view.findViewById(R.id.btn_submit);

        // Read once per view creation, so a value written while this screen is open is not picked
        // up.
        password = SharedPreferencesUtil.readStringFromSharedPreferences(_mActivity, PASSWORD, PERSONAL_FILE);

        et_origin_password.setSingleLine();
        et_new_password.setSingleLine();
        et_new_password2.setSingleLine();

        btn_submit.setOnClickListener(this);

        toolbar_title.setText("修改密码");

        initToolbarNav(toolbar, false);
    }

    @Override
    public void onClick(View v) {
        if(v == btn_submit){
            origin_password = et_origin_password.getText().toString().trim();
            new_password = et_new_password.getText().toString().trim();
            new_password2 = et_new_password2.getText().toString().trim();
            if(!TextUtils.isEmpty(origin_password)){
                // The old password must map, through MD5Util.getMd5, to the stored value before
                // anything is sent; an empty entry and a wrong entry get the same toast.
                if(password.equals(MD5Util.getMd5(origin_password))){
                    if(!TextUtils.isEmpty(new_password)){
                        if(!TextUtils.isEmpty(new_password2)){
                            // Comparison uses trimmed text, so entries that differ only in leading
                            // or trailing spaces count as equal, and the trimmed values are what
                            // is sent.
                            if(new_password.equals(new_password2)){
                                showProgressDialog();
                                changePassword();
                            }else{
                                ToastUtils.showShort("两次填写的新密码不一致");
                            }
                        }else{
                            ToastUtils.showShort("请正确再次填写新密码");
                        }
                    }else{
                        ToastUtils.showShort("新密码不能为空");
                    }
                }else{
                    ToastUtils.showShort("请正确填写原始密码");
                }
            }else{
                ToastUtils.showShort("请正确填写原始密码");
            }
        }
    }

    private void changePassword(){
        // Falls back to an empty dealer code when the fragment was created without a model or the
        // model has no return data.
        String dealerCode = "";
        if(personalInfoModel != null){
            if(personalInfoModel.getReturnData() != null){
                dealerCode = personalInfoModel.getReturnData().getDealerCode();
            }
        }
        // tag(this) labels the request with this fragment so OkHttpUtils can cancel it by that
        // tag.
        OkHttpUtils.post().url(((MainActivity)_mActivity).getUrl() + CHANGEPASSWORD)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("dealerCode", dealerCode)
                .addParams("oldUserPwd", origin_password)
                .addParams("newUserPwd", new_password)
                .addParams("newUserPwd2", new_password2)
                .tag(this)
                .build()
                .execute(new ChangePasswordCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Fragment.getString throws when the fragment is no longer attached, so
                        // the catch builds the same message through the activity instead.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);// 上报后的Crash会显示该标签
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(ChangePasswordModel response, int id) {
                        String exCode = response.getExCode();
                        // This code replaces the screen with login through startWithPop, so back
                        // does not return here; 0x00100 instead opens login on top with start.
                        if(exCode.equals("0x00200")){
                            ToastUtils.showShort(response.getMessage());
                            startWithPop(LoginFragment.newInstance());
                        }else if(exCode.equals("0x00100")){
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        }else if(exCode.equals("0x00500")){
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Runs after every branch, including codes that no branch handles, so the
                        // dialog closes whatever code arrives.
                        hideProgressDialog();
                    }
                });
    }

}
