/*
 * Shows the goods in one delivery of an order, grouped into categories. newInstance stores the
 * order code and delivery id as arguments, and onCreate reads them back. initView builds the list
 * and, when both values are present, response() posts them with the session token. On success each
 * category's image paths are prefixed with the image base URL and the data goes to the adapter.
 * returnDataBean is the shared state: it is set only by a successful response, and
 * onItemParentClick reads it to open the browse screen for the tapped group.
 */
package com.gartevia.cms.ui.fragment.order;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.gartevia.cms.adapter.OrderGoodsListRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.OrderTrackingDetailGoodsListQueryCallback;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.order.OrderGoodsListBean;
import com.gartevia.cms.model.order.OrderTrackingDetailGoodsListQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能：我的订单-物流跟踪-物流商品列表
 */
public class OrderTrackingDetailGoodsListFragment extends BaseBackFragment implements OnItemParentClickListener {

    /**
     * Also passed as the last argument to OrderGoodsBrowseDetialFragment.newInstance, so the
     * browse screen receives this class's simple name.
     */
    private static final String TAG = OrderTrackingDetailGoodsListFragment.class.getSimpleName();
    /**
     * Bundle keys: newInstance writes under these keys and onCreate reads under the same ones, so
     * both must change together.
     */
    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_CMSDELIVERYMASTERID = "cmsDeliveryMasterId";

    private Toolbar mToolbar;
    private TextView toolbar_title;

    private RecyclerView mRecyclerView;
    private OrderGoodsListRecyclerViewAdapter adapter;
    /**
     * Relative path; response() appends it to MainActivity.getUrl() to form the full endpoint.
     */
    private static final String QUERY_ORDER_TRACKING_GOODSLIST_DETAIL = "order/qyeryDeliveryDetail";

    private String orderCode;
    private String cmsDeliveryMasterId;
    /**
     * Null until a success response arrives; both the adapter and the click handler work from this
     * same object.
     */
    private OrderTrackingDetailGoodsListQueryItem.ReturnDataBean returnDataBean;

    public OrderTrackingDetailGoodsListFragment() {
    }

