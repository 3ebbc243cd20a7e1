/*
 * Runs the logged-in shell. It stores the login passed in by launch, loads MainFragment as the
 * root on a fresh start, and fetches survey data for the account. Results come back through
 * onActivityResult and onResp: payment returns become a RefreshEvent and avatar picks become a
 * PortraitEvent, while the CMB api also sees the launch intent, new intents and some results.
 * token and account must be set by saveLogin before getSurvey sends them, and onCreate keeps that
 * order. The survey request is tagged with the activity and cancelled in onDestroy.
 */
package com.gartevia.cms.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLAppConfig;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.callback.HomeSurveyCallback;
import com.gartevia.cms.event.PortraitEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.event.SurveyEvent;
import com.gartevia.cms.model.home.HomeSurveyModel;
import com.gartevia.cms.ui.fragment.MainFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayFragment;
import com.gartevia.cms.ui.fragment.shoppingcart.OrderPayResultFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import me.yokeyword.fragmentation.SupportActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Host of MainFragment. Keeps the login it was launched with (also stored in personal_file for
 * auto-login), the survey model, the CMB api, and the avatar picker/camera.
 */
public class MainActivity extends SupportActivity implements LoginFragment.OnLoginSuccessListener, CMBEventHandler {
    private static final String TAG = MainActivity.class.getSimpleName();
    private static final String PERSONAL_FILE = "personal_file";
    /**
     * TOKEN, ACCOUNT and PASSWORD serve both as preference keys and as intent extra names, so
     * launch and onCreate must agree on them.
     */
    private static final String TOKEN = "token";
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String ISREMEMBER = "isRemember";
    private static final String SURVEY = "mystatics/front/survey/surveyPopApp";
    /**
     * The codes are distinct so the result and permission callbacks can tell the album, camera and
     * permission replies apart.
     */
    private static final int REQUEST_ALBUM = 101;
    private static final int REQUEST_CAPTURE = 102;
    private static final int CAMERA_PERMISSION = 103;

    private String token;
    private String account;
    /**
     * Stays null until a survey reply with exCode 0x00200 arrives, so callers of
     * getHomeSurveyModel must handle null.
     */
    private HomeSurveyModel homeSurveyModel;
    private CMBApi cmbApi;

    public static void launch(Context context, String token, String account, String pswmd5) {
        // Passing false adds no task flags, so the new screen is stacked on the caller's task.
        launch(context, token, account, pswmd5, false);
    }

