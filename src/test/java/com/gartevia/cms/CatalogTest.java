/*
 * Drives the catalogue screens end to end against the stub server held in the server field: the
 * category picker, keyword search with its history tags, sorting and paging of results, adding to
 * the cart, the product details tabs, favourites, sharing and reviews. Each test logs in, reaches
 * views through the tree-search helpers find, child and row, and taps them. It then waits for a
 * request counter on the stub server or for visible text to change. Finally it checks both the
 * screen and server.state(). Most tests build on searchPage, search or details, so main is set
 * before any top(main, ...) lookup runs.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.home.EvaluationFragment;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.home.ProductDetailsFragment;
import com.gartevia.cms.ui.fragment.home.ProductFragment;
import com.gartevia.cms.ui.fragment.home.SearchFragment;
import com.gartevia.cms.ui.fragment.home.SearchResultFragment;
import com.gartevia.cms.ui.fragment.home.WriteEvaluationFragment;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Categories, search, product details, favourites, share, reviews. */
public class CatalogTest extends AppTestBase {
    /**
     * Goods query endpoint behind the search result list; awaitList and sortBy compare its request
     * count before and after an action to know that a fresh load happened.
     */
    private static final String QUERY = "/cms/app/goods/queryAll";
    /**
     * Add-to-cart endpoint; its request count shows how many separate adds reached the server.
     */
    private static final String ADD = "/cms/app/cart/addGoods";
    /**
     * Set by loginToMain in each test, directly or through searchPage; every top(main, ...) lookup
     * depends on it.
     */
    private MainActivity main;

    /**
     * Depth-first search in child order that returns the first view whose class equals type
     * exactly, so subclasses of type are skipped; returns null when nothing in the subtree
     * matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (v.getClass() == type) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first direct child fragment of parent that is an instance of type, subclasses
     * included, or null; it does not search grandchildren.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Lays the list out on a tall screen (again when the layout itself changed the data). */
    private static View row(RecyclerView rv, int i) {
        View row = null;
        // At most two layout passes at a height of 6000; if both give no row, null goes back to
        // the caller, and rowText passes that null straight on to text().
        for (int n = 0; n < 2 && row == null; n++) {
            rv.requestLayout();
            row = laidOutRow(rv, 6000, i);
        }
        return row;
    }

    private static String rowText(RecyclerView rv, int i, int id) {
        return text(row(rv, i), id);
    }

    /**
     * A click followed by a short idle, so work posted by the click can run before the next step
     * looks at the screen.
     */
    private static void tap(View v) {
        v.performClick();
        idleFor(10);
    }

    /**
     * Logs in afresh and opens search, so callers of details and searchPage always start from the
     * home page.
     */
    private View searchPage() {
        main = loginToMain();
        return openSearch();
    }

    private View openSearch() {
        Fragment home = child(top(main, MainFragment.class), NewHomeFragment.class);
        // The search entry is the first ImageView, in depth-first order, inside the home
        // fragment's toolbar.
        tap(find(home.getView().findViewById(R.id.toolbar), ImageView.class));
        waitUntil(() -> top(main, SearchFragment.class) != null);
        return top(main, SearchFragment.class).getView();
    }

    /** Types the keyword on the search page and waits for the results. */
    private RecyclerView search(View page, String keyword) {
        EditText box = find(page, EditText.class);
        box.setText(keyword);
        // The count is taken before the search key is sent, so awaitList waits for a request made
        // by this search and not for an earlier one.
        int before = server.requests(QUERY);
        // Acts as the keyboard's search key, which is what moves the app on to the result page.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> top(main, SearchResultFragment.class) != null);
        return awaitList(before);
    }

    /**
     * Requires SearchResultFragment on top; it waits until a newer QUERY request has been counted
     * and the pull-to-refresh spinner has stopped, then returns the result list.
     */
    private RecyclerView awaitList(int before) {
        View v = top(main, SearchResultFragment.class).getView();
        SwipeRefreshLayout srl = v.findViewById(R.id.refresh_layout);
        waitUntil(() -> server.requests(QUERY) > before && !srl.isRefreshing());
        return v.findViewById(R.id.mRecyclerView);
    }

    /** Taps a sort tab and shows all 17 rows (the second page loads once the first fits the screen). */
    private RecyclerView sortBy(int tab) {
        int before = server.requests(QUERY);
        tap(top(main, SearchResultFragment.class).getView().findViewById(tab));
        // Each sort tap triggers a new query, so the count taken before the tap is passed to
        // awaitList.
        RecyclerView list = awaitList(before);
        // Laying out the first row puts the first page on screen, which the class comment names as
        // the trigger for the second page; the wait below then expects 17 items with view type 1
        // at index 16.
        row(list, 0);
        waitUntil(() -> list.getAdapter().getItemCount() == 17 && list.getAdapter().getItemViewType(16) == 1);
        return list;
    }

