/*
 * Runs the cart-to-order flow under Robolectric against the test server. Tests seed the dealer's
 * cart, addresses and orders in the server's State and log in as DEALER01. They then walk from the
 * cart through promotions and preferential policies to the order commit, checking both screen
 * texts and what the server recorded. openCart sets the shared main field, which shown, cart and
 * cartRefreshing read, so those helpers work only after it runs. Server state is changed under its
 * own lock while app requests may be running. Waits poll the main looper, because answers arrive
 * on OkHttp threads.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.AddressFragment;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.AddressChooseFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.BrowseDetailsFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.CommitOrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PreferentialPoliciesAddProductFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PreferentialPoliciesBrowseDetailsFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PreferentialPoliciesFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromoteToChooseAddPoorBrandFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromotionToChooseAddProductFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromotionToChooseFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;


/** The cart, promotions, preferential policies and committing an order. */
public class CartTest extends AppTestBase {
    /**
     * Set by openCart, and so also by openPromotions and openPolicies. Before that it is null, and
     * shown and cartRefreshing throw.
     */
    private MainActivity main;

    /**
     * Looks the dealer up afresh on each call, so the server's live lists are read.
     */
    private State.Dealer dealer() {
        return server.state().dealer("DEALER01");
    }

    /**
     * Takes pairs of code and quantity; for example ("G1001", 2, "G2001", 1) makes two addToCart
     * calls. An odd count or a wrong type throws. The lock keeps the server's handlers from
     * reading the cart while it changes.
     */
    private void fill(Object... codeQty) {
        synchronized (server.state()) {
            for (int i = 0; i < codeQty.length; i += 2) {
                server.state().addToCart(dealer(), (String) codeQty[i], (Integer) codeQty[i + 1]);
            }
        }
    }

    /**
     * Status 200 is the status a just-committed order has in the commit test. The cart treats such
     * an order as still to be paid and names it in its prompts.
     */
    private State.Order unpaidOrder() {
        State.Order o = new State.Order();
        o.orderCode = "DD0001";
        o.account = "DEALER01";
        o.status = 200;
        server.state().orders.add(o);
        return o;
    }

    /** Logs in and opens the Cart tab; returns the cart's view once its list has loaded. */
    private View openCart() {
        main = loginToMain();
        return toCartTab();
    }

    private View toCartTab() {
        // The hidden tab loads the cart when it is built; that answer must not end the wait below.
        waitUntil(() -> !cartRefreshing());
        // Counts cart loads before the tap, so the wait below needs a load started by this visit.
        int loads = server.requests("/cms/app/cart/showCart");
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        waitUntil(() -> server.requests("/cms/app/cart/showCart") > loads && !cartRefreshing());
        return cart();
    }

