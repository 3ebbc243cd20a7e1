/*
 * Robolectric tests of the start flow run through EnterActivity: privacy consent, the
 * install-unknown-apps prompt, the storage permission, the version check against the fake server,
 * and the timed hand-off to the login screen, or to MainActivity when an account is remembered.
 * Each test first arranges state, such as SPStaticUtils preferences, the shadow package manager's
 * install flag or fields of server.state(). It then calls launch() and drives dialogs, settings
 * results and permission answers before checking toasts, started intents, finishing and the top
 * fragment. The assertions fix the order: with nothing stored the consent dialog comes first, the
 * install prompt is resolved before storage is requested, and no version request goes out before
 * the permission answer. Timed steps use idleFor, and steps that wait on the server use waitUntil
 * on request counts or dialogs.
 */
package com.gartevia.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;

import com.blankj.utilcode.util.SPStaticUtils;
import com.gartevia.cms.ui.EnterActivity;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.activity.WebActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The start, from the launcher EnterActivity to the login screen. */
public class StartTest extends AppTestBase {

    /**
     * Login must still be absent 2000 ms after the version request is seen and present after 3500
     * ms, so the splash delay lies between those two points.
     */
    @Test
    public void launchShowsSplashThenLoginAfterThreeSeconds() {
        givePermissions();
        EnterActivity activity = launch().get();
        assertNotNull(activity.findViewById(R.id.fl_container));
        // Waits on the request instead of a fixed time, so the two idle periods below are measured
        // from when the check has gone out.
        waitUntil(() -> server.requests("/cms/mystatics/front/versionCheck/queryCurVersion") > 0);
        idleFor(2000);
        assertNull(top(activity, LoginFragment.class));
        idleFor(1500);
        assertNotNull(top(activity, LoginFragment.class));
    }

    @Test
    public void privacyConsentAgreeIsRememberedDisagreeCloses() {
        // Allowing package installs up front removes the install prompt, so the only dialog here
        // is the consent dialog.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        EnterActivity first = launch().get();
        Dialog consent = latestDialog();
        click(consent, R.id.btn_cancel);
        assertTrue(first.isFinishing());
        // Declining stores nothing true, so the next launch asks again, as the second half relies
        // on.
        assertFalse(SPStaticUtils.getBoolean("KEY_IS_PRIVACY_ACCEPT"));

        EnterActivity second = launch().get();
        click(latestDialog(), R.id.btn_sure);
        assertTrue(SPStaticUtils.getBoolean("KEY_IS_PRIVACY_ACCEPT"));
        assertFalse(second.isFinishing());
        // Keeps the dialog object so a later launch can be checked by reference: any newly shown
        // dialog would be a different object from shown.
        Dialog shown = latestDialog();
        launch();
        assertTrue("no consent dialog on the next start", latestDialog() == shown);
    }

