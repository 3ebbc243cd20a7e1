/*
 * Shows one order template's goods and lets the user copy the whole template into the cart. The
 * template bean is passed in the arguments Bundle by newInstance and read back in onCreate. It
 * then drives both the toolbar's count title and the adapter's rows. The add button opens a
 * confirmation dialog whose confirm button shows the progress dialog and calls AddOrderMould. On a
 * 0x00200 reply it posts the cart events, shows the server message and pops back to the previous
 * screen.
 */
package com.gartevia.cms.ui.fragment.account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.OrderMouldBrowseDetailsRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.AddOrderMouldCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.model.account.AddOrderMouldModel;
import com.gartevia.cms.model.account.OrderMouldModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 模板浏览详情
 */
public class OrderMouldBrowseDetailFragment extends BaseBackFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private Button btn_add;

    private OrderMouldBrowseDetailsRecyclerViewAdapter adapter;

    /**
     * Set only from the arguments in onCreate; initView reads it with no null check, so the
     * fragment is expected to be created through newInstance.
     */
    private OrderMouldModel.ReturnDataBean orderMouldItem;

    private static final String TAG = OrderMouldBrowseDetailFragment.class.getSimpleName();
    /**
     * Same copy endpoint as the list screen, appended to MainActivity.getUrl().
     */
    private static final String ADDORDERMOULD = "template/copyTemplateToCart";

    /**
     * The bean travels as a Serializable under the key "orderMouldItem", which onCreate reads back
     * with the same key.
     */
    public static OrderMouldBrowseDetailFragment newInstance(OrderMouldModel.ReturnDataBean item) {
        OrderMouldBrowseDetailFragment fragment = new OrderMouldBrowseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderMouldItem", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            orderMouldItem = (OrderMouldModel.ReturnDataBean) getArguments().getSerializable("orderMouldItem");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_mould_browse_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        toolbar_title.setText("模板详情");
        // The first menu item's title is filled from a format string with the number of goods in
        // the template; for example, 3 goods put 3 into the string.
        mToolbar.inflateMenu(R.menu.shopping_cart_activity_next);
        mToolbar.getMenu().getItem(0).setTitle(String.format(getResources().getString(R.string.shopping_cart_statistical_content),
                orderMouldItem.getGoodsList().size()));
        initToolbarNav(mToolbar, false);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        adapter = new OrderMouldBrowseDetailsRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        // The adapter is handed the whole template bean, not just its goods list.
        adapter.setData(orderMouldItem);
    }

    @Override
    public void onClick(View view) {
        // Only btn_add is registered with this listener, so any other view is ignored.
        if (view == btn_add){
            reminderDailog();
        }
    }

    /**
     * Same confirmation as the list screen's: cancel only dismisses it, while confirm dismisses
     * it, shows the progress dialog and copies this screen's template.
     */
    private void reminderDailog(){
        AlertDialog.Builder builer = new AlertDialog.Builder(_mActivity);
        View inflate = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builer.setView(inflate);
        final AlertDialog dialog = builer.create();
        TextView tv_content = (TextView) inflate.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) inflate.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) inflate.findViewById(R.id.btn_sure);
        tv_content.setText("使用模板将会清空购物车，是否继续？");
        btn_cancel.setText("取消");
        btn_sure.setText("清空购物车加入");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showProgressDialog();
                AddOrderMould(orderMouldItem.getCmsTemplateMasterId());
            }
        });
        dialog.show();
    }

    /**
     * Copies this template into the cart. Unlike the list screen it never shows the policy popup,
     * and on the 0x00200 reply it leaves the screen.
     */
    private void AddOrderMould(String masterId){
        OkHttpUtils
                .post()
                .url(((MainActivity)_mActivity).getUrl() + ADDORDERMOULD)
                .addParams("myToken", ((MainActivity)_mActivity).getToken())
                .addParams("cmsTemplateMasterId", masterId)
                .tag(this)
                .build()
                .execute(new AddOrderMouldCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // The UI calls can throw when the fragment is detached by the time the
                        // error arrives; the catch lets the crash report still run.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);          // 设置自定义tag
                        CrashReport.postCatchedException(e);  // bugly会将这个throwable上报
                    }
                    @Override
                    public void onResponse(AddOrderMouldModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // Updates the cart badge count and asks ShoppingCartFragment, by its
                            // simple name, to reload before this screen is popped.
                            EventBus.getDefault().post(new CartCornerEvent(true, response.getReturnData().getGoodsTypes()));
                            EventBus.getDefault().post(new RefreshEvent(ShoppingCartFragment.class.getSimpleName()));
                            ToastUtils.showShort(response.getMessage());
                            pop();
                        } else if(exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")){
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Hidden after every parsed reply, whatever its code, closing the dialog
                        // that the confirm button showed.
                        hideProgressDialog();
                    }
                });
    }
}
