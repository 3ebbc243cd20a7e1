/*
 * Shows the user's saved delivery addresses and lets them add, edit, delete or set a default
 * address. It uses three POST endpoints, each built from MainActivity's base URL and token. Every
 * reply is handled by its exCode: "0x00200" applies the change locally, "0x00100" shows the
 * message and opens LoginFragment, and any other code only shows the server message. The field
 * list is the one in-memory copy of the addresses. response() refills it, the default and delete
 * callbacks change it in place, and each change is passed back to the adapter.
 */
package com.gartevia.cms.ui.fragment.account;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalAddressRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.PersonalAddressCallback;
import com.gartevia.cms.callback.PersonalAddressDefaultCallback;
import com.gartevia.cms.callback.PersonalAddressDeleteCallback;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnReminderDialogListener;
import com.gartevia.cms.model.account.AddressDefaultItem;
import com.gartevia.cms.model.account.AddressDeleteItem;
import com.gartevia.cms.model.account.AddressItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.widget.DividerLinearItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddressFragment extends BaseBackFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnItemParentClickListener, OnReminderDialogListener {
    private final static String TAG = AddressFragment.class.getSimpleName();
    /**
     * Relative endpoint paths; each request appends one to the base URL returned by
     * MainActivity.getUrl().
     */
    private static final String ADDRESS_LIST = "personal/address/queryAddress";
    private static final String ADDRESS_DEFAULT = "personal/address/setDefultFlagAddress";
    private static final String ADDRESS_DELETE = "personal/address/deleteDealerAddress";
    private Toolbar mToolbar;
    private TextView toolbar_title, tv_content;
    private LinearLayout ll_content;
    private RecyclerView mRecyclerView;
    private PersonalAddressRecyclerViewAdapter adapter;
    /**
     * Holds the addresses in the order the adapter displays them, so adapter positions index
     * straight into this list. The default-address callback relies on the default being at index
     * 0.
     */
    private List<AddressItem.ReturnDataBean> list = new ArrayList<>();
    private SwipeRefreshLayout refresh_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal__address, container, false);
        initLayout(view);
        return view;
    }

    /**
     * Arguments are an empty Bundle; the screen needs no input because it loads everything from
     * the server.
     */
    public static AddressFragment newInstance() {
        Bundle args = new Bundle();
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads the list every time the fragment becomes visible again after being hidden, so the
     * list and count match the server.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            response();
    }

    /**
     * Binds views and wires the listeners before the first load. The spinner is switched on
     * manually because a programmatic load does not trigger onRefresh; the callbacks switch it
     * off.
     */
    private void initLayout(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        toolbar_title.setText(getResources().getString(R.string.shopping_cart_address_title));
        initToolbarNav(mToolbar, false);
        view.findViewById(R.id.btn_add_address).setOnClickListener(this);
        refresh_layout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 25, Color.rgb(242, 242, 242)));
        adapter = new PersonalAddressRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemParentClickListener(this);
        adapter.setOnReminderDialogListener(this);
        refresh_layout.setRefreshing(true);
        response();
    }

    @Override
    public void onRefresh() {
        response();
    }

    /**
     * Refuses to add a new address once the loaded list has 10 or more entries. The count comes
     * from the last successful load or delete, not from the server at tap time.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_address) {
            if (list.size() >= 10) {
                ToastUtils.showShort(getResources().getString(R.string.shopping_cart_address_toast_more));
                return;
            }
            // Adding passes true with no item, whereas editing passes false with the tapped
            // address.
            start(AddressEditFragment.newInstance(true, null));
        }
    }

    /**
     * Routes a click inside an item row by the view id: the set-default control opens a
     * confirmation dialog, and the edit control opens the editor with that row's address.
     */
    @Override
    public void onItemParentClick(int position, int viewId) {
        if (viewId == R.id.tv_setting_address) {
            dialog(position);
        } else if (viewId == R.id.tv_edit) {
            start(AddressEditFragment.newInstance(false, list.get(position)));
        }
    }

    /**
     * Only the isCheck == false case acts, and it is treated as a delete request. An address whose
     * flag equals "Y", ignoring case, cannot be deleted, and a toast says so. Any other address
     * goes to the server for deletion.
     */
    @Override
    public void onReminderDialogListener(boolean isCheck, int position) {
        if (!isCheck) {
            if (list.get(position).getDefultFlag().equalsIgnoreCase("Y")) {
                ToastUtils.showShort("默认地址不允许删除");
                return;
            }
            responseDeleteAddress(position);
        }
    }

    @Override
    public void onItemParentClick(int position, int type, int viewId) {

    }

    /**
     * Builds a custom two-button confirmation dialog from dialog_reminder. The position is
     * captured as final so the confirm listener can send that row's address to the server.
     */
    private void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        LayoutInflater from = LayoutInflater.from(_mActivity);
        final View view = from.inflate(R.layout.dialog_reminder, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_addCart = (Button) view.findViewById(R.id.btn_sure);
        tv_content.setText("确定将该地址设置为默认地址？");
        btn_cancel.setText("取消");
        btn_addCart.setText("确定");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                responseDefaultAddress(position);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fetches the full address list for the current token. Used for the first load, for
     * pull-to-refresh and each time the fragment is shown again.
     */
    private void response() {
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + ADDRESS_LIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new PersonalAddressCallback() {

                    @Override
                    public void onErr(Call call, Exception exception, int i) {
                        // getString throws if the fragment is no longer attached, so the fallback
                        // reads the same string through the activity.
                        try {
                            refresh_layout.setRefreshing(false);
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        // The failure is also reported to Bugly under a fixed scene tag, whether
                        // or not the UI message succeeded.
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(exception);
                    }

                    @Override
                    public void onResponse(AddressItem response, int i) {
                        String exCode = response.getExCode();
                        // On success the local list is replaced rather than merged, so entries
                        // removed on the server disappear here too.
                        if (exCode.equals("0x00200")) {
                            list.clear();
                            list.addAll(response.getReturnData());
                            adapter.setData(list);
                            ll_content.setVisibility(View.VISIBLE);
                            // The count text is updated only while the fragment is attached,
                            // because it reads resources.
                            if (isAdded())
                                tv_content.setText(String.format(_mActivity.getResources().getString(R.string.address_text_content), list.size()));
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else ToastUtils.showShort(response.getMessage());
                        // Runs after every exCode branch, so the spinner stops whether or not the
                        // load succeeded.
                        refresh_layout.setRefreshing(false);
                    }

                });
    }

    /**
     * Asks the server to make the address at position the default. The address id is read from
     * list when the request is built, and a blocking progress dialog is shown until a callback
     * hides it.
     */
    private void responseDefaultAddress(final int position) {
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + ADDRESS_DEFAULT)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("cmsDealerAddressId", list.get(position).getCmsDealerAddressId())
                .tag(this)
                .build()
                .execute(new PersonalAddressDefaultCallback() {
                    @Override
                    public void onErr(Call call, Exception exception, int i) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(exception);
                    }

                    @Override
                    public void onResponse(AddressDefaultItem response, int i) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // Clears the flag on the old default, which is assumed to sit at index
                            // 0, then moves the chosen address to the front. Example with [A(Y),
                            // B, C] and position 2: A becomes N and C becomes Y; inserting C gives
                            // [C, A, B, C]; removing index 3 leaves [C, A, B].
                            list.get(0).setDefultFlag("N");
                            list.get(position).setDefultFlag("Y");
                            list.add(0, list.get(position));
                            list.remove(position + 1);
                            adapter.setData(list);
                            ToastUtils.showShort(response.getMessage());
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else ToastUtils.showShort(response.getMessage());
                    }
                });
    }

    /**
     * Asks the server to delete the address at position. The id is captured now, but the local
     * removal happens later by position, so list must not change while the request is in flight.
     */
    private void responseDeleteAddress(final int position) {
        showProgressDialog(false);
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + ADDRESS_DELETE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("cmsDealerAddressId", list.get(position).getCmsDealerAddressId())
                .tag(this)
                .build()
                .execute(new PersonalAddressDeleteCallback() {
                    @Override
                    public void onErr(Call call, Exception exception, int i) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(exception);
                    }

                    @Override
                    public void onResponse(AddressDeleteItem response, int i) {
                        hideProgressDialog();
                        String exCode = response.getExCode();
                        if (exCode.equals("0x00200")) {
                            // Removes the row locally instead of reloading, then refreshes the
                            // adapter and the count text from the new list size.
                            list.remove(position);
                            adapter.setData(list);
                            tv_content.setText(String.format(getResources().getString(R.string.address_text_content), list.size()));
                            ToastUtils.showShort(response.getMessage());
                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(response.getMessage());
                            start(LoginFragment.newInstance());
                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(response.getMessage());
                        } else ToastUtils.showShort(response.getMessage());
                    }
                });
    }

}
