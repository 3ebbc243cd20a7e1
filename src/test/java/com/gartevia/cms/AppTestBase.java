package com.gartevia.cms;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.gartevia.cms.adapter.ShoppingCartOrderDetailsPayRecyclerViewAdapter;
import com.gartevia.cms.stubserver.StubServer;
import com.gartevia.cms.ui.EnterActivity;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.PreventClicksUtil;
import com.gartevia.cms.utils.UrlUtil;

import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in on a free port and points the app at it through its own IP setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // utilcode keeps the application and its preferences in statics; each test has a new application.
        resetStatic(Utils.class, "sApp", null);
        resetStatic(SPStaticUtils.class, "sDefaultSPUtils", null);
        ((Map<?, ?>) readStatic(SPUtils.class, "SP_UTILS_MAP")).clear();
        Utils.init(app);
        // Screens of earlier tests stay registered on the default bus; each test starts with a new one.
        resetStatic(EventBus.class, "defaultInstance", null);
        // The app drops a tap that comes too soon after the last one on the wall clock, kept in statics.
        resetStatic(CommonUtil.class, "lastClickTime", 0L);
        resetStatic(PreventClicksUtil.class, "lastTime", 0L);
        // The pay screen's countdown is a process-wide singleton: an earlier test's would end in this one.
        resetStatic(Class.forName(ShoppingCartOrderDetailsPayRecyclerViewAdapter.class.getName() + "$TypeOneCountDownTimer"),
                "typeOneCountDownTimer", null);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        server = StubServer.start(0);
        UrlUtil.saveIp("http://127.0.0.1:" + server.port());
    }

    private static Object readStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void resetStatic(Class<?> type, String name, Object value) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void stopServer() {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        server.stop();
    }

    /** The orders of one dealer in the stand-in, in the order they were made. */
    protected java.util.List<com.gartevia.cms.stubserver.State.Order> ordersOf(String account) {
        java.util.List<com.gartevia.cms.stubserver.State.Order> out = new java.util.ArrayList<>();
        for (com.gartevia.cms.stubserver.State.Order o : server.state().orders) {
            if (account.equals(o.account)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Runs the main looper, its clock going with real time, until the condition holds (network answers
     * arrive on OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        RuntimeException last = null;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // The views it reads may not be there yet.
                last = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not reached", last);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user who already agreed to the privacy policy and granted the install and storage permissions. */
    protected void givePermissions() {
        SPStaticUtils.put("KEY_IS_PRIVACY_ACCEPT", true);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected static ActivityController<EnterActivity> launch() {
        return Robolectric.buildActivity(EnterActivity.class).setup();
    }

    /** From the launcher through the login screen to the main screen, as the dealer would. */
    protected MainActivity loginToMain(String account, String password) {
        givePermissions();
        EnterActivity enter = launch().get();
        waitUntil(() -> top(enter, LoginFragment.class) != null);
        View login = top(enter, LoginFragment.class).getView();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cbZhengce)).setChecked(true);
        click(login, R.id.btn_login);
        waitUntil(enter::isFinishing);
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected MainActivity loginToMain() {
        return loginToMain("DEALER01", "123456");
    }

    /** The visible fragment of that type, at any depth (tab screens are MainFragment's children). */
    protected static Fragment top(FragmentActivity activity, Class<? extends Fragment> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static Fragment find(java.util.List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            if (!f.isVisible()) {
                continue;
            }
            if (type.isInstance(f)) {
                return f;
            }
            Fragment child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Lets real time pass: the app drops a second tap within 0.5-1 s on the wall clock. */
    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dialog still showing (a progress dialog may have come and gone since), else the newest. */
    protected static Dialog latestDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return ShadowDialog.getLatestDialog();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out 1080 px wide at that height, so its rows are bound, and returns row i (null when it has none). */
    protected static View laidOutRow(RecyclerView rv, int height, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** utilcode's ToastUtils shows a custom-view toast: read its text from the view. */
    protected static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) {
            return text;
        }
        return findText(toast.getView());
    }

    private static String findText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = findText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
