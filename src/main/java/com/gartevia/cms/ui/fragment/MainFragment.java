/*
 * Hosts five tab pages under a bottom bar and drives navigation from the bar and from EventBus
 * events. onCreateView loads or recovers the child fragments, then initView builds the bar and
 * registers for events, which onDestroyView unregisters. The second tab never switches the visible
 * page; it opens a category popup whose list is fetched over HTTP and cached in responseList.
 * specialHandle remembers the page left beneath that popup. It also starts a barcode scan on
 * request and, for results containing fw=, opens an editing page with the digits that follow.
 */
package com.gartevia.cms.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gartevia.cms.R;
import com.gartevia.cms.base.BaseFragment;
import com.gartevia.cms.callback.GoodsTypeQueryCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.NotificationEvent;
import com.gartevia.cms.event.ScanEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.SurveyEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.model.order.GoodsTypeQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.account.PersonalFragment;
import com.gartevia.cms.ui.fragment.account.QRCodeEditFragment;
import com.gartevia.cms.ui.fragment.home.HomeFragment;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.home.SearchResultFragment;
import com.gartevia.cms.ui.fragment.home.SurveyFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.widget.BottomBar;
import com.gartevia.cms.widget.BottomBarTab;
import com.gartevia.cms.widget.ClassificationPopup;
import com.gartevia.cms.widget.ProgressDialog;
import com.gartevia.cms.widget.data.ClassificationData;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {

    private static final String TAG = MainFragment.class.getSimpleName();


    /**
     * Tab indices, in the order the bar items are added and the mFragments slots are filled; the
     * cart tab is THIRD.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOUR = 3;
    public static final int FIVE = 4;

    /**
     * Path appended to MainActivity.getUrl() to request all goods categories.
     */
    private static final String QUERY_GOODSTYPE = "goodsType/queryAllGoodsType";


    private static final int REQ_MSG = 10;

    private static final String ARG_POSITION = "position";


    private BottomBar mBottomBar;

    /**
     * One child fragment per tab, indexed by the constants above. It is filled in onCreateView
     * before initView wires the bar.
     */
    private SupportFragment[] mFragments = new SupportFragment[5];

    /**
     * Kept separately so setCartCorner can change the badge on the cart tab.
     */
    private BottomBarTab cartBottomBarTab;

    private String toast;



    /**
     * Categories from the last successful request. showPopupLogic fetches only while this is
     * empty.
     */
    private List<GoodsTypeQueryItem.ReturnDataBean> responseList = new ArrayList<>();

    private ClassificationPopup popupView;

    /**
     * Shared instance returned by newInstance until clear() resets it.
     */
    private static MainFragment mainFragment;

    /**
     * Tab to select once the bar is built. -1 leaves the selection to the bar.
     */
    private int currentPosition = -1;

    /**
     * Last selected tab, starting at 0. surveyEvent prompts only while it is 0.
     */
    private int surveyPosition;

    public static MainFragment newInstance() {
        return newInstance(0);
    }

    /**
     * The position only counts when a new instance is created. While one exists, newInstance(3)
     * returns it with its old arguments, so callers must clear() first to get another starting
     * tab.
     */
    public static MainFragment newInstance(int position) {
        if(mainFragment == null){
            Bundle args = new Bundle();
            args.putInt(ARG_POSITION, position);
            mainFragment = new MainFragment();
            mainFragment.setArguments(args);
        }
        return mainFragment;
    }

    /**
     * Drops the shared instance so the next newInstance builds a fresh fragment with its own
     * position.
     */
    public static void clear() {
        mainFragment = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getLogger(TAG).e("onCreate");

        Bundle args = getArguments();
        if (args != null) {
            // A missing position key gives -1, so initView then selects no tab.
            currentPosition = args.getInt(ARG_POSITION, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // A NewHomeFragment already among the children means they were restored along with this
        // fragment, so they are looked up instead of being created and loaded a second time.
        SupportFragment firstFragment = findChildFragment(NewHomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = NewHomeFragment.newInstance();
            mFragments[SECOND] = HomeFragment.newInstance();
            mFragments[THIRD] = ShoppingCartFragment.newInstance();
            mFragments[FOUR] = OrderFragment.newInstance();
            mFragments[FIVE] = PersonalFragment.newInstance();

            // Adds all five to the container with FIRST visible and the others hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOUR],
                    mFragments[FIVE]);
        } else {
            mFragments[FIRST] = findChildFragment(NewHomeFragment.class);
            mFragments[SECOND] = findChildFragment(HomeFragment.class);
            mFragments[THIRD] = findChildFragment(ShoppingCartFragment.class);
            mFragments[FOUR] = findChildFragment(OrderFragment.class);
            mFragments[FIVE] = findChildFragment(PersonalFragment.class);
        }

        // Runs after mFragments is filled, because the tab listener indexes into it.
        initView(view);

        return view;
    }

    private void initView(View view) {
        //注册eventBus
        EventBus.getDefault().register(this);

        mBottomBar = (BottomBar) view.findViewById(R.id.bottomBar);
        // Built before the chain and added third, so the stored tab is the one at index THIRD.
        cartBottomBarTab = new BottomBarTab(_mActivity, R.drawable.main_tab_cart_img_bg, "购物车", false);
        mBottomBar
                .addItem(new BottomBarTab(_mActivity, R.drawable.main_tab_home_img_bg, "首页",false))
                .addItem(new BottomBarTab(_mActivity, R.drawable.main_tab_goods_img_bg, "商品目录",false))
                .addItem(cartBottomBarTab)
                .addItem(new BottomBarTab(_mActivity, R.drawable.main_tab_order_img_bg, "订货单",false))
                .addItem(new BottomBarTab(_mActivity, R.drawable.main_tab_personal_img_bg, "个人中心",false));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {

                // Positions outside 0..4 would index past mFragments, so they are ignored.
                if(position < 0 || position > 4){
                    return;
                }

                surveyPosition = position;
                Logger.getLogger(TAG).e("position"+position);
                Logger.getLogger(TAG).e("prePosition"+prePosition);
                //每次切换都让购物车刷新
                if(position != THIRD){
                    EventBus.getDefault().post(new NotificationEvent(ShoppingCartFragment.class.getSimpleName()));
                }


                // Choosing the second tab leaves the current page on screen and only shows the
                // popup, recording that page in specialHandle. Example: from tab 0 to tab 1,
                // specialHandle becomes 0 and the NewHomeFragment stays visible.
                if (position == SECOND) {
                    specialHandle = prePosition;
                    showPopupLogic();

                } else {
                    hidePopupLogic();

                    // Leaving the second tab, the page to hide is the one kept under the popup,
                    // not mFragments[SECOND]. Continuing the example, going from 1 to 3 shows the
                    // OrderFragment and hides the NewHomeFragment at index 0.
                    if (prePosition == SECOND){
                        showHideFragment(mFragments[position], mFragments[specialHandle]);
                        return;
                    }

                    showHideFragment(mFragments[position], mFragments[prePosition]);
                }

            }


            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
                // Tapping the second tab again rebuilds and reopens the popup, for instance after
                // it was dismissed.
                if (position == SECOND) {
                    showPopupLogic();
                }
            }
        });

        /**
         * 初始化 currentPosition
         */
        if (currentPosition != -1) {
            // Applies the starting tab from the arguments once the listener is in place.
            mBottomBar.setCurrentItem(currentPosition);
        }

    }

    /**
     * Page left visible while the second tab is selected. It is set on each switch to that tab.
     */
    private int specialHandle = -1;

    /**
     * At most one dialog is held; showProgressDialog destroys the old one before making another.
     */
    private ProgressDialog mProfressDialog = null;

    private void initPopup(List<GoodsTypeQueryItem.ReturnDataBean> responseList) {
        // Builds only when no popup is held. Since hidePopupLogic always clears popupView, each
        // show builds a fresh popup from the current list.
        if (popupView == null) {
            //初始话popup
            popupView = ClassificationPopup.createPopup(mBottomBar);
            popupView.setupListData(responseList);
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        switch (view.getId()) {
                            case R.id.btn_cancel:
                                // Cancel resets the choices inside the popup but leaves it open.
                                popupView.reset();
                                break;
                            case R.id.btn_sure:
                                // Confirm closes the popup and opens a search with the chosen name
                                // and three type levels.
                                ClassificationData classificationData = popupView.getClassificationData();
                                hidePopupLogic();
                                start(SearchResultFragment.newInstance(classificationData.getName(), classificationData.getType1(), classificationData.getType2(), classificationData.getType3()));
                                break;
                            case R.id.iv_cancel:
                                hidePopupLogic();
                                break;
                        }
                    } catch (Exception e) {
                        // Any exception while handling a click is printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fetches the categories. On success with at least one category showPopupLogic runs again,
     * now finds a filled list and shows the popup. An empty list shows nothing.
     */
    private void responseGoodsType() {

        // Both callbacks hide the dialog, so it ends with the request either way.
        showProgressDialog();
        // The host must be a MainActivity, because the base URL and the myToken value are read
        // from it by cast.
        OkHttpUtils.post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_GOODSTYPE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new GoodsTypeQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // A failed request leaves responseList empty, so the next selection of the
                        // second tab requests again.
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                    }

                    @Override
                    public void onResponse(GoodsTypeQueryItem response, int id) {
                        try {
                            hideProgressDialog();
                            String exCode = response.getExCode();
                            // On 0x00200 the cache is replaced with the returned categories. The
                            // other codes leave it untouched.
                            if (exCode.equals("0x00200")) {
                                //加载数据
                                MainFragment.this.responseList.clear();
                                // If getReturnData() yields null, addAll throws and the catch
                                // below swallows it, leaving the list empty.
                                MainFragment.this.responseList.addAll(response.getReturnData());
                                if (!MainFragment.this.responseList.isEmpty()) {
                                    showPopupLogic();
                                }

                            } else if (exCode.equals("0x00100")) {
                                //重新登录
                                ToastUtils.showShort(response.getMessage());
                                ((MainActivity)_mActivity).getTopFragment().getSupportDelegate().start(LoginFragment.newInstance());
                            } else if (exCode.equals("0x00500")) {
                                //提示错误信息
                                ToastUtils.showShort(response.getMessage());
                            }
                        } catch (Exception e) {
                            // A null exCode or any other failure while handling the response ends
                            // here with only a stack trace.
                            e.printStackTrace();
                        }

                    }

                });
    }



    @Override
    public void showProgressDialog() {

        if (mProfressDialog == null) {

            mProfressDialog = new ProgressDialog(_mActivity);

        } else {
            // The existing dialog is destroyed first, so it is not left on screen when the
            // reference is replaced.
            hideProgressDialog();
            mProfressDialog = new ProgressDialog(_mActivity);
        }

    }



    @Override
    public void hideProgressDialog() {

        if (mProfressDialog != null) {
            mProfressDialog.destroyProgressDialog();
            mProfressDialog = null;
        }

    }

    private void showPopupLogic() {
        // Any open popup is dismissed and released first, so repeated calls never stack two
        // popups.
        hidePopupLogic();
        // With cached categories the popup shows at once. Otherwise the categories are requested,
        // and the success path calls this method again.
        if(responseList != null && responseList.size() > 0){
            initPopup(responseList);
            popupView.show();
        } else {
            responseGoodsType();
        }
    }

    private void hidePopupLogic() {
        // popupView is dropped even when it was not showing, which forces initPopup to build anew.
        if (popupView != null && popupView.isShow()) {
            popupView.dismiss();
        }
        popupView = null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
        // A login target is started with SINGLETASK so an instance already in the stack is reused;
        // any other target uses the default launch mode.
        if(event.getTargetFragment() instanceof LoginFragment){
            start(event.getTargetFragment(),SupportFragment.SINGLETASK);
        }else {
            start(event.getTargetFragment());
        }
    }

    @Subscribe
    public void scanPicture(ScanEvent event) {
        // The scan result comes back through onActivityResult below, where the ZXing parser picks
        // it out.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setOrientationLocked(true);
        integrator.initiateScan();
    }

    @Subscribe
    public void setCartCorner(CartCornerEvent event) {
        // Shows or hides the cart tab badge with the count carried by the event.
        cartBottomBarTab.setCornerVisible(event.isVisible(), event.getNumber());
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        Logger.getLogger(TAG).e(event.getPosition()+"");
        mBottomBar.setCurrentItem(event.getPosition());
    }

    @Subscribe
    public void surveyEvent(SurveyEvent event) {
        // Prompts only when the first tab was the last one selected, this fragment is on top, and
        // the category popup is not showing.
        if (surveyPosition == 0) {
            if (_mActivity.getTopFragment() instanceof MainFragment) {
                if(popupView == null || !popupView.isShow()){
                    showDialog("您还有未完成的问卷调查，是否去完成?");
                }
            }
        }
    }

    /**
     * 弹出提醒对话框
     */
    public void showDialog(String content){
        // 这里用了自定义dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View v = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder,null);
        builder.setView(v);
        // Created before the buttons are wired, because both listeners dismiss this dialog.
        final AlertDialog dialog = builder.create();

        TextView tvContent = (TextView) v.findViewById(R.id.tv_content);
        Button btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btnSure = (Button) v.findViewById(R.id.btn_sure);
        tvContent.setText(content);
        btnCancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        btnSure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));
        // 设置监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the survey page and then closes the dialog.
                start(SurveyFragment.newInstance());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 回调
     * 二维码
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanResult =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for results that did not come from the scanner, so
        // other request codes end here.
        if (scanResult == null) {
            return;
        }
        final String result = scanResult.getContents();
        // Null contents means the scan was cancelled. That text is only stored in toast.
        if (result == null) {
            toast = "Cancelled from fragment";
        } else {
            toast = scanResult.getContents();
            try {

                // Takes the leading digits after the first fw= marker, at most 16. Example:
                // "a?fw=12345&b=1" gives strs[1] "12345&b=1"; the loop stops at index 5 and fw is
                // "12345".
                if (toast.contains("fw=")) {
                    // If nothing follows the marker, split drops the empty tail and strs[1]
                    // throws, so the catch shows the not-found toast.
                    String[] strs = toast.split("fw=");
                    String fw;
                    int index = -1;
                    // index ends at the first non-digit. A leading non-digit gives index 0, and an
                    // empty fw is passed on.
                    for (int i = 0; i < strs[1].length(); i++) {
                        char ch = strs[1].charAt(i);
                        if (!Character.isDigit(ch)) {
                            index = i;
                            break;
                        }
                    }
                    // 全部为数字时取整段
                    if (index == -1) {
                        index = strs[1].length();
                    }
                    // A run of 20 digits is cut to its first 16.
                    if (index > 16) {
                        index = 16;
                    }
                    fw = strs[1].substring(0, index);
                    start(QRCodeEditFragment.newInstance(fw));
                } else {
                    ToastUtils.showShort("未扫描到符合的信息");
                }
            } catch (Exception e) {
                ToastUtils.showShort("未扫描到符合的信息");
                e.printStackTrace();
            }


        }
    }

    /**
     * Unregisters the subscription made in initView, so events stop reaching a fragment whose
     * views are gone.
     */
    @Override
    public void onDestroyView() {
        //解除eventBus
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Starts the login page with SINGLETASK, as startBrother does for login targets.
     */
    public void startLoginFragment(){
        start(LoginFragment.newInstance(),SupportFragment.SINGLETASK);
    }
}
