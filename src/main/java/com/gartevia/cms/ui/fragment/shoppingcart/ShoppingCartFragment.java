/*
 * Shows the signed-in user's shopping cart as a pull-to-refresh list and lets the user change
 * quantities, select items to delete or move to favorites, and start checkout. Each server call
 * posts the user's token to MainActivity's base URL plus one of the path constants, and its
 * callback branches on the response's exCode string. The fetched items live in data, which backs
 * the adapter. originalPrice, orderPrice and orderCode are kept from the latest server response.
 * choose_data is rebuilt from data's chosen flags before a delete or favorite request. Quantity
 * edits are delayed through a Timer so that a burst of taps sends one request. EventBus
 * registration spans initView to onDestroyView, and incoming refresh, stock and notification
 * events are acted on only when their target name matches TAG.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartFragmentRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.base.BaseLazyMainFragment;
import com.gartevia.cms.callback.OrderListCallback;
import com.gartevia.cms.callback.ShoppingCartAddFavCallback;
import com.gartevia.cms.callback.ShoppingCartCallback;
import com.gartevia.cms.callback.ShoppingCartChangeGoodsCountCallback;
import com.gartevia.cms.callback.ShoppingCartDeleteCallback;
import com.gartevia.cms.callback.ShoppingCartGoodsCountCallback;
import com.gartevia.cms.callback.ShoppingCartInsertCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.GoodsNotEnoughEvent;
import com.gartevia.cms.event.NotificationEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.event.TabSelectedEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnOrderPriceChangedListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.order.OrderListQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartAddFavItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartChangeGoodsCountItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartDeleteGoodsItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartFragmentAdapterItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartGoodsCountModel;
import com.gartevia.cms.model.shoppingcart.ShoppingCartInsertQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.Logger;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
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
 * Serves as its own listener for toolbar menu items, bottom-bar button clicks, pull-to-refresh and
 * the adapter's item, price and quantity callbacks, so those callbacks all run here and share the
 * fields below.
 */
