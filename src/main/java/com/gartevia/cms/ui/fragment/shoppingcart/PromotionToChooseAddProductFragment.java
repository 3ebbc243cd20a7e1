/*
 * Lists goods from a paged server query so the user can pick extra products toward a target
 * amount, then sends all picks to the cart in one request. The first page loads once the view is
 * built. Sort tabs, the search box and swipe-to-refresh reload page 1, and scrolling to the end
 * fetches the next page through loadMore. Every list request goes through response, which reads
 * the shared type field to pick one of three query methods. Each query's callbacks then replace or
 * extend searchResultModel depending on the shared loading flag. Add taps collect goodsCode and
 * itemQty entries in array and shift the two price totals, and the back control posts array.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartPromote2ChooseAddProductRecyclerViewAdapter;
import com.gartevia.cms.adapter.ShoppingPopClassificationMenuRootRecyclerViewAdapter;
import com.gartevia.cms.adapter.ShoppingPopClassificationMenuSubRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.SearchResultCallback;
import com.gartevia.cms.callback.ShoppingCartPromoteToChooseAddGoodsListCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.SearchResultModel;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseAddGoodsListItem;
import com.gartevia.cms.model.shoppingcart.ShoppingPopClassificationMenuItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.home.ProductDetailsFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that hosts the searchable, sortable goods list and the running price panel, and handles
 * its own clicks, the IME search action and pull-to-refresh.
 */
