/*
 * Shows a read-only list of order goods passed in through the fragment arguments. The title sets
 * the toolbar text, and size fills the first menu item's label. onCreate reads the arguments
 * before onCreateView builds the views, so title, size and list are already set when the toolbar
 * and adapter use them.
 */
package com.gartevia.cms.ui.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.adapter.OrderGoodsBrowseDetailRecyclerviewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.model.order.OrderGoodsListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsBrowseDetialFragment extends BaseBackFragment  {
    private final static String TAG = OrderGoodsBrowseDetialFragment.class.getSimpleName();

    private final static String ARG_TITLE = "title";
    private final static String ARG_BROWSETYPE = "browseType";
    private final static String ARG_LIST = "list";
    private final static String ARG_SIZE = "size";
    private RecyclerView mRecyclerView;
    private Toolbar mToolbar;
    private TextView toolbar_title;
    private String title;
    private int size;
    private List<OrderGoodsListBean> list = new ArrayList<>();
    private String browseType;
    private OrderGoodsBrowseDetailRecyclerviewAdapter adapter;

    /**
     * The list is stored through a Serializable cast, so it must be a serializable implementation
     * such as ArrayList. Otherwise the cast throws ClassCastException.
     */
    public static OrderGoodsBrowseDetialFragment newInstance(String title, List<OrderGoodsListBean> list, int size, String browseType) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_BROWSETYPE, browseType);
        args.putSerializable(ARG_LIST, (Serializable) list);
        args.putInt(ARG_SIZE, size);
        OrderGoodsBrowseDetialFragment fragment = new OrderGoodsBrowseDetialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        title = bundle.getString(ARG_TITLE);
        size = bundle.getInt(ARG_SIZE);
        // Unchecked cast back to the list type stored by newInstance.
        list = (List<OrderGoodsListBean>) bundle.getSerializable(ARG_LIST);
        browseType = bundle.getString(ARG_BROWSETYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_goods_browse_detail, container, false);
        initLayout(view);
        return view;
    }

    private void initLayout(View view) {
        mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        toolbar_title.setText(title);
        mToolbar.inflateMenu(com.gartevia.cms.R.menu.shopping_cart_activity_next);
        // The label uses the size argument, not list.size(), so it shows whatever count the caller
        // passed.
        mToolbar.getMenu().getItem(0).setTitle(String.format(getResources().getString(R.string.shopping_cart_statistical_content), size));
        initToolbarNav(mToolbar, false);
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecyclerView.setLayoutManager(manager);
        adapter = new OrderGoodsBrowseDetailRecyclerviewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setData(list);

    }

}
