/*
 * Lets the user pick goods or samples to add to a discount policy without going over a money
 * quota, then hands the result back to the policy screen. The arguments supply the policy type,
 * the quota and the items already on the policy. Those items live in clearData, while the paged
 * server rows live in data. Every increase in a selected quantity is first checked by isSetPrice
 * against the quota, and each change that affects the total ends in setPrice, which re-sums both
 * lists into the two price labels. Rows come from one of three sorted POST queries picked by
 * response. Pull-to-refresh restarts at page one and scrolling appends further pages. Leaving
 * through the back bar writes the merged list into the policy bean and posts it on EventBus before
 * popping.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartPreferentialPoliciesAddProductClearPopupWindowRecyclerViewAdapter;
import com.gartevia.cms.adapter.ShoppingCartPreferentialPoliciesAddProductRecyclerViewAdapter;
import com.gartevia.cms.adapter.ShoppingPopClassificationMenuRootRecyclerViewAdapter;
import com.gartevia.cms.adapter.ShoppingPopClassificationMenuSubRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.ShoppingCartPreferentialPoliciesAddProductQueryCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesAddProductQueryItem;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingPopClassificationMenuItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is its own listener for pull-to-refresh, view clicks, the search box's editor
 * action and the row adapter's count and child-click callbacks, so all list and button events meet
 * here.
 */
public class PreferentialPoliciesAddProductFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, TextView.OnEditorActionListener, OnShoppingCartGoodsCountChangedListener,
        OnItemClickListener, OnItemParentClickListener {
    private static final String TAG = PreferentialPoliciesAddProductFragment.class.getSimpleName();
    /**
     * Page size sent as rowCount with every query. It is a string because addParams takes string
     * values.
     */
    private static final String QUERY_LIST_ROWCOUNT = "15";
    /**
     * Paths relative to the base URL from MainActivity. response picks this one for TYPE_GOODS and
     * QUERY_GOODS_TRIAL for TYPE_SAMPLE.
     */
    private static final String QUERY_GOODS_ALLOWANCE = "goods/queryGoodsPhysicalInfo";//商品查询物理补差
    private static final String QUERY_GOODS_TRIAL = "goods/queryGoodsSampleInfo";//商品查询试用品额度
    /**
     * Values of query_type. Each picks one query method in response, and each sends a different
     * sort field.
     */
    private static final int QUERY_TYPE_ALL = 0;
    private static final int QUERY_TYPE_SALE = 1;
    private static final int QUERY_TYPE_PRICE = 2;
    /**
     * Values of type, read from the arguments. They decide the title, which quota and source list
     * onCreate reads, and which endpoint is queried. Any other value leaves the title as laid out
     * and makes response send nothing.
     */
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_SAMPLE = 2;
    private static final String ARG_TYPE = "type";
    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_GOODS_RETURNBEAN = "returnDataBean";
    private static final String ARG_ORDER_PRICE = "order_price";
    private static final String ARG_SIMPLE_NAME = "simpleName";

    private int type;
    private String orderCode;
    private String orderPrice;
    /**
     * Policy bean passed in by the caller. The ll_back handler overwrites its allow or trial list
     * with the final selection and posts this same object in a RefreshEvent.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;
    private String simpleName;

    private ShoppingCartPreferentialPoliciesAddProductRecyclerViewAdapter addProductRecyclerViewAdapter;
    private ShoppingCartPreferentialPoliciesAddProductClearPopupWindowRecyclerViewAdapter clearPopupAdapter;
    private ShoppingPopClassificationMenuRootRecyclerViewAdapter rootAdapter;
    private ShoppingPopClassificationMenuSubRecyclerViewAdapter subAdapter;
    /**
     * Server rows for the current query and sort. Selected rows are kept at the front. While a
     * further page loads, the list ends with a null placeholder, which setPrice skips.
     */
    private List<PreferentialPoliciesAddProductQueryItem.ReturnDataBean.RowsBean> data = new ArrayList<>();
    /**
     * Items that were already on the policy when the screen opened. All of them count toward the
     * total with no selection flag, and the clear popup edits them in place.
     */
    private List<GoodsListBean> clearData = new ArrayList<>();

    /**
     * bd_allPrice is the quota, and bd_orderPrice is the last total computed by setPrice.
     * isSetPrice allows an increase only while the quota minus that total stays at or above zero.
     */
    private BigDecimal bd_allPrice = new BigDecimal("0");
    private BigDecimal bd_orderPrice = new BigDecimal("0");
    /**
     * Index into subList for the chosen root category, which is the root position minus one. A
     * value of -1 means the first root item, which has no sub list.
     */
    private int selectedPosition = 0;

    private ImageView iv_back, iv_search;
    private TextView tv_title, tv_cancel, tv_clear,
            tv_allPrice, tv_orderPrice, tv_finish;
    private EditText et_search;
    private LinearLayout ll_back, ll_search;
    private RelativeLayout rl_top;
    private TextView tv_all_categories, tv_salesvolume, tv_price;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private PopupWindow clearPopupWindow;
    private PopupWindow popupWindow;
    private View pop_background_layout;


    /**
     * Two-level category menu. subList.get(k) holds the children of rootList.get(k + 1), so root
     * item 0 has no entry in subList.
     */
    private List<ShoppingPopClassificationMenuItem> rootList = new ArrayList<>();
    private List<List<ShoppingPopClassificationMenuItem>> subList = new ArrayList<>();

    /**
     * Sort direction of each tab. A flag flips only when its tab is tapped while already
     * highlighted.
     */
    private boolean isAllUp, isSaleUp, isPriceUp;
    private int query_type = QUERY_TYPE_ALL;

    /**
     * Last page loaded. A next-page request asks for currentPage + 1, and the count only goes up
     * when that request succeeds, so failures retry the same page.
     */
    private int currentPage = 1;
    /**
     * Row total reported by the server. It stays 0 until the first successful query, and scrolling
     * cannot page until then.
     */
    private int totalCount;
    /**
     * True from the moment a next-page request is sent until its response or error is handled.
     * While it is set, most buttons and row actions return early, so data is not reordered while a
     * placeholder sits at its end.
     */
    private boolean loading = false;

    /**
     * Packs the five values into the arguments bundle so onCreate can read them back. The bean
     * goes in as a Serializable, so the fragment gets it through the bundle rather than through a
     * field.
     */
    public static PreferentialPoliciesAddProductFragment newInstance(int type, String orderCode, PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean, String orderPrice, String simpleName) {
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_ORDERCODE, orderCode);
        args.putSerializable(ARG_GOODS_RETURNBEAN, returnDataBean);
        args.putString(ARG_SIMPLE_NAME, simpleName);
        args.putString(ARG_ORDER_PRICE, orderPrice);
        PreferentialPoliciesAddProductFragment fragment = new PreferentialPoliciesAddProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default: type 0, an empty clearData and a zero
        // quota.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt(ARG_TYPE);
            orderCode = args.getString(ARG_ORDERCODE);
            orderPrice = args.getString(ARG_ORDER_PRICE);
            simpleName = args.getString(ARG_SIMPLE_NAME);
            returnDataBean = (PreferentialPoliciesQueryItem.ReturnDataBean) args.getSerializable(ARG_GOODS_RETURNBEAN);
            if (returnDataBean != null) {
                if (type == TYPE_GOODS) {
                    // For goods the quota is the bean's allowance, and the starting items are its
                    // allowList.
                    bd_allPrice = BigDecimal.valueOf(returnDataBean.getAllowance());
                    if (returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0) {
                        // The JSON round trip turns whatever element type the list holds into new
                        // GoodsListBean objects. clearData therefore starts detached from the
                        // bean's own list until setGoodsListToPreferentialPolicies writes the
                        // result back.
                        Gson gson = new Gson();
                        List<GoodsListBean> goodsListBeans = gson.fromJson(
                                gson.toJson(returnDataBean.getAllowList()), new TypeToken<List<GoodsListBean>>() {
                                }.getType());
                        clearData.addAll(goodsListBeans);
                    }
                } else if (type == TYPE_SAMPLE) {
                    // For samples the quota is the order trial amount, and the starting items are
                    // the trial list.
                    bd_allPrice = BigDecimal.valueOf(returnDataBean.getOrderTrial());
                    if (returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0) {
                        Gson gson = new Gson();
                        List<GoodsListBean> goodsListBeans = gson.fromJson(
                                gson.toJson(returnDataBean.getTrialList()), new TypeToken<List<GoodsListBean>>() {
                                }.getType());
                        clearData.addAll(goodsListBeans);
                    }
                }
            } else {
                // Without a bean the quota is zero, so isSetPrice refuses any item with a positive
                // price.
                bd_allPrice = new BigDecimal("0");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View wiring happens in initView, which also starts the first query.
        View view = inflater.inflate(R.layout.fragment_shoppingcart_preferential_policies_add_product, container, false);
        initView(view);
        return view;
    }

    /**
     * Binds the views, hooks up listeners, builds both popups and starts the first page load. It
     * runs on every onCreateView, so the popups and adapters are rebuilt whenever the view is
     * recreated.
     */
    private void initView(View view) {
        rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_all_categories = (TextView) view.findViewById(R.id.tv_all_categories);
        tv_salesvolume = (TextView) view.findViewById(R.id.tv_salesvolume);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        tv_orderPrice = (TextView) view.findViewById(R.id.tv_orderPrice);
        tv_allPrice = (TextView) view.findViewById(R.id.tv_allPrice);
        tv_clear = (TextView) view.findViewById(R.id.tv_clear);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        tv_finish = (TextView) view.findViewById(R.id.tv_finish);
        pop_background_layout = (View) view.findViewById(R.id.pop_background_layout);

        // Every clickable view routes to onClick, which tells them apart by identity.
        ll_back.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_all_categories.setOnClickListener(this);
        tv_salesvolume.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        pop_background_layout.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);

        if (type == TYPE_GOODS) {
            tv_title.setText(getResources().getString(R.string.shopping_cart_preferential_policies_add_product_goods));
        } else if (type == TYPE_SAMPLE) {
            tv_title.setText(getResources().getString(R.string.shopping_cart_preferential_policies_add_product_sample));
        }

        mRefreshLayout.setOnRefreshListener(this);

        // The scroll listener below casts the layout manager back to LinearLayoutManager, so this
        // manager type must stay.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        addProductRecyclerViewAdapter = new ShoppingCartPreferentialPoliciesAddProductRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(addProductRecyclerViewAdapter);
        addProductRecyclerViewAdapter.setOnShoppingCartGoodsCountChangedListener(this);
        addProductRecyclerViewAdapter.setOnItemClickListener(this);
        addProductRecyclerViewAdapter.setOnItemParentClickListener(this);

        // Infinite scroll. This fires on every scroll step, and the conditions below make sure
        // only one next-page request is in flight at a time.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int totalItemCount = layoutManager.getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                // The next page is requested only when no page or refresh is in flight, fewer rows
                // are held than the server total, and the last row is visible. totalItemCount is
                // read before the placeholder is added.
                if (!loading && totalItemCount < totalCount && !mRefreshLayout.isRefreshing()) {
                    if ((lastVisiblePosition + 1) == totalItemCount) {
                        loading = true;
                        if (data != null && data.size() > 0) {
                            // The null row makes the adapter show a loading item. Each success or
                            // failure path removes the last element of data to take it away again.
                            data.add(null);
                            addProductRecyclerViewAdapter.setData(data);
                        }
                        response(loading, currentPage + 1);
                    }
                }
            }
        });

        // setPrice runs before any rows arrive, so the total shown at first comes only from the
        // items already in clearData. onRefresh then loads page one.
        setHeadLayout(false);
        setPrice();
        initPopView();
        clearPopView();
        onRefresh();
    }

    /**
     * Builds the category popup from two lists. Root taps pick a parent and refill the sub list,
     * and sub taps pick a child. Both update the label of the all-categories tab.
     */
    private void initPopView() {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.pop_goods_classification_menu, null);
        RecyclerView mRecyclerViewRoot = (RecyclerView) view.findViewById(R.id.recycler_root);
        RecyclerView mRecyclerViewSub = (RecyclerView) view.findViewById(R.id.recycler_sub);
        mRecyclerViewRoot.setLayoutManager(new LinearLayoutManager(_mActivity));
        rootAdapter = new ShoppingPopClassificationMenuRootRecyclerViewAdapter(_mActivity);
        mRecyclerViewRoot.setAdapter(rootAdapter);
        rootAdapter.setData(rootList);

        mRecyclerViewSub.setLayoutManager(new LinearLayoutManager(_mActivity));
        subAdapter = new ShoppingPopClassificationMenuSubRecyclerViewAdapter(_mActivity);
        mRecyclerViewSub.setAdapter(subAdapter);
        // selectedPosition starts at 0, so this initial check leaves the sub list empty.
        if (selectedPosition - 1 >= 0) {
            subAdapter.setData(subList.get(selectedPosition - 1));
        } else {
            subAdapter.setData(null);
        }

        rootAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder viewHolder) {
                // The root position becomes a subList index. Tapping root position 3 gives
                // selectedPosition 2 and shows subList.get(2) with its first child marked. Tapping
                // position 0 gives -1, and setSubAdapter then empties the sub list.
                selectedPosition = position - 1;
                setRootAdapter(position);
                setSubAdapter(selectedPosition, 0);
                tv_all_categories.setText(rootList.get(position).getName());
            }
        });

        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder viewHolder) {
                // Sub position 0 stands for the whole parent, so the label shows the parent's name
                // from rootList at selectedPosition + 1. Any other position shows that child's own
                // name.
                setSubAdapter(selectedPosition, position);
                if (position == 0) {
                    tv_all_categories.setText(rootList.get(selectedPosition + 1).getName());
                } else {
                    tv_all_categories.setText(subList.get(selectedPosition).get(position).getName());
                }
            }
        });

        // Being focusable and touchable outside lets a tap outside close the popup. The dismiss
        // listener then hides the overlay and restores the window alpha.
        popupWindow = new PopupWindow(view, YQRLApplication.SCREEN_WIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.TopToBottomAnimationFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        popupWindow.setOnDismissListener(new popWinDismissListener());
    }

    /**
     * Marks only the item at position as chosen, clears the flag on all others and refreshes the
     * adapter with the same list.
     */
    private void setRootAdapter(int position) {
        for (int i = 0; i < rootList.size(); i++) {
            if (i == position) {
                rootList.get(i).setChoose(true);
            } else {
                rootList.get(i).setChoose(false);
            }
        }
        rootAdapter.setData(rootList);
    }

    /**
     * Same single-choice marking within subList.get(parentPosition). A negative parent index
     * clears the sub adapter instead of indexing the list.
     */
    private void setSubAdapter(int parentPosition, int position) {
        if (parentPosition >= 0) {
            for (int i = 0; i < subList.get(parentPosition).size(); i++) {
                if (i == position) {
                    subList.get(parentPosition).get(i).setChoose(true);
                } else {
                    subList.get(parentPosition).get(i).setChoose(false);
                }
            }
            subAdapter.setData(subList.get(parentPosition));
        } else {
            subAdapter.setData(null);
        }
    }

    /**
     * Builds the bottom popup that lists clearData. Its delete, minus, plus and typed-count
     * callbacks change clearData directly and then re-sum the total through setPrice.
     */
    private void clearPopView() {
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.pop_shoppingcart_preferential_policies_add_product_clear, null);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        clearPopupAdapter = new ShoppingCartPreferentialPoliciesAddProductClearPopupWindowRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(clearPopupAdapter);
        clearPopupAdapter.setOnItemParentClickListener(new OnItemParentClickListener() {
            @Override
            public void onItemParentClick(int parentPosition, int id) {
                // Removing the last item closes the popup, since nothing is left to show.
                if (id == R.id.tv_delete) {
                    ToastUtils.showShort(getResources().getString(R.string.msg_delete_success));
                    clearData.remove(parentPosition);
                    clearPopupAdapter.setData(clearData);
                    if (clearData.size() == 0) {
                        if (clearPopupWindow.isShowing()) {
                            clearPopupWindow.dismiss();
                        }
                    }
                    setPrice();
                } else if (id == R.id.btn_sub) {
                    clearData.get(parentPosition).setItemQty(clearData.get(parentPosition).getItemQty() - 1);
                    clearPopupAdapter.setData(clearData);
                    setPrice();
                } else if (id == R.id.btn_add) {
                    // Only one more unit is checked. For example, a price of 12.5 needs at least
                    // 12.5 of quota left.
                    if (isSetPrice(clearData.get(parentPosition).getItemPrice(), 1)) {
                        clearData.get(parentPosition).setItemQty(clearData.get(parentPosition).getItemQty() + 1);
                        clearPopupAdapter.setData(clearData);
                        setPrice();
                    }
                }
            }

            @Override
            public void onItemParentClick(int parentPosition, int childPosition, int id) {

            }
        });

        clearPopupAdapter.setOnShoppingCartGoodsCountChangedListener(new OnShoppingCartGoodsCountChangedListener() {
            @Override
            public void onShoppingCartGoodsCountChanged(int parentPosition, int position, int goodsCount) {
                // Counts below 1 are rejected with a toast, and the item is left unchanged.
                if (goodsCount >= 1) {
                    // Only an increase is checked, and only the extra units count. Going from 2 to
                    // 5 at price 10 checks 30 against what is left. Going from 5 to 2 is stored
                    // without a check.
                    int change = goodsCount - clearData.get(parentPosition).getItemQty();
                    if (change > 0) {
                        if (isSetPrice(clearData.get(parentPosition).getItemPrice(), change)) {
                            clearData.get(parentPosition).setItemQty(goodsCount);
                            setPrice();
                            clearPopupAdapter.setData(clearData);
                        }
                    } else {
                        clearData.get(parentPosition).setItemQty(goodsCount);
                        clearPopupAdapter.setData(clearData);
                        setPrice();
                    }
                } else {
                    ToastUtils.showShort("购买数量不能少于1");
                }
            }

            @Override
            public void onShoppingCartGoodsCountChanged(int parentPosition, int goodsCount) {

            }
        });

        // Height is five elevenths of the screen, multiplied before dividing so the integer math
        // loses less. A 2200-pixel screen gives 2200 * 5 / 11 = 1000.
        clearPopupWindow = new PopupWindow(view, YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT * 5 / 11);
        clearPopupWindow.setFocusable(true);
        clearPopupWindow.setOutsideTouchable(true);
        clearPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        clearPopupWindow.setAnimationStyle(R.style.BottomToTopAnimationFade);
        clearPopupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));
        clearPopupWindow.setOnDismissListener(new popWinClearDismissListener());
    }

    /**
     * Formats the quota and the current total through CommonUtil. Both labels read the BigDecimal
     * fields as doubles only at display time.
     */
    private void setTextPrice() {
        tv_allPrice.setText(CommonUtil.getSymbolFormatPrice(bd_allPrice.doubleValue()));
        tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue()));
    }

    /**
     * Resetting to page 1 with loading false makes the response replace data instead of appending
     * to it. Sort changes and searches also come through here.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        currentPage = 1;
        loading = false;
        response(loading, currentPage);
    }

    /**
     * The checks below are separate ifs rather than else-ifs, but each view matches at most one of
     * them. Most branches return early while a refresh or page load is running.
     */
    @Override
    public void onClick(View view) {
        // The back arrow pops without writing anything back, so changes made on this screen are
        // dropped.
        if (view == iv_back) {
            pop();
        }
        if (view == iv_search) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            setHeadLayout(true);
        }
        if (view == tv_cancel) {
            // Clearing the text before hiding the search bar means the next query goes out with an
            // empty codeOrName.
            hideSoftInput();
            et_search.setText("");
            setHeadLayout(false);
        }
        if (view == ll_back) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            // The bean is updated before the event is posted, so whoever receives the RefreshEvent
            // sees the final list.
            setGoodsListToPreferentialPolicies(returnDataBean);
            EventBus.getDefault().post(new RefreshEvent(PreferentialPoliciesFragment.class.getSimpleName(), returnDataBean));
            pop();
        }
        if (view == tv_clear) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            // The popup only opens when clearData has items. The overlay is shown first, and
            // closing the popup hides it again through popWinClearDismissListener.
            if (clearData.size() > 0) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                clearPopupAdapter.setData(clearData);
                pop_background_layout.setVisibility(View.VISIBLE);
                clearPopupWindow.showAsDropDown(view);
            } else {
                ToastUtils.showShort("请添加商品");
            }
        }
        // The overlay sits behind both popups, so a tap on it closes whichever one is open.
        if (view == pop_background_layout) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (clearPopupWindow.isShowing()) {
                clearPopupWindow.dismiss();
            }
        }
        if (view == tv_all_categories) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            // Tapping the tab that is already highlighted flips its direction. Tapping it while
            // another tab is active only highlights it and reuses its current direction. For
            // example, the first tap on the price tab sorts descending, and a second tap flips
            // isPriceUp and sorts ascending.
            int mCurrentTextColor = tv_all_categories.getCurrentTextColor();
            if (mCurrentTextColor == ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text)) {
                isAllUp = !isAllUp;
            }
            tv_all_categories.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text));
            tv_salesvolume.setTextColor(Color.BLACK);
            tv_price.setTextColor(Color.BLACK);
            // Changing query_type before onRefresh is what makes response send this tab's sort
            // field.
            query_type = QUERY_TYPE_ALL;
            onRefresh();
        }
        if (view == tv_salesvolume) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            int mCurrentTextColor = tv_salesvolume.getCurrentTextColor();
            if (mCurrentTextColor == ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text)) {
                isSaleUp = !isSaleUp;
            }
            tv_all_categories.setTextColor(Color.BLACK);
            tv_salesvolume.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text));
            tv_price.setTextColor(Color.BLACK);
            // Same toggle rule as the all tab, applied to the sales sort.
            query_type = QUERY_TYPE_SALE;
            onRefresh();
        }
        if (view == tv_price) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            int mCurrentTextColor = tv_price.getCurrentTextColor();
            if (mCurrentTextColor == ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text)) {
                isPriceUp = !isPriceUp;
            }
            tv_all_categories.setTextColor(Color.BLACK);
            tv_salesvolume.setTextColor(Color.BLACK);
            tv_price.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text));
            // Same toggle rule, applied to the price sort.
            query_type = QUERY_TYPE_PRICE;
            onRefresh();
        }
    }

    /**
     * Treats the keyboard's search key, its done key or an Enter key press as a search.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
            et_search.getText().toString().trim();
            hideSoftInput();
            // onRefresh reads et_search while building the request, so the search term goes out
            // before the box is cleared on the next line.
            onRefresh();
            et_search.setText("");
            setHeadLayout(false);
            return true;
        }
        return false;
    }

    /**
     * Count changes for rows in data. For a selected row, an increase is checked against the quota
     * using only the added units, and the total is re-summed. For an unselected row the count is
     * simply stored, since it does not count toward the total.
     */
    @Override
    public void onShoppingCartGoodsCountChanged(int position, int childPosition, int goodsCount) {
        if (goodsCount > 0) {
            if (data.get(position).isChoose()) {
                // Going from 3 to 7 at price 4 checks 4 * 4 = 16 against the remaining quota.
                // Going from 7 to 3 is stored without a check.
                int change = goodsCount - data.get(position).getCount();
                if (change > 0) {
                    if (isSetPrice(data.get(position).getPrice(), change)) {
                        data.get(position).setCount(goodsCount);
                        setPrice();
                        addProductRecyclerViewAdapter.setData(data);
                    }
                } else {
                    data.get(position).setCount(goodsCount);
                    addProductRecyclerViewAdapter.setData(data);
                    setPrice();
                }
            } else {
                data.get(position).setCount(goodsCount);
                addProductRecyclerViewAdapter.setData(data);
            }
        } else {
            ToastUtils.showShort("购买数量不能少于1");
        }
    }

    @Override
    public void onItemParentClick(int position, int id) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            return;
        }
        if (loading) {
            return;
        }

        // Selected rows are kept together at the front of data. Selecting moves a row to index 0.
        // Deselecting resets its count to 0 and moves it just before the first unselected row,
        // which is the end of the selected block, or to the end when every row is selected.
        if (id == R.id.iv_choose) {
            // Example with data [A*, B*, C], deselecting A at 0. The loop stops at i = 2 on C, the
            // insert gives [A, B, A, C], and since i >= position the old copy at 0 is removed,
            // leaving [B, A, C]. With [A*, B*] the loop reaches i = 2, which is data.size(), and
            // the result is [B, A].
            if (data.get(position).isChoose()) {
                for (int i = 0; i <= data.size(); i++) {
                    if (i == data.size() || !data.get(i).isChoose()) {
                        data.get(position).setCount(0);
                        data.get(position).setChoose(!data.get(position).isChoose());
                        data.add(i, data.get(position));
                        if (i >= position) {
                            data.remove(position);
                        } else {
                            // When the insert point lies before position, the old copy has shifted
                            // one place right, so it is removed at position + 1.
                            data.remove(position + 1);
                        }
                        break;
                    }
                }
            } else {
                // A row with count 0 is selected with one unit. An unselected row adds nothing to
                // the total, so its whole count is checked against the quota. If the check fails,
                // the row stays unselected and is not moved.
                int goodsCount = data.get(position).getCount();
                if (goodsCount == 0) {
                    goodsCount = goodsCount + 1;
                }
                if (isSetPrice(data.get(position).getPrice(), goodsCount)) {
                    data.get(position).setCount(goodsCount);
                    data.get(position).setChoose(!data.get(position).isChoose());
                    // Inserting at the front shifts the old entry to position + 1, which is why
                    // that index is removed.
                    data.add(0, data.get(position));
                    data.remove(position + 1);
                }
            }
            setPrice();
            addProductRecyclerViewAdapter.setData(data);
        } else if (id == R.id.btn_sub) {
            // Only a selected row changes the total, so only that branch calls setPrice.
            // Decrements skip the quota check because they can only lower the total.
            if (data.get(position).isChoose()) {
                data.get(position).setCount(data.get(position).getCount() - 1);
                setPrice();
                addProductRecyclerViewAdapter.setData(data);
            } else {
                data.get(position).setCount(data.get(position).getCount() - 1);
                addProductRecyclerViewAdapter.setData(data);
            }
        } else if (id == R.id.btn_add) {
            // An extra unit on a selected row needs its price in remaining quota. Unselected rows
            // grow freely, since they are checked in full when they are selected.
            if (data.get(position).isChoose()) {
                if (isSetPrice(data.get(position).getPrice(), 1)) {
                    data.get(position).setCount(data.get(position).getCount() + 1);
                    setPrice();
                    addProductRecyclerViewAdapter.setData(data);
                }
            } else {
                data.get(position).setCount(data.get(position).getCount() + 1);
                addProductRecyclerViewAdapter.setData(data);
            }
        } else if (id == R.id.tv_count) {
            // Opens the count input dialog with the current count and the available stock, passing
            // this fragment, which implements the count-changed listener.
            DialogUtil.shoppingCartInputCountDialog(_mActivity, this, position, position, data.get(position).getCount(),
                    data.get(position).getGoodsAvailableStock(), false);
        }
    }

    /**
     * Row taps have no action here. Everything on a row is handled through onItemParentClick.
     */
    @Override
    public void onItemClick(int position, View childView, RecyclerView.ViewHolder holder) {

    }

    /**
     * Category popup dismissal hides the dim overlay and sets the window alpha back to fully
     * opaque.
     */
    class popWinDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            pop_background_layout.setVisibility(View.GONE);
            backgroundAlpha(1.0f);
        }
    }

    /**
     * Same clean-up for the bottom popup, so the overlay never stays visible after a popup closes.
     */
    class popWinClearDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            pop_background_layout.setVisibility(View.GONE);
            backgroundAlpha(1.0f);
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just this fragment's views.
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        _mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Swaps the title bar and the search bar. Opening search also raises the keyboard on
     * et_search.
     */
    private void setHeadLayout(boolean isSearch) {
        if (isSearch) {
            ll_search.setVisibility(View.VISIBLE);
            showSoftInput(et_search);
            rl_top.setVisibility(View.GONE);
        } else {
            rl_top.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether buyCount more units at price still fit in the quota, showing a toast when
     * they do not. It relies on bd_orderPrice being current, so callers run setPrice after each
     * change. Example: quota 100, total 60, price 15. A count of 2 leaves 10 and passes, while a
     * count of 3 leaves -5 and fails.
     */
    private boolean isSetPrice(double price, int buyCount) {
        BigDecimal bd_price = BigDecimal.valueOf(price);
        // The count goes through its string form, so the product is exact decimal arithmetic
        // rather than a double multiplication.
        BigDecimal bd_count = new BigDecimal(String.valueOf(buyCount));
        BigDecimal bd_result = bd_price.multiply(bd_count);
        BigDecimal tmp = bd_allPrice.subtract(bd_orderPrice).subtract(bd_result);
        if (tmp.doubleValue() >= 0) {
            return true;
        }
        ToastUtils.showShort("添加数额过多，超出总额度范围");
        return false;
    }

    /**
     * Rebuilds the total from scratch every time, so it cannot drift. Example: selected rows 2 x
     * 10 and 1 x 5, plus a clearData item 3 x 4, give 20 + 5 + 12 = 37. Unselected rows are
     * ignored however large their counts.
     */
    private void setPrice() {
        bd_orderPrice = new BigDecimal("0");
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Skips the null placeholder that ends data while a page loads.
                if (data.get(i) != null) {
                    if (data.get(i).isChoose()) {
                        BigDecimal result = BigDecimal.valueOf(data.get(i).getPrice()).multiply(
                                new BigDecimal(String.valueOf(data.get(i).getCount())));
                        bd_orderPrice = bd_orderPrice.add(result);
                    }
                }
            }
        }

        // Every clearData item counts, with no selection flag.
        if (clearData.size() > 0) {
            for (int i = 0; i < clearData.size(); i++) {
                BigDecimal result = BigDecimal.valueOf(clearData.get(i).getItemPrice()).multiply(
                        new BigDecimal(String.valueOf(clearData.get(i).getItemQty())));
                bd_orderPrice = bd_orderPrice.add(result);
            }
        }
        setTextPrice();
    }

    /**
     * Builds the final item list and stores it in the bean under the list that matches type.
     * Selected rows with a positive count become new GoodsListBean entries. clearData items with
     * the same goods code are added to them, and the other clearData items are appended as they
     * are.
     */
    private void setGoodsListToPreferentialPolicies(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        List<GoodsListBean> goodsListBeans = new ArrayList<>();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // A selected row with count 0 is left out. Unselected rows are never written back.
                if (data.get(i).isChoose() && data.get(i).getCount() > 0) {
                    GoodsListBean goodsListBean = new GoodsListBean();
                    goodsListBean.setItemQty(data.get(i).getCount());
                    goodsListBean.setGoodsCode(data.get(i).getGoodsCode());
                    goodsListBean.setFilePath(data.get(i).getFilePath());
                    goodsListBean.setMaterielName(data.get(i).getMaterielName());
                    goodsListBean.setItemPrice(data.get(i).getPrice());
                    goodsListBean.setItemStock(data.get(i).getGoodsAvailableStock());
                    goodsListBean.setXlpdFlag(data.get(i).getXlpdFlag());
                    goodsListBean.setXxldFlag(data.get(i).getXxldFlag());
                    goodsListBean.setDxldFlag(data.get(i).getDxldFlag());
                    goodsListBean.setDlpdFlag(data.get(i).getDlpdFlag());
                    goodsListBean.setJkspddFlag(data.get(i).getJkspddFlag());
                    goodsListBean.setJkspdxFlag(data.get(i).getJkspdxFlag());
                    goodsListBean.setJdqjwrcstdFlag(data.get(i).getJdqjwrcstdFlag());
                    goodsListBeans.add(goodsListBean);
                }
            }
        }

        // Example: selected G1 x 2, with clearData holding G1 x 3 and G2 x 1. G1 merges to 5 and
        // takes G1's notEnough flag from clearData, and G2 is appended, giving [G1 x 5, G2 x 1].
        if (clearData.size() > 0) {
            boolean isFinish = false;
            for (int i = 0; i < clearData.size(); i++) {
                for (int j = 0; j < goodsListBeans.size(); j++) {
                    if (clearData.get(i).getGoodsCode().equals(goodsListBeans.get(j).getGoodsCode())) {
                        goodsListBeans.get(j).setItemQty(clearData.get(i).getItemQty() + goodsListBeans.get(j).getItemQty());
                        goodsListBeans.get(j).setNotEnough(clearData.get(i).isNotEnough());
                        isFinish = true;
                    }
                }
                // The flag is reset for each clearData item, so a match found for one item does
                // not stop a later item from being appended.
                if (isFinish) {
                    isFinish = false;
                } else {
                    goodsListBeans.add(clearData.get(i));
                }
            }
        }

        // An existing list is cleared and refilled in place rather than replaced, so other holders
        // of that list object see the new contents too.
        if (returnDataBean != null) {
            if (type == TYPE_GOODS) {
                if (returnDataBean.getAllowList() != null) {
                    returnDataBean.getAllowList().clear();
                    returnDataBean.getAllowList().addAll(goodsListBeans);
                } else {
                    returnDataBean.setAllowList(goodsListBeans);
                }
            } else if (type == TYPE_SAMPLE) {
                if (returnDataBean.getTrialList() != null) {
                    returnDataBean.getTrialList().clear();
                    returnDataBean.getTrialList().addAll(goodsListBeans);
                } else {
                    returnDataBean.setTrialList(goodsListBeans);
                }
            }
        }
    }

    /**
     * Picks the endpoint by type and the sorted query by query_type, and passes on the page
     * number.
     */
    private void response(boolean isMore, int from) {
        if (type == TYPE_GOODS) {
            if (query_type == QUERY_TYPE_ALL) {
                response_queryAll(QUERY_GOODS_ALLOWANCE, from);
            } else if (query_type == QUERY_TYPE_SALE) {
                response_queryBySales(QUERY_GOODS_ALLOWANCE, from);
            } else if (query_type == QUERY_TYPE_PRICE) {
                response_queryByPrice(QUERY_GOODS_ALLOWANCE, from);
            }
        } else if (type == TYPE_SAMPLE) {
            if (query_type == QUERY_TYPE_ALL) {
                response_queryAll(QUERY_GOODS_TRIAL, from);
            } else if (query_type == QUERY_TYPE_SALE) {
                response_queryBySales(QUERY_GOODS_TRIAL, from);
            } else if (query_type == QUERY_TYPE_PRICE) {
                response_queryByPrice(QUERY_GOODS_TRIAL, from);
            }
        }
    }

    /**
     * Queries one page sorted by create date, then fills data through the callback. A next-page
     * load appends to data, and any other load replaces it.
     */
    private void response_queryAll(String path, int from) {
        String sort;
        // The all tab flips the usual mapping: isAllUp sends desc and false sends asc. The sales
        // and price queries send asc when their flag is true.
        if (isAllUp) {
            sort = "desc";
        } else {
            sort = "asc";
        }

        // The search text is read at call time and sent as codeOrName, and an empty string is sent
        // when no search is active.
        final String codeOrName = et_search.getText().toString().trim();

        // The host activity must be a MainActivity, which supplies both the base URL and the
        // token. Any other host makes the cast throw.
        String url = ((MainActivity) _mActivity).getUrl() + path;
        OkHttpUtils.post().
                url(url).
                addParams("myToken", ((MainActivity) _mActivity).getToken()).
                addParams("codeOrName", codeOrName).
                addParams("sort[create_date]", sort).
                addParams("current", String.valueOf(from)).
                addParams("rowCount", QUERY_LIST_ROWCOUNT).
                tag(this).
                build().
                execute(new ShoppingCartPreferentialPoliciesAddProductQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            if (loading) {
                                loading = false;
                                data.remove(data.size() - 1);
                                addProductRecyclerViewAdapter.setData(data);
                            }
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(PreferentialPoliciesAddProductQueryItem response, int id) {
                        // Only the exCode "0x00200" branch touches data, totalCount or the total.
                        // "0x00100" opens the login screen, and every other code only shows the
                        // server message.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                // On a next-page response the page counter advances, the
                                // placeholder is removed and the new rows are appended after it.
                                if (loading) {
                                    currentPage++;
                                    loading = false;
                                    data.remove(data.size() - 1);
                                    if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                        data.addAll(response.getReturnData().getRows());
                                    }
                                    addProductRecyclerViewAdapter.setData(data);
                                } else {
                                    // A replacing load drops all old rows, including any the user
                                    // had selected. The total is then rebuilt from the new rows
                                    // and clearData.
                                    data.clear();
                                    if (response.getReturnData() != null && response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                        data.addAll(response.getReturnData().getRows());
                                    }
                                    addProductRecyclerViewAdapter.setData(data);
                                }
                            }
                            if (data.size() == 0) {
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                            setPrice();
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }

                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // This check is reached with loading still true only when the exCode was
                        // not the success one. It removes the placeholder and reopens paging so a
                        // later scroll can try again.
                        if (loading) {
                            loading = false;
                            data.remove(data.size() - 1);
                            addProductRecyclerViewAdapter.setData(data);
                        }
                    }
                });
    }

    /**
     * Same flow as response_queryAll, but sorted by item_qty, with isSaleUp sending asc.
     */
    private void response_queryBySales(String path, int from) {
        String sort;
        if (isSaleUp) {
            sort = "asc";
        } else {
            sort = "desc";
        }

        // Like the other queries, the search text is read now, before any caller clears the box.
        final String codeOrName = et_search.getText().toString().trim();

        String url = ((MainActivity) _mActivity).getUrl() + path;
        OkHttpUtils.post().
                url(url).
                addParams("myToken", ((MainActivity) _mActivity).getToken()).
                addParams("codeOrName", codeOrName).
                addParams("sort[item_qty]", sort).
                addParams("current", String.valueOf(from)).
                addParams("rowCount", QUERY_LIST_ROWCOUNT).
                tag(this).
                build().
                execute(new ShoppingCartPreferentialPoliciesAddProductQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            if (loading) {
                                loading = false;
                                data.remove(data.size() - 1);
                                addProductRecyclerViewAdapter.setData(data);
                            }
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(PreferentialPoliciesAddProductQueryItem response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    currentPage++;
                                    loading = false;
                                    data.remove(data.size() - 1);
                                    if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                        data.addAll(response.getReturnData().getRows());
                                    }
                                    addProductRecyclerViewAdapter.setData(data);
                                } else {
                                    data.clear();
                                    if (response.getReturnData() != null && response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                        data.addAll(response.getReturnData().getRows());
                                    }
                                    addProductRecyclerViewAdapter.setData(data);
                                }
                            }
                            if (data.size() == 0) {
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                            setPrice();
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }

                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            data.remove(data.size() - 1);
                            addProductRecyclerViewAdapter.setData(data);
                        }
                    }
                });
    }

    /**
     * Same flow again, sorted by price, with isPriceUp sending asc.
     */
    private void response_queryByPrice(String path, int from) {
        String sort;
        if (isPriceUp) {
            sort = "asc";
        } else {
            sort = "desc";
        }

        final String codeOrName = et_search.getText().toString().trim();

        String url = ((MainActivity) _mActivity).getUrl() + path;
        OkHttpUtils.post().
                url(url).
                addParams("myToken", ((MainActivity) _mActivity).getToken()).
                addParams("codeOrName", codeOrName).
                addParams("sort[price]", sort).
                addParams("current", String.valueOf(from)).
                addParams("rowCount", QUERY_LIST_ROWCOUNT).
                tag(this).
                build().
                execute(new ShoppingCartPreferentialPoliciesAddProductQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            if (loading) {
                                loading = false;
                                data.remove(data.size() - 1);
                                addProductRecyclerViewAdapter.setData(data);
                            }
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(PreferentialPoliciesAddProductQueryItem response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    currentPage++;
                                    loading = false;
                                    data.remove(data.size() - 1);
                                    if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                        data.addAll(response.getReturnData().getRows());
                                    }
                                    addProductRecyclerViewAdapter.setData(data);
                                } else {
                                    data.clear();
                                    if (response.getReturnData() != null && response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                        data.addAll(response.getReturnData().getRows());
                                    }
                                    addProductRecyclerViewAdapter.setData(data);
                                }
                            }
                            if (data.size() == 0) {
                                ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                            }
                            setPrice();
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }

                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            data.remove(data.size() - 1);
                            addProductRecyclerViewAdapter.setData(data);
                        }
                    }
                });
    }

    /**
     * The two-argument count callback has no use here. Counts arrive through the three-argument
     * form.
     */
    @Override
    public void onShoppingCartGoodsCountChanged(int position, int goodsCount) {

    }

    /**
     * Child-level clicks inside a row are not used. Row actions come through the two-argument
     * onItemParentClick.
     */
    @Override
    public void onItemParentClick(int parentPosition, int childPosition, int id) {

    }
}