    private boolean cartRefreshing() {
        // Finds the cart tab by its class-name tag under MainFragment even while it is hidden.
        // Before the tab exists this throws, which waitUntil treats as not yet.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName())
                .getChildFragmentManager().findFragmentByTag(ShoppingCartFragment.class.getName());
        return ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) tab.getView().findViewById(R.id.refresh_layout)).isRefreshing();
    }

    private View cart() {
        return shown(ShoppingCartFragment.class).getView();
    }

    /** The visible fragment of that type, also among the main screen's tabs (child fragments). */
    private Fragment shown(Class<? extends Fragment> type) {
        return shown(main.getSupportFragmentManager(), type);
    }

    private static Fragment shown(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            // Unlike the base class's top(), this still searches the children of a hidden but
            // added fragment. A matching fragment counts only while it is visible.
            Fragment found = type.isInstance(f) && f.isVisible() ? f : f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View row(View root, int position) {
        return row(root, R.id.mRecyclerView, position);
    }

    private static View row(View root, int list, int position) {
        // 1920 px of height binds the rows these tests reach; a row outside it comes back null.
        return laidOutRow(root.findViewById(list), 1920, position);
    }

    private static void sure() {
        // Waits for a showing dialog that has a confirm button, because a dialog without btn_sure
        // may be the latest one for a while.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.btn_sure) != null);
        click(latestDialog(), R.id.btn_sure);
    }

    private static String dialogText() {
        // Returns an empty string when there is no dialog or no content view, so equality waits
        // keep polling instead of failing.
        View v = latestDialog() == null ? null : latestDialog().findViewById(R.id.tv_content);
        return v == null ? "" : ((android.widget.TextView) v).getText().toString();
    }

    /**
     * Runs the toolbar menu item by id as a tap would, then lets the main looper handle it.
     */
    private void menu(View root, int id) {
        ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartShowsLinesTotalsAndPointsAndRefreshes() {
        fill("G1001", 2, "G2001", 1);
        View cart = openCart();
        // Prices used below: G1001 costs ¥128.00 and G2001 costs ¥69.00, so 2 × 128 + 69 =
        // ¥325.00, and ¥292.50 after 10% off.
        assertEquals("保湿面霜 50g", text(row(cart, 0), R.id.tv_title));
        assertEquals("2", text(row(cart, 0), R.id.tv_count));
        assertEquals("¥325.00", text(cart, R.id.tv_all_money));
        assertEquals("¥292.50", text(cart, R.id.tv_amount_money));
        assertEquals("30", text(cart, R.id.tv_all_score));
        // Adds a second G2001 on the server only. The screen shows it after the refresh listener
        // reloads: ¥325.00 + ¥69.00 = ¥394.00.
        fill("G2001", 1);
        int loads = server.requests("/cms/app/cart/showCart");
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) shown(ShoppingCartFragment.class)).onRefresh();
        waitUntil(() -> server.requests("/cms/app/cart/showCart") > loads && "¥394.00".equals(text(cart, R.id.tv_all_money)));
        assertEquals("2", text(row(cart, 1), R.id.tv_count));
    }

    @Test
    public void quantityChangesAreBoundedSentAndRolledBack() {
        fill("G1001", 1, "G1002", 1);
        View cart = openCart();
        // Lets a second pass on the wall clock since the login tap, so the first cart tap is not
        // dropped.
        pause(1000);
        // At quantity 1 the minus button is refused on the phone with a toast.
        click(row(cart, 0), R.id.btn_sub);
        assertEquals("数量不能少于1", lastToast());
        click(row(cart, 0), R.id.btn_add);
        click(row(cart, 0), R.id.btn_add);
        // Both taps show at once; the server learns of them later.
        assertEquals("3", text(row(cart, 0), R.id.tv_count));
        // The server's totals have cents (482.50; 10% off 434.25).
        waitUntil(() -> dealer().cart.get(0).qty == 3 && "¥434.25".equals(text(cart, R.id.tv_amount_money)));
        // 3 × ¥128.00 = ¥384.00 for G1001, plus ¥98.50 for G1002, gives ¥482.50.
        assertEquals("¥482.50", text(cart, R.id.tv_all_money));
        // The two taps reach the server as a single addGoodsList request.
        assertEquals(1, server.requests("/cms/app/cart/addGoodsList"));
        // Typed: above 999 is refused on the phone, above the stock (200) by the server and rolled back.
        click(row(cart, 0), R.id.tv_count);
        // The count dialog has its own field. 1000 is above the 999 limit and is never sent.
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_count)).setText("1000");
        click(d, R.id.btn_sure);
        assertEquals("数量已达上限", lastToast());
        click(row(cart, 0), R.id.tv_count);
        d = latestDialog();
        ((EditText) d.findViewById(R.id.et_count)).setText("250");
        click(d, R.id.btn_sure);
        // 250 shows first, then returns to 3 once the server refuses it for lack of stock, with a
        // shortage toast; the server keeps 3.
        assertEquals("250", text(row(cart, 0), R.id.tv_count));
        waitUntil(() -> "3".equals(text(row(cart, 0), R.id.tv_count)));
        assertTrue(lastToast().contains("库存不足"));
        assertEquals(3, dealer().cart.get(0).qty);
    }

    @Test
    public void editModeDeletesAndMovesLinesToFavourites() {
        fill("G1001", 1, "G2001", 1);
        View cart = openCart();
        // Edit mode is entered through the toolbar menu item, and only then are the delete and
        // favourites buttons used.
        menu(cart, R.id.editor_message);
        click(cart, R.id.btn_delete);
        // Delete with nothing chosen only shows a toast.
        assertEquals("请选择删除的商品", lastToast());
        // Row 1 is G2001. After it moves to favourites it stays chosen, so the next delete removes
        // that line.
        click(row(cart, 1), R.id.iv_choose);
        click(cart, R.id.btn_collection);
        waitUntil(() -> "已移入收藏".equals(lastToast()));
        assertEquals("[G2001]", dealer().favorites.toString());
        click(cart, R.id.btn_delete);
        waitUntil(() -> dealer().cart.size() == 1);
        assertEquals("G1001", dealer().cart.get(0).goodsCode);
        // Waits for the list itself to drop to one row; the total then covers only G1001's
        // ¥128.00.
        waitUntil(() -> rows(cart) == 1);
        assertEquals("¥128.00", text(cart, R.id.tv_all_money));
    }

    @Test
    public void emptyCartPointsToUnpaidOrderOrHome() {
        View cart = openCart();
        // An empty cart raises this dialog by itself when the tab loads, and confirming it goes
        // home.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        waitUntil(() -> "购物车中没有商品，快去添加吧".equals(dialogText()));
        sure();
        waitUntil(() -> shown(NewHomeFragment.class) != null);
        // An unpaid order added on the server turns the same empty-cart visit into a prompt that
        // names its code. Confirming it opens the orders tab.
        unpaidOrder();
        toCartTab();
        waitUntil(() -> dialogText().contains("DD0001"));
        waitUntil(() -> "您有未支付的订单DD0001，请先完成支付".equals(dialogText()));
        sure();
        waitUntil(() -> shown(OrderFragment.class) != null);
    }

    @Test
    public void nextOpensPromotionsOrSendsToHomeOrOrders() {
        View cart = openCart();
        waitUntil(() -> dialogText().startsWith("购物车中没有商品"));
        // The automatic empty-cart dialog is cancelled so that Next can be tested on its own, with
        // its different wording.
        click(latestDialog(), R.id.btn_cancel);
        click(cart, R.id.btn_next);
        waitUntil(() -> "购物车中没有商品，请先添加商品".equals(dialogText()));
        sure();
        waitUntil(() -> shown(NewHomeFragment.class) != null);
        // With goods in the cart, an unpaid order still blocks Next and sends the user to the
        // orders tab.
        fill("G1001", 2);
        unpaidOrder();
        click(toCartTab(), R.id.btn_next);
        waitUntil(() -> dialogText().startsWith("您有未支付的订单DD0001"));
        sure();
        waitUntil(() -> shown(OrderFragment.class) != null);
        // With no unpaid order left, Next opens the promotions and the server gives the cart an
        // order code.
        server.state().orders.clear();
        click(toCartTab(), R.id.btn_next);
        waitUntil(() -> shown(PromotionToChooseFragment.class) != null);
        assertNotNull(dealer().cartOrderCode);
    }

    /** Cart G1001 x2 (reaches 面霜买赠 once), G2001 x1; "Next" to the promotion step. */
    private View openPromotions() {
        fill("G1001", 2, "G2001", 1);
        click(openCart(), R.id.btn_next);
        waitUntil(() -> shown(PromotionToChooseFragment.class) != null);
        return shown(PromotionToChooseFragment.class).getView();
    }

    /**
     * A policy row sits in its group row's childRecyclerView; this returns the first policy of the
     * given group.
     */
    private static View policy(View page, int group) {
        return row(row(page, group), R.id.childRecyclerView, 0);
    }

    /**
     * Sums the quantities of every line with that code, so split lines count together; returns 0
     * when there is none.
     */
    private int inCart(String code) {
        synchronized (server.state()) {
            int n = 0;
            for (State.CartLine l : dealer().cart) {
                n += l.goodsCode.equals(code) ? l.qty : 0;
            }
            return n;
        }
    }

    /**
     * Counts the adapter's items rather than laid-out rows, so it is valid before layout.
     */
    private static int rows(View root) {
        return ((RecyclerView) root.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    /** After goods were added for a shortfall the promotions reload and the policy is reached. */
    private void reloadedAndReached(View page, boolean today, int group) {
        // The reload shows the previous date's promotions (one group) first.
        waitUntil(() -> shown(PromotionToChooseFragment.class) != null && server.requests("/cms/app/cart/insertCart") == 2
                && rows(page) == 1 && (today || policy(page, group).findViewById(R.id.tv_project).getVisibility() == View.GONE));
        // For today's date the tab is switched first and the shortfall text is checked as gone
        // there. The previous date's check is already part of the wait.
        if (today) {
            click(page, R.id.tv_tab_title2);
            assertEquals(View.GONE, policy(page, group).findViewById(R.id.tv_project).getVisibility());
        }
    }

    @Test
    public void aMissingKindIsAddedFromTheDrawer() {
        View page = openPromotions();
        // 护肤满额 (previous date) lacks a second kind of skin care: the drawer lists that category's goods.
        click(policy(page, 0), R.id.tv_project);
        // The drawer lists the lacking category's four goods once they arrive.
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.drawer_mRecyclerView)).getAdapter().getItemCount() == 4);
        assertEquals("尚差：综合种类：1 ", text(page, R.id.tv_category));
        // Robolectric draws no frames: step the drawer's slide as frames would.
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END);
        });
        // Row 2 of the drawer is 保湿晚霜 100g, which is G1003.
        View late = row(page, R.id.drawer_mRecyclerView, 2);
        assertEquals("保湿晚霜 100g", text(late, R.id.tv_title));
        // '+' on an unchosen row changes nothing. Choosing starts the count at 1, one '+' then
        // shows 2, and the confirm button adds those to the cart.
        click(late, R.id.btn_add);
        assertEquals("0", text(row(page, R.id.drawer_mRecyclerView, 2), R.id.tv_count));
        click(late, R.id.iv_choose);
        click(row(page, R.id.drawer_mRecyclerView, 2), R.id.btn_add);
        assertEquals("2", text(row(page, R.id.drawer_mRecyclerView, 2), R.id.tv_count));
        click(page, R.id.btn_sure);
        waitUntil(() -> inCart("G1003") == 2);
        // On the previous-date tab, group 0 now counts as reached after the reload.
        reloadedAndReached(page, false, 0);
    }

    @Test
    public void drawerCountsStopAtTheStock() {
        View page = openPromotions();
        click(policy(page, 0), R.id.tv_project);
        waitUntil(() -> ((RecyclerView) page.findViewById(R.id.drawer_mRecyclerView)).getAdapter().getItemCount() == 4);
        View late = row(page, R.id.drawer_mRecyclerView, 2);
        // The row shows a stock of 120.
        assertEquals("120", text(late, R.id.inventory));
        click(late, R.id.iv_choose);
        // Typed: above the stock is refused, the stock itself is taken; "+" then stops there.
        for (String typed : new String[]{"121", "120"}) {
            click(row(page, R.id.drawer_mRecyclerView, 2), R.id.tv_count);
            Dialog d = latestDialog();
            ((EditText) d.findViewById(R.id.et_count)).setText(typed);
            click(d, R.id.btn_sure);
            assertEquals(typed.equals("121") ? "1" : "120", text(row(page, R.id.drawer_mRecyclerView, 2), R.id.tv_count));
        }
        // At the stock '+' is refused with a toast, and the count stays at 120.
        click(row(page, R.id.drawer_mRecyclerView, 2), R.id.btn_add);
        assertEquals("库存不足", lastToast());
        assertEquals("120", text(row(page, R.id.drawer_mRecyclerView, 2), R.id.tv_count));
    }

    @Test
    public void aBrandShortfallIsFilledOnItsPageAndSentOnBack() {
        View page = openPromotions();
        // Today's tab, group 1: a brand shortfall opens its own goods page.
        click(page, R.id.tv_tab_title2);
        click(policy(page, 1), R.id.tv_project);
        waitUntil(() -> shown(PromoteToChooseAddPoorBrandFragment.class) != null);
        View brand = shown(PromoteToChooseAddPoorBrandFragment.class).getView();
        waitUntil(() -> rows(brand) == 1);
        assertEquals("丝绒口红 #01", text(row(brand, 0), R.id.tv_title));
        // Three taps give 3 × ¥69.00 = ¥207.00, still ¥24.00 short of the brand amount; the fourth
        // tap reaches it.
        for (int i = 0; i < 3; i++) {
            click(row(brand, 0), R.id.iv_addtocart);
        }
        assertEquals("¥207.00", text(brand, R.id.tv_orderPrice));
        assertEquals("还差品牌金额¥24.00元 ", text(brand, R.id.tv_payPrice));
        click(row(brand, 0), R.id.iv_addtocart);
        assertEquals("已满足促销条件", text(brand, R.id.tv_payPrice));
        // Leaving the page sends the four added, so G2001 goes from 1 to 5 in the cart.
        click(brand, R.id.ll_back);
        waitUntil(() -> inCart("G2001") == 5);
        reloadedAndReached(page, true, 1);
    }

    @Test
    public void anAmountShortfallIsFilledBySearchingGoods() {
        View page = openPromotions();
        View add = openAmountShortfall(page);
        // Today's group 2 lacks ¥675.00. Searching 晚霜 leaves one row, G1003 at ¥158.00.
        assertEquals("还差¥675.00", text(add, R.id.tv_payPrice));
        EditText search = searchBox(add);
        search.setText("晚霜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(add) == 1);
        // Four taps leave 675 − 4 × 158 = ¥43.00; a fifth reaches the amount at 5 × 158 = ¥790.00.
        for (int i = 0; i < 4; i++) {
            click(row(add, 0), R.id.iv_addtocart);
        }
        assertEquals("还差¥43.00", text(add, R.id.tv_payPrice));
        click(row(add, 0), R.id.iv_addtocart);
        assertEquals("已满足促销条件", text(add, R.id.tv_payPrice));
        assertEquals("¥790.00", text(add, R.id.tv_orderPrice));
        click(add, R.id.ll_back);
        // Back sends the five, which reach the cart as G1003.
        waitUntil(() -> inCart("G1003") == 5);
        reloadedAndReached(page, true, 2);
    }

    @Test
    public void goodsAddedBeforeASearchAreKeptWhenAddedAgainAfterIt() {
        View add = openAmountShortfall(openPromotions());
        EditText search = searchBox(add);
        search.setText("晚霜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(add) == 1);
        // Two taps happen before the search is cleared. After searching again, one more tap gives
        // 3 × ¥158.00 = ¥474.00, so the earlier two were kept.
        click(row(add, 0), R.id.iv_addtocart);
        click(row(add, 0), R.id.iv_addtocart);
        // Searching all goods and then 晚霜 again reloads its row; one more tap makes three.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(add) == 5);
        search.setText("晚霜");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> rows(add) == 1);
        click(row(add, 0), R.id.iv_addtocart);
        assertEquals("¥474.00", text(add, R.id.tv_orderPrice));
        click(add, R.id.ll_back);
        waitUntil(() -> shown(PromotionToChooseAddProductFragment.class) == null);
        // The cart ends with three G1003, not one.
        assertEquals(3, inCart("G1003"));
    }

    /** Today's promotions, the amount shortfall's goods page with its five goods listed. */
    private View openAmountShortfall(View page) {
        click(page, R.id.tv_tab_title2);
        click(policy(page, 2), R.id.tv_project);
        waitUntil(() -> shown(PromotionToChooseAddProductFragment.class) != null);
        View add = shown(PromotionToChooseAddProductFragment.class).getView();
        // Waits for all five goods before the caller searches.
        waitUntil(() -> rows(add) == 5);
        return add;
    }

    private static EditText searchBox(View add) {
        // Keeps the last EditText child of the toolbar; null if there is none.
        Toolbar bar = add.findViewById(R.id.toolbar);
        EditText search = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            search = bar.getChildAt(i) instanceof EditText ? (EditText) bar.getChildAt(i) : search;
        }
        return search;
    }

    @Test
    public void promotionsShowTwoDatesAndCountsAreChosenCheckedAndSubmitted() {
        View page = openPromotions();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The tab titles carry yesterday's and today's dates, as computed from the test's own
        // clock.
        long day = 24 * 3600 * 1000L;
        assertEquals("上期促销 " + f.format(new java.util.Date(System.currentTimeMillis() - day)), text(page, R.id.tv_tab_title1));
        assertEquals("本期促销 " + f.format(new java.util.Date()), text(page, R.id.tv_tab_title2));
        // Previous date: 护肤满额 lacks one kind. Today: three groups, with 面霜买赠 first and group 2
        // short by ¥675.00.
        assertEquals("护肤满额", text(row(page, 0), R.id.tv_title));
        assertEquals("尚差：综合种类：1 ", text(policy(page, 0), R.id.tv_project));
        click(page, R.id.tv_tab_title2);
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals("面霜买赠", text(row(page, 0), R.id.tv_title));
        assertEquals("尚差：金额675.00元 ", text(policy(page, 2), R.id.tv_project));
        // A reached policy starts at what the cart reaches; "-" to 0 makes it unchosen, which "Next" reports.
        assertEquals("1", text(policy(page, 0), R.id.tv_count));
        click(policy(page, 0), R.id.btn_sub);
        assertEquals("0", text(policy(page, 0), R.id.tv_count));
        // tv_right_text is the Next step. With 面霜买赠 at 0 it shows a dialog and sends no promotion
        // request.
        click(page, R.id.tv_right_text);
        waitUntil(() -> "面霜买赠 未选择，请选择后再继续下单".equals(dialogText()));
        sure();
        assertEquals(0, server.requests("/cms/app/cart/promotion"));
        // Two '+' from 0 make 2, above the most allowed (1), and Next refuses this with a toast.
        click(policy(page, 0), R.id.btn_add);
        click(policy(page, 0), R.id.btn_add);
        assertEquals("2", text(policy(page, 0), R.id.tv_count));
        click(page, R.id.tv_right_text);
        waitUntil(() -> "面霜买赠\n最多可选1份".equals(lastToast()));
        // The count dialog starts from 2; its own minus lowers it to 1, which confirm takes.
        click(policy(page, 0), R.id.tv_count);
        Dialog d = latestDialog();
        assertEquals("2", ((EditText) d.findViewById(R.id.et_count)).getText().toString());
        click(d, R.id.tv_sub);
        click(d, R.id.btn_sure);
        assertEquals("1", text(policy(page, 0), R.id.tv_count));
        click(page, R.id.tv_right_text);
        waitUntil(() -> shown(PreferentialPoliciesFragment.class) != null);
        // Next now succeeds, and the server holds one chosen PL1.
        assertEquals("{PL1=1}", dealer().promotionCounts.toString());
    }

    @Test
    public void previousGoesBackToTheCartAndTheOrderCodeIsKept() {
        openPromotions();
        // Keeps the code issued at the first Next, to compare after going back and forward again.
        String code = dealer().cartOrderCode;
        click(shown(PromotionToChooseFragment.class).getView(), R.id.tv_left_text);
        waitUntil(() -> shown(ShoppingCartFragment.class) != null && shown(PromotionToChooseFragment.class) == null);
        View cart = cart();
        waitUntil(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) cart.findViewById(R.id.refresh_layout)).isRefreshing());
        click(cart, R.id.btn_next);
        waitUntil(() -> shown(PromotionToChooseFragment.class) != null);
        // Each Next sends insertCart, two in all, yet the order code stays the same.
        assertEquals(2, server.requests("/cms/app/cart/insertCart"));
        assertEquals(code, dealer().cartOrderCode);
    }

    private void address(String id, String detail, boolean isDefault) {
        // Each address gets the same name, phone and region; only id, detail and the default flag
        // vary.
        State.Address a = new State.Address();
        a.id = id;
        a.name = "张三";
        a.phone = "13800000000";
        a.region = "浙江省 杭州市 西湖区";
        a.detail = detail;
        a.isDefault = isDefault;
        synchronized (server.state()) {
            dealer().addresses.add(a);
        }
    }

    /** Allowance lines already chosen for the order, then through today's promotions (面霜买赠 reached and chosen
     * once) to the policies. */
    private View openPolicies(int allowQty) {
        // A1 is the default, so the commit screen starts with 文三路1号; A2 is there for the chooser.
        address("A1", "文三路1号", true);
        address("A2", "天目山路2号", false);
        // An allowQty of 0 seeds no allowance line. Otherwise one G2001 line at ¥69.00 each is
        // seeded, so 2 uses ¥138.00 of the ¥100.00 budget.
        if (allowQty > 0) {
            State.CartLine l = new State.CartLine();
            l.id = "L1";
            l.goodsCode = "G2001";
            l.qty = allowQty;
            dealer().allow.add(l);
        }
        View promotions = openPromotions();
        click(promotions, R.id.tv_tab_title2);
        click(promotions, R.id.tv_right_text);
        // Next on today's tab, with 面霜买赠 at its reached count of 1, opens the policies; one
        // intoPolicys request marks their load.
        waitUntil(() -> shown(PreferentialPoliciesFragment.class) != null && server.requests("/cms/app/cart/intoPolicys") == 1);
        View page = shown(PreferentialPoliciesFragment.class).getView();
        // The first rows show before the answer arrives; the budget comes with it.
        waitUntil(() -> text(row(page, 0), R.id.tv_title).startsWith("补差额度：¥100.00"));
        return page;
    }

    /** The order screen ignores taps within 500 ms (wall clock) of the last one. */
    private static void slowClick(View root, int id) {
        // 510 ms stays just above the 500 ms guard.
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        click(root, id);
    }

    /** The bottom bar's total (the goods section has a tv_orderPrice too). */
    private static String total(View commit) {
        return text(commit.findViewById(R.id.rl_bottom), R.id.tv_orderPrice);
    }

    private static int background(View v) {
        // Works only when the background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void budgetsShowUsageAndAnExceededAllowanceStopsTheNextStep() {
        View page = openPolicies(2);
        // 2 × ¥69.00 = ¥138.00 used against ¥100.00 turns the row red; the untouched trial budget
        // stays white.
        assertEquals("补差额度：¥100.00，已使用：¥138.00", text(row(page, 0), R.id.tv_title));
        assertEquals("试用额度：¥14.63，已使用：¥0.00", text(row(page, 1), R.id.tv_title));
        assertEquals(app.getColor(android.R.color.holo_red_light), background(row(page, 0).findViewById(R.id.rl_item)));
        assertEquals(app.getColor(android.R.color.white), background(row(page, 1).findViewById(R.id.rl_item)));
        // Next warns about the unused ¥14.63 trial budget. Confirming then stops on the excess
        // allowance with a toast, and no commit screen opens.
        click(page, R.id.tv_right_text);
        waitUntil(() -> "订单试用还有¥14.63未使用，确定继续下单吗？".equals(dialogText()));
        sure();
        assertEquals(app.getString(R.string.shopping_cart_allow_excess_content), lastToast());
        assertEquals(null, shown(CommitOrderFragment.class));
    }

    @Test
    public void allowanceGoodsAndSamplesAreAddedWithinTheirBudgets() {
        View page = openPolicies(0);
        click(row(page, 0), R.id.tv_add);
        waitUntil(() -> shown(PreferentialPoliciesAddProductFragment.class) != null);
        View add = shown(PreferentialPoliciesAddProductFragment.class).getView();
        // The two allowance goods load.
        waitUntil(() -> rows(add) == 2);
        // By price: the first tap sorts from high to low (the order shown), the second from low to high.
        String physical = "/cms/app/goods/queryGoodsPhysicalInfo";
        // The list loaded once on opening, and each price tap reloads it, so the request count
        // goes to 2 and then to 3.
        click(add, R.id.tv_price);
        // A tap while the list is still refreshing is ignored.
        waitUntil(() -> server.requests(physical) == 2
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) add.findViewById(R.id.refresh_layout)).isRefreshing());
        click(add, R.id.tv_price);
        waitUntil(() -> server.requests(physical) == 3 && "丝绒口红 #01".equals(text(row(add, 0), R.id.tv_title)));
        // Choosing row 1 is refused as over the ¥100.00 budget; row 0, at ¥69.00, is taken.
        click(row(add, 1), R.id.iv_choose);
        assertEquals("添加数额过多，超出总额度范围", lastToast());
        click(row(add, 0), R.id.iv_choose);
        assertEquals("丝绒口红 #01", text(row(add, 0), R.id.tv_title));
        assertEquals("¥69.00", text(add, R.id.tv_orderPrice));
        // '+' would make ¥138.00, over ¥100.00, so the count stays at 1.
        click(row(add, 0), R.id.btn_add);
        assertEquals("1", text(row(add, 0), R.id.tv_count));
        click(add, R.id.ll_back);
        waitUntil(() -> shown(PreferentialPoliciesFragment.class) != null);
        // Back on the policies, the allowance row shows ¥69.00 used.
        assertEquals("补差额度：¥100.00，已使用：¥69.00", text(row(page, 0), R.id.tv_title));
        // Samples: their own list, against the trial budget (¥14.63).
        click(row(page, 1), R.id.tv_add);
        waitUntil(() -> shown(PreferentialPoliciesAddProductFragment.class) != null);
        View samples = shown(PreferentialPoliciesAddProductFragment.class).getView();
        // Samples come from their own request. The single sample is refused against ¥14.63, and
        // its total stays at ¥0.00.
        waitUntil(() -> server.requests("/cms/app/goods/queryGoodsSampleInfo") == 1 && rows(samples) == 1);
        click(row(samples, 0), R.id.iv_choose);
        assertEquals("添加数额过多，超出总额度范围", lastToast());
        assertEquals("¥0.00", text(samples, R.id.tv_orderPrice));
    }

    @Test
    public void chosenAllowanceGoodsAreEditedAndDeleted() {
        View page = openPolicies(2);
        // The allowance row's description opens the chosen lines, G2001 × 2 at ¥138.00.
        click(row(page, 0), R.id.ll_content_describe);
        waitUntil(() -> shown(PreferentialPoliciesBrowseDetailsFragment.class) != null);
        View details = shown(PreferentialPoliciesBrowseDetailsFragment.class).getView();
        assertEquals("¥138.00", text(details, R.id.tv_orderPrice));
        click(row(details, 0), R.id.btn_add);
        assertEquals("添加数额过多，超出总额度范围", lastToast());
        // '+' is refused as over budget. '-' to 1 brings usage down to ¥69.00 and turns the row
        // white again.
        click(row(details, 0), R.id.btn_sub);
        assertEquals("1", text(row(details, 0), R.id.tv_count));
        click(details, R.id.ll_back);
        waitUntil(() -> shown(PreferentialPoliciesFragment.class) != null);
        assertEquals("补差额度：¥100.00，已使用：¥69.00", text(row(page, 0), R.id.tv_title));
        assertEquals(app.getColor(android.R.color.white), background(row(page, 0).findViewById(R.id.rl_item)));
        click(row(page, 0), R.id.ll_content_describe);
        waitUntil(() -> shown(PreferentialPoliciesBrowseDetailsFragment.class) != null);
        View again = shown(PreferentialPoliciesBrowseDetailsFragment.class).getView();
        // Deleting the line returns usage to ¥0.00.
        click(row(again, 0), R.id.tv_delete);
        click(again, R.id.ll_back);
        waitUntil(() -> shown(PreferentialPoliciesFragment.class) != null);
        assertEquals("补差额度：¥100.00，已使用：¥0.00", text(row(page, 0), R.id.tv_title));
    }

    @Test
    public void supportProductsListWhatTheOrderEarns() {
        // With openPromotions' G1001 × 2 and G2001 × 1, the goods come to 2 × 128 + 69 + 2 × 158 =
        // ¥641.00.
        fill("G1003", 2);
        View page = openPolicies(0);
        click(row(page, 2), R.id.ll_content_describe);
        waitUntil(() -> shown(BrowseDetailsFragment.class) != null);
        View list = shown(BrowseDetailsFragment.class).getView();
        // Seven earned items are listed.
        assertEquals(7, rows(list));
        // One 大立牌 for each ¥500 of goods (¥641.00).
        assertEquals("大立牌", text(row(list, 0), R.id.tv_title));
        assertEquals("x1", text(row(list, 0), R.id.tv_count));
    }

    @Test
    public void previousSavesTheAllowanceChoicesAndReturnsToThePromotions() {
        View page = openPolicies(1);
        // The server's allowance is emptied, so Previous must send the screen's own choice back
        // through saveAllow.
        synchronized (server.state()) {
            dealer().allow.clear();
        }
        click(page, R.id.tv_left_text);
        waitUntil(() -> shown(PromotionToChooseFragment.class) != null);
        assertEquals(1, server.requests("/cms/app/cart/saveAllow"));
        assertEquals(1, dealer().allow.size());
        assertEquals("G2001", dealer().allow.get(0).goodsCode);
        assertEquals(1, dealer().allow.get(0).qty);
    }

    @Test
    public void commitOrderReviewsAddressShippingDepositAndReachesThePayScreen() {
        View page = openPolicies(1);
        click(page, R.id.tv_right_text);
        // Unused budgets: ¥100.00 − ¥69.00 = ¥31.00 of the allowance, and the whole trial ¥14.63.
        waitUntil(() -> "津贴补助还有¥31.00未使用，订单试用还有¥14.63未使用，确定继续下单吗？".equals(dialogText()));
        sure();
        waitUntil(() -> shown(CommitOrderFragment.class) != null);
        View commit = shown(CommitOrderFragment.class).getView();
        // goods 292.50 (10% off 325.00) + carriage (292.50 + 69.00 allowance) x 5% = 18.08 + deposit 300.00
        assertEquals("¥610.58", total(commit));
        assertEquals("地址：浙江省杭州市西湖区文三路1号", text(row(commit, 0), R.id.tv_address));
        assertEquals("华东分公司", text(row(commit, 1), R.id.tv_branchName));
        assertEquals("上海配送中心", text(row(commit, 1), R.id.tv_RDC));
        // The address chooser: pick the second one.
        row(commit, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> shown(AddressChooseFragment.class) != null
                && rows(shown(AddressChooseFragment.class).getView()) == 2);
        row(shown(AddressChooseFragment.class).getView(), 1).performClick();
        waitUntil(() -> shown(CommitOrderFragment.class) != null
                && text(row(commit, 0), R.id.tv_address).endsWith("天目山路2号"));
        // Shipping must be chosen first; delaying it drops the carriage.
        slowClick(commit, R.id.btn_commit);
        // With no shipping choice, commit shows a dialog naming both shipping options.
        assertTrue(text(latestDialog().findViewById(R.id.tv_title).getRootView(), R.id.tv_title).contains("【发货】或【延迟发货】"));
        RadioGroup ship = commit.findViewById(R.id.rg_fh);
        // Delayed shipping gives ¥610.58 − ¥18.08 = ¥592.50; choosing shipping again restores
        // ¥610.58.
        ship.getChildAt(1).performClick();
        assertEquals("¥592.50", total(commit));
        ship.getChildAt(0).performClick();
        assertEquals("¥610.58", total(commit));
        // Instalments: a third of the deposit now.
        ((RadioGroup) commit.findViewById(R.id.rg_search)).getChildAt(1).performClick();
        // Paying ¥100.00 of the ¥300.00 deposit now gives ¥610.58 − ¥200.00 = ¥410.58.
        waitUntil(() -> "¥410.58".equals(total(commit)));
        // Reports a connected Wi-Fi network to the app before submitting.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        slowClick(commit, R.id.btn_commit);
        // Commit opens a confirm popup showing the amount; its own button sends the order.
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        assertTrue(text(confirm.getContentView(), R.id.tv_OrderAmt).startsWith("总金额 : ¥410.58"));
        slowClick(confirm.getContentView(), R.id.btn_sure_commit);
        waitUntil(() -> shown(OrderPayFragment.class) != null);
        // The stored order carries A2, the ¥410.58 amount, ¥100.00 of deposit, the carriage, the
        // lines and the gift, and the cart is emptied.
        State.Order o = ordersOf("DEALER01").get(0);
        assertEquals(200, o.status);
        assertEquals(100, o.orderWays);
        assertEquals("A2", o.addressId);
        assertEquals(410.58, o.amount, 0.001);
        // The device address, as the server's IP echo page saw it.
        assertEquals("127.0.0.1", o.ip);
        // The two cart lines and the one allowance line.
        assertEquals(2, o.lines.size());
        assertEquals(1, o.allowLines.size());
        // The chosen promotion (面霜买赠 once) keeps its gift on the order.
        assertEquals("G9001", o.giftLines.get(0).goodsCode);
        assertEquals(1, o.giftLines.get(0).qty);
        assertEquals(18.08, o.carriage, 0.001);
        assertEquals(100.0, o.deposit, 0.001);
        assertTrue(dealer().cart.isEmpty());
    }

    @Test
    public void theOrderReviewBrowsesASectionsGoods() {
        click(openPolicies(1), R.id.tv_right_text);
        sure();
        waitUntil(() -> shown(CommitOrderFragment.class) != null);
        // Row 2 of the order screen holds a nested list of sections; the first section's
        // description opens its goods.
        View sections = row(shown(CommitOrderFragment.class).getView(), 2);
        click(row(sections, R.id.mRecyclerView, 0), R.id.ll_content_describe);
        waitUntil(() -> shown(BrowseDetailsFragment.class) != null);
        View goods = shown(BrowseDetailsFragment.class).getView();
        assertEquals(2, rows(goods));
        assertEquals("保湿面霜 50g", text(row(goods, 0), R.id.tv_title));
        assertEquals("x2", text(row(goods, 0), R.id.tv_count));
    }

    /** Opens the add-address page from the chooser; back there, the chooser reloads the addresses. */
    private View addAndReturn(View chooser, int expected) {
        // The server gains an address while the page is open, as a save would do; going back then
        // drives the chooser's reload.
        click(chooser, R.id.btn_add_address);
        waitUntil(() -> shown(AddressFragment.class) != null);
        address("A" + expected, "文一路" + expected + "号", false);
        main.onBackPressed();
        waitUntil(() -> shown(AddressChooseFragment.class) != null && rows(chooser) == expected);
        return chooser;
    }

    @Test
    public void theAddressChooserAddsAddressesUpToTen() {
        click(openPolicies(1), R.id.tv_right_text);
        sure();
        waitUntil(() -> shown(CommitOrderFragment.class) != null);
        row(shown(CommitOrderFragment.class).getView(), 0).performClick();
        waitUntil(() -> shown(AddressChooseFragment.class) != null);
        // 2 seeded + 1 = 3. Six more, A4 to A9, make 9, and one more through the page makes 10.
        View chooser = addAndReturn(shown(AddressChooseFragment.class).getView(), 3);
        for (int i = 4; i < 10; i++) {
            address("A" + i, "文一路" + i + "号", false);
        }
        addAndReturn(chooser, 10);
        // At ten, the add button only shows a toast and opens no address page.
        click(chooser, R.id.btn_add_address);
        assertEquals("最多只能添加10个收货地址", lastToast());
        assertEquals(null, shown(AddressFragment.class));
    }

    /** Chooses shipping and submits through the confirm popup. */
    private static void submit(View commit) {
        ((RadioGroup) commit.findViewById(R.id.rg_fh)).getChildAt(0).performClick();
        // Shipping option 0 was chosen first, so commit does not stop at the shipping dialog.
        shadowOf((ConnectivityManager) commit.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        slowClick(commit, R.id.btn_commit);
        // The confirm popup is looked up through the view's application context.
        slowClick(shadowOf((android.app.Application) commit.getContext().getApplicationContext()).getLatestPopupWindow()
                .getContentView(), R.id.btn_sure_commit);
    }

    @Test
    public void aSecondConfirmWhileTheAddressLookupRunsSendsTheOrderOnce() {
        click(openPolicies(1), R.id.tv_right_text);
        sure();
        waitUntil(() -> shown(CommitOrderFragment.class) != null);
        View commit = shown(CommitOrderFragment.class).getView();
        // While the test holds the server's state, the IP echo page does not answer.
        synchronized (server.state()) {
            // Holding the lock keeps the IP lookup from answering, so the first confirm is still
            // waiting when the second tap comes. slowClick sleeps inside the lock.
            submit(commit);
            slowClick(shadowOf(app).getLatestPopupWindow().getContentView(), R.id.btn_sure_commit);
        }
        waitUntil(() -> shown(OrderPayFragment.class) != null);
        // Only one commitPolicys request arrives.
        assertEquals(1, server.requests("/cms/app/cart/commitPolicys"));
    }

    /** The not-for-sale or shortage dialog, once one shows. */
    private static View goodsDialog() {
        // Waits for a showing dialog with tv_dialog_title and returns its root view.
        waitUntil(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.tv_dialog_title) != null);
        return latestDialog().findViewById(R.id.tv_dialog_title).getRootView();
    }

    @Test
    public void goodsNotForSaleOrShortOnSubmitLeadBackToTheCart() {
        // G9001, the sample gift, goes into the cart. It is not for sale, so the first submit
        // lists it.
        fill("G9001", 1);
        click(openPolicies(1), R.id.tv_right_text);
        sure();
        waitUntil(() -> shown(CommitOrderFragment.class) != null);
        synchronized (server.state()) {
            // G1001's stock is cut to 1 after the order screen loads, below the 2 in the cart.
            server.state().goods("G1001").stock = 1;
        }
        View commit = shown(CommitOrderFragment.class).getView();
        submit(commit);
        View d = goodsDialog();
        assertEquals("以下商品不可销售", text(d, R.id.tv_dialog_title));
        assertEquals("\nG9001\n赠品小样 5g\n", text(d, R.id.tv_name));
        // Cancelling the dialog keeps the order screen open for a second submit.
        latestDialog().cancel();
        synchronized (server.state()) {
            // A null saleFlag lets G9001 through, so the next submit stops on G1001's shortage
            // instead.
            server.state().goods("G9001").saleFlag = null;
        }
        submit(commit);
        d = goodsDialog();
        assertEquals("以下商品库存不足", text(d, R.id.tv_dialog_title));
        assertEquals("\nG1001\n保湿面霜 50g\n", text(d, R.id.tv_name));
        // Neither attempt stored an order.
        assertTrue(ordersOf("DEALER01").isEmpty());
        click(d, R.id.btn_sure);
        waitUntil(() -> shown(ShoppingCartFragment.class) != null && shown(CommitOrderFragment.class) == null);
        // The cart reloads (once with the short codes, then again as its tab shows); the lines are still there.
        waitUntil(() -> server.requests("/cms/app/cart/showCart") == 4);
        // The cart keeps its three lines.
        assertEquals(3, dealer().cart.size());
    }
}
