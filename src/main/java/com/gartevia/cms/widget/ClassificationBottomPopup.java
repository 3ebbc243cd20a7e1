/*
 * Presents a bottom-sheet popup with three linked lists for picking a goods type at up to three
 * levels. It fetches the type tree from the server on the first show and caches it in
 * responseList. Every redraw passes responseList and the three selected positions to
 * GoodsTypeUtil, which fills each column's list for its adapter. Clicking a column records its
 * position, zeroes the deeper levels and redraws the affected columns. getClassificationData turns
 * the positions into a name, type ids and positions. showWithClassificationData can restore those
 * positions before showing, and dismissing the popup resets the positions to zero.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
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

public class ClassificationBottomPopup extends BottomPopupView {

    private static final String TAG = ClassificationBottomPopup.class.getSimpleName();

    /**
     * Relative path appended to MainActivity.getUrl() to build the query URL in responseGoodsType.
     */
    private static final String QUERY_GOODSTYPE = "goodsType/queryAllGoodsType";

    private GoodsTypeClassificationMenuRootRecyclerViewAdapter firstRootAdapter;
    private GoodsTypeClassificationMenuRootRecyclerViewAdapter secondRootAdapter;
    private GoodsTypeClassificationMenuSubRecyclerViewAdapter thirdSubAdapter;

    /**
     * One position per column. Position 0 is treated as the column's "all" row, so it does not
     * narrow the choice. A click on a higher level sets every deeper position back to 0.
     */
    private int firstSelectedPosition = 0;
    private int secondSelectedPosition = 0;
    private int thirdSelectedPosition = 0;

    /**
     * responseList holds the fetched tree and is the source for all three columns. The three item
     * lists are refilled by GoodsTypeUtil and handed to the adapters, and getClassificationData
     * reads ids and names from them by position.
     */
    private List<GoodsTypeQueryItem.ReturnDataBean> responseList = new ArrayList<>();
    private List<GoodsTypeItemQueryItem> firstRootList = new ArrayList<>();
    private List<GoodsTypeItemQueryItem> secondRootList = new ArrayList<>();
    private List<GoodsTypeItemQueryItem> thirdSubList = new ArrayList<>();

    /**
     * Kept here instead of being set on the popup view itself. onCreate attaches it to the cancel,
     * confirm and close buttons, so it takes effect only if it is set before onCreate runs.
     */
    private View.OnClickListener onClickListener = null;

    /**
     * Must be a MainActivity for responseGoodsType, which casts it to get the base URL, token and
     * top fragment.
     */
    private Context _mActivity;

    private ProgressDialog mProfressDialog = null;

    public ClassificationBottomPopup(Context context) {
        super(context);
        _mActivity = context;
    }

    /**
     * Overrides the View method to only store the listener. The popup view itself never receives
     * it; only the three buttons wired in onCreate do.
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
        // Any exception while building the lists is printed and not rethrown, so the popup still
        // opens.
        try {
            View mMenuView = getPopupImplView();
            // Height is 4/5 of the screen, multiplied before dividing in integer arithmetic. For
            // example, with SCREEN_HEIGHT 2340: 2340 * 4 = 9360, and 9360 / 5 = 1872 pixels.
            mMenuView.setLayoutParams(new LinearLayout.LayoutParams(YQRLApplication.SCREEN_WIDTH, YQRLApplication.SCREEN_HEIGHT * 4 / 5));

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

            // The second and third lists are derived from the first position. Zeroing them keeps
            // an old child index from being applied to a new parent's lists, and all three columns
            // are rebuilt.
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

            // The first column does not depend on this choice, so only the second and third
            // columns are rebuilt, with the third reset to its "all" row.
            secondRootAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int posit, View itemView, RecyclerView.ViewHolder holder) {
                    secondSelectedPosition = posit;

                    thirdSelectedPosition = 0;

                    showSecondRoot();
                    showThirdRoot();
                }
            });

            // Only the third column is rebuilt with the new position; the higher levels are
            // untouched.
            thirdSubAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int posit, View itemView, RecyclerView.ViewHolder holder) {
                    thirdSelectedPosition = posit;

                    showThirdRoot();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 弹窗显示后：有数据则显示列表，否则请求分类数据
    @Override
    protected void onShow() {
        super.onShow();
        // The first show has no data and starts the network query, which renders the lists when it
        // succeeds. Later shows of the same instance reuse the cached tree without a new request.
        if (responseList == null || responseList.size() <= 0) {
            responseGoodsType();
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

    /**
     * 显示
     *
     * @param classificationData
     */
    public void showWithClassificationData(ClassificationData classificationData) {
        // With null data, the current positions are kept, and these are all 0 after any earlier
        // dismiss. The given positions are not checked against the current list sizes.
        if (classificationData != null) {
            firstSelectedPosition = classificationData.getPosition1();
            secondSelectedPosition = classificationData.getPosition2();
            thirdSelectedPosition = classificationData.getPosition3();
        }
        // show() leads to onShow, which draws the columns with the positions just set, or fetches
        // data and then draws with them.
        show();
    }

    public ClassificationData getClassificationData() {
        String name = "";
        String type1 = "";
        String type2 = "";
        String type3 = "";
        ClassificationData data = new ClassificationData();

        // Defaults to the "all" label with empty type ids when the first position is 0.
        name = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        // The deepest nonzero position picks the name. For example, positions (2,1,0) give type1
        // from firstRootList[2] and type2 from secondRootList[1], and the name comes from
        // secondRootList[1]. Positions (2,0,5) stop at level one because the second position is 0.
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
        // Positions are stored too, so the result can be passed back to showWithClassificationData
        // to restore the same selection.
        data.setPosition1(firstSelectedPosition);
        data.setPosition2(secondSelectedPosition);
        data.setPosition3(thirdSelectedPosition);

        return data;
    }

    /**
     * 获取创建的弹窗
     *
     * @param context
     * @return 弹窗
     */
    public static ClassificationBottomPopup createPopup(Context context) {
        // asCustom returns the popup instance it was given, so the cast back to this class holds.
        // moveUpToKeyboard(false) keeps the sheet from moving when the keyboard opens.
        return (ClassificationBottomPopup) new XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .asCustom(new ClassificationBottomPopup(context));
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
        // The first column gets the raw position, while deeper calls get the position minus 1.
        // This maps a list row to a responseList index, with row 0 being the "all" entry.
        GoodsTypeUtil.getFirstList(responseList, firstRootList, addAll, firstSelectedPosition);
        firstRootAdapter.setData(firstRootList);
    }

    /**
     * 显示第二层
     */
    private void showSecondRoot() {
        String addAll = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        // Example: first position 3 and second position 0 call getSecondList with parent index 2
        // and selection 0. If the first position is 0, the parent index passed is -1.
        GoodsTypeUtil.getSecondList(responseList, secondRootList, addAll, firstSelectedPosition - 1, secondSelectedPosition);
        secondRootAdapter.setData(secondRootList);
    }

    /**
     * 显示第三层
     */
    private void showThirdRoot() {
        String addAll = _mActivity.getResources().getString(R.string.goods_type_add_all_name);
        // Both parent indexes are shifted by one. Example: positions (2,3,1) call getThirdList
        // with 1, 2 and selection 1.
        GoodsTypeUtil.getThirdList(responseList, thirdSubList, addAll, firstSelectedPosition - 1, secondSelectedPosition - 1, thirdSelectedPosition);
        thirdSubAdapter.setData(thirdSubList);
    }

    /**
     * 查询分类数据
     */
    private void responseGoodsType() {
        // Both callbacks hide the dialog first, so it never outlives the request.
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
                            // Only "0x00200" loads data. "0x00100" shows the message and opens the
                            // login screen, "0x00500" only shows the message, and any other code
                            // is ignored. A null code throws, and the catch below swallows it.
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
        // An existing dialog is torn down before a new one is made, so at most one is referenced.
        if (mProfressDialog != null) {
            hideProgressDialog();
        }
        mProfressDialog = new ProgressDialog(_mActivity);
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
