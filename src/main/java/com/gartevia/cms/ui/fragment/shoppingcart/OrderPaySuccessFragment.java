/*
 * Shows the confirmed order after payment. It posts the user's token and the order code to the
 * confirmOrder path of the host's base URL, then passes the reply to a RecyclerView adapter.
 * onCreate reads the arguments, initView sets up the toolbar and list and sends the request, and
 * onResponse prefixes image paths in the reply before storing it in returnDataBean. Clicking a
 * row's description opens BrowseDetailsFragment with the list chosen by that row's position, read
 * from the stored reply. The host must be MainActivity, since the URL, token and image base are
 * taken from it by cast.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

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
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartOrderPaySuccessRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.ShoppingCartOrderPaySuccessQueryCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.OrderPaySuccessQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.zyp.ZypUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description：支付成功
 */
public class OrderPaySuccessFragment extends BaseBackFragment implements OnItemParentClickListener {
    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_SIMPLENAME = "simpleName";
    /**
     * Appended directly to MainActivity.getUrl() with no separator added between the two.
     */
    private static final String QUERY_ORDER = "cart/confirmOrder";
    private static final String TAG = OrderPaySuccessFragment.class.getSimpleName();
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;
    private ShoppingCartOrderPaySuccessRecyclerViewAdapter paySuccessRecyclerViewAdapter;
    /**
     * Set only by a 0x00200 reply. Item clicks read it, so they rely on that reply having arrived.
     */
    private OrderPaySuccessQueryItem.ReturnDataBean returnDataBean;

    private String orderCode;
    private String simpleName;