public class PromotionToChooseAddProductFragment extends BaseBackFragment implements View.OnClickListener, TextView.OnEditorActionListener,
    SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = PromotionToChooseAddProductFragment.class.getSimpleName();

    /**
     * Argument key for the starting search text, which onCreate copies into search.
     */
    private static final String ARG_SEARCH = "search";

    /**
     * Argument key for the starting amount; onCreate stores it as allOrderPrice and initView
     * parses it into bd_payPrice, so it must hold a decimal string.
     */
    private static final String ARG_PRICE = "price";

    private Toolbar mToolbar;
    private EditText et_search;
    private LinearLayout ll_back;

    private TextView tv_all_categories, tv_salesvolume, tv_price;

    /**
     * One sort-direction flag per tab. A flag flips only when its tab is tapped while already
     * highlighted, and each query method turns its flag into "asc" or "desc".
     */
    private boolean isAllUp, isSaleUp, isPriceUp;

    /**
     * Holds a subList index: the root click handler stores position minus one, so root row 0 gives
     * -1, meaning no sub-list.
     */
    private int selectedPosition = 0;

    private PopupWindow popupWindow;
    private View pop_background_layout;

    private ShoppingPopClassificationMenuRootRecyclerViewAdapter rootAdapter;
    private ShoppingPopClassificationMenuSubRecyclerViewAdapter subAdapter;

    /**
     * subList.get(i) belongs to rootList.get(i + 1), as the root and sub click handlers both
     * assume that one-row shift.
     */
    private List<ShoppingPopClassificationMenuItem> rootList = new ArrayList<>();
    private List<List<ShoppingPopClassificationMenuItem>> subList = new ArrayList<>();

    private static final int TYPE_ALL = 0;
    private static final int TYPE_SALE = 1;
    private static final int TYPE_PRICE = 2;

    /**
     * One of TYPE_ALL, TYPE_SALE or TYPE_PRICE. response reads it to choose the query, so it must
     * be set before response is called.
     */
    private int type = 0;
    /**
     * Last page merged into the list. It rises only after a next-page reply succeeds, and loadMore
     * asks for currentPage + 1.
     */
    private int currentPage = 1;

    /**
     * True from the moment the scroll listener asks for a next page until that request answers or
     * fails. While set, row taps, add taps, tab taps, search and refresh are ignored, and query
     * callbacks append rows instead of replacing them.
     */
    private boolean loading = false;

    /**
     * Total row count from the last successful reply; the scroll listener stops paging once the
     * held rows reach it.
     */
    private int totalCount;

    private SwipeRefreshLayout mRefreshLayout;

    /*查詢*/
    private static final String QUERY_GOODS = "goods/queryAll";
    /**
     * Page size sent as rowCount on every goods query.
     */
    private static final String QUERY_LIST_ROWCOUNT = "15";
    /**
     * Sent as codeOrName. It starts from the arguments and is replaced on each IME search, with
     * blank input becoming the empty string.
     */
    private String search;
    private RecyclerView mRecyclerView;
    private ShoppingCartPromote2ChooseAddProductRecyclerViewAdapter addProductRecyclerViewAdapter;
    /**
     * Current list data. A page-1 reply replaces it, and a next-page reply grows its rows in
     * place. Adapter positions index straight into these rows.
     */
    private SearchResultModel searchResultModel;

    private static final String QUERY_GOODS_ADD = "cart/batchAddGoods";
    /**
     * Pending cart entries, one JSON object per goodsCode with its itemQty, posted as carts by
     * response_addGoodsCode. onCreate builds it only when arguments are present.
     */
    private JSONArray array;

    //金額
    private TextView tv_orderPrice;
    private TextView tv_payPrice;
    /**
     * Starting amount string taken from the arguments.
     */
    private String allOrderPrice;
    /**
     * Amount still to reach. It starts at the argument value, and each added item's price is taken
     * off it, so it can drop below zero.
     */
    private BigDecimal bd_payPrice;
    /**
     * Sum of the prices of items added on this screen, starting at zero.
     */
    private BigDecimal bd_orderPrice;

    /**
     * New instance shopping cart promote 2 choose add product fragment.
     *
     * @param search the search
     * @param price  the price
     * @return the shopping cart promote 2 choose add product fragment
     */
    public static PromotionToChooseAddProductFragment newInstance(String search, String price) {
        // Packs the search text and amount into the arguments so they survive recreation and are
        // read back in onCreate.
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH, search);
        args.putString(ARG_PRICE, price);
        PromotionToChooseAddProductFragment fragment = new PromotionToChooseAddProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the two arguments into fields and creates the empty entry array before any view
     * exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            search = args.getString(ARG_SEARCH);
            allOrderPrice = args.getString(ARG_PRICE);
            array = new JSONArray();
        }
    }

    /**
     * Inflates the layout and hands it to initView for all wiring, then returns it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_promote2choose_add_product, container, false);
        initView(view);
        return view;
    }

    /**
     * Finds the views, wires listeners and the list adapter, sets up paging, shows the starting
     * prices and builds the category popup. The last step posts the first page-1 request.
     */
    private void initView(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The search box is not in the layout; addViewToToolbar creates it and adds it to the
        // toolbar.
        et_search = (EditText) addViewToToolbar(mToolbar, (SupportActivity) _mActivity);
        tv_all_categories = (TextView) view.findViewById(R.id.tv_all_categories);
        tv_salesvolume = (TextView) view.findViewById(R.id.tv_salesvolume);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        tv_orderPrice = (TextView) view.findViewById(R.id.tv_orderPrice);
        tv_payPrice = (TextView) view.findViewById(R.id.tv_payPrice);
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        pop_background_layout = view.findViewById(R.id.pop_background_layout);

        ll_back.setOnClickListener(this);
        et_search.setOnEditorActionListener(this);
        tv_all_categories.setOnClickListener(this);
        tv_salesvolume.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        pop_background_layout.setOnClickListener(this);

        initToolbarNav(mToolbar, false);
        hideSoftInput();

        mRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        addProductRecyclerViewAdapter = new ShoppingCartPromote2ChooseAddProductRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(addProductRecyclerViewAdapter);

        addProductRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, View view, RecyclerView.ViewHolder vh) {

                // 刷新當中，禁止點擊。
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    return;
                }
                // 正在加載當中，禁止點擊。
                if (loading) {
                    return;
                }
                // position indexes searchResultModel's rows directly, so the adapter's positions
                // must line up with that list. The details screen gets the goods code plus this
                // class's simple name.
                start(ProductDetailsFragment.newInstance(searchResultModel.getReturnData().getRows().get(position).getGoodsCode(),
                                                         PromotionToChooseAddProductFragment.class.getSimpleName()));
            }
        });

        addProductRecyclerViewAdapter.addGoodsClickListener(new AddGoodsClickListener() {
            @Override
            public void addGoodsClick(int pos, View add_tv) {
                // 刷新當中，禁止點擊。
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    return;
                }
                // 正在加載當中，禁止點擊。
                if (loading) {
                    return;
                }
                // The running quantity is stored on the row object itself. A first entry sends the
                // count of the row currently on screen.
                searchResultModel.getReturnData().getRows().get(pos).setCount(searchResultModel.getReturnData().getRows().get(pos).getCount() + 1);

                // Only the unit price goes to setPriceLayout, so each tap moves the totals by one
                // unit. Two taps on a 12.5 item add 25 to the order total.
                String price = String.valueOf(searchResultModel.getReturnData().getRows().get(pos).getPrice());
                String code = searchResultModel.getReturnData().getRows().get(pos).getGoodsCode();
                int count = searchResultModel.getReturnData().getRows().get(pos).getCount();
                try {
                    boolean isSame = false;
                    // Holds one entry per goodsCode. A repeated tap adds one to the stored
                    // itemQty instead of adding another entry. Tapping one product
                    // three times leaves a single entry with itemQty 3.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        if (code.equals(json.getString("goodsCode"))) {
                            json.put("itemQty", json.getInt("itemQty") + 1);
                            isSame = true;
                            break;
                        }
                    }
                    // A goods code not yet in the array gets a new entry.
                    if (!isSame) {
                        JSONObject json = new JSONObject();
                        json.put("itemQty", count);
                        json.put("goodsCode", code);
                        array.put(json);
                    }
                    // The toast and the price update run only when the JSON work above did not
                    // throw; a failure is only logged.
                    ToastUtils.showShort(getResources().getString(R.string.msg_add_success));
                    setPriceLayout(price);
                } catch (Exception e) {
                    Logger.getLogger(TAG).e("addAdapter.addGoodsClick = " + e.toString());
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Fetches the next page only when no page or refresh is in flight, fewer rows are
                // held than the server's total, and the last row is visible. For example, with
                // totalCount 40 and 15 rows loaded, reaching row 15 requests page 2; at 40 rows it
                // stops.
                if (!loading && !mRefreshLayout.isRefreshing() && totalItemCount < totalCount && lastVisibleItem + 1 == totalItemCount) {
                    loading = true;
                    //往recycler的最後面追加一個view
                    if (searchResultModel != null && searchResultModel.getReturnData() != null && searchResultModel.getReturnData().getRows() != null && searchResultModel.getReturnData().getRows().size() > 0) {
                        // A null row is appended and handed to the adapter before the request goes
                        // out, so the list gets an extra trailing item. Every path that later
                        // clears loading calls removeFoot.
                        searchResultModel.getReturnData().getRows().add(null);
                        addProductRecyclerViewAdapter.setData(searchResultModel);
                    }
                    loadMore();
                }
            }
        });

        bd_orderPrice = new BigDecimal("0");
        // new BigDecimal throws on a non-numeric string and fails on null. With "100" the panel
        // shows an order total of 0 and 100 still to go.
        bd_payPrice = new BigDecimal(allOrderPrice);
        tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue()));
        tv_payPrice.setText(String.format(getResources().getString(R.string.shopping_cart_preferential_policies_add_fragment_price_content), CommonUtil.getSymbolFormatPrice(bd_payPrice.doubleValue())));

        initPopView();

        // Posting queues the spinner and the page-1 request to run after initView and the rest of
        // the current UI work have finished.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                currentPage = 1;
                response(currentPage);
            }
        });
    }

    /**
     * Builds a single-line white search box sized from the action bar height and adds it to the
     * toolbar. The box is 3/5 and the text 3/10 of that height in pixels, using integer division:
     * a 168-pixel bar gives a 100-pixel box and 50-pixel text. The right margin keeps 50 pixels
     * clear.
     */
    private View addViewToToolbar(Toolbar toolbar, SupportActivity supportActivity) {
        EditText editText = new EditText(supportActivity);
        editText.setHint("搜索");
        editText.setHintTextColor(Color.WHITE);
        // The search IME action makes the keyboard show a search key, which onEditorAction
        // handles.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setTextColor(Color.WHITE);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setBackgroundResource(R.mipmap.sssk_btn_nor);
        editText.setSingleLine();

        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                                                           (CommonUtil.getActionBarSize(supportActivity) * 3 / 5));
        lp.setMargins(0, 0, 50, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getActionBarSize(supportActivity) * 3 / 10);
        toolbar.addView(editText, lp);
        return editText;
    }

    /**
     * Builds the two-column category popup, with root categories on one side and the chosen root's
     * sub-categories on the other. Clicks update the choose flags and the category tab text.
     * Nothing is requested from the server here.
     */
    private void initPopView() {
        View pop_root = LayoutInflater.from(_mActivity).inflate(R.layout.pop_goods_classification_menu, null);
        RecyclerView recycler_root = (RecyclerView) pop_root.findViewById(R.id.recycler_root);
        RecyclerView recycler_sub = (RecyclerView) pop_root.findViewById(R.id.recycler_sub);

        recycler_root.setLayoutManager(new LinearLayoutManager(_mActivity));
        rootAdapter = new ShoppingPopClassificationMenuRootRecyclerViewAdapter(_mActivity);
        recycler_root.setAdapter(rootAdapter);
        rootAdapter.setData(rootList);

        recycler_sub.setLayoutManager(new LinearLayoutManager(_mActivity));
        subAdapter = new ShoppingPopClassificationMenuSubRecyclerViewAdapter(_mActivity);
        recycler_sub.setAdapter(subAdapter);
        // With the starting selectedPosition of 0 this check fails, so the sub column starts
        // empty.
        if (selectedPosition - 1 >= 0) {
            subAdapter.setData(subList.get(selectedPosition - 1));
        } else {
            subAdapter.setData(null);
        }

        rootAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // The one-row shift means root row 3 selects subList.get(2), while root row 0
                // gives -1, which setSubAdapter treats as no sub-list. The first sub row is then
                // marked chosen.
                selectedPosition = position - 1;
                setRootAdapter(position);
                setSubAdapter(selectedPosition, 0);
                tv_all_categories.setText(rootList.get(position).getName());
            }
        });

        subAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ToastUtils.showShort("点击了" + position);
                setSubAdapter(selectedPosition, position);
                // Sub row 0 stands for the whole root category, so the tab shows the owning root's
                // name at selectedPosition + 1.
                if (position == 0) {
                    // 全部分類
                    tv_all_categories.setText(rootList.get(selectedPosition + 1).getName());
                } else {
                    tv_all_categories.setText(subList.get(selectedPosition).get(position).getName());
                }
            }
        });

        // The popup spans the full screen width and is as tall as its content.
        popupWindow = new PopupWindow(pop_root, YQRLApplication.SCREEN_WIDTH, WindowManager.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体可点击
        popupWindow.setFocusable(true);
        // Being focusable and outside-touchable lets a touch outside the popup close it, which
        // runs poponDismissListener.
        popupWindow.setOutsideTouchable(true);

        //設置動畫
        popupWindow.setAnimationStyle(R.style.TopToBottomAnimationFade);
        //點擊外面消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x66000000));

        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Marks only the row at position as chosen and clears the rest, then gives the same list back
     * to the adapter to redraw.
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
     * A non-negative index marks only subPosition as chosen in that sub-list and shows it, while a
     * negative index shows no sub-list. An index past the end of subList throws.
     */
    private void setSubAdapter(int selectedPosition, int subPosition) {
        if (selectedPosition >= 0) {
            for (int j = 0; j < subList.get(selectedPosition).size(); j++) {
                if (j == subPosition) {
                    subList.get(selectedPosition).get(j).setChoose(true);
                } else {
                    subList.get(selectedPosition).get(j).setChoose(false);
                }
            }
            subAdapter.setData(subList.get(selectedPosition));
        } else {
            subAdapter.setData(null);
        }
    }

    /**
     * Dispatches by comparing the clicked view against each field. The blocks are separate ifs,
     * but a view matches at most one of them.
     */
    @Override
    public void onClick(View v) {
        // A tap on the dim layer behind the popup closes it.
        if (v == pop_background_layout) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

        if (v == tv_all_categories) {
            // 刷新當中，禁止點擊。
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            // 正在加載當中，禁止點擊。
            if (loading) {
                return;
            }

            // The text colour doubles as the record of the selected tab. Tapping sales after price
            // only highlights sales; tapping sales again flips isSaleUp and reverses its order.
            if (tv_all_categories.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text)) {
                isAllUp = !isAllUp;
            }
            tv_all_categories.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text));
            tv_salesvolume.setTextColor(Color.BLACK);
            tv_price.setTextColor(Color.BLACK);

            type = TYPE_ALL;

            // Posting lets the spinner show before onRefresh sends the page-1 request with the new
            // type.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }

        if (v == tv_salesvolume) {
            // 刷新當中，禁止點擊。
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            // 正在加載當中，禁止點擊。
            if (loading) {
                return;
            }

            if (tv_salesvolume.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text)) {
                isSaleUp = !isSaleUp;
            }
            tv_all_categories.setTextColor(Color.BLACK);
            tv_salesvolume.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text));
            tv_price.setTextColor(Color.BLACK);

            type = TYPE_SALE;

            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }

        if (v == tv_price) {
            // 刷新當中，禁止點擊。
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            // 正在加載當中，禁止點擊。
            if (loading) {
                return;
            }

            if (tv_price.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text)) {
                isPriceUp = !isPriceUp;
            }
            tv_all_categories.setTextColor(Color.BLACK);
            tv_salesvolume.setTextColor(Color.BLACK);
            tv_price.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text));

            type = TYPE_PRICE;

            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }

        // The back control submits the collected entries. The fragment pops only in that request's
        // success branch, so a failure keeps the user here.
        if (v == ll_back) {
            response_addGoodsCode();
        }
    }

    /**
     * Runs a page-1 search on the IME search or done action, or on an Enter key-down, and returns
     * true to consume it. The trimmed text replaces search, and the sort falls back to the all tab
     * with isAllUp left as it was. The request goes out directly, without showing the refresh
     * spinner. Any other action returns false so default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE)
            || ((event != null) && (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) && (KeyEvent.ACTION_DOWN == event.getAction()))) {
            // 正在加載當中，禁止搜索。
            if (loading) {
                return true;
            }
            if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                search = "";
            } else {
                search = et_search.getText().toString().trim();
            }
            hideSoftInput();
            tv_all_categories.setTextColor(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_bg_btn_text));
            tv_salesvolume.setTextColor(Color.BLACK);
            tv_price.setTextColor(Color.BLACK);

            type = TYPE_ALL;
            currentPage = 1;
            response(currentPage);
            return true;
        }
        return false;
    }

    /**
     * poponDismissListener
     * 隐藏底部背景并恢复透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        /**
         * When the popup closes, this hides the dim layer and sets the window fully opaque again.
         */
        @Override
        public void onDismiss() {
            pop_background_layout.setVisibility(View.GONE);
            backgroundAlpha(1f);
        }
    }

    /**
     * 设置窗口背景透明度
     *
     * @param bgAlpha 透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just this fragment's views; 1f is
        // fully opaque.
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        _mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Dropped while a page is loading, so page 1 is never taken for the next page. Otherwise
        // it resets only the page.
        if (loading) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        currentPage = 1;
        response(currentPage);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Asks for the page after the last merged one. currentPage itself rises only when the
        // reply succeeds, so a failed page is asked for again on the next scroll to the end.
        response(currentPage + 1);
    }

    /**
     * request
     * 向服务器申请数据
     * 0，综合查询排序 （默认），1，销量排序，2，价格排序
     *
     * @param pageCount
     */
    private void response(int pageCount) {
        // A type outside the three constants sends no request.
        if (type == TYPE_ALL) {
            queryByAll(pageCount);
        } else if (type == TYPE_SALE) {
            queryBySales(pageCount);
        } else if (type == TYPE_PRICE) {
            queryByPrice(pageCount);
        }
    }

    /**
     * queryByAll
     * 综合排序
     */
    private void queryByAll(final int pageCount) {

        // Posts the token, search text, page number and page size, with goods code as the sort
        // key. isAllUp false gives "asc" and true gives "desc". The request is tagged with this
        // fragment.
        String sort = "asc";
        if (isAllUp) {
            sort = "desc";
        } else {
            sort = "asc";
        }

        String url = ((MainActivity) _mActivity).getUrl() + QUERY_GOODS;
        String userToken = ((MainActivity) _mActivity).getToken();

        OkHttpUtils.post().url(url)
            .addParams("myToken", userToken)
            .addParams("codeOrName", search)
            .addParams("sort[goods_code]", sort)
            .addParams("current", String.valueOf(pageCount))
            .addParams("rowCount", QUERY_LIST_ROWCOUNT).tag(this)
            .build().execute(new SearchResultCallback() {
            // On failure, clears any next-page state and the spinner first, then shows a network
            // message. The exception is reported to crash reporting with the scene tag even if
            // that cleanup threw.
            @Override
            public void onErr(Call call, Exception e, int id) {
                try {
                    if (loading) {
                        loading = false;
                        addProductRecyclerViewAdapter.removeFoot();
                        addProductRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }
                    CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }

            // Handles the reply: a success exCode merges rows, two other codes show the server
            // message, and any code still stops the spinner and paging at the end.
            @Override
            public void onResponse(SearchResultModel response, int id) {
                String exCode = response.getExCode();
                if (exCode.equals("0x00200")) {
                    if (response.getReturnData() != null) {
                        // totalCount is refreshed on every successful reply, including next pages,
                        // so the scroll check uses the newest total.
                        totalCount = response.getReturnData().getTotal();
                        // A set loading flag means this reply is the next page. With 15 rows held,
                        // a 15-row page makes 30 rows and currentPage goes from 1 to 2.
                        if (loading) {
                            currentPage++;
                            loading = false;
                            addProductRecyclerViewAdapter.removeFoot();

                            searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                            addProductRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            // A page-1 reply replaces the whole model, which drops earlier rows
                            // together with the quantities set on them.
                            searchResultModel = response;
                            addProductRecyclerViewAdapter.setData(searchResultModel);
                        }

                    }

                    // The empty-list toast checks the held model, so a next page with no rows
                    // shows nothing while earlier rows remain.
                    if (searchResultModel != null && searchResultModel.getReturnData().getRows() != null && searchResultModel.getReturnData().getRows().size() > 0) {

                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                    }
                } else if (exCode.equals("0x00100")) {
                    //token为空，或者失效。
                    //提示重新登录
                    ToastUtils.showShort(response.getMessage());
                    // After showing the server message, opens the login screen on top of this one.
                    start(LoginFragment.newInstance());
                } else if (exCode.equals("0x00500")) {
                    //提示错误信息
                    ToastUtils.showShort(response.getMessage());
                }
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // The success branch has already cleared loading, so this cleanup runs for the
                // other exCodes or a success without returnData.
                if (loading) {
                    loading = false;
                    addProductRecyclerViewAdapter.removeFoot();
                    addProductRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * queryBySales
     * 銷量排序
     *
     * @param pageCount
     */
    private void queryBySales(final int pageCount) {
        // Same request and callbacks as queryByAll, but with item_qty as the sort key. isSaleUp
        // false gives "desc" and true gives "asc", so sales start in descending order.
        String sort = "desc";
        if (isSaleUp) {
            sort = "asc";
        } else {
            sort = "desc";
        }
        String url = ((MainActivity) _mActivity).getUrl() + QUERY_GOODS;
        String userToken = ((MainActivity) _mActivity).getToken();

        OkHttpUtils.post().url(url)
            .addParams("myToken", userToken)
            .addParams("codeOrName", search)
            .addParams("sort[item_qty]", sort)
            .addParams("current", String.valueOf(pageCount))
            .addParams("rowCount", QUERY_LIST_ROWCOUNT).tag(this)
            .build().execute(new SearchResultCallback() {
            // Failure handling matches queryByAll: reset paging and the spinner, show the message,
            // then report to crash reporting.
            @Override
            public void onErr(Call call, Exception e, int id) {
                try {
                    if (loading) {
                        loading = false;
                        addProductRecyclerViewAdapter.removeFoot();
                        addProductRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }

            @Override
            public void onResponse(SearchResultModel response, int id) {
                String exCode = response.getExCode();
                if (exCode.equals("0x00200")) {
                    if (response.getReturnData() != null) {
                        totalCount = response.getReturnData().getTotal();

                        // A set loading flag appends the reply's rows and advances currentPage;
                        // otherwise the reply replaces the model.
                        if (loading) {
                            currentPage++;
                            loading = false;
                            addProductRecyclerViewAdapter.removeFoot();

                            searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                            addProductRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            searchResultModel = response;
                            addProductRecyclerViewAdapter.setData(searchResultModel);
                        }
                    }

                    if (searchResultModel != null && searchResultModel.getReturnData().getRows() != null && searchResultModel.getReturnData().getRows().size() > 0) {

                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                    }
                } else if (exCode.equals("0x00100")) {
                    //token为空，或者失效。
                    //提示重新登录
                    ToastUtils.showShort(response.getMessage());
                    start(LoginFragment.newInstance());
                } else if (exCode.equals("0x00500")) {
                    //提示错误信息
                    ToastUtils.showShort(response.getMessage());
                }
                // This cleanup covers replies that did not pass through the success branch's
                // loading path.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                if (loading) {
                    loading = false;
                    addProductRecyclerViewAdapter.removeFoot();
                    addProductRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * queryByPrice
     * 價格排序
     */
    private void queryByPrice(final int pageCount) {
        // Same request and callbacks as queryByAll, but with price as the sort key. isPriceUp true
        // gives "asc" and false gives "desc", so price starts in descending order.
        String sort = "asc";
        if (isPriceUp) {
            sort = "asc";
        } else {
            sort = "desc";
        }
        String url = ((MainActivity) _mActivity).getUrl() + QUERY_GOODS;
        String userToken = ((MainActivity) _mActivity).getToken();

        OkHttpUtils.post().url(url)
            .addParams("myToken", userToken)
            .addParams("codeOrName", search)
            .addParams("sort[price]", sort)
            .addParams("current", String.valueOf(pageCount))
            .addParams("rowCount", QUERY_LIST_ROWCOUNT).tag(this)
            .build().execute(new SearchResultCallback() {
            // Failure handling matches the other two queries.
            @Override
            public void onErr(Call call, Exception e, int id) {
                try {
                    if (loading) {
                        loading = false;
                        addProductRecyclerViewAdapter.removeFoot();
                        addProductRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }

            @Override
            public void onResponse(SearchResultModel response, int id) {
                String exCode = response.getExCode();
                if (exCode.equals("0x00200")) {
                    if (response.getReturnData() != null) {
                        totalCount = response.getReturnData().getTotal();

                        // Appends next-page rows to the held model or replaces it, as in
                        // queryByAll.
                        if (loading) {
                            currentPage++;
                            loading = false;
                            addProductRecyclerViewAdapter.removeFoot();

                            searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                            addProductRecyclerViewAdapter.notifyDataSetChanged();
                        } else {
                            searchResultModel = response;
                            addProductRecyclerViewAdapter.setData(searchResultModel);
                        }

                    }

                    if (searchResultModel != null && searchResultModel.getReturnData().getRows() != null && searchResultModel.getReturnData().getRows().size() > 0) {

                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.response_query__list_noData_toast));
                    }
                } else if (exCode.equals("0x00100")) {
                    //token为空，或者失效。
                    //提示重新登录
                    ToastUtils.showShort(response.getMessage());
                    start(LoginFragment.newInstance());
                } else if (exCode.equals("0x00500")) {
                    //提示错误信息
                    ToastUtils.showShort(response.getMessage());
                }
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Clears paging state left set by a non-success reply.
                if (loading) {
                    loading = false;
                    addProductRecyclerViewAdapter.removeFoot();
                    addProductRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /*添加*/
    private void response_addGoodsCode() {
        // A blocking progress dialog is shown first and hidden in both callbacks. The array is
        // sent as its JSON text even when empty, which gives "[]".
        showProgressDialog(false);
        String url = ((MainActivity) _mActivity).getUrl() + QUERY_GOODS_ADD;
        String userToken = ((MainActivity) _mActivity).getToken();

        OkHttpUtils.post().url(url)
            .addParams("myToken", userToken)
            .addParams("carts", array.toString())
            .tag(this)
            .build().execute(new ShoppingCartPromoteToChooseAddGoodsListCallback() {
            @Override
            public void onErr(Call call, Exception e, int id) {
                try {
                    // The dialog is hidden first, so a failure leaves the screen usable and the
                    // entries remain in array for a retry.
                    hideProgressDialog();
                    /*失败显示*/
                    CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The failure is reported to crash reporting after the user-facing handling.
                CrashReport.setUserSceneTag(getContext(), 133764);
                CrashReport.postCatchedException(e);
            }

            @Override
            public void onResponse(PromoteToChooseAddGoodsListItem response, int id) {
                hideProgressDialog();
                String exCode = response.getExCode();
                if (exCode.equals("0x00200")) {
                    // On success, shows the server message, posts a RefreshEvent carrying
                    // PromotionToChooseFragment's simple name on the default EventBus, then pops
                    // this fragment.
                    CommonUtil.netWorkShow(_mActivity, response.getMessage());
                    EventBus.getDefault().post(new RefreshEvent(PromotionToChooseFragment.class.getSimpleName()));
                    pop();
                } else if (exCode.equals("0x00100")) {
                    //token为空，或者失效。
                    //提示重新登录
                    ToastUtils.showShort(response.getMessage());
                    // After showing the server message, opens login on top of this screen, leaving
                    // the entries unsent.
                    start(LoginFragment.newInstance());
                } else if (exCode.equals("0x00500")) {
                    //提示错误信息
                    ToastUtils.showShort(response.getMessage());
                }
            }
        });
    }

    /**
     * Takes one unit price off the amount still to reach and adds it to the order total. The
     * second text replaces the remaining-amount line once the remainder hits zero or below.
     * Starting from 100, adding 30 shows 70 to go; adding 80 more leaves -10, an order total of
     * 110, and the second text.
     */
    private void setPriceLayout(String price) {
        // price comes from String.valueOf on the row's price, so it must parse as a BigDecimal.
        bd_payPrice = bd_payPrice.subtract(new BigDecimal(price));
        if (bd_payPrice.doubleValue() > 0) {

            bd_orderPrice = bd_orderPrice.add(new BigDecimal(price));
            tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue()));
            tv_payPrice.setText(String.format(getResources().getString(R.string.shopping_cart_preferential_policies_add_fragment_price_content), CommonUtil.getSymbolFormatPrice(bd_payPrice.doubleValue())));
        } else {
            bd_orderPrice = bd_orderPrice.add(new BigDecimal(price));
            tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue()));
            tv_payPrice.setText(getResources().getString(R.string.shopping_cart_preferential_policies_add_fragment_share_content));
        }
    }

    /**
     * Gives the current order total back to the remaining amount and sets the total to zero. With
     * 70 to go and an order total of 30, the panel shows 100 to go and 0.
     */
    private void setInitPrice() {
        bd_payPrice = bd_payPrice.add(bd_orderPrice);

        bd_orderPrice = new BigDecimal(0);
        tv_orderPrice.setText(CommonUtil.getSymbolFormatPrice(bd_orderPrice.doubleValue()));
        tv_payPrice.setText(String.format(getResources().getString(R.string.shopping_cart_preferential_policies_add_fragment_price_content), CommonUtil.getSymbolFormatPrice(bd_payPrice.doubleValue())));
    }
}