    /**
     * clearTask replaces the running task (another account logged in), so a fresh MainFragment is built.
     */
    public static void launch(Context context, String token, String account, String pswmd5, boolean clearTask) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(TOKEN, token);
        intent.putExtra(ACCOUNT, account);
        intent.putExtra(PASSWORD, pswmd5);
        if (clearTask) {
            // NEW_TASK together with CLEAR_TASK finishes every activity already in the target task
            // before this one starts, so no earlier screen stays beneath it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_container);
        Intent intent = getIntent();
        // Every creation, recreation included, rewrites personal_file from the intent extras. This
        // must come before getSurvey, which reads token and account.
        saveLogin(intent.getStringExtra(TOKEN), intent.getStringExtra(ACCOUNT), intent.getStringExtra(PASSWORD));

        cmbApi = CMBApiFactory.createCMBAPI(this, "YOUR_CMB_APP_ID");
        // The launching intent is handed to the CMB api as well. Intents that reach an already
        // running instance go through onNewIntent instead.
        cmbApi.handleIntent(intent, this);

        // Only on a fresh start. After recreation the fragment stack comes back from the saved
        // state, and loading another root would add a second MainFragment.
        if (savedInstanceState == null) {
            MainFragment.clear();
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
        // Runs on every creation, so the survey is fetched again whenever the activity is
        // recreated.
        getSurvey();
    }

    /**
     * Keeps token and account in memory for the getters and the survey request. It writes all
     * three values plus isRemember=true to personal_file, so every login also switches remembering
     * on.
     */
    private void saveLogin(String token, String account, String pswmd5) {
        this.token = token;
        this.account = account;
        SharedPreferencesUtil.writeToSharedPreferences(this, TOKEN, token, PERSONAL_FILE);
        SharedPreferencesUtil.writeToSharedPreferences(this, ACCOUNT, account, PERSONAL_FILE);
        SharedPreferencesUtil.writeToSharedPreferences(this, PASSWORD, pswmd5, PERSONAL_FILE);
        SharedPreferencesUtil.writeToSharedPreferences(this, ISREMEMBER, true, PERSONAL_FILE);
    }

    @Override
    public void onLoginSuccess(String token, String account, String pswmd5) {
        // A login made inside the running activity replaces the stored credentials in place,
        // without relaunching it.
        saveLogin(token, account, pswmd5);
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public HomeSurveyModel getHomeSurveyModel() {
        return homeSurveyModel;
    }

    public CMBApi getCmbApi() {
        return cmbApi;
    }

    public String getUrl() {
        // With a base B from UrlUtil, getUrl gives B/cms/app/ and getImageUrl gives B/cms/, so the
        // survey request goes to B/cms/mystatics/front/survey/surveyPopApp.
        return UrlUtil.getUrl() + "/cms/app/";
    }

    public String getImageUrl() {
        return UrlUtil.getUrl() + "/cms/";
    }

    public String getUrlSimple() {
        return UrlUtil.getUrl();
    }

    /**
     * Unfinished surveys are kept for SurveyFragment and announced with SurveyEvent (MainFragment asks).
     */
    private void getSurvey() {
        // The request is tagged with this activity so that onDestroy can cancel it by that tag.
        OkHttpUtils.post()
                .url(getImageUrl() + SURVEY)
                .addParams("loginCode", account)
                .addParams("myToken", token)
                .tag(this)
                .build()
                .execute(new HomeSurveyCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // A network failure shows the error text, tags the crash report scene and
                        // posts the exception to the crash reporter. homeSurveyModel is left
                        // unchanged.
                        CommonUtil.netWorkShow(MainActivity.this, getString(R.string.errmsg));
                        CrashReport.setUserSceneTag(MainActivity.this, 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(HomeSurveyModel response, int id) {
                        String exCode = response.getExCode();
                        // 0x00200 stores the model even when its list is empty, but SurveyEvent is
                        // posted only for a non-empty list. For example, two surveys post the
                        // event and zero surveys do not.
                        if (exCode.equals("0x00200")) {
                            homeSurveyModel = response;
                            if (response.getReturnData() != null && response.getReturnData().size() > 0) {
                                EventBus.getDefault().post(new SurveyEvent(true));
                            }
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            MainFragment.newInstance().startLoginFragment();
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to an instance that is already running reach the CMB api here, because
        // onCreate does not run again for them.
        cmbApi.handleIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera replies return here whatever the result code. A cancelled pick
        // therefore neither reaches the payment branches nor posts a PortraitEvent.
        if (requestCode == REQUEST_ALBUM || requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                onPortraitResult(requestCode, data);
            }
            return;
        }
        // The payment branches both read data, so a result without an intent stops here.
        if (data == null) {
            return;
        }
        // The extra's value is only logged. postPayResult runs whatever that value holds.
        if (data.hasExtra("pay_result")) {
            Logger.getLogger(TAG).e("pay_result=" + data.getStringExtra("pay_result"));
            postPayResult();
        } else if (resultCode == RESULT_OK) {
            // Any other successful result is handed to the CMB api, with this activity as its
            // event handler.
            cmbApi.handleIntent(data, this);
        }
    }

    @Override
    public void onResp(CMBResponse resp) {
        // respCode 0 shows the success toast with respMsg, and any other code shows the failure
        // toast. Both paths then log the code and message and post the refresh.
        if (resp.respCode == 0) {
            ToastUtils.showShort("调用成功" + ".str:" + resp.respMsg);
        } else {
            ToastUtils.showShort("调用失败");
        }
        // %s prints the int code through its string form. For example, code 0 with message ok
        // yields respcode:0.respmsg:ok after the prefix.
        String resMsg = String.format("onResp：respcode:%s.respmsg:%s", resp.respCode, resp.respMsg);
        LogManager.getInstance().addFirst(resMsg);
        postPayResult();
    }

    /**
     * OrderPayFragment then opens OrderPayResultFragment, which asks the pay server for the state.
     */
    private void postPayResult() {
        // The event carries two strings: the simple name of OrderPayFragment and the TAG of
        // OrderPayResultFragment.
        EventBus.getDefault().post(new RefreshEvent(OrderPayFragment.class.getSimpleName(), OrderPayResultFragment.TAG));
    }

    public void startAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // setDataAndType is used because calling setType alone would clear the collection URI that
        // the pick needs. The chosen image's content URI comes back in data.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    public void startCapture() {
        // Without camera permission the method only asks for it and returns.
        // onRequestPermissionsResult calls it again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION);
            return;
        }
        File file = new File(portraitPath());
        // The parent directory is created first so the camera app has somewhere to write the
        // picture.
        file.getParentFile().mkdirs();
        // A FileProvider content URI is shared instead of a plain file path, because recent
        // Android versions refuse to expose file URIs to other apps. The write grant lets the
        // camera app save into it.
        Uri uri = FileProvider.getUriForFile(this, YQRLAppConfig.getFileProviderName(YQRLApplication.mContext), file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION) {
            // An empty grantResults, as happens when the request is interrupted, falls into the
            // denial toast just like a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCapture();
            } else {
                ToastUtils.showShort("相机权限被禁止，无法拍照");
            }
        }
    }

    /**
     * The adapter shows a portrait path equal to this local file from disk.
     */
    private String portraitPath() {
        // The album copy and the camera output both target this one path, so each new portrait
        // overwrites the previous one.
        return YQRLAppConfig.getDefaultAbsoluteFileDir() + PersonalRecyclerViewAdapter.TMP_PATH;
    }

    private void onPortraitResult(int requestCode, Intent data) {
        // Only an album pick needs copying. A camera shot has already been written to portraitPath
        // through EXTRA_OUTPUT, so its data is never read.
        if (requestCode == REQUEST_ALBUM) {
            File file = new File(portraitPath());
            file.getParentFile().mkdirs();
            // try-with-resources closes both streams even when the copy fails partway.
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                // Copies in 8192-byte chunks. A 20000-byte image is read as 8192, 8192 and 3616
                // bytes, then read returns -1 and the loop ends.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Logger.getLogger(TAG).e(e.toString());
                ToastUtils.showShort("图片读取失败");
                // Returning here skips the event, so no one is told about a portrait that was only
                // partly written.
                return;
            }
        }
        // Both sources end here with the same path, so the receiver treats album and camera
        // results alike.
        EventBus.getDefault().post(new PortraitEvent(portraitPath()));
    }

    @Override
    protected void onDestroy() {
        // Cancels the survey request still running under this activity's tag before the activity
        // is torn down, so it does not outlive the screen.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
