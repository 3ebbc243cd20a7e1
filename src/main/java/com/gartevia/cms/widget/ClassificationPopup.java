/*
 * Shows a three-column goods-type picker as a popup anchored above a given view. It does not fetch
 * its data: the caller supplies the type tree through setupListData, and onShow dismisses the
 * popup at once if that tree is null or empty. Otherwise, the three selected positions drive
 * GoodsTypeUtil to fill each column's list for its adapter, and clicks on a column zero the deeper
 * positions and redraw the affected columns. getClassificationData turns the selection into a name
 * and up to three type ids. Dismissal resets every position to zero.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.GoodsTypeClassificationMenuRootRecyclerViewAdapter;
import com.gartevia.cms.adapter.GoodsTypeClassificationMenuSubRecyclerViewAdapter;
import com.gartevia.cms.app.YQRLApplication;
import com.gartevia.cms.callback.GoodsTypeQueryCallback;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.order.GoodsTypeItemQueryItem;
import com.gartevia.cms.model.order.GoodsTypeQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.LoginFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.GoodsTypeUtil;
import com.gartevia.cms.widget.data.ClassificationData;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ClassificationPopup extends PartShadowPopupView {

    private static final String TAG = ClassificationPopup.class.getSimpleName();

    /**
     * Relative path appended to MainActivity.getUrl() to build the query URL.
     */
    private static final String QUERY_GOODSTYPE = "goodsType/queryAllGoodsType";

    private GoodsTypeClassificationMenuRootRecyclerViewAdapter firstRootAdapter;
    private GoodsTypeClassificationMenuRootRecyclerViewAdapter secondRootAdapter;
    private GoodsTypeClassificationMenuSubRecyclerViewAdapter thirdSubAdapter;

    /**
     * Position 0 in each column is read as that level's "all" row. A click on a higher level sets
     * every deeper position back to 0.
     */
    private int firstSelectedPosition = 0;
    private int secondSelectedPosition = 0;
    private int thirdSelectedPosition = 0;

    /**
     * Starts as an empty list, but setupListData can replace it with the caller's own list object,
     * which is then read directly on every redraw.
     */
    private List<GoodsTypeQueryItem.ReturnDataBean> responseList = new ArrayList<>();
    private List<GoodsTypeItemQueryItem> firstRootList = new ArrayList<>();
    private List<GoodsTypeItemQueryItem> secondRootList = new ArrayList<>();
    private List<GoodsTypeItemQueryItem> thirdSubList = new ArrayList<>();

    /**
     * Only stored here; onCreate attaches it to the cancel, confirm and close buttons, so it must
     * be set before onCreate runs.
     */
    private View.OnClickListener onClickListener = null;

    /**
     * Must be a MainActivity wherever it is cast to get the URL, token or top fragment.
     */
    private Context _mActivity;

    private ProgressDialog mProfressDialog = null;

    public ClassificationPopup(Context context) {
        super(context);
        _mActivity = context;
    }

    /**
     * Overrides the View method to only store the listener; the popup view itself never gets it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_goods_classification_three_menu;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        View mMenuView = getPopupImplView();
        // FrameLayout params with 4/5 of the screen height in integer arithmetic. For example, a
        // height of 1920 gives 1920 * 4 / 5 = 1536 pixels.
        mMenuView.setLayoutParams(new FrameLayout.LayoutParams(YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT * 4 / 5));

        RecyclerView recyclerViewRoot = (RecyclerView) mMenuView.findViewById(R.id.mRecyclerView_root);
        RecyclerView recyclerViewSub = (RecyclerView) mMenuView.findViewById(R.id.mRecyclerView_sub);
        RecyclerView recyclerViewSub2 = (RecyclerView) mMenuView.findViewById(R.id.mRecyclerView_sub2);

        mMenuView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        mMenuView.findViewById(R.id.btn_sure).setOnClickListener(onClickListener);
        mMenuView.findViewById(R.id.iv_cancel).setOnClickListener(onClickListener);

        recyclerViewRoot.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerViewRoot.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        firstRootAdapter = new GoodsTypeClassificationMenuRootRecyclerViewAdapter(_mActivity, true);
        recyclerViewRoot.setAdapter(firstRootAdapter);

        recyclerViewSub.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerViewSub.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        secondRootAdapter = new GoodsTypeClassificationMenuRootRecyclerViewAdapter(_mActivity, true);
        recyclerViewSub.setAdapter(secondRootAdapter);

        recyclerViewSub2.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerViewSub2.addItemDecoration(new DividerLinearItemDecoration(_mActivity, 0, 1, Color.rgb(220, 220, 220)));
        thirdSubAdapter = new GoodsTypeClassificationMenuSubRecyclerViewAdapter(_mActivity);
        recyclerViewSub2.setAdapter(thirdSubAdapter);

        // Second and third lists depend on the first position. Zeroing them keeps stale child
        // indexes from being used, and all three columns are rebuilt.
        firstRootAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int posit, View itemView, RecyclerView.ViewHolder holder) {
                firstSelectedPosition = posit;

                secondSelectedPosition = 0;
                thirdSelectedPosition = 0;

                showFirstRoot();
                showSecondRoot();
                showThirdRoot();
            }
        });

        // The first column does not depend on this choice, so only the second and third columns
        // are rebuilt.
        secondRootAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int posit, View itemView, RecyclerView.ViewHolder holder) {
                secondSelectedPosition = posit;

                thirdSelectedPosition = 0;

                showSecondRoot();
                showThirdRoot();
            }
        });

        // Only the third column is rebuilt with the new position.
        thirdSubAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int posit, View itemView, RecyclerView.ViewHolder holder) {
                thirdSelectedPosition = posit;

                showThirdRoot();
            }
        });
    }

    // 弹窗显示后：有数据则显示列表，否则关闭弹窗
    @Override
    protected void onShow() {
        super.onShow();
        // With no tree supplied, the popup closes right after opening. setupListData must
        // therefore be called with a non-empty list before show().
        if (responseList == null || responseList.size() <= 0) {
            dismiss();
        } else {
            showListData();
        }
    }

    // 弹窗消失后重置选择
    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Clears the selection on every dismiss, so getClassificationData must be read before
        // dismissal, for example in the confirm-button handler.
        reset();
    }

    /**
     * 重置显示
     */
    public void reset() {
        // Zeroes all positions and redraws every column, so each column's "all" row is selected.
        firstSelectedPosition = 0;
        secondSelectedPosition = 0;
        thirdSelectedPosition = 0;
        showFirstRoot();
        showSecondRoot();
        showThirdRoot();
    }

    public ClassificationData getClassificationData() {
        String name = "";
        String type1 = "";
        String type2 = "";
        String type3 = "";
        ClassificationData data = new ClassificationData();

        // Defaults to the "all" label with empty ids while the first position is 0.
        name = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        // The deepest nonzero position supplies the name. For example, (1,2,3) gives type1, type2
        // and type3 from rows 1, 2 and 3 of the three lists, with the name from thirdSubList[3],
        // while (1,0,3) stops at level one.
        if (firstSelectedPosition > 0) {
            if (secondSelectedPosition == 0) {
                // 只选择到第一层
                type1 = firstRootList.get(firstSelectedPosition).getId();
                name = firstRootList.get(firstSelectedPosition).getName();
            } else {
                if (thirdSelectedPosition == 0) {
                    // 选择到第二层
                    type1 = firstRootList.get(firstSelectedPosition).getId();
                    type2 = secondRootList.get(secondSelectedPosition).getId();
                    name = secondRootList.get(secondSelectedPosition).getName();
                } else {
                    // 全部都选择
                    type1 = firstRootList.get(firstSelectedPosition).getId();
                    type2 = secondRootList.get(secondSelectedPosition).getId();
                    type3 = thirdSubList.get(thirdSelectedPosition).getId();
                    name = thirdSubList.get(thirdSelectedPosition).getName();
                }
            }
        }
        data.setName(name);
        data.setType1(type1);
        data.setType2(type2);
        data.setType3(type3);
        // Positions are not copied into the result, so it carries only the name and type ids.
        return data;
    }

    /**
     * 获取创建的弹窗
     *
     * @param view 显示在这个view的上方
     * @return 弹窗
     */
    public static ClassificationPopup createPopup(View view) {
        // Anchors the popup to the given view and opens it above that view. asCustom returns the
        // instance it was given, so the cast holds.
        return (ClassificationPopup) new XPopup.Builder(view.getContext())
                .atView(view)  // 依附于所点击的View
                .popupPosition(PopupPosition.Top)  // 指定在上方显示
                .asCustom(new ClassificationPopup(view.getContext()));
    }

    /**
     * 显示三层分类列表
     */
    private void showListData() {
        showFirstRoot();
        showSecondRoot();
        showThirdRoot();
    }

    /**
     * 显示第一层
     */
    private void showFirstRoot() {
        String addAll = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        // The first column gets the raw position; deeper calls get positions minus 1, because row
        // 0 is the "all" entry.
        GoodsTypeUtil.getFirstList(responseList, firstRootList, addAll, firstSelectedPosition);
        firstRootAdapter.setData(firstRootList);
    }

    /**
     * 显示第二层
     */
    private void showSecondRoot() {
        String addAll = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        // Example: first position 4 and second position 2 call getSecondList with parent index 3
        // and selection 2. A first position of 0 passes -1.
        GoodsTypeUtil.getSecondList(responseList, secondRootList, addAll, firstSelectedPosition - 1, secondSelectedPosition);
        secondRootAdapter.setData(secondRootList);
    }

    /**
     * 显示第三层
     */
    private void showThirdRoot() {
        String addAll = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        // Example: positions (1,1,0) call getThirdList with parent indexes 0 and 0 and selection
        // 0.
        GoodsTypeUtil.getThirdList(responseList, thirdSubList, addAll, firstSelectedPosition - 1, secondSelectedPosition - 1, thirdSelectedPosition);
        thirdSubAdapter.setData(thirdSubList);
    }

    //设置分类数据
    public void setupListData(List<GoodsTypeQueryItem.ReturnDataBean> responseList) {
        // Stores the caller's list reference itself, not a copy. Later changes the caller makes to
        // that list show up on the next redraw.
        this.responseList = responseList;
    }

    /**
     * 查询分类数据
     */
    private void responseGoodsType() {
        showProgressDialog();
        OkHttpUtils
                .post()
                .url(((MainActivity) _mActivity).getUrl() + QUERY_GOODSTYPE)
                .addParams("myToken", ((MainActivity) _mActivity).getToken())
                .tag(this)
                .build()
                .execute(new GoodsTypeQueryCallback() {
                    @Override
                    public void onErr(Call call, Exception e, int i) {
                        hideProgressDialog();
                        CommonUtil.netWorkShow(_mActivity, _mActivity.getString(R.string.errmsg));
                    }

                    @Override
                    public void onResponse(GoodsTypeQueryItem response, int i) {
                        try {
                            hideProgressDialog();
                            String mExCode = response.getExCode();
                            if (mExCode.equals("0x00200")) {
                                // 成功
                                responseList.clear();
                                responseList.addAll(response.getReturnData());
                                showListData();
                            } else if (mExCode.equals("0x00100")) {
                                ToastUtils.showShort(response.getMessage());
                                ((MainActivity) _mActivity).getTopFragment().getSupportDelegate().start(LoginFragment.newInstance());
                            } else if (mExCode.equals("0x00500")) {
                                ToastUtils.showShort(response.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 显示等待对话框
     */
    public void showProgressDialog() {
        // Both branches end with a fresh dialog, and any existing one is destroyed first, so at
        // most one is referenced.
        if (mProfressDialog == null) {
            mProfressDialog = new ProgressDialog(_mActivity);
        } else {
            hideProgressDialog();
            mProfressDialog = new ProgressDialog(_mActivity);
        }
    }

    /**
     * 隐藏提示对话框
     */
    public void hideProgressDialog() {
        if (mProfressDialog != null) {
            // The reference is nulled after destroying the dialog, so repeated calls do nothing.
            mProfressDialog.destroyProgressDialog();
            mProfressDialog = null;
        }
    }
}