    /** Searches the code and opens the first result's details; returns the goods tab. */
    private View details(String code) {
        // Taps the first search result row; the code is expected to match one goods item.
        tap(row(search(searchPage(), code), 0));
        waitUntil(() -> top(main, ProductDetailsFragment.class) != null);
        return productView();
    }

    private View productView() {
        Fragment details = top(main, ProductDetailsFragment.class);
        // A non-empty name shows that the goods tab has bound its data, not just that the fragment
        // exists.
        waitUntil(() -> child(details, ProductFragment.class) != null
                && !text(child(details, ProductFragment.class).getView(), R.id.tv_name).isEmpty());
        return child(details, ProductFragment.class).getView();
    }

    /**
     * True when any TextView in the subtree shows exactly this text; a TextView answers for itself
     * only.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) {
            return text.equals(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a toast with the text was shown (later toasts, such as other tabs' errors, may cover it). */
    private boolean toasted(String text) {
        // Toasts with a custom view are searched through their whole view tree;
        // ShadowToast.showedToast covers the rest.
        for (Toast t : shadowOf(app).getShownToasts()) {
            if (t.getView() != null && hasText(t.getView(), text)) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    private int cartQty(String code) {
        // Holds the state's monitor while walking the dealer's cart, as the seeding code does;
        // gives 0 when the cart has no line for the code.
        synchronized (server.state()) {
            for (State.CartLine l : server.state().dealer("DEALER01").cart) {
                if (l.goodsCode.equals(code)) {
                    return l.qty;
                }
            }
        }
        return 0;
    }

    @Test
    public void categoryPickerResetCloseAndConfirmListGoodsOfThirdLevel() {
        main = loginToMain();
        ViewGroup bar = top(main, MainFragment.class).getView().findViewById(R.id.bottomBar);
        // Child 1 of the bottom bar opens the category picker as a dialog with three linked lists,
        // from top level to third level.
        tap(bar.getChildAt(1));
        waitUntil(() -> latestDialog() != null && latestDialog().findViewById(R.id.mRecyclerView_root) != null);
        Dialog popup = latestDialog();
        RecyclerView first = popup.findViewById(R.id.mRecyclerView_root);
        RecyclerView second = popup.findViewById(R.id.mRecyclerView_sub);
        RecyclerView third = popup.findViewById(R.id.mRecyclerView_sub2);
        assertEquals("护肤", rowText(first, 1, R.id.tv_name));
        tap(row(first, 1));
        assertEquals("面霜", rowText(second, 1, R.id.tv_name));
        tap(row(second, 1));
        // Picking second-level row 1 fills the third list with 3 entries.
        assertEquals(3, third.getAdapter().getItemCount());
        click(popup, R.id.btn_cancel);
        // Reset leaves a single entry in the second list, and the close icon then dismisses the
        // dialog.
        assertEquals(1, second.getAdapter().getItemCount());
        click(popup, R.id.iv_cancel);
        assertFalse(popup.isShowing());

        tap(bar.getChildAt(1));
        Dialog again = latestDialog();
        assertTrue(again.isShowing());
        // Reopening shows the picker again while the category tree request count stays at 1, so
        // the tree loaded the first time is reused.
        assertEquals(1, server.requests("/cms/app/goodsType/queryAllGoodsType"));
        tap(row(again.findViewById(R.id.mRecyclerView_root), 1));
        tap(row(again.findViewById(R.id.mRecyclerView_sub), 1));
        tap(row(again.findViewById(R.id.mRecyclerView_sub2), 1));
        // Counted before confirming, since confirming the third-level pick opens the result page
        // and runs a query.
        int before = server.requests(QUERY);
        click(again, R.id.btn_sure);
        RecyclerView list = awaitList(before);
        assertFalse(again.isShowing());
        // The result page's toolbar shows the picked third-level name, and the list holds only
        // that category's single item.
        assertEquals("保湿面霜", find(top(main, SearchResultFragment.class).getView().findViewById(R.id.toolbar),
                TextView.class).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("保湿晚霜 100g", rowText(list, 0, R.id.tv_title));
    }

    @Test
    public void searchByKeywordKeepsTenNewestHistoryTagsAndATagFillsTheBox() {
        // Builds the JSON array text ["k1",...,"k11"], putting a comma before every item but the
        // first.
        StringBuilder old = new StringBuilder("[");
        for (int i = 1; i <= 11; i++) {
            old.append(i > 1 ? "," : "").append("\"k").append(i).append('"');
        }
        main = loginToMain();
        // Written after login and before the search page opens, so the page finds the 11 entries
        // when it builds its tags.
        SharedPreferencesUtil.writeToSharedPreferences(app, "search_history", old + "]", "personal_file");
        View page = openSearch();
        TagFlowLayout tags = page.findViewById(R.id.flowlayout);
        // 11 are stored but 10 are shown, newest first: k11 heads the list and k1 is dropped.
        assertEquals(10, tags.getChildCount());
        assertEquals("k11", text(tags.getChildAt(0), R.id.tv_flowlayout_item));

        RecyclerView list = search(page, "面霜");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("保湿面霜 50g", rowText(list, 0, R.id.tv_title));
        assertEquals("¥128.00", rowText(list, 0, R.id.tv_price));
        assertEquals("积分:12", rowText(list, 0, R.id.tv_score));

        // The result page's toolbar TextView leads back to the search page.
        tap(find(top(main, SearchResultFragment.class).getView().findViewById(R.id.toolbar), TextView.class));
        waitUntil(() -> top(main, SearchFragment.class) != null);
        View again = top(main, SearchFragment.class).getView();
        TagFlowLayout newTags = again.findViewById(R.id.flowlayout);
        assertEquals("面霜", text(newTags.getChildAt(0), R.id.tv_flowlayout_item));
        // After the search for 面霜 takes the front place, tag 1 is k11, and tapping it copies its
        // text into the box.
        tap(newTags.getChildAt(1));
        assertEquals("k11", find(again, EditText.class).getText().toString());
    }

    @Test
    public void clearSearchHistory() {
        main = loginToMain();
        SharedPreferencesUtil.writeToSharedPreferences(app, "search_history", "[\"口红\"]", "personal_file");
        View page = openSearch();
        TagFlowLayout tags = page.findViewById(R.id.flowlayout);
        assertEquals(1, tags.getChildCount());
        click(page, R.id.tv_clear);
        // Clearing empties the tag layout at once and stores an empty string under the history
        // key.
        assertEquals(0, tags.getChildCount());
        assertEquals("", SharedPreferencesUtil.readStringFromSharedPreferences(app, "search_history", "personal_file"));
    }

    @Test
    public void sortFlipsOnSecondTapPagesByFifteenAndPullRefreshes() throws Exception {
        synchronized (server.state()) {
            // Seeds T01 to T17 in category C0201 with price 10 × i and sales (i × 7) mod 17, which
            // gives sales 7, 14, 4, 11, 1, 8, 15, 5, 12, 2, 9, 16, 6, 13, 3, 10, 0.
            for (int i = 1; i <= 17; i++) {
                State.Goods g = new State.Goods();
                g.goodsCode = String.format("T%02d", i);
                g.materielName = "礼盒 " + i;
                g.categoryCode = "C0201";
                g.price = 10 * i;
                g.sales = (i * 7) % 17;
                g.imgPath = "/cms/images/goods/" + g.goodsCode + ".png";
                server.state().goods.add(g);
            }
        }
        RecyclerView list = search(searchPage(), "礼盒");
        // The first page holds 15 rows; the remaining 2 come with a second query.
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("礼盒 1", rowText(list, 0, R.id.tv_title));
        waitUntil(() -> list.getAdapter().getItemCount() == 17 && list.getAdapter().getItemViewType(16) == 1);
        // Exactly two queries so far: one per page.
        assertEquals(2, server.requests(QUERY));

        // Price order: the first tap puts T17 (170) on top and the second tap flips it to T01
        // (10); sales order: the first tap puts T12 (16) on top and the second flips it to T17
        // (0).
        assertEquals("礼盒 17", rowText(sortBy(R.id.tv_price), 0, R.id.tv_title));
        assertEquals("礼盒 1", rowText(sortBy(R.id.tv_price), 0, R.id.tv_title));
        assertEquals("礼盒 12", rowText(sortBy(R.id.tv_salesvolume), 0, R.id.tv_title));
        assertEquals("礼盒 17", rowText(sortBy(R.id.tv_salesvolume), 0, R.id.tv_title));

        synchronized (server.state()) {
            // The last goods added is T17, whose sales jump from 0 to 99.
            server.state().goods.get(server.state().goods.size() - 1).sales = 99;
        }
        SwipeRefreshLayout srl = top(main, SearchResultFragment.class).getView().findViewById(R.id.refresh_layout);
        // SwipeRefreshLayout.setRefreshing(true) does not call the listener, so the private
        // listener is read by reflection and onRefresh is called by hand, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        int before = server.requests(QUERY);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // The ascending sales order survives the refresh: T17 drops to the bottom, and T05 with
        // sales 1 becomes first.
        assertEquals("礼盒 5", rowText(awaitList(before), 0, R.id.tv_title));
    }

    @Test
    public void addSearchResultToCart() {
        RecyclerView list = search(searchPage(), "G1001");
        // The cart icon on a result row adds one unit, so the dealer's cart holds a quantity of 1.
        tap(row(list, 0).findViewById(R.id.iv_addtocart));
        waitUntil(() -> toasted("添加成功"));
        assertEquals(1, cartQty("G1001"));
    }

    @Test
    public void productDetailsShowPricePointsStockPromotionsAndSeries() {
        View p = details("G1003");
        assertEquals("保湿晚霜 100g", text(p, R.id.tv_name));
        assertEquals("G1003", text(p, R.id.tv_goodscode));
        assertEquals("¥158.00", text(p, R.id.tv_price));
        assertEquals("积分：15", text(p, R.id.tv_specifications));
        assertEquals("库存：120瓶", text(p, R.id.tv_stock));
        // The promotion icon shows, and the promotion list holds one entry for this goods item.
        assertEquals(View.VISIBLE, p.findViewById(R.id.iv_promotion).getVisibility());
        ListView promotions = p.findViewById(R.id.list_promotion);
        assertEquals(1, promotions.getAdapter().getCount());
        assertEquals("护肤满10瓶赠1瓶", ((TextView) promotions.getAdapter().getView(0, null, promotions)).getText().toString());
        ViewPager series = p.findViewById(R.id.viewPager_bottom);
        assertEquals("保湿面霜 50g", text(series, R.id.tv_name1));
        assertEquals("修护面霜 30g", text(series, R.id.tv_name2));
        // Only two same-series items are shown on this page, so the third slot is INVISIBLE rather
        // than filled.
        assertEquals(View.INVISIBLE, series.findViewById(R.id.rl_item3).getVisibility());
        ViewPager images = p.findViewById(R.id.viewPager_top);
        // One image page for the top gallery.
        assertEquals(1, images.getAdapter().getCount());
    }

    @Test
    public void quickTapsAreMergedIntoOneAdd() {
        View p = details("G1001");
        // Three taps in quick succession end up as a single add request with a quantity of 3.
        for (int i = 0; i < 3; i++) {
            tap(p.findViewById(R.id.tv_addtocart));
        }
        waitUntil(() -> "1".equals(text(p, R.id.tv_cart_num)));
        assertEquals(3, cartQty("G1001"));
        assertEquals(1, server.requests(ADD));
    }

    @Test
    public void addToCartStopsAt999() {
        View p = details("G2001");
        View add = p.findViewById(R.id.tv_addtocart);
        // Clicks go in without idling, so all 1005 land before any request is sent; the 999 cap is
        // passed and the limit toast appears at once.
        for (int i = 0; i < 1005; i++) {
            add.performClick();
        }
        assertEquals("数量已达上限", lastToast());
        waitUntil(() -> server.requests(ADD) == 1);
        // The extra idle after the first request gives any further request time to arrive; the
        // count must stay at 1 with the quantity capped at 999.
        idleFor(1000);
        assertEquals(999, cartQty("G2001"));
        assertEquals(1, server.requests(ADD));
    }

    @Test
    public void favouriteAndUnfavourite() {
        View p = details("G1001");
        // The same control toggles: the first click adds the code to the dealer's favourites, and
        // the second removes it.
        click(p, R.id.rl_collection);
        waitUntil(() -> "已收藏".equals(text(p, R.id.tv_collection)));
        assertTrue(server.state().dealer("DEALER01").favorites.contains("G1001"));
        click(p, R.id.rl_collection);
        waitUntil(() -> "收藏".equals(text(p, R.id.tv_collection)));
        assertFalse(server.state().dealer("DEALER01").favorites.contains("G1001"));
    }

    @Test
    public void shareHandsTheLinkToAndroidsShareSheet() {
        View p = details("G1001");
        click(p, R.id.iv_share);
        // The share tap starts a chooser wrapping an ACTION_SEND intent whose text holds the name
        // and the share link.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("保湿面霜 50g"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("/cms/mystatics/front/goodsSearch/shareApp?code=G1001"));
    }

    @Test
    public void webTabsLoadTheirPagesFromTheServer() throws Exception {
        View p = details("G1001");
        WebView wb = p.findViewById(R.id.wb);
        assertTrue(shadowOf(wb).getLastLoadedUrl().endsWith("/cms/mystatics/front/goodsSearch/goodsDtlApp?code=G1001"));
        // The loaded URL is fetched over real HTTP from the stub server to check the page content
        // behind each tab.
        assertTrue(fetch(shadowOf(wb).getLastLoadedUrl()).contains("保湿面霜 50g"));
        // The second and third tabs reuse the same WebView and swap its URL.
        click(p, R.id.tv_item2);
        assertTrue(shadowOf(wb).getLastLoadedUrl().endsWith("/SpecificationApp?code=G1001"));
        assertTrue(fetch(shadowOf(wb).getLastLoadedUrl()).contains("50g/瓶"));
        click(p, R.id.tv_item3);
        assertTrue(shadowOf(wb).getLastLoadedUrl().endsWith("/seriesDescApp?code=G1001"));
        assertTrue(fetch(shadowOf(wb).getLastLoadedUrl()).contains("修护面霜 30g"));
    }

    /**
     * Asserts an HTML content type, then returns the whole body; the \A delimiter makes the
     * Scanner read all input as a single token, and next() throws on an empty body.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertTrue(c.getContentType().startsWith("text/html"));
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void sameSeriesProductOpens() {
        View p = details("G1003");
        ViewPager series = p.findViewById(R.id.viewPager_bottom);
        // The series tap pushes a new details fragment, found by comparing against this instance's
        // reference.
        Fragment first = top(main, ProductDetailsFragment.class);
        tap(series.findViewById(R.id.rl_item2));
        waitUntil(() -> top(main, ProductDetailsFragment.class) != first);
        assertEquals("修护面霜 30g", text(productView(), R.id.tv_name));
        assertEquals("库存：0瓶", text(productView(), R.id.tv_stock));
    }

    /**
     * Tab 1 of the TabLayout in the details toolbar switches the ViewPager to the reviews page;
     * the list is taken from the EvaluationFragment child.
     */
    private RecyclerView reviews() {
        Fragment details = top(main, ProductDetailsFragment.class);
        TabLayout tabs = find(details.getView().findViewById(R.id.toolbar), TabLayout.class);
        tap(tabs.getTabAt(1).view);
        assertEquals(1, ((ViewPager) details.getView().findViewById(R.id.viewPager)).getCurrentItem());
        return child(details, EvaluationFragment.class).getView().findViewById(R.id.mRecyclerView);
    }

    @Test
    public void readReviews() {
        details("G1001");
        RecyclerView list = reviews();
        // One existing review is expected for G1001, with a rating of 5.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("补水效果好，回购率高", rowText(list, 0, R.id.tv_title));
        assertEquals("华南经销商", rowText(list, 0, R.id.tv_name));
        assertEquals(5f, ((RatingBar) row(list, 0).findViewById(R.id.mRatingBar)).getRating(), 0f);
    }

    @Test
    public void writeReviewThenItShowsInTheList() {
        details("G1002");
        RecyclerView list = reviews();
        waitUntil(() -> toasted("暂无评论"));
        assertEquals(0, list.getAdapter().getItemCount());
        // The write-review entry sits two parents above the review list.
        click(((View) list.getParent().getParent()), R.id.tv_evaluation);
        Fragment write = top(main, WriteEvaluationFragment.class);
        assertNotNull(write);
        ((RatingBar) write.getView().findViewById(R.id.mRatingBar)).setRating(4);
        ((EditText) write.getView().findViewById(R.id.et_content)).setText("质地清爽，不油腻");
        // A 600 ms wait before submit, longer than the 500 ms window of
        // CommonUtil.isFastClick(500) that FastOrderTest describes.
        pause(600);
        click(write.getView(), R.id.btn_submit);
        // After submit, the write screen closes, and the list reloads with the new review credited
        // to the logged-in dealer.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(toasted("评价成功"));
        assertNull(top(main, WriteEvaluationFragment.class));
        assertEquals("质地清爽，不油腻", rowText(list, 0, R.id.tv_title));
        assertEquals("华东经销商", rowText(list, 0, R.id.tv_name));
        // The new review is expected as the second entry in the server's evaluations, with the 4
        // points set on the rating bar.
        assertEquals(4, server.state().evaluations.get(1).point);
    }
}
