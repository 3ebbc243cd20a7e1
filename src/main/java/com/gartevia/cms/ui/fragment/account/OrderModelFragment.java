/*
 * Shows the user's order templates in a pull-to-refresh list and lets each one be opened, copied
 * into the cart, or deleted. Loading posts the token to the template list endpoint and keeps the
 * reply in orderMouldModel. The adapter displays that reply, and every row action looks up its
 * template by position in it. Row clicks come back through onItemParentClick and
 * onReminderDialogListener. Copying passes through a confirmation dialog, then AddOrderMould posts
 * EventBus events for the cart and may open a popup that a back press closes. Each callback
 * branches on the reply's exCode and opens LoginFragment for 0x00100.
 */
package com.gartevia.cms.ui.fragment.account;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalOrderModelRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.AddOrderMouldCallback;
import com.gartevia.cms.callback.DeleteOrderMouldCallback;
import com.gartevia.cms.callback.OrderMouldCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnReminderDialogListener;
import com.gartevia.cms.model.account.AddOrderMouldModel;
import com.gartevia.cms.model.account.DeleteOrderMouldModel;
import com.gartevia.cms.model.account.OrderMouldModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 下单模板
 */
public class OrderModelFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener
        , OnItemParentClickListener, OnReminderDialogListener {

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PersonalOrderModelRecyclerViewAdapter adapter;
    private Toolbar mToolbar;

    private List<String> list = new ArrayList<>();
    /**
     * Last list reply whose return data was non-null. Adapter positions index into its
     * getReturnData(), so it has to be set by a load before any row click or delete can use it.
     */
    private OrderMouldModel orderMouldModel;
    private TextView toolbar_title;

    private static final String TAG = OrderModelFragment.class.getSimpleName();
    /**
     * Endpoint paths, each appended to MainActivity.getUrl(); the copy path is the same string
     * OrderMouldBrowseDetailFragment uses.
     */
    private static final String ORDERMOULDLIST = "template/queryTemplateList";
    private static final String ADDORDERMOULD = "template/copyTemplateToCart";
    private static final String DELETEMOULD = "template/deleteOrderTemplate";

    /**
     * Popup opened after a copy that returns policies; kept so onBackPressedSupport can close it
     * and clear the reference.
     */
    private PopupWindow congratulationsPop;

    /**
     * Takes no inputs; the empty Bundle only gives the fragment non-null arguments.
     */
    public static OrderModelFragment newInstance() {
        Bundle args = new Bundle();
        OrderModelFragment fragment = new OrderModelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_order_model, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        toolbar_title.setText(_mActivity.getResources().getString(R.string.person_order_model_fragment_title));
        initToolbarNav(mToolbar, false);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        //设置线性布局的分割线
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0,
                15, Color.rgb(242, 242, 242)));
        adapter = new PersonalOrderModelRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        /*下拉刷新的控件*/
        mRefreshLayout.setOnRefreshListener(this);
        // The fragment itself receives both the row clicks and the result of the adapter's delete
        // reminder, so those callbacks index orderMouldModel with adapter positions.
        adapter.setOnItemParentClickListener(this);
        adapter.setOnReminderDialogListener(this);
        // Posting defers the first load until the layout is attached, so the spinner is visible on
        // first display and the list loads without a swipe.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Loads the template list; it turns the spinner on itself, so it works the same whether it was
     * started by a swipe or by the initial post.
     */
    private void getOrderMould() {
        mRefreshLayout.setRefreshing(true);
        // The request is tagged with this fragment so it can be cancelled by tag; the token goes
        // as the myToken form parameter.
        OkHttpUtils
                .post()
                .url(((MainActivity)_mActivity).getUrl() + ORDERMOULDLIST)
                .addParams("myToken", ((MainActivity)_mActivity).getToken())
                .tag(this)
                .build()
                .execute(new OrderMouldCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // getString throws once the fragment is detached, and a late callback can
                        // arrive then; the catch keeps the crash report below running.
                        try {
                            if (mRefreshLayout.isRefreshing()){
                                mRefreshLayout.setRefreshing(false);
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);          // 设置自定义tag
                        CrashReport.postCatchedException(e);  // bugly会将这个throwable上报
                    }
                    @Override
                    public void onResponse(OrderMouldModel response, int id) {
                        // Codes other than the three handled branches change nothing but the
                        // spinner, which is stopped further down.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // A null result keeps the model and the rows the adapter shows.
                            if (response.getReturnData() != null) {
                                orderMouldModel = response;
                                adapter.setData(orderMouldModel);
                            }
                            // The empty-data toast covers both a null result and an empty list; an
                            // empty list has still replaced the adapter's rows above.
                            if (response.getReturnData() == null || response.getReturnData().size() <= 0) {
                                ToastUtils.showShort("暂无相关数据");
                            }
                        } else if(exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")){
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Runs after every parsed reply, whatever its code, so the spinner always
                        // stops once a response arrives.
                        if (mRefreshLayout.isRefreshing()){
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Both the swipe gesture and the initial post end up here.
        getOrderMould();
    }

    @Override
    public void onItemParentClick(int position, int viewType) {
        // viewType carries the id of the clicked child view: the describe area opens the detail
        // screen with that row's template bean, and the add button asks for confirmation first.
        if (viewType == R.id.ll_content_describe){
            start(OrderMouldBrowseDetailFragment.newInstance(
                    orderMouldModel.getReturnData().get(position)));
        } else if (viewType == R.id.btn_add_shoppingCart){
            reminderDailog(position);
        }
    }

    @Override
    public void onItemParentClick(int position, int viewType, int play) {

    }

    /**
     * Copies the template into the cart. The caller shows the progress dialog, and every reply
     * code hides it.
     */
    private void AddOrderMould(String masterId){
        // Sends the template's master id with the token; the reply carries the cart's goods-type
        // count and an optional list of policies.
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
                        try {
                            // Wrapped for the same reason as the list request: the UI calls can
                            // throw if the fragment is no longer attached when the error arrives.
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
                            hideProgressDialog();
                            // Updates the cart corner badge with the new goods-type count and asks
                            // ShoppingCartFragment, by its simple name, to reload.
                            EventBus.getDefault().post(new CartCornerEvent(true, response.getReturnData().getGoodsTypes()));
                            EventBus.getDefault().post(new RefreshEvent(ShoppingCartFragment.class.getSimpleName()));
                            // Each level of the policy list is null-checked; when it is absent or
                            // empty, the plain success toast is shown instead of the popup.
                            if (response.getReturnData().getProList() !=null
                                && response.getReturnData().getProList().getList() !=null
                                && response.getReturnData().getProList().getList().size() > 0){
                                // The popup is shown only while this fragment is still on top, so
                                // a reply that arrives after navigating away shows nothing.
                                if (_mActivity.getTopFragment() instanceof OrderModelFragment){
                                    // This local list shadows the field of the same name; it and
                                    // reached are parallel lists, one entry per policy.
                                    List<String> list = new ArrayList<>();
                                    List<Boolean> reached = new ArrayList<>();
                                    for (int i = 0; i < response.getReturnData().getProList().getList().size(); i++){
                                        list.add(response.getReturnData().getProList().getList().get(i).getPolicyName());
                                        // A flag of "I" counts as reached. For example, two
                                        // policies flagged "I" and "N" give names [first, second]
                                        // and reached [true, false].
                                        if (response.getReturnData().getProList().getList().get(i).getFlag().equals("I")){
                                            reached.add(true);
                                        } else {
                                            reached.add(false);
                                        }
                                    }
                                    // The popup is anchored on this fragment's root view and
                                    // stored so a back press can dismiss it.
                                    congratulationsPop = DialogUtil.congratulationsDailog(_mActivity,
                                            list, reached, OrderModelFragment.this.getView());
                                }
                            } else {
                                ToastUtils.showShort("添加成功");
                            }
                        } else if(exCode.equals("0x00100")) {
                            hideProgressDialog();
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")){
                            hideProgressDialog();
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            // Any other code only hides the progress dialog, with no message.
                            hideProgressDialog();
                        }
                    }
                });
    }

    /**
     * Deletes one template on the server. The id is sent under the plural cmsTemplateMasterIds
     * parameter, and position is the adapter row to drop on success.
     */
    private void deleteOrderMould(String masterId, int position){
        OkHttpUtils
                .post()
                .url(((MainActivity)_mActivity).getUrl() + DELETEMOULD)
                .addParams("myToken", ((MainActivity)_mActivity).getToken())
                .addParams("cmsTemplateMasterIds", masterId)
                .tag(this)
                .build()
                .execute(new DeleteOrderMouldCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            // Guarded because the UI calls can throw once the fragment has
                            // detached.
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);          // 设置自定义tag
                        CrashReport.postCatchedException(e);  // bugly会将这个throwable上报
                    }
                    @Override
                    public void onResponse(DeleteOrderMouldModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // Removes the row from the held model and redraws the whole list,
                            // rather than reloading it from the server.
                            orderMouldModel.getReturnData().remove(position);
                            adapter.notifyDataSetChanged();
                            ToastUtils.showShort(response.getMessage());
                        } else if(exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")){
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Hidden after every parsed reply, whatever the code, because
                        // onReminderDialogListener showed the dialog before the request.
                        hideProgressDialog();
                    }
                });
    }

    @Override
    public void onReminderDialogListener(boolean state, int position) {
        // reminderDailog reports Cancel as true: only confirm deletes.
        if (state) {
            return;
        }
        // Shown before the request so the delete callback's unconditional hide has something to
        // close.
        showProgressDialog();
        deleteOrderMould(orderMouldModel.getReturnData().get(position).getCmsTemplateMasterId(), position);
    }

    /**
     * Confirmation before copying a template; the dialog text warns that the cart will be cleared.
     * Cancel only dismisses it, while confirm dismisses it, shows the progress dialog and starts
     * the copy for the row at position.
     */
    private void reminderDailog(final int position){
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
                showProgressDialog(false);
                AddOrderMould(orderMouldModel.getReturnData().get(position).getCmsTemplateMasterId());
            }
        });
        dialog.show();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A back press first closes an open congratulations popup and consumes the event. Only
        // when no popup is showing does it fall through to the base class.
        if (congratulationsPop != null){
            if (congratulationsPop.isShowing()){
                congratulationsPop.dismiss();
                congratulationsPop = null;
                return true;
            }
        }
        return super.onBackPressedSupport();
    }
}
