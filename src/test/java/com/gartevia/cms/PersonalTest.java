/*
 * Robolectric tests for the personal-centre tab, run against the stub server. Most tests log in as
 * DEALER04 through personal(), open a row of that screen's RecyclerView by index, drive the page
 * that opens, and then check both the UI text and the stub server's State (addresses, cart,
 * favorites, templates, claims, password). The helpers share the main field that the login sets,
 * so screen(), badge() and back navigation only work after a login. Each tap idles the main looper
 * so that posted work runs before the assertions. freshSingletons runs before every test so that
 * Glide's static state does not carry over from the previous one.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.stubserver.State;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.AccountAndSafeFragment;
import com.gartevia.cms.ui.fragment.account.AddressEditFragment;
import com.gartevia.cms.ui.fragment.account.AddressFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.account.OrderModelFragment;
import com.gartevia.cms.ui.fragment.account.OrderMouldBrowseDetailFragment;
import com.gartevia.cms.ui.fragment.account.PersonalFragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;

/** The personal centre. */
public class PersonalTest extends AppTestBase {

    /**
     * Path prefix for the app's endpoints; server.requests(APP + path) counts how many calls hit
     * that path.
     */
    private static final String APP = "/cms/app/";

    /**
     * Null until personal() or loginToMain assigns it; screen(), badge() and onBackPressed all
     * read it.
     */
    private MainActivity main;

