/*
 * Shows a claim screen in one of two modes, chosen by the isAdd argument: an entry form for filing
 * a new claim from a QR code, goods code and description, or a read-only view of an existing claim
 * loaded by cmsDealerClaimId. onCreate reads the arguments. initView then picks the mode, shows
 * the matching layout sections, and either wires the save menu or starts the query request. In add
 * mode the scan link launches the ZXing scanner, onActivityResult puts the extracted code into the
 * QR field, and the save menu runs isSave before responseSave posts the form. Both requests append
 * a path to MainActivity's base URL and send its token as myToken, so the host activity must be
 * MainActivity.
 */
package com.gartevia.cms.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.PersonalQRCodeEditQueryCallback;
import com.gartevia.cms.callback.PersonalQRCodeEditSaveCallback;
import com.gartevia.cms.model.account.QRCodeEditQueryItem;
import com.gartevia.cms.model.account.QRCodeEditSaveItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

public class QRCodeEditFragment extends BaseBackFragment implements View.OnClickListener, Toolbar.OnMenuItemClickListener{

    private static final String TAG = QRCodeEditFragment.class.getSimpleName();
    private Toolbar mToolbar;
    private LinearLayout ll_add_QRCode;
    private EditText et_QRCode;
    private TextView tv_QRCode;
    private TextView tv_scan;
    private EditText et_goodsCode;
    private LinearLayout ll_details_QRCode;
    private TextView tv_status;
    private TextView tv_dispose_name;
    private TextView tv_dispose_time;
    private TextView tv_complain_time;
    private EditText et_detail_content;
    private LinearLayout ll_result_details;
    private TextView tv_result_detail_content;
    private TextView toolbar_title;
    private ScrollView scrollView;

    /**
     * Decides in initView which sections show and whether the save menu exists; it is true for the
     * scan-result factory and for newInstance(true, ...).
     */
    private boolean isAdd;
    /**
     * Used only by responseQuery in details mode; it stays null when the fragment is built from a
     * scan result.
     */
    private String cmsDealerClaimId;
    /**
     * Pre-scanned text from newInstance(String), copied into the QR field only when non-empty.
     */
    private String scan;

    /**
     * Relative paths joined to MainActivity.getUrl() by plain string concatenation, with no
     * separator added.
     */
    private static final String QUERY_QR = "personal/claim/queryClaimById";
    private static final String SAVE_QR = "personal/claim/saveClaim";
    /**
     * Bundle keys shared by the factories and onCreate, so a change must be made on both sides.
     */
    private static final String ARGS_ISADD = "isAdd";
    private static final String ARGS_CMAIMID = "cmsDealerClaimId";
    private static final String ARGS_SCAN = "scan";

