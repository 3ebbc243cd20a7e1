/*
 * Lets the user pick a delivery address while committing an order. The first rows come from the
 * ReturnDataBean passed to newInstance. Tapping a row posts a RefreshEvent keyed by
 * CommitOrderFragment's simple name that carries that row's dealer address id, then pops back. The
 * add button opens AddressFragment unless ten or more addresses are listed. Whenever this page
 * becomes visible again after being hidden, it reloads the addresses from the server into the same
 * list and also posts a RefreshEvent with an empty id.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartAddressChooseRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.PersonalAddressCallback;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.account.AddressItem;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.AddressFragment;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车-地址选择 页面
 */
public class AddressChooseFragment extends BaseBackFragment implements OnItemClickListener, View.OnClickListener {
    private static final String TAG = AddressChooseFragment.class.getSimpleName();
    /**
     * Relative path that is appended to MainActivity.getUrl() to build the address-query URL.
     */
    private static final String ADDRESS_LIST = "personal/address/queryAddress";
    private ShoppingCartAddressChooseRecyclerViewAdapter adapter;
    /**
     * One list instance is shared by the adapter, the row click, the ten-address limit and the
     * reload. The reload clears and refills it rather than replacing it, so the adapter keeps
     * pointing at current data.
     */
    private List<PreferentialPoliciesQueryItem.ReturnDataBean.ListBean> list=new ArrayList<>();
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;


    private static final String ARG_RETURNDATA = "returnData";
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;

    public static AddressChooseFragment newInstance(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        Bundle args = new Bundle();
        // The bean is stored as Serializable, so it and the entries of its list must implement
        // Serializable.
        args.putSerializable(ARG_RETURNDATA, returnDataBean);
        AddressChooseFragment fragment = new AddressChooseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        Bundle args = getArguments();
        // A null bean or an empty list leaves list empty, so the page opens with no rows until a
        // reload succeeds.
        returnDataBean = (PreferentialPoliciesQueryItem.ReturnDataBean) args.getSerializable(ARG_RETURNDATA);
        if(returnDataBean!=null && returnDataBean.getList()!=null && returnDataBean.getList().size()>0){
            list.addAll(returnDataBean.getList());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_address_choose, container, false);
        initLayout(view);
        return view;
    }

    /** 初始化控件
     *
     * @param view  布局
     */
    private void initLayout(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView=(RecyclerView)view.findViewById(R.id.mRecyclerView);

        toolbar_title.setText(getResources().getString(R.string.shopping_cart_address_title));
        initToolbarNav(mToolbar, false);

        view.findViewById(R.id.btn_add_address).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 25, Color.rgb(0xf2, 0xf2, 0xf2)));
        adapter = new ShoppingCartAddressChooseRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The adapter receives the same list object that later reloads clear and refill.
        adapter.setData(list);

    }

    /**
     * The event carries CommitOrderFragment's simple name and the tapped row's CMS dealer address
     * id. pop() then returns to the page that started this one.
     */
    @Override
    public void onItemClick(int position, View itemView, RecyclerView.ViewHolder viewHolder) {
        // position 从0开始
        EventBus.getDefault().post(new RefreshEvent(CommitOrderFragment.class.getSimpleName(),list.get(position).getCmsDealerAddressId()));
        pop();
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.btn_add_address:
                // The limit is checked against the rows currently held. With 10 addresses only a
                // toast appears, while with 9 AddressFragment is started.
                if(list.size()>=10){
                    ToastUtils.showShort(getResources().getString(R.string.shopping_cart_address_toast_more));
                }else {
                    start(AddressFragment.newInstance());
                }
                break;
            default:
                break;

        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when this fragment is shown again after being hidden. The addresses are
        // then re-queried so that any address added meanwhile appears.
        if (!hidden) {      //再次显示
            response();
            // This event is posted as soon as the request is sent, before its reply arrives, and
            // carries an empty address id.
            EventBus.getDefault().post(new RefreshEvent(CommitOrderFragment.class.getSimpleName(), ""));
        }
    }

    /**
     * 获取地址信息列表
     */
    private void response() {
        // 显示进度条
        showProgressDialog(false);
        // The base URL and token come from casting the host to MainActivity, so another host
        // activity throws ClassCastException.
        OkHttpUtils.post().url(((MainActivity)_mActivity).getUrl()+ADDRESS_LIST)
                .addParams("myToken", ((MainActivity)_mActivity).getToken())
                .tag(this)
                .build()
                .execute(new PersonalAddressCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // getString throws when the fragment is detached. The catch only logs so
                        // that Bugly reporting below runs.
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception o) {
                            // Both the network exception and any exception from the
                            // detached-fragment calls are printed before reporting.
                            e.printStackTrace();
                            o.printStackTrace();
                        }
                        // 上报异常
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(AddressItem response, int id) {
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // The list is cleared only on the success code. Every other code keeps
                            // the rows already shown.
                            list.clear();
                            // The return data is converted to ListBean by writing it to JSON with
                            // Gson and parsing it back, so only fields whose JSON names match in
                            // both types are carried over.
                            String json=new Gson().toJson(response.getReturnData());
                            List<PreferentialPoliciesQueryItem.ReturnDataBean.ListBean> datas=new Gson().fromJson(json,new TypeToken<List<PreferentialPoliciesQueryItem.ReturnDataBean.ListBean>>(){}.getType());
                             // Null return data is written as the JSON literal null, and Gson
                             // parses that back to null. In that case the list simply stays empty.
                             if (datas != null) {
                                 list.addAll(datas);
                             }
                             adapter.setData(list);
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else {
                            ToastUtils.showShort(response.getMessage());
                        }
                        // The dialog is hidden after every reply branch. In onErr, by contrast,
                        // the hide call sits inside the try block.
                        hideProgressDialog();
                    }
                });
    }

}