    /**
     * Both values go into the arguments bundle, so they are read back in onCreate rather than
     * passed to a constructor.
     */
    public static OrderPaySuccessFragment newInstance(String orderCode, String simpleName) {
        Bundle args = new Bundle();
        args.putString(ARG_ORDERCODE, orderCode);
        args.putString(ARG_SIMPLENAME, simpleName);
        OrderPaySuccessFragment fragment = new OrderPaySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        orderCode = args.getString(ARG_ORDERCODE);
        simpleName = args.getString(ARG_SIMPLENAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_order_pay_success, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        toolbar_title.setText(getResources().getString(R.string.shopping_cart_order_pay_success_title));

        initToolbarNav(mToolbar);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        paySuccessRecyclerViewAdapter = new ShoppingCartOrderPaySuccessRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(paySuccessRecyclerViewAdapter);
        // The fragment itself receives row clicks, and only the two-int onItemParentClick acts on
        // them.
        paySuccessRecyclerViewAdapter.setOnItemParentClickListener(this);

        // Every new view creation sends a fresh request, and the progress dialog stays up until a
        // callback hides it.
        response();
    }

    private void initToolbarNav(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.fh_btn_nor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow and the back key take the same exit path.
                startOrderForm();
            }
        });
    }

    /**
     * Posts the same pair of events as the pay-result screen, then starts MainFragment with launch
     * mode 2.
     */
    private void startOrderForm() {
        EventBus.getDefault().post(new TabSelectedEvent(3));
        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName(), simpleName));
        start(MainFragment.newInstance(), 2);
    }

    @Override
    public void onItemParentClick(int position, int positionType, int childPosition) { }

    @Override
    public void onItemParentClick(int position, int positionType) {
        // Only clicks on ll_content_describe open details. The position picks both the title from
        // shopping_order_item and the source list: 0 goods, 1 sales, 2 allow, 3 trial, 4 zyp. For
        // example, position 2 with three allow items opens details titled stringArray[2] holding
        // those three items.
        if (positionType == R.id.ll_content_describe) {
            String mTitle = "";
            String[] stringArray = getResources().getStringArray(R.array.shopping_order_item);
            // A new list is filled, so the detail screen gets its own list object holding the same
            // item objects. A null or empty source list leaves it empty.
            List<GoodsListBean> listBeans = new ArrayList<>();
            if (position == 0) {
                mTitle = stringArray[0];
                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {
                    listBeans.addAll(returnDataBean.getGoodsList());
                }
            } else if (position == 1){
                mTitle = stringArray[1];
                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                    listBeans.addAll(returnDataBean.getSalesList());
                }
            } else if (position == 2){
                mTitle = stringArray[2];
                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                    listBeans.addAll(returnDataBean.getAllowList());
                }
            }  else if (position == 3){
                mTitle = stringArray[3];
                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                    listBeans.addAll(returnDataBean.getTrialList());
                }
            } else if (position == 4){
                mTitle = stringArray[4];
                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                    listBeans.addAll(returnDataBean.getZypList());
                }
            }
            // A position outside 0 to 4 still opens the detail screen, with an empty title and an
            // empty list. bpList is not reachable from any position here.
            start(BrowseDetailsFragment.newInstance(mTitle, listBeans, TAG));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        startOrderForm();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    //请求网络数据
    private void response() {
        // Turns a null orderCode into an empty string so the orderCode parameter is always sent.
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }

        showProgressDialog();

        // The URL, the token and, later, the image base all come from MainActivity, so this cast
        // fails under any other host.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_ORDER)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .addParams("orderCode", orderCode)
                .build()
                .execute(new ShoppingCartOrderPaySuccessQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // The catch covers failures such as getString on a fragment that is no
                        // longer attached. The dialog is hidden before the message is shown.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    @Override
                    public void onResponse(OrderPaySuccessQueryItem response, int id) {
                        hideProgressDialog();
                        // exCode selects the outcome: 0x00200 loads data, 0x00100 shows the
                        // message and opens login, and 0x00500 only shows the message. Any other
                        // code leaves the list unchanged once the dialog is hidden.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            returnDataBean = response.getReturnData();
                            if (returnDataBean != null) {
                                //给商品集合设置图片路径
                                if (returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0) {
                                    // Each filePath gets MainActivity.getImageUrl() prepended, so
                                    // base B and path x.png become Bx.png. The change is made in
                                    // place on the reply objects before the adapter or the detail
                                    // screen sees them.
                                    for (int i = 0; i < returnDataBean.getGoodsList().size(); i++) {
                                        returnDataBean.getGoodsList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getGoodsList().get(i).getFilePath());
                                    }
                                }
                                //给套餐集合设置图片路径
                                if (returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getSalesList().size(); i++) {
                                        returnDataBean.getSalesList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getSalesList().get(i).getFilePath());
                                    }
                                }
                                //给限时特惠集合设置图片路径
                                if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getAllowList().size(); i++) {
                                        returnDataBean.getAllowList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getAllowList().get(i).getFilePath());
                                    }
                                }
                                //给试用商品集合设置图片路径
                                if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                                    for (int i = 0; i < returnDataBean.getTrialList().size(); i++) {
                                        returnDataBean.getTrialList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getTrialList().get(i).getFilePath());
                                    }
                                }
                                //设置zyp资源包图片路径
                                if (returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0) {
                                    // Zyp items get their paths from ZypUtil instead of the
                                    // image-URL prefix used for the other lists.
                                    ZypUtil.setupZypFilePath(returnDataBean.getZypList());
                                }
                                //给普通商品集合设置图片路径
                                if (returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0) {
                                    // bpList gets the same prefix even though no click position
                                    // opens it; the adapter receives it with the rest of the
                                    // reply.
                                    for (int i = 0; i < returnDataBean.getBpList().size(); i++) {
                                        returnDataBean.getBpList().get(i).setFilePath(((MainActivity) _mActivity).getImageUrl() + returnDataBean.getBpList().get(i).getFilePath());
                                    }
                                }
                            }
                            // Runs even when getReturnData() was null, in which case the adapter
                            // is given null.
                            paySuccessRecyclerViewAdapter.setDate(returnDataBean);
                        } else if (exCode.equals("0x00100")) {
                            //token失效
                            ToastUtils.showShort(response.getMessage());
                            // Opens login on top of this screen, and returnDataBean keeps whatever
                            // it held before.
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //更新提示
                            ToastUtils.showShort(response.getMessage());
                        }

                    }
                });
    }
}
