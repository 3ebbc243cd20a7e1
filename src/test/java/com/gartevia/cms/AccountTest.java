/*
 * Drives the dealer account screens end to end under Robolectric, against the server started by
 * AppTestBase. Each test opens the login screen or logs in, taps views by id, then checks the last
 * toast, a dialog or a started intent, the values saved in personal_file, and the server's dealer
 * and token tables. Answers arrive on other threads, so checks that depend on them go through
 * waitUntil. Taps are spaced with pause because the app drops a tap that comes too soon on the
 * wall clock. The tab, openSettings and row helpers reach screens inside MainFragment by position.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.gartevia.cms.ui.EnterActivity;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.activity.IpChangeActivity;
import com.gartevia.cms.ui.activity.RegisterActivity;
import com.gartevia.cms.ui.activity.WebActivity;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.AccountAndSafeFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.account.PersonalFragment;
import com.gartevia.cms.ui.fragment.account.SettingsFragment;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.order.OrderFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.gartevia.cms.widget.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Log in, register, log out, unregister, re-login; the five tabs. */
public class AccountTest extends AppTestBase {

    /**
     * The privacy flag and permissions must be set before the login fragment shows. Returns that
     * fragment's root view once it is visible.
     */
    private View loginScreen(EnterActivity enter) {
        givePermissions();
        waitUntil(() -> top(enter, LoginFragment.class) != null);
        return top(enter, LoginFragment.class).getView();
    }

    /**
     * Replaces the whole text; an empty string leaves the field blank for the app's empty-field
     * checks.
     */
    private static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void loginChecksThenReachesMainScreen() {
        givePermissions();
        EnterActivity enter = launch().get();
        View login = loginScreen(enter);
        fill(login, R.id.et_account, "DEALER01");
        fill(login, R.id.et_password, "123456");
        // With the policy box unchecked, the policy toast is expected even though both fields are
        // filled, so that check comes first.
        click(login, R.id.btn_login);
        assertEquals("请勾选隐私政策和用户协议", lastToast());
        ((CheckBox) login.findViewById(R.id.cbZhengce)).setChecked(true);
        fill(login, R.id.et_account, "");
        click(login, R.id.btn_login);
        assertEquals("用户名不能为空!", lastToast());
        fill(login, R.id.et_account, "DEALER01");
        fill(login, R.id.et_password, "");
        // Sleeps past the wall-clock tap guard; a dropped tap would leave the previous toast in
        // place and fail the check below.
        pause(600);
        click(login, R.id.btn_login);
        assertEquals("密码不能为空!", lastToast());
        fill(login, R.id.et_password, "bad");
        pause(600);
        click(login, R.id.btn_login);
        // The server refuses the wrong password, so the toast arrives asynchronously and has to be
        // polled.
        waitUntil(() -> "账号或密码错误".equals(lastToast()));

        // A fresh launch logs in with the right password and builds the MainActivity that the
        // finished EnterActivity started.
        MainActivity main = loginToMain();
        assertNotNull(top(main, MainFragment.class));
        assertEquals("DEALER01", main.getAccount());
        // The activity's token must equal the value written under "token" in personal_file.
        assertEquals(main.getToken(), SharedPreferencesUtil.readStringFromSharedPreferences(main, "token", "personal_file"));
    }

