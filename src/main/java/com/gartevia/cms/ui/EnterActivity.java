/*
 * Runs the app's launch screen. Once the privacy dialog is accepted, it makes sure the app may
 * install packages, asks for storage access and then asks the server for the current version. From
 * the answer it shows an upgrade, notice or error dialog, downloads a package for the system
 * installer, or moves on to login. Login either replays credentials saved in shared preferences
 * and opens MainActivity with the returned token, or shows LoginFragment after a delay. The steps
 * chain strictly through callbacks, and fields such as version, hasRemember, TOUCH_TIME and
 * appfile carry state from one step to the next.
 */
package com.gartevia.cms.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.app.YQRLAppConfig;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.callback.PersonalLoginCallback;
import com.gartevia.cms.callback.VersionCheckCallback;
import com.gartevia.cms.callback.base.AnlFileCallback;
import com.gartevia.cms.model.account.LoginModel;
import com.gartevia.cms.model.home.VersionCheckModel;
import com.gartevia.cms.ui.activity.WebActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.utils.StatusBarCompat;
import com.gartevia.cms.utils.TOkhttpUtils;
import com.gartevia.cms.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Arrays;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import okhttp3.Call;

/**
 * Screens are placed into fl_container with the Fragmentation library's loadRootFragment, and
 * fragment changes use a horizontal animator.
 */
public class EnterActivity extends SupportActivity implements LoginFragment.OnLoginSuccessListener {
    private static final String TAG = EnterActivity.class.getSimpleName();
    /**
     * Both paths are appended to UrlUtil.getUrl(), so they change together with the configured
     * base address.
     */
    private static final String LOGIN = "/cms/app/login";
    private static final String CHECKVERSION = "/cms/mystatics/front/versionCheck/queryCurVersion";
    /**
     * Keys in the personal_file preferences read by init; the stored account and password are
     * later sent unchanged by the auto-login request.
     */
    private static final String ISREMEMBER = "isRemember";
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";
    private static final String PERSONAL_FILE = "personal_file";
    private static final String TOKEN = "token";
    /**
     * Minimum time in milliseconds the launch screen stays up before LoginFragment or MainActivity
     * appears.
     */
    private static final long DURATION_TIME = 3000;
    /**
     * Set when loadView starts; the auto-login callback subtracts it from the current time to wait
     * out whatever is left of DURATION_TIME.
     */
    private long TOUCH_TIME = 0;
    private boolean hasRemember = false;
    private String account = "";
    private String password = "";
    /**
     * The request codes differ from each other, so onRequestPermissionsResult and onActivityResult
     * can route each result to the right step.
     */
    private static final int STORAGE_PERMISSION = 4370;
    private static final int REQUEST_INSTALL_PACKAGES_PERMISSION = 4369;
    private static final int RC_MANAGE_UNKNOWN_APP_SOURCES = 100;

