/*
 * Shows, read-only, the goods of one order-detail section under a title given by the caller.
 * newInstance packs the title, the list and a content string into the arguments, and onCreate
 * reads them back. initView sets content as the title of the first toolbar menu item and hands the
 * list to the adapter. No request is made; everything shown comes from the arguments.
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
import com.gartevia.cms.adapter.OrderBrowseDetailRecyclerViewAdapter;
import com.gartevia.cms.base.BaseBackFragment;
import com.gartevia.cms.model.order.OrderDetailQueryItem;

import java.io.Serializable;
import java.util.List;

/**
 * Read-only goods of one order-detail section; content (the item count) is shown in the toolbar menu.
 */
public class OrderBrowseDetailFragment extends BaseBackFragment {
    private static final String TAG = OrderBrowseDetailFragment.class.getSimpleName();
    private static final String ARG_TITLE = "title";
    private static final String ARG_LIST = "list";
    private static final String ARG_CONTENT = "content";

    private String title;
    private String content;
    private List<OrderDetailQueryItem.ReturnDataBean.ListBean> list;

    /**
     * The list goes into the arguments as a Serializable, so it must be e.g. an ArrayList.
     */
    public static OrderBrowseDetailFragment newInstance(String title, List<OrderDetailQueryItem.ReturnDataBean.ListBean> list, String content) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        // A null list passes this cast and comes back as null in onCreate; a List that is not
        // Serializable throws ClassCastException here.
        args.putSerializable(ARG_LIST, (Serializable) list);
        args.putString(ARG_CONTENT, content);
        OrderBrowseDetailFragment fragment = new OrderBrowseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        title = bundle.getString(ARG_TITLE);
        content = bundle.getString(ARG_CONTENT);
        // Only the List type is checked at runtime; the element type is not verified until the
        // adapter reads the items.
        list = (List<OrderDetailQueryItem.ReturnDataBean.ListBean>) bundle.getSerializable(ARG_LIST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_browse_detail, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Toolbar mToolbar = (Toolbar) view.findViewById(R.id.toolbar);
        TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        toolbar_title.setText(title);
        // The menu must be inflated before getItem(0) below, which needs at least one item in it.
        mToolbar.inflateMenu(R.menu.shopping_cart_activity_next);
        mToolbar.getMenu().getItem(0).setTitle(content);
        initToolbarNav(mToolbar, false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        OrderBrowseDetailRecyclerViewAdapter adapter = new OrderBrowseDetailRecyclerViewAdapter(_mActivity);
        mRecyclerView.setAdapter(adapter);
        // The list is set once, when the view is built; nothing in this fragment updates it
        // afterwards.
        adapter.setData(list);
    }
}
