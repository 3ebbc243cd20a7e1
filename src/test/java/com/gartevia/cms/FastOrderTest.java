/*
 * Drives the quick-order screen opened from the home page's fast-order tile against the stub
 * server. It covers the dialogs that block or redirect entry, the goods drawer with keyword and
 * category filters, the goods, allowance and trial sections with their budgets, edit mode, the
 * promotion popup, and submission through the order entry and pay screens. Each test seeds
 * DEALER01's orders, lines and addresses in server.state() through seed, seedLines and address,
 * then calls open(), which logs in on first use and waits for the order or a dialog. Nested lists
 * are reached by position, from mainRow to section to line, and views behind the wall-clock click
 * guard are tapped through tap.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.home.FastOrderFragment;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.CommitOrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The fast order, from the home tile to the order entry screen. */
public class FastOrderTest extends AppTestBase {
    /**
     * Quick-order details endpoint; open() waits for its count to grow so that it knows the screen
     * has asked for its order.
     */
    private static final String DETAILS = "/cms/app/quickOrder/queryOrderDetails";

    /**
     * Null until the first open() in a test, which logs in once; later calls reuse this activity.
     */
    private MainActivity main;

    /** A tap on a view guarded by CommonUtil.isFastClick(500), which reads the wall clock: the user's last
     * tap is taken to be long ago. */
    private static void tap(View root, int id) {
        try {
            java.lang.reflect.Field f = CommonUtil.class.getDeclaredField("lastClickTime");
            f.setAccessible(true);
            // lastClickTime is static, so the field is set with a null target; 0 puts the last tap
            // far in the past, and a missing field fails the test with IllegalStateException.
            f.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        click(root, id);
    }

    // ---- open, resume, the returnFlag dialogs

    @Test
    public void opensOrResumesQuickOrderWithEachReturnFlag() {
        // A pending quick order with 2 × G1001; open() must resume it rather than create a new
        // one, so DEALER01 still has exactly one order.
        State.Order pending = seed(new String[]{"G1001", "2"}, null);
        View root = open();
        assertEquals(pending.orderCode, text(mainRow(root, 0), R.id.tv_orderCode));
        assertEquals("保湿面霜 50g", text(line(root, 0, 0), R.id.tv_itemName));
        assertEquals("2", text(line(root, 0, 0), R.id.tv_count));
        assertEquals(1, ordersOf("DEALER01").size());

        State st = server.state();
        State.QuickDeploy deploy = st.quickOrder.deploys.get("100001");
        String[] msgs = {"当前不在订货时间内，暂不能下单", "您的账号暂无下单权限", "当前订货政策未生效，暂不能下单"};
        // Each pass blocks entry one way: n = 1 sets an opening time of 24:00, n = 2 sets
        // noOrderRight, and n = 3 clears the deploys; n = 2 and n = 3 put the time back to 00:00,
        // and n = 3 clears the right flag again.
        for (int n = 1; n <= 3; n++) {
            // Leaves the quick-order screen before changing state, so the next open() starts from
            // the home tile.
            main.onBackPressed();
            idleFor(100);
            synchronized (st) {
                st.quickOrder.openTime = n == 1 ? "24:00" : "00:00";
                st.dealer("DEALER01").noOrderRight = n == 2;
                if (n == 3) {
                    st.quickOrder.deploys.clear();
                }
            }
            open();
            Dialog d = latestDialog();
            assertEquals(msgs[n - 1], text(d.getWindow().getDecorView(), R.id.tv_content));
            click(d, R.id.btn_sure);
            idleFor(100);
            // Confirming a blocking dialog closes the quick-order screen and returns to the main
            // screen.
            assertNull(top(main, FastOrderFragment.class));
            assertNotNull(top(main, MainFragment.class));
        }
        synchronized (st) {
            // The saved deploy is restored so only the unpaid status (200) is left to block entry;
            // confirming that dialog opens the order tab without creating an order.
            st.quickOrder.deploys.put("100001", deploy);
            pending.status = 200;
        }
        open();
        Dialog d = latestDialog();
        assertEquals("您有未支付的订单，请先到订货单中处理", text(d.getWindow().getDecorView(), R.id.tv_content));
        click(d, R.id.btn_sure);
        idleFor(100);
        assertNotNull(tab(OrderFragment.class));
        assertEquals(1, ordersOf("DEALER01").size());
    }

    @Test
    public void depositBlockStopsAddingAndPromotion() {
        seed(new String[]{"G1001", "2"}, null);
        synchronized (server.state()) {
            // Owing a deposit of 500 shows a dialog on entry, but the screen stays open with the
            // amount in the totals row (main row 3).
            server.state().dealer("DEALER01").depositOwed = 500;
        }
        View root = open();
        Dialog d = latestDialog();
        assertEquals("您的保证金不足，请先缴纳保证金", text(d.getWindow().getDecorView(), R.id.tv_content));
        click(d, R.id.btn_sure);
        assertNotNull(top(main, FastOrderFragment.class));
        assertEquals("¥500.00", text(mainRow(root, 3), R.id.tv_payments));
        click(section(root, 0), R.id.btn_add_goods);
        assertTrue(toasted("保证金不足，暂不能进行此操作"));
        ShadowToast.reset();
        tap(root, R.id.btn_promote);
        assertTrue(toasted("保证金不足，暂不能进行此操作"));
        // Both blocked actions must stop before any request is made: neither the goods query nor
        // the promotion query is called.
        assertEquals(0, server.requests("/cms/app/goods/queryAll") + server.requests("/cms/app/quickOrder/selectPromotion"));
    }

    @Test
    public void cancelsPendingCartOrderOrGoesToCart() {
        // A pending order with orderWays 100 stands for a cart order, while seed() uses 200 for
        // quick orders.
        State.Order cartOrder = new State.Order();
        cartOrder.orderCode = "C1";
        cartOrder.account = "DEALER01";
        cartOrder.status = 100;
        cartOrder.orderWays = 100;
        server.state().orders.add(cartOrder);
        open();
        Dialog d = latestDialog();
        assertEquals("您的购物车中有未完成的订单，是否取消快速下单中的订单？", text(d.getWindow().getDecorView(), R.id.tv_content));
        // The cancel button of this dialog cancels the cart order: a toast shows, the order leaves
        // the state, and the quick-order screen stays.
        click(d, R.id.btn_cancel);
        waitUntil(() -> !d.isShowing());
        assertTrue(toasted("可以使用快捷下单喽~"));
        assertFalse(server.state().orders.contains(cartOrder));
        assertNotNull(top(main, FastOrderFragment.class));

        // The same cart order is put back; this time the confirm button, labelled 去购物车, goes to
        // the cart tab and keeps the order.
        server.state().orders.add(cartOrder);
        main.onBackPressed();
        idleFor(100);
        open();
        Dialog n5 = latestDialog();
        assertEquals("去购物车", text(n5.getWindow().getDecorView(), R.id.btn_sure));
        click(n5, R.id.btn_sure);
        idleFor(100);
        assertNotNull(tab(ShoppingCartFragment.class));
        assertTrue(server.state().orders.contains(cartOrder));
    }

    // ---- the drawer

    @Test
    public void searchesByKeywordAndCategoryThenAdds() {
        View root = open();
        click(section(root, 0), R.id.btn_add_goods);
        // With no filter, the drawer lists every goods item in the state.
        waitUntil(() -> drawerRows(root) == server.state().goods.size());
        ((EditText) root.findViewById(R.id.et_drawer_search)).setText("口红");
        // The drawer search icon is guarded by the click check, so it goes through tap.
        tap(root, R.id.iv_drawer_search);
        waitUntil(() -> drawerRows(root) == 1);
        assertEquals("G2001", text(drawerRow(root, 0), R.id.tv_drawer_itemSubType));

        tap(root, R.id.ll_drawer_root);
        // The category popup opens with 3 top-level rows; picking row 1 sets the top label and
        // reloads the popup with 2 rows, and picking row 1 again filters the drawer to 4 goods.
        waitUntil(() -> popupRows() == 3);
        popupRow(1).performClick();
        idleFor(100);
        assertEquals("护肤", text(root, R.id.tv_drawer_root));
        waitUntil(() -> popupRows() == 2);
        popupRow(1).performClick();
        waitUntil(() -> drawerRows(root) == 4);
        assertEquals("面霜", text(root, R.id.tv_drawer_sub));
        assertEquals("G1001", text(drawerRow(root, 0), R.id.tv_drawer_itemSubType));

        // Selecting a drawer row and confirming adds one unit of it to the goods section.
        drawerRow(root, 0).performClick();
        tap(root, R.id.btn_drawer_sure);
        assertEquals("保湿面霜 50g", text(line(root, 0, 0), R.id.tv_itemName));
        assertEquals("1", text(line(root, 0, 0), R.id.tv_count));
        assertEquals("¥138.00", text(root, R.id.tv_orderPrice));
        // The discounted amount is 90% of list price: 128.00 × 0.9 = 115.20.
        assertEquals("¥115.20", text(mainRow(root, 3), R.id.tv_amountPrice));
    }

    @Test
    public void addsAllowanceGoodsWithinBudget() {
        // 6 × G1001 at 128.00 is 768.00 of goods, and the shown allowance budget is a tenth of
        // that: 76.80.
        seed(new String[]{"G1001", "6"}, null);
        View root = open();
        assertEquals("¥76.80", text(section(root, 1), R.id.tv_usedPrice));
        click(section(root, 1), R.id.btn_add_goods);
        waitUntil(() -> drawerRows(root) == 2);
        drawerRow(root, 0).performClick();
        // Drawer row 0 would go over the 76.80 budget and is refused with a toast; row 1 (G2001,
        // 69.00) fits.
        assertTrue(toasted("添加数额过多，超出总额度范围"));
        drawerRow(root, 1).performClick();
        tap(root, R.id.btn_drawer_sure);
        assertEquals("G2001", text(line(root, 1, 0), R.id.tv_itemSubType));
        assertEquals("¥69.00", text(section(root, 1), R.id.tv_allPrice));
    }

    @Test
    public void addsTrialSamplesWithinBudget() {
        View root = open();
        click(section(root, 2), R.id.btn_add_goods);
        // With no goods lines, the trial drawer is refused with a toast.
        assertTrue(toasted("请先添加商品"));
        // A goods line is added straight to the state's order, and the screen is left and reopened
        // so it loads the new line.
        seedLines(ordersOf("DEALER01").get(0), "G1001", 6);
        main.onBackPressed();
        idleFor(100);
        View again = open();
        assertEquals("¥76.00", text(section(again, 2), R.id.tv_usedPrice));
        // Waits longer than the 500 ms click guard, since btn_add_goods is clicked directly rather
        // than through tap.
        idleFor(600);
        click(section(again, 2), R.id.btn_add_goods);
        waitUntil(() -> drawerRows(again) == 1);
        drawerRow(again, 0).performClick();
        tap(again, R.id.btn_drawer_sure);
        assertEquals("G2001", text(line(again, 2, 0), R.id.tv_itemSubType));
        assertEquals("¥69.00", text(section(again, 2), R.id.tv_allPrice));
    }

    @Test
    public void readdsFromLastBoughtList() {
        State.Order done = seed(new String[]{"G2001", "3"}, null);
        // A finished order (status 500) is not resumed, so the goods section starts empty, while
        // its goods feed the last-bought list.
        done.status = 500;
        View root = open();
        assertEquals(0, lineCount(root, 0));
        click(mainRow(root, 0), R.id.tv_orderGoods);
        waitUntil(() -> drawerRows(root) == 1);
        assertEquals("丝绒口红 #01", text(drawerRow(root, 0), R.id.tv_drawer_itemName));
        drawerRow(root, 0).performClick();
        tap(root, R.id.btn_drawer_sure);
        assertEquals("G2001", text(line(root, 0, 0), R.id.tv_itemSubType));
        assertEquals("1", text(line(root, 0, 0), R.id.tv_count));
        // One G2001 at 69.00 gives a discounted amount of 69.00 × 0.9 = 62.10.
        assertEquals("¥62.10", text(mainRow(root, 3), R.id.tv_amountPrice));
    }

    // ---- quantities and edit mode

    @Test
    public void changesQuantitiesWithBudgetCheck() {
        seed(new String[]{"G1001", "6"}, new String[]{"G2001", "1"});
        View root = open();
        click(line(root, 0, 0), R.id.btn_add);
        assertEquals("7", text(line(root, 0, 0), R.id.tv_count));
        click(line(root, 0, 0), R.id.btn_sub);
        assertEquals("6", text(line(root, 0, 0), R.id.tv_count));
        // Typing 10 gives 10 × 128.00 = 1,280.00 at list price and 1,152.00 at 90%.
        typeCount(line(root, 0, 0), "10");
        assertEquals("10", text(line(root, 0, 0), R.id.tv_count));
        assertEquals("¥1,280.00", text(root, R.id.tv_orderPrice));
        assertEquals("¥1,152.00", text(mainRow(root, 3), R.id.tv_amountPrice));
        // A typed 0 is refused with a toast and the count stays at 10.
        typeCount(line(root, 0, 0), "0");
        assertTrue(toasted("购买数量不能少于1"));
        assertEquals("10", text(line(root, 0, 0), R.id.tv_count));

        typeCount(line(root, 0, 0), "6");
        // With the goods back at 6, the budget is 76.80; two allowance units of G2001 cost 138.00,
        // so both + and a typed 3 are refused and the count stays at 1.
        click(line(root, 1, 0), R.id.btn_add);
        assertTrue(toasted("添加数额过多，超出总额度范围"));
        assertEquals("1", text(line(root, 1, 0), R.id.tv_count));
        ShadowToast.reset();
        typeCount(line(root, 1, 0), "3");
        assertTrue(toasted("添加数额过多，超出总额度范围"));
        assertEquals("1", text(line(root, 1, 0), R.id.tv_count));
    }

    @Test
    public void editModeTicksOrSelectsAllThenDeletes() {
        seed(new String[]{"G1001", "2", "G2001", "1"}, new String[]{"G2001", "1"});
        View root = open();
        Toolbar bar = root.findViewById(R.id.toolbar);
        // The toolbar's edit action swaps the promote bar for the delete bar; the complete action
        // swaps them back.
        bar.getMenu().performIdentifierAction(R.id.editor_message, 0);
        idleFor(100);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_delete).getVisibility());
        click(line(root, 0, 0), R.id.iv_choose);
        tap(root, R.id.btn_delete);
        assertEquals(1, lineCount(root, 0));
        assertEquals("G2001", text(line(root, 0, 0), R.id.tv_itemSubType));
        // Select-all covers both the goods and allowance sections, so the next delete empties
        // both.
        tap(root, R.id.ll_choose);
        tap(root, R.id.btn_delete);
        assertEquals(0, lineCount(root, 0) + lineCount(root, 1));
        bar.getMenu().performIdentifierAction(R.id.complete_message, 0);
        idleFor(100);
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_promote).getVisibility());
    }

    // ---- promotions, continue, submit

    @Test
    public void setsPromotionQuantities() {
        seed(new String[]{"G1001", "4", "G2001", "3"}, null);
        View root = open();
        View pop = openPromotions(root);
        assertEquals("面霜买二赠一", text(popRow(pop, 0), R.id.tv_title));
        assertEquals("口红满赠", text(popRow(pop, 1), R.id.tv_title));
        // Default counts come from the seeded quantities: 2 for the first promotion and 1 for the
        // second; tv_init restores 2 after manual changes.
        assertEquals("1", text(policy(pop, 1), R.id.tv_count));
        assertEquals("2", text(policy(pop, 0), R.id.tv_count));
        click(policy(pop, 0), R.id.btn_add);
        assertEquals("3", text(policy(pop, 0), R.id.tv_count));
        click(policy(pop, 0), R.id.btn_sub);
        click(policy(pop, 0), R.id.btn_sub);
        assertEquals("1", text(policy(pop, 0), R.id.tv_count));
        typeCount(policy(pop, 0), "5");
        assertEquals("5", text(policy(pop, 0), R.id.tv_count));
        click(popRow(pop, 0), R.id.tv_init);
        assertEquals("2", text(policy(pop, 0), R.id.tv_count));
    }

    @Test
    public void continueChecksRequiredPromotionAndBudget() {
        seed(new String[]{"G1001", "4"}, new String[]{"G2001", "1"});
        View root = open();
        View pop = openPromotions(root);
        // Two decrements take the first promotion from 2 to 0, which the continue check reports as
        // not selected.
        click(policy(pop, 0), R.id.btn_sub);
        click(policy(pop, 0), R.id.btn_sub);
        tap(pop, R.id.btn_pop_sure_commit);
        assertEquals("面霜买二赠一 未选择，请选择后再继续下单", text(latestDialog().getWindow().getDecorView(), R.id.tv_content));
        click(latestDialog(), R.id.btn_sure);
        click(popRow(pop, 0), R.id.tv_init);
        // With the promotion reset, the budget check fails next, and no promotion request is sent.
        tap(pop, R.id.btn_pop_sure_commit);
        assertTrue(toasted("补差金额超出可用额度"));
        assertEquals(0, server.requests("/cms/app/quickOrder/promotion"));
    }

    @Test
    public void continueSubmitsPromotionsAndCommitsOrder() {
        State.Order order = seed(new String[]{"G1001", "4"}, null);
        address();
        View root = open();
        View pop = openPromotions(root);
        // One decrement leaves the first promotion taken once, giving one gift of G2001.
        click(policy(pop, 0), R.id.btn_sub);
        tap(pop, R.id.btn_pop_sure_commit);
        View commit = commitScreen();
        // Row 1 of the entry screen lists the branch and distribution centre.
        View dealer = row(commit.findViewById(R.id.mRecyclerView), 1);
        assertEquals("华东分公司", text(dealer, R.id.tv_branchName));
        assertEquals("上海配送中心", text(dealer, R.id.tv_RDC));
        // PP01 taken once: one gift of G2001.
        assertEquals("G2001", order.giftLines.get(0).goodsCode);
        assertEquals(1, order.giftLines.get(0).qty);
        assertEquals(4, order.lines.get(0).qty);
        // Goods at list price 512.00 + carriage 25.60; the dealer's rate only gives the discounted amount.
        assertEquals("¥537.60", text(commit.findViewById(R.id.rl_bottom), R.id.tv_orderPrice));

        // Submitting sets the order to status 200 with address A1, a carriage of 25.60 and an
        // amount of 537.60; G1001's stock ends at 196 after 4 units are taken.
        submit(commit);
        waitUntil(() -> top(main, OrderPayFragment.class) != null);
        assertEquals(200, order.status);
        assertEquals("A1", order.addressId);
        assertEquals(25.6, order.carriage, 0.001);
        assertEquals(537.6, order.amount, 0.001);
        assertEquals(196, server.state().goods("G1001").stock);
        // The pay page bills what was shown, with the gift section.
        RecyclerView pay = top(main, OrderPayFragment.class).getView().findViewById(R.id.mRecyclerView);
        // The pay list has 5 rows: row 4 holds the totals, and row 3 holds a nested list whose row
        // 1 counts the gift kinds.
        waitUntil(() -> pay.getAdapter().getItemCount() == 5);
        assertEquals("¥512.00", text(row(pay, 4), R.id.tv_totalPrice));
        assertEquals("¥460.80", text(row(pay, 4), R.id.tv_amountPrice));
        assertEquals("¥537.60", text(row(pay, 4), R.id.tv_orderPrice));
        assertEquals("共1种", text(row(row(pay, 3).findViewById(R.id.mRecyclerView), 1), R.id.tv_content_describe));
    }

    @Test
    public void marksOutOfStockLinesAfterFailedSubmit() {
        seed(new String[]{"G1001", "2", "G1002", "1"}, null);
        address();
        View root = open();
        View pop = openPromotions(root);
        // Continuing with the default promotions reaches the entry screen; the stub server then
        // rejects the submit with a stock dialog.
        tap(pop, R.id.btn_pop_sure_commit);
        View commit = commitScreen();
        submit(commit);
        waitUntil(() -> server.requests("/cms/app/quickOrder/quickOrderSubmit") == 1 && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_content) != null);
        Dialog d = latestDialog();
        assertEquals("库存不足", text(d.getWindow().getDecorView(), R.id.tv_content));
        click(d, R.id.btn_sure);
        idleFor(100);
        assertNotNull(top(main, FastOrderFragment.class));
        assertEquals(0xFFFF0000, ((ColorDrawable) line(root, 0, 1).findViewById(R.id.ll_item).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) line(root, 0, 0).findViewById(R.id.ll_item).getBackground()).getColor());
        assertEquals(100, ordersOf("DEALER01").get(0).status);
    }

    // ---- helpers

    /** A pending quick order of DEALER01 with goods and allowance lines (code, qty pairs). */
    private State.Order seed(String[] goods, String[] allow) {
        // The order code takes a fresh id from the state, so orders seeded in the same test do not
        // clash.
        State.Order o = new State.Order();
        o.orderCode = "Q20260101" + server.state().nextId();
        o.account = "DEALER01";
        o.status = 100;
        o.orderWays = 200;
        o.createDate = "2026-01-01 10:00:00";
        // Arrays hold code and quantity pairs, read two at a time; an odd length makes the last
        // parseInt read past the end and throw.
        for (int i = 0; goods != null && i < goods.length; i += 2) {
            seedLines(o, goods[i], Integer.parseInt(goods[i + 1]));
        }
        for (int i = 0; allow != null && i < allow.length; i += 2) {
            State.CartLine l = new State.CartLine();
            l.goodsCode = allow[i];
            l.qty = Integer.parseInt(allow[i + 1]);
            o.allowLines.add(l);
        }
        server.state().orders.add(o);
        return o;
    }

    private static void seedLines(State.Order o, String code, int qty) {
        State.CartLine l = new State.CartLine();
        l.goodsCode = code;
        l.qty = qty;
        o.lines.add(l);
    }

    /**
     * Adds a default address with id A1 for DEALER01; commitScreen waits for this address's name
     * to show.
     */
    private void address() {
        State.Address a = new State.Address();
        a.id = "A1";
        a.name = "张三";
        a.phone = "13800000000";
        a.region = "上海市 上海市 浦东新区";
        a.detail = "世纪大道1号";
        a.isDefault = true;
        server.state().dealer("DEALER01").addresses.add(a);
    }

    /** Logs in (first time) and taps the home tile "fast order"; returns the fast-order view once its order
     * or a returnFlag dialog shows. */
    private View open() {
        if (main == null) {
            main = loginToMain();
        }
        // The count before the tap lets the wait tell a new details request from an older one.
        int before = server.requests(DETAILS);
        View home = tab(NewHomeFragment.class).getView();
        // The fast-order tile is rl_item1 in row 1 of the home list, laid out at a height of 4000.
        laidOutRow(home.findViewById(R.id.mRecyclerView), 4000, 1).findViewById(R.id.rl_item1).performClick();
        waitUntil(() -> {
            Fragment f = top(main, FastOrderFragment.class);
            Dialog d = latestDialog();
            // Ready once a new details request has been seen and the fragment is on top, and then
            // either a dialog with content text is showing or main row 0 shows an order code; &&
            // binds tighter than ||, so f is checked before f.getView() is used.
            return server.requests(DETAILS) > before && f != null && (d != null && d.isShowing()
                    && d.findViewById(R.id.tv_content) != null || !text(mainRow(f.getView(), 0), R.id.tv_orderCode).isEmpty());
        });
        idleFor(100);
        return top(main, FastOrderFragment.class).getView();
    }

    /** The visible tab of the main screen (a child of MainFragment). */
    private Fragment tab(Class<? extends Fragment> type) {
        // Only a visible child counts, since the main screen's other tabs also sit in this
        // fragment manager.
        for (Fragment f : top(main, MainFragment.class).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /**
     * Lays out a RecyclerView at a height of 4000 and returns the row at the position.
     */
    private static View row(View list, int position) {
        return laidOutRow((RecyclerView) list, 4000, position);
    }

    private static View mainRow(View root, int i) {
        return row(root.findViewById(R.id.mRecyclerView), i);
    }

    /** Section 0 goods, 1 allowance, 2 trial of the fast-order list. */
    private static View section(View root, int i) {
        // Main row 1 holds a nested list with the three sections.
        return row(mainRow(root, 1).findViewById(R.id.mRecyclerView), i);
    }

    private static View line(View root, int section, int i) {
        return row(section(root, section).findViewById(R.id.mRecyclerView), i);
    }

    private static int lineCount(View root, int section) {
        return ((RecyclerView) section(root, section).findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private static int drawerRows(View root) {
        return ((RecyclerView) root.findViewById(R.id.drawer_mRecyclerView)).getAdapter().getItemCount();
    }

    private static View drawerRow(View root, int i) {
        return row(root.findViewById(R.id.drawer_mRecyclerView), i);
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private int popupRows() {
        PopupWindow p = popup();
        // -1 when no popup exists or the latest one is hidden, so waits for > 0 or == 3 hold off
        // until it shows.
        return p == null || !p.isShowing() ? -1
                : ((RecyclerView) p.getContentView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private View popupRow(int i) {
        return row(popup().getContentView().findViewById(R.id.mRecyclerView), i);
    }

    private View openPromotions(View root) {
        tap(root, R.id.btn_promote);
        waitUntil(() -> popupRows() > 0);
        return popup().getContentView();
    }

    private static View popRow(View pop, int i) {
        return row(pop.findViewById(R.id.mRecyclerView), i);
    }

    private static View policy(View pop, int promotion) {
        // Each promotion row nests a list of policies; only its first policy is used here.
        return row(popRow(pop, promotion).findViewById(R.id.mRecyclerView), 0);
    }

    private boolean toasted(String text) {
        // Plain toasts are checked first; for custom-view toasts only the first TextView found
        // depth-first is compared.
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (android.widget.Toast t : shadowOf(app).getShownToasts()) {
            if (t.getView() != null && text.equals(firstText(t.getView()))) {
                return true;
            }
        }
        return false;
    }

    private static String firstText(View v) {
        if (v instanceof android.widget.TextView) {
            return ((android.widget.TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Taps the count and types a new one in the shared count dialog. */
    private static void typeCount(View line, String count) {
        // Tapping a count opens a dialog; the newest dialog is taken as the count dialog.
        click(line, R.id.tv_count);
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_count)).setText(count);
        click(d, R.id.btn_sure);
    }

    /** The order entry screen once its delivery address shows. */
    private View commitScreen() {
        // The entry screen counts as ready once row 0 shows the name of the address seeded by
        // address().
        waitUntil(() -> top(main, CommitOrderFragment.class) != null && "张三".equals(
                text(row(top(main, CommitOrderFragment.class).getView().findViewById(R.id.mRecyclerView), 0), R.id.tv_name)));
        return top(main, CommitOrderFragment.class).getView();
    }

    /** "Submit" on the order entry screen, then "Submit order" in its confirm popup, on Wi-Fi. */
    private void submit(View commit) {
        // An active, connected Wi-Fi network is set before submitting, then the first delivery
        // option in rg_fh is chosen.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((RadioGroup) commit.findViewById(R.id.rg_fh)).getChildAt(0).performClick();
        tap(commit, R.id.btn_commit);
        // The confirm popup is the latest popup window after the commit tap.
        tap(popup().getContentView(), R.id.btn_sure_commit);
    }
}
