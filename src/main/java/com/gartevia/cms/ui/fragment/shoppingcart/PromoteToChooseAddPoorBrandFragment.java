/*
 * Lets the user pick goods for a cart promotion and sends the picks to the server in one batch
 * when the back area is tapped. The caller passes a goods code, a promotion type and a target
 * amount through newInstance. onCreate reads these, and onCreateView builds the views and fetches
 * the goods list: by brand when the type is "200", otherwise by goods code. Each add tap from the
 * adapter raises that item's count in list, writes the new quantity into the shared JSON array,
 * and adds one unit price to a running total shown against the target. Tapping the back area posts
 * the array to the batch-add endpoint; on success a RefreshEvent is posted and the fragment pops.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartPromote2ChooseAddPoorBrandRecycleViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.ShoppingCartPromoteToChooseAddGoodsListCallback;
import com.gartevia.cms.callback.ShoppingCartPromoteToChooseQueryGoodsListQueryCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseAddGoodsListItem;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseQueryGoodsListQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购物车；------满赠品项；添加商品
 */

public class PromoteToChooseAddPoorBrandFragment extends BaseBackFragment implements View.OnClickListener,OnItemClickListener,AddGoodsClickListener {
    private static final String TAG = PromoteToChooseAddPoorBrandFragment.class.getSimpleName();
    /**
     * Bundle keys written by newInstance and read back in onCreate, so the two must stay in step.
     */
    private static final String ARG_GOODSCODE = "goodsCode";
    private static final String ARG_TYPE = "type";
    private static final String ARG_PRICE = "price";

    private Toolbar mToolbar;
    private LinearLayout ll_back;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;
    private TextView tv_orderPrice_title,tv_orderPrice,tv_payPrice;

    /**
     * Relative paths appended to the base URL from MainActivity.getUrl(); both query paths are
     * parsed with the same response callback type.
     */
    private static final String QUERY_GOODS_LIST = "cart/queryByCodeForPromotion";//赠品/优惠活动查询商品列表
    private static final String QUERY_GOODS_BRAND_LIST = "cart/queryByBrandForPromotion";
    private static final String QUERY_GOODS_ADD = "cart/batchAddGoods";

    /**
     * Mirrors the rows last handed to the adapter, so an adapter position in addGoodsClick indexes
     * straight into this list.
     */
    private List<PromoteToChooseQueryGoodsListQueryItem.ReturnDataBean> list = new ArrayList<>();
    private ShoppingCartPromote2ChooseAddPoorBrandRecycleViewAdapter adapter;

    /**
     * The ordered total grows by one unit price per add tap; the payable value holds the target
     * parsed from the price argument.
     */
    private BigDecimal bd_orderPrice;//已定货总金额
    private BigDecimal bd_payPrice;//可定货总金额
    private String goodsCode;
    private String type;
    private String allOrderPrice;//活动总金额
    /**
     * Selections to submit, one object per goods code holding goodsCode and itemQty; it is created
     * in onCreate only when arguments exist, so the fragment must be built through newInstance.
     */
    private JSONArray array;

    public PromoteToChooseAddPoorBrandFragment() {
    }

    /**
     * All three values are stored as strings; price must parse as a BigDecimal and type must be
     * non-null, because initLayout uses both without checks.
     */
    public static PromoteToChooseAddPoorBrandFragment newInstance(String goodsCode,String type,String price) {
        Bundle args = new Bundle();
        args.putString(ARG_GOODSCODE, goodsCode);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_PRICE,price);

        PromoteToChooseAddPoorBrandFragment fragment = new PromoteToChooseAddPoorBrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            goodsCode = args.getString(ARG_GOODSCODE);
            type = args.getString(ARG_TYPE);
            allOrderPrice = args.getString(ARG_PRICE);

