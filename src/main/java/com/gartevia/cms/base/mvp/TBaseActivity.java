/*
 * Root activity for the app's screens. When the subclass layout id is nonzero, onCreate sets the
 * content view, binds ButterKnife, locks portrait orientation and builds the helpers later code
 * uses: the disposable manager, input method manager, Server instance and RetrofitManager. It
 * implements IBaseView with ToastUtils messages and a ProgressDialog, hides the keyboard on
 * touch-down, maps exceptions to user text, offers double-back-to-exit, and adds slide animations
 * to startActivity and finish.
 */
package com.gartevia.cms.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gartevia.cms.R;
import com.gartevia.cms.utils.FontHelper;
import com.gartevia.cms.utils.SharedPreferencesUtil;
import com.gartevia.cms.utils.web.RetrofitManager;
import com.gartevia.cms.utils.web.net.RxJavaLifecycleManager;
import com.gartevia.cms.utils.web.setting.Server;
import com.gartevia.cms.widget.ProgressDialog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class TBaseActivity extends AppCompatActivity implements IBaseView {
    private static final String TAG = TBaseActivity.class.getSimpleName();
    protected Context context;
    protected Unbinder unbinder;
    protected Toast toast = null;
    /**
     * Time in ms of the last back press seen by doubleBackToExit; starting at 0 makes the first
     * press always show the toast.
     */
    protected long exitTime = 0;//返回键
    protected Gson gson = new Gson();
    private ProgressDialog mProfressDialog = null;
    protected ArrayList<String> needPermissions = new ArrayList<String>();
    protected boolean shouldFinishOnPermissionDenied = false;
    protected RetrofitManager mRetrofitManager;
    protected Activity activity;
    protected RxJavaLifecycleManager mRxJavaLifecycleManager;
    protected Server server;
    protected View rootView;
    protected LayoutInflater inflater;
    protected InputMethodManager imm;
    protected TextView tvTitle, tvBackIcon, tvRightIcon;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout id 0 returns before any setup, leaving activity, imm, unbinder,
        // mRxJavaLifecycleManager and the other helpers null, which is why onDestroy null-checks.
        if (contentLayout() == 0) return;
        setContentView(contentLayout());
        // Binding must follow setContentView because ButterKnife looks up views in the content
        // just set; initTitleBar then runs with the bound fields.
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        mRxJavaLifecycleManager = new RxJavaLifecycleManager(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        activity = this;
        context = this;
        rootView = getWindow().getDecorView();
        FontHelper.applyFont(rootView);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        server = Server.getInstance();
        inflater = LayoutInflater.from(context);
        mRetrofitManager = new RetrofitManager();
        initImmersionBar();
    }

    public abstract int contentLayout();

    public void initImmersionBar() {

    }

    /**
     * tvBackIcon is only wired to finish if it is already non-null when onCreate calls this;
     * assigning it later needs another call.
     */
    protected void initTitleBar() {
        getWindow().getDecorView();
        try {
            if (tvBackIcon != null)
                tvBackIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加管理
     */
    @Override
    public void addSubscribe(Disposable disposable) {
        mRxJavaLifecycleManager.addDisposable(disposable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity goes through hideKeyboard before normal handling.
        hideKeyboard(event);
        return super.onTouchEvent(event);
    }

    protected void hideKeyboard(MotionEvent event) {
        // Only ACTION_DOWN triggers hiding, so a drag does not repeat the call on every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
    }

    /**
     * Gets the input method service from the view's own context, so it does not depend on the imm
     * field set in onCreate.
     */
    protected void hideKeyboard(View v) {
        ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    protected void hideKeyboard() {
        // Skips when nothing has focus or the focused view has no window token, since hiding needs
        // that token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 双击退出
     */
    protected Boolean doubleBackToExit(int keyCode, KeyEvent event) {
        // Example: with exitTime 0, a press at 10000 ms shows the toast and stores 10000; a press
        // at 11500 ms is within 2000 ms and finishes. Returns true only for a back key-down it
        // handled, so callers can fall through to super otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * 网络错误
     */
    @Override
    public void onError(String errorMessage) {
        ToastUtils.showShort(errorMessage);
    }

    /**
     * 显示Toast
     */
    public void showToast(int str) {
        ToastUtils.showShort(str);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
    }


    @Override
    public Activity getActContext() {return activity;}


    /**
     * 解析错误
     */
    public String parseError(Throwable error) {
        // Logs the message when there is one, then maps types in the order below; anything
        // unmatched returns its own message, or fixed text when that is null.
        if (error != null && error.getMessage() != null) {
            Log.e(TAG, error.getMessage());
        }
        if (error instanceof HttpException) {
            return "网络已断开";
        } else if (error instanceof ConnectException) {
            return "网络不给力";
        } else if (error instanceof JsonParseException) {
            return "解析失败";
        } else if (error instanceof JSONException) {
            return "解析失败";
        } else if (error instanceof ParseException) {
            return "解析失败";
        } else if (error instanceof SocketTimeoutException) {
            return "请求超时";
        } else {
            if (error.getMessage() == null)
                return "服务端无返回信息";
            else return error.getMessage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        //取消所有Retrofit请求
        if (mRetrofitManager != null) mRetrofitManager.cancelAll();
        // Unbinding drops ButterKnife's view references once the activity is going away.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    public Server getServer() {
        return server;
    }

    public RetrofitManager getRetrofitManager() {
        return mRetrofitManager;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every startActivity(Intent) on this activity slides the new screen in from the right;
        // finish plays the reverse slide.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 加载数据中
     */
    @Override
    public void showLoading() {
        // An existing dialog is torn down through hideLoading before a new one is made, so only
        // one ProgressDialog is held at a time.
        if (mProfressDialog == null) {
            mProfressDialog = new ProgressDialog(this);
        } else {
            hideLoading();
            mProfressDialog = new ProgressDialog(this);
        }
    }

    public void showLoading(boolean is) {
        // Same replacement rule as showLoading(), passing the flag through to the ProgressDialog
        // constructor.
        if (mProfressDialog == null) {
            mProfressDialog = new ProgressDialog(this, is);
        } else {
            hideLoading();
            mProfressDialog = new ProgressDialog(this, is);
        }
    }

    /**
     * 数据加载完成
     */
    @Override
    public void hideLoading() {
        // Clearing the field makes repeated hideLoading calls no-ops and lets showLoading create a
        // fresh dialog.
        if (mProfressDialog != null) {
            mProfressDialog.destroyProgressDialog();
            mProfressDialog = null;
        }
    }

    public String getToken(){
        // Reads through the application context from Utils.getApp() rather than this activity.
        return SharedPreferencesUtil.readStringFromSharedPreferences(Utils.getApp(), "token", "personal_file");
    }
}
