/*
 * Lists the return and exchange records of one order. The order code arrives through newInstance's
 * arguments. initView sets up the toolbar and a RecyclerView with its adapter, then starts the
 * request at once, so each new view loads the records again. A reply with records fills the
 * adapter and an empty one shows a toast. Other exCodes either open LoginFragment or show the
 * server message.
 */
package com.gartevia.cms.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.OrderBackOrExchangeGoodsQueryRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.OrderBackOrExchangeGoodsQueryCallback;
import com.gartevia.cms.model.order.OrderBackOrExchangeGoodsQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

/**
 * 售后查询: the return and exchange records of one order.
 */
public class OrderBackOrExchangeGoodsQueryFragment extends BaseBackFragment {
    private static final String TAG = OrderBackOrExchangeGoodsQueryFragment.class.getSimpleName();
    private static final String QUERY_BACK_OR_EXCHANGE = "order/queryBackOrExchangeGoods";
    private static final String ARG_ORDERCODE = "orderCode";

    private String orderCode;
    /**
     * Kept as a field because the request callback fills it after initView has returned.
     */
    private OrderBackOrExchangeGoodsQueryRecyclerViewAdapter adapter;

    public static OrderBackOrExchangeGoodsQueryFragment newInstance(String orderCode) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        OrderBackOrExchangeGoodsQueryFragment fragment = new OrderBackOrExchangeGoodsQueryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be built through
        // newInstance.
        orderCode = getArguments().getString(ARG_ORDERCODE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_backorexchange_goods_query, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        toolbar_title.setText("售后查询");
        initToolbarNav(mToolbar, false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        adapter = new OrderBackOrExchangeGoodsQueryRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        // Runs after setAdapter, so the reply has an adapter to fill; the request goes out every
        // time the view is created.
        response();
    }

    private void response() {
        // The progress dialog shown here is closed in both onErr and onResponse.
        showProgressDialog(true);
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_BACK_OR_EXCHANGE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new OrderBackOrExchangeGoodsQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Errors while hiding the dialog or showing the toast are printed and
                        // swallowed, so the crash report below still goes out.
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
                    public void onResponse(OrderBackOrExchangeGoodsQueryItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        // On "0x00200" a null or empty record list shows a toast instead, and the
                        // adapter keeps whatever it already held.
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null && response.getReturnData().size() > 0) {
                                adapter.setData(response.getReturnData());
                            } else {
                                ToastUtils.showShort("暂无售后记录");
                            }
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
