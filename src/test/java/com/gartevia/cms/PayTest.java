/*
 * Robolectric tests that drive the app's order payment from the Orders tab through the pay screen,
 * the pay channels and the result pages, against a stub server whose State each test seeds and
 * then inspects. Before each test one unpaid order of DEALER01 is added and the dealer's deposit
 * is set to zero. Most tests then chain the helpers in one order: login, openOrder, payPopup,
 * payWith, and handBack for channels that start another activity for a result. Assertions read
 * both the rendered views and the server's state and request counts. The helpers that build orders
 * or lines in State do so while holding the State's lock.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gartevia.cms.adapter.ShoppingCartOrderDetailsPayRecyclerViewAdapter;
import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.home.FastOrderFragment;
import com.gartevia.cms.ui.fragment.home.WebPaymentFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.BrowseDetailsFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayResultFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPaySuccessFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PreferentialPoliciesFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromotionToChooseFragment;
import com.gartevia.cms.widget.SelectPaymentPopup;
import com.unionpay.UPPayResultActivity;

import cmbapi.CMBPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Paying an order, from the Orders tab to the pay screen, the pay server and the result pages. */
public class PayTest extends AppTestBase {
    /**
     * Path prefix of the app's API on the stub server; tests append an endpoint to it to count
     * requests, as in APP + "cart/yesDeposite".
     */
    private static final String APP = "/cms/app/";
    /**
     * Set by login(); the helpers that look up fragments or started activities read it, so login
     * has to run before them.
     */
    private MainActivity main;
    /**
     * The order seeded before each test with orderWays 100; tests read its fields after the app
     * has acted on it through the server.
     */
    private State.Order order;

    @Before
    public void seedOrder() throws Exception {
        // Runs before each test, so each test starts with this order in the state.
        order = order(100);
        // No performance deposit to ask about unless a test gives the dealer one.
        server.state().dealer("DEALER01").deposit = 0;
    }

    /** An unpaid order of DEALER01 (2 x G1001 at 128.00, 1 x G2001 at 69.00), billed at the dealer's 0.9, to pay
     * within an hour. */
    private State.Order order(int orderWays) {
        State st = server.state();
        // The stub server reads State too, so the address and order are built under its lock, and
        // the order is added to st.orders only after all its fields are set.
        synchronized (st) {
            State.Dealer d = st.dealer("DEALER01");
            State.Address a = new State.Address();
            // The address id, the order code's suffix and every line id come from the same
            // st.nextId() counter.
            a.id = st.nextId();
            a.name = "张三";
            a.phone = "13800000000";
            a.region = "上海市浦东新区";
            a.detail = "世纪大道1号";
            a.isDefault = true;
            d.addresses.add(a);
            State.Order o = new State.Order();
            o.orderCode = "SO" + st.nextId();
            o.account = d.account;
            o.status = 200;
            // Decides which screen "change order" reopens:
            // changeOrderReopensFastOrderOrPreferentialPolicies expects FastOrderFragment for 200
            // and PreferentialPoliciesFragment for 100.
            o.orderWays = orderWays;
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            o.createDate = f.format(new Date());
            // One hour ahead, so after a second the countdown reads 00:59:xx;
            // payDeadlinePassingReturnsToOrdersTab overwrites this with a deadline five seconds
            // ahead.
            o.payDeadline = f.format(new Date(System.currentTimeMillis() + 3600_000L));
            o.addressId = a.id;
            // Worked: (2 x 128.00 + 69.00) x 0.9 = 325.00 x 0.9 = 292.50, the total the pay screen
            // and the pay popup show.
            o.amount = 292.5;
            o.lines.add(line(st, "G1001", 2));
            o.lines.add(line(st, "G2001", 1));
            st.orders.add(o);
            return o;
        }
    }

    /**
     * A cart line with a fresh id, a goods code and a quantity; no price is set here.
     */
    private static State.CartLine line(State st, String code, int qty) {
        State.CartLine l = new State.CartLine();
        l.id = st.nextId();
        l.goodsCode = code;
        l.qty = qty;
        return l;
    }

