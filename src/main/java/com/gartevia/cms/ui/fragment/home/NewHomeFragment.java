/*
 * Home screen that loads promotion policies and advertisements into one RecyclerView adapter, both
 * on pull-to-refresh and once right after the view is built. Tapping a policy row either plays a
 * fly-to-cart animation and adds that policy's goods to the cart, or fetches the policy's gifts
 * for a dialog. Every network callback branches on the response's exCode: one code stores or shows
 * data, "0x00100" toasts and posts an event that opens the login fragment, and others toast the
 * server message. The EventBus registration and the Timer shared with the adapter are created in
 * initView and released in onDestroyView, and the adapter's hidden flag follows the fragment's
 * visibility.
 */
package com.gartevia.cms.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.NewHomeRecyclerViewAdapter;
import com.gartevia.cms.base.BaseLazyMainFragment;
import com.gartevia.cms.callback.HomeAddPolicyGoodsToCartCallback;
import com.gartevia.cms.callback.HomeAdvertisementCallback;
import com.gartevia.cms.callback.HomePolicyCallback;
import com.gartevia.cms.callback.PromotionGiftCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.ScanEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.AddPolicyGoodsToCartModel;
import com.gartevia.cms.model.home.HomeAdvertisementModel;
import com.gartevia.cms.model.home.HomePolicyModel;
import com.gartevia.cms.model.shoppingcart.PromotionGiftModelItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.GoodsAnimUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.UrlUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own listener for the toolbar menu (scan item), the search icon click and the
 * swipe-to-refresh gesture.
 */