    /** Glide (with its disk cache in the cache dir) is a static singleton that outlives a test: it would clear
     * an old cache dir. */
    @Before
    public void freshSingletons() throws Exception {
        // Nulls the static disk-cache wrapper and then calls Glide.tearDown reflectively
        // (setAccessible makes this work whatever the method's visibility), so the next image load
        // builds Glide again against this test's cache dir.
        resetStatic(com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper.class, "wrapper");
        java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /**
     * Sets a static field to null; the null receiver in set() only works for static fields, and an
     * unknown name throws NoSuchFieldException.
     */
    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Logs in and opens the personal tab; waits for the dealer's info. */
    private View personal() {
        // The same account and password are used by every test; changePasswordThenLogInAgain
        // counts this login as the first of two login requests.
        main = loginToMain("DEALER04", "123456");
        MainFragment mf = (MainFragment) top(main, MainFragment.class);
        ((ViewGroup) mf.getView().findViewById(R.id.bottomBar)).getChildAt(4).performClick();
        View v = mf.getChildFragmentManager().findFragmentByTag(PersonalFragment.class.getName()).getView();
        // Child 4 of the bottom bar is the personal tab. Waiting for the dealer name in row 0
        // ensures the info request has answered before any test reads rows.
        waitUntil(() -> "华北经销商".equals(text(row(v, 0), R.id.tv_note)));
        return v;
    }

    private static View row(View screen, int i) {
        // Row i of the screen's list, obtained through the base class's laidOutRow.
        return laidOutRow(screen.findViewById(R.id.mRecyclerView), 6000, i);
    }

    private static int rows(View screen) {
        // Fetching row 0 first forces the list through layout, so the adapter count read next
        // matches what is bound.
        row(screen, 0);
        return ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    private static void tap(View v) {
        v.performClick();
        // Idling runs the click's posted work, such as fragment transactions and dialogs, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible top screen of the activity. */
    private Fragment screen() {
        // Walks every fragment and keeps the last visible one, which is taken as the top screen;
        // returns null when none is visible.
        Fragment last = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                last = f;
            }
        }
        return last;
    }

    private View open(View personal, int row) {
        // Relies on tap idling the looper so the newly opened fragment is already visible when
        // screen() is read.
        tap(row(personal, row));
        return screen().getView();
    }

    private static void menu(View screen, int id) {
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog shownDialog(int button) {
        // Waiting for the button as well as isShowing ensures the dialog's content has been
        // inflated before it is clicked.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(button) != null);
        return latestDialog();
    }

    private static ImageView portrait(View personal) {
        return row(personal, 0).findViewById(R.id.iv_portrait);
    }

    private State.Dealer dealer() {
        return server.state().dealer("DEALER04");
    }

    private String badge() {
        Fragment mf = main.getSupportFragmentManager().findFragmentByTag(MainFragment.class.getName());
        // Bottom-bar child 2 is the tab carrying the count; its corner is the last child of the
        // tab's first child. An empty string is returned when the corner is hidden, so tests can
        // compare strings directly.
        ViewGroup tab = (ViewGroup) ((ViewGroup) mf.getView().findViewById(R.id.bottomBar)).getChildAt(2);
        ViewGroup box = (ViewGroup) tab.getChildAt(0);
        TextView corner = (TextView) box.getChildAt(box.getChildCount() - 1);
        return corner.getVisibility() == View.VISIBLE ? corner.getText().toString() : "";
    }

    /**
     * Writes a paid order (status 400) straight into the stub state without any request. Its
     * amount is qty times the goods price; for example, G1001 × 2 gives the ¥256.00 asserted
     * below, so G1001 costs 128.
     */
    private void paidOrder(LocalDate day, String code, int qty) {
        State.Order o = new State.Order();
        o.orderCode = server.state().nextId();
        o.account = "DEALER04";
        o.status = 400;
        o.createDate = day + " 10:00:00";
        State.CartLine l = new State.CartLine();
        l.goodsCode = code;
        l.qty = qty;
        o.lines.add(l);
        o.amount = qty * server.state().goods(code).price;
        server.state().orders.add(o);
    }

    @Test
    public void personalCentreShowsDealerAndPerformance() {
        // A single order dated today falls in both the current month and the current quarter, so
        // both totals read ¥256.00. The statistics endpoint must be called exactly once.
        paidOrder(LocalDate.now(), "G1001", 2);
        View v = personal();
        waitUntil(() -> "¥256.00".equals(text(row(v, 1), R.id.tv_item_month)));
        assertEquals("¥256.00", text(row(v, 1), R.id.tv_item_quarter));
        assertEquals(1, server.requests(APP + "personal/performance/performanceStatistics"));
    }

    @Test
    public void avatarFromAlbumAndCameraShowsPortrait() throws Exception {
        View v = personal();
        // Tapping the portrait opens a chooser dialog whose album button starts an ACTION_PICK
        // request for a result.
        tap(portrait(v));
        click(shownDialog(R.id.btn_album), R.id.btn_album);
        ShadowActivity shadow = shadowOf(main);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // An 8×8 PNG is written to the cache dir and returned as the picked image; the app
            // copies it to TMP_PATH, so the two file lengths must match.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        File portrait = new File(com.gartevia.cms.app.YQRLAppConfig.getDefaultAbsoluteFileDir()
                + com.gartevia.cms.adapter.PersonalRecyclerViewAdapter.TMP_PATH);
        assertEquals(image.length(), portrait.length());
        waitUntil(() -> portrait(v).getDrawable() instanceof GlideBitmapDrawable);

        // The camera permission is granted before the capture button is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(portrait(v));
        click(shownDialog(R.id.btn_capture), R.id.btn_capture);
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent must target clip_temp.jpg through EXTRA_OUTPUT; the result itself
        // carries no data.
        assertTrue(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath().endsWith("clip_temp.jpg"));
        // Clearing the drawable ensures the following wait can only pass on a new Glide load.
        portrait(v).setImageDrawable(null);
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        waitUntil(() -> portrait(v).getDrawable() instanceof GlideBitmapDrawable);
    }

    @Test
    public void personalInfoAndItsSubPages() {
        // Row 0 of the personal tab opens the info screen; row 4 of that screen is the phone
        // number.
        View info = open(personal(), 0);
        assertEquals("华北经销商", text(row(info, 0), R.id.tv_note));
        assertEquals("13800000001", text(row(info, 4), R.id.tv_note));
        String[] expected = {"美容院", "华东配送中心", "张三", "是", "护肤"};
        // Rows 6 to 10 each open a sub-page whose first value is expected[i - 6]. For example, i =
        // 8 reads 张三 and is also the licence page.
        for (int i = 6; i <= 10; i++) {
            View page = open(info, i);
            assertEquals(expected[i - 6], text(row(page, 0), R.id.tv_note));
            if (i == 8) {
                // The licence: valid-until date, then the business scope under its own title.
                assertEquals("2036-02-28", text(row(page, 6), R.id.tv_note));
                assertEquals("经营范围", text(row(page, 7), R.id.tv_item_title));
            }
            // Going back and idling returns to the info screen before the next row is opened.
            main.onBackPressed();
            idleFor(100);
        }
        // Row 9 opens the page whose first value is 是; its row 6 shows the area.
        assertEquals("120㎡", text(row(open(info, 9), 6), R.id.tv_note));
    }

    @Test
    public void performanceQueryByDateRangeAndCategoryWithLoadMore() throws Exception {
        // Seventeen goods priced 10 in category C0101, each sold once today, add up to 170.
        for (int i = 0; i < 17; i++) {
            State.Goods g = new State.Goods();
            g.goodsCode = "P" + i;
            g.materielName = "商品" + i;
            g.categoryCode = "C0101";
            g.price = 10;
            server.state().goods.add(g);
            paidOrder(LocalDate.now(), g.goodsCode, 1);
        }
        // Total for the default range is 308 = 170 + 2 × G2001's price, so G2001 costs 69. The
        // G1001 order dated 40 days ago stays outside that range.
        paidOrder(LocalDate.now(), "G2001", 2);
        LocalDate early = LocalDate.now().minusDays(40);
        paidOrder(early, "G1001", 1);
        View v = open(personal(), 1);
        waitUntil(() -> "¥308.00".equals(text(v, R.id.tv_performance_money)));
        // The first page shows 15 rows even though 18 lines fall in the range.
        assertEquals(15, rows(v));
        // 护肤 (skin care) leaves out the lipsticks, in load-more and after a date change too.
        click(v, R.id.ll_classification);
        waitUntil(() -> latestDialog().findViewById(R.id.mRecyclerView_root) != null);
        Dialog sheet = latestDialog();
        RecyclerView levels = sheet.findViewById(R.id.mRecyclerView_root);
        // The category sheet lists 3 entries; entry 1 is 护肤.
        waitUntil(() -> levels.getAdapter().getItemCount() == 3);
        tap(laidOutRow(levels, 6000, 1));
        click(sheet, R.id.btn_sure);
        // Under 护肤 only the 17 C0101 goods count, so the total falls to ¥170.00.
        waitUntil(() -> "¥170.00".equals(text(v, R.id.tv_performance_money)));
        assertEquals("护肤", text(v, R.id.tv_classification));
        SmartRefreshLayout pull = v.findViewById(R.id.smartRefreshLayout);
        // The load-more listener is read from a private field and invoked directly, because no
        // scroll gesture is simulated. The second page brings the count to 17.
        Field more = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        more.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) more.get(pull)).onLoadMore(pull);
        waitUntil(() -> rows(v) == 17);