public class ShoppingCartFragment extends BaseLazyMainFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener,
        OnItemClickListener, OnOrderPriceChangedListener, SwipeRefreshLayout.OnRefreshListener, OnShoppingCartGoodsCountChangedListener {
    /**
     * Besides tagging log lines, this simple class name is the value that Refresh, GoodsNotEnough
     * and Scan compare against event.getFragmentClassName(), so renaming the class changes which
     * events are accepted.
     */
    private static final String TAG = ShoppingCartFragment.class.getSimpleName();
    /**
     * These paths are relative; each request builds its URL by appending one of them to
     * ((MainActivity) _mActivity).getUrl().
     */
    private static final String QUERY_LIST = "cart/showCart"; // 查询购物车列表
    private static final String GOODS_CHANGE_COUNT = "cart/addGoodsList"; // 购物车商品数量改变
    private static final String GOODS_DELETE = "cart/deleteByIds"; // 购物车商品删除
    private static final String GOODS_INERT = "cart/insertCart"; // 购物车商品结算
    private static final String GOODS_ADD_FAV = "cart/addToFav"; // 购物车商品加入收藏
    private static final String QUERY_ORDERLIST = "order/queryOrderList"; // 判断是否有待付订单
    private static final String GOODS_COUNT = "cart/queryGoodsTypes"; // 获取购物车商品种类数

    /**
     * Used as both the delay and the period when the quantity task is scheduled, but the task
     * cancels itself on its first run, so a submission goes out once, 800 ms after the last
     * accepted change.
     */
    private static final long WAIT_TIME = 800; // 计时器的时间间隔
    /**
     * Created in initView and cancelled in onDestroyView; a cancelled java.util.Timer cannot
     * schedule again, which is why a fresh one is made each time the view is created.
     */
    private Timer mTimer;
    /**
     * Holds the pending quantity submission; each new accepted change cancels and replaces it, so
     * at most one submission is waiting.
     */
    private TimerTask mTimerTask;

    private Toolbar mToolbar;
    private TextView toolbar_title;

    private SwipeRefreshLayout mRefreshLayout;
    private ShoppingCartFragmentRecyclerViewAdapter shoppingFragmentRecyclerViewAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Modified in place (cleared, refilled, removeAll) rather than reassigned, and every change is
     * followed by a notify call on the adapter built from this same list in initView.
     */
    private List<ShoppingCartFragmentAdapterItem> data = new ArrayList<>(); // 购物车商品列表
    /**
     * Holds the same item objects as data; the delete success path passes it to data.removeAll to
     * drop the deleted rows locally.
     */
    private List<ShoppingCartFragmentAdapterItem> choose_data = new ArrayList<>(); // 选中的列表
    private TextView tv_all_money, tv_amount_money, tv_all_score;
    private ImageView iv_choose;
    /**
     * Mirrors the select-all icon; flipped by the ll_choose click, forced false when the editor
     * bar opens or after a delete, and recomputed from item flags by putImageAllChooseLayout.
     */
    private boolean isAllChoose = false; // 是否全选
    private View view_next, view_editor;
    /**
     * True while the normal browse layout is shown and pull-to-refresh is enabled; the editor menu
     * item sets it false, and onRefresh reloads only while it is true.
     */
    private boolean isEdit = true;
    /**
     * Set before response_insert and cleared at the top of both of its callbacks, so repeated taps
     * on the next button send one checkout request at a time.
     */
    private boolean isRequest; // 下单标签， true表示请求中， false表示可以点击发起请求
    private AlertDialog dialog;
    /**
     * Updated only in onHiddenChanged; the insert and order-list callbacks read this field,
     * whereas showDialog asks Fragment.isHidden() directly.
     */
    private boolean isHidden; // 用来判断showDialog是否应该显示。如果 true，表示不应该显示，false表示可以显示

    /**
     * Dialog kinds passed to showDialog; the value decides which buttons are shown and what the
     * confirm button posts.
     */
    private static final int TYPE_ORDER_NOT_PAY_RESPONSE = 0; // 待付订单显示别人的订单
    private static final int TYPE_ORDER_NOT_PAY_SELF = 1; // 待付订单显示自己的订单
    private static final int TYPE_GOODS_LIST_EMPTY = 2; // 下单后购物车没有商品，直接进入专场列表
    private static final int TYPE_DELETE = 4; // 删除
    private static final int TYPE_ADDFAV = 5; // 移入收藏
    private static final int TYPE_REMIDE = 6; // 提醒
    private static final int TYPE_KUNCUN = 7; // 提醒库存不足
    /**
     * Type of the dialog most recently shown; -1 until the first one. showDialog compares it so
     * the same type is not stacked while one is open.
     */
    private int dialog_type = -1;

    /**
     * Server totals, replaced after a successful list load, quantity change or delete; they stay
     * null until the first success, and putTextViewPrice turns null into zero before formatting.
     */
    private BigDecimal originalPrice, orderPrice; // originalPrice：总金额      orderPrice:应付金额
    private String orderScore = "0"; // 订单积分
    /**
     * Order number taken from the last successful list response and sent with the checkout
     * request; replaced by an empty string there if it is empty or null.
     */
    private String orderCode; // 订单号

    /**
     * Promotion popup built by DialogUtil after a successful quantity change or delete; showDialog
     * dismisses it before opening a dialog, and the back key closes it first.
     */
    private PopupWindow congratulationsPop;

    /**
     * Returns a new fragment with an empty argument Bundle; no arguments are read anywhere in this
     * class.
     */
    public static ShoppingCartFragment newInstance() {
        Bundle args = new Bundle();
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initLazyView(Bundle savedInstanceState) {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching so the fragment framework adds it; initView
        // then wires views, listeners and the first load before the view is returned.
        View view = inflater.inflate(R.layout.fragment_shoppingcart, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Registering here ties event delivery to the view's lifetime; the matching unregister is
        // in onDestroyView, and registering twice without it would make EventBus throw.
        EventBus.getDefault().register(this);
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        view_next = view.findViewById(R.id.view_next);
        view_editor = view.findViewById(R.id.view_editor);
        mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        // The price, amount and score labels sit inside the next bar and the select-all icon
        // inside the editor bar, so they are looked up in those containers rather than in the root
        // view.
        tv_all_money = view_next.findViewById(R.id.tv_all_money);
        tv_amount_money = view_next.findViewById(R.id.tv_amount_money);
        tv_all_score = view_next.findViewById(R.id.tv_all_score);
        iv_choose = view_editor.findViewById(R.id.iv_choose);

        // A new Timer per view, because the previous one was cancelled in onDestroyView.
        mTimer = new Timer();

        toolbar_title.setText(_mActivity.getResources().getString(R.string.shopping_cart_fragment_title));

        // Starts with the editor menu, the entry point into edit mode handled in onMenuItemClick.
        getToolbarMenuEditorLayout();
        mToolbar.setOnMenuItemClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is given this fragment's data list; the three listener setters after it
        // route item, price and quantity callbacks back to this class.
        shoppingFragmentRecyclerViewAdapter = new ShoppingCartFragmentRecyclerViewAdapter(_mActivity, data);
        mRecyclerView.setAdapter(shoppingFragmentRecyclerViewAdapter);

        shoppingFragmentRecyclerViewAdapter.setOnItemClickListener(this);
        shoppingFragmentRecyclerViewAdapter.setOnOrderPriceChangedListener(this);
        shoppingFragmentRecyclerViewAdapter.setOnShoppingCartGoodsCountChangedListener(this);

        mRefreshLayout.setOnRefreshListener(this);

        view_next.findViewById(R.id.btn_next).setOnClickListener(this);  // 下一步
        view_editor.findViewById(R.id.ll_choose).setOnClickListener(this);  // 全选
        view_editor.findViewById(R.id.btn_collection).setOnClickListener(this);  // 移入收藏
        view_editor.findViewById(R.id.btn_delete).setOnClickListener(this); // 删除

        // Both the list and the next bar stay hidden until the first successful list response
        // makes them visible, so nothing is shown for a failed or not-logged-in load.
        view_next.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);

        // false skips the follow-up unpaid-order query, so the first load with an empty cart does
        // not pop a dialog; later reloads from onHiddenChanged and events pass true.
        response(false, "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the fragment again drops edit mode, re-enables refresh, clears any selection
        // through initDataLayout and reloads with the unpaid-order check; hiding only records the
        // flag that callbacks consult before opening screens or dialogs.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            isHidden = false;
            isEdit = true;
            mRefreshLayout.setEnabled(true);
            initDataLayout();
            response(true, "");
        } else {
            isHidden = true;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Edit mode turns off pull-to-refresh so a reload cannot rebuild data and wipe the
        // selection, swaps to the complete menu, shows the editor bar and reveals each row's
        // checkbox. Complete goes back through initDataLayout, which also unchecks every row.
        // Returning false leaves the item unconsumed.
        switch (item.getItemId()) {
            case R.id.editor_message:// 编辑
                isEdit = false;
                mRefreshLayout.setEnabled(false);
                getToolbarMenuCompleteLayout();
                changeBottomLayout(true);
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChooseVisible(true);
                }
                shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case R.id.complete_message:// 完成
                isEdit = true;
                mRefreshLayout.setEnabled(true);
                initDataLayout();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Handles the four bottom-bar buttons wired in initView: next (checkout), select-all, move
        // to favorites and delete.
        switch (v.getId()) {
            case R.id.btn_next:
                // 当前页面正在刷新的时候
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                    return;
                }
                if (!isRequest) {
                    isRequest = true;
                    response_insert();
                }
                break;
            case R.id.ll_choose:
                // Flips the flag, then forces every row to match it and swaps the icon. Example:
                // three rows with two checked and the flag false; the tap makes it true and all
                // three become checked. Rows checked one by one keep the flag in step through
                // setAdapterNotifyDataSetChanged.
                isAllChoose = !isAllChoose;
                if (isAllChoose) {
                    Glide.with(_mActivity).load(R.mipmap.mz_btn_nor).into(iv_choose);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setChoose(true);
                    }
                } else {
                    Glide.with(_mActivity).load(R.mipmap.xk_btn_nor).into(iv_choose);
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setChoose(false);
                    }
                }
                shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_collection: // 移入收藏
                // choose_data is rebuilt from scratch on each tap so it holds exactly the rows
                // checked right now.
                choose_data.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isChoose()) {
                        choose_data.add(data.get(i));
                    }
                }
                if (choose_data.size() > 0) {
                    // response_addToFav can throw from JSONObject.put while building the request
                    // body; the exception is logged here instead of reaching the click handler's
                    // caller.
                    try {
                        response_addToFav();
                    } catch (Exception e) {
                        Logger.getLogger(TAG).e("json = " + e.toString());
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShort("请选择移入收藏的商品");
                }
                break;
            case R.id.btn_delete: // 删除商品
                // Same selection rebuild as for favorites; the size check below is what lets
                // response_delete assume a non-empty choose_data.
                choose_data.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isChoose()) {
                        choose_data.add(data.get(i));
                    }
                }
                if (choose_data.size() > 0) {
                    response_delete();
                } else {
                    ToastUtils.showShort("请选择删除的商品");
                }
                break;
        }
    }

    private void getToolbarMenuEditorLayout() {
        // The menu is cleared first because inflateMenu adds items to the existing menu; without
        // it the edit and complete items would pile up on each switch.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.shopping_cart_fragment_editor);
    }

    private void getToolbarMenuCompleteLayout() {
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.shopping_cart_fragment_complete);
    }

    private void changeBottomLayout(boolean isBianji) {
        // true shows the editor bar and resets the select-all icon to the unchecked image; false
        // shows the next bar with the totals.
        if (!isBianji) {
            view_next.setVisibility(View.VISIBLE);
            view_editor.setVisibility(View.GONE);
        } else {
            view_next.setVisibility(View.GONE);
            view_editor.setVisibility(View.VISIBLE);
            isAllChoose = false;
            putImageAllChooseView(isAllChoose);
        }
    }

    @Override
    public void onRefresh() {
        // In edit mode refresh is disabled, but if the callback still fires the spinner is stopped
        // without reloading, so the current selection survives.
        if (isEdit) {
            response(true, "");
        } else {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Row taps need no action here; quantity and selection changes arrive through the other
     * adapter callbacks.
     */
    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void setAdapterNotifyDataSetChanged() {
        // Called by the adapter after a row's checked state changes; the list is redrawn and the
        // select-all icon recomputed so it reads checked only when every row is checked.
        shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
        // 设置全选显示
        putImageAllChooseLayout();
    }

    @Override
    public void onOrderPriceChanged(int position) {
    }

    @Override
    public void onShoppingCartGoodsCountChanged(int position, int type, int count) {
    }

    @Override
    public void onShoppingCartGoodsCountChanged(final int position, final int count) {
        // Accepts counts from 1 to 999; outside that range a toast is shown and neither the row
        // nor the server is touched.
        if (count < 1) {
            ToastUtils.showShort(R.string.shopping_cart_fragment_count_choose_little);
            return;
        }
        if (count > 999) {
            ToastUtils.showShort(R.string.shopping_cart_fragment_goods_count_more);
            return;
        }
        // The new count is applied locally before the server confirms it; pre_count still holds
        // the last confirmed value, which setNetWorkErrorGoodsCountChangeLayout restores on
        // failure.
        data.get(position).getListBean().setItemQty(count);
        shoppingFragmentRecyclerViewAdapter.notifyItemChanged(position);
        // Until the server replies, the total label shows the local sum of price times quantity
        // rather than the server total.
        putPriceTextView();
        set_tv_Score();
        // Cancelling the waiting task is what merges rapid taps. Example: changes to 3, 4 and 5
        // within 800 ms cancel the first two tasks, and only count 5 is sent, 800 ms after the
        // last tap.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        // 延迟提交数量修改，连续点击时只提交最后一次
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The task cancels itself so the periodic schedule below fires once.
                this.cancel();
                // Timer tasks run on the Timer's background thread; the request reads data and
                // touches views, so it is moved to the UI thread.
                _mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            response_changeGoodsCount(position, count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        mTimer.schedule(mTimerTask, WAIT_TIME, WAIT_TIME);
    }

    /**
     * Computes the total locally from the rows, summing price times quantity with BigDecimal, and
     * writes only the total label. Example: 12.50 × 2 plus 3 × 1 gives 28.00. The amount-due label
     * is left as it was.
     */
    private void putPriceTextView() {
        BigDecimal big = new BigDecimal("0");
        for (int i = 0; i < data.size(); i++) {
            big = big.add(new BigDecimal(data.get(i).getListBean().getItemPrice()).multiply(new BigDecimal(data.get(i).getListBean().getItemQty())));
        }
        tv_all_money.setText(CommonUtil.getSymbolFormatPrice(big.doubleValue()));
    }

    @Override
    public void onDestroyView() {
        // The Timer is cancelled so a waiting quantity task cannot run against a destroyed view;
        // unregistering pairs with the register call in initView.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        mTimer.cancel();
    }

    /**
     * 编辑回复到原来
     */
    private void initDataLayout() {
        // Brings the screen back to browse mode: editor menu, next bar, every checkbox hidden and
        // unchecked. The labels then show the server totals through putTextViewPrice, replacing
        // any locally computed sum.
        getToolbarMenuEditorLayout();
        changeBottomLayout(false);
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setChooseVisible(false);
                data.get(i).setChoose(false);
            }
            shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
        }
        putTextViewPrice();
        set_tv_Score();
    }

    private void putTextViewPrice() {
        // Before any successful response both totals are null, so the labels show a formatted zero
        // instead of failing on doubleValue.
        if (originalPrice == null) {// 总金额
            originalPrice = new BigDecimal(0);
        }
        if (orderPrice == null) // 应付金额
            orderPrice = new BigDecimal(0);

        tv_all_money.setText(CommonUtil.getSymbolFormatPrice(originalPrice.doubleValue()));
        tv_amount_money.setText(CommonUtil.getSymbolFormatPrice(orderPrice.doubleValue()));
    }

    private void putImageAllChooseLayout() {
        // True only when no row is unchecked; with an empty list the loop does not run and the
        // icon shows the checked image.
        boolean isChooseAll = true;
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isChoose()) {
                isChooseAll = false;
                break;
            }
        }
        putImageAllChooseView(isChooseAll);
    }

    private void putImageAllChooseView(boolean isChooseAll) {
        // Keeps the field and the icon in step; callers change selection through here so the next
        // select-all tap flips from the state the user sees.
        this.isAllChoose = isChooseAll;
        if (isAllChoose) {
            Glide.with(_mActivity).load(R.mipmap.mz_btn_nor).into(iv_choose);
        } else {
            Glide.with(_mActivity).load(R.mipmap.xk_btn_nor).into(iv_choose);
        }
    }

    /**
     * @param content 显示内容
     * @param type    根据上面的type来设置 表示是那种对话框
     */
    public void showDialog(String content, final int type) {
        // The dialog is shown only while the fragment is visible and MainFragment is the top
        // fragment; in any other case the request is dropped silently. Any promotion popup is
        // closed first so two overlays are not shown together.
        if (!isHidden() && (_mActivity.getTopFragment() instanceof MainFragment)) {
            if (congratulationsPop != null && congratulationsPop.isShowing()) {
                congratulationsPop.dismiss();
                congratulationsPop = null;
            }
            if (dialog != null && dialog.isShowing()) {
                // A dialog of the same type that is still open is left in place; a different type
                // replaces it.
                if (dialog_type == type) { // 本次显示的dialog和之前的dialog类型一致，将不显示
                    return;
                }
                dialog.dismiss();
                dialog = null;
            }
            dialog_type = type;
            AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
            builder.setView(view);
            dialog = builder.create();
            final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
            tv_content.setText(content);
            btn_cancel.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
            btn_sure.setText(getResources().getString(R.string.shopping_cart_fragment_sure));

            // Reminder and stock dialogs offer only the confirm button.
            if (type == TYPE_REMIDE) {
                btn_cancel.setVisibility(View.GONE);
            }
            if (type == TYPE_KUNCUN) {
                btn_cancel.setVisibility(View.GONE);
                // After layout, if the dialog's view is taller than a third of the screen, the
                // text is capped at that height and made scrollable. The listener removes itself
                // only once it has capped the height, so short content keeps being checked on
                // later layouts.
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        int height = view.getHeight();
                        Logger.getLogger(TAG).e("height:" + height);
                        // Integer arithmetic: for a screen height of 1920, 1920 / 6 = 320 and 320
                        // × 2 = 640 pixels.
                        int maxHeight = YQRLApplication.SCREEN_HEIGHT / 6 * 2;
                        if (height > maxHeight) {
                            // 内容过高时限制高度并改为可滚动
                            tv_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight));
                            tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                            view.removeOnLayoutChangeListener(this);
                        }
                    }
                });
            }

            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both unpaid-order types post a switch to tab index 3 and the empty-cart type
                    // posts index 0; the other types only dismiss the dialog.
                    if (type == TYPE_ORDER_NOT_PAY_RESPONSE) {
                        EventBus.getDefault().post(new TabSelectedEvent(3));
                    } else if (type == TYPE_ORDER_NOT_PAY_SELF) {
                        EventBus.getDefault().post(new TabSelectedEvent(3));
                    } else if (type == TYPE_GOODS_LIST_EMPTY) {
                        EventBus.getDefault().post(new TabSelectedEvent(0));
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void set_tv_Score() {
        // Sums item score times quantity with BigDecimal, counting a null score as zero. Example:
        // score "5" with quantity 3 plus a null score with quantity 2 gives 15. An empty or null
        // list shows "0".
        BigDecimal p = new BigDecimal("0");
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                p = p.add(new BigDecimal(data.get(i).getListBean().getItemScore() == null ? "0" : data.get(i).getListBean().getItemScore())
                        .multiply(new BigDecimal(data.get(i).getListBean().getItemQty())));
                tv_all_score.setText("" + p);
            }
        } else {
            tv_all_score.setText("0");
        }
        Logger.getLogger(TAG).e("积分合计：" + p);
    }

    /**
     * 获取购物车商品列表
     */
    private void response(final boolean isResponseOrder, final String codes) {
        // Reloads the whole cart. isResponseOrder asks for the unpaid-order check when the cart
        // comes back empty, and codes is a comma-separated list of goods codes to flag as short of
        // stock after the rebuild. A success also forces browse mode, which drops any selection in
        // progress.
        mRefreshLayout.setRefreshing(true);
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + QUERY_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new ShoppingCartCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Fragment.getString throws when the fragment is no longer attached; the
                        // fallback reads the same string through the activity.
                        try {
                            mRefreshLayout.setRefreshing(false);
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        // Failures are sent to the crash reporter as caught exceptions together
                        // with a scene tag.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(ShoppingCartQueryItem response, int id) {
                        if (response != null && !TextUtils.isEmpty(response.getExCode())) {
                            String exCode = response.getExCode();
                            if (exCode.equals("0x00200")) {//成功
                                // A successful load is what first makes the list and the next bar
                                // visible.
                                view_next.setVisibility(View.VISIBLE);
                                mRefreshLayout.setVisibility(View.VISIBLE);
                                mRefreshLayout.setRefreshing(false);
                                orderCode = response.getReturnData().getOrderCode();// 订单号
                                originalPrice = new BigDecimal(response.getReturnData().getOrderTotal());// 总金额
                                orderPrice = new BigDecimal(response.getReturnData().getOrderDcTotal());// 订单折后金额
                                // data is emptied before refilling so rows no longer in the
                                // server's cart disappear; null entries in the returned list are
                                // skipped.
                                data.clear();
                                if (response.getReturnData().getList() != null && response.getReturnData().getList().size() > 0) {
                                    for (int i = 0; i < response.getReturnData().getList().size(); i++) {
                                        if (response.getReturnData().getList().get(i) != null) {
                                            ShoppingCartFragmentAdapterItem shoppingCartItem = new ShoppingCartFragmentAdapterItem();
                                            shoppingCartItem.setListBean(response.getReturnData().getList().get(i));
                                            // Each rebuilt row starts unchecked, with its checkbox
                                            // hidden and not short of stock, and with pre_count
                                            // set to the server quantity as the rollback baseline
                                            // for later edits.
                                            shoppingCartItem.setChoose(false);
                                            shoppingCartItem.setChooseVisible(false);
                                            shoppingCartItem.setInventoryNotEnough(false);
                                            shoppingCartItem.setPre_count(response.getReturnData().getList().get(i).getItemQty());
                                            data.add(shoppingCartItem);
                                        }
                                    }
                                    // Stock flags are applied after the rebuild because the
                                    // rebuild reset every row's flag to false.
                                    if (!TextUtils.isEmpty(codes)) {
                                        changeInventoryNotEnough(codes);
                                    }
                                    set_tv_Score();
                                    shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
                                    putTextViewPrice();
                                    // The cart badge is updated from the server's goods-type count
                                    // in both branches.
                                    getGoodsCount(response.getReturnData().getGoodsTypes());
                                } else {
                                    shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
                                    putTextViewPrice();
                                    getGoodsCount(response.getReturnData().getGoodsTypes());
                                    // The unpaid-order query runs only for an empty cart, and only
                                    // when the caller asked for it.
                                    if (isResponseOrder) {
                                        response_orderList(); // 请求待付订单列表
                                    }
                                }
                                isEdit = true;
                                mRefreshLayout.setEnabled(true);
                                initDataLayout();
                            } else if (exCode.equals("0x00100")) {// 用户未登录
                                mRefreshLayout.setRefreshing(false);
                                ToastUtils.showShort(response.getMessage());
                                // The not-logged-in response opens the login screen through a
                                // StartBrotherEvent after the toast.
                                EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                            } else if (exCode.equals("0x00500")) {// 系统错误
                                mRefreshLayout.setRefreshing(false);
                                ToastUtils.showShort(response.getMessage());
                            } else {
                                mRefreshLayout.setRefreshing(false);
                                ToastUtils.showShort(response.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 修改购物车里面的商品数量
     */
    private void response_changeGoodsCount(final int position, int count) throws Exception {
        // Sends one row's new quantity as a JSON object in the cart parameter. position is the
        // index captured when the change was made, and it must still point at the same row in data
        // when this delayed call runs. JSONObject.put can throw, which the timer's runnable
        // catches.
        showProgressDialog(false);
        JSONObject object = new JSONObject();
        object.put("cmsCartInfoId", data.get(position).getListBean().getCmsCartInfoId());
        object.put("itemQty", count);
        object.put("goodsCode", data.get(position).getListBean().getGoodsCode());

        Logger.getLogger(TAG).e("response_changeGoodsCount().jsonObj=" + object.toString());
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + GOODS_CHANGE_COUNT)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("cart", object.toString())
                .tag(this)
                .build()
                .execute(new ShoppingCartChangeGoodsCountCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            // On a network failure the row goes back to its last confirmed
                            // quantity.
                            setNetWorkErrorGoodsCountChangeLayout(position);
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(ShoppingCartChangeGoodsCountItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // A promotion popup is built only while the fragment is visible,
                            // MainFragment is on top and the server returned at least one policy.
                            // Names and reached flags are parallel lists at matching indexes, with
                            // the flag "I" meaning reached. Example: flags "I" and "N" give true
                            // and false.
                            if (!isHidden()) {
                                if (response.getReturnData().getProList() != null && response.getReturnData().getProList().getList() != null
                                        && response.getReturnData().getProList().getList().size() > 0 && (_mActivity.getTopFragment() instanceof MainFragment)) {
                                    List<String> policyNames = new ArrayList<>();
                                    List<Boolean> reached = new ArrayList<>();
                                    for (int i = 0; i < response.getReturnData().getProList().getList().size(); i++) {
                                        policyNames.add(response.getReturnData().getProList().getList().get(i).getPolicyName());
                                        if (response.getReturnData().getProList().getList().get(i).getFlag().equals("I")) {
                                            reached.add(true);
                                        } else {
                                            reached.add(false);
                                        }
                                    }
                                    congratulationsPop = DialogUtil.congratulationsDailog(_mActivity, policyNames, reached, getView());
                                }
                            }
                            // The count just accepted becomes the new rollback baseline, and the
                            // server totals replace the locally computed sum.
                            int count = data.get(position).getListBean().getItemQty();
                            data.get(position).setPre_count(count);
                            originalPrice = new BigDecimal(response.getReturnData().getOrderTotal());// 总金额
                            orderPrice = new BigDecimal(response.getReturnData().getOrderDcTotal());// 订单折后金额
                            putTextViewPrice();
                            set_tv_Score();
                        } else if (exCode.equals("0x00100")) {
                            setNetWorkErrorGoodsCountChangeLayout(position);
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            setNetWorkErrorGoodsCountChangeLayout(position);
                            ToastUtils.showShort(response.getMessage());
                        } else if (exCode.equals("0x00300")) {
                            // This code reloads the whole cart with the unpaid-order check instead
                            // of reverting the single row.
                            response(true, "");
                        } else {
                            setNetWorkErrorGoodsCountChangeLayout(position);
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    private void setNetWorkErrorGoodsCountChangeLayout(int position) {
        // Rolls a row back to pre_count and recomputes the local total. Example: confirmed
        // quantity 2, user sets 5, the server rejects it, and the row shows 2 again with the total
        // recomputed from 2.
        int count = data.get(position).getPre_count();
        data.get(position).getListBean().setItemQty(count);
        shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
        putPriceTextView();
    }

    /**
     * 购物车商品加入收藏
     */
    private void response_addToFav() throws Exception {
        // Sends one goodsCode and unit pair per checked row as a JSON array in the list parameter.
        // A success only shows the server message; data and the cart stay as they are.
        showProgressDialog();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < choose_data.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsCode", choose_data.get(i).getListBean().getGoodsCode());
            jsonObject.put("unit", choose_data.get(i).getListBean().getUnit());
            jsonArray.put(jsonObject);
        }
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + GOODS_ADD_FAV)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("list", jsonArray.toString())
                .tag(this)
                .build()
                .execute(new ShoppingCartAddFavCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(ShoppingCartAddFavItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            ToastUtils.showShort(response.getMessage());
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });

    }

    /**
     * 删除购物车商品
     */
    private void response_delete() {
        showProgressDialog(false);
        // Builds a comma-joined id list with a trailing comma, which the substring below trims,
        // e.g. "11,12," becomes "11,12". onClick calls this only with at least one checked row,
        // which the trim needs.
        String ids = "";
        for (int i = 0; i < choose_data.size(); i++) {
            String cartInfoId = choose_data.get(i).getListBean().getCmsCartInfoId();
            ids += cartInfoId + ",";
        }
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + GOODS_DELETE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("ids", ids.substring(0, ids.length() - 1))
                .tag(this)
                .build()
                .execute(new ShoppingCartDeleteCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(ShoppingCartDeleteGoodsItem response, int id) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200"))//成功
                        {
                            if (!isHidden()) {
                                if (response.getReturnData().getProList() != null && response.getReturnData().getProList().getList() != null
                                        && response.getReturnData().getProList().getList().size() > 0 && (_mActivity.getTopFragment() instanceof MainFragment)) {
                                    List<String> policyNames = new ArrayList<>();
                                    List<Boolean> reached = new ArrayList<>();
                                    for (int i = 0; i < response.getReturnData().getProList().getList().size(); i++) {
                                        policyNames.add(response.getReturnData().getProList().getList().get(i).getPolicyName());
                                        if (response.getReturnData().getProList().getList().get(i).getFlag().equals("I")) {
                                            reached.add(true);
                                        } else {
                                            reached.add(false);
                                        }
                                    }
                                    congratulationsPop = DialogUtil.congratulationsDailog(_mActivity, policyNames, reached, getView());
                                }
                            }
                            ToastUtils.showShort(response.getMessage());
                            // On success the deleted rows are removed locally instead of reloading
                            // the cart; select-all is reset, the server totals replace the old
                            // ones and the badge takes the new goods-type count.
                            data.removeAll(choose_data);
                            shoppingFragmentRecyclerViewAdapter.notifyDataSetChanged();
                            isAllChoose = false;
                            putImageAllChooseView(isAllChoose);
                            originalPrice = new BigDecimal(response.getReturnData().getOrderTotal());// 总金额
                            orderPrice = new BigDecimal(response.getReturnData().getOrderDcTotal());// 订单折后金额
                            putTextViewPrice();
                            getGoodsCount(response.getReturnData().getGoodsTypes());
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500"))
                        {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 点击下一步
     * 返回生成的订单号
     */
    private void response_insert() {
        // Starts checkout with the current orderCode. The dialog type for the 0x00300 reply is
        // picked from returnData's flag: "isNull" gives the empty-cart dialog, "NoPay" the
        // unpaid-order dialog, and any other or missing flag a single-button reminder.
        showProgressDialog();
        if (TextUtils.isEmpty(orderCode)) {
            orderCode = "";
        }
        Logger.getLogger(TAG).e("orderCode:" + orderCode);
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + GOODS_INERT)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("orderCode", orderCode)
                .tag(this)
                .build()
                .execute(new ShoppingCartInsertCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            Logger.getLogger(TAG).e("onError:" + e.toString());
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                        // isRequest is cleared on failure too, otherwise the next button would
                        // stay inert after one network error.
                        isRequest = false;
                        hideProgressDialog();
                    }

                    @Override
                    public void onResponse(ShoppingCartInsertQueryItem response, int id) {

                        isRequest = false;
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200"))//成功
                        {
                            // On success the promotion selection screen opens with the returned
                            // data and order code, unless the fragment has been hidden meanwhile.
                            if (!isHidden)
                                EventBus.getDefault().post(new StartBrotherEvent(PromotionToChooseFragment.newInstance(response.getReturnData(),
                                        response.getReturnData().getOrderCode())));
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500"))
                        {
                            ToastUtils.showShort(response.getMessage());
                        } else if (exCode.equals("0x00300")) {
                            if (!isHidden) {
                                if (response.getReturnData() != null) {
                                    if (!TextUtils.isEmpty(response.getReturnData().getFlag())) {
                                        if (response.getReturnData().getFlag().equals("isNull")) {
                                            showDialog(response.getMessage(), TYPE_GOODS_LIST_EMPTY);
                                        } else if (response.getReturnData().getFlag().equals("NoPay")) {
                                            showDialog(response.getMessage(), TYPE_ORDER_NOT_PAY_RESPONSE);
                                        } else {
                                            showDialog(response.getMessage(), TYPE_REMIDE);
                                        }
                                    } else {
                                        showDialog(response.getMessage(), TYPE_REMIDE);
                                    }
                                } else {
                                    showDialog(response.getMessage(), TYPE_REMIDE);
                                }
                            }
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询待付款订单
     */
    private void response_orderList() {
        // Asks for the first page of at most 10 orders with queryType "1"; it runs only after a
        // successful load that found the cart empty.
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + QUERY_ORDERLIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("queryType", "1")// 1:表未付款
                .addParams("orderCode", "")
                .addParams("current", String.valueOf(1))// 当前页
                .addParams("rowCount", "10")// 每页显示多少条
                .tag(this)
                .build()
                .execute(new OrderListCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            mRefreshLayout.setRefreshing(false);
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(OrderListQueryItem response, int id) {
                        mRefreshLayout.setRefreshing(false);
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {//成功
                            response.getReturnData().getTotal();
                            if (!isHidden) {
                                // If any order comes back, the dialog quotes the first row's order
                                // code; otherwise the empty-cart dialog leads to tab 0. isAdded
                                // guards the getResources and format calls, which need an attached
                                // fragment.
                                if (response.getReturnData().getRows() != null && response.getReturnData().getRows().size() > 0) {
                                    if (isAdded())
                                        showDialog(String.format(getResources().getString(R.string.shopping_cart_fragment_order_not_pay),
                                                response.getReturnData().getRows().get(0).getOrderCode()), TYPE_ORDER_NOT_PAY_SELF);
                                } else {
                                    if (isAdded())
                                        showDialog(_mActivity.getResources().getString(R.string.shopping_cart_fragment_cart_empty), TYPE_GOODS_LIST_EMPTY);
                                }
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    /**
     * 查询购物车商品种类数
     */
    private void response_goodsCount() {
        // Updates only the cart badge, without reloading the list; a negative count from the
        // server is ignored here rather than clamped as in getGoodsCount.
        OkHttpUtils.post().url(((MainActivity) _mActivity).getUrl() + GOODS_COUNT)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new ShoppingCartGoodsCountCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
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
                    public void onResponse(ShoppingCartGoodsCountModel response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {// 成功
                            if (response.getReturnData() >= 0)
                                EventBus.getDefault().post(new CartCornerEvent(true, response.getReturnData()));
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            EventBus.getDefault().post(new StartBrotherEvent(LoginFragment.newInstance()));
                        } else if (exCode.equals("0x00500")) // 系统错误
                        {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    private void getGoodsCount(int count) {
        // Negative counts are clamped before posting, e.g. -1 is posted as 0.
        if (count < 0) {
            count = 0;
        }
        EventBus.getDefault().post(new CartCornerEvent(true, count));
    }

    @Subscribe
    public void startBrother(StartBrotherEvent event) {
    }

    /**
     * 刷新购物车；事件带数据时只更新购物车角标数量
     */
    @Subscribe
    public void Refresh(RefreshEvent event) {
        // An event carrying an object only refreshes the badge; an event without one reloads the
        // list with the unpaid-order check.
        if (event.getFragmentClassName().equals(TAG)) {

            if (event.getObj() != null) {
                response_goodsCount();
            } else {
                response(true, "");
            }
        }
    }

    /**
     * 后台传来商品不足
     */
    @Subscribe
    public void GoodsNotEnough(GoodsNotEnoughEvent event) {
        // Reloads the cart and passes the event's codes so matching rows are flagged once data has
        // been rebuilt.
        if (event.getFragmentClassName().equals(TAG)) {

            response(true, event.getCodes());
        }
    }

    /**
     * 点击系统的通知
     */
    @Subscribe
    public void Scan(NotificationEvent event) {
        // Closes the open reminder dialog when a notification event targets this fragment; the
        // promotion popup and dialog_type are left as they are.
        if (event.getFragmentClassName().equals(TAG)) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    /**
     * Splits codes on commas and flags every row whose goods code equals a part exactly, so two
     * rows sharing a code are both flagged. Example: "A1,B2" flags rows coded A1 or B2. Parts are
     * not trimmed, so " B2" would not match, and any exception is swallowed.
     */
    private void changeInventoryNotEnough(String codes) {
        if (!TextUtils.isEmpty(codes)) {
            try {
                String[] goodsCodes = codes.split(",");
                for (int i = 0; i < goodsCodes.length; i++) {
                    if (data != null && data.size() > 0) {
                        for (int j = 0; j < data.size(); j++) {
                            if (goodsCodes[i].equals(data.get(j).getListBean().getGoodsCode())) {
                                data.get(j).setInventoryNotEnough(true);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // The first back press only closes a visible promotion popup and consumes the key;
        // otherwise the default handling runs.
        if (congratulationsPop != null && congratulationsPop.isShowing()) {
            congratulationsPop.dismiss();
            congratulationsPop = null;
            return true;
        } else
            return super.onBackPressedSupport();
    }
}
