package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PreferentialPoliciesFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.PromotionToChooseFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

/** Area F: the cart, promotions, preferential policies and committing an order. */
public class CartTest extends AppTestBase {
    private MainActivity main;

    /** Screens of earlier tests stay subscribed to the app-wide EventBus; each test starts a fresh one. */
    @After
    public void freshEventBus() throws Exception {
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private State.Dealer dealer() {
        return server.state().dealer("DEALER01");
    }

    private void fill(Object... codeQty) {
        synchronized (server.state()) {
            for (int i = 0; i < codeQty.length; i += 2) {
                server.state().addToCart(dealer(), (String) codeQty[i], (Integer) codeQty[i + 1]);
            }
        }
    }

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
        int loads = server.requests("/cms/app/cart/showCart");
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        waitUntil(() -> server.requests("/cms/app/cart/showCart") > loads
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) cart().findViewById(R.id.refresh_layout)).isRefreshing());
        return cart();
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
        RecyclerView rv = root.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void sure() {
        click(latestDialog(), R.id.btn_sure);
    }

    private static String dialogText() {
        View v = latestDialog() == null ? null : latestDialog().findViewById(R.id.tv_content);
        return v == null ? "" : ((android.widget.TextView) v).getText().toString();
    }

    private void menu(View root, int id) {
        ((Toolbar) root.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartShowsLinesTotalsAndPointsAndRefreshes() {
        fill("G1001", 2, "G2001", 1);
        View cart = openCart();
        assertEquals("保湿面霜 50g", text(row(cart, 0), R.id.tv_title));
        assertEquals("2", text(row(cart, 0), R.id.tv_count));
        assertEquals("¥325.00", text(cart, R.id.tv_all_money));
        assertEquals("¥292.50", text(cart, R.id.tv_amount_money));
        assertEquals("30", text(cart, R.id.tv_all_score));
        fill("G2001", 1);
        int loads = server.requests("/cms/app/cart/showCart");
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) shown(ShoppingCartFragment.class)).onRefresh();
        waitUntil(() -> server.requests("/cms/app/cart/showCart") > loads && "¥394.00".equals(text(cart, R.id.tv_all_money)));
        assertEquals("2", text(row(cart, 1), R.id.tv_count));
    }

    @Test
    public void quantityChangesAreBoundedSentAndRolledBack() {
        fill("G1001", 1);
        View cart = openCart();
        click(row(cart, 0), R.id.btn_sub);
        assertEquals("数量不能少于1", lastToast());
        click(row(cart, 0), R.id.btn_add);
        click(row(cart, 0), R.id.btn_add);
        assertEquals("3", text(row(cart, 0), R.id.tv_count));
        waitUntil(() -> dealer().cart.get(0).qty == 3 && "¥345.60".equals(text(cart, R.id.tv_amount_money)));
        assertEquals(1, server.requests("/cms/app/cart/addGoodsList"));
        // Typed: above 999 is refused on the phone, above the stock (200) by the server and rolled back.
        click(row(cart, 0), R.id.tv_count);
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_count)).setText("1000");
        click(d, R.id.btn_sure);
        assertEquals("数量已达上限", lastToast());
        click(row(cart, 0), R.id.tv_count);
        d = latestDialog();
        ((EditText) d.findViewById(R.id.et_count)).setText("250");
        click(d, R.id.btn_sure);
        assertEquals("250", text(row(cart, 0), R.id.tv_count));
        waitUntil(() -> "3".equals(text(row(cart, 0), R.id.tv_count)));
        assertTrue(lastToast().contains("库存不足"));
        assertEquals(3, dealer().cart.get(0).qty);
    }

    @Test
    public void editModeDeletesAndMovesLinesToFavourites() {
        fill("G1001", 1, "G2001", 1);
        View cart = openCart();
        menu(cart, R.id.editor_message);
        click(cart, R.id.btn_delete);
        assertEquals("请选择删除的商品", lastToast());
        click(row(cart, 1), R.id.iv_choose);
        click(cart, R.id.btn_collection);
        waitUntil(() -> "已移入收藏".equals(lastToast()));
        assertEquals("[G2001]", dealer().favorites.toString());
        click(cart, R.id.btn_delete);
        waitUntil(() -> dealer().cart.size() == 1);
        assertEquals("G1001", dealer().cart.get(0).goodsCode);
        waitUntil(() -> ((RecyclerView) cart.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount() == 1);
        assertEquals("¥128.00", text(cart, R.id.tv_all_money));
    }

    @Test
    public void emptyCartPointsToUnpaidOrderOrHome() {
        View cart = openCart();
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("购物车中没有商品，快去添加吧", dialogText());
        sure();
        waitUntil(() -> shown(NewHomeFragment.class) != null);
        unpaidOrder();
        toCartTab();
        waitUntil(() -> dialogText().contains("DD0001"));
        assertEquals("您有未支付的订单DD0001，请先完成支付", dialogText());
        sure();
        waitUntil(() -> shown(OrderFragment.class) != null);
    }

    @Test
    public void nextOpensPromotionsOrSendsToHomeOrOrders() {
        View cart = openCart();
        waitUntil(() -> dialogText().startsWith("购物车中没有商品"));
        click(latestDialog(), R.id.btn_cancel);
        click(cart, R.id.btn_next);
        waitUntil(() -> "购物车中没有商品，请先添加商品".equals(dialogText()));
        sure();
        waitUntil(() -> shown(NewHomeFragment.class) != null);
        fill("G1001", 2);
        unpaidOrder();
        click(toCartTab(), R.id.btn_next);
        waitUntil(() -> dialogText().startsWith("您有未支付的订单DD0001"));
        sure();
        waitUntil(() -> shown(OrderFragment.class) != null);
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

    private static View policy(View page, int group) {
        return row(row(page, group), R.id.childRecyclerView, 0);
    }

    @Test
    public void promotionsShowTwoDatesAndCountsAreChosenCheckedAndSubmitted() {
        View page = openPromotions();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        long day = 24 * 3600 * 1000L;
        assertEquals("上期促销 " + f.format(new java.util.Date(System.currentTimeMillis() - day)), text(page, R.id.tv_tab_title1));
        assertEquals("本期促销 " + f.format(new java.util.Date()), text(page, R.id.tv_tab_title2));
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
        click(page, R.id.tv_right_text);
        assertEquals("面霜买赠 未选择，请选择后再继续下单", dialogText());
        sure();
        assertEquals(0, server.requests("/cms/app/cart/promotion"));
        click(policy(page, 0), R.id.btn_add);
        click(policy(page, 0), R.id.btn_add);
        assertEquals("2", text(policy(page, 0), R.id.tv_count));
        click(page, R.id.tv_right_text);
        waitUntil(() -> "面霜买赠\n最多可选1份".equals(lastToast()));
        click(policy(page, 0), R.id.tv_count);
        Dialog d = latestDialog();
        assertEquals("2", ((EditText) d.findViewById(R.id.et_count)).getText().toString());
        click(d, R.id.tv_sub);
        click(d, R.id.btn_sure);
        assertEquals("1", text(policy(page, 0), R.id.tv_count));
        click(page, R.id.tv_right_text);
        waitUntil(() -> shown(PreferentialPoliciesFragment.class) != null);
        assertEquals("{PL1=1}", dealer().promotionCounts.toString());
    }

    @Test
    public void previousGoesBackToTheCartAndTheOrderCodeIsKept() {
        openPromotions();
        String code = dealer().cartOrderCode;
        click(shown(PromotionToChooseFragment.class).getView(), R.id.tv_left_text);
        waitUntil(() -> shown(ShoppingCartFragment.class) != null && shown(PromotionToChooseFragment.class) == null);
        View cart = cart();
        waitUntil(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) cart.findViewById(R.id.refresh_layout)).isRefreshing());
        click(cart, R.id.btn_next);
        waitUntil(() -> shown(PromotionToChooseFragment.class) != null);
        assertEquals(2, server.requests("/cms/app/cart/insertCart"));
        assertEquals(code, dealer().cartOrderCode);
    }
}
