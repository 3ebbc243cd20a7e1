/*
 * Shows one product's detail page in a fragment built by newInstance from a goods code and the
 * simple name of the screen that opened it. Building the view wires the widgets, posts a product
 * request and loads the first description page into the embedded web view. A successful response
 * is kept in goodsInfoModel and drawn by loadView, which fills the texts, the top image pager with
 * its dots, the promotion list and the bottom series pager. Clicks then drive add-to-cart,
 * favorite, share and the three web tabs; favorite and share do nothing until goodsInfoModel is
 * set. Add-to-cart taps close together are merged by a Timer into one request, and EventBus is
 * registered when the view is built and unregistered with the Timer cancelled when it is
 * destroyed.
 */
package com.gartevia.cms.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ProductBottomViewPagerAdapter;
import com.gartevia.cms.adapter.ProductPromotionListViewAdapter;
import com.gartevia.cms.adapter.ProductTopViewPagerAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseFragment;
import com.gartevia.cms.callback.AddGoodsCallback;
import com.gartevia.cms.callback.CancelCollectionCallback;
import com.gartevia.cms.callback.GoodsInfoCallback;
import com.gartevia.cms.callback.ShoppingCartAddFavCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.WebViewIsTopEvent;
import com.gartevia.cms.model.home.AddGoodsModel;
import com.gartevia.cms.model.home.CancelCollectionModel;
import com.gartevia.cms.model.home.GoodsInfoModel;
import com.gartevia.cms.model.shoppingcart.ShoppingCartAddFavItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromotionToChooseAddProductFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromotionToChooseFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.GoodsAnimUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.UrlUtil;
import com.gartevia.cms.widget.CustWebView;
import com.gartevia.cms.widget.MyListViewForScrollLayout;
import com.gartevia.cms.widget.ScrollViewContainer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品详情
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Simple class name, used as the log tag and also passed as the second argument of the
     * RefreshEvent sent to the promotion chooser after adding to cart.
     */
    private static final String TAG = ProductFragment.class.getSimpleName();
    /**
     * Guards the first web view load so it happens once per fragment instance; being a field, it
     * keeps its value when the same instance builds a new view.
     */
    private boolean hasInited = false;
    private RelativeLayout rl_top;
    private RelativeLayout rl_bottom;
    private RelativeLayout rl_cart;
    private RelativeLayout rl_collection;
    private LinearLayout rl_notice;
    private TextView tv_vpnote;
    private TextView tv_collection;
    private TextView tv_addtocart;
    private TextView tv_cart_num;
    private TextView tv_goodscode;   //货号
    private TextView tv_name;//商品名称
    private TextView tv_price;//商品价格
    private TextView tv_specifications;//商品规格
    private TextView tv_stock;//商品库存
    private TextView tv_item1;
    private TextView tv_item2;
    private TextView tv_item3;
    private ViewPager viewPager_top;
    private ViewPager viewPager_bottom;
    private ScrollViewContainer scrollContainer;
    private View view_divider1;
    private View view_divider2;
    private LinearLayout ll_dot1;
    private LinearLayout ll_dot2;
    /**
     * Image paths for the top pager, one per dot added to ll_dot1; assigned by prepareData only
     * when the response lists at least one image, otherwise it keeps its earlier value, null on
     * the first load.
     */
    private List<String> imageViewList;
    /**
     * Index of the bottom dot that is currently enabled, so the page listener can disable it
     * before enabling the new one; it holds a dot index, not a page index.
     */
    private int previousBottomSelectPosition = 0;//底部商品图片选择
    private MyListViewForScrollLayout list_promotion;//促销
    private ProductTopViewPagerAdapter topViewPagerAdapter;
    private ProductBottomViewPagerAdapter bottomViewPagerAdapter;
    private ProductPromotionListViewAdapter listViewAdapter;
    private int cart_num = 0; //购物车数量
    private List<GoodsInfoModel.ReturnDataBean.PromotionBean> promotionBeanList = new ArrayList<>();
    /**
     * Debounce delay in milliseconds for add-to-cart: the request goes out this long after the
     * last counted tap.
     */
    private static final long WAIT_TIME = 800;
    private ImageView iv_promotion;   //促销角标
    private ImageView iv_collection;  //收藏图标
    private ImageView iv_share;       //分享图标
    /**
     * Last successful product response; the click handlers read it, and the favorite callbacks
     * rewrite its favorite flag so the next tap picks the opposite request.
     */
    private GoodsInfoModel goodsInfoModel;
    private boolean isRequest = false; //是否请求中
    /**
     * True from the moment a favorite or unfavorite request is sent until its callback clears it,
     * so repeated taps on the favorite button are ignored meanwhile.
     */
    private boolean isCollectionRequest = false;//是否收藏请求中
    /**
     * Promotion popup from the last add-to-cart response; kept so a back press can close it before
     * leaving the page.
     */
    private PopupWindow congratulationsPop;
    /**
     * Serves both as the argument key in the Bundle and as the POST parameter name for the goods
     * code.
     */
    private static final String GOODSCODE = "goodsCode";
    /**
     * Endpoint paths appended to UrlUtil.getUrl(); GOODS_ADD_FAV below is the exception and is
     * appended to the activity's getUrl() instead.
     */
    private static final String GOODSINFO = "/cms/app/goods/queryByCode";
    private static final String ADDGOODS = "/cms/app/cart/addGoods";
    private static final String CANCELCOLLECTION = "/cms/app/favorite/cancelFavoriteInfoByGoodsCode";
    private static final String GOODS_ADD_FAV = "cart/addToFav";
    private String goodsCode;
    /**
     * Simple name of the opening screen; addToCart compares it with
     * PromotionToChooseAddProductFragment to decide whether the promotion chooser also needs a
     * refresh.
     */
    private String preClassName;
    /**
     * One Timer shared by all add-to-cart taps of this view; mTimerTask is the single pending
     * send, replaced on each counted tap.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Taps collected since the last send; the pending task sends it as qty and then sets it back
     * to 0.
     */
    private int count = 0;
    /**
     * Web pages for the three tabs and the share link; each is prefixed with UrlUtil.getUrl() and
     * ends with the goods code, so code A1 gives the base URL plus goodsDtlApp?code=A1 for the
     * first tab.
     */
    private static final String GOODS_ITEM_ONE_URL = "/cms/mystatics/front/goodsSearch/goodsDtlApp?code=";
    private static final String GOODS_ITEM_TWO_URL = "/cms/mystatics/front/goodsSearch/SpecificationApp?code=";
    private static final String GOODS_ITEM_THREE_URL = "/cms/mystatics/front/goodsSearch/seriesDescApp?code=";
    private static final String GOODS_SHARE_URL = "/cms/mystatics/front/goodsSearch/shareApp?code=";
    /**
     * Series rows for the bottom pager, rebuilt by prepareBottomData; its size fixes both the
     * number of bottom dots and the page-to-dot mapping.
     */
    private List<GoodsInfoModel.ReturnDataBean.SeriesBean.RowsBean> views;
    private CustWebView wb;

    /**
     * Packs the goods code and caller class name into the arguments, which Android restores with
     * the fragment, so onCreate can read them back even after recreation.
     */
    public static ProductFragment newInstance(String goodsCode, String className) {
        Bundle args = new Bundle();
        args.putString(GOODSCODE, goodsCode);
        args.putString("className", className);
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading here, before onCreateView, makes goodsCode available when initView starts the
        // product request and the first web load.
        Bundle args = getArguments();
        if (args != null) {
            goodsCode = args.getString(GOODSCODE);
            preClassName = args.getString("className");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView runs before the view is returned, so every newly built view registers on
        // EventBus again; onDestroyView balances that registration.
        View view = inflater.inflate(R.layout.fragment_product, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // EventBus throws when the same subscriber registers twice, so this call relies on the
        // unregister in onDestroyView having run for any earlier view.
        EventBus.getDefault().register(this);
        rl_top = view.findViewById(R.id.rl_top);
        rl_bottom = view.findViewById(R.id.rl_bottom);
        rl_cart = view.findViewById(R.id.rl_cart);
        rl_collection = view.findViewById(R.id.rl_collection);
        rl_notice = view.findViewById(R.id.rl_notice);
        tv_vpnote = view.findViewById(R.id.tv_vpnote);
        tv_collection = view.findViewById(R.id.tv_collection);
        tv_addtocart = view.findViewById(R.id.tv_addtocart);
        tv_cart_num = view.findViewById(R.id.tv_cart_num);
        tv_goodscode = view.findViewById(R.id.tv_goodscode);
        tv_name = view.findViewById(R.id.tv_name);
        tv_price = view.findViewById(R.id.tv_price);
        tv_specifications = view.findViewById(R.id.tv_specifications);
        tv_stock = view.findViewById(R.id.tv_stock);
        tv_item1 = view.findViewById(R.id.tv_item1);
        tv_item2 = view.findViewById(R.id.tv_item2);
        tv_item3 = view.findViewById(R.id.tv_item3);
        viewPager_top = view.findViewById(R.id.viewPager_top);
        viewPager_bottom = view.findViewById(R.id.viewPager_bottom);
        scrollContainer = view.findViewById(R.id.scrollContainer);
        view_divider2 =  view.findViewById(R.id.view_divider2);
        view_divider1 = view.findViewById(R.id.view_divider1);
        ll_dot1 = view.findViewById(R.id.ll_dot1);
        ll_dot2 = view.findViewById(R.id.ll_dot2);
        list_promotion = view.findViewById(R.id.list_promotion);
        iv_promotion = view.findViewById(R.id.iv_promotion);
        iv_collection = view.findViewById(R.id.iv_collection);
        iv_share = view.findViewById(R.id.iv_share);
        // A fresh Timer per view, because onDestroyView cancels the previous one and a cancelled
        // java.util.Timer refuses new tasks.
        mTimer = new Timer();
        tv_addtocart.setOnClickListener(this);
        rl_collection.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_item1.setOnClickListener(this);
        tv_item2.setOnClickListener(this);
        tv_item3.setOnClickListener(this);
        // Both callbacks of getProductInfo hide this dialog, whatever result code comes back.
        showProgressDialog();
        getProductInfo(goodsCode);

        wb = (CustWebView) view.findViewById(R.id.wb);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setDomStorageEnabled(true);
        // 设置 缓存模式
        wb.getSettings().setAppCacheEnabled(true);
        wb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wb.getSettings().setDomStorageEnabled(true);
        // Links followed inside a description page load in this same web view instead of an
        // outside browser; returning true tells WebView the URL was handled here.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Starts on the first tab, the same page tv_item1 loads when tapped.
        if (wb != null && !hasInited) {
            hasInited = true;
            wb.loadUrl(UrlUtil.getUrl() + GOODS_ITEM_ONE_URL + goodsCode);
            Logger.getLogger(getClass().getSimpleName()).e( UrlUtil.getUrl() + GOODS_ITEM_ONE_URL + goodsCode);
        }
        scrollContainer = (ScrollViewContainer)view. findViewById(R.id.scrollContainer);
        // Reserves the action bar height, measured by CommonUtil from the activity, at the bottom
        // of the scroll container.
        scrollContainer.setExternalBottom(CommonUtil.getActionBarSize(_mActivity));
        // Dragging through to the next page triggers no extra work in this fragment.
        scrollContainer.setNextPageListener(new ScrollViewContainer.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
            }

        });

        // Makes the top image pager a square whose side is the screen width, e.g. 1080 by 1080
        // pixels on a screen 1080 pixels wide.
        setViewPagerHeight(viewPager_top, YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_WIDTH);
    }


    /**
     * Posts the goods code and the activity's token; GoodsInfoCallback receives the parsed model
     * and both of its branches hide the progress dialog shown by initView.
     */
    private void getProductInfo(final String goodsCode) {
        OkHttpUtils
                .post()
                .url(UrlUtil.getUrl() + GOODSINFO)
                .addParams(GOODSCODE, goodsCode)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new GoodsInfoCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // getString needs the fragment to be attached; if it no longer is, the
                        // catch falls back to a toast that needs only the string id.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ToastUtils.showShort(R.string.errmsg);
                        }
                        // Tags the crash-report scene before posting the caught exception so the
                        // network failure is recorded with Bugly.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(GoodsInfoModel response, int id) {
                        // 0x00200 stores and draws the product, 0x00100 shows the message and
                        // opens login, 0x00500 only shows the message; any other code draws
                        // nothing but still hides the dialog.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            goodsInfoModel = response;
                            loadView(goodsInfoModel);
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Fills each section from one response; each section checks its own data and hides its widgets
     * when that data is missing, so a response without promotions or series still renders the
     * rest.
     */
    private void loadView(GoodsInfoModel GoodsInfoModel) {
        // The cart badge is shown only for a non-empty count other than "0"; in every other case
        // it keeps the visibility it had.
        if (!TextUtils.isEmpty(GoodsInfoModel.getReturnData().getNum())) {
            if (!GoodsInfoModel.getReturnData().getNum().equals("0")) {
                tv_cart_num.setText(GoodsInfoModel.getReturnData().getNum());
                tv_cart_num.setVisibility(View.VISIBLE);
            }
        }

        tv_goodscode.setText(goodsCode);

        if (GoodsInfoModel.getReturnData() != null && GoodsInfoModel.getReturnData().getDetails() != null) {
            // Any non-zero promotion value shows the promotion corner icon.
            if (GoodsInfoModel.getReturnData().getDetails().getPromotion() != 0) {
                iv_promotion.setVisibility(View.VISIBLE);
            }

            // Favorite 1 means already collected: red tint and the collected label; any other
            // value shows the plain icon and the collect label.
            if (GoodsInfoModel.getReturnData().getDetails().getFavorite() == 1) {
                iv_collection.setColorFilter(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_btn_bg_red));
                tv_collection.setText("已收藏");
            } else {
                iv_collection.setColorFilter(ContextCompat.getColor(_mActivity, R.color.tab_unselect));
                tv_collection.setText("收藏");
            }

            tv_name.setText(GoodsInfoModel.getReturnData().getDetails().getMaterielName());
            tv_price.setText(CommonUtil.getSymbolFormatPrice(GoodsInfoModel.getReturnData().getDetails().getPrice()));
            // An empty score still prints the label prefix, so the row never disappears.
            if (TextUtils.isEmpty(GoodsInfoModel.getReturnData().getDetails().getScore())) {
                tv_specifications.setText("积分：");
            } else {
                tv_specifications.setText("积分：" + GoodsInfoModel.getReturnData().getDetails().getScore());
            }
            // The unit follows the stock directly, e.g. stock 12 with unit pcs shows 库存：12pcs;
            // with no unit only the number follows the prefix.
            if (GoodsInfoModel.getReturnData().getDetails().getUnit() != null) {
                tv_stock.setText("库存：" + GoodsInfoModel.getReturnData().getDetails().getGoodsAvailableStock() + GoodsInfoModel.getReturnData().getDetails().getUnit());
            } else {
                tv_stock.setText("库存：" + GoodsInfoModel.getReturnData().getDetails().getGoodsAvailableStock());
            }

            // prepareData builds imageViewList and one top dot per image; with no images it is
            // skipped and the adapter below gets whatever the list held before, null on the first
            // load.
            if(GoodsInfoModel.getReturnData().getDetails().getImgfilePath() != null && GoodsInfoModel.getReturnData().getDetails().getImgfilePath().size() != 0){
                prepareData(GoodsInfoModel);
            }
            // The adapter is registered as its own page listener and receives ll_dot1, so page
            // changes on the top pager go through it.
            topViewPagerAdapter = new ProductTopViewPagerAdapter(_mActivity, imageViewList, viewPager_top, ll_dot1);
            viewPager_top.setAdapter(topViewPagerAdapter);
            viewPager_top.addOnPageChangeListener(topViewPagerAdapter);

            // Dots appear only with two or more images; with one or none they are hidden.
            if (imageViewList != null && imageViewList.size() > 1) {
                ll_dot1.setVisibility(View.VISIBLE);
                viewPager_top.setCurrentItem(0);
            }else{
                ll_dot1.setVisibility(View.GONE);
            }
        }

        // Without promotions the divider and notice block are hidden rather than showing an empty
        // list.
        if(GoodsInfoModel.getReturnData() != null && GoodsInfoModel.getReturnData().getPromotion() != null
                && GoodsInfoModel.getReturnData().getPromotion().size() > 0) {
            listViewAdapter = new ProductPromotionListViewAdapter(_mActivity, GoodsInfoModel.getReturnData().getPromotion());
            list_promotion.setAdapter(listViewAdapter);
        }else{
            view_divider1.setVisibility(View.GONE);
            rl_notice.setVisibility(View.GONE);
        }

        // The bottom pager needs at least one series row; otherwise the pager, its dots, its
        // divider and its caption are all hidden.
        if(GoodsInfoModel.getReturnData() != null && GoodsInfoModel.getReturnData().getSeries() != null
                && GoodsInfoModel.getReturnData().getSeries().getRows() != null
                && GoodsInfoModel.getReturnData().getSeries().getRows().size() > 0) {
            //设置底部viewpager的data数据
            prepareBottomData(GoodsInfoModel);

            // The adapter receives the rows built by prepareBottomData and also the opening
            // screen's name.
            bottomViewPagerAdapter = new ProductBottomViewPagerAdapter(_mActivity, views, viewPager_bottom,preClassName);
            viewPager_bottom.setAdapter(bottomViewPagerAdapter);
            viewPager_bottom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Turns off the previous dot first; previousBottomSelectPosition already holds
                    // a dot index, so it needs no modulo.
                    ll_dot2.getChildAt(previousBottomSelectPosition).setEnabled(false);
                    // The dot index is the page position modulo the dot count (views.size() + 2) /
                    // 3. With 7 rows there are 3 dots, and page 4 lights dot 1.
                    ll_dot2.getChildAt(position % ((views.size() + 2) / 3)).setEnabled(true);

                    // Stores the dot index rather than the raw page, so the next call disables the
                    // right child.
                    previousBottomSelectPosition = position % ((views.size() + 2) / 3);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // More than three rows means more than one dot, e.g. 4 rows give (4 + 2) / 3 = 2 dots;
            // with three or fewer rows the single dot is hidden.
            if(views.size() > 3) {
                ll_dot2.setVisibility(View.VISIBLE);
                // Lights the saved dot, 0 on the first load, before any page change has been
                // reported by the listener.
                ll_dot2.getChildAt(previousBottomSelectPosition).setEnabled(true);
            }else{
                ll_dot2.setVisibility(View.GONE);
            }
        }else{
            ll_dot2.setVisibility(View.GONE);
            viewPager_bottom.setVisibility(View.GONE);
            view_divider2.setVisibility(View.GONE);
            tv_vpnote.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the pager's layout params with RelativeLayout params of the given size in pixels,
     * so any margins or rules set in XML are dropped.
     */
    private void setViewPagerHeight(ViewPager viewpager, int screenWidth, int screenHeight) {
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        viewpager.setLayoutParams(layoutParams);
    }

    /**
     * Resets imageViewList, then for each image path adds it to the list and appends a disabled 44
     * by 44 pixel dot with a 40 pixel left margin to ll_dot1. When the top fragment is
     * ProductDetailsFragment it also hands that screen the first image path and the goods master
     * id.
     */
    private void prepareData(GoodsInfoModel GoodsInfoModel) {
       imageViewList = new ArrayList<String>();
        if (GoodsInfoModel.getReturnData().getDetails() != null &&
                GoodsInfoModel.getReturnData().getDetails().getImgfilePath() != null && GoodsInfoModel.getReturnData().getDetails().getImgfilePath().size() != 0
                ) {
            // The image and master id go only to a ProductDetailsFragment at the top of the stack;
            // under any other top fragment this step is skipped.
            if (_mActivity.getTopFragment() instanceof ProductDetailsFragment) {
                ((ProductDetailsFragment) _mActivity.getTopFragment()).setGoodsImg(GoodsInfoModel.getReturnData().getDetails().getImgfilePath().get(0).getFilePath());
                ((ProductDetailsFragment) _mActivity.getTopFragment()).setGoodsMasterid(GoodsInfoModel.getReturnData().getDetails().getCmsGoodsMasterId());

            }
            for (int i = 0; i < GoodsInfoModel.getReturnData().getDetails().getImgfilePath().size(); i++) {
                imageViewList.add(GoodsInfoModel.getReturnData().getDetails().getImgfilePath().get(i).getFilePath());
                View view = new View(_mActivity);
                view.setBackgroundResource(R.drawable.product_dot_bg);
                LinearLayout.LayoutParams drawable = new LinearLayout.LayoutParams(44, 44);
                drawable.leftMargin = 40;
                view.setLayoutParams(drawable);
                // Every dot is added disabled; none is marked current here.
                view.setEnabled(false);
                ll_dot1.addView(view);
            }
        }else{
            if (_mActivity.getTopFragment() instanceof ProductDetailsFragment) {
                ((ProductDetailsFragment) _mActivity.getTopFragment()).setGoodsImg("");
                ((ProductDetailsFragment) _mActivity.getTopFragment()).setGoodsMasterid(GoodsInfoModel.getReturnData().getDetails().getCmsGoodsMasterId());
            }
        }
    }

    /**
     * Copies the series rows into a new views list and appends one disabled 28 by 28 pixel dot
     * with a 30 pixel left margin to ll_dot2 for each group of up to three rows.
     */
    private void prepareBottomData(GoodsInfoModel GoodsInfoModel) {
       views = new ArrayList<>();
        views.addAll(GoodsInfoModel.getReturnData().getSeries().getRows());
        // One dot per page of up to three rows: 2 rows give 1 dot, 3 rows give 1, 7 rows give 3.
        // The page listener uses the same formula, so the two must change together.
        for (int i = 0; i < (views.size() + 2) / 3; i++) {
            View view = new View(_mActivity);
            view.setBackgroundResource(R.drawable.product_dot_bg);
            LinearLayout.LayoutParams drawable = new LinearLayout.LayoutParams(28, 28);
            drawable.leftMargin = 30;
            view.setLayoutParams(drawable);
            view.setEnabled(false);
            ll_dot2.addView(view);
        }
    }

    /**
     * Dispatches by comparing the tapped view with each widget field; the branches do not depend
     * on each other.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_addtocart) {
            // Counts this tap toward the quantity of the next pending request.
            count++;

            // Plays the animation from the add button toward the cart badge; its end listener is
            // empty, so the badge changes only when the server responds.
            GoodsAnimUtil.setAnim(_mActivity, tv_addtocart, tv_cart_num, true);
            GoodsAnimUtil.setOnEndAnimListener(new GoodsAnimUtil.OnEndAnimListener() {
                @Override
                public void onEndAnim() {
                }
            });

            // Above 999 the count stays at 999 for the pending send and only the toast is shown.
            // The fly-to-cart animation above still runs on every tap.
            if (count > 999) {
                count = 999;
                ToastUtils.showShort(R.string.shopping_cart_fragment_goods_count_more);
            } else {
                // Each counted tap cancels the pending send and schedules a new one, so a burst
                // sends once. Three taps 300 ms apart give one request with qty 3, sent 800 ms
                // after the third tap.
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                    mTimerTask = null;
                }
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Delay and period are both WAIT_TIME, but the task cancels itself on its
                        // first run, so it fires exactly once.
                        this.cancel();
                        // Views may only be touched on the UI thread, so the request and the reset
                        // of count are posted there; count goes back to 0 only after addToCart has
                        // taken its value.
                        _mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    addToCart(goodsCode,count);
                                    count = 0;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                };

                mTimer.schedule(mTimerTask, WAIT_TIME, WAIT_TIME);//保证下次任务和这次任务之间的间隔。

            }
        }

        // Posts a refresh keyed by ProductDetailsFragment's simple name; whatever happens next is
        // up to that event's subscriber.
        if (v == rl_cart) {
            EventBus.getDefault().post(new RefreshEvent(ProductDetailsFragment.class.getSimpleName()));
        }

        if (v == rl_collection) {
            // Ignored while a favorite request is in flight and until the product response has
            // been stored.
            if (!isCollectionRequest && goodsInfoModel != null) {
                // The cached favorite flag picks the request: any value other than 1 adds the
                // favorite, 1 removes it.
                if (goodsInfoModel.getReturnData().getDetails().getFavorite() != 1) {
                    try {
                        addCollection();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    cancelCollection();
                }
                // Set after the request is sent; the success callbacks clear it at their end, the
                // error callbacks inside their try block.
                isCollectionRequest = true;
            }
        }

        // Shares the product's share page to WeChat Moments and WeChat, titled with the product
        // name; the thumbnail is the first product image, or the app logo when the product has
        // none.
        if(v == iv_share && goodsInfoModel != null){
            UMWeb web = new UMWeb(UrlUtil.getUrl() + GOODS_SHARE_URL + goodsCode);
            web.setTitle(goodsInfoModel.getReturnData().getDetails().getMaterielName());
            web.setThumb(goodsInfoModel.getReturnData().getDetails().getImgfilePath() != null && goodsInfoModel.getReturnData().getDetails().getImgfilePath().size() > 0
                    ? new UMImage(_mActivity, goodsInfoModel.getReturnData().getDetails().getImgfilePath().get(0).getFilePath()) : new UMImage(_mActivity, R.mipmap.logo_icon_001));
            web.setDescription("     ");

            new ShareAction(_mActivity).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                    .setCallback(shareListener).open();
        }

        // Each tab reloads the shared web view with its own page for the same code, colors itself
        // with the highlight color and turns the other two black.
        if(v == tv_item1) {
            wb.loadUrl(UrlUtil.getUrl() + GOODS_ITEM_ONE_URL + goodsCode);
            Logger.getLogger(TAG).e("url=" + UrlUtil.getUrl() + GOODS_ITEM_ONE_URL + goodsCode);
            tv_item1.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
            tv_item2.setTextColor(Color.BLACK);
            tv_item3.setTextColor(Color.BLACK);
        }
        if(v == tv_item2) {
            wb.loadUrl(UrlUtil.getUrl() + GOODS_ITEM_TWO_URL + goodsCode);

            Logger.getLogger(TAG).e("url=" + UrlUtil.getUrl() + GOODS_ITEM_TWO_URL + goodsCode);
            tv_item1.setTextColor(Color.BLACK);
            tv_item2.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
            tv_item3.setTextColor(Color.BLACK);
        }
        if(v == tv_item3) {
            wb.loadUrl(UrlUtil.getUrl() + GOODS_ITEM_THREE_URL + goodsCode);
            Logger.getLogger(TAG).e("url=" + UrlUtil.getUrl() + GOODS_ITEM_THREE_URL + goodsCode);
            tv_item1.setTextColor(Color.BLACK);
            tv_item2.setTextColor(Color.BLACK);
            tv_item3.setTextColor(ContextCompat.getColor(_mActivity, R.color.home_fragment_search_bg));
        }
    }

    /**
     * 购物车添加商品的网络请求
     */
    private void addToCart(String goodsCode,int qty) {
        // Sends the merged tap count as qty together with the goods code and the token.
        OkHttpUtils
                .post()
                .url(UrlUtil.getUrl() + ADDGOODS)
                .addParams(GOODSCODE, goodsCode)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("qty", qty + "")
                .tag(this)
                .build()
                .execute(new AddGoodsCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            // As in the product request, getString needs an attached fragment; a
                            // failure here falls back to a toast by string id.
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            isRequest = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ToastUtils.showShort(R.string.errmsg);
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);

                    }

                    @Override
                    public void onResponse(AddGoodsModel response, int id) {
                        // On 0x00200 the badge shows the server's count of goods types, hidden at
                        // 0, and the cart events below go out even when that count is 0.
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData().getGoodsTypes() != 0) {
                                tv_cart_num.setVisibility(View.VISIBLE);
                                tv_cart_num.setText("" + response.getReturnData().getGoodsTypes());
                            } else {
                                tv_cart_num.setVisibility(View.GONE);
                            }

                            //发送刷新购物车,通知购物车角标变红
                            EventBus.getDefault().post(new CartCornerEvent(true, response.getReturnData().getGoodsTypes()));
                            //通知购物车更新数据
                            EventBus.getDefault().post(new RefreshEvent(ShoppingCartFragment.class.getSimpleName()));

                            // Only when opened from the promotion add-product screen does the
                            // promotion chooser also get a refresh, tagged with this class's name.
                            if (preClassName.equals(PromotionToChooseAddProductFragment.class.getSimpleName())) {
                                EventBus.getDefault().post(new RefreshEvent(PromotionToChooseFragment.class.getSimpleName(), TAG));
                            }

                            // A non-empty promotion list replaces the success toast with the
                            // popup; if the top fragment is then not ProductDetailsFragment,
                            // neither the popup nor the toast appears.
                            if (response.getReturnData().getProList() != null && response.getReturnData().getProList().getList() != null
                                    && response.getReturnData().getProList().getList().size() > 0) {
                                //弹出"恭喜您达成促销"的Dialog
                                if (_mActivity.getTopFragment() instanceof ProductDetailsFragment) {
                                    List<String> promotionName = new ArrayList<>();
                                    List<Boolean> reached = new ArrayList<>();
                                    for (int i = 0; i < response.getReturnData().getProList().getList().size(); i++) {
                                        promotionName.add(response.getReturnData().getProList().getList().get(i).getPolicyName());
                                        // Flag "I" marks the promotion as newly reached. The two
                                        // lists stay parallel, with one entry per promotion.
                                        if (response.getReturnData().getProList().getList().get(i).getFlag().equals("I")) {
                                            reached.add(true);
                                        } else {
                                            reached.add(false);
                                        }
                                    }
                                    // Kept in congratulationsPop so onBackPressedSupport can
                                    // dismiss it before the page is left.
                                    congratulationsPop = DialogUtil.congratulationsDailog(_mActivity, promotionName, reached, getView());
                                }
                            } else {
                                ToastUtils.showShort("添加成功");
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));

                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Cleared after every response code, including the unhandled ones.
                        isRequest = false;
                    }
                });
    }

    /**
     * 取消收藏的网络请求
     */
    private void cancelCollection() {
        // Sends the current code under goodsCodes; on 0x00200 it switches the button to the plain
        // state and sets the cached favorite to 0, so the next tap adds it back.
        OkHttpUtils
                .post()
                .url(UrlUtil.getUrl() + CANCELCOLLECTION)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("goodsCodes", goodsCode)
                .tag(this)
                .build()
                .execute(new CancelCollectionCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            isCollectionRequest = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ToastUtils.showShort(R.string.errmsg);
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(CancelCollectionModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            iv_collection.setColorFilter(ContextCompat.getColor(_mActivity, R.color.tab_unselect));
                            tv_collection.setText("收藏");
                            goodsInfoModel.getReturnData().getDetails().setFavorite(0);
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                        isCollectionRequest = false;
                    }
                });
    }

    /**
     * 收藏的网络请求
     */
    private void addCollection() throws Exception {
        // Builds a one-element JSON array, e.g. [{"goodsCode":"A1","unit":""}] for a product
        // without a unit, and posts it as the list parameter.
        JSONArray jsonArray = new JSONArray();
        JSONObject json = new JSONObject();
        json.put("goodsCode", goodsCode);
        // A null or empty unit is sent as an empty string, so the unit key is present in every
        // request.
        if (!TextUtils.isEmpty(goodsInfoModel.getReturnData().getDetails().getUnit())) {
            json.put("unit", goodsInfoModel.getReturnData().getDetails().getUnit());
        } else {
            json.put("unit", "");
        }
        jsonArray.put(json);
        Logger.getLogger(TAG).e(jsonArray.toString());
        // This endpoint is resolved against the activity's getUrl(), unlike the other requests,
        // which use UrlUtil.getUrl().
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + GOODS_ADD_FAV)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("list", jsonArray.toString())
                .tag(this)
                .build()
                .execute(new ShoppingCartAddFavCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                            isCollectionRequest = false;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            ToastUtils.showShort(R.string.errmsg);
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(ShoppingCartAddFavItem response, int id) {
                        String exCode = response.getExCode();
                        // Success mirrors cancelCollection in reverse: red tint, collected label
                        // and cached favorite set to 1.
                        if (exCode.equals("0x00200")) {
                            iv_collection.setColorFilter(ContextCompat.getColor(_mActivity, R.color.shopping_cart_fragment_btn_bg_red));
                            tv_collection.setText("已收藏");
                            goodsInfoModel.getReturnData().getDetails().setFavorite(1);
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));

                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                        isCollectionRequest = false;
                    }
                });
    }

    /**
     * Callbacks for the Umeng share panel; success, failure and cancel are only logged, and the
     * start of a share does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.getLogger(TAG).e("分享成功了"+platform);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.getLogger(TAG).e("分享失败"+platform);
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.getLogger(TAG).e("分享取消了"+platform);
        }
    };

    @Override
    public boolean onBackPressedSupport() {
        // An open promotion popup takes the back press: it is dismissed and cleared and the press
        // is consumed; otherwise the base class handles it.
        if (congratulationsPop != null && congratulationsPop.isShowing()) {
            congratulationsPop.dismiss();
            congratulationsPop = null;
            return true;
        }

        return super.onBackPressedSupport();
    }

    //web滑动状态回调
    @Subscribe
    public void WebViewIsTop(WebViewIsTopEvent webViewIsTopEvent) {
        // Passes the web view's at-top state from the event into the scroll container.
        scrollContainer.setWebViewIsTopValue(webViewIsTopEvent.isAtTop());
    }

    @Override
    public void onDestroyView() {
        // Unregisters to match initView and cancels the Timer, which drops any add-to-cart send
        // still waiting; a new Timer is created when the view is built again.
        EventBus.getDefault().unregister(this);
        mTimer.cancel();
        super.onDestroyView();
    }


}