    /**
     *
     * @param orderCode 订单编号
     * @param cms_delivery_master_id 物流单号
     * @return fragment
     */
    public static OrderTrackingDetailGoodsListFragment newInstance(String orderCode,String cms_delivery_master_id) {
        // Values go into the arguments Bundle rather than fields, so they are restored when
        // Android recreates the fragment.
        Bundle b=new Bundle();
        b.putString(ARG_ORDERCODE,orderCode);
        b.putString(ARG_CMSDELIVERYMASTERID,cms_delivery_master_id);
        OrderTrackingDetailGoodsListFragment f=new OrderTrackingDetailGoodsListFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments() returns null when the fragment was built with the bare constructor, so
        // instances must come from newInstance.
        orderCode=arguments.getString(ARG_ORDERCODE);
        cmsDeliveryMasterId=arguments.getString(ARG_CMSDELIVERYMASTERID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_goods_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        toolbar_title.setText(getResources().getString(R.string.order_goods_list_fragment_title));
        initToolbarNav(mToolbar, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets its click listener here; all clicks come back through the two
        // onItemParentClick overloads below.
        adapter = new OrderGoodsListRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemParentClickListener(this);
        //请求订单详情数据
        if (!TextUtils.isEmpty(orderCode)&&!TextUtils.isEmpty(cmsDeliveryMasterId)){
            // The request is sent only when both identifiers are non-empty; otherwise the list
            // stays empty and no message is shown.
            response();
        }
    }

    /**
     * Child-level clicks are accepted but do nothing.
     */
    @Override
    public void onItemParentClick(int groupPosition, int childPosition, int clickViewId) {

    }

    @Override
    public void onItemParentClick(int groupPosition, int clickViewId) {
        // Only taps on the group description view are handled; any other view id falls through and
        // nothing happens.
        switch (clickViewId){
            case R.id.ll_content_describe:
                // Group positions 0 to 4 index this array directly, so it needs at least five
                // entries in the same order as the branches below.
                String[] strings = getResources().getStringArray(R.array.shopping_order_item);
                String goTitle= "";
                // Starts empty, so a group whose list is null or empty still opens the browse
                // screen with no items; a position outside 0 to 4 opens it with title "", count 0
                // and no items.
                List<OrderGoodsListBean> goodsListBeans=new ArrayList<>();
                int native_typeNum=0;
                if (groupPosition==0){
                    goTitle = strings[0];//商品
                    // The count comes from the server's type-number field, not from the list size,
                    // so the two values can differ.
                    native_typeNum=returnDataBean.getGoodsTypeNum();
                if (returnDataBean.getGoodsList()!=null&&returnDataBean.getGoodsList().size()>0){
                    goodsListBeans.addAll(returnDataBean.getGoodsList());
                }
                }else if (groupPosition==1){
                    goTitle = strings[1];//优惠品
                    native_typeNum=returnDataBean.getPromotionTypeNum();
                    if (returnDataBean.getPromotionList()!=null&&returnDataBean.getPromotionList().size()>0){
                        goodsListBeans.addAll(returnDataBean.getPromotionList());
                    }
                }else if (groupPosition==2){
                    goTitle =  strings[2];//赠品
                    native_typeNum=returnDataBean.getAllowanceTypeNum();
                    if (returnDataBean.getAllowanceList()!=null&&returnDataBean.getAllowanceList().size()>0){
                        goodsListBeans.addAll(returnDataBean.getAllowanceList());
                    }
                }else if (groupPosition==3){
                    goTitle =  strings[3];//试用品
                    native_typeNum=returnDataBean.getTrialTypeNum();
                    if (returnDataBean.getTrialList()!=null&&returnDataBean.getTrialList().size()>0){
                        goodsListBeans.addAll(returnDataBean.getTrialList());
                    }
                }else if (groupPosition==4){
                    goTitle =  strings[4];//支持品
                    native_typeNum=returnDataBean.getSupportTypeNum();
                    if (returnDataBean.getSupportList()!=null&&returnDataBean.getSupportList().size()>0){
                        goodsListBeans.addAll(returnDataBean.getSupportList());
                    }
                }

                // Pushes the browse screen on top of this one, passing a copy of the group's items
                // in a new list.
                start(OrderGoodsBrowseDetialFragment.newInstance(goTitle,goodsListBeans,native_typeNum,TAG ));
                break;
        }
    }

    /**
     * 请求服务器数据
     */
    private void response() {
        // Shown before the request; onErr and onResponse each hide it.
        showProgressDialog(true);
        // tag(this) labels the request with this fragment so it can be cancelled by tag.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_ORDER_TRACKING_GOODSLIST_DETAIL)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .addParams("cmsDeliveryMasterId", cmsDeliveryMasterId)
                .tag(this)
                .build()
                .execute(new OrderTrackingDetailGoodsListQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                        // Tags the crash report with a scene value and uploads the caught network
                        // exception to Bugly.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderTrackingDetailGoodsListQueryItem itembean, int id) {
                        hideProgressDialog();
                        String exCode =  itembean.getExCode();
                        // The server status string selects the branch; only this success code
                        // updates the list.
                        if (exCode.equals("0x00200")) {//服务器返回数据:成功
                            if (itembean.getReturnData()!=null){
                                returnDataBean=itembean.getReturnData();
                                if (returnDataBean != null) {
                                    // The server returns relative image paths, and each is
                                    // rewritten in place: with image base B and path a.jpg, the
                                    // item then holds Ba.jpg.
                                    List<OrderTrackingDetailGoodsListQueryItem.ReturnDataBean.GoodsListBean> goodsList = returnDataBean.getGoodsList();
                                    //商品
                                    if (goodsList !=null&& returnDataBean.getGoodsList().size()>0){
                                        for (int i = 0; i < returnDataBean.getGoodsList().size(); i++) {
                                            returnDataBean.getGoodsList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getGoodsList().get(i).getFilePath());
                                        }
                                    }
                                    //优惠品
                                    if (returnDataBean.getPromotionList()!=null&&returnDataBean.getPromotionList().size()>0){
                                        for (int i = 0; i < returnDataBean.getPromotionList().size(); i++) {
                                            returnDataBean.getPromotionList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getPromotionList().get(i).getFilePath());
                                        }
                                    }
                                    //赠品
                                    if (returnDataBean.getAllowanceList()!=null&&returnDataBean.getAllowanceList().size()>0){
                                        for (int i = 0; i < returnDataBean.getAllowanceList().size(); i++) {
                                            returnDataBean.getAllowanceList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getAllowanceList().get(i).getFilePath());
                                        }
                                    }
                                    //试用品
                                    if (returnDataBean.getTrialList()!=null&&returnDataBean.getTrialList().size()>0){
                                        for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                                            returnDataBean.getTrialList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getTrialList().get(i).getFilePath());
                                        }
                                    }
                                    //支持品
                                    if (returnDataBean.getSupportList()!=null&&returnDataBean.getSupportList().size()>0){
                                        for (int i = 0; i < returnDataBean.getSupportList().size(); i++) {
                                            returnDataBean.getSupportList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getSupportList().get(i).getFilePath());
                                        }
                                    }

                                    //营销经理
                                    if (returnDataBean.getSalerList()!=null&&returnDataBean.getSalerList().size()>0){
                                        for (int i = 0; i < returnDataBean.getSalerList().size(); i++) {
                                            returnDataBean.getSalerList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getSalerList().get(i).getFilePath());
                                        }
                                    }
                                }

                                // Called after every prefix has been applied, so the adapter only
                                // ever sees full image paths.
                                adapter.setData(returnDataBean);
                            }
                        } else if (exCode.equals("0x00100")) { //重新登录SESSION过期，提示用户后跳转到登录
                            ToastUtils.showShort(itembean.getMessage());
                            // For an expired session the server message is shown, then the login
                            // screen is pushed.
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {//服务器返回数据:无数据
                            ToastUtils.showShort(itembean.getMessage());
                        }else {
                            // Any code not handled above only shows the server's message and
                            // leaves the list unchanged.
                            ToastUtils.showShort(itembean.getMessage());
                        }
                    }
                });
    }
}