            array = new JSONArray();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_shoppingcart_promote2choose_add_brand, container, false);
        initLayout(view);
        return view;
    }
    private void initLayout(View view){
        mToolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        tv_orderPrice_title = view.findViewById(R.id.tv_orderPrice_title);
        tv_orderPrice = view.findViewById(R.id.tv_orderPrice);
        tv_payPrice = view.findViewById(R.id.tv_payPrice);
        ll_back = view.findViewById(R.id.ll_back);

        // Stays empty when type is neither "200" nor "300", so the remaining-amount line is then
        // formatted with an empty amount.
        String finallyPrice = "";

        toolbar_title.setText(getResources().getString(R.string.shopping_cart_promote2choose_add_brand_fragment_title));
        initToolbarNav(mToolbar,false);

        // new BigDecimal throws NumberFormatException if the price argument is null or not
        // numeric.
        bd_orderPrice = new BigDecimal("0");
        bd_payPrice = new BigDecimal(allOrderPrice);
        ll_back.setOnClickListener(this);
        // Types "200" and "300" pick different title and amount strings; in both cases the full
        // target is shown as the initial remaining amount, since nothing is ordered yet.
        if (type.equals("200")) {
            tv_orderPrice_title.setText(getResources().getString(R.string.shopping_cart_promote2choose_add_brand_fragment_allPrice_title_pp));
            finallyPrice = String.format(getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_pp_amt), CommonUtil.getSymbolFormatPrice(allOrderPrice));
        } else if (type.equals("300")) {
            tv_orderPrice_title.setText(getResources().getString(R.string.shopping_cart_promote2choose_add_brand_fragment_allPrice_title_zh));
            finallyPrice = String.format(getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_zh_amt), CommonUtil.getSymbolFormatPrice(allOrderPrice));
        }
        tv_orderPrice.setText( CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue()));
        tv_payPrice.setText(String.format(getResources().getString(R.string.shopping_cart_preferential_policies_add_fragment_price_content), finallyPrice));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShoppingCartPromote2ChooseAddPoorBrandRecycleViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.addGoodsClickListener(this);
        if(type.equals("200")){//特定品牌赠品
            response_query_collect_goodsCode(goodsCode);
        }else {//单品赠品
            response_query_goodsCode(goodsCode);
        }
    }
    @Override
    public void onClick(View view){
        // This back area does not simply close the screen: it submits the whole selection, and the
        // fragment pops only after the server reports success, so a failed request leaves the user
        // here.
        if(view == ll_back){
            response_addGoodsCode(array.toString());
        }
    }

    /**
     * Row taps are ignored; only the adapter's add button changes the selection.
     */
    @Override
    public void onItemClick(int pos, View view, RecyclerView.ViewHolder holder) {
    }
    @Override
    public void addGoodsClick(int position, View view) {
        // Each tap adds exactly one unit. The count on the list item goes up by one, and the array
        // receives the new total count rather than the increment.
        list.get(position).setCount(list.get(position).getCount()+1);
        String price = list.get(position).getPrice();
        String itemGoodsCode = list.get(position).getGoodsCode();
        int count = list.get(position).getCount();
        try{
            boolean found = false;
            // A linear search by goodsCode keeps one entry per goods and overwrites itemQty on
            // repeat taps; for example, three taps on the same goods leave a single object with
            // itemQty 3.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (itemGoodsCode.equals(object.getString("goodsCode"))) {
                    object.put("itemQty",count);
                    found = true;
                    break;
                }
            }
            // The first tap on a goods appends a new entry; because count was already raised
            // above, it starts at 1 when the item began at 0.
            if (!found) {
                JSONObject object = new JSONObject();
                object.put("itemQty",count);
                object.put("goodsCode",itemGoodsCode);
                array.put(object);
            }
            ToastUtils.showShort(getResources().getString(R.string.msg_add_success));

            // Runs only after the JSON update succeeds. If any JSON call threw, both the toast and
            // the total update are skipped, but the item's count stays raised.
            getPrice(price);
        }catch (Exception e){
            Logger.getLogger(TAG).e("addAdapter.addGoodsClick = " + e.toString());
        }
    }
    /**
     * Adds one unit price to the ordered total and redraws both amounts. With a target of 100 and
     * a unit price of 30, three taps make the total 90 and leave 10, so the remaining line shows
     * 10. A fourth tap makes the total 120, and the difference of -20 is not above zero, so the
     * fixed share text is shown instead.
     */
    private void getPrice(String price){
        // new BigDecimal throws NumberFormatException for a null or non-numeric price; the
        // caller's catch only logs it.
        bd_orderPrice = bd_orderPrice.add(new BigDecimal(price));

        // The check uses the difference as a double, so landing exactly on the target (difference
        // 0) also takes the else branch.
        if(bd_payPrice.subtract(bd_orderPrice).doubleValue()>0){
            String notPayPrice ="";
            if(type.equals("200")){
                notPayPrice = String.format(getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_pp_amt), CommonUtil.getSymbolFormatPrice(bd_payPrice.subtract(bd_orderPrice).doubleValue()));
            }else if(type.equals("300")){
                notPayPrice = String.format(getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_zh_amt), CommonUtil.getSymbolFormatPrice(bd_payPrice.subtract(bd_orderPrice).doubleValue()));
            }
            tv_payPrice.setText(String.format(getResources().getString(R.string.shopping_cart_preferential_policies_add_fragment_price_content),notPayPrice));
        }else{
            tv_payPrice.setText(getResources().getString(R.string.shopping_cart_preferential_policies_add_fragment_share_content));
        }
        // The ordered total is refreshed in both branches.
        tv_orderPrice.setText( CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue()));

    }

    // 1. 赠品/优惠活动查询商品列表
    private void response_query_goodsCode(String goodsCode){
        // Fetches the goods for the non-"200" case by goods code. The request is tagged with this
        // fragment, and the dialog is hidden on every callback path.
        showProgressDialog(false); // 进度框
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl()+QUERY_GOODS_LIST)
                .addParams("myToken",((MainActivity) _mActivity).getToken())
                .addParams("goodsCode",goodsCode)
                .tag(this)
        .build()
        .execute(new ShoppingCartPromoteToChooseQueryGoodsListQueryCallback(){
            @Override
            public void onErr(Call call,Exception e,int id){
                try{
                    // The progress dialog is hidden inside the try, so the catch also hides it
                    // when the network message throws.
                    CommonUtil.netWorkShow(_mActivity,getString(R.string.errmsg));
                    hideProgressDialog();
                }catch (Exception e1){
                    e1.printStackTrace();
                    hideProgressDialog();
                }
                // The exception is reported to Bugly after the user message, whether or not
                // showing that message failed.
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }
            @Override
            public void onResponse(PromoteToChooseQueryGoodsListQueryItem item,int id){
                hideProgressDialog();

                String exCode = item.getExCode();
                if (exCode.equals("0x00200")) {//0x00200 处理成功
                    // list is cleared before refilling so its positions match the new adapter
                    // data; a null returnData leaves it empty and triggers the no-data toast.
                    list.clear();
                    if(item.getReturnData()!=null){
                        list.addAll(item.getReturnData());
                    }

                    if(list.size() == 0){
                        ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                    }
                    // The adapter receives the same response list, which keeps its positions
                    // aligned with list for addGoodsClick.
                    adapter.setData(item.getReturnData());
                } else if (exCode.equals("0x00100")) {//0x00100 TOKEN过期
                    ToastUtils.showShort(item.getMessage());
                    // An expired token opens the login screen on top of this one; the current
                    // selection is not submitted.
                    start(LoginFragment.newInstance());
                } else if (exCode.equals("0x00500")) {// 0x00500 处理失败
                    // The failure code and any unknown code behave the same: only the server
                    // message is shown.
                    ToastUtils.showShort(item.getMessage());
                } else {
                    ToastUtils.showShort(item.getMessage());
                }
            }

        });
    }
    /**
     * Same flow and response handling as response_query_goodsCode, but it calls the brand endpoint
     * with the same goodsCode parameter; it is used when type is "200".
     */
    private void response_query_collect_goodsCode(String goodsCode){
        showProgressDialog(false); // 进度框
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl()+QUERY_GOODS_BRAND_LIST)
                .addParams("myToken",((MainActivity) _mActivity).getToken())
                .addParams("goodsCode",goodsCode)
                .tag(this)
        .build()
        .execute(new ShoppingCartPromoteToChooseQueryGoodsListQueryCallback(){
            @Override
            public void onErr(Call call,Exception e,int id){
                try{
                    CommonUtil.netWorkShow(_mActivity,getString(R.string.errmsg));
                    hideProgressDialog();
                }catch (Exception e1){
                    e1.printStackTrace();
                    hideProgressDialog();
                }
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }
            @Override
            public void onResponse(PromoteToChooseQueryGoodsListQueryItem item,int id){
                hideProgressDialog();

                String exCode = item.getExCode();
                if (exCode.equals("0x00200")) {//0x00200 处理成功
                    list.clear();
                    if(item.getReturnData()!=null){
                        list.addAll(item.getReturnData());
                    }

                    if(list.size() == 0){
                        ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                    }
                    adapter.setData(item.getReturnData());
                } else if (exCode.equals("0x00100")) {//0x00100 TOKEN过期
                    ToastUtils.showShort(item.getMessage());
                    start(LoginFragment.newInstance());
                } else if (exCode.equals("0x00500")) {// 0x00500 处理失败
                    ToastUtils.showShort(item.getMessage());
                } else {
                    ToastUtils.showShort(item.getMessage());
                }
            }

        });
    }

    // 2. 批量添加商品
    private void response_addGoodsCode(String carts){
        // Sends the JSON array's text as the carts parameter. It is sent even when nothing was
        // added, in which case the text is an empty JSON array.
        showProgressDialog(false); // 进度框
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl()+QUERY_GOODS_ADD)
                .addParams("myToken",((MainActivity) _mActivity).getToken())
                .addParams("carts",carts)
                .tag(this)
                .build()
                .execute(new ShoppingCartPromoteToChooseAddGoodsListCallback(){
                    @Override
                    public void onErr(Call call,Exception e,int id){
                        try{
                            CommonUtil.netWorkShow(_mActivity,getString(R.string.errmsg));
                            hideProgressDialog();
                        }catch (Exception e1){
                            e1.printStackTrace();
                            hideProgressDialog();
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }
                    @Override
                    public void onResponse(PromoteToChooseAddGoodsListItem item,int id){
                        hideProgressDialog();

                        String exCode = item.getExCode();
                        // On success the server message is shown, a RefreshEvent naming
                        // PromotionToChooseFragment is posted so subscribers can reload, and only
                        // then is this fragment popped.
                        if (exCode.equals("0x00200")) {//0x00200 处理成功
                            CommonUtil.netWorkShow(_mActivity,item.getMessage());
                            EventBus.getDefault().post(new RefreshEvent(PromotionToChooseFragment.class.getSimpleName()));
                            pop();
                        } else if (exCode.equals("0x00100")) {//0x00100 TOKEN过期
                            ToastUtils.showShort(item.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {// 0x00500 处理失败
                            ToastUtils.showShort(item.getMessage());
                        } else {
                            ToastUtils.showShort(item.getMessage());
                        }
                    }
        
                });
    }
}