    @Test
    public void expiredTokenReloginSameAccountReturnsOtherRelaunches() {
        MainActivity main = loginToMain();
        // Emptying the server's token table makes the saved token unknown, so the catalog tab's
        // request brings the login screen up inside MainActivity.
        server.state().tokens.clear();
        tab(main, 1);
        waitUntil(() -> top(main, LoginFragment.class) != null);
        View login = top(main, LoginFragment.class).getView();
        // No account is typed here. Success shows as the login fragment leaving MainActivity, and
        // as the activity's new token being known to the server.
        fill(login, R.id.et_password, "123456");
        ((CheckBox) login.findViewById(R.id.cbZhengce)).setChecked(true);
        pause(600);
        click(login, R.id.btn_login);
        waitUntil(() -> top(main, LoginFragment.class) == null);
        assertTrue(server.state().tokens.containsKey(main.getToken()));

        // After a second expiry another dealer logs in. Instead of staying in place, a new
        // MainActivity is expected to start for DEALER02.
        server.state().tokens.clear();
        tab(main, 1);
        waitUntil(() -> top(main, LoginFragment.class) != null);
        login = top(main, LoginFragment.class).getView();
        fill(login, R.id.et_account, "DEALER02");
        fill(login, R.id.et_password, "654321");
        pause(600);
        click(login, R.id.btn_login);
        waitUntil(() -> {
            // Builds each started activity to read its account; a null intent keeps the wait
            // going.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && "DEALER02".equals(Robolectric.buildActivity(MainActivity.class, next).setup().get().getAccount());
        });
    }