    /**
     * Builds an add form when isAdd is true or a details view for the given claim id when false;
     * the scan key is not set, so scan reads back as null.
     */
    public static QRCodeEditFragment newInstance(boolean isAdd, String cmsDealerClaimId){
        Bundle args = new Bundle();
        args.putString(ARGS_CMAIMID, cmsDealerClaimId);
        args.putBoolean(ARGS_ISADD, isAdd);
        QRCodeEditFragment fragment = new QRCodeEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an add-mode form pre-filled with an already scanned code; no claim id is stored
     * because add mode never queries.
     */
    public static QRCodeEditFragment newInstance(String scanResult){
        Bundle args = new Bundle();
        args.putString(ARGS_SCAN, scanResult);
        args.putBoolean(ARGS_ISADD, true);
        QRCodeEditFragment fragment = new QRCodeEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Bundle.getBoolean returns false for an absent key, which selects details mode.
        isAdd = arg.getBoolean(ARGS_ISADD);
        cmsDealerClaimId = arg.getString(ARGS_CMAIMID);
        scan = arg.getString(ARGS_SCAN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_qrcode_edit, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);

        ll_add_QRCode = (LinearLayout) view.findViewById(R.id.ll_add_QRCode);
        et_QRCode = (EditText) view.findViewById(R.id.et_QRCode);
        tv_scan = (TextView) view.findViewById(R.id.tv_scan);
        et_goodsCode = (EditText) view.findViewById(R.id.et_goodsCode);

        ll_details_QRCode = (LinearLayout) view.findViewById(R.id.ll_details_QRCode);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_dispose_name = (TextView) view.findViewById(R.id.tv_dispose_name);
        tv_dispose_time = (TextView) view.findViewById(R.id.tv_dispose_time);
        tv_QRCode = (TextView) view.findViewById(R.id.tv_QRCode);
        tv_complain_time = (TextView) view.findViewById(R.id.tv_complain_time);
        et_detail_content = (EditText) view.findViewById(R.id.et_detail_content);
        ll_result_details = (LinearLayout) view.findViewById(R.id.ll_result_details);
        tv_result_detail_content = (TextView) view.findViewById(R.id.tv_result_detail_content);

        tv_scan.setOnClickListener(this);
        initToolbarNav(mToolbar);

        if(isAdd){
            toolbar_title.setText(getResources().getString(R.string.person_QRCodeEdit_Add_fragment_title));
            mToolbar.inflateMenu(R.menu.shopping_cart_save);
            mToolbar.setOnMenuItemClickListener(this);

            if(!TextUtils.isEmpty(scan)){
                et_QRCode.setText(scan);
            }

            // The scroll container is shown at once in add mode; details mode leaves it to
            // responseQuery, which makes it visible only in its 0x00200 branch.
            scrollView.setVisibility(View.VISIBLE);
            ll_add_QRCode.setVisibility(View.VISIBLE);
            ll_details_QRCode.setVisibility(View.GONE);
            ll_result_details.setVisibility(View.GONE);
        }else{
            toolbar_title.setText(getResources().getString(R.string.person_QRCodeEdit_details_fragment_title));
            ll_add_QRCode.setVisibility(View.GONE);
            ll_details_QRCode.setVisibility(View.VISIBLE);
            // In details mode the description field serves as a display, so cursor and focus are
            // turned off to stop editing and keep the keyboard from opening on it.
            et_detail_content.setCursorVisible(false);
            et_detail_content.setFocusable(false);
            et_detail_content.setFocusableInTouchMode(false);
            // No toolbar menu is inflated on this path, so details mode has no save action.
            responseQuery();
        }
    }

    /**
     * Back navigation hides the soft keyboard before popping, so it does not stay open over the
     * previous screen.
     */
    private void initToolbarNav(Toolbar mToolbar) {
        mToolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hint();
                pop();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == tv_scan){
            // forSupportFragment routes the scanner result back to this fragment's
            // onActivityResult rather than only to the activity's.
            IntentIntegrator intent  = IntentIntegrator.forSupportFragment(QRCodeEditFragment.this);
            intent.setOrientationLocked(true);
            intent.initiateScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that IntentIntegrator did not start,
        // and getContents is null when the scan is cancelled; both cases are ignored with no
        // toast.
        IntentResult re = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(re != null){
            if(re.getContents() != null){
                String result = re.getContents();
                // The catch also covers text that ends with fw=: split drops the trailing empty
                // part, fws has one element, fws[1] throws, and the same toast appears as for a
                // missing marker.
                try {
                    if(result.contains("fw=")){
                        // Keep the leading digits after "fw=", at most 16 of them
                        String[] fws = result.split("fw=");
                        // endIndex stays -1 when every character is a digit, and the next check
                        // turns that into the full length. Example: for
                        // abc?fw=1234567890123456789&x, fws[1] is 1234567890123456789&x, the first
                        // non-digit is at index 19, the cap lowers it to 16, and the field gets
                        // 1234567890123456.
                        int endIndex = -1;
                        for(int i=0;i<fws[1].length();i++){
                            char c = fws[1].charAt(i);
                            if(!Character.isDigit(c)){
                                endIndex = i;
                                break;
                            }
                        }
                        if(endIndex == -1){
                            endIndex = fws[1].length();
                        }
                        if(endIndex>16){
                            endIndex = 16;
                        }
                        // Only the text between the first and second fw= is looked at; if it does
                        // not start with a digit, endIndex is 0 and the field is set to an empty
                        // string.
                        String str = fws[1].substring(0, endIndex);
                        et_QRCode.setText(str);
                        et_QRCode.setSelection(et_QRCode.getText().toString().length());
                    }else{
                        ToastUtils.showShort("未扫描到符合的信息");
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("未扫描到符合的信息");
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item acts; isSave shows its own toast for the first rule that fails, so
        // nothing more happens when it returns false.
        if(item.getItemId() == R.id.save_message){
            if(isSave()){
                responseSave(et_QRCode.getText().toString().trim(), et_goodsCode.getText().toString().trim(), et_detail_content.getText().toString().trim());
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    /**
     * Checks in a fixed order: QR code present, goods code present, description present, then
     * description at least 5 characters after trimming. It stops at the first failure with one
     * toast. For example, a description of abcd passes the empty check but fails the length check.
     */
    private boolean isSave(){
        hint();
        String QR_Code = et_QRCode.getText().toString().trim();
        String goodsCode = et_goodsCode.getText().toString().trim();
        String detail_content = et_detail_content.getText().toString().trim();
        if(!TextUtils.isEmpty(QR_Code)){
            if(!TextUtils.isEmpty(goodsCode)){
                if(!TextUtils.isEmpty(detail_content)){
                    if(detail_content.length()>=5){
                        return true;
                    }else{
                        ToastUtils.showShort("投诉内容的描述不能少于5个字");
                        return false;
                    }
                }else{
                    ToastUtils.showShort("请输入投诉内容的描述");
                    return false;
                }
            }else{
                ToastUtils.showShort("商品订购码不能为空");
                return false;
            }
        }else{
            ToastUtils.showShort("QR码不能为空");
            return false;
        }

    }

    /**
     * Uses the description field's window token; every field in this layout shares that window, so
     * the keyboard is hidden whichever field has focus.
     */
    private void hint(){
        InputMethodManager im = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(et_detail_content.getWindowToken(), 0);
    }

    private void responseQuery(){
        // Posts the claim id with the token; the callback fills the details views from the reply.
        OkHttpUtils.post().url(((MainActivity)_mActivity).getUrl() + QUERY_QR)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("cmsDealerClaimId", cmsDealerClaimId)
                .build()
                .execute(new PersonalQRCodeEditQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // A network failure shows a generic error and reports the exception to
                        // Bugly with a fixed scene tag; the views stay as initView left them.
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));

                        CrashReport.setUserSceneTag(_mActivity, 133764);// 上报后的Crash会显示该标签
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(QRCodeEditQueryItem response, int id) {
                        String exCode = response.getExCode();
                        // Only this branch fills the details and reveals the scroll view; other
                        // codes leave the view as the layout set it.
                        if(exCode.equals("0x00200")){
                            scrollView.setVisibility(View.VISIBLE);
                            tv_status.setText(CommonUtil.getString(response.getReturnData().getState()));
                            tv_QRCode.setText(CommonUtil.getString(response.getReturnData().getQr_code()));
                            tv_complain_time.setText(CommonUtil.getString(response.getReturnData().getCreateDate()));
                            et_detail_content.setText(CommonUtil.getString(response.getReturnData().getClaim_desc()));
                            // An operate date shows the handler label and sets the date text;
                            // without one, the label is hidden and the date text is left unset.
                            if(!TextUtils.isEmpty(response.getReturnData().getOperateDate())){
                                tv_dispose_name.setVisibility(View.VISIBLE);
                                tv_dispose_time.setText(CommonUtil.getString(response.getReturnData().getOperateDate()));
                            }else{
                                tv_dispose_name.setVisibility(View.GONE);
                            }
                            // The feedback section is shown only when the reply carries feedback
                            // text.
                            if(!TextUtils.isEmpty(response.getReturnData().getFeed_back_desc())){
                                ll_result_details.setVisibility(View.VISIBLE);
                                tv_result_detail_content.setText(CommonUtil.getString(response.getReturnData().getFeed_back_desc()));
                            }else{
                                ll_result_details.setVisibility(View.GONE);
                            }
                        }else if(exCode.equals("0x00100")){
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        }else if(exCode.equals("0x00500")){
                            ToastUtils.showShort(response.getMessage());
                        }


                    }
                });
    }

    /**
     * Receives the trimmed form values from onMenuItemClick; keys are sent as spelled, including
     * calimGoodsCode, so renaming one changes what the server receives.
     */
    private void responseSave(String qr_code, String goodsCode, String detail_content){
        OkHttpUtils.post().url(((MainActivity)_mActivity).getUrl() + SAVE_QR)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("QRCode", qr_code)
                .addParams("calimGoodsCode", goodsCode)
                .addParams("claimDesc", detail_content)
                .build()
                .execute(new PersonalQRCodeEditSaveCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));

                        CrashReport.setUserSceneTag(_mActivity, 133764);// 上报后的Crash会显示该标签
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(QRCodeEditSaveItem response, int id) {
                        String exCode = response.getExCode();
                        // This code closes the form with pop after a toast; other codes keep the
                        // form open with its entries intact.
                        if(exCode.equals("0x00200")){
                            ToastUtils.showShort("提交成功");
                            pop();
                        }else if(exCode.equals("0x00100")){
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        }else if(exCode.equals("0x00500")){
                            ToastUtils.showShort(response.getMessage());
                        }


                    }
                });
    }

}
