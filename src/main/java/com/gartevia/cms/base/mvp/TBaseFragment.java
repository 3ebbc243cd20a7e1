/*
 * Base fragment for the app's screens. It supplies the IBaseView operations (toasts, error text,
 * loading dialog, subscription tracking) and a lazy-visibility scheme for fragments shown in a
 * ViewPager. onAttach stores the context and creates the RxJava lifecycle manager. onCreate builds
 * the inflater, Server and RetrofitManager from that context, and onDestroy cancels all Retrofit
 * requests. setUserVisibleHint and onViewCreated share rootView, isFirstVisible and
 * isFragmentVisible, so subclasses get onFragmentFirstVisible once and onFragmentVisibleChange on
 * each change. initVariable resets that shared state in both onCreate and onDestroy.
 */
package com.gartevia.cms.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.gartevia.cms.utils.FontHelper;
import com.gartevia.cms.utils.web.RetrofitManager;
import com.gartevia.cms.utils.web.net.RxJavaLifecycleManager;
import com.gartevia.cms.utils.web.setting.Server;
import com.gartevia.cms.widget.ProgressDialog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Fragment 基类
 */

public class TBaseFragment extends Fragment implements IBaseView {

    private final static String TAG = TBaseFragment.class.getSimpleName();
    protected Toast toast = null;
    protected Context context;
    protected Activity activity;
    //数据处理
    protected Server server;
    protected LayoutInflater inflater;

    protected Gson gson = new Gson();

    protected RetrofitManager mRetrofitManager;
    private ProgressDialog mProfressDialog = null;
    protected RxJavaLifecycleManager mRxJavaLifecycleManager;

    @Override
    public void onAttach(Context context) {
        // Created on each attach, before onCreate runs, so addSubscribe has a manager to register
        // Disposables with.
        mRxJavaLifecycleManager = new RxJavaLifecycleManager(this);
        super.onAttach(context);
        // Kept for onCreate, which builds the inflater from it; onAttach runs before onCreate, so
        // context is set by then.
        this.context = context;
        activity = getActivity();
    }

    /**
     * 减少 viewPager + fragment 加载的解决方案
     */
    private boolean isFirstVisible; //是否是第一次可见
    private boolean isFragmentVisible; // 判断Fragment是否可见
    private View rootView; // 缓存fragment view
    private boolean isReuseView;    //标志位，是否使用重用的 view 在子类使用中是否启用view重用

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Until onViewCreated stores a view, the hint is only recorded; onViewCreated later reads
        // getUserVisibleHint and dispatches the callbacks itself.
        if (rootView == null) {
            return;
        }
        // isFirstVisible is cleared after the first dispatch, so onFragmentFirstVisible fires once
        // per create/destroy cycle, and it runs before the first onFragmentVisibleChange(true).
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        // Only a visible-to-hidden transition reports false, so repeated hidden hints do not
        // repeat the callback.
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inflater, Server and RetrofitManager built below depend on context from onAttach;
        // initVariable then resets the visibility flags and turns view reuse on.
        super.onCreate(savedInstanceState);
        //初始化inflater
        inflater = LayoutInflater.from(context);
        //server初始化
        server = Server.getInstance();
        //初始化 retrofitManager
        mRetrofitManager = new RetrofitManager();
        //初始化变量
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is cleared only by initVariable, so only the first view of a create/destroy
        // cycle reaches this branch; it covers a visible hint that arrived before any view
        // existed.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        // 获取到字体并设置
        FontHelper.applyFont(view);

        // With reuse on (the default from initVariable), the cached first view is passed to super
        // instead of the new one.
        super.onViewCreated(isReuseView ? rootView : view, savedInstanceState);

    }

    /**
     * toast方法
     *
     * @param msgId
     */
    public void showToast(int msgId) {
        ToastUtils.showShort(msgId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public Activity getActContext() {
        return activity;
    }

    @Override
    public void addSubscribe(Disposable disposable) {
        // Needs onAttach to have run, since that is where the manager is created.
        mRxJavaLifecycleManager.addDisposable(disposable);
    }

    @Override
    public void onError(String errorStr) {
        ToastUtils.showShort(errorStr);
    }

    /**
     * Maps a failure to a short user-facing message. Checks run in order, and an exception not
     * matched returns its own message, or a fixed fallback when it has none. Example: a
     * SocketTimeoutException gives the timeout text, while IllegalStateException("x") gives "x".
     */
    public String parseError(Throwable e) {
        if (e != null && e.getMessage() != null) {
            Log.e(TAG, e.getMessage());
        }
        if (e instanceof HttpException) {
            return "网络已断开";
        } else if (e instanceof ConnectException) {
            return "网络不给力";
        } else if (e instanceof JsonParseException) {
            return "解析失败";
        } else if (e instanceof JSONException) {
            return "解析失败";
        } else if (e instanceof ParseException) {
            return "解析失败";
        } else if (e instanceof SocketTimeoutException) {
            return "请求超时";
        } else {
            if (e.getMessage() == null) {
                return "服务端无返回信息";
            } else {
                return e.getMessage();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Outstanding Retrofit requests are cancelled first; initVariable then resets the
        // visibility state.
        mRetrofitManager.cancelAll();
        super.onDestroy();

        /**
         * 减少 viewPager + fragment 加载的解决方案
         */
        initVariable();
    }

    /**
     * 减少 viewPager + fragment 加载的解决方案
     */
    private void initVariable() {
        // reuseView called before onCreate is overwritten here, because initVariable runs from
        // onCreate.
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    /**
     * 设置是否使用 view 的复用，默认开启
     *
     * @param isReuse
     */
    protected void reuseView(boolean isReuse) {
        isReuseView = isReuse;
    }

    /**
     * 是否可见状态
     *
     * @return
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    /**
     * 可见
     *
     * @param isVisible
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * 第一次可见
     */
    protected void onFragmentFirstVisible() {

    }

    public RetrofitManager getRetrofitManager() {
        return mRetrofitManager;
    }

    @Override
    public void showLoading() {
        // An existing dialog is destroyed through hideLoading before a new one is made, so
        // mProfressDialog holds at most one dialog, built from the activity stored in onAttach.
        if (mProfressDialog == null) {
            mProfressDialog = new ProgressDialog(getActContext());
        } else {
            hideLoading();
            mProfressDialog = new ProgressDialog(getActContext());
        }
    }

    /**
     * @param isCancelable 是否可以按返回键取消
     */
    public void showLoading(boolean isCancelable) {
        // Same replace-then-create rule as showLoading(), passing isCancelable to the dialog.
        if (mProfressDialog == null) {
            mProfressDialog = new ProgressDialog(getActContext(), isCancelable);
        } else {
            hideLoading();
            mProfressDialog = new ProgressDialog(getActContext(), isCancelable);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog is held; nulling the field sends the next showLoading down
        // its create-new branch.
        if (mProfressDialog != null) {
            mProfressDialog.destroyProgressDialog();
            mProfressDialog = null;
        }
    }
}