    /**
     * Installed versionCode, filled in init; if the package lookup fails it stays -1, so any
     * server version of 0 or more counts as newer.
     */
    private int version = -1;
    private String versionName;
    /**
     * Static progress dialog, created in init with this activity as context, configured and shown
     * by downloadPackage, and dismissed and cleared in onDestroy.
     */
    private static ProgressDialog mProgressBar;
    /**
     * Dialog kinds passed to showDialog; each one picks the message, which buttons are visible and
     * where each button leads.
     */
    private static final int TYPE_ERROR = 0X01;
    private static final int TYPE_NORMAL = 0X02;
    private static final int TYPE_FORCE = 0X03;
    private static final int TYPE_NOTICE = 0X04;
    private Uri apkUri;
    /**
     * Registered in init and unregistered in onDestroy; null means init never ran or cleanup
     * already happened.
     */
    private NetworkChangeReceiver networkChangeReceiver;
    private IntentFilter intentFilter;
    /**
     * Install-permission dialog from initAction, kept in a field so onActivityResult can dismiss
     * it when the settings screen returns.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);

        // The accepted flag is persisted, so later launches skip the privacy dialog and go
        // straight to initAction.
        if (SPStaticUtils.getBoolean("KEY_IS_PRIVACY_ACCEPT")) {
            initAction();
            return;
        }
        DialogUtil.showPrivacyDialog(this, new DialogUtil.OnDialogClickAction() {
            @Override
            public void onConfirm() {
                // The flag is saved before any setup, so the dialog is not shown again on the next
                // launch.
                SPStaticUtils.put("KEY_IS_PRIVACY_ACCEPT", true);
                // Application-level setup is deferred until consent and runs only when the
                // application object is a YQRLApplication.
                if (getApplication() instanceof YQRLApplication) {
                    ((YQRLApplication) getApplication()).privacyCheckFunction(getApplication());
                }
                initAction();
            }

            @Override
            public void onCancel() {
                // Declining closes the launch screen; nothing else in the flow runs.
                finish();
            }
        });
    }

    private void initAction() {
        // From API 26 on, installing packages needs a per-app setting, so init waits for it there;
        // on older versions init runs at once.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!this.getPackageManager().canRequestPackageInstalls()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_toast, null);
                // Stored in the dialog field rather than a local so onActivityResult can close it
                // later.
                dialog = builder.setView(dialogView).create();
                TextView Sure = (TextView) dialogView.findViewById(R.id.tv_sure);
                TextView cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
                Sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toInstallPermissionSettingIntent();
                    }
                });

                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Canceling shows a toast asking to enable the permission and closes the
                        // activity, so init never runs without the permission.
                        ToastUtils.showShort("请开启相应权限");
                        dialog.dismiss();
                        EnterActivity.this.finish();
                    }
                });

                // Tapping outside cannot dismiss the dialog, which leaves only the two buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                init();
            }
        } else {
            init();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The package: URI makes Settings open the unknown-sources page for this app only; the
        // answer arrives in onActivityResult.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, RC_MANAGE_UNKNOWN_APP_SOURCES);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flow continues when the result code is OK, or when a fresh check shows the
        // permission is now granted, whatever the result code. Otherwise the dialog stays open so
        // the user can try again.
        if (requestCode == RC_MANAGE_UNKNOWN_APP_SOURCES && (resultCode == RESULT_OK
                || (Build.VERSION.SDK_INT >= 26 && getPackageManager().canRequestPackageInstalls()))) {
            dialog.dismiss();

            init();
        }
    }

    private void init() {
        // The remember flag and credentials are read once here and later decide between auto-login
        // and LoginFragment in loadView.
        hasRemember = SharedPreferencesUtil.readBooleanFromSharedPreferencesDefaultFalse(this, ISREMEMBER, PERSONAL_FILE);
        account = SharedPreferencesUtil.readStringFromSharedPreferences(this, ACCOUNT, PERSONAL_FILE);
        password = SharedPreferencesUtil.readStringFromSharedPreferences(this, PASSWORD, PERSONAL_FILE);

        // Built here because it needs this activity as context; downloadPackage only sets it up
        // and shows it.
        mProgressBar = new ProgressDialog(this);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            // versionCode, not versionName, is what checkVersion compares with the server's
            // curVersion.
            version = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatusBarCompat.translucentStatusBar(this);

        // The update package is written under the external storage root, so the version check
        // waits for WRITE_EXTERNAL_STORAGE. If the permission has to be requested,
        // onRequestPermissionsResult resumes the flow.
        int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION);
        } else {
            checkVersion();
        }

        //网络变化监听广播
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkChangeReceiver = new NetworkChangeReceiver();
        // The receiver only logs, but once registered here it must be unregistered in onDestroy.
        registerReceiver(networkChangeReceiver, intentFilter);

    }

    private void loadView() {
        // Marks the start of the splash wait that the auto-login callback measures against.
        TOUCH_TIME = System.currentTimeMillis();
        if (!hasRemember) {
            // Without saved credentials LoginFragment appears after DURATION_TIME; any exception
            // while loading it is printed instead of thrown.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, DURATION_TIME);
        } else if (hasRemember) {
            // With saved credentials the auto-login request replaces the timed LoginFragment.
            response(account, password);
            Logger.getLogger(TAG).e("account=" + account);
        }
    }

    /**
     * Guards against a second overlapping version request. It is set before the request and
     * cleared in both callbacks, so a later retry can run.
     */
    boolean isCheckingVersion = false;
    /*********************************
     * 版本检测更新
     **********************************/
    private void checkVersion() {
        if (isCheckingVersion) {
            Log.e(TAG, "#############checkVersion已执行!!!!!!!!!");
            return;
        } else {
            Log.e(TAG, "执行checkVersion");
        }
        isCheckingVersion = true;

        // Sends clientType A with a short connect timeout; the request is tagged with this
        // activity, so onDestroy can cancel it.
        OkHttpUtils.post().url(UrlUtil.getUrl() + CHECKVERSION)
                .addParams("clientType", "A").tag(this)
                .build().connTimeOut(TOkhttpUtils.SHORT_TIMEOUT)
                .execute(new VersionCheckCallback() {

                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            isCheckingVersion = false;
                            Log.e(TAG, "checkVersion报错");
                            // A network failure ends in TYPE_ERROR, which sends the user to the
                            // web page.
                            showDialog(null, e.getMessage(), TYPE_ERROR);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(VersionCheckModel response, int id) {
                        isCheckingVersion = false;
                        Log.e(TAG, "checkVersion onResponse");
                        String exCode = response.getExCode();
                        // Only exCode 0x00200 with non-null returnData reaches the version
                        // comparison; every other code, and a missing returnData, end in
                        // TYPE_ERROR.
                        if (exCode.equals("0x00200")) {
                            if (response.getReturnData() != null) {
                                // For example, installed versionCode 12 and curVersion 13 lead to
                                // an upgrade dialog; curVersion 12 leads to the notice or straight
                                // to loadView.
                                if (response.getReturnData().getCurVersion() > version) { //判断是否大于当前版本号
                                    // updateRequired N means an optional upgrade; any other value
                                    // is treated as forced.
                                    if (response.getReturnData().getUpdateRequired().equals("N")) { //非强制升级
                                        showDialog(response, response.getMessage(), TYPE_NORMAL);
                                    } else { //强制升级
                                        showDialog(response, response.getMessage(), TYPE_FORCE);
                                    }
                                } else {
                                    // The notice appears only when the flag is exactly Y; null or
                                    // any other value goes on to loadView.
                                    if (response.getReturnData().getNoticeFlag() != null && response.getReturnData().getNoticeFlag().equals("Y")) { //公告提示
                                        showDialog(response, response.getMessage(), TYPE_NOTICE);
                                    } else {
                                        loadView();
                                    }
                                }
                            } else { //ReturnData为空
                                showDialog(response, response.getMessage(), TYPE_ERROR);
                            }
                        } else if (exCode.equals("0x00500")) { //服务端异常
                            showDialog(response, response.getMessage(), TYPE_ERROR);
                        } else {
                            showDialog(response, response.getMessage(), TYPE_ERROR);
                        }
                    }
                });
    }