        click(v, R.id.ll_startTime);
        android.app.DatePickerDialog start = (android.app.DatePickerDialog) latestDialog();
        // DatePicker months are zero-based, hence the minus one. The test taps the negative button
        // of the start picker and then of the second picker that appears.
        start.getDatePicker().updateDate(early.getYear(), early.getMonthValue() - 1, early.getDayOfMonth());
        tap(start.getButton(Dialog.BUTTON_NEGATIVE));
        tap(((android.app.DatePickerDialog) latestDialog()).getButton(Dialog.BUTTON_NEGATIVE));
        // With the earlier start date, the old G1001 order joins the total: 170 + 128 = 298, and
        // 护肤 stays selected.
        waitUntil(() -> "¥298.00".equals(text(v, R.id.tv_performance_money)));
        assertEquals("护肤", text(v, R.id.tv_classification));
        // The start label uses year/month/day without zero padding.
        assertEquals(early.getYear() + "/" + early.getMonthValue() + "/" + early.getDayOfMonth(), text(v, R.id.tv_startTime));
        assertEquals(15, rows(v));
    }

    /**
     * Adds a non-default address or a default one directly to the dealer's stub list. Its region
     * codes render as 广东省广州市天河区 in the list.
     */
    private State.Address address(String id, String name, boolean isDefault) {
        State.Address a = new State.Address();
        a.id = id;
        a.name = name;
        a.phone = "13900000000";
        a.postcode = "510000";
        a.province = "440000";
        a.city = "440100";
        a.district = "440106";
        a.detail = "天河路200号";
        a.isDefault = isDefault;
        dealer().addresses.add(a);
        return a;
    }

    @Test
    public void addressesSetDefaultAndDeleteAfterConfirming() {
        // The dealer already has one default address, so adding this one makes two rows.
        State.Address second = address("777", "李四", false);
        View v = open(personal(), 2);
        waitUntil(() -> rows(v) == 2);
        assertEquals("已有2个收货地址，最多可添加10个", text(v, R.id.tv_content));
        assertEquals("李四", text(row(v, 1), R.id.tv_name));
        assertEquals("广东省广州市天河区天河路200号", text(row(v, 1), R.id.tv_address));

        // Deleting the default address is refused with a toast, and no confirm dialog appears.
        click(row(v, 0), R.id.tv_delete);
        assertEquals("默认地址不允许删除", lastToast());
        click(row(v, 1), R.id.tv_setting_address);
        // Setting the second address as default only takes effect after confirming; the new
        // default then moves to row 0 and the old one loses the flag.
        click(shownDialog(R.id.btn_sure), R.id.btn_sure);
        waitUntil(() -> "李四".equals(text(row(v, 0), R.id.tv_name)));
        assertTrue(second.isDefault);
        assertFalse(dealer().addresses.get(0).isDefault);

        click(row(v, 1), R.id.tv_delete);
        // Cancelling the delete dialog leaves both addresses on the server.
        click(shownDialog(R.id.btn_cancel), R.id.btn_cancel);
        assertEquals(2, dealer().addresses.size());
        click(row(v, 1), R.id.tv_delete);
        click(shownDialog(R.id.btn_sure), R.id.btn_sure);
        waitUntil(() -> rows(v) == 1);
        assertEquals(1, dealer().addresses.size());
        assertEquals("已有1个收货地址，最多可添加10个", text(v, R.id.tv_content));
    }

    private void type(View screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private String save(View edit) {
        // Returns the toast left by saving, which is the validation message when a check fails.
        menu(edit, R.id.save_message);
        return lastToast();
    }

    @Test
    public void addAddressChecksEachFieldThenSaves() throws Exception {
        View list = open(personal(), 2);
        waitUntil(() -> rows(list) == 1);
        click(list, R.id.btn_add_address);
        View edit = screen().getView();
        assertEquals("收货人姓名不能为空", save(edit));
        type(edit, R.id.et_name, "王五");
        type(edit, R.id.et_tel, "12345");
        assertEquals("联系电话格式不正确", save(edit));
        type(edit, R.id.et_tel, "13700000000");
        type(edit, R.id.et_postCode, "5180");
        assertEquals("邮政编码应为6位数字", save(edit));
        type(edit, R.id.et_postCode, "518000");
        assertEquals("省地址不能为空", save(edit));

        click(edit, R.id.ll_address);
        // The region picker is a PopupWindow held in the private field mOptions. The test waits
        // for the loading dialog to close before reading the picker.
        Field f = AddressEditFragment.class.getDeclaredField("mOptions");
        f.setAccessible(true);
        waitUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        ViewGroup picker = (ViewGroup) ((PopupWindow) f.get(screen())).getContentView();
        // Child 0 of the picker content confirms the choice; child 1 holds the three level lists.
        // Picking 1, 1 and 0 yields 深圳市 and district 440305.
        ViewGroup lists = (ViewGroup) picker.getChildAt(1);
        for (int level = 0; level < 3; level++) {
            ListView lv = (ListView) lists.getChildAt(level);
            int pick = level == 0 ? 1 : level == 1 ? 1 : 0;
            lv.performItemClick(null, pick, pick);
        }
        picker.getChildAt(0).performClick();
        assertEquals("深圳市", text(edit, R.id.tv_address_city));
        assertEquals("详细地址不能为空", save(edit));
        type(edit, R.id.et_address_detail, "科技园");
        // 科技园 has 3 characters and fails the length check; 科技园路1号 has 6 and passes.
        assertEquals("详细地址长度不能少于5个字符", save(edit));
        type(edit, R.id.et_address_detail, "科技园路1号");
        ((android.widget.CompoundButton) edit.findViewById(R.id.tb_checkBox)).setChecked(true);
        menu(edit, R.id.save_message);
        // After saving, the test returns to the list. The new address is flagged default, so it
        // takes row 0.
        waitUntil(() -> screen() instanceof AddressFragment && rows(list) == 2);
        State.Address added = dealer().addresses.get(1);
        assertEquals("440305", added.district);
        assertTrue(added.isDefault);
        assertEquals("王五", text(row(list, 0), R.id.tv_name));

        // Fills the stub up to 10 addresses and refreshes the list; the add button then only shows
        // a toast and stays on the list.
        while (dealer().addresses.size() < 10) {
            address(server.state().nextId(), "赵六", false);
        }
        ((AddressFragment) screen()).onRefresh();
        waitUntil(() -> rows(list) == 10);
        click(list, R.id.btn_add_address);
        assertEquals("最多只能添加10个收货地址", lastToast());
        assertTrue(screen() instanceof AddressFragment);
    }

    @Test
    public void editAddress() {
        View list = open(personal(), 2);
        waitUntil(() -> rows(list) == 1);
        // The edit page loads the existing default address (postcode 200001, 黄浦区). Changing only
        // the name must keep its district and default flag.
        click(row(list, 0), R.id.tv_edit);
        View edit = screen().getView();
        waitUntil(() -> "200001".equals(text(edit, R.id.et_postCode)));
        assertEquals("黄浦区", text(edit, R.id.tv_address_area));
        type(edit, R.id.et_name, "张三丰");
        menu(edit, R.id.save_message);
        waitUntil(() -> "张三丰".equals(text(row(list, 0), R.id.tv_name)));
        State.Address a = dealer().addresses.get(0);
        assertEquals("张三丰", a.name);
        assertEquals("310101", a.district);
        assertTrue(a.isDefault);
    }

    @Test
    public void favoritesAddToCartAndRemoveInEditMode() {
        // The dealer starts with two favorites; adding G1002 makes three rows.
        dealer().favorites.add("G1002");
        View v = open(personal(), 4);
        waitUntil(() -> rows(v) == 3);
        assertEquals("丝绒口红 #01", text(row(v, 1), R.id.tv_title));
        // Adding from row 0 puts one G1001 in the cart and raises the badge to 1.
        click(row(v, 0), R.id.iv_addtocart);
        waitUntil(() -> "添加成功".equals(lastToast()));
        assertEquals(1, dealer().cart.get(0).qty);
        assertEquals("G1001", dealer().cart.get(0).goodsCode);
        assertEquals("1", badge());

        // Edit mode hides the add-to-cart icon. Choosing rows 0 and 2 and deleting leaves only
        // G2001, whose row now sits at position 0.
        menu(v, R.id.editor_message);
        assertEquals(View.GONE, row(v, 0).findViewById(R.id.iv_addtocart).getVisibility());
        click(row(v, 0), R.id.iv_choose);
        click(row(v, 2), R.id.iv_choose);
        click(v, R.id.btn_delete);
        waitUntil(() -> rows(v) == 1);
        assertEquals(java.util.Collections.singletonList("G2001"), dealer().favorites);
        assertEquals("丝绒口红 #01", text(row(v, 0), R.id.tv_title));
        click(row(v, 0), R.id.iv_choose);
        click(v, R.id.btn_delete);
        waitUntil(() -> dealer().favorites.isEmpty() && rows(v) == 0);
    }

    /**
     * Adds a one-line order template with a fresh id to the dealer's stub list.
     */
    private void template(String name, String code, int qty) {
        State.Template t = new State.Template();
        t.id = server.state().nextId();
        t.name = name;
        State.CartLine l = new State.CartLine();
        l.goodsCode = code;
        l.qty = qty;
        t.lines.add(l);
        dealer().templates.add(t);
    }

    @Test
    public void templatesRefreshAndUseReplacesTheCart() {
        // The cart holds G1002 × 3 before a template is used, so the test can show that using a
        // template replaces it.
        server.state().addToCart(dealer(), "G1002", 3);
        View v = open(personal(), 3);
        waitUntil(() -> rows(v) == 2);
        assertEquals("常规补货", text(row(v, 0), R.id.tv_title));
        assertEquals("共2种", text(row(v, 0), R.id.tv_content_describe));
        template("新品试用", "G1002", 1);
        ((OrderModelFragment) screen()).onRefresh();
        waitUntil(() -> rows(v) == 3);
        assertEquals("新品试用", text(row(v, 2), R.id.tv_title));

        click(row(v, 1), R.id.btn_add_shoppingCart);
        assertEquals("使用模板将会清空购物车，是否继续？", text(shownDialog(R.id.btn_sure).getWindow().getDecorView(), R.id.tv_content));
        // The showCart count is taken before confirming, so the wait below detects a new reload
        // rather than an earlier one.
        int refreshes = server.requests(APP + "cart/showCart");
        click(latestDialog(), R.id.btn_sure);
        // The cart reloads once the template replaced it (the badge was already 1 before).
        waitUntil(() -> server.requests(APP + "cart/showCart") > refreshes && "1".equals(badge()));
        assertEquals(1, dealer().cart.size());
        assertEquals(20, dealer().cart.get(0).qty);
        // 20 lipsticks reach 口红组合 and 满额促销.
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView reached = pop.findViewById(R.id.list);
        assertEquals(2, reached.getCount());
        assertEquals("口红组合", reached.getItemAtPosition(0));
        tap(pop.findViewById(R.id.btn_sure));

        // Opening the template's description shows its two goods. Adding them needs a confirm and
        // returns to the template list, after which the cart holds 2 lines.
        click(row(v, 0), R.id.ll_content_describe);
        View detail = screen().getView();
        assertTrue(screen() instanceof OrderMouldBrowseDetailFragment);
        assertEquals(2, rows(detail));
        assertEquals("保湿面霜 50g", text(row(detail, 0), R.id.tv_title));
        click(detail, R.id.btn_add);
        click(shownDialog(R.id.btn_sure), R.id.btn_sure);
        waitUntil(() -> screen() instanceof OrderModelFragment);
        assertEquals(2, dealer().cart.size());
        assertEquals("2", badge());
    }

    @Test
    public void templatesRefreshThatFindsNoneEmptiesTheList() {
        View v = open(personal(), 3);
        waitUntil(() -> rows(v) == 2);
        // Clearing the stub's templates makes the refresh come back empty, which shows a toast and
        // drops every row.
        dealer().templates.clear();
        ((OrderModelFragment) screen()).onRefresh();
        waitUntil(() -> "暂无相关数据".equals(lastToast()));
        assertEquals(0, rows(v));
    }

    @Test
    public void templateDeletedOnlyOnConfirm() {
        View v = open(personal(), 3);
        waitUntil(() -> rows(v) == 2);
        click(row(v, 1), R.id.tv_delete);
        assertEquals("确定删除订单模板口红专场?", text(shownDialog(R.id.btn_cancel).getWindow().getDecorView(), R.id.tv_content));
        // After cancelling, idling 500 ms gives any stray delete request time to appear; none may
        // be sent.
        click(latestDialog(), R.id.btn_cancel);
        idleFor(500);
        assertEquals(0, server.requests(APP + "template/deleteOrderTemplate"));
        assertEquals(2, dealer().templates.size());
        assertEquals(2, rows(v));

        click(row(v, 1), R.id.tv_delete);
        // Confirming deletes the template in row 1, leaving only 常规补货.
        click(shownDialog(R.id.btn_sure), R.id.btn_sure);
        waitUntil(() -> rows(v) == 1);
        assertEquals("常规补货", dealer().templates.get(0).name);
        assertEquals(1, dealer().templates.size());
    }

    @Test
    public void complaintFiledAfterAScan() {
        personal();
        MainFragment mf = (MainFragment) top(main, MainFragment.class);
        ((ViewGroup) mf.getView().findViewById(R.id.bottomBar)).getChildAt(0).performClick();
        EventBus.getDefault().post(new com.gartevia.cms.event.ScanEvent(MainFragment.class.getSimpleName()));
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "https://qr.example/c?fw=12345678901234567890&x=1"));
        View edit = screen().getView();
        assertEquals("1234567890123456", text(edit, R.id.et_QRCode));
        type(edit, R.id.et_goodsCode, "G1001");
        type(edit, R.id.et_detail_content, "破损");
        // 破损 has 2 characters, below the 5-character minimum; 包装破损漏液 passes.
        assertEquals("投诉内容的描述不能少于5个字", save(edit));
        type(edit, R.id.et_detail_content, "包装破损漏液");
        menu(edit, R.id.save_message);
        // A successful submission returns to MainFragment and stores the claim in the stub state.
        waitUntil(() -> screen() instanceof MainFragment);
        assertEquals("提交成功", lastToast());
        State.Claim c = dealer().claims.get(0);
        assertEquals("1234567890123456", c.qrCode);
        assertEquals("包装破损漏液", c.desc);
    }

    @Test
    public void hotlineDialogThenDials() {
        View v = personal();
        assertEquals("400-655-0603", text(row(v, 5), R.id.tv_note));
        // The call permission is granted before tapping, and the test expects confirming to start
        // ACTION_CALL with a tel: URI and close the dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(row(v, 5));
        Dialog d = shownDialog(R.id.btn_sure);
        assertEquals("呼叫 400-123-4567", text(d.getWindow().getDecorView(), R.id.tv_content));
        click(d, R.id.btn_sure);
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-123-4567", call.getDataString());
        assertFalse(d.isShowing());
    }

    @Test
    public void settingsPagesAndClearCache() throws Exception {
        // A 2048-byte file in Glide's cache folder makes the cache size read in KB.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/x.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SharedPreferencesUtil.writeToSharedPreferences(app, "search_history", "面霜", "personal_file");
        View settings = open(personal(), 6);
        assertTrue(text(row(settings, 2), R.id.tv_note).endsWith("KB"));
        // Tapping row 2 clears both the cache, which then shows 0.00B, and the saved search
        // history.
        tap(row(settings, 2));
        assertEquals("0.00B", text(row(settings, 2), R.id.tv_note));
        assertEquals("", SharedPreferencesUtil.readStringFromSharedPreferences(app, "search_history", "personal_file"));

        // Row 1 starts a web activity whose url extra is checked; row 0 opens the account page
        // holding the reset-password entry.
        tap(row(settings, 1));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("https://www.company.example/tapp/cms/privacyPolicy.html", web.getStringExtra("url"));
        tap(row(settings, 0));
        assertNotNull(screen().getView().findViewById(R.id.llResetPassword));
        main.onBackPressed();
        idleFor(100);
        tap(row(settings, 3));
        assertEquals("AboutUsFragment", screen().getClass().getSimpleName());
    }

    @Test
    public void aboutVersionWebsiteAndStatement() throws Exception {
        tap(row(open(personal(), 6), 3));
        View about = screen().getView();
        // The about screen shows the installed versionName, and tapping the version row toasts it.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version, text(about, R.id.tv_note));
        click(about, R.id.rl_version);
        assertEquals("当前版本" + version, lastToast());
        // The website row starts ACTION_VIEW with the site as its data.
        click(about, R.id.rl_website);
        Intent site = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.company.example/", site.getDataString());
        click(about, R.id.rl_declaration);
        assertEquals("DeclarationFragment", screen().getClass().getSimpleName());
    }

    @Test
    public void changePasswordThenLogInAgain() {
        tap(row(open(personal(), 6), 0));
        click(screen().getView(), R.id.llResetPassword);
        View reset = screen().getView();
        type(reset, R.id.et_origin_password, "000000");
        // The checks run in order: wrong original password first, then mismatched new passwords.
        click(reset, R.id.btn_submit);
        assertEquals("请正确填写原始密码", lastToast());
        type(reset, R.id.et_origin_password, "123456");
        type(reset, R.id.et_new_password, "abc123");
        type(reset, R.id.et_new_password2, "abc124");
        click(reset, R.id.btn_submit);
        assertEquals("两次填写的新密码不一致", lastToast());
        type(reset, R.id.et_new_password2, "abc123");
        click(reset, R.id.btn_submit);
        // A successful change opens the login screen and stores the MD5 of the new password in the
        // stub.
        waitUntil(() -> screen() instanceof LoginFragment);
        assertEquals(State.md5("abc123"), dealer().pwdMd5);

        View login = screen().getView();
        type(login, R.id.et_account, "DEALER04");
        type(login, R.id.et_password, "abc123");
        ((android.widget.CheckBox) login.findViewById(R.id.cbZhengce)).setChecked(true);
        pause(600);
        click(login, R.id.btn_login);
        // Two login requests are expected: the one from personal() and this one.
        waitUntil(() -> server.requests(APP + "login") == 2 && screen() instanceof AccountAndSafeFragment);
        assertEquals(State.md5("abc123"), SharedPreferencesUtil.readStringFromSharedPreferences(
                app, "password", "personal_file"));
    }

    @Test
    public void quantityDialogSubAddTypeCancelAndOk() {
        main = loginToMain("DEALER04", "123456");
        // A one-element array lets the anonymous listener record the count; -1 means it was never
        // called.
        int[] chosen = {-1};
        OnShoppingCartGoodsCountChangedListener listener = new OnShoppingCartGoodsCountChangedListener() {
            @Override
            public void onShoppingCartGoodsCountChanged(int position, int count) {
                chosen[0] = count;
            }

            @Override
            public void onShoppingCartGoodsCountChanged(int position, int itemPosition, int count) {
                chosen[0] = count;
            }
        };
        // With the last argument true, sub on the start value of 1 stays at 1 and two adds give 3.
        // Cancel then closes the dialog without calling the listener.
        DialogUtil.shoppingCartInputCountDialog(main, listener, 0, 0, 1, 10, true);
        Dialog d = shownDialog(R.id.btn_sure);
        click(d, R.id.tv_sub);
        assertEquals("1", text(d.getWindow().getDecorView(), R.id.et_count));
        click(d, R.id.tv_add);
        click(d, R.id.tv_add);
        assertEquals("3", ((EditText) d.findViewById(R.id.et_count)).getText().toString());
        click(d, R.id.btn_cancel);
        assertFalse(d.isShowing());
        assertEquals(-1, chosen[0]);

        // With false, sub reaches 0, and a typed 25 is accepted and passed to the listener even
        // though it is above the 10 passed in.
        DialogUtil.shoppingCartInputCountDialog(main, listener, 0, 0, 1, 10, false);
        Dialog typed = shownDialog(R.id.btn_sure);
        click(typed, R.id.tv_sub);
        assertEquals("0", ((EditText) typed.findViewById(R.id.et_count)).getText().toString());
        ((EditText) typed.findViewById(R.id.et_count)).setText("25");
        click(typed, R.id.btn_sure);
        assertEquals(25, chosen[0]);
        assertFalse(typed.isShowing());
    }
}
