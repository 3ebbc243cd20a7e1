/*
 * Lets the user rate a goods item and write a comment, then posts both to the server. The goods
 * code, image and master id come in through newInstance's arguments. initView shows the image with
 * Glide and wires the submit button to onClick, which checks the input and calls response.
 * response posts to MainActivity's base url plus "goods/addEvaluation" with its token. The reply's
 * exCode decides the next step: post a RefreshEvent and pop, open LoginFragment, or only toast the
 * message.
 */
package com.gartevia.cms.ui.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.AddEvaluationCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.model.home.AddEvaluationResultModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 写评价: a rating and a comment for one goods; on success EvaluationFragment reloads and this pops.
 */
public class WriteEvaluationFragment extends BaseBackFragment implements View.OnClickListener {
    private static final String TAG = WriteEvaluationFragment.class.getSimpleName();
    private static final String ADD_EVALUATION = "goods/addEvaluation";
    private static final String ARG_GOODSCODE = "goodsCode";
    private static final String ARG_GOODSIMG = "goodsImg";
    private static final String ARG_MASTERID = "goodsMasterId";

    private String goodsCode;
    private String goodsImg;
    private String goodsMasterId;

    private RatingBar mRatingBar;
    private EditText et_content;

    public static WriteEvaluationFragment newInstance(String goodsCode, String goodsImg, String goodsMasterId) {
        Bundle args = new Bundle();
        args.putString(ARG_GOODSCODE, goodsCode);
        args.putString(ARG_GOODSIMG, goodsImg);
        args.putString(ARG_MASTERID, goodsMasterId);
        WriteEvaluationFragment fragment = new WriteEvaluationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        goodsCode = bundle.getString(ARG_GOODSCODE);
        goodsImg = bundle.getString(ARG_GOODSIMG);
        // The arguments are read without a null check, so the fragment must be built through
        // newInstance.
        goodsMasterId = bundle.getString(ARG_MASTERID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_write_evaluation, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        mRatingBar = (RatingBar) view.findViewById(R.id.mRatingBar);
        et_content = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.btn_submit).setOnClickListener(this);

        toolbar_title.setText("写评价");
        initToolbarNav(toolbar, false);

        // The same placeholder shows while loading and when loading fails, so a missing image
        // never leaves the view blank.
        Glide.with(_mActivity)
                .load(goodsImg)
                .placeholder(R.mipmap.wt_nor)
                .error(R.mipmap.wt_nor)
                .into(iv_img);
    }

    @Override
    public void onClick(View v) {
        // A tap within 500 ms of the last accepted click is dropped, so a double tap sends one
        // request; the interval is shared app-wide through CommonUtil's static state.
        if (CommonUtil.isFastClick(500)) return;
        String content = et_content.getText().toString().trim();
        // The rating is truncated to an int, so 3.5 stars is sent as 3, and anything under 1
        // (including no rating) is refused below.
        int point = (int) mRatingBar.getRating();
        if (point < 1) {
            ToastUtils.showShort("请选择评分");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写评价内容");
        } else {
            response(content, point);
        }
    }

    private void response(String content, int point) {
        // The dialog is closed in both callbacks, so every reply path hides it again.
        showProgressDialog(true);
        // _mActivity is cast to MainActivity for the url and the token, so the fragment fails with
        // a ClassCastException under any other host; tag(this) labels the request with this
        // fragment.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + ADD_EVALUATION)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("goodsCode", goodsCode)
                .addParams("cmsGoodsMasterId", goodsMasterId)
                .addParams("point", String.valueOf(point))
                .addParams("cmsComment", content)
                .tag(this)
                .build()
                .execute(new AddEvaluationCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Any exception from hiding the dialog or showing the toast is printed and
                        // swallowed, so the crash report below is still sent.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The failure is reported with a fixed scene tag plus the original network
                        // exception.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(AddEvaluationResultModel response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        // On "0x00200" the EvaluationFragment list is told to reload, with this
                        // TAG as the sender, and then the keyboard is hidden and the page pops.
                        if (exCode.equals("0x00200")) {
                            ToastUtils.showShort("评价成功");
                            EventBus.getDefault().post(new RefreshEvent(EvaluationFragment.class.getSimpleName(), TAG));
                            hideSoftInput();
                            pop();
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }
}