    @Test
    public void loginScreenForgotPasswordPoliciesAndBackTwice() {
        givePermissions();
        EnterActivity enter = launch().get();
        View login = loginScreen(enter);
        click(login, R.id.tv_forget);
        // The forgot-password link only shows a dialog, and its content text is checked.
        assertEquals("请联系分公司管理人员找回密码！", text(latestDialog().getWindow().getDecorView(), R.id.tv_content));
        click(login, R.id.tvYinsi);
        // Each policy link starts an activity whose "url" extra ends with that page's file name.
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("privacyPolicy.html"));
        click(login, R.id.tvXieyi);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("useragreement.html"));

        // The first back press only shows the press-again toast; the activity finishes on the
        // second.
        enter.onBackPressed();
        assertFalse(enter.isFinishing());
        assertEquals(app.getString(R.string.press_again_exit), lastToast());
        enter.onBackPressed();
        assertTrue(enter.isFinishing());
    }

    @Test
    public void registerChecksPoliciesAndPrefillsLogin() {
        givePermissions();
        EnterActivity enter = launch().get();
        View login = loginScreen(enter);
        click(login, R.id.tvRegister);
        // The register link starts RegisterActivity, which the test builds from that intent in
        // order to drive it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        View root = register.getWindow().getDecorView();
        click(root, R.id.tvYinsi);
        assertEquals(WebActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        ((CheckBox) root.findViewById(R.id.cbZhengce)).setChecked(true);
        fill(root, R.id.etAccount, "new12");
        fill(root, R.id.etPassword, "pw1");
        fill(root, R.id.etPasswordRe, "pw1");
        click(root, R.id.btnRegister);
        // A five-character account is refused on the phone by the 7-10 letters-or-digits rule.
        assertEquals("用户名格式为7 - 10个字母或数字", lastToast());

        // dealer01 differs only in case from the seeded DEALER01, and the server refuses it. The
        // 1.1 s sleep gets past the tap guard.
        fill(root, R.id.etAccount, "dealer01");
        pause(1100);
        click(root, R.id.btnRegister);
        waitUntil(() -> "注册失败".equals(lastToast()));

        fill(root, R.id.etAccount, "new12345");
        pause(1100);
        click(root, R.id.btnRegister);
        // Success finishes the register screen. The server stores the account upper-cased, and the
        // login screen underneath is prefilled with that form.
        waitUntil(register::isFinishing);
        assertEquals("注册成功", lastToast());
        assertNotNull(server.state().dealer("NEW12345"));
        assertEquals("NEW12345", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void logoutFromSettingsKeepsOnlyAccount() {
        MainActivity main = loginToMain();
        Fragment settings = openSettings(main);
        // Logging out blanks the token but keeps the account for the next login.
        click(settings.getView(), R.id.btn_logout);
        assertNotNull(top(main, LoginFragment.class));
        assertEquals("DEALER01", SharedPreferencesUtil.readStringFromSharedPreferences(main, "account", "personal_file"));
        assertEquals("", SharedPreferencesUtil.readStringFromSharedPreferences(main, "token", "personal_file"));
    }

    @Test
    public void unregisterFromAccountAndSecurity() {
        MainActivity main = loginToMain();
        Fragment settings = openSettings(main);
        // Row 0 of the settings list opens account and security; its unregister item asks for
        // confirmation in a dialog.
        row(settings, 0).performClick();
        idleFor(100);
        Fragment safe = top(main, AccountAndSafeFragment.class);
        click(safe.getView(), R.id.llUnregister);
        click(latestDialog(), R.id.btn_sure);
        waitUntil(() -> top(main, LoginFragment.class) != null);
        assertEquals("注销成功", lastToast());
        // Unregistering removes the dealer on the server and also blanks the saved account.
        assertNull(server.state().dealer("DEALER01"));
        assertEquals("", SharedPreferencesUtil.readStringFromSharedPreferences(main, "account", "personal_file"));
    }

    @Test
    public void ipChangeSetsAndResetsServerAddress() {
        // Runs without logging in; the IP screen writes the base URL directly.
        IpChangeActivity ip = Robolectric.buildActivity(IpChangeActivity.class).setup().get();
        View root = ip.getWindow().getDecorView();
        fill(root, R.id.etIp, "127.0.0.2");
        fill(root, R.id.etPort, "9000");
        click(root, R.id.btnSetIp);
        // Address and port are joined into an http URL, which UrlUtil then returns. This replaces
        // the test server's address for the rest of the test.
        assertEquals("http://127.0.0.2:9000", UrlUtil.getUrl());
        assertEquals("http://127.0.0.2:9000", text(root, R.id.tvIpContent));
        pause(1100);
        // Reset sets the base URL back to the TEST_BaseUrl string resource.
        click(root, R.id.btnResetTestIp);
        assertEquals(app.getString(R.string.TEST_BaseUrl), UrlUtil.getUrl());
    }

    @Test
    public void bottomTabsShowEachScreen() {
        MainActivity main = loginToMain();
        assertNotNull(top(main, NewHomeFragment.class));
        tab(main, 2);
        assertNotNull(top(main, ShoppingCartFragment.class));
        tab(main, 3);
        assertNotNull(top(main, OrderFragment.class));
        // Switching to orders hides the cart screen, so top() no longer finds it.
        assertNull(top(main, ShoppingCartFragment.class));
        tab(main, 4);
        assertNotNull(top(main, PersonalFragment.class));
        tab(main, 1);
        // The catalog tab sends one goods-type request, while PersonalFragment stays visible.
        waitUntil(() -> server.requests("/cms/app/goodsType/queryAllGoodsType") == 1);
        assertNotNull("the catalog tab keeps the screen below", top(main, PersonalFragment.class));
        tab(main, 0);
        assertNotNull(top(main, NewHomeFragment.class));
    }

    /**
     * Positions follow the bar's child order from 0 to 4: home, catalog, cart, orders and
     * personal, as bottomTabsShowEachScreen checks. Idling 100 ms lets the fragment switch run.
     */
    private static void tab(MainActivity main, int position) {
        BottomBar bar = top(main, MainFragment.class).getView().findViewById(R.id.bottomBar);
        bar.getChildAt(position).performClick();
        idleFor(100);
    }

    /**
     * Row 6 of the personal screen's list opens settings.
     */
    private static Fragment openSettings(MainActivity main) {
        tab(main, 4);
        row(top(main, PersonalFragment.class), 6).performClick();
        idleFor(100);
        return top(main, SettingsFragment.class);
    }

    /** The row view at an adapter position of the fragment's list, after layout. */
    private static View row(Fragment fragment, int position) {
        // 5000 px of height binds rows down to position 6; a row outside the laid-out area comes
        // back null.
        return laidOutRow(fragment.getView().findViewById(R.id.mRecyclerView), 5000, position);
    }
}