    @Test
    public void consentDialogOpensPolicyPages() {
        launch();
        Dialog consent = latestDialog();
        click(consent, R.id.tvYinsi);
        // getNextStartedActivity pops intents in start order, so the second call below sees the
        // agreement page and not the policy page again.
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(policy.getStringExtra("url").endsWith("privacyPolicy.html"));
        click(consent, R.id.tvXieyi);
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("url").endsWith("useragreement.html"));
    }

    @Test
    public void installUnknownAppsPrompt() {
        // Consent is stored but install permission is left at its default, so the first dialog is
        // the install-unknown-apps prompt.
        SPStaticUtils.put("KEY_IS_PRIVACY_ACCEPT", true);
        EnterActivity refused = launch().get();
        click(latestDialog(), R.id.tv_cancle);
        assertEquals("请开启相应权限", lastToast());
        assertTrue(refused.isFinishing());

        EnterActivity allowed = launch().get();
        click(latestDialog(), R.id.tv_sure);
        ShadowActivity shadow = shadowOf(allowed);
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // receiveResult pairs the intent with the request code it was started with and delivers
        // RESULT_OK to the activity, which should then move on to the storage request.
        shadow.receiveResult(settings, Activity.RESULT_OK, null);
        assertFalse(allowed.isFinishing());
        assertNotNull("continues to the storage permission",
                shadow.getLastRequestedPermission());
    }

    @Test
    public void installUnknownAppsGrantedInSettingsThenBackContinues() {
        SPStaticUtils.put("KEY_IS_PRIVACY_ACCEPT", true);
        EnterActivity activity = launch().get();
        Dialog prompt = latestDialog();
        click(prompt, R.id.tv_sure);
        ShadowActivity shadow = shadowOf(activity);
        Intent settings = shadow.getNextStartedActivityForResult().intent;
        // The install flag is turned on before the result arrives, and the result is
        // RESULT_CANCELED, as a back press from settings gives, so the test expects the activity
        // to check the permission again rather than trust the result code.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(prompt.isShowing());
        assertNotNull("continues to the storage permission", shadow.getLastRequestedPermission());
    }

    @Test
    public void storagePermissionGrantedStartsVersionCheck() {
        SPStaticUtils.put("KEY_IS_PRIVACY_ACCEPT", true);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        EnterActivity activity = launch().get();
        // Reads the request back from the shadow so the answer below carries the same request code
        // and permissions as the real request.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(0, server.requests("/cms/mystatics/front/versionCheck/queryCurVersion"));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED; granting through the shadow first keeps later
        // permission checks in line with this answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        // Waits for exactly one request, so a repeated check would keep this from passing.
        waitUntil(() -> server.requests("/cms/mystatics/front/versionCheck/queryCurVersion") == 1);
    }

    @Test
    public void storagePermissionDeniedStillReachesLogin() {
        SPStaticUtils.put("KEY_IS_PRIVACY_ACCEPT", true);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        EnterActivity activity = launch().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED; the 3500 ms idle covers the splash delay bounded
        // in the first test.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idleFor(3500);
        assertNotNull(top(activity, LoginFragment.class));
    }

    @Test
    public void versionNoticeShowsThenContinues() {
        // A noticeFlag of "Y" makes the version answer carry noticeMsg, which must appear in the
        // dialog before its cancel lets the start go on.
        server.state().version.noticeFlag = "Y";
        givePermissions();
        EnterActivity activity = launch().get();
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog notice = latestDialog();
        assertEquals(server.state().version.noticeMsg, text(notice.findViewById(R.id.tv_content).getRootView(), R.id.tv_content));
        click(notice, R.id.btn_cancel);
        idleFor(3500);
        assertNotNull(top(activity, LoginFragment.class));
    }

    @Test
    public void optionalUpdateCancelContinuesForcedUpdateExitCloses() {
        // Raising the server's curVersion to 81 makes the start offer an update; its cancel button
        // reads 取消 and lets the flow continue to login.
        server.state().version.curVersion = 81;
        givePermissions();
        EnterActivity optional = launch().get();
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        Dialog offer = latestDialog();
        assertEquals("取消", text(offer.getWindow().getDecorView(), R.id.btn_cancel));
        click(offer, R.id.btn_cancel);
        idleFor(3500);
        assertNotNull(top(optional, LoginFragment.class));

        // Server state carries over to the second launch, so only updateRequired differs; the same
        // button then reads 退出 and finishes the activity.
        server.state().version.updateRequired = "Y";
        EnterActivity forced = launch().get();
        // Compared against offer so the wait cannot end on the dialog left from the first launch.
        waitUntil(() -> latestDialog() != offer && latestDialog().isShowing());
        Dialog force = latestDialog();
        assertEquals("退出", text(force.getWindow().getDecorView(), R.id.btn_cancel));
        click(force, R.id.btn_cancel);
        assertTrue(forced.isFinishing());
    }

    @Test
    public void upgradeDownloadsAndRefusesForeignPackage() {
        server.state().version.curVersion = 81;
        // The served APK is plain text, not a package of this app, so after the one download the
        // file cms.apk on external storage must be gone and no install intent started.
        server.state().apk = "not the app's package".getBytes();
        givePermissions();
        shadowOf(app).grantPermissions(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        EnterActivity activity = launch().get();
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing());
        click(latestDialog(), R.id.btn_sure);
        File apk = new File(Environment.getExternalStorageDirectory(), "cms.apk");
        // Finishing marks the end of the upgrade path, after which the file and the started
        // intents are checked.
        waitUntil(activity::isFinishing);
        assertEquals(1, server.requests("/cms/mystatics/download/cms.apk"));
        assertFalse("a package of another signer is deleted", apk.exists());
        Intent next = shadowOf(app).getNextStartedActivity();
        // Passes when nothing was started (null) or when what was started is not an ACTION_VIEW
        // intent.
        assertTrue("and not installed", next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
    }

    @Test
    public void failedVersionCheckOpensNoticePage() {
        // With the fake server stopped the version check fails, and the activity must finish after
        // starting a web page titled 温馨提示 whose url ends in /cms.
        server.stop();
        givePermissions();
        EnterActivity activity = launch().get();
        waitUntil(activity::isFinishing);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("温馨提示", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").endsWith("/cms"));
    }

    @Test
    public void rememberedAccountLogsInByItself() {
        givePermissions();
        // A stored password of "wrong" is refused: the error toast shows and the flow falls back
        // to the login fragment.
        remember("wrong");
        EnterActivity refused = launch().get();
        waitUntil(() -> top(refused, LoginFragment.class) != null);
        assertEquals("账号或密码错误", lastToast());

        // This stored value is accepted, so EnterActivity finishes and starts MainActivity without
        // the login screen.
        remember("e10adc3949ba59abbe56e057f20f883e");
        EnterActivity remembered = launch().get();
        waitUntil(remembered::isFinishing);
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /**
     * Writes the remember flag, account and password into the personal_file preferences read by
     * the automatic login; a second call overwrites the earlier values.
     */
    private void remember(String passwordMd5) {
        SharedPreferencesUtil.writeToSharedPreferences(app, "isRemember", true, "personal_file");
        SharedPreferencesUtil.writeToSharedPreferences(app, "account", "DEALER01", "personal_file");
        SharedPreferencesUtil.writeToSharedPreferences(app, "password", passwordMd5, "personal_file");
    }
}
