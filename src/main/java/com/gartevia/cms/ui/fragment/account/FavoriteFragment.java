/*
 * Shows the favorites list fetched with the host activity's token, and lets the user remove
 * favorites or add one to the cart. Each action is a POST request built from MainActivity's base
 * URL. Creating the view registers with EventBus, wires the toolbar menu, the delete button and
 * the adapter's row callback back to this fragment, and loads the list. A RefreshEvent addressed
 * to this class triggers cancelCollection, and a successful response to it calls getData again, so
 * the list is reloaded from the server rather than edited locally. Each callback reacts to the
 * returned code by updating the list, showing the server message or opening LoginFragment.
 */
package com.gartevia.cms.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.PersonalFavoriteRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.callback.AddGoodsCallback;
import com.gartevia.cms.callback.CancelCollectionCallback;
import com.gartevia.cms.callback.FavoriteListCallback;
import com.gartevia.cms.event.CartCornerEvent;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.account.FavoriteListModel;
import com.gartevia.cms.model.home.AddGoodsModel;
import com.gartevia.cms.model.home.CancelCollectionModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own toolbar menu listener, as the click listener for the delete button and as the
 * adapter's row-click listener.
 */
public class FavoriteFragment extends BaseBackFragment implements Toolbar.OnMenuItemClickListener, View.OnClickListener, OnItemParentClickListener {
    /**
     * Holds the simple class name; Refresh compares an incoming event's fragment class name
     * against it, so only events addressed to this fragment cancel a favorite.
     */
    private static final String TAG = FavoriteFragment.class.getSimpleName();
    /**
     * Relative endpoint paths; each request appends one to the base URL returned by
     * MainActivity.getUrl().
     */
    private static final String FAVORITELIST = "favorite/queryFavoriteInfo";
    private static final String CANCELCOLLECTION = "favorite/cancelFavoriteInfoByGoodsCode";
    private static final String ADDGOODS = "cart/addGoods";
    private Toolbar mToolbar;
    private RecyclerView mRecyclerView;
    private TextView toolbar_title;
    private Button btn_delete;

    private PersonalFavoriteRecyclerViewAdapter favoriteRecyclerViewAdapter;
    /**
     * Holds the latest list response with non-null rows; onItemParentClick reads a goods code from
     * it by position, so it must match what the adapter shows.
     */
    private FavoriteListModel favoriteListModel;
    /**
     * Holds one flag per row; all are reset to false on each successful load and handed to the
     * adapter together with the model.
     */
    private List<Boolean> list = new ArrayList<>();
    /**
     * Holds the popup shown when an add-to-cart response lists policies, so that a back press can
     * dismiss it first.
     */
    private PopupWindow congratulationsPop;
    /**
     * Set by addToCart and cleared in both of its callbacks, so row taps are ignored while a cart
     * request is in flight.
     */
    private boolean isRequest = false;//判断是否一个请求完成后才发送下一个请求

