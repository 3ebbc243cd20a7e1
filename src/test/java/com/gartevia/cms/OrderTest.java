/*
 * Robolectric tests that log in as DEALER03 and drive the orders tab against a local test server.
 * They cover the order list's tabs, paging and search, order details, delivery tracking, goods
 * lists, saving an order as a template, after-sales queries, and the owed and ordered statistics.
 * The main field is set by openOrders, and every other helper uses it, so each test reaches
 * openOrders first, either directly or through openDetail, delivery or openStatistics. Lists are
 * laid out by hand so their rows bind before they are read. Pull to refresh runs as a real touch
 * drag, with the spinner's animation end delivered by reflection.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.order.OrderBackOrExchangeGoodsQueryFragment;
import com.gartevia.cms.ui.fragment.order.OrderBrowseDetailFragment;
import com.gartevia.cms.ui.fragment.order.OrderDetailFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.order.OrderGoodsBrowseDetialFragment;
import com.gartevia.cms.ui.fragment.order.OrderGoodsMessageStatisticalFragment;
import com.gartevia.cms.ui.fragment.order.OrderTrackingDetailGoodsListFragment;
import com.gartevia.cms.ui.fragment.order.OrderTrackingDetailsFragment;
import com.gartevia.cms.ui.fragment.order.OrderTrackingFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayFragment;
import com.gartevia.cms.widget.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** Orders, tracking and statistics. */
public class OrderTest extends AppTestBase {
    /**
     * Request path whose count tells the test that a new page or filter of the order list was
     * fetched.
     */
    private static final String LIST = "/cms/app/order/queryOrderList";

    /**
     * Set by openOrders and stays null until then.
     */
    private MainActivity main;

    /** EventBus is a static default: drop the subscribers earlier tests' screens left registered. */
    /** Logs in and taps the orders tab. */
    private View openOrders() {
        // Logs in as the dealer whose orders the assertions below expect.
        main = loginToMain("DEALER03", "123456");
        // The hidden tab loads its first page when it is built; that answer must not end the wait below.
        waitUntil(() -> !refreshing());
        // The count is taken after the first load has settled, so the wait below needs a request
        // caused by the tab click.
        int before = server.requests(LIST);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        waitUntil(() -> server.requests(LIST) > before && !refreshing());
        return orders().getView();
    }

    private boolean refreshing() {
        // Only valid once the orders fragment is attached; before that orders() returns null and
        // this call throws.
        return ((SwipeRefreshLayout) orders().getView().findViewById(R.id.refresh_layout)).isRefreshing();
    }

    /** The orders tab, a child of MainFragment. */
    private Fragment orders() {
        // The orders tab is found by a tag equal to OrderFragment's fully qualified class name.
        return top(main, MainFragment.class).getChildFragmentManager().findFragmentByTag(OrderFragment.class.getName());
    }

    private static RecyclerView rv(View root) {
        return root.findViewById(R.id.mRecyclerView);
    }

