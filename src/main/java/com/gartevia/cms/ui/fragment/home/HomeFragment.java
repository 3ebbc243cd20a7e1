/*
 * Builds the home screen: a toolbar with a navigation icon, a menu and an added search label, two
 * rectangular progress bars filled with fixed values, and a pull-to-refresh list of sixteen
 * numbered rows. Taps on the navigation icon and the search label post a StartBrotherEvent on the
 * default EventBus to open a category or search fragment, while menu and row taps only show
 * toasts. The fragment registers on the EventBus while setting up its views and unregisters in
 * onDestroyView. While registered it receives TabSelectedEvent.
 */
package com.gartevia.cms.ui.fragment.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.HomeRecyclerViewAdapter;
import com.gartevia.cms.base.BaseLazyMainFragment;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.widget.RectProgressBar;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：首页
 */
public class HomeFragment extends BaseLazyMainFragment implements
        Toolbar.OnMenuItemClickListener,
        View.OnClickListener,
        OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Simple class name, passed to SearchFragment.newInstance when search is opened.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView tv_search;
    private RectProgressBar rectProgressBar1;
    private RectProgressBar rectProgressBar2;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Read by onTabSelectedEvent; it starts true, so while it stays true reselecting tab 0 does
     * nothing.
     */
    private boolean mInAtTop = true;
    private HomeRecyclerViewAdapter homeRecyclerViewAdapter;

    /**
     * The Bundle is empty but is still set, so getArguments() returns a non-null Bundle.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    protected void initLazyView(Bundle savedInstanceState) {

    }

    private void initView(View rootView) {
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so this must run once per view.
        EventBus.getDefault().register(this);
        mToolbar = rootView.findViewById(R.id.toolbar);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        rectProgressBar1 = rootView.findViewById(R.id.rectProgressBar1);
        rectProgressBar2 = rootView.findViewById(R.id.rectProgressBar2);
        mToolbar.setNavigationIcon(R.mipmap.ic_launcher);
        mToolbar.setNavigationOnClickListener(this);
        mToolbar.inflateMenu(R.menu.home);
        mToolbar.setOnMenuItemClickListener(this);
        // The helper returns a plain View, so it is cast back to reach TextView methods.
        tv_search = (TextView) addViewToToolbar(mToolbar, _mActivity);
        // Bar 1 is set in a single call, while bar 2 gets its values through separate setters; all
        // values are fixed.
        rectProgressBar1.setData(-1, 12000, 73);
        rectProgressBar2.setNumber(27000);
        rectProgressBar2.setProgress(27);
        rectProgressBar2.setRadius(-1);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        homeRecyclerViewAdapter = new HomeRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(homeRecyclerViewAdapter);
        // Placeholder rows with the texts "0" to "15".
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            list.add("" + i);
        }
        homeRecyclerViewAdapter.setData(list);
        homeRecyclerViewAdapter.setOnItemClickListener(this);


        mRefreshLayout.setOnRefreshListener(this);
        tv_search.setOnClickListener(this);

    }

    private View addViewToToolbar(Toolbar toolbar, SupportActivity _mActivity) {
        TextView textView = new TextView(_mActivity);
        textView.setText("搜索");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setBackgroundResource(R.drawable.home_search_shape);
        // Height is three fifths of the action bar size and the text size is three tenths, so the
        // text is half the label height. With integer division and a 168 px bar, the height is 100
        // px and the text is 50 px. Unit 0 in setTextSize means raw pixels, and the margins and
        // padding are raw pixels too.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getActionBarSize(_mActivity) * 3 / 5);
        layoutParams.setMargins(50, 0, 50, 0);
        textView.setTextSize(0, CommonUtil.getActionBarSize(_mActivity) * 3 / 10);
        textView.setPadding(20, 0, 20, 0);

        toolbar.addView(textView, layoutParams);
        return textView;
    }


    private void scrollToTop() {
    }

    @Subscribe
    public void onTabSelectedEvent(final TabSelectedEvent event) {
        // Events for any position other than 0 are ignored.
        if (event.getPosition() != 0) {
            return;
        }
        if (!mInAtTop) {
            //滚到RecyclerView的顶部
            scrollToTop();
        }
    }

    // 取消订阅
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.home_message) {
            ToastUtils.showShort("消息点击");
        }
        // Returning false reports the menu click as not consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Child 0 is the navigation button, because setNavigationIcon ran before inflateMenu and
        // before the search label was added. Adding toolbar children earlier would break this
        // match.
        if (v == mToolbar.getChildAt(0)) {
            ToastUtils.showShort("商品分类点击");
            EventBus.getDefault().post(new StartBrotherEvent(AllCategoryFragment.newInstance()));
        }
        if (v == tv_search) {
            ToastUtils.showShort("搜索");
            // TAG tells the search fragment which screen opened it.
            EventBus.getDefault().post(new StartBrotherEvent(SearchFragment.newInstance(TAG)));
        }
    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        ToastUtils.showShort(position + "");
    }

    @Override
    public void onRefresh() {
        // The no-argument Handler runs on the calling thread, the main thread here. It only hides
        // the spinner after 2000 ms and reloads nothing. Each pull posts its own delayed runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 2000);     //设置两秒后消失

    }
}
