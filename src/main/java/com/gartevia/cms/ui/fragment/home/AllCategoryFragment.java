/*
 * Shows a category list with a right-hand drawer and a popup list, and all three are fed the same
 * hard-coded string list. Tapping a main-list row writes its position into tv_category and opens
 * the end drawer. Tapping a drawer row toggles the popup and dims the window. Tapping a popup row
 * dismisses the popup, closes the drawer after 200 ms and, 200 ms later, replaces this fragment
 * with a SearchResultFragment. The toolbar menu posts a TabSelectedEvent and returns to
 * MainFragment, and a back press closes an open drawer first.
 */
package com.gartevia.cms.ui.fragment.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.AllCategoryDrawerRecyclerViewAdapter;
import com.gartevia.cms.adapter.AllCategoryRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.widget.DividerLinearItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllCategoryFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = AllCategoryFragment.class.getSimpleName();

    private Toolbar mToolbar;
    private TextView toolbar_title;
    private DrawerLayout mDrawer;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private AllCategoryRecyclerViewAdapter categoryRecyclerViewAdater;

    private RecyclerView drawer_mRecyclerView;
    private AllCategoryDrawerRecyclerViewAdapter drawerRecyclerViewAdapter;

    private TextView tv_category;
    private LinearLayout ll_right_drawer_layout;

    private AllCategoryDrawerRecyclerViewAdapter popRecyclerViewAdapter;
    private PopupWindow popWin;
    private RecyclerView pop_mRecyclerView;

    /**
     * A popup-row click sets this to false, so drawer taps are ignored while the delayed
     * close-and-navigate sequence runs.
     */
    private boolean drawerClickable = true;

    /**
     * The popup row index is saved on click so that the delayed navigation Runnable can build the
     * search label from it.
     */
    private int popClickPosition;
    public static AllCategoryFragment newInstance() {
        AllCategoryFragment fragment = new AllCategoryFragment();
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_category, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        // The same list instance is handed to all three adapters below, so they show identical
        // rows.
        List<String> list = new ArrayList<>();
        list.add("汉娜尚妃、溯妍、珂露曼、美之娇、相娥跨界石打了卡就好了可");
        list.add("汉娜尚妃、溯妍");
        list.add("汉娜尚妃、溯妍、珂露曼、美之娇、相娥跨界石打了卡就好了垃圾卡死了的控件爱好了斯柯达");
        list.add("汉娜尚妃、溯妍");
        list.add("汉娜尚妃、溯妍");
        list.add("汉娜尚妃、溯妍");
        list.add("汉娜尚妃、溯妍");
        list.add("汉娜尚妃、溯妍");
        list.add("汉娜尚妃、溯妍");

        // This registration is paired with the unregister call in onDestroyView, so each view
        // creation adds exactly one registration.
        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mDrawer = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        drawer_mRecyclerView = (RecyclerView) view.findViewById(R.id.drawer_mRecyclerView);

        tv_category = (TextView) view.findViewById(R.id.tv_category);
        ll_right_drawer_layout = (LinearLayout) view.findViewById(R.id.ll_right_drawer_layout);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) ll_right_drawer_layout.getLayoutParams();
        // The drawer panel takes three quarters of the screen width in integer arithmetic. For
        // example, a SCREEN_WIDTH of 1080 gives 1080 * 3 / 4 = 810 px.
        params.width = YQRLApplication.SCREEN_WIDTH * 3 / 4;
        ll_right_drawer_layout.setLayoutParams(params);

        // The drawer is locked closed so the user cannot swipe it open. It opens only through the
        // openDrawer call in the main-list click handler.
        mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerLinearItemDecoration decoration = new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(221, 221, 221));
        mRecyclerView.addItemDecoration(decoration);
        categoryRecyclerViewAdater = new AllCategoryRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(categoryRecyclerViewAdater);
        categoryRecyclerViewAdater.setData(list);
        categoryRecyclerViewAdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Shows the clicked row's position number as text, then opens the drawer only if
                // it is not already open.
                tv_category.setText(position + "");
                if (!mDrawer.isDrawerOpen(Gravity.END)) {
                    mDrawer.openDrawer(Gravity.END);
                }
            }
        });

        LinearLayoutManager drawerLayoutManager = new LinearLayoutManager(_mActivity);
        drawer_mRecyclerView.setLayoutManager(drawerLayoutManager);
        drawerRecyclerViewAdapter = new AllCategoryDrawerRecyclerViewAdapter(_mActivity);
        drawer_mRecyclerView.setAdapter(drawerRecyclerViewAdapter);
        drawerRecyclerViewAdapter.setData(list);
        drawerRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                // Taps are ignored once a popup-row click has started the close-and-navigate
                // sequence.
                if (!drawerClickable) {
                    return;
                }
                // popWin is created further down in this method, so it exists before any drawer
                // click can arrive. Showing the popup also dims the window to half opacity, and
                // dismissing it restores full opacity through the dismiss listener.
                if (popWin.isShowing()) {
                    popWin.dismiss();
                } else {
                    popWin.showAtLocation(view, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
                    backgroundAlpha(0.5f);
                }
                ToastUtils.showShort("drawer点击第" + position + "个");
            }
        });

        // The popup content is inflated without a parent, so its size comes only from the
        // PopupWindow dimensions set below.
        LayoutInflater mLayoutInflater = (LayoutInflater) _mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mLayoutInflater.inflate(R.layout.all_category_popupwindow_layout, null);
        pop_mRecyclerView = (RecyclerView) contentView.findViewById(R.id.pop_mRecyclerView);
        LinearLayoutManager popLayoutManager = new LinearLayoutManager(_mActivity);
        pop_mRecyclerView.setLayoutManager(popLayoutManager);
        popRecyclerViewAdapter = new AllCategoryDrawerRecyclerViewAdapter(_mActivity);
        pop_mRecyclerView.setAdapter(popRecyclerViewAdapter);
        popRecyclerViewAdapter.setData(list);
        popRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
                ToastUtils.showShort("pop点击第" + position + "个");
                popClickPosition = position;
                // Dismissing fires poponDismissListener, which restores full window opacity before
                // the delayed steps run.
                popWin.dismiss();
                drawerClickable = false;
                // Two chained 200 ms delays put the drawer close about 200 ms after the click and
                // the navigation about 400 ms after it.
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDrawer.closeDrawer(Gravity.END);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // startWithPop opens the search results in place of this fragment,
                                // and the label carries the index saved in popClickPosition.
                                startWithPop(SearchResultFragment.newInstance("pop点击第" + popClickPosition + "个"));
                            }
                        }, 200);
                    }
                }, 200);

            }
        });
        // The popup is half the screen wide and four fifths tall. For example, a 1080 x 1920
        // screen gives 540 x 1536 px.
        popWin = new PopupWindow(contentView, YQRLApplication.SCREEN_WIDTH / 2, YQRLApplication.SCREEN_HEIGHT * 4 / 5);
        popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWin.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Focusable, with a transparent background drawable set below, so the popup takes touch
        // and key input and an outside tap dismisses it.
        popWin.setFocusable(true);
        popWin.setAnimationStyle(R.style.AnimationFade);
        popWin.setBackgroundDrawable(new ColorDrawable(0));
        popWin.setOnDismissListener(new poponDismissListener());

        mToolbar.inflateMenu(R.menu.menu_common);
        mToolbar.setOnMenuItemClickListener(this);
        toolbar_title.setText("全部类目");
        mRefreshLayout.setOnRefreshListener(this);

        initToolbarNav(mToolbar, false);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the common menu item opens the popup menu. The method returns true for every item,
        // so all of them count as handled.
        if (item.getItemId() == R.id.menu_common) {
            PopupMenu popupMenu = new PopupMenu(_mActivity, mToolbar, Gravity.END);
            popupMenu.inflate(R.menu.menu_common_pop);
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.action_home:
                            // Both entries post a TabSelectedEvent and then start MainFragment
                            // with the SINGLETASK launch mode. Tab 0 navigates at once, while tab
                            // 2 navigates after a 300 ms delay.
                            EventBus.getDefault().post(new TabSelectedEvent(0));
                            start(MainFragment.newInstance(), SINGLETASK);
                            break;
                        case R.id.action_cart:
                            EventBus.getDefault().post(new TabSelectedEvent(2));
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    start(MainFragment.newInstance(), SINGLETASK);
                                }
                            }, 300);
                            break;
                    }
                    // The popup menu is dismissed for every item, including items the switch does
                    // not handle.
                    popupMenu.dismiss();
                    return true;
                }
            });
            popupMenu.show();
        }
        return true;
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {

    }

    /**
     * Restores full window opacity whenever the popup closes, whether from a popup-row click, a
     * drawer tap or an outside touch.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the alpha of the whole activity window, not just this fragment. A value of 0.5 dims it
     * while the popup is open, and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = _mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        _mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onRefresh() {
        // No data is reloaded; the refresh spinner is simply stopped 2000 ms after the pull.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public boolean onBackPressedSupport() {
        // An open end drawer consumes the back press. Back handling passes to the base class only
        // when the drawer is closed.
        if (mDrawer.isDrawerOpen(Gravity.END)) {
            mDrawer.closeDrawer(Gravity.END);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in initView. Without this call, EventBus would keep a reference
        // to this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