    private static int rows(Fragment f) {
        // Returns 0 for a fragment that is not there yet, so waits on a page that is still opening
        // do not throw.
        return f == null ? 0 : rv(f.getView()).getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int i) {
        scrollTo(rv, i);
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, so
        // scrollTo must bind it first.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Scrolls row i into view and lays the list out at its size on screen. */
    private static void scrollTo(RecyclerView rv, int i) {
        // Idles the main looper first so pending adapter changes are applied before scrolling.
        shadowOf(Looper.getMainLooper()).idle();
        rv.scrollToPosition(i);
        // A list that has never been sized falls back to 480 by 800 so that measuring gives it a
        // real area.
        int w = rv.getWidth() > 0 ? rv.getWidth() : 480;
        int h = rv.getHeight() > 0 ? rv.getHeight() : 800;
        // Measuring with EXACTLY and then laying out makes RecyclerView bind the row it scrolled
        // to; scrolling to the last row also triggers loading the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
    }

    /** Gives DEALER03 n paid orders SO2023110010, SO2023110011, ... of November 2023. */
    private void addOrders(int n) {
        synchronized (server.state()) {
            for (int i = 0; i < n; i++) {
                State.Order o = new State.Order();
                // The suffix is 10 + i: i = 0 gives SO2023110010 and i = 16 gives SO2023110026.
                o.orderCode = "SO20231100" + (10 + i);
                o.account = "DEALER03";
                o.status = 300;
                // The minute also runs from 10, so each added order has its own creation time,
                // which stays a valid minute for n up to 50.
                o.createDate = "2023-11-01 10:" + (10 + i) + ":00";
                o.amount = 69;
                State.CartLine l = new State.CartLine();
                l.goodsCode = "G2001";
                l.qty = 1;
                // Each order gets one line, one unit of G2001.
                o.lines.add(l);
                server.state().orders.add(o);
            }
        }
    }

    @Test
    public void orderListTabsRefreshAndPaging() {
        // With 14 added orders, the first page shows 15 rows, and scrolling to index 14 loads the
        // rest, 19 in all.
        addOrders(14);
        View root = openOrders();
        RecyclerView rv = rv(root);
        assertEquals(15, rv.getAdapter().getItemCount());
        assertEquals("SO2024030003", text(row(rv, 0), R.id.tv_orderNum));
        assertEquals("未划款", text(row(rv, 0), R.id.tv_order_status));
        scrollTo(rv, 14);
        waitUntil(() -> rv.getAdapter().getItemCount() == 19);

        // The unpaid tab shows only two orders, and the paid tab shows a full first page again.
        click(root, R.id.tv_nonPay_order);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("SO2024030002", text(row(rv, 1), R.id.tv_orderNum));
        click(root, R.id.tv_pay_order);
        waitUntil(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals("已划款", text(row(rv, 0), R.id.tv_order_status));

        click(root, R.id.tv_nonPay_order);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        synchronized (server.state()) {
            // Giving order index 1 the status the added orders carry takes it out of the unpaid
            // tab, which drops to one row after the refresh.
            server.state().orders.get(1).status = 300;
        }
        // Uses a real drag gesture instead of calling onRefresh directly.
        pullToRefresh(root.findViewById(R.id.refresh_layout));
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    /** Drags the list down by most of its height and lets go. */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        // A fixed 480 by 800 layout keeps the touch coordinates inside the view.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The finger goes down at y 50, moves through 100 to 700
        // in steps of 100, and lifts at 700, a drag of 650 pixels.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 700; y += 100) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        // The refresh starts when the spinner's animation ends; Robolectric runs view animations without
        // View.onAnimationEnd, so deliver it as a drawn frame would.
        View spinner = layout.getChildAt(layout.getChildAt(0) instanceof RecyclerView ? 1 : 0);
        try {
            // onAnimationEnd is protected, so it is looked up on View and made accessible before
            // invoking.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(spinner);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of leaving the refresh unstarted.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void searchFromTheSecondPageStartsOnPageOneAndItsPagesKeepTheNumber() {
        // With 17 added orders, the full list grows to 22 rows once the second page loads.
        addOrders(17);
        View root = openOrders();
        RecyclerView rv = rv(root);
        scrollTo(rv, 14);
        waitUntil(() -> rv.getAdapter().getItemCount() == 22);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // The search menu item reveals the search bar, checked on the next line.
        toolbar.getMenu().performIdentifierAction(R.id.search_message, 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_search).getVisibility());
        EditText search = root.findViewById(R.id.et_search);
        search.setText("SO2023");
        int before = server.requests(LIST);
        // The search is submitted through the keyboard's search action, not a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> server.requests(LIST) > before && !refreshing());
        // The first result is SO2023110026, the last order addOrders made (i = 16).
        assertEquals("SO2023110026", text(row(rv, 0), R.id.tv_orderNum));
        // A submitted search hides the search bar again.
        assertEquals(View.GONE, root.findViewById(R.id.ll_search).getVisibility());
        scrollTo(rv, 14);
        // Paging the search results reaches 17, exactly the added orders, because only they match
        // SO2023.
        waitUntil(() -> rv.getAdapter().getItemCount() == 17);
    }

    @Test
    public void unpaidOrderOpensPayScreen() {
        View root = openOrders();
        // The first row opens the pay screen instead of a detail page.
        row(rv(root), 0).performClick();
        assertNotNull(top(main, OrderPayFragment.class));
    }

    /** Opens the done order SO2024030001 (third row) and waits for its six detail rows. */
    private View openDetail() {
        // Row 2 is the done order SO2024030001, and its detail page is complete once six rows are
        // shown.
        row(rv(openOrders()), 2).performClick();
        Fragment detail = top(main, OrderDetailFragment.class);
        waitUntil(() -> rows(detail) == 6);
        return detail.getView();
    }

    /** Taps row i of the page's list and returns the page of the given type once it is on top. */
    private View tap(View root, int i, Class<? extends Fragment> next) {
        row(rv(root), i).performClick();
        // Assumes the tapped row has already put the given page on top; otherwise getView is
        // called on null.
        return top(main, next).getView();
    }

    @Test
    public void doneOrderOpensDetails() {
        RecyclerView rv = rv(openDetail());
        assertEquals("SO2024030001", text(row(rv, 0), R.id.tv_orderNum));
        assertEquals("已划款", text(row(rv, 0), R.id.tv_orderStatus));
        assertEquals("张三", text(row(rv, 1), R.id.tv_name));
        assertTrue(text(row(rv, 1), R.id.tv_address).endsWith("浙江省杭州市西湖区文三路100号"));
        assertEquals("华中经销商", text(row(rv, 2), R.id.tv_dealerName));
        assertEquals("B30", text(row(rv, 2), R.id.tv_branchName));
        assertEquals("R03", text(row(rv, 2), R.id.tv_RDC));
        // Goods billed at the dealer's 0.9 (2660.00 at list), the charges the order was committed with, their sum.
        assertEquals("¥2,394.00", text(row(rv, 4), R.id.tv_totalPrice));
        assertEquals("¥2,394.00", text(row(rv, 4), R.id.tv_amountPrice));
        assertEquals("¥20.00", text(row(rv, 4), R.id.tv_carriage));
        assertEquals("¥5.00", text(row(rv, 4), R.id.tv_commission));
        assertEquals("¥300.00", text(row(rv, 4), R.id.tv_payments));
        // The order total is goods plus the three charges: 2394 + 20 + 5 + 300 = 2719.
        assertEquals("¥2,719.00", text(row(rv, 4), R.id.tv_orderPrice));
        assertEquals("2024-03-05 10:20:00", text(row(rv, 4), R.id.tv_orderTime));
        // Row 5's query link is the one returnAndExchangeQuery taps.
        assertEquals(View.VISIBLE, row(rv, 5).findViewById(R.id.tv_query).getVisibility());
    }

    @Test
    public void saveOrderAsTemplateAfterConfirming() {
        RecyclerView rv = rv(openOrders());
        String save = "/cms/app/order/saveOrderToTemplate";
        click(row(rv, 1), R.id.tv_order_model);
        // Cancelling the confirmation for row 1 must send no save request, and the count of
        // exactly one below proves it.
        click(latestDialog(), R.id.btn_cancel);
        click(row(rv, 0), R.id.tv_order_model);
        click(latestDialog(), R.id.btn_sure);
        waitUntil(() -> server.requests(save) == 1 && "已保存为模板".equals(ShadowToast.getTextOfLatestToast()));
        State.Template t = server.state().dealer("DEALER03").templates.get(0);
        // The template is named after the saved order's code and copies its line, G2001 x3.
        assertEquals("SO2024030003", t.name);
        assertEquals("G2001", t.lines.get(0).goodsCode);
        assertEquals(3, t.lines.get(0).qty);
        assertEquals(1, server.state().dealer("DEALER03").templates.size());
    }

    @Test
    public void trackDeliveries() {
        // Tapping detail row 0 opens the tracking page, which lists two deliveries.
        View tracking = tap(openDetail(), 0, OrderTrackingFragment.class);
        RecyclerView rv = rv(tracking);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("SO2024030001", text(tracking, R.id.tv_orderNum));
        assertEquals("13800000000", text(tracking, R.id.tv_tel));
        assertEquals("FH2024030001", text(row(rv, 0), R.id.tv_num));
        assertEquals("FH2024030002", text(row(rv, 1), R.id.tv_num));
    }

    /** The tracking page of delivery i of SO2024030001, once loaded. */
    private View delivery(int i) {
        View tracking = tap(openDetail(), 0, OrderTrackingFragment.class);
        waitUntil(() -> rv(tracking).getAdapter().getItemCount() == 2);
        View details = tap(tracking, i, OrderTrackingDetailsFragment.class);
        // A delivery's detail page is loaded once it shows three rows.
        waitUntil(() -> rv(details).getAdapter().getItemCount() == 3);
        return details;
    }

    @Test
    public void deliveryLogisticsStatus() {
        View details = delivery(0);
        RecyclerView rv = rv(details);
        assertEquals("FH2024030001", text(row(rv, 0), R.id.tv_orderNum));
        assertEquals("已签收", text(row(rv, 0), R.id.tv_orderStatus));
        // Row 2 holds a nested list of tracking steps.
        RecyclerView track = row(rv, 2).findViewById(R.id.mRecyclerView);
        assertEquals(2, track.getAdapter().getItemCount());
        assertEquals("已签收", text(row(track, 0), R.id.tv_tracking_address));
        // The first delivery has a tracking number, which the web view's URL carries.
        assertEquals("https://www.kuaidi100.com/chaxun?&nu=SF1234567890",
                shadowOf((WebView) details.findViewById(R.id.nuWebView)).getLastLoadedUrl());

        main.onBackPressed();
        idleFor(500);
        // The second delivery is tapped on the tracking page that back returned to.
        View local = tap(top(main, OrderTrackingFragment.class).getView(), 1, OrderTrackingDetailsFragment.class);
        waitUntil(() -> rv(local).getAdapter().getItemCount() == 3);
        assertEquals("运输中", text(row(rv(local), 0), R.id.tv_orderStatus));
        assertEquals("配送中：公司车辆送货", text(local, R.id.tvNuValue));
        // This delivery shows a text line instead of the web view, which stays GONE.
        assertEquals(View.GONE, local.findViewById(R.id.nuWebView).getVisibility());
    }

    @Test
    public void deliveryGoodsListsAndBrowsing() {
        // The arrow in delivery row 1 opens the goods list of that delivery.
        click(row(rv(delivery(0)), 1), R.id.ll_right_arrow);
        View goods = top(main, OrderTrackingDetailGoodsListFragment.class).getView();
        RecyclerView rv = rv(goods);
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        // The first three rows are sections whose kind counts differ: 2, 0 and 1.
        assertEquals("共2种", text(row(rv, 0), R.id.tv_content_describe));
        assertEquals("共0种", text(row(rv, 1), R.id.tv_content_describe));
        assertEquals("共1种", text(row(rv, 2), R.id.tv_content_describe));
        // The first section opens a browse page with its two goods lines.
        click(row(rv, 0), R.id.ll_content_describe);
        View browse = top(main, OrderGoodsBrowseDetialFragment.class).getView();
        RecyclerView list = rv(browse);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("保湿面霜 50g", text(row(list, 0), R.id.tv_title));
        assertEquals("x10", text(row(list, 0), R.id.tv_count));
        assertEquals("x5", text(row(list, 1), R.id.tv_count));
        assertEquals("商品", text(browse, R.id.toolbar_title));
    }

    @Test
    public void browseOrderDetailSection() {
        // Detail row 3 holds a nested list of goods sections.
        RecyclerView sections = row(rv(openDetail()), 3).findViewById(R.id.mRecyclerView);
        assertEquals("共2种", text(row(sections, 0), R.id.tv_content_describe));
        click(row(sections, 0), R.id.ll_content_describe);
        View browse = top(main, OrderBrowseDetailFragment.class).getView();
        RecyclerView list = rv(browse);
        // The browse page's toolbar repeats the section's kind count as its first menu item.
        assertEquals("共2种", ((Toolbar) browse.findViewById(R.id.toolbar)).getMenu().getItem(0).getTitle().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("丝绒口红 #01", text(row(list, 1), R.id.tv_title));
        assertEquals("x20", text(row(list, 1), R.id.tv_count));
        assertEquals("已入库：5", text(row(list, 1), R.id.tv_orderReceived));
        assertEquals("在途：5", text(row(list, 1), R.id.tv_orderTran));
        // The three counts split the line's quantity: 5 received + 5 in transit + 10 short = 20.
        assertEquals("缺货：10", text(row(list, 1), R.id.tv_orderNotSend));

        // The gift and allowance sections: their counts and amounts; the allowance line was delivered.
        main.onBackPressed();
        // Idles so the detail page is back before its sections are read.
        idleFor(500);
        assertEquals("共1种", text(row(sections, 1), R.id.tv_content_describe));
        assertEquals("¥10.00", text(row(sections, 1), R.id.tv_orderPrice));
        assertEquals("¥138.00", text(row(sections, 2), R.id.tv_orderPrice));
        // The third section is the allowance, whose single line of two units was fully received.
        click(row(sections, 2), R.id.ll_content_describe);
        RecyclerView allowance = rv(top(main, OrderBrowseDetailFragment.class).getView());
        assertEquals(1, allowance.getAdapter().getItemCount());
        assertEquals("x2", text(row(allowance, 0), R.id.tv_count));
        assertEquals("已入库：2", text(row(allowance, 0), R.id.tv_orderReceived));
    }

    @Test
    public void fullyReceivedLineKeepsItsReceivedCountShown() {
        RecyclerView sections = row(rv(openDetail()), 3).findViewById(R.id.mRecyclerView);
        click(row(sections, 0), R.id.ll_content_describe);
        RecyclerView list = rv(top(main, OrderBrowseDetailFragment.class).getView());
        // All 10 of the first line were received: nothing in transit, nothing short.
        assertEquals("已入库：10", text(row(list, 0), R.id.tv_orderReceived));
        // The bottom block with the counts stays visible even when nothing is in transit or short.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void returnAndExchangeQuery() {
        // Row 5 of the detail page opens the after-sales query for this order.
        View query = tap(openDetail(), 5, OrderBackOrExchangeGoodsQueryFragment.class);
        RecyclerView rv = rv(query);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("AS2024030001", text(row(rv, 0), R.id.tv_afterSalesNum));
        assertEquals("SO2024030001", text(row(rv, 0), R.id.tv_orderNum));
        assertEquals("退货", text(row(rv, 0), R.id.tv_afterSalesType));
        assertEquals("2024/03/20", text(row(rv, 0), R.id.tv_posTime));
    }

    /**
     * The statistics page's two tabs query these two paths; their counts show which tab has
     * fetched data.
     */
    private static final String OWE = "/cms/app/personal/oweStatistics/queryOweList";
    private static final String ORDERED = "/cms/app/personal/orderStatistics/queryOrderStatistics";

    /** The statistics page from the orders tab's menu, once both of its first queries are answered. */
    private View openStatistics() {
        ((Toolbar) openOrders().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.statistical_message, 0);
        View root = top(main, OrderGoodsMessageStatisticalFragment.class).getView();
        // Opening the page queries each path once, and the short idle after that lets both answers
        // show.
        waitUntil(() -> server.requests(OWE) == 1 && server.requests(ORDERED) == 1);
        idleFor(200);
        return root;
    }

    /**
     * Picks 2024/3/1 as the start and 2024, endMonth (0-based), endDay as the end in the date dialogs
     * (their OK is the negative button).
     */
    private static void pickFromMarchFirst(View root, int endMonth, int endDay) {
        // The end-date dialog opens only after the start is confirmed, so each latestDialog call
        // picks the dialog that is current at that point.
        click(root, R.id.ll_startTime);
        DatePickerDialog start = (DatePickerDialog) latestDialog();
        // Months are 0-based, so 2 means March.
        start.getDatePicker().updateDate(2024, 2, 1);
        start.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the start dialog's handler run and open the end dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog end = (DatePickerDialog) latestDialog();
        end.getDatePicker().updateDate(2024, endMonth, endDay);
        end.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the category sheet, taps the rows at the given level-1 and level-2 positions, confirms. */
    private static void pickCategory(View root, int first, int second) {
        click(root, R.id.ll_classification);
        // If several showing dialogs have the level-1 list, the last one wins; if none has it,
        // sheet stays null and the next line throws.
        Dialog sheet = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.mRecyclerView_root) != null) {
                sheet = d;
            }
        }
        RecyclerView levels = sheet.findViewById(R.id.mRecyclerView_root);
        // The sheet is ready once its three level-1 rows are shown.
        waitUntil(() -> levels.getAdapter().getItemCount() == 3);
        row(sheet.findViewById(R.id.mRecyclerView_root), first).performClick();
        // A second position of 0 means no level-2 tap, so level-2 row 0 is never chosen here.
        if (second > 0) {
            row(sheet.findViewById(R.id.mRecyclerView_sub), second).performClick();
        }
        click(sheet, R.id.btn_sure);
    }

    @Test
    public void owedGoodsByDateRangeAndCategory() {
        View root = openStatistics();
        RecyclerView rv = rv(root);
        // The owed list stays empty until a date range is picked.
        assertEquals(0, rv.getAdapter().getItemCount());
        pickFromMarchFirst(root, 2, 31);
        // Picking 2024/3/1 to 2024/3/31 sends the second owed query, which returns one line.
        waitUntil(() -> server.requests(OWE) == 2 && rv.getAdapter().getItemCount() == 1);
        assertEquals("2024/3/1", text(root, R.id.tv_startTime));
        assertEquals("丝绒口红 #01", text(row(rv, 0), R.id.tv_goods_name));
        assertEquals("口红", text(row(rv, 0), R.id.tv_goods_classify));
        assertEquals("10", text(row(rv, 0), R.id.tv_goods_count));
        assertEquals("共1种，合计10件", text(root, R.id.tv_statistical_content));

        pickCategory(root, 1, 0);
        // The first category pick sends the third owed query and empties the list.
        waitUntil(() -> server.requests(OWE) == 3);
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("护肤", text(root, R.id.tv_classification));
        pickCategory(root, 2, 1);
        // Choosing level-1 row 2 with level-2 row 1 sends the fourth query, which returns the
        // single line again.
        waitUntil(() -> server.requests(OWE) == 4 && rv.getAdapter().getItemCount() == 1);
        assertEquals("口红", text(root, R.id.tv_classification));
    }

    @Test
    public void rejectedEndDateLeavesTheStartDateAsItWas() {
        View root = openStatistics();
        String start = text(root, R.id.tv_startTime);
        // An end before the start is refused; switching tabs back shows the owe tab's range again.
        pickFromMarchFirst(root, 1, 1);
        click(root, R.id.toolbar_title_order);
        click(root, R.id.toolbar_title_owe);
        // The start date shown on the owed tab must still match what it was before the refused
        // pick.
        assertEquals(start, text(root, R.id.tv_startTime));
    }

    @Test
    public void orderedGoodsByDateRange() {
        View root = openStatistics();
        // The ordered tab renames the count column.
        click(root, R.id.toolbar_title_order);
        assertEquals("订货数量", text(root, R.id.tv_list_count_title));
        pickFromMarchFirst(root, 2, 31);
        RecyclerView rv = rv(root);
        waitUntil(() -> server.requests(ORDERED) == 2 && rv.getAdapter().getItemCount() == 3);
        assertEquals("保湿面霜 50g", text(row(rv, 0), R.id.tv_goods_name));
        assertEquals("10", text(row(rv, 0), R.id.tv_goods_count));
        assertEquals("23", text(row(rv, 2), R.id.tv_goods_count));
        // The three counts add up to 35, so the middle row's count is 35 - 10 - 23 = 2.
        assertEquals("共3种，合计35件", text(root, R.id.tv_statistical_content));
        // Working on the ordered tab sends no further owed query.
        assertEquals(1, server.requests(OWE));
    }
}
