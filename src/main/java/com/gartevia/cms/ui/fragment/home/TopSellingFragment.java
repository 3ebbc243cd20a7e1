/*
 * Shows the best-seller ranking and lets the user add one unit of a ranked item to the cart. The
 * first load is started automatically once the view is laid out, and pull-to-refresh reloads the
 * list. Taps on a row open product details, and taps on the add button call addToCart. Both kinds
 * of tap are ignored while a refresh is in progress. The isRequest flag lets only one add-to-cart
 * request run at a time and is reset on every callback outcome. A successful add posts a
 * CartCornerEvent and may show a promotion popup, which the back key dismisses before normal back
 * handling.
 */
package com.gartevia.cms.ui.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.TopSellingRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.AddGoodsCallback;
import com.gartevia.cms.callback.TopSellingCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.AddGoodsModel;
import com.gartevia.cms.model.home.TopSellingModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.gartevia.cms.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 畅销榜
 */
public class TopSellingFragment extends BaseBackFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = TopSellingFragment.class.getSimpleName();
    private Toolbar toolbar;
    private TextView toolbar_title;
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private TopSellingRecyclerViewAdapter mAdapter;
    /**
     * Kept so that onBackPressedSupport can close the popup; it is set to null once dismissed.
     */
    private PopupWindow congratulationsPop;
    private static final String TOPSELLING = "/cms/app/personal/querySaleRank";
    private static final String ADDGOODS ="/cms/app/cart/addGoods";
    /**
     * Stays null until the first response with non-null rows arrives. The click handlers read it
     * by position.
     */
    private TopSellingModel topSellingModel;
    /**
     * Guards against duplicate add-to-cart calls from repeated taps. It is also cleared by the
     * ranking callbacks, so a reload finishing while an add is in flight reopens the guard.
     */
    private boolean isRequest = false;

    public static TopSellingFragment newInstance() {
        Bundle args = new Bundle();
        TopSellingFragment fragment = new TopSellingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_selling, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRefreshLayout.setOnRefreshListener(this);

        //获取布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new TopSellingRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);

        // Adapter positions are one ahead of the model rows: position 1 maps to row 0. For
        // example, a tap at position 3 opens getRows().get(2).
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, RecyclerView.ViewHolder viewHolder) {
                // While refreshing, the adapter may be showing rows from a model about to be
                // replaced, so taps are dropped.
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()){
                    return;
                }else {
                    // Passes this class's canonical name to the details screen along with the
                    // goods code.
                    start(ProductDetailsFragment.newInstance(topSellingModel.getReturnData().getRows().get(position-1).getGoodsCode(),TopSellingFragment.class.getCanonicalName()));
                }
            }
        });

        mAdapter.addGoodsClickListener(new AddGoodsClickListener() {
            @Override
            public void addGoodsClick(int position, View v) {
                if (mRefreshLayout != null && mRefreshLayout.isRefreshing()){
                    return;
                }else {
                    // Only the first tap while no add is pending goes through. Later taps are
                    // dropped until a callback resets the flag.
                    if (!isRequest){
                        isRequest = true;
                        addToCart(topSellingModel.getReturnData().getRows().get(position-1).getGoodsCode());
                    }
                }
            }
        });

        // Posting to the view's queue delays the call until after layout, so setRefreshing(true)
        // shows the spinner before the first load starts.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });

        toolbar_title.setText("畅销榜");
        initToolbarNav(toolbar,false);
    }

    /**
     * 获取数据
     */
    private void getTopSellingData() {
        // Only the token is sent. The base URL comes from UrlUtil, unlike the survey screen, which
        // uses the activity's image URL.
        OkHttpUtils
                .post()
                .url(UrlUtil.getUrl() + TOPSELLING)
                .addParams("myToken", ((MainActivity)_mActivity).getToken())
                .tag(this)
                .build()
                .execute(new TopSellingCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Cleared before anything that might throw, so a failure cannot leave
                        // add-to-cart blocked.
                        isRequest = false;
                        // The null check covers callbacks that arrive after the view fields were
                        // never set. The catch falls back to the activity's getString when the
                        // fragment is detached.
                        try {
                            if (mRefreshLayout != null && mRefreshLayout.isRefreshing()){
                                mRefreshLayout.setRefreshing(false);
                            }
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(TopSellingModel response, int id) {
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            // A response with no returnData or null rows leaves the previous model
                            // and adapter contents in place.
                            if (response.getReturnData() != null && response.getReturnData().getRows() != null){
                                topSellingModel = response;
                                mAdapter.setData(topSellingModel);
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                        isRequest = false;
                        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()){
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 添加商品至购物车请求
     */
    private void addToCart(String code){
        // The quantity is always the literal "1"; every tap adds a single unit.
        OkHttpUtils.post()
                .url(UrlUtil.getUrl()+ADDGOODS)
                .addParams("goodsCode", code)
                .addParams("myToken",((MainActivity)_mActivity).getToken())
                .addParams("qty","1")
                .tag(this)
                .build()
                .execute(new AddGoodsCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        isRequest = false;
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(AddGoodsModel response, int id) {
                        String code = response.getExCode();
                        if (code.equals("0x00200")) {
                            // Posted before the popup check, so the cart badge updates whether or
                            // not a popup follows.
                            EventBus.getDefault().post(new CartCornerEvent(true, response.getReturnData().getGoodsTypes()));
                            if (response.getReturnData().getProList() != null && response.getReturnData().getProList().getList() != null && response.getReturnData().getProList().getList().size()>0 ){
                                // The popup is built only if this fragment is still at the top of
                                // the stack, so a reply arriving after navigation does not open a
                                // dialog over another screen.
                                if (_mActivity.getTopFragment() instanceof TopSellingFragment){
                                    List<String> stringList = new ArrayList<>();
                                    List<Boolean> booleanList = new ArrayList<>();
                                    // Builds two parallel lists, one entry per policy. The flag
                                    // "I" becomes true and any other value becomes false. For
                                    // example, flags ["I","N"] give [true,false] next to the two
                                    // policy names.
                                    for (int i=0 ;i<response.getReturnData().getProList().getList().size(); i++){
                                        stringList.add(response.getReturnData().getProList().getList().get(i).getPolicyName());
                                        if (response.getReturnData().getProList().getList().get(i).getFlag().equals("I")){
                                            booleanList.add(true);
                                        }else {
                                            booleanList.add(false);
                                        }
                                    }
                                    congratulationsPop = DialogUtil.congratulationsDailog(_mActivity,stringList,booleanList,getView());
                                }
                            }else {
                                // The plain toast is used when the response carries no policy list
                                // or an empty one.
                                ToastUtils.showShort("添加成功");
                            }
                        } else if (code.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (code.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        }
                        // Reset after any response code, including codes no branch handles, so the
                        // next tap can send a new request.
                        isRequest = false;
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back press to close an open popup; the next back press then goes to the
        // default handling.
        if (congratulationsPop != null && congratulationsPop.isShowing()){
            congratulationsPop.dismiss();
            congratulationsPop = null;
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onRefresh() {
        getTopSellingData();
    }
}
