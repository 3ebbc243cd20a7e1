/*
 * Lists goods in read-only rows with an item count in the toolbar. The list-taking newInstance
 * passes the goods, which onCreate uses in place of the empty default. initLayout uses browseType
 * to decide two things: the add button is shown only when browseType is OrderModelFragment's
 * simple name, and each item's not-enough flag is cleared unless browseType is
 * PreferentialPoliciesFragment's simple name. The add button opens a dialog with two choices, and
 * each choice shows a toast and closes the dialog.
 */
package com.gartevia.cms.ui.fragment.shoppingcart;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.adapter.ShoppingCartBrowseDetailsRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.ui.fragment.account.OrderModelFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车-查看详情 页面
 */
public class BrowseDetailsFragment extends BaseBackFragment implements View.OnClickListener {
    private static final String TAG = BrowseDetailsFragment.class.getSimpleName();
    private static final String QUERY_PREFERENTIAL_POLICIES_ORDER_DETAILS = "cart/queryOrderDetail";
    private ShoppingCartBrowseDetailsRecyclerViewAdapter adapter;
    private List<GoodsListBean> list = new ArrayList<>();
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private RecyclerView mRecyclerView;
    private Button btn_add;

    /**
     * This factory passes no list, so the page shows zero goods. The order code is stored under
     * ARG_MENU and read back into menuMessage.
     */
    public static BrowseDetailsFragment newInstance(String title, String orderCode, String browseType) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MENU, orderCode);
        args.putString(ARG_BROWSETYPE, browseType);
        BrowseDetailsFragment fragment = new BrowseDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static BrowseDetailsFragment newInstance(String title, List<GoodsListBean> list ,String browseType) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_BROWSETYPE, browseType);
        // The cast requires a List implementation that is Serializable, such as ArrayList, or it
        // throws ClassCastException. The GoodsListBean entries must be Serializable too.
        args.putSerializable(ARG_LIST, (Serializable) list);
        BrowseDetailsFragment fragment = new BrowseDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_TITLE = "title";
    private static final String ARG_MENU = "menuMessage";
    private static final String ARG_ORDERCODE = "orderCode";
    private static final String ARG_BROWSETYPE = "browseType";
    private static final String ARG_LIST="list";
    private static final String ARG_TYPE="type";
    private String title;
    private String menuMessage;
    private int type;
    private String browseType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取参数
        Bundle args = getArguments();
        title = args.getString(ARG_TITLE);
        // This is an unchecked cast of whatever the Bundle holds under ARG_LIST. It is null when
        // the order-code factory was used.
        List<GoodsListBean> argList = (List<GoodsListBean>) args.getSerializable(ARG_LIST);
        // 未传入列表时保留空列表
        if (argList != null) {
            list = argList;
        }
        // getInt returns 0 when the key is absent.
        type=args.getInt(ARG_TYPE);
        menuMessage = args.getString(ARG_MENU);
        browseType = args.getString(ARG_BROWSETYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shoppingcart_browse_details, container, false);
        initLayout(view);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view 布局
     */
    private void initLayout(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        btn_add = (Button) view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        toolbar_title.setText(title);
        mToolbar.inflateMenu(R.menu.shopping_cart_activity_next);
        // The menu is inflated on the line above, so item 0 exists. Its title is the count format
        // filled with list.size(), so three goods format the number 3 into the title.
        mToolbar.getMenu().getItem(0).setTitle(String.format(getResources().getString(R.string.shopping_cart_statistical_content), list.size()));
        initToolbarNav(mToolbar, false);

        // browseType is compared by value against fragment simple names, so callers must pass the
        // exact simple name of the calling fragment.
        if(browseType.equals(OrderModelFragment.class.getSimpleName())){
            btn_add.setVisibility(View.VISIBLE);
        }else {
            btn_add.setVisibility(View.GONE);
        }
        // For every browseType except PreferentialPoliciesFragment's, each item's not-enough flag
        // is set to false before the adapter renders it.
        if(!(browseType.equals(PreferentialPoliciesFragment.class.getSimpleName()))){
            for(int i=0;i<list.size();i++){
                list.get(i).setNotEnough(false);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShoppingCartBrowseDetailsRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(list);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_add) {
            reminderDailog();
        }

    }
    /**
     * Builds a dialog from dialog_reminder with its prompt and both button labels set in code.
     * Cancel carries the clear-cart-then-add label and sure carries the add-on-top label.
     */
    private void reminderDailog(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        View view1 = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_reminder, null);
        builder.setView(view1);
        // The dialog is created before the listeners are attached so that both anonymous listeners
        // can capture it as final and dismiss it.
        final AlertDialog dialog = builder.create();
        TextView tv_content = (TextView) view1.findViewById(R.id.tv_content);
        Button btn_cancel = (Button) view1.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view1.findViewById(R.id.btn_sure);
        tv_content.setText("购物车中已有商品，请选择模板商品加入方式。");
        btn_cancel.setText("清空购物车加入");
        btn_sure.setText("直接叠加加入");


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button only shows a toast naming the chosen mode and then dismisses the
                // dialog.
                ToastUtils.showShort("已清空购物车加入");
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("已直接叠加加入");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
