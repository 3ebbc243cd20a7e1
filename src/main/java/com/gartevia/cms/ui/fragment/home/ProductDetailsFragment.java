/*
 * Shows the details of one product, whose goods code arrives in the fragment arguments, as two
 * swipeable pages. A tab strip is built in code and placed on the toolbar. It is then linked to a
 * ViewPager whose adapter receives the goods code and the caller's class name. The fragment is
 * registered with EventBus from view creation until onDestroyView. The toolbar's overflow popup,
 * and a RefreshEvent addressed to this class, both post a TabSelectedEvent before starting
 * MainFragment.
 */
package com.gartevia.cms.ui.fragment.home;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ProductDetailsViewPagerAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：商品详情展示的fragment，加一个tabLayout
 */

public class ProductDetailsFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener {
    /**
     * Created in addViewToToolbar rather than inflated from the layout, so it exists only after
     * initView has run.
     */
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    /**
     * Handed to the adapter as page titles. setupWithViewPager rebuilds the tabs from the adapter,
     * so the labels shown come from the adapter's page titles.
     */
    private String[] mTitles = {"商品", "评价"};
    private ProductDetailsViewPagerAdapter mAdapter;
    /**
     * Argument key shared by newInstance and onCreate; the caller's class name travels under the
     * literal key "className".
     */
    private static final String GOODSCODE = "goodsCode";
    private String goodsCode;

    private static final String TAG = ProductDetailsFragment.class.getSimpleName();
    private String preClassName;
    private Toolbar mToolbar;
    private String goodsImg;//商品图片
    private String goodsMasterid;

    /**
     * Either value may be null; onCreate then stores null, and that null reaches the pager adapter
     * unchanged.
     */
    public static ProductDetailsFragment newInstance(String goodsCode, String ClassName) {

        Bundle args = new Bundle();
        args.putString(GOODSCODE, goodsCode);
        args.putString("className", ClassName);
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so that goodsCode and preClassName are set before onCreateView
        // builds the adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsCode = bundle.getString(GOODSCODE);
            preClassName = bundle.getString("className");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_details, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        // Registration is tied to the view's lifetime; onDestroyView undoes it, so events arrive
        // only while the pager is shown.
        EventBus.getDefault().register(this);

        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mTabLayout = (TabLayout) addViewToToolbar(mToolbar, _mActivity);//Toolbar上添加tab布局
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new ProductDetailsViewPagerAdapter(_mActivity, mTitles, getChildFragmentManager(),goodsCode,preClassName);

        viewPager.setAdapter(mAdapter);

        // Must follow setAdapter, because setupWithViewPager reads its tabs from the adapter
        // already on the pager.
        mTabLayout.setupWithViewPager(viewPager);

        mToolbar.inflateMenu(R.menu.menu_common);
        mToolbar.setOnMenuItemClickListener(this);

        //设置标题和返回键(true代表有返回键)
        initToolbarNav(mToolbar, false);

    }

    /**
     * Builds a TabLayout with grey and green text, a green indicator and two tabs, the first one
     * selected. It fills the toolbar at full width and height, and is returned as a View that the
     * caller casts back.
     */
    private View addViewToToolbar(Toolbar toolBar, SupportActivity mActivity) {
        TabLayout tabLayout = new TabLayout(mActivity);
        tabLayout.setTabTextColors(ContextCompat.getColor(_mActivity, R.color.tab_unselect), ContextCompat.getColor(_mActivity, R.color.colorPrimaryGreen));// 设置tab文字的默认和选中颜色
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(_mActivity, R.color.colorPrimaryGreen));// 设置tab指示器颜色
        // Add 2 tabs, default to the first
        tabLayout.addTab(tabLayout.newTab().setText("商品"), true);
        tabLayout.addTab(tabLayout.newTab().setText("评价"), false);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        toolBar.addView(tabLayout, params);
        return tabLayout;
    }

    /**
     * [重要代码 可设置tabLayout.indicator的位置和size]
     */
    private void setIndicatorWidth(TabLayout tabLayout, int marginLeft, int marginRight) {
        // Uses reflection to read TabLayout's private "mTabStrip" field, the LinearLayout that
        // holds one view per tab. Each tab view gets marginRight as inner padding on both sides
        // and marginLeft as outer margin on both sides. With 10 and 20, every tab has 20 px of
        // padding per side and neighbouring tabs sit 20 px apart. If the field is missing or not
        // accessible, the exception is printed and no tab is changed.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);

            LinearLayout layout = (LinearLayout) tabStrip.get(tabLayout);
            Logger.getLogger(TAG).e("数量=" + layout.getChildCount() + "||" + "长度=" + CommonUtil.getViewWidth(layout) + "||子view的长度=" + CommonUtil.getViewWidth(layout.getChildAt(0)));

            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                child.setPadding(marginRight, 0, marginRight, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // From API 17, start and end margins follow right-to-left layouts; older versions
                // fall back to plain left and right margins.
                if (Build.VERSION.SDK_INT >= 17) {
                    params.setMarginStart(marginLeft);
                    params.setMarginEnd(marginLeft);//这里可以表示间距
                } else {
                    params.setMargins(marginLeft, 0, marginLeft, 0);
                }
                child.setLayoutParams(params);
                child.invalidate();

            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
    }

    /**
     * Acts only when the event names this class. It posts tab index 2 at once, so MainFragment can
     * pick that tab when it starts 300 ms later. The 2 passed to start is the library's
     * launch-mode argument.
     */
    @Subscribe
    public void refreshEvent(RefreshEvent event) {
        if (event.getFragmentClassName().equals(ProductDetailsFragment.class.getSimpleName())) {

            EventBus.getDefault().post(new TabSelectedEvent(2));
            //去购物车切换到主fragment的第三个tab
            //加个延迟点击效果
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    start(MainFragment.newInstance(), 2);
                }
            }, 300);

        }
    }

    /**
     * Returns true for every item id, so a toolbar item click is always treated as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_common) {
            // The popup is anchored to the whole toolbar and aligned to its end edge.
            final PopupMenu popupMenu = new PopupMenu(_mActivity, mToolbar, Gravity.END);//第三个参数设置显示的位置
            popupMenu.inflate(R.menu.menu_common_pop);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    if (id == R.id.action_home) {
                        // Home selects tab 0 and starts MainFragment at once; the cart branch
                        // below delays its start by 300 ms.
                        EventBus.getDefault().post(new TabSelectedEvent(0));
                        start(MainFragment.newInstance(), 2);

                    } else if (id == R.id.action_cart) {

                        EventBus.getDefault().post(new TabSelectedEvent(2));
                        //去购物车切换到主fragment的第三个tab
                        //加个延迟点击效果
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                start(MainFragment.newInstance(), 2);
                            }
                        }, 300);

                    }
                    // Runs for any popup item, including ids that match neither branch, so the
                    // popup always closes.
                    popupMenu.dismiss();
                    return true;
                }
            });
            popupMenu.show();
        }
        return true;
    }

    /**
     * goodsImg and goodsMasterid are set only through these setters; nothing else in this class
     * reads or writes them.
     */
    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsMasterid() {
        return goodsMasterid;
    }

    public void setGoodsMasterid(String goodsMasterid) {
        this.goodsMasterid = goodsMasterid;
    }
    @Override
    public void onDestroyView() {
        // Unregisters before the superclass tears the view down, matching the register call in
        // initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