    /** The order as committed with an allowance line (1 x G2001), promotion PP01 taken twice (2 x G2001 as gifts),
     * carriage, service fee and a deposit. */
    private void withAllowanceAndCharges() {
        synchronized (server.state()) {
            order.allowLines.add(line(server.state(), "G2001", 1));
            order.giftLines.add(line(server.state(), "G2001", 2));
            order.carriage = 16.25;
            order.serviceFee = 5;
            order.deposit = 100;
            order.amount = 413.75;
        }
    }

    /** Logs in and opens the Orders tab, as the dealer would. */
    private void login() {
        main = loginToMain();
        showOrdersTab();
    }

    private void showOrdersTab() {
        ((ViewGroup) top(main, MainFragment.class).getView().findViewById(R.id.bottomBar)).getChildAt(3).performClick();
        idleFor(100);
    }

    /** Taps the order's row on the Orders tab and waits for the pay screen's five sections. */
    private OrderPayFragment openOrder(State.Order o) {
        RecyclerView list = ordersTab().getView().findViewById(R.id.mRecyclerView);
        SwipeRefreshLayout refresh = ordersTab().getView().findViewById(R.id.refresh_layout);
        // Waiting for the refresh to end and for the row count to equal the dealer's orders lets
        // the index from ordersOf serve as the row position, which relies on the list showing the
        // orders in that same order.
        waitUntil(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == ordersOf("DEALER01").size());
        row(list, ordersOf("DEALER01").indexOf(o)).performClick();
        idleFor(100);
        OrderPayFragment pay = (OrderPayFragment) top(main, OrderPayFragment.class);
        RecyclerView rows = pay.getView().findViewById(R.id.mRecyclerView);
        // The five rows are order info, address, dealer, goods sections and amounts, indexed 0 to
        // 4 by the tests.
        waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        return pay;
    }

    private OrderPayFragment openPayScreen() {
        login();
        return openOrder(order);
    }

    private Fragment ordersTab() {
        // The Orders tab is a child fragment of MainFragment, tagged with OrderFragment's class
        // name.
        return top(main, MainFragment.class).getChildFragmentManager().findFragmentByTag(OrderFragment.class.getName());
    }

    private void assertOnOrdersTab() {
        // The pay screen leaving the stack marks the return; the tab must then be visible, not
        // only present.
        waitUntil(() -> top(main, OrderPayFragment.class) == null);
        assertTrue(ordersTab().isVisible());
    }

    private static View row(RecyclerView rv, int position) {
        return laidOutRow(rv, 20000, position);
    }

    private static View row(Fragment f, int position) {
        return row((RecyclerView) f.getView().findViewById(R.id.mRecyclerView), position);
    }

