/*
 * Robolectric tests that log in to the main screen and drive its home tab and the Cart tab's badge
 * against a local test server. The tests edit the server's shared state and read its request
 * counts. Each test finds the home list, waits for its rows, clicks rows, tiles or menu items, and
 * then checks texts, toasts, dialogs, popups, cart quantities and which fragment is on top. Edits
 * made after login are wrapped in synchronized blocks on the state object. The helpers at the end
 * locate the home list, its rows, dialogs, popups, the cart badge and visible fragments, including
 * those nested in child fragment managers.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.QRCodeEditFragment;
import com.gartevia.cms.ui.fragment.home.FastOrderFragment;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.home.ProductDetailsFragment;
import com.gartevia.cms.ui.fragment.home.SurveyFragment;
import com.gartevia.cms.ui.fragment.home.TopSellingFragment;
import com.gartevia.cms.ui.fragment.home.WebFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.google.zxing.client.android.Intents;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** The home tab (banner, policies, tiles, best sellers, scan, surveys) and the cart badge. */
public class HomeTest extends AppTestBase {
    /**
     * Request path whose count shows the policy list was fetched again after a refresh.
     */
    private static final String POLICIES = "/cms/app/promotion/queryPolicyList";

    /** Banner and policies with pull to refresh; the banner ad opens its product. */
    @Test
    public void homeShowsBannerAndPoliciesAndOpensAdProduct() {
        MainActivity main = loginToMain();
        RecyclerView rv = homeList(main);
        // Six rows means the banner at 0, the tiles at 1 and the four policies at 2 to 5, so
        // policy index k sits at row k + 2.
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        View policy = row(rv, 2);
        assertEquals("雅肤满赠", text(policy, R.id.tv_describe));
        assertEquals("购雅肤满2件200元，加赠丝绒口红2支、修护面霜1瓶", text(policy, R.id.tv_subdescribe));
        // The banner's answer comes apart from the policies'.
        waitUntil(() -> ((ViewGroup) row(rv, 0).findViewById(R.id.ll_dot)).getChildCount() == 2);
        // The banner row is looked up again after the wait instead of reusing the earlier view.
        View banner = row(rv, 0);
        // The ads' pictures load from the stand-in.
        ImageView ad = banner.findViewById(R.id.image);
        // The ad image's tag holds its Glide Request, and the test waits until that request is
        // complete.
        waitUntil(() -> ((Request) ad.getTag()).isComplete());

        synchronized (server.state()) {
            // Removes policy index 3, which is row 5 (3 + 2), so the refreshed list should drop
            // from six rows to five.
            server.state().policies.remove(3);
        }
        // Calls onRefresh directly, so no swipe gesture is involved.
        refresh(find(main, NewHomeFragment.class));
        // A count of 2 means the first load plus the one triggered by this refresh.
        waitUntil(() -> server.requests(POLICIES) == 2 && rv.getAdapter().getItemCount() == 5);

        ViewPager pager = row(rv, 0).findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen, so
            // only that page gets the click.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        idleFor(100);
        ProductDetailsFragment details = (ProductDetailsFragment) top(main, ProductDetailsFragment.class);
        assertEquals("G1001", details.getArguments().getString("goodsCode"));
    }

