/*
 * Shows a paged, sortable list of goods from one search endpoint, either for a typed keyword or
 * for up to three category values, and lets the user open a product or add one unit of it to the
 * cart. The first load and every refresh request page 1 and replace searchResultModel. Scrolling
 * to the last row appends a null footer row, requests currentPage + 1, and appends the returned
 * rows to the same list. The highlighted sort tab, recognised by its text color, picks which of
 * six request methods runs, and whether first is null picks keyword or category requests. The
 * loading flag and the refresh spinner's state block row clicks, sort taps and overlapping page
 * requests while a page is in flight.
 */
package com.gartevia.cms.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.SearchResultRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.AddGoodsCallback;
import com.gartevia.cms.callback.SearchResultCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.AddGoodsModel;
import com.gartevia.cms.model.home.SearchResultModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own listener for toolbar menu clicks, for clicks on the search box and the
 * three sort tabs, and for the swipe-to-refresh gesture. Every request it sends is tagged with
 * this fragment instance.
 */
public class SearchResultFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to SearchFragment.newInstance when the search box is tapped, so that screen receives
     * this class's simple name.
     */
    private static final String TAG = SearchResultFragment.class.getSimpleName();
    private static final String ARG_SEARCH = "search";
    private static final String ARG_FIRST = "first";
    private static final String ARG_SECOND = "second";
    private static final String ARG_THIRD = "third";
    private Toolbar mToolbar;
    private String search;
    private String first = null;
    private String second = null;
    private String third = null;
    /**
     * The list the adapter displays: a refresh response replaces it, and a load-more response is
     * appended to its rows. Row clicks and add-to-cart taps index into its rows by adapter
     * position.
     */
    private SearchResultModel searchResultModel;
    private TextView tv_search;
    private TextView tv_comprehensive;
    private TextView tv_salesvolume;
    private TextView tv_price;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private SearchResultRecyclerViewAdapter mAdapter;
    /**
     * True while an add-to-cart request is outstanding. It is set by the add button handler and
     * cleared in both callbacks of addToCart, so further add taps on any row are ignored until the
     * current request finishes.
     */
    private boolean isRequest = false;
    private static final String SEARCHQUERY = "goods/queryAll";//搜索
    /**
     * Page size sent as rowCount by all six query methods. Example with a server total of 40:
     * pages of 15 give 15, then 30, then 40 rows held, and paging stops once the adapter holds 40.
     */
    private String QUERY_LIST_ROWCOUNT = "15";//搜索
    private static final String ADDGOODS = "cart/addGoods";//添加商品

    /**
     * Number of the last page merged into the list. Refresh resets it to 1; loadMore asks for
     * currentPage + 1 and leaves this field alone, and only a load-more response carrying data
     * increments it, so a failed load asks for the same page again on the next scroll.
     */
    private int currentPage = 1;//当前页
    /**
     * True from the moment the scroll listener triggers a next-page load until that request's
     * response or error is handled. While it is true, row clicks, add-to-cart taps, sort taps and
     * refresh are ignored.
     */
    private boolean loading = false; //是否加载

    /**
     * Total row count reported by the server, overwritten by every response that carries
     * returnData. The scroll listener requests more pages only while the adapter holds fewer items
     * than this.
     */
    private int totalCount;//总条目
    /**
     * Kept so a back press can dismiss the coupon popup before the fragment handles back itself.
     */
    private PopupWindow congratulationsPop;//恭喜得优惠券pop

    /**
     * Sort direction flags, all starting false. A flag flips only when its tab is tapped while
     * already highlighted. isAllUp sends desc when true, while isSaleUp and isPriceUp send asc
     * when true, so the comprehensive tab starts ascending and the sales and price tabs start
     * descending.
     */
    private boolean isAllUp;
    private boolean isSaleUp;//是否升序
    private boolean isPriceUp;//是否升序

    /**
     * Keyword-only factory: no category arguments are stored, so first reads back as null in
     * onCreate and every request uses the keyword path.
     */
    public static SearchResultFragment newInstance(String search) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH, search);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Category factory. If the first value passed is null, the fragment still takes the keyword
     * path; second and third may be null or empty and are then sent as empty strings.
     */
    public static SearchResultFragment newInstance(String search,String first,String second,String third) {
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH, search);
        args.putString(ARG_FIRST, first);
        args.putString(ARG_SECOND, second);
        args.putString(ARG_THIRD, third);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getString returns null for absent keys, so after the keyword-only factory first,
        // second and third all end up null.
        Bundle args = getArguments();
        if (args != null) {
            search = args.getString(ARG_SEARCH);
            first = args.getString(ARG_FIRST);
            second = args.getString(ARG_SECOND);
            third = args.getString(ARG_THIRD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // initView also registers this fragment with EventBus, which pairs with the unregister
        // call in onDestroyView, so each view creation registers exactly once.
        initView(view);
        return view;
    }

    private void initView(View view) {
        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The returned TextView is added to the toolbar and shows the current search text; tapping
        // it opens the search screen in place of this one.
        tv_search = (TextView) addViewToToolbar(mToolbar, _mActivity);
        tv_comprehensive = (TextView) view.findViewById(R.id.tv_comprehensive);
        tv_salesvolume = (TextView) view.findViewById(R.id.tv_salesvolume);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        // Row divider one pixel thick in light grey.
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        mAdapter = new SearchResultRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                // Ignored during a refresh, when the list may be about to be replaced, and during
                // a page load, when the last row is the null footer. The clicked position is used
                // directly as an index into searchResultModel's rows.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    return;
                }
                if (loading) {
                    return;
                }
                // Opens product details with the row's goodsCode, passing this class's simple name
                // as the second argument.
                start(ProductDetailsFragment.newInstance(searchResultModel.getReturnData().getRows().get(position).getGoodsCode(), SearchResultFragment.class.getSimpleName()));
            }
        });
        mAdapter.addGoodsClickListener(new AddGoodsClickListener() {
            @Override
            public void addGoodsClick(int position, View v) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    return;
                }
                if (loading) {
                    return;
                }
                // Only one add-to-cart request at a time; isRequest is cleared in addToCart's
                // callbacks.
                if (!isRequest) {
                    isRequest = true;
                    addToCart(searchResultModel.getReturnData().getRows().get(position).getGoodsCode());
                }
            }
        });
        // Triggers a next-page load when the last item becomes visible. Example with a page size
        // of 15 and totalCount 40: after page 1, the adapter holds 15 items; when index 14 shows,
        // 14 + 1 == 15 and 15 < 40, so page 2 is requested. After page 3, 40 < 40 fails and no
        // further requests are sent.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager myLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Read before the footer is added, so the count covers only real rows here.
                int totalItemCount = myLayoutManager.getItemCount();
                int lastVisibleItem = myLayoutManager.findLastVisibleItemPosition();
                // Skipped while a page load is pending or the list is refreshing, so scroll events
                // cannot start overlapping requests.
                if (!loading && !mRefreshLayout.isRefreshing()) {
                    if (totalItemCount < totalCount) {
                        if (lastVisibleItem + 1 == totalItemCount) {
                            // 最后一条
                            loading = true;
                            // A null row is appended to the shared rows list and the adapter is
                            // reset so it can render a loading footer. removeFoot in the request
                            // callbacks takes it out again. When the list has no rows, no footer
                            // is added but the request still goes out.
                            if (searchResultModel != null && searchResultModel.getReturnData() != null && searchResultModel.getReturnData().getRows() != null && searchResultModel.getReturnData().getRows().size() > 0) {
                                searchResultModel.getReturnData().getRows().add(null);
                                mAdapter.setData(searchResultModel);
                            }
                            // loadMore chooses the request by the highlighted sort tab and asks
                            // for currentPage + 1.
                            loadMore();
                        }
                    }
                }
            }
        });
        // menu_common supplies the single toolbar item that onMenuItemClick turns into a popup
        // menu.
        mToolbar.inflateMenu(R.menu.menu_common);
        mToolbar.setOnMenuItemClickListener(this);
        tv_search.setOnClickListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_salesvolume.setOnClickListener(this);
        tv_price.setOnClickListener(this);
        // Toolbar navigation set up by the base class, called with false.
        initToolbarNav(mToolbar, false);
        // Posted so the spinner is switched on once the layout is attached. This first load uses
        // goods-code ordering whatever the tab colors are; only first decides between the keyword
        // and category request.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                currentPage = 1;
                if(first == null) {
                    queryAll(currentPage);
                } else {
                    queryAllMain(first,second,third,currentPage);
                }
            }
        });
    }

    /**
     * Category search sorted by goods code. The keyword is sent empty, and the callback follows
     * the same replace/append/cleanup rules as the other five query methods.
     */
    private void queryAllMain(String first, String second, String third,  int current) {
        String _second = "";
        // Null or empty second and third values are sent as empty strings. first is sent as given,
        // and every caller reaches this method only after checking that first is not null.
        if (!TextUtils.isEmpty(second)) {
            _second = second;
        }
        String _third = "";
        if (!TextUtils.isEmpty(third)) {
            _third = third;
        }
        // Ascending by default, descending once isAllUp has been flipped to true.
        String order = "asc";
        if (isAllUp) {
            order = "desc";
        }
        // The endpoint is the base URL from MainActivity plus SEARCHQUERY, and the token also
        // comes from MainActivity, so the hosting activity must be a MainActivity. current is the
        // page number being requested.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + SEARCHQUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", "")
                .addParams("first", first)
                .addParams("second", _second)
                .addParams("third", _third)
                .addParams("sort[goods_code]", order)
                .addParams("current", String.valueOf(current))
                .addParams("rowCount", String.valueOf(QUERY_LIST_ROWCOUNT))
                .tag(this)
                .build()
                .execute(new SearchResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Clears the refresh spinner and, for a failed page load, the footer.
                        // currentPage is not advanced, so the next scroll retries the same page.
                        try {
                            // Fragment.getString throws IllegalStateException once the fragment is
                            // detached; the catch below falls back to the activity's getString so
                            // the error message is still shown.
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            if (loading) {
                                loading = false;
                                mAdapter.removeFoot();
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(SearchResultModel response, int id) {
                        // Three exCode values are handled. Only the first stores rows; the second
                        // shows the message and opens login; the third only shows the message. Any
                        // other value goes straight to the shared cleanup at the end.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            //0 成功
                            if (response.getReturnData() != null) {
                                // The total is refreshed before the rows are merged, so the scroll
                                // listener compares against the newest count.
                                totalCount = response.getReturnData().getTotal();
                                // loading separates an append from a replace. Example: 15 rows
                                // plus the null footer; removeFoot leaves 15, addAll of a 15-row
                                // page gives 30, and currentPage goes from 1 to 2. The footer must
                                // be removed before addAll, or the null row would sit in the
                                // middle of the list.
                                if (loading) {
                                    currentPage += 1;
                                    loading = false;
                                    mAdapter.removeFoot();
                                    searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    // Refresh path: the response object becomes the list the
                                    // adapter shows, discarding all earlier pages.
                                    searchResultModel = response;
                                    mAdapter.setData(searchResultModel);
                                }
                            }
                            // Checks the merged list after either branch, so the empty-results
                            // toast shows only when nothing at all is held.
                            if (searchResultModel.getReturnData().getRows() == null || searchResultModel.getReturnData().getRows().size() == 0) {
                                ToastUtils.showShort("搜不到相关产品");
                            }
                        } else if (exCode.equals("0x00100")) {
                            //0 失败
                            ToastUtils.showShort(response.getMessage());
                            // Opens the login screen on top of this fragment after showing the
                            // server's message.
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //0 异常
                            ToastUtils.showShort(response.getMessage());
                        }
                        // The cleanup runs for every exCode. In the storing branch loading is
                        // already false, so the footer is not removed twice. For the other codes
                        // it removes the footer that the scroll listener added, without advancing
                        // currentPage.
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            mAdapter.removeFoot();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Category search sorted by price: descending by default, ascending once isPriceUp is true.
     * The parameters and callback otherwise match queryAllMain.
     */
    private void queryByPriceMain(String first, String second, String third,  int current) {
        String _second = "";
        if (!TextUtils.isEmpty(second)) {
            _second = second;
        }
        String _third = "";
        if (!TextUtils.isEmpty(third)) {
            _third = third;
        }
        String order = "desc";
        if (isPriceUp) {
            order = "asc";
        }
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + SEARCHQUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", "")
                .addParams("first", first)
                .addParams("second", _second)
                .addParams("third", _third)
                .addParams("sort[price]", order)
                .addParams("current", String.valueOf(current))
                .addParams("rowCount", String.valueOf(QUERY_LIST_ROWCOUNT))
                .tag(this)
                .build()
                .execute(new SearchResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            if (loading) {
                                loading = false;
                                mAdapter.removeFoot();
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(SearchResultModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            //0 成功
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    currentPage += 1;
                                    loading = false;
                                    mAdapter.removeFoot();
                                    searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    searchResultModel = response;
                                    mAdapter.setData(searchResultModel);
                                }
                            }
                            if (searchResultModel.getReturnData().getRows() == null || searchResultModel.getReturnData().getRows().size() == 0) {
                                ToastUtils.showShort("搜不到相关产品");
                            }
                        } else if (exCode.equals("0x00100")) {
                            //0 失败
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //0 异常
                            ToastUtils.showShort(response.getMessage());
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            mAdapter.removeFoot();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Category search sorted by item quantity under sort[item_qty]: descending by default,
     * ascending once isSaleUp is true.
     */
    private void queryBySalesMain(String first, String second, String third,  int current) {
        String _second = "";
        if (!TextUtils.isEmpty(second)) {
            _second = second;
        }
        String _third = "";
        if (!TextUtils.isEmpty(third)) {
            _third = third;
        }
        String order = "desc";
        if (isSaleUp) {
            order = "asc";
        }
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + SEARCHQUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", "")
                .addParams("first", first)
                .addParams("second", _second)
                .addParams("third", _third)
                .addParams("sort[item_qty]", order)
                .addParams("current", String.valueOf(current))
                .addParams("rowCount", String.valueOf(QUERY_LIST_ROWCOUNT))
                .tag(this)
                .build()
                .execute(new SearchResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            if (loading) {
                                loading = false;
                                mAdapter.removeFoot();
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(SearchResultModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            //0 成功
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    currentPage += 1;
                                    loading = false;
                                    mAdapter.removeFoot();
                                    searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    searchResultModel = response;
                                    mAdapter.setData(searchResultModel);
                                }
                            }
                            if (searchResultModel.getReturnData().getRows() == null || searchResultModel.getReturnData().getRows().size() == 0) {
                                ToastUtils.showShort("搜不到相关产品");
                            }
                        } else if (exCode.equals("0x00100")) {
                            //0 失败
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //0 异常
                            ToastUtils.showShort(response.getMessage());
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            mAdapter.removeFoot();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Keyword search sorted by goods code. It sends the search text as codeOrName and no category
     * parameters.
     */
    private void queryAll(int current) {
        String order = "asc";
        if (isAllUp) {
            order = "desc";
        }
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + SEARCHQUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", search)
                .addParams("sort[goods_code]", order)
                .addParams("current", String.valueOf(current))
                .addParams("rowCount", String.valueOf(QUERY_LIST_ROWCOUNT))
                .tag(this)
                .build()
                .execute(new SearchResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            if (loading) {
                                loading = false;
                                mAdapter.removeFoot();
                                mAdapter.notifyDataSetChanged();
                            }
                            // This variant's error path also hides the progress dialog before
                            // showing the error message.
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(SearchResultModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            //0 成功
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    currentPage += 1;
                                    loading = false;
                                    mAdapter.removeFoot();
                                    searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    searchResultModel = response;
                                    mAdapter.setData(searchResultModel);
                                }
                            }
                            if (searchResultModel.getReturnData().getRows() == null || searchResultModel.getReturnData().getRows().size() == 0) {
                                ToastUtils.showShort("搜不到相关产品");
                            }
                        } else if (exCode.equals("0x00100")) {
                            //0 失败
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //0 异常
                            ToastUtils.showShort(response.getMessage());
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            mAdapter.removeFoot();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Keyword search sorted by item quantity: descending by default, ascending when isSaleUp is
     * true.
     */
    private void queryBySales(int current) {
        String order = "desc";
        if (isSaleUp) {
            order = "asc";
        }
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + SEARCHQUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", search)
                .addParams("sort[item_qty]", order)
                .addParams("current", String.valueOf(current))
                .addParams("rowCount", String.valueOf(QUERY_LIST_ROWCOUNT))
                .tag(this)
                .build()
                .execute(new SearchResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            if (loading) {
                                loading = false;
                                mAdapter.removeFoot();
                                mAdapter.notifyDataSetChanged();
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(SearchResultModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            //0 成功
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    currentPage += 1;
                                    loading = false;
                                    mAdapter.removeFoot();
                                    searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    searchResultModel = response;
                                    mAdapter.setData(searchResultModel);
                                }
                            }
                            if (searchResultModel.getReturnData().getRows() == null || searchResultModel.getReturnData().getRows().size() == 0) {
                                ToastUtils.showShort("搜不到相关产品");
                            }
                        } else if (exCode.equals("0x00100")) {
                            //0 失败
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //0 异常
                            ToastUtils.showShort(response.getMessage());
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            mAdapter.removeFoot();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Keyword search sorted by price: descending by default, ascending when isPriceUp is true.
     */
    private void queryByPrice(int current) {
        String order = "desc";
        if (isPriceUp) {
            order = "asc";
        }
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + SEARCHQUERY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("codeOrName", search)
                .addParams("sort[price]", order)
                .addParams("current", String.valueOf(current))
                .addParams("rowCount", String.valueOf(QUERY_LIST_ROWCOUNT))
                .tag(this)
                .build()
                .execute(new SearchResultCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                            if (loading) {
                                loading = false;
                                mAdapter.removeFoot();
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(SearchResultModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            //0 成功
                            if (response.getReturnData() != null) {
                                totalCount = response.getReturnData().getTotal();
                                if (loading) {
                                    currentPage += 1;
                                    loading = false;
                                    mAdapter.removeFoot();
                                    searchResultModel.getReturnData().getRows().addAll(response.getReturnData().getRows());
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    searchResultModel = response;
                                    mAdapter.setData(searchResultModel);
                                }
                            }
                            if (searchResultModel.getReturnData().getRows() == null || searchResultModel.getReturnData().getRows().size() == 0) {
                                ToastUtils.showShort("搜不到相关产品");
                            }
                        } else if (exCode.equals("0x00100")) {
                            //0 失败
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //0 异常
                            ToastUtils.showShort(response.getMessage());
                        }
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        if (loading) {
                            loading = false;
                            mAdapter.removeFoot();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Adds one unit of the given goods code to the cart. A progress dialog covers the request and
     * is hidden first thing in both callbacks.
     */
    private void addToCart(String goodsCode) {
        showProgressDialog();
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + ADDGOODS)
                .addParams("goodsCode", goodsCode)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("qty", "1")
                .tag(this)
                .build()
                .execute(new AddGoodsCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        hideProgressDialog();
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            // Cleared so the add buttons accept taps again after a failure.
                            isRequest = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(AddGoodsModel response, int id) {
                        hideProgressDialog();
                        // For the storing exCode, a CartCornerEvent carrying the returned goods
                        // types is posted before any popup or toast, so subscribers receive it in
                        // every case of that branch.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            //添加成功
                            EventBus.getDefault().post(new CartCornerEvent(true, response.getReturnData().getGoodsTypes()));
                            // The popup needs at least one promotion entry and this fragment still
                            // on top. With no entries a plain toast is shown; with entries but
                            // another fragment on top, neither popup nor toast appears.
                            if (response.getReturnData().getProList() != null && response.getReturnData().getProList().getList() != null && response.getReturnData().getProList().getList().size() > 0) {
                                if (_mActivity.getTopFragment() instanceof SearchResultFragment) {
                                    List<String> strings = new ArrayList<>();
                                    List<Boolean> booleans = new ArrayList<>();
                                    // Builds two index-aligned lists: the policy name of each
                                    // entry, and whether its flag equals "I".
                                    for (int index = 0; index < response.getReturnData().getProList().getList().size(); index++) {
                                        strings.add(response.getReturnData().getProList().getList().get(index).getPolicyName());
                                        if (response.getReturnData().getProList().getList().get(index).getFlag().equals("I")) {//内部规则
                                            booleans.add(true);
                                        } else {//外部规则
                                            booleans.add(false);
                                        }
                                    }
                                    // The popup is anchored to this fragment's root view, and the
                                    // reference is kept for onBackPressedSupport.
                                    congratulationsPop = DialogUtil.congratulationsDailog(_mActivity, strings, booleans, getView());
                                }
                            } else {
                                //普通提示弹框
                                ToastUtils.showShort("添加成功");
                            }
                            // Posted in every case of the storing branch, addressed by
                            // ShoppingCartFragment's simple name.
                            EventBus.getDefault().post(new RefreshEvent(ShoppingCartFragment.class.getSimpleName()));
                        } else if (exCode.equals("0x00100")) {
                            //添加失败
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            //异常
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Cleared whatever exCode arrived, so the add button works again after any
                        // response.
                        isRequest = false;
                    }
                });
    }

    /**
     * The parameter _mActivity shadows the field of the same name; the view is built from the
     * activity that is passed in.
     */
    private View addViewToToolbar(Toolbar toolbar, SupportActivity _mActivity) {
        TextView textView = new TextView(_mActivity);
        textView.setText(search);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER | Gravity.LEFT);
        textView.setBackgroundResource(R.mipmap.sssk_btn_nor);

        // Height is three fifths of the action bar size and the text size is three tenths of it in
        // pixels, both with integer division. Example: an action bar of 168 px gives a height of
        // 504 / 5 = 100 and a text size of 504 / 10 = 50.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, CommonUtil.getActionBarSize(_mActivity) * 3 / 5);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtil.getActionBarSize(_mActivity) * 3 / 10);
        toolbar.addView(textView, lp);
        return textView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            // The popup is anchored to the toolbar and aligned to its end edge.
            PopupMenu popupMenu = new PopupMenu(_mActivity, mToolbar, Gravity.END);
            popupMenu.inflate(R.menu.menu_common_pop);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        // Posts TabSelectedEvent(0) and then immediately starts a new MainFragment
                        // with launch mode 2.
                        case R.id.action_home:
                            EventBus.getDefault().post(new TabSelectedEvent(0));
                            SearchResultFragment.this.start(MainFragment.newInstance(), 2);
                            break;
                        case R.id.action_cart:
                            EventBus.getDefault().post(new TabSelectedEvent(2));
                            // Posts TabSelectedEvent(2) first, then starts MainFragment 300 ms
                            // later on a Handler bound to the current thread's looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SearchResultFragment.this.start(MainFragment.newInstance(), 2);
                                }
                            }, 300);
                            break;
                    }
                    // Dismissed explicitly after either choice; returning true marks the popup
                    // click as handled.
                    popupMenu.dismiss();
                    return true;
                }
            });
            popupMenu.show();
        }
        // Reports every toolbar item as handled, including any other than menu_common.
        return true;
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the base class tears down, matching the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The four checks are independent ifs. The search box has no refresh or loading guard, while
     * each sort tab ignores taps during a refresh or page load.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_search) {
            // Starts the search screen and pops this one, so returning from search does not come
            // back to this list.
            startWithPop(SearchFragment.newInstance(TAG));
        }
        if (v == tv_comprehensive) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            // Tab selection is stored only as text color. Tapping the already highlighted tab
            // flips its direction; tapping another tab keeps that tab's stored direction. Example:
            // the first tap on the price tab leaves isPriceUp false (desc), and a second tap flips
            // it to true (asc).
            if (tv_comprehensive.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
                isAllUp = !isAllUp;
            }
            // Only one tab keeps the highlight color, which onRefresh and loadMore rely on to pick
            // a single request.
            tv_comprehensive.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
            tv_salesvolume.setTextColor(Color.BLACK);
            tv_price.setTextColor(Color.BLACK);
            // Posted so the spinner appears and onRefresh runs after this click, reading the
            // colors just set above.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
        if (v == tv_salesvolume) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            // Same selection and direction rule as the comprehensive tab, applied to isSaleUp.
            if (tv_salesvolume.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
                isSaleUp = !isSaleUp;
            }
            tv_comprehensive.setTextColor(Color.BLACK);
            tv_salesvolume.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
            tv_price.setTextColor(Color.BLACK);
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
        if (v == tv_price) {
            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                return;
            }
            if (loading) {
                return;
            }
            // Same selection and direction rule, applied to isPriceUp.
            if (tv_price.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
                isPriceUp = !isPriceUp;
            }
            tv_comprehensive.setTextColor(Color.BLACK);
            tv_salesvolume.setTextColor(Color.BLACK);
            tv_price.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                    onRefresh();
                }
            });
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // A back press only closes a visible coupon popup and is consumed; the reference is
        // cleared so the next back press goes to the base class.
        if (congratulationsPop != null && congratulationsPop.isShowing()) {
            //弹窗消失
            congratulationsPop.dismiss();
            congratulationsPop = null;
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Called by the swipe gesture and, through a posted runnable, by each sort tab tap.
     */
    @Override
    public void onRefresh() {
        // Dropped while a page is loading, so page 1 is never taken for the next page.
        if (loading) {
            mRefreshLayout.setRefreshing(false);
            return;
        }
        // Page 1 with loading false means the response replaces the list instead of being appended
        // to it.
        currentPage = 1;
        // The highlighted tab picks the sort, and whether first is null picks keyword or category
        // parameters. If no tab has the highlight color, no request is sent.
        if (tv_comprehensive.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
            if (first == null) {
                queryAll(currentPage);
            } else {
                queryAllMain(first,second,third,currentPage);
            }
        }
        if (tv_salesvolume.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
            if (first == null) {
                queryBySales(currentPage);
            } else {
                queryBySalesMain(first,second,third,currentPage);
            }
        }
        if (tv_price.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
            if (first == null) {
                queryByPrice(currentPage);
            } else {
                queryByPriceMain(first,second,third,currentPage);
            }
        }
    }

    /**
     * Requests the page after currentPage using the same tab-and-first dispatch as onRefresh.
     * currentPage itself changes only when a response with data arrives, so the requested number
     * stays consistent with what is already held.
     */
    private void loadMore() {
        if (tv_comprehensive.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
            if (first == null) {
                queryAll(currentPage + 1);
            } else {
                queryAllMain(first,second,third,currentPage + 1);
            }
        }
        if (tv_salesvolume.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
            if (first == null) {
                queryBySales(currentPage + 1);
            } else {
                queryBySalesMain(first,second,third,currentPage + 1);
            }
        }
        if (tv_price.getCurrentTextColor() == ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg)) {
            if (first == null) {
                queryByPrice(currentPage + 1);
            } else {
                queryByPriceMain(first,second,third,currentPage + 1);
            }
        }
    }
}