    public static FavoriteFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("", "");
        FavoriteFragment fragment = new FavoriteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_favorite, container, false);
        initView(view);
        return view;
    }

    /**
     * Must run before getData, because it creates the adapter the response fills. EventBus throws
     * if the same subscriber registers twice, so this registration relies on the unregister in
     * onDestroyView.
     */
    private void initView(View view) {
        //注册eventBus
        EventBus.getDefault().register(this);

        mToolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        btn_delete = view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(this);

        toolbar_title.setText(getResources().getString(R.string.person_favorite_fragment_title));
        // Starts outside edit mode, with the editor menu inflated and the delete button hidden.
        getToolbarMenuEditorLayout();//设置menu的UI
        changeBottomLayout(false);

        //初始化返回键
        initToolbarNav(mToolbar, false);
        mToolbar.setOnMenuItemClickListener(this);

        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        favoriteRecyclerViewAdapter = new PersonalFavoriteRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(favoriteRecyclerViewAdapter);
        // Row taps come back through onItemParentClick(position, type).
        favoriteRecyclerViewAdapter.setOnItemParentClickListener(this);

        // getData's callbacks hide this dialog, whether the response succeeds, carries an error
        // code or the network fails.
        showProgressDialog();
        getData();
    }

    @Override
    public void onClick(View v) {
        // Only the bottom delete button is registered with this listener, and it hands the action
        // to the adapter's deleteChooseItem.
        if (v == btn_delete) {
            favoriteRecyclerViewAdapter.deleteChooseItem();
        }
    }

    @Override
    public void onItemParentClick(int position, int type) {
        //加入购物车
        if (!isRequest){
            // The position indexes the rows of favoriteListModel, the same rows handed to the
            // adapter in the last successful load; type is not used.
            String goodsCode = favoriteListModel.getReturnData().getRows().get(position).getGoodsCode();
            addToCart(goodsCode);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Swaps between the two menus. The complete item leaves edit mode and hides the delete
        // button, and the editor item enters edit mode and shows it. The adapter's edit flag is
        // set to match each time.
        switch (item.getItemId()) {
            case R.id.complete_message:
                //切换menu布局——编辑
                getToolbarMenuEditorLayout();
                //隐藏底部删除按钮
                changeBottomLayout(false);
                //收藏adapter切换状态
                favoriteRecyclerViewAdapter.setEdit(false);
                break;
            case R.id.editor_message:
                //切换menu布局——完成
                getToolbarMenuCompleteLayout();
                //显示底部删除按钮
                changeBottomLayout(true);
                //收藏adapter切换状态
                favoriteRecyclerViewAdapter.setEdit(true);
                break;
        }
        // Returns false whichever item was tapped, so the event is not reported as consumed.
        return false;
    }

    /**
     * 加载menu视图 编辑
     */
    private void getToolbarMenuEditorLayout() {
        // Clearing first stops the toolbar from holding both menus' items at once after repeated
        // switches.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.shopping_cart_fragment_editor);
    }

    /**
     * 加载menu视图 完成
     */
    private void getToolbarMenuCompleteLayout() {
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(R.menu.shopping_cart_fragment_complete);
    }

    /**
     * 切换底部删除按钮的显示状态
     */
    private void changeBottomLayout(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        if (!isShow) {
            //关闭
            btn_delete.setVisibility(View.GONE);
        } else {
            //展开
            btn_delete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The event payload is cast to String and used as the goods code to cancel; a null or empty
     * payload does nothing.
     */
    @Subscribe
    public void Refresh(RefreshEvent event) {
        if (event.getFragmentClassName().equals(TAG)) {
            if (event.getObj() != null && ((String) event.getObj()).length() > 0) {
                // The dialog stays up through cancelCollection and through the reload it triggers
                // on success.
                showProgressDialog();
                cancelCollection((String) event.getObj());
            }
        }

    }

    //得到收藏列表
    private void getData() {
        // Tagged with this fragment, so the request can be cancelled by tag. A good response
        // replaces the model and resets the per-row flags.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + FAVORITELIST)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new FavoriteListCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {

                            // getString on a fragment that is no longer attached throws, so the
                            // catch falls back to the activity's getString to still show the
                            // error.
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }

                        //bugly错误上报
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        // The failure is reported to the crash service after the message,
                        // whichever branch ran.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(FavoriteListModel favoriteListModel, int id) {
                        // Codes other than the three handled below only hide the dialog.
                        String exCode = favoriteListModel.getExCode();
                        if (exCode.equals("0x00200")) {
                            // A null result leaves the adapter unchanged; an empty one empties the list.
                            if (favoriteListModel.getReturnData() != null && favoriteListModel.getReturnData().getRows() != null) {
                                FavoriteFragment.this.favoriteListModel = favoriteListModel;
                                list.clear();
                                // For five rows, list becomes five false entries, so its size
                                // equals the row count passed to setData.
                                for (int i = 0; i < FavoriteFragment.this.favoriteListModel.getReturnData().getRows().size(); i++) {
                                    list.add(false);
                                }
                                favoriteRecyclerViewAdapter.setData(FavoriteFragment.this.favoriteListModel, list);

                            }

                        } else if (exCode.equals("0x00100")) {
                            ToastUtils.showShort(favoriteListModel.getMessage());
                            // Opens the login screen on top of this fragment; the dialog is still
                            // hidden after this branch.
                            start(LoginFragment.newInstance());

                        } else if (exCode.equals("0x00500")) {
                            ToastUtils.showShort(favoriteListModel.getMessage());
                        }

                        hideProgressDialog();

                    }
                });
    }

    //取消收藏
    private void cancelCollection(String goodsCode) {
        // goodsCodes receives the event's string as it is, so its format is whatever the
        // RefreshEvent sender put in it.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + CANCELCOLLECTION)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("goodsCodes", goodsCode)
                .tag(this)
                .build()
                .execute(new CancelCollectionCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        try {
                            hideProgressDialog();
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }

                        //bugly错误上报
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(CancelCollectionModel cancelCollectionModel, int id) {
                        String exCode = cancelCollectionModel.getExCode();
                        // On success the dialog stays open, and the reload's response hides it.
                        // Every other code hides it here.
                        if (exCode.equals("0x00200")) {
                            //重新加载
                            getData();

                        } else if (exCode.equals("0x00100")) {

                            // The dialog is hidden before start(), so it does not stay over
                            // LoginFragment.
                            hideProgressDialog();
                            ToastUtils.showShort(cancelCollectionModel.getMessage());
                            start(LoginFragment.newInstance());

                        } else if (exCode.equals("0x00500")) {

                            ToastUtils.showShort(cancelCollectionModel.getMessage());
                            hideProgressDialog();

                        } else {
                            hideProgressDialog();
                        }

                    }
                });
    }


    /**
     * 加入购物车
     */
    private void addToCart(String goodsCode) {
        // Set before the request is queued, so onItemParentClick drops any second tap that arrives
        // meanwhile.
        isRequest = true;
        // Adds one unit of the goods, using the token and base URL from MainActivity like the
        // other requests.
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + ADDGOODS)
                .addParams("goodsCode", goodsCode)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .addParams("qty", "1")
                .tag(this)
                .build()
                .execute(new AddGoodsCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int id) {
                        // Cleared first, so later taps work again even if showing the message
                        // throws.
                        isRequest = false;
                        try {
                            CommonUtil.netWorkShow(_mActivity, getString(R.string.errmsg));
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                        }

                        //bugly错误上报
                        CrashReport.setUserSceneTag(getContext(), 133764);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onResponse(AddGoodsModel addGoodsModel, int id) {
                        String exCode = addGoodsModel.getExCode();
                        if (exCode.equals("0x00200")) {
                            // Posted before the policy check, so subscribers get the returned
                            // goods types whether or not a popup follows.
                            EventBus.getDefault().post(new CartCornerEvent(true, addGoodsModel.getReturnData().getGoodsTypes()));
                            // A null policy holder, a null list or an empty list all count as no
                            // policies and give a plain toast.
                            if (addGoodsModel.getReturnData().getProList() == null || addGoodsModel.getReturnData().getProList().getList() == null || addGoodsModel.getReturnData().getProList().getList().size() <= 0) {
                                //没有政策
                                ToastUtils.showShort("添加成功");

                            } else {
                                //有政策 判断调用这个方法的fragment是哪一个
                                if (_mActivity.getTopFragment() instanceof FavoriteFragment) {
                                    // The popup is built only while this fragment is on top, so a
                                    // response that arrives after the user has moved on shows
                                    // nothing. For flags "I" then any other value, policyNames
                                    // holds two names and reached holds true, false.
                                    List<String> policyNames = new ArrayList<>();//标题
                                    List<Boolean> reached = new ArrayList<>();
                                    for (int i = 0; i < addGoodsModel.getReturnData().getProList().getList().size(); i++) {
                                        policyNames.add(addGoodsModel.getReturnData().getProList().getList().get(i).getPolicyName());
                                        // A flag of "I" marks the policy as newly reached.
                                        // policyNames and reached stay parallel by index.
                                        if (addGoodsModel.getReturnData().getProList().getList().get(i).getFlag().equals("I")) {
                                            reached.add(true);

                                        } else {
                                            reached.add(false);
                                        }
                                    }
                                    // Anchored to this fragment's root view; the returned window
                                    // is kept for onBackPressedSupport.
                                    congratulationsPop = DialogUtil.congratulationsDailog(_mActivity, policyNames, reached, FavoriteFragment.this.getView());

                                }
                            }


                        } else if (exCode.equals("0x00100")) {

                            ToastUtils.showShort(addGoodsModel.getMessage());
                            start(LoginFragment.newInstance());

                        } else if (exCode.equals("0x00500")) {

                            ToastUtils.showShort(addGoodsModel.getMessage());
                        }

                        // Reset after every response code, including codes no branch handles.
                        isRequest = false;

                    }
                });
    }


    /**
     * The three-index variant from OnItemParentClickListener is not used here and does nothing.
     */
    @Override
    public void onItemParentClick(int parentPosition, int childPosition, int position) {

    }

    @Override
    public void onDestroyView() {
        // Balances the register in initView for each created view, so a recreated view can
        // register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A showing popup consumes the back press: the popup is dismissed and the fragment stays.
        // Otherwise the base class handles the press.
        if (congratulationsPop != null && congratulationsPop.isShowing()) {
            congratulationsPop.dismiss();
            congratulationsPop = null;
            return true;
        }

        return super.onBackPressedSupport();

    }
}
