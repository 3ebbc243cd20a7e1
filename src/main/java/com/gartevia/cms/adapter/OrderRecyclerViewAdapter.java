/*
 * Shows a list of orders, each row with order code, status, goods-type count, formatted price and
 * a horizontal strip of goods images. Callers push rows with setData, which replaces the list and
 * refreshes everything. A null entry in the list is drawn as a loading footer instead of an order.
 * Taps on a whole row and taps on an image both go to the one OnItemClickListener, while taps on
 * the tv_order_model view go to the OnItemParentClickListener with the row position and view id.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.order.OrderListQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final static String TAG = OrderRecyclerViewAdapter.class.getSimpleName();

    /**
     * View type for an order row; getItemViewType picks it for every non-null list entry.
     */
    private static final int TYPE_ITEM = 0x00000001;

    /**
     * View type for the load-more footer, chosen when the list entry at that position is null.
     */
    private static final int TYPE_FOOTER = 0x00000002;

    private OnItemClickListener onItemClickListener;

    private OnItemParentClickListener mItemParentClickListener;

    private Context mContext;
    /**
     * Rows owned by the adapter; setData copies into it, so later changes to the caller's list
     * only show up after the next setData.
     */
    private List<OrderListQueryItem.ReturnDataBean.RowsBean> list = new ArrayList<>();

    public OrderRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all rows rather than appending; a null argument just empties the list. The full
     * notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<OrderListQueryItem.ReturnDataBean.RowsBean> addList) {
        list.clear();
        if(addList!=null) {
            list.addAll(addList);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener itemParentClickListener) {
        this.mItemParentClickListener = itemParentClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view gets this adapter as its click listener once, at creation. The position it
        // reports comes from the tag that onBindViewHolder sets on each bind, so a recycled view
        // reports its current row.
        if (viewType == TYPE_ITEM) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.order_fragment_item, parent, false);
            inflate.setOnClickListener(this);
            ItemViewHolder viewHolder = new ItemViewHolder(inflate);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            View footView = LayoutInflater.from(mContext).inflate(R.layout.list_footer_item, parent, false);
            return new FooterViewHolder(footView);
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped because the ProgressBar needs no per-position data.
        if (holder instanceof ItemViewHolder) {
            // Tag read back by onClick to report which row was tapped.
            holder.itemView.setTag(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tv_orderNum.setText(list.get(position).getOrderCode());
            itemViewHolder.tv_order_status.setText(list.get(position).getOrderStatus());
            itemViewHolder.tv_order_goods_species.setText(String.format(mContext.getResources().getString(R.string.shopping_cart_statistical_content), list.get(position).getTypeNum()));
            itemViewHolder.tv_order_price.setText(CommonUtil.getFormatPrice(list.get(position).getOrderBillAmt()));
            // A new ClickListener on each bind captures this position, so the model view reports
            // the row it is bound to now.
            itemViewHolder.tv_order_model.setOnClickListener(new ClickListener(position));

            // A new layout manager and image adapter are built on every bind, so a recycled row
            // does not keep the previous order's images.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            itemViewHolder.mRecyclerView.setLayoutManager(linearLayoutManager);
            ShoppingCartImageViewItemAdapter shoppingCartImageViewItemAdapter = new ShoppingCartImageViewItemAdapter(mContext, position);
            itemViewHolder.mRecyclerView.setAdapter(shoppingCartImageViewItemAdapter);
            // Image taps are passed on with the position the image adapter reports, not the order
            // row's position, and with a null holder.
            shoppingCartImageViewItemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(position,v,null);
                    }
                }
            });
            List<ShoppingImageViewItem> mShoppingImageViewItem = new ArrayList<>();
            mShoppingImageViewItem.clear();
            for (int j = 0; j < list.get(position).getGoodsList().size(); j++) {
                ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                // Each image URL is the host activity's image base URL plus the goods file path,
                // so the Context given to the constructor must be a MainActivity or this cast
                // throws ClassCastException. getGoodsList must also be non-null for the loop.
                shoppingImageViewItem.setFilePath(((MainActivity) mContext).getImageUrl() + list.get(position).getGoodsList().get(j).getFilePath());
                shoppingImageViewItem.setGoodsCode(list.get(position).getGoodsList().get(j).getGoodsCode());
                mShoppingImageViewItem.add(shoppingImageViewItem);
            }
            shoppingCartImageViewItemAdapter.setData(mShoppingImageViewItem);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Depends on what setData was given: a null placeholder in the list, for example one added at
     * the end while more rows load, yields TYPE_FOOTER for that position.
     */
    @Override
    public int getItemViewType(int position) {

        if (list.get(position) == null) {
            return TYPE_FOOTER;
        } else
            return TYPE_ITEM;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private TextView tv_orderNum;
        private TextView tv_order_status;
        private TextView tv_order_goods_species;
        private TextView tv_order_price;
        private TextView tv_order_model;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_orderNum = itemView.findViewById(R.id.tv_orderNum);
            tv_order_status = itemView.findViewById(R.id.tv_order_status);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            tv_order_goods_species = itemView.findViewById(R.id.tv_order_goods_species);
            tv_order_price = itemView.findViewById(R.id.tv_order_price);
            tv_order_model = itemView.findViewById(R.id.tv_order_model);
        }
    }

    @Override
    public void onClick(View v) {
        // v.getTag() is the Integer set in onBindViewHolder; unboxing it requires that the view
        // was bound at least once.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar rcvLoadMore;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            rcvLoadMore = itemView.findViewById(R.id.rcv_load_more);
        }
    }

    class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only the model view's id is acted on; a tap from any other view that carries this
            // listener is ignored.
            if (v.getId() == R.id.tv_order_model) {
                if (mItemParentClickListener != null) {
                    mItemParentClickListener.onItemParentClick(position ,v.getId());
                }
            }
        }
    }
}