public class NewHomeFragment extends BaseLazyMainFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the logger tag and handed to SearchFragment when the search icon is tapped.
     */
    private static final String TAG = NewHomeFragment.class.getSimpleName();
    /**
     * Kept as a field so the item click handler can compare the tapped position with the first and
     * last visible positions.
     */
    private LinearLayoutManager manager;
    /**
     * The first three paths are appended to UrlUtil.getUrl(); the gift path has no leading slash
     * and is appended to MainActivity.getUrl() instead.
     */
    private static final String HOMEADVERTISEMENT = "/cms/app/ad/queryAdvertisement";
    private static final String HOMEPOLICY = "/cms/app/promotion/queryPolicyList";
    private static final String HOMEADDPOLICYGOODSTOCART = "/cms/app/promotion/addPolicyGoodsToCart";
    private static final String HOMEPOLICYGIFT = "cart/queryPolicyGift";
    private Toolbar mToolbar;
    /**
     * Created anew in each initView, passed to the adapter and cancelled in onDestroyView; a
     * cancelled Timer cannot be reused, so the fresh one per view matters.
     */
    private Timer mTimer;
    private NewHomeRecyclerViewAdapter mAdapter;
    private ImageView iv_search;
    /**
     * Holds the popup built after a successful add-to-cart so that the back key can close it.
     */
    private PopupWindow congratulationsPop;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Last successfully loaded models; both click listeners index homePolicyModel's returnData by
     * the adapter position, so that list must line up with the adapter rows.
     */
    private HomeAdvertisementModel homeAdvertisementModel;
    private HomePolicyModel homePolicyModel;
    /**
     * Keeps a single add-to-cart request in flight: set after the request is sent and cleared in
     * both of its callbacks.
     */
    private boolean isRequest = false;

    /**
     * Starts true and is read only by onTabSelectedEvent.
     */
    private boolean mInAtTop = true;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static NewHomeFragment newInstance() {
        Bundle args = new Bundle();
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because the view is built eagerly in onCreateView.
     */
    @Override
    protected void initLazyView(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View layout = inflater.inflate(R.layout.fragment_new_home, container, false);
        initView(layout);
        return layout;
    }

    int sum = 0;

    /**
     * Order matters: the adapter and listeners must exist before initRefreshLayout, since that
     * schedules the first load, whose callbacks hand data to mAdapter.
     */
    private void initView(View v) {
        // Registered here and unregistered in onDestroyView, so the subscription lives exactly as
        // long as the view.
        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) v.findViewById(R.id.toolbar);
        mRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.mRecyclerView);
        // The cast holds because addViewToToolbar always returns the ImageView it creates.
        iv_search = (ImageView) addViewToToolbar(mToolbar, _mActivity);
        Glide.with(_mActivity).load(R.mipmap.ss_btn_nor).into(iv_search);
        mTimer = new Timer();
        //设置RecyclerView 布局管理器
        manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        // Rows are separated by a light gray divider of rgb(220, 220, 220).
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        mAdapter = new NewHomeRecyclerViewAdapter(_mActivity, mTimer);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemThreeClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final View view, RecyclerView.ViewHolder vh) {
                // A policy with a non-empty otherJoinDays cannot be joined yet: a toast shows the
                // remaining days and the handler returns before any animation or request.
                if (!TextUtils.isEmpty(homePolicyModel.getReturnData().get(position).getOtherJoinDays())) {
                    ToastUtils.showShort("距离开始还有" + homePolicyModel.getReturnData().get(position).getOtherJoinDays() + "天");
                    return;
                }
                // The animation start point depends on where the row sits. With a row at window y
                // 400 and height 100: first visible row starts at y 500 with outside false, the
                // last visible row stays at 400 with outside true, and a middle row starts at 450
                // with outside true.
                int[] startLocation = new int[2];
                boolean outside = false;
                view.getLocationInWindow(startLocation);
                //是第一个
                if (manager.findFirstVisibleItemPosition() == position) {
                    startLocation[1] += view.getHeight();
                    outside = false;
                } else if (manager.findLastVisibleItemPosition() == position) {
                    //是最后一个
                    outside = true;
                } else {
                    //在中间
                    startLocation[1] += view.getHeight() / 2;
                    outside = true;
                }
                // The target is the horizontal center near the bottom, above one action-bar
                // height; on a 1080x1920 window with a 168 px action bar that is (540, 1752).
                GoodsAnimUtil.setAnim(_mActivity, startLocation, new int[]{GoodsAnimUtil.getWindowsWidth(_mActivity) / 2, GoodsAnimUtil.getWindowsHeight(_mActivity) - CommonUtil.getActionBarSize(_mActivity)}, outside);
                GoodsAnimUtil.setOnEndAnimListener(new GoodsAnimUtil.OnEndAnimListener() {
                    @Override
                    public void onEndAnim() {
                    }
                });
                // The animation plays on every tap, but a new request is sent only when no earlier
                // one is still pending.
                if (!isRequest) {
                    addPolicyGoodsToCart(homePolicyModel.getReturnData().get(position).getCmsPromotionPolicyId());
                    isRequest = true;
                }
            }
        });
        //点击赠品
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Uses the same position-to-returnData mapping as the add-to-cart listener above.
                getHomePolicyGift(homePolicyModel.getReturnData().get(position).getCmsPromotionPolicyId());
            }
        });
        mToolbar.setOnMenuItemClickListener(this);
        iv_search.setOnClickListener(this);

        // Called last so the automatic first refresh runs only after the adapter is attached.
        initRefreshLayout();
    }

    /**
     * 查询购物车赠品
     *
     * @param policyId
     */
    private void getHomePolicyGift(String policyId) {
        showProgressDialog(false);
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + HOMEPOLICYGIFT)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("policyId", policyId)
                .tag(this)
                .build()
                .execute(new PromotionGiftCallback() {
                    @Override
                    public void onErr(Call request, Exception e, int id) {
                        // Fragment.getString throws when the fragment is no longer attached; the
                        // catch retries through the activity's getString so the message still
                        // appears.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                    }

                    @Override
                    public void onResponse(PromotionGiftModelItem promotionGiftModelItem, int i) {
                        String exCode = promotionGiftModelItem.getExCode();
                        // A dialog appears only when the gift list is non-empty; an empty list
                        // ends silently apart from hiding the progress dialog.
                        if (exCode.equals("0x00200")) {
                            if (promotionGiftModelItem.getReturnData() != null && promotionGiftModelItem.getReturnData().size() > 0) {
                                DialogUtil.showPromotionDialog(_mActivity, promotionGiftModelItem.getReturnData());
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(promotionGiftModelItem.getMessage());
                            // Asks the hosting activity, through the bus, to open the login
                            // fragment after the message is shown.
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(promotionGiftModelItem.getMessage());
                        } else {
                            ToastUtils.showShort(promotionGiftModelItem.getMessage());
                        }
                        // Runs after every exCode branch, so the progress dialog never outlives
                        // the response.
                        hideProgressDialog();
                    }
                });
    }

    /**
     * 添加特权商品及提示购买失败
     *
     * @param cmsPromotionPolicyId
     */
    private void addPolicyGoodsToCart(String cmsPromotionPolicyId) {
        // Logs the id at error level before the request is sent.
        Logger.getLogger(TAG).e("cmsPromotionPolicyId = " + cmsPromotionPolicyId);
        OkHttpUtils.post().url(UrlUtil.getUrl() + HOMEADDPOLICYGOODSTOCART)
                .addParams("cmsPromotionPolicyId", cmsPromotionPolicyId)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new HomeAddPolicyGoodsToCartCallback() {
                    @Override
                    public void onErr(Call request, Exception e, int id) {
                        // Cleared before anything else so a later tap can send again even if the
                        // code below throws.
                        isRequest = false;
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        // Tags the crash report scene and then reports the network exception
                        // without crashing.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(AddPolicyGoodsToCartModel addPolicyGoodsToCartModelItem, int i) {
                        // Reset first, whatever the outcome, to reopen the single-request guard.
                        isRequest = false;
                        String exCode = addPolicyGoodsToCartModelItem.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (addPolicyGoodsToCartModelItem.getReturnData() != null && addPolicyGoodsToCartModelItem.getReturnData().size() > 0) {
                                // Only the first returnData element's limittype chooses the
                                // branch; "100" updates the cart badge through CartCornerEvent and
                                // then shows either the popup or a short toast.
                                if (addPolicyGoodsToCartModelItem.getReturnData().get(0).getLimittype().equals("100")) {
                                    EventBus.getDefault().post(new CartCornerEvent(true, addPolicyGoodsToCartModelItem.getReturnData().get(0).getGoodsTypes()));
                                    // If proList has entries but MainFragment is not on top or
                                    // this fragment is hidden, no popup and no toast appear.
                                    if (addPolicyGoodsToCartModelItem.getReturnData().get(0).getProList() != null && addPolicyGoodsToCartModelItem.getReturnData().get(0).getProList().getList() != null && addPolicyGoodsToCartModelItem.getReturnData().get(0).getProList().getList().size() > 0) {
                                        if (_mActivity.getTopFragment() instanceof MainFragment && !isHidden()) {
                                            List<String> strings = new ArrayList();
                                            List<Boolean> booleans = new ArrayList();
                                            // Builds two parallel lists, one entry per proList
                                            // item; for items named A with flag "I" and B with
                                            // flag "X" this gives names [A, B] and flags [true,
                                            // false].
                                            for (int j = 0; j < addPolicyGoodsToCartModelItem.getReturnData().get(0).getProList().getList().size(); j++) {
                                                strings.add(addPolicyGoodsToCartModelItem.getReturnData().get(0).getProList().getList().get(j).getPolicyName());
                                                if (addPolicyGoodsToCartModelItem.getReturnData().get(0).getProList().getList().get(j).getFlag().equals("I")) {
                                                    booleans.add(true);
                                                } else {
                                                    booleans.add(false);
                                                }
                                            }
                                            // The returned popup is kept so onBackPressedSupport
                                            // can close it.
                                            congratulationsPop = DialogUtil.congratulationsDailog(_mActivity, strings, booleans, getView());
                                        }
                                    } else {
                                        ToastUtils.showShort("添加成功");
                                    }
                                } else if (addPolicyGoodsToCartModelItem.getReturnData().get(0).getLimittype().equals("200")) {
                                    // Builds the toast from the first element's brand name, limit
                                    // quantity and limit amount.
                                    AddPolicyGoodsToCartModel.ReturnDataBean returnDataBean = addPolicyGoodsToCartModelItem.getReturnData().get(0);
                                    ToastUtils.showShort("您需要购买" + returnDataBean.getGoodsBrandName() + "品牌" + returnDataBean.getLimitQty() + "件和" + returnDataBean.getLimitAmt() + "元满足促销。");
                                } else if (addPolicyGoodsToCartModelItem.getReturnData().get(0).getLimittype().equals("300")) {
                                    List<AddPolicyGoodsToCartModel.ReturnDataBean> returnDataBeans = addPolicyGoodsToCartModelItem.getReturnData();
                                    // The header uses the first element's limits, then one line
                                    // per element's materiel name; two elements give the header
                                    // plus two lines.
                                    String str = "您需要购买" + returnDataBeans.get(0).getLimitQty() + "件和" + returnDataBeans.get(0).getLimitAmt() + "元满足促销，商品如下：";
                                    for (int j = 0; j < returnDataBeans.size(); j++) {
                                        str += "\n" + returnDataBeans.get(j).getMaterielName();
                                    }
                                    ToastUtils.showShort(str);
                                } else if (addPolicyGoodsToCartModelItem.getReturnData().get(0).getLimittype().equals("900")) {
                                    AddPolicyGoodsToCartModel.ReturnDataBean returnDataBean = addPolicyGoodsToCartModelItem.getReturnData().get(0);
                                    // Same as the "200" branch but without a brand name.
                                    ToastUtils.showShort("您需要购买" + returnDataBean.getLimitQty() + "件和" + returnDataBean.getLimitAmt() + "元商品可满足促销。");
                                } else {
                                    // Any other limittype falls back to the server message.
                                    ToastUtils.showShort(addPolicyGoodsToCartModelItem.getMessage());
                                }
                            } else {
                                // An empty or null returnData also shows the server message.
                                ToastUtils.showShort(addPolicyGoodsToCartModelItem.getMessage());
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(addPolicyGoodsToCartModelItem.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(addPolicyGoodsToCartModelItem.getMessage());
                        } else if (exCode.equals("0x00403")) {
                            // Any exCode not matched above gives the user no feedback.
                            ToastUtils.showShort(addPolicyGoodsToCartModelItem.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取首页促销政策
     */
    private void getHomePolicy() {
        OkHttpUtils.post().url(UrlUtil.getUrl() + HOMEPOLICY)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new HomePolicyCallback() {
                    @Override
                    public void onErr(Call request, Exception e, int id) {
                        // Stopped first so the spinner ends even if showing the error message
                        // fails.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(HomePolicyModel homePolicyModel, int i) {
                        String exCode = homePolicyModel.getExCode();
                        if (exCode.equals("0x00200")) {
                            // The callback parameter shadows the field, so the field is reached
                            // through NewHomeFragment.this.
                            NewHomeFragment.this.homePolicyModel = homePolicyModel;
                            mAdapter.setHomePolicy(NewHomeFragment.this.homePolicyModel);
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(homePolicyModel.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(homePolicyModel.getMessage());
                        }
                        // The spinner is stopped here whatever the exit code is.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 获取首页广告
     */
    private void getHomeAdvertisement() {
        OkHttpUtils.post().url(UrlUtil.getUrl() + HOMEADVERTISEMENT)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new HomeAdvertisementCallback() {
                    @Override
                    public void onErr(Call request, Exception e, int id) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(HomeAdvertisementModel homeAdvertisementModel, int i) {
                        String exCode = homeAdvertisementModel.getExCode();
                        if (exCode.equals("0x00200")) {
                            // Same shadowing as in getHomePolicy: the parameter hides the field.
                            NewHomeFragment.this.homeAdvertisementModel = homeAdvertisementModel;
                            mAdapter.setHomeAdvertisement(NewHomeFragment.this.homeAdvertisementModel);
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(homeAdvertisementModel.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(homeAdvertisementModel.getMessage());
                        }
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 设置titlebar视图
     *
     * @param toolbar
     * @param activity
     * @return
     */
    private View addViewToToolbar(Toolbar toolbar, SupportActivity activity) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(0, 0, 50, 0);
        int actionBarSize = CommonUtil.getActionBarSize(_mActivity);
        toolbar.addView(imageView, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, actionBarSize * 3 / 5));
        return imageView;
    }

    /**
     * Posting defers the start until the layout is attached, so the spinner is visible;
     * setRefreshing(true) does not call the listener, which is why onRefresh is called directly.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Only tab position 0 is handled, and only when mInAtTop is false.
     */
    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        if (event.getPosition() != 0) return;

        if (!mInAtTop) {
            scrollToTop();
        }
    }

    private void scrollToTop() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mTimer.cancel();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the scan item is handled; it posts a ScanEvent tagged with MainFragment's simple
        // name, and false is returned in every case.
        switch (item.getItemId()) {
            case R.id.new_home_scan:
                EventBus.getDefault().post(new ScanEvent(MainFragment.class.getSimpleName()));
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == iv_search) {
            // Opens SearchFragment through the bus, passing this fragment's TAG.
            EventBus.getDefault().post(new StartBrotherEvent(SearchFragment.newInstance(TAG)));
        }
    }

    @Override
    public void onRefresh() {
        // Starts both loads at once; the spinner stops as soon as either callback runs.
        getHomePolicy();
        getHomeAdvertisement();
    }

    /**
     * 是否对用户可见
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The adapter's hidden flag follows visibility changes and is updated before the
        // superclass is notified.
        this.mAdapter.setHidden(hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Resuming counts as visible and pausing as hidden, so the adapter flag also follows the
        // lifecycle.
        this.mAdapter.setHidden(false);
        super.onResume();
    }

    @Override
    public void onPause() {
        this.mAdapter.setHidden(true);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A showing congratulations popup takes the back key: it is dismissed, its reference is
        // dropped and true stops further back handling.
        if (congratulationsPop != null && congratulationsPop.isShowing()) {
            congratulationsPop.dismiss();
            congratulationsPop = null;
            return true;
        }
        return super.onBackPressedSupport();
    }
}