    /**
     * Builds the reminder dialog for the given type. The response may be null only for TYPE_ERROR,
     * because the other types read response.getReturnData(). For TYPE_ERROR the method opens the
     * web page through jumpToWeb and returns before attaching listeners or calling show.
     */
    public void showDialog(VersionCheckModel response, String message, int dialogtype) {
        AlertDialog.Builder mDialog;
        // The type is copied into a final local so the anonymous click listeners can read it.
        final int type = dialogtype;
        mDialog = new AlertDialog.Builder(EnterActivity.this);
        final View dialog = LayoutInflater.from(EnterActivity.this).inflate(R.layout.dialog_reminder, null);
        mDialog.setView(dialog);//自定义dialog布局
        final AlertDialog showDialog = mDialog.create();
        TextView contentText = (TextView) dialog.findViewById(R.id.tv_content);
        Button cancleButton = (Button) dialog.findViewById(R.id.btn_cancel);
        Button sureButton = (Button) dialog.findViewById(R.id.btn_sure);
        cancleButton.setText(getResources().getString(R.string.shopping_cart_fragment_cancel));
        sureButton.setText(getResources().getString(R.string.shopping_cart_fragment_sure));

        if (type == TYPE_ERROR) { //网络异常
            cancleButton.setVisibility(View.GONE);
            sureButton.setText("知道了");
            contentText.setText(message);
            jumpToWeb();
            return;
        } else if (type == TYPE_FORCE) { //强制升级
            // Forced upgrade: the cancel button, labeled exit, finishes the activity, and the sure
            // button starts the download.
            cancleButton.setText("退出");
            sureButton.setText("升级");
            contentText.setText(response.getReturnData().getUpdateMsg());
        } else if (type == TYPE_NORMAL) { //正常升级
            // Optional upgrade: cancel continues to the notice or to loadView, and sure starts the
            // download.
            cancleButton.setText("取消");
            sureButton.setText("升级");
            contentText.setText(response.getReturnData().getUpdateMsg());
        } else if (type == TYPE_NOTICE) { //平台公告
            // Notice: only the cancel button stays visible, the message is left-aligned, and
            // closing it continues to loadView.
            if (response.getReturnData().getNoticeFlag() != null && response.getReturnData().getNoticeFlag().equals("Y")) {
                contentText.setText(response.getReturnData().getNoticeMsg());
                contentText.setGravity(Gravity.LEFT);
            }
            sureButton.setVisibility(View.GONE);
            cancleButton.setText("知道了");
            cancleButton.setBackgroundColor(ContextCompat.getColor(this, R.color.shopping_cart_fragment_bg_btn_text));
        }

        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
                // Cancel routes by type. Forced exits; optional may chain into a second dialog
                // through a recursive showDialog call with TYPE_NOTICE; a notice continues to
                // loadView.
                if (type == TYPE_FORCE) {
                    finish();
                } else if (type == TYPE_NORMAL) {
                    if (response.getReturnData().getNoticeFlag() != null && response.getReturnData().getNoticeFlag().equals("Y")) { //公告提示
                        showDialog(response, response.getMessage(), TYPE_NOTICE);
                    } else {
                        loadView();
                    }
                } else if (type == TYPE_NOTICE) {
                    loadView();
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both upgrade types download the package named in the same response.
                showDialog.dismiss();
                if (type == TYPE_ERROR) {
                    loadView();
                } else if (type == TYPE_FORCE) {
                    downloadPackage(response);
                } else if (type == TYPE_NORMAL) {
                    downloadPackage(response);
                }
            }
        });
        // Back and outside touches cannot close the dialog, so the flow continues only through a
        // button.
        showDialog.setCanceledOnTouchOutside(false);
        showDialog.setCancelable(false);
        showDialog.show();
    }

    private void jumpToWeb() {
        // Opens the site root /cms in WebActivity with a notice title, then finishes the launch
        // screen.
        String url = UrlUtil.getUrl() + "/cms";
        WebActivity.launch("温馨提示", url);
        finish();
    }

    private void downloadPackage(VersionCheckModel response) {
        Log.e(TAG, "执行downloadPackage");
        // Horizontal bar from 0 to 100, driven by inProgress; it cannot be canceled while the
        // download runs.
        mProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressBar.setTitle("版本号将升级为:" + response.getReturnData().getVersionName());
        mProgressBar.setMessage("正在下载中，请稍后...");
        mProgressBar.setCancelable(false);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.show();   //显示

        // Size reported by the server, used only when the download callback reports no total.
        final long totalLength = response.getReturnData().getDocSize();

        // The URL is the base address plus updateLink. The file is saved in the external storage
        // root under the bare name from baseFileName.
        OkHttpUtils
                .get()
                .url(UrlUtil.getUrl() + response.getReturnData().getUpdateLink())
                .build()
                .execute(new AnlFileCallback(Environment.getExternalStorageDirectory().getAbsolutePath(), baseFileName(response.getReturnData().getDocName())) {

                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        Log.e(TAG, "执行downloadPackage失败");
                        Logger.getLogger(TAG).e("onError :" + e.getMessage());

                        // On failure the progress dialog closes, the activity finishes and the
                        // process exits.
                        mProgressBar.dismiss();
                        finish();
                        showDialog(null, "下载出错，请退出重试", TYPE_ERROR);
                        System.exit(0);
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.e(TAG, "执行downloadPackage成功");
                        Logger.getLogger(TAG).e("onResponse :" + response.getAbsolutePath());

                        mProgressBar.dismiss();
                        try {
                            // Hands the downloaded file to the install step; any exception there
                            // just closes the activity.
                            ReplaceLaunchApk(response);
                        } catch (Exception e) {
                            finish();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        if (total > 0) {
                            // With a known total, progress is a fraction: for example 0.42 becomes
                            // 42 on the bar.
                            mProgressBar.setProgress((int) (progress * 100));
                        } else {
                            mProgressBar.setProgress((int) (-progress / totalLength * 100));
                        }
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /**
     * Posts the saved account and password as myname and mypwd; the request is tagged with this
     * activity, so onDestroy cancels it.
     */
    private void response(String account, String password) {
        Log.e(TAG, "执行自动登录response");

        OkHttpUtils.post().url(UrlUtil.getUrl() + LOGIN)
                .addParams("myname", account)
                .addParams("mypwd", password)
                .tag(this)
                .build().execute(new PersonalLoginCallback() {
            @Override
            public void onErr(Call call, Exception e, int id) {
                try {
                    Log.e(TAG, "执行自动登录response 接口失败");
                    CommonUtil.netWorkShow(EnterActivity.this, e.getMessage());
                    // On a network failure the message is shown and the user falls back to manual
                    // login.
                    loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }

            @Override
            public void onResponse(final LoginModel response, int id) {
                Log.e(TAG, "执行自动登录response 成功");
                String exCode = response.getExCode();
                // On 0x00200, returnData holds the token that MainActivity receives.
                if (exCode.equals("0x00200")) {
                    final String token = response.getReturnData();
                    Logger.getLogger(TAG).e("token received");
                    // Keeps the splash up for at least DURATION_TIME. A response 1200 ms after
                    // TOUCH_TIME waits another 1800 ms; at 3500 ms it jumps at once.
                    if ((System.currentTimeMillis() - TOUCH_TIME) > DURATION_TIME) {
                        jumpToMainActivity(token);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jumpToMainActivity(token);
                            }
                        }, DURATION_TIME - (System.currentTimeMillis() - TOUCH_TIME));
                    }
                } else if (exCode.equals("0x00100") || exCode.equals("0x00500")) { //0x00500: 服务端异常
                    // The error codes show the server message and then manual login, both on the
                    // UI thread; any other code leaves the screen unchanged.
                    final String msg = response.getMessage();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(msg);
                            loadRootFragment(R.id.fl_container, LoginFragment.newInstance());
                        }
                    });
                }
            }
        });

    }

    /**
     * Passes the token and saved credentials to MainActivity, then finishes so the launch screen
     * is not left on the back stack.
     */
    private void jumpToMainActivity(String token) {
        MainActivity.launch(this, token, account, password);
        finish();
    }

    /**
     * 获取内部存储根目录
     */
    public static String getSDCardPath() {
        String path = Environment.getExternalStorageDirectory().getPath();
        return path;
    }

    private static long getUsableStorage() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            long sizeInMb = (long) blockCount * blockSize / 1024 / 1024;
            return sizeInMb;
        } else
            return -1;
    }


    /**
     * The downloaded package is kept here between ReplaceLaunchApk and install, because install
     * may run later from onRequestPermissionsResult.
     */
    private File appfile;

    private void ReplaceLaunchApk(final File appfile) {
        this.appfile = appfile;
        // The runtime permission check runs only above API 26; at 26 and below, install runs at
        // once.
        if (Build.VERSION.SDK_INT > 26) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.REQUEST_INSTALL_PACKAGES);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL_PACKAGES_PERMISSION);
            } else {
                install();
            }
        } else
            install();
    }

    private void installPY(){
        if (apkUri != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            if (Build.VERSION.SDK_INT >= 24) {
                String fileName = YQRLAppConfig.getFileProviderName(YQRLApplication.mContext);
                File file = new File(apkUri.getPath());
                Uri uriForFile = FileProvider.getUriForFile(this, fileName, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Keeps only the last path segment, so dl/app.apk becomes app.apk and the file lands directly
     * in the target directory; null stays null.
     */
    private static String baseFileName(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Returns true only when the archive's package name equals this app's and its signature array
     * equals the installed app's element by element. Missing archive info, empty signatures or any
     * exception give false.
     */
    private boolean hasOwnSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private void install() {
        // A package that fails the signature check is deleted and the activity closes without
        // starting the installer.
        if (appfile.exists() && !hasOwnSignature(appfile)) {
            Logger.getLogger(TAG).e("package check failed: " + appfile.getName());
            appfile.delete();
            finish();
            return;
        }
        // If the file does not exist, nothing happens and the activity stays open.
        if (appfile.exists()) {
            Logger.getLogger(TAG).e(appfile.getName());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);

            // From API 24 on, a file URI cannot be handed to another app, so a FileProvider URI
            // with a read grant is used; older versions pass the file URI directly.
            if (Build.VERSION.SDK_INT >= 24) {
                String fileName = YQRLAppConfig.getFileProviderName(YQRLApplication.mContext);
                Uri uriForFile = FileProvider.getUriForFile(EnterActivity.this, fileName, appfile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(appfile), "application/vnd.android.package-archive");
            }

            // NEW_TASK lets the installer run on its own after this screen finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every request tagged with this activity, so their callbacks do not run against a
        // destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
            networkChangeReceiver = null;
        }
        super.onDestroy();
        // The progress dialog is static, so clearing it drops its reference to this activity.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
            mProgressBar = null;
        }
        Logger.getLogger("==========").e(TAG + "onDestroy");
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Logs each connectivity broadcast and does nothing else.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.getLogger("==========").e("网络状态改变");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // requestCode即所声明的权限获取码，在requestPermissions时传入
            case REQUEST_INSTALL_PACKAGES_PERMISSION:
                // install runs whatever the grant result, so it handles both outcomes itself.
                install();
                break;
            case STORAGE_PERMISSION:
                // If storage access is denied, the update check is skipped with a toast and the
                // flow goes on to loadView.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkVersion();
                } else {
                    ToastUtils.showShort("权限被禁止，无法使用更新功能！");
                    loadView();
                }
                break;
        }
    }

    @Override
    public void onLoginSuccess(String myname, String mypwd, String token) {

    }
}