    /** A policy row shows its gift list and total. */
    @Test
    public void policyShowsGiftsAndTotal() {
        MainActivity main = loginToMain();
        RecyclerView rv = homeList(main);
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        // Row 2 is policy index 0, and tapping it opens the gift dialog, which is found by its
        // price text.
        row(rv, 2).performClick();
        Dialog gifts = dialog(R.id.tv_price, "¥236.50");
        assertEquals(2, ((RecyclerView) gifts.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        click(gifts, R.id.iv_cancel);
        assertFalse(gifts.isShowing());
    }

    /** Joining a policy, with every answer the home tab tells apart; the popup closes on back. */
    @Test
    public void joinPolicyAnswers() {
        // Set before login so the first load already sees a start three days ahead; joining row 5
        // (policy index 3) then only shows a countdown.
        server.state().policies.get(3).startDate = LocalDate.now().plusDays(3).toString();
        MainActivity main = loginToMain();
        RecyclerView rv = homeList(main);
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);

        join(rv, 5, "距离开始还有3天");
        // Zero add-to-cart requests confirm that the countdown case stops before contacting the
        // server.
        assertEquals(0, server.requests("/cms/app/promotion/addPolicyGoodsToCart"));
        // Each unmet policy answers with its own toast, so every join is checked against a
        // different message.
        join(rv, 2, "您需要购买雅肤品牌2件和200.0元满足促销。");
        join(rv, 3, "您需要购买3件和150.0元满足促销，商品如下：\n丝绒口红 #01");
        join(rv, 4, "您需要购买5件和500.0元商品可满足促销。");
        State.Dealer dealer = server.state().dealer("DEALER01");
        assertTrue(dealer.cart.isEmpty());

        synchronized (server.state()) {
            // Two of G1001 make policy index 0 joinable; joining adds G2001 x2 and G1002 x1, so
            // the cart holds three kinds and the badge reads 3.
            server.state().addToCart(dealer, "G1001", 2);
        }
        row(rv, 2).findViewById(R.id.iv_join).performClick();
        waitUntil(() -> "3".equals(cartBadge(main).getText().toString()));
        assertEquals(2, qty(dealer, "G2001"));
        assertEquals(1, qty(dealer, "G1002"));
        // The popup that opens after the join lists the policy's name as its first item.
        PopupWindow pop = popup("雅肤满赠");
        // Back dismisses the popup without leaving the home tab.
        main.onBackPressed();
        idleFor(100);
        assertFalse(pop.isShowing());
        assertNotNull(find(main, NewHomeFragment.class));
    }

    /** The fast-order tile; the company-news tile opens the stand-in's news page. */
    @Test
    public void tilesOpenFastOrderAndNews() throws Exception {
        MainActivity main = loginToMain();
        RecyclerView rv = homeList(main);
        // Tile rl_item1 in row 1 opens the fast-order screen; back must remove it before the next
        // tile is tried.
        row(rv, 1).findViewById(R.id.rl_item1).performClick();
        idleFor(100);
        assertNotNull(top(main, FastOrderFragment.class));
        main.onBackPressed();
        waitUntil(() -> top(main, FastOrderFragment.class) == null);

        row(rv, 1).findViewById(R.id.rl_item3).performClick();
        idleFor(100);
        WebFragment web = (WebFragment) top(main, WebFragment.class);
        assertEquals("公司新闻", text(web.getView(), R.id.toolbar_title));
        String url = shadowOf((WebView) web.getView().findViewById(R.id.wb)).getLastLoadedUrl();
        // The page is loaded from the local server on the port the test server reports.
        assertEquals("http://127.0.0.1:" + server.port() + "/cms/mystatics/app/news/appNewsList", url);
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole page.
            assertTrue(page.useDelimiter("\\A").next().contains("春季新品发布"));
        }
    }

    /** The best-seller top list opens a product; adding one to the cart; the popup closes on OK. */
    @Test
    public void bestSellersOpenAndAddToCart() {
        MainActivity main = loginToMain();
        RecyclerView rv = homeList(main);
        row(rv, 1).findViewById(R.id.rl_item2).performClick();
        TopSellingFragment top = (TopSellingFragment) top(main, TopSellingFragment.class);
        RecyclerView list = top.getView().findViewById(R.id.mRecyclerView);
        // The list holds one header row plus one row per goods item, so the first goods item is at
        // row 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 + server.state().goods.size());
        assertEquals("保湿面霜 50g", text(row(list, 1), R.id.tv_name));
        assertEquals("¥128.00", text(row(list, 1), R.id.tv_price));
        assertEquals("丝绒口红 #01", text(row(list, 3), R.id.tv_name));

        State.Dealer dealer = server.state().dealer("DEALER01");
        synchronized (server.state()) {
            // With G1002 already in the cart, adding G2001 makes two kinds, so the badge reads 2.
            server.state().addToCart(dealer, "G1002", 1);
        }
        row(list, 3).findViewById(R.id.ll_addtocart).performClick();
        waitUntil(() -> "添加成功".equals(lastToast()));
        assertEquals(1, qty(dealer, "G2001"));
        assertEquals("2", cartBadge(main).getText().toString());
        row(list, 1).findViewById(R.id.ll_addtocart).performClick();
        // Adding G1001 raises the count to three kinds and shows the policy popup checked below.
        waitUntil(() -> "3".equals(cartBadge(main).getText().toString()));
        assertEquals(1, qty(dealer, "G1001"));
        PopupWindow pop = popup("雅肤满赠");
        // The popup's OK button must close it before the product row is tapped.
        pop.getContentView().findViewById(R.id.btn_sure).performClick();
        assertFalse(pop.isShowing());

        row(list, 3).performClick();
        idleFor(100);
        ProductDetailsFragment details = (ProductDetailsFragment) top(main, ProductDetailsFragment.class);
        assertEquals("G2001", details.getArguments().getString("goodsCode"));
    }