    /** The pay screen drops taps that come within 500 ms of the last one, so the user waits a moment. */
    private static void tap(View v) {
        try {
            // 600 ms is 100 ms past the 500 ms window; an interrupt is rethrown as
            // IllegalStateException, which fails the test.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        v.performClick();
        // The idle lets the main looper run the work the click queued.
        idleFor(100);
    }

    private static View dialogView(int id) {
        // Requiring the id inside the latest showing dialog keeps an earlier dialog from
        // satisfying the wait.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id) != null);
        return latestDialog().findViewById(id);
    }

    /** "Pay now" with no pay-policy notice: the pay popup (amount, "付款", "经销部付款"). */
    private View payPopup(OrderPayFragment pay) {
        tap(pay.getView().findViewById(R.id.btn_pay));
        // The pay popup is a PopupWindow, not a dialog, so it is found through the application
        // shadow's latest popup.
        waitUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    /** Pays from the popup and picks the channel with the given code in SelectPaymentPopup. */
    private void payWith(OrderPayFragment pay, String payCode) {
        tap(payPopup(pay).findViewById(R.id.btn_pop_pay));
        RecyclerView channels = (RecyclerView) dialogView(R.id.rv);
        // Row i is matched against the server's i-th pay channel, so this relies on the list
        // showing channels in the server's order; if no code matches, nothing is clicked and
        // btn_sure confirms the dialog's current selection.
        for (int i = 0; i < channels.getAdapter().getItemCount(); i++) {
            if (server.state().payChannels.get(i).payCode.equals(payCode)) {
                row(channels, i).performClick();
            }
        }
        click(latestDialog(), R.id.btn_sure);
    }

    /** Runs the provider's stand-in screen that the app started for result and hands its answer back. */
    private Intent handBack(Class<? extends Activity> provider) {
        ShadowActivity.IntentForResult started;
        do {
            // Plain starts (the login's start of MainActivity) are recorded with request code -1.
            waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            started = shadowOf(main).getNextStartedActivityForResult();
        } while (started.requestCode < 0);
        assertEquals(provider.getName(), started.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(provider, started.intent).setup().get();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idleFor(100);
        // Returning the request lets tests check the extras the app sent, such as requestData or
        // tn.
        return started.intent;
    }

    @Test
    public void payScreenShowsOrderAddressDealerAmountsAndCountdown() {
        // Charges go in before the pay screen loads, so every amount row includes them.
        withAllowanceAndCharges();
        OrderPayFragment pay = openPayScreen();
        assertEquals(order.orderCode, text(row(pay, 0), R.id.tv_orderNum));
        assertTrue(text(row(pay, 0), R.id.tv_date).endsWith("24时"));
        // After one second of idle the one-hour countdown has dropped below 01:00:00, so it reads
        // 00:59 and some seconds.
        idleFor(1000);
        assertTrue(text(row(pay, 0), R.id.tv_orderTime).matches("00:59:[0-5][0-9]"));
        assertEquals("张三", text(row(pay, 1), R.id.tv_name));
        assertEquals("地址：上海市浦东新区世纪大道1号", text(row(pay, 1), R.id.tv_address));
        assertEquals("华东经销商", text(row(pay, 2), R.id.tv_dealerName));
        assertEquals("100001", text(row(pay, 2), R.id.tv_dealerNum));
        assertEquals("华东分公司", text(row(pay, 2), R.id.tv_branchName));
        assertEquals("上海配送中心", text(row(pay, 2), R.id.tv_RDC));
        // The nested list holds the goods (two codes), then the gift lines and the allowance line,
        // one code each; the success page lists them in the same order.
        RecyclerView sections = row(pay, 3).findViewById(R.id.mRecyclerView);
        assertEquals("共2种", text(row(sections, 0), R.id.tv_content_describe));
        assertEquals("共1种", text(row(sections, 1), R.id.tv_content_describe));
        assertEquals("共1种", text(row(sections, 2), R.id.tv_content_describe));
        assertEquals("¥292.50", text(row(pay, 4), R.id.tv_totalPrice));
        assertEquals("¥292.50", text(row(pay, 4), R.id.tv_amountPrice));
        assertEquals("¥16.25", text(row(pay, 4), R.id.tv_carriage));
        assertEquals("¥5.00", text(row(pay, 4), R.id.tv_commission));
        assertEquals("¥100.00", text(row(pay, 4), R.id.tv_payments));
        assertEquals("¥413.75", text(row(pay, 4), R.id.tv_orderPrice));
    }

    @Test
    public void cancelAfterConfirmRemovesOrderAndReturnsToOrdersTab() {
        OrderPayFragment pay = openPayScreen();
        tap(pay.getView().findViewById(R.id.btn_cancel));
        assertEquals("是否要取消本订单", ((TextView) dialogView(R.id.tv_content)).getText().toString());
        click(latestDialog(), R.id.btn_sure);
        // Confirming sends the cancel; the wait ends when the server has dropped the order.
        waitUntil(() -> ordersOf("DEALER01").isEmpty());
        assertOnOrdersTab();
        // The stock the order took returns.
        assertEquals(202, server.state().goods("G1001").stock);
        assertEquals(501, server.state().goods("G2001").stock);
    }

    @Test
    public void changeOrderReopensFastOrderOrPreferentialPolicies() {
        // A second unpaid order with orderWays 200, so one dealer has one order of each way.
        State.Order fast = order(200);
        order.allowLines.add(line(server.state(), "G2001", 1));
        order.trialLines.add(line(server.state(), "G9001", 1));
        login();
        tap(openOrder(fast).getView().findViewById(R.id.btn_change));
        waitUntil(() -> top(main, FastOrderFragment.class) != null);

        // Back leaves FastOrderFragment; the Orders tab must be shown again before the next row
        // can be tapped.
        main.onBackPressed();
        waitUntil(() -> top(main, MainFragment.class) != null);
        showOrdersTab();
        tap(openOrder(order).getView().findViewById(R.id.btn_change));
        waitUntil(() -> top(main, PreferentialPoliciesFragment.class) != null);
        // One updateOrder request for each of the two changes.
        assertEquals(2, server.requests(APP + "cart/updateOrder"));
        // The cart order is back in the cart: its goods (trial budget 5% of 292.50), allowance and samples.
        Fragment policies = top(main, PreferentialPoliciesFragment.class);
        waitUntil(() -> text(row(policies, 0), R.id.tv_title).startsWith("补差额度：¥100.00"));
        // Worked: the allowance used is the one G2001 line at 69.00; the trial budget is 292.50 x
        // 5% = 14.625, shown as 14.63.
        assertEquals("补差额度：¥100.00，已使用：¥69.00", text(row(policies, 0), R.id.tv_title));
        assertEquals("试用额度：¥14.63，已使用：¥10.00", text(row(policies, 1), R.id.tv_title));
    }

    @Test
    public void promotionsThatCouldNotLoadIgnoreNext() {
        State.Order other = order(200);
        login();
        tap(openOrder(order).getView().findViewById(R.id.btn_change));
        waitUntil(() -> top(main, PreferentialPoliciesFragment.class) != null);
        Fragment policies = top(main, PreferentialPoliciesFragment.class);
        waitUntil(() -> text(row(policies, 0), R.id.tv_title).startsWith("补差额度：¥100.00"));
        // "Previous" opens the promotions, which the other unpaid order keeps from loading.
        click(policies.getView(), R.id.tv_left_text);
        // The toast names the other unpaid order's code.
        waitUntil(() -> ("您有未支付的订单" + other.orderCode + "，请先完成支付").equals(lastToast()));
        Fragment promotions = top(main, PromotionToChooseFragment.class);
        // With the promotions not loaded, "Next" sends no promotion request and the promotions
        // screen stays on top.
        click(promotions.getView(), R.id.tv_right_text);
        idleFor(100);
        assertEquals(0, server.requests(APP + "cart/promotion"));
        assertEquals(promotions, top(main, PromotionToChooseFragment.class));
    }

    @Test
    public void payNowChecksThePayPolicyFirst() {
        order.policyNotice = "本单有优惠政策未使用，是否继续支付？";
        OrderPayFragment pay = openPayScreen();
        // With a policyNotice set, Pay shows that notice in a dialog first, and the pay popup
        // opens only after "继续支付".
        tap(pay.getView().findViewById(R.id.btn_pay));
        assertEquals(order.policyNotice, ((TextView) dialogView(R.id.tv_content)).getText().toString());
        assertEquals("继续支付", ((TextView) latestDialog().findViewById(R.id.btn_sure)).getText().toString());
        click(latestDialog(), R.id.btn_sure);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("¥292.50", text(popup.getContentView(), R.id.tv_pop_price));
        // Exactly one policy check for the single Pay tap.
        assertEquals(1, server.requests(APP + "cart/queryPoliyForPay"));
    }

    @Test
    public void performanceDepositIsDeductedWhenTheDealerSaysYes() {
        server.state().dealer("DEALER01").deposit = 100;
        OrderPayFragment pay = openPayScreen();
        View popup = payPopup(pay);
        tap(popup.findViewById(R.id.btn_pop_pay));
        // The dialog shows the dealer's deposit with two decimals before any channel list appears.
        assertEquals("您有100.00元履约保证金，是否抵扣贷款？如果想抵扣，请选择是。", ((TextView) dialogView(R.id.tv_content)).getText().toString());
        click(latestDialog(), R.id.btn_sure);
        dialogView(R.id.rv);
        // Worked: 292.50 - 100.00 deposit = 192.50; the server zeroes the dealer's deposit and the
        // popup that is still open shows the new price.
        assertEquals(192.5, order.amount, 0.001);
        assertEquals(0.0, server.state().dealer("DEALER01").deposit, 0.001);
        assertEquals("¥192.50", text(popup, R.id.tv_pop_price));
        assertEquals(1, server.requests(APP + "cart/yesDeposite"));
    }

    @Test
    public void dealerPaySubmitsAndShowsPaySuccessPage() {
        OrderPayFragment pay = openPayScreen();
        // The dealer-department button submits the order straight from the popup, with no channel
        // dialog.
        tap(payPopup(pay).findViewById(R.id.btn_pop_pay_jian));
        waitUntil(() -> top(main, OrderPaySuccessFragment.class) != null);
        // The server's status moves from 200 to 210, and the popup is dismissed.
        assertEquals(210, order.status);
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void paySuccessPageShowsTheConfirmedOrderAndItsSections() {
        withAllowanceAndCharges();
        OrderPayFragment pay = openPayScreen();
        tap(payPopup(pay).findViewById(R.id.btn_pop_pay_jian));
        waitUntil(() -> top(main, OrderPaySuccessFragment.class) != null);
        Fragment success = top(main, OrderPaySuccessFragment.class);
        RecyclerView rows = success.getView().findViewById(R.id.mRecyclerView);
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(order.orderCode, text(row(success, 0), R.id.tv_orderSuccessNum));
        assertEquals("张三", text(row(success, 1), R.id.tv_name));
        assertEquals("上海配送中心", text(row(success, 2), R.id.tv_RDC));
        // In the nested list row 2 is the allowance at 69.00 and row 1 the gifts at 2 x 69.00 =
        // 138.00.
        View allowance = row((RecyclerView) row(success, 3).findViewById(R.id.mRecyclerView), 2);
        assertEquals("共1种", text(allowance, R.id.tv_content_describe));
        assertEquals("¥69.00", text(allowance, R.id.tv_orderPrice));
        View gifts = row((RecyclerView) row(success, 3).findViewById(R.id.mRecyclerView), 1);
        assertEquals("¥138.00", text(gifts, R.id.tv_orderPrice));
        assertEquals("¥16.25", text(row(success, 4), R.id.tv_carriage));
        assertEquals("¥413.75", text(row(success, 4), R.id.tv_orderPrice));
        // Tapping the goods section opens BrowseDetailsFragment with the order's two goods lines;
        // two backs leave it and the success page.
        row((RecyclerView) row(success, 3).findViewById(R.id.mRecyclerView), 0).findViewById(R.id.ll_content_describe).performClick();
        idleFor(100);
        Fragment browse = top(main, BrowseDetailsFragment.class);
        assertEquals(2, ((RecyclerView) browse.getView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        main.onBackPressed();
        idleFor(100);
        main.onBackPressed();
        assertOnOrdersTab();
    }

    @Test
    public void payChannelsComeFromThePayServer() {
        OrderPayFragment pay = openPayScreen();
        tap(payPopup(pay).findViewById(R.id.btn_pop_pay));
        RecyclerView channels = (RecyclerView) dialogView(R.id.rv);
        // Four channels, as the server's payChannels list holds them.
        assertEquals(4, channels.getAdapter().getItemCount());
        assertEquals("支付宝扫码", text(row(channels, 1), R.id.tvPaymentName));
        row(channels, 1).performClick();
        // The SelectPaymentPopup sits three parents above the list; a row click only sets its
        // selected index, and cancel closes the dialog without paying.
        assertEquals(1, ((SelectPaymentPopup) ((ViewGroup) channels.getParent()).getParent().getParent()).getSelectedIndex());
        click(latestDialog(), R.id.btn_cancel);
        assertFalse(latestDialog().isShowing());
    }

    @Test
    public void cmbPaymentHandsBackNotPaidAndOpensTheResultPage() {
        OrderPayFragment pay = openPayScreen();
        // LSYWT is the code whose provider the app starts as CMBPayActivity.
        payWith(pay, "LSYWT");
        Intent request = handBack(CMBPayActivity.class);
        assertTrue(request.getStringExtra("requestData").contains(order.orderCode));
        assertEquals("调用失败", lastToast());
        assertNotNull(top(main, OrderPayResultFragment.class));
    }

    @Test
    public void webPaymentPageHandsOverToAlipayOrWechatThenBackToOrders() {
        OrderPayFragment pay = openPayScreen();
        payWith(pay, "ZFB");
        waitUntil(() -> top(main, WebPaymentFragment.class) != null);
        // The web page loads the pay server's qrPay address for this order code.
        WebView web = top(main, WebPaymentFragment.class).getView().findViewById(R.id.wb);
        assertEquals("http://127.0.0.1:" + server.port() + "/pay/qrPay?cmsOrderCode=" + order.orderCode, shadowOf(web).getLastLoadedUrl());
        // Each app-scheme link is taken over (shouldOverrideUrlLoading returns true) and handed to
        // the system as ACTION_VIEW with the same data.
        for (String link : new String[]{"alipays://platformapi/startapp?saId=10000007", "weixin://wxpay/bizpayurl?pr=1"}) {
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            Intent handOver = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, handOver.getAction());
            assertEquals(link, handOver.getDataString());
        }
        main.onBackPressed();
        assertOnOrdersTab();
    }

    @Test
    public void wechatMiniProgramPaymentIsApplied() {
        OrderPayFragment pay = openPayScreen();
        payWith(pay, "WXXCX");
        // This channel closes the dialog but keeps the pay screen; the server records WXXCX as the
        // order's payCode.
        waitUntil(() -> !latestDialog().isShowing());
        assertEquals("WXXCX", order.payCode);
        assertNotNull(top(main, OrderPayFragment.class));
        // The request reached the WeChat SDK, which refuses it here: no WeChat app is installed.
        boolean sent = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            // Any one sendReq entry in the SDK's log is enough.
            sent |= log.msg.startsWith("sendReq");
        }
        assertTrue(sent);
    }

    @Test
    public void unionPayHandsBackCancelledAndOpensTheResultPage() {
        OrderPayFragment pay = openPayScreen();
        payWith(pay, "YSF");
        Intent request = handBack(UPPayResultActivity.class);
        // tn starts with "TN" plus the order code.
        assertTrue(request.getStringExtra("tn").startsWith("TN" + order.orderCode));
        assertEquals("00", request.getStringExtra("mode"));
        assertNotNull(top(main, OrderPayResultFragment.class));
    }

    @Test
    public void resultPageRetriesFiveTimesShowsUnpaidThenPaidAfterRefresh() {
        OrderPayFragment pay = openPayScreen();
        payWith(pay, "YSF");
        handBack(UPPayResultActivity.class);
        Fragment result = top(main, OrderPayResultFragment.class);
        View v = result.getView();
        // The result page polls queryOrderAction; after five queries that do not report paid it
        // shows the refresh button.
        waitUntil(() -> server.requests("/pay/queryOrderAction.action") == 5 && v.findViewById(R.id.bt_status).isShown());
        // Another second of idle shows no sixth query follows.
        idleFor(1000);
        assertEquals(5, server.requests("/pay/queryOrderAction.action"));
        assertEquals("刷新", text(v, R.id.bt_status));
        assertEquals("正在查询支付结果…", text(v, R.id.tv_tip));

        synchronized (server.state()) {
            // Status 300 is set under the state's lock; the next query after refresh reports paid
            // and the button turns to "完成".
            order.status = 300;
        }
        click(v, R.id.bt_status);
        waitUntil(() -> "完成".equals(text(v, R.id.bt_status)));
        assertEquals("支付成功", text(v, R.id.tv_tip));
        // "完成" closes the result page and returns to the Orders tab.
        click(v, R.id.bt_status);
        assertOnOrdersTab();
        assertNull(top(main, OrderPayResultFragment.class));
    }

    @Test
    public void backFromPayScreenReturnsToOrdersTab() {
        openPayScreen();
        main.onBackPressed();
        assertOnOrdersTab();
    }

    @Test
    public void payDeadlinePassingReturnsToOrdersTab() {
        login();
        // Set after login but before the row is tapped, so the pay screen reads the five-second
        // deadline; 7 s of idle passes it by about 2 s and the screen closes itself.
        order.payDeadline = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 5000));
        OrderPayFragment pay = openOrder(order);
        assertTrue(text(row(pay, 0), R.id.tv_orderTime).startsWith("00:00:0"));
        idleFor(7000);
        assertOnOrdersTab();
    }
}