    /** The home toolbar's scan; a code with fw= opens a new complaint, another says so. */
    @Test
    public void scanOpensComplaintForFwCode() {
        MainActivity main = loginToMain();
        Toolbar toolbar = find(main, NewHomeFragment.class).getView().findViewById(R.id.toolbar);
        // A code without fw= produces a toast and opens no complaint screen.
        scan(main, toolbar, "https://shop.example/p?id=7");
        assertEquals("未扫描到符合的信息", lastToast());
        assertNull(top(main, QRCodeEditFragment.class));

        scan(main, toolbar, "https://shop.example/q?fw=12345678901234567890&x=1");
        QRCodeEditFragment edit = (QRCodeEditFragment) top(main, QRCodeEditFragment.class);
        // Only the first 16 characters of the 20-digit fw value are passed on:
        // 12345678901234567890 becomes 1234567890123456.
        assertEquals("1234567890123456", edit.getArguments().getString("scan"));
    }

    /** The unfinished-surveys prompt, the survey list with pull to refresh, a survey opens its page and the list
     * reloads when it closes. */
    @Test
    public void surveyPromptAndList() {
        for (State.Survey s : server.state().surveys) {
            // Clearing every survey's answered set before login leaves both surveys unfinished, so
            // the prompt dialog appears.
            s.answered.clear();
        }
        MainActivity main = loginToMain();
        click(dialog(R.id.tv_content, "您还有未完成的问卷调查，是否去完成?"), R.id.btn_sure);
        SurveyFragment surveys = (SurveyFragment) top(main, SurveyFragment.class);
        RecyclerView list = surveys.getView().findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2024年经销商满意度调查", text(row(list, 0), R.id.tv_title));

        row(list, 0).performClick();
        idleFor(100);
        WebFragment web = (WebFragment) top(main, WebFragment.class);
        assertEquals("问卷调查", text(web.getView(), R.id.toolbar_title));
        String url = shadowOf((WebView) web.getView().findViewById(R.id.wb)).getLastLoadedUrl();
        // The survey page URL carries the survey id and the dealer's login code.
        assertTrue(url.endsWith("/cms/mystatics/front/survey/page?id=S01&loginCode=DEALER01"));
        synchronized (server.state()) {
            // The first survey is marked answered while its page is still open, so the reload on
            // close drops it from the list.
            server.state().surveys.get(0).answered.add("DEALER01");
        }
        // Closing the page reloads the list.
        main.onBackPressed();
        waitUntil(() -> top(main, WebFragment.class) == null);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("新品需求调查", text(row(list, 0), R.id.tv_title));
        synchronized (server.state()) {
            server.state().surveys.get(1).answered.add("DEALER01");
        }
        refresh(surveys);
        // With both surveys answered, a refresh produces the all-done toast and an empty list.
        waitUntil(() -> "您已经完成了所有问卷，谢谢支持".equals(lastToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** The Cart tab's badge shows the cart's goods kinds when the order screens ask for a refresh. */
    @Test
    public void cartBadgeShowsGoodsKinds() {
        MainActivity main = loginToMain();
        TextView badge = cartBadge(main);
        State.Dealer dealer = server.state().dealer("DEALER01");
        synchronized (server.state()) {
            server.state().addToCart(dealer, "G1001", 2);
            server.state().addToCart(dealer, "G2001", 1);
        }
        // A RefreshEvent tagged with OrderFragment's simple name makes the main screen query the
        // cart again.
        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName()));
        // The badge counts kinds, not units: G1001 x2 and G2001 x1 read as 2.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));

        synchronized (server.state()) {
            dealer.cart.clear();
        }
        EventBus.getDefault().post(new RefreshEvent(OrderFragment.class.getSimpleName()));
        // An empty cart hides the badge instead of showing 0.
        waitUntil(() -> badge.getVisibility() == View.GONE);
        assertEquals(2, server.requests("/cms/app/cart/queryGoodsTypes"));
    }

    /**
     * Fires the toolbar's scan item and captures the scanner intent it starts for a result. After
     * checking that the intent carries the ZXing scan action, it returns the code as the
     * Intents.Scan.RESULT extra with RESULT_OK, then idles so the result is handled.
     */
    private void scan(MainActivity main, Toolbar toolbar, String code) {
        toolbar.getMenu().performIdentifierAction(R.id.new_home_scan, 0);
        idleFor(100);
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        shadowOf(main).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        idleFor(100);
    }

    /** The showing dialog holding a text view with this text (other screens may show dialogs too). */
    private static Dialog dialog(int id, String text) {
        // A one-element array lets the lambda store its result, because it cannot assign a local
        // variable.
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.findViewById(id);
                // The loop does not stop at a match, so when several showing dialogs match, the
                // last one listed wins.
                if (d.isShowing() && v != null && text.equals(((TextView) v).getText().toString())) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Taps the join icon on a policy row and waits until the latest toast equals the expected
     * text.
     */
    private void join(RecyclerView rv, int position, String toast) {
        row(rv, position).findViewById(R.id.iv_join).performClick();
        waitUntil(() -> toast.equals(lastToast()));
    }

    private PopupWindow popup(String policy) {
        // Takes the latest popup window the application shows, asserts it is showing, and checks
        // the policy name in its first list item.
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        android.widget.ListView list = pop.getContentView().findViewById(R.id.list);
        assertEquals(policy, list.getAdapter().getItem(0));
        return pop;
    }

    /**
     * Returns the quantity of the first cart line with this goods code, or 0 when the cart has no
     * such line.
     */
    private static int qty(State.Dealer dealer, String code) {
        for (State.CartLine l : dealer.cart) {
            if (l.goodsCode.equals(code)) {
                return l.qty;
            }
        }
        return 0;
    }

    /**
     * The fragment must implement SwipeRefreshLayout.OnRefreshListener, otherwise the cast throws
     * ClassCastException.
     */
    private static void refresh(Fragment f) {
        ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
    }

    private static TextView cartBadge(MainActivity main) {
        // Relies on the bottom bar's layout: the cart tab is its third child, and the badge is the
        // third child of that tab's first child.
        ViewGroup cartTab = (ViewGroup) ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2);
        return (TextView) ((ViewGroup) cartTab.getChildAt(0)).getChildAt(2);
    }

    private static RecyclerView homeList(MainActivity main) {
        // Waits until a visible NewHomeFragment exists before reading its list.
        waitUntil(() -> find(main, NewHomeFragment.class) != null);
        return find(main, NewHomeFragment.class).getView().findViewById(R.id.mRecyclerView);
    }

    private static View row(RecyclerView rv, int position) {
        return laidOutRow(rv, 4000, position);
    }

    /** The visible fragment of a type, also among child fragments (the tabs sit in MainFragment). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
        return (T) find(a.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Searches depth first through visible fragments only. A visible fragment of the wanted type
     * is returned before its children are searched, hidden fragments are skipped together with
     * their children, and the result is null when nothing matches.
     */
    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            if (f.isVisible()) {
                if (type.isInstance(f)) {
                    return f;
                }
                Fragment c = find(f.getChildFragmentManager().getFragments(), type);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }
}
