/*
 * Lays out the detail page for one tracked delivery as three fixed rows: a header with delivery
 * code and status, a horizontal strip of goods images, and either a list of tracking events or a
 * message. setData stores one ReturnDataBean and refreshes, and until it is non-null the adapter
 * reports no rows. The row position alone picks the view type, and each holder reads from the
 * shared returnDataBean when bound. Taps on the arrow area of the image row go to the
 * OnItemParentClickListener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.order.OrderTrackingDetailQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackingDetailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final static String TAG = OrderTrackingDetailsRecyclerViewAdapter.class.getSimpleName();

    /**
     * View types map one-to-one to positions 0, 1 and 2 in getItemViewType.
     */
    private static final int TYPE_ONE = 0x00000001;

    private static final int TYPE_TWO = 0x00000002;

    private static final int TYPE_THREE = 0x00000003;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Single source for all three rows; only the reference is kept, so later changes to the bean
     * appear on the next bind.
     */
    private OrderTrackingDetailQueryItem.ReturnDataBean returnDataBean;

    private OnItemParentClickListener mItemParentClickListener;

    public OrderTrackingDetailsRecyclerViewAdapter(Context context) {

        this.mContext = context;
        mInflater = LayoutInflater.from(context);

    }

    /**
     * Passing null hides all rows, since getItemCount then returns 0.
     */
    public void setData(OrderTrackingDetailQueryItem.ReturnDataBean mReturnDataBean) {
        this.returnDataBean = mReturnDataBean;
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener itemParentClickListener) {
        this.mItemParentClickListener = itemParentClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ONE) {
            View view = mInflater.inflate(R.layout.order_tracking_details_recyclerview_item_one, parent, false);
            TypeOneViewHolder viewHolder = new TypeOneViewHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_TWO) {
            View view = mInflater.inflate(R.layout.order_tracking_details_recyclerview_item_two, parent, false);
            TypeTwoViewHolder viewHolder = new TypeTwoViewHolder(view);
            return viewHolder;
        } else if (viewType == TYPE_THREE) {
            View view = mInflater.inflate(R.layout.order_tracking_details_recyclerview_item_three, parent, false);
            TypeThreeViewHolder viewHolder = new TypeThreeViewHolder(view);
            return viewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag holds the position for every row type, though onClick in this adapter does not
        // read it.
        holder.itemView.setTag(position);
        if (holder instanceof TypeOneViewHolder) {
            TypeOneViewHolder holder1 = (TypeOneViewHolder) holder;
            holder1.tv_orderNum.setText(returnDataBean.getDeliveryCode());
            holder1.tv_orderStatus.setText(returnDataBean.getStatus());
        } else if (holder instanceof TypeTwoViewHolder) {
            TypeTwoViewHolder holder1 = (TypeTwoViewHolder) holder;
            // The adapter itself handles the arrow tap; onClick decides what is reported.
            holder1.ll_right_arrow.setOnClickListener(this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder1.mRecyclerView.setLayoutManager(linearLayoutManager);
            // Built with the context-only constructor, unlike the order list, and no image click
            // listener is set on it here.
            ShoppingCartImageViewItemAdapter shoppingCartImageViewItemAdapter = new ShoppingCartImageViewItemAdapter(mContext);
            holder1.mRecyclerView.setAdapter(shoppingCartImageViewItemAdapter);

            List<ShoppingImageViewItem> mShoppingImageViewItem = new ArrayList<>();
            // A null or empty image list leaves the strip empty instead of throwing; the empty
            // list is still passed on so the strip is cleared.
            if (returnDataBean.getGoodsImgs() != null && returnDataBean.getGoodsImgs().size() > 0) {

                for (int j = 0; j < returnDataBean.getGoodsImgs().size(); j++) {
                    ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem();
                    // Same URL rule as the order list: the host activity's image base URL plus the
                    // file path, so mContext must be a MainActivity.
                    shoppingImageViewItem.setFilePath(((MainActivity) mContext).getImageUrl() + returnDataBean.getGoodsImgs().get(j).getFilePath());
                    shoppingImageViewItem.setGoodsCode(returnDataBean.getGoodsImgs().get(j).getGoodsCode());
                    mShoppingImageViewItem.add(shoppingImageViewItem);
                }
            }

            shoppingCartImageViewItemAdapter.setData(mShoppingImageViewItem);
        } else if (holder instanceof TypeThreeViewHolder) {

            // If kdMsg is null, or the status is not "200" and the message is empty, neither
            // branch runs. Both views then stay hidden, so nothing from a previous bind shows.
            ((TypeThreeViewHolder) holder).tv_content.setVisibility(View.GONE);
            ((TypeThreeViewHolder) holder).mRecyclerView.setVisibility(View.GONE);
            if (returnDataBean.getKdMsg() != null) {

                // The status is compared as the string "200"; any other value falls through to the
                // message branch.
                if (!TextUtils.isEmpty(returnDataBean.getKdMsg().getStatus()) && returnDataBean.getKdMsg().getStatus().equals("200")) { //有物流信息

                    TypeThreeViewHolder holder1 = (TypeThreeViewHolder) holder;
                    holder1.tv_content.setVisibility(View.GONE);
                    holder1.mRecyclerView.setVisibility(View.VISIBLE);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    holder1.mRecyclerView.setLayoutManager(linearLayoutManager);

                    // A new child adapter on each bind restarts the event list, so its first and
                    // last entry styling is worked out again for the current data.
                    OrderTrackingDetailsRecyclerViewChildItemAdapter mOrderTrackingDetailsRecyclerViewChildItemAdapter = new OrderTrackingDetailsRecyclerViewChildItemAdapter(mContext);
                    holder1.mRecyclerView.setAdapter(mOrderTrackingDetailsRecyclerViewChildItemAdapter);

                    List<OrderTrackingDetailQueryItem.ReturnDataBean.KdMsgBean.DataListBean> list = new ArrayList<>();

                    // A null or empty event list still sets an empty list on the child adapter, so
                    // the events area stays visible but shows no entries.
                    if (returnDataBean.getKdMsg().getData() != null && returnDataBean.getKdMsg().getData().size() > 0) {

                        list.addAll(returnDataBean.getKdMsg().getData());
                    }
                    mOrderTrackingDetailsRecyclerViewChildItemAdapter.setData(list);

                } else if (!TextUtils.isEmpty(returnDataBean.getKdMsg().getMessage())) {

                    TypeThreeViewHolder holder1 = (TypeThreeViewHolder) holder;
                    holder1.tv_content.setVisibility(View.VISIBLE);
                    holder1.mRecyclerView.setVisibility(View.GONE);
                    holder1.tv_content.setText(returnDataBean.getKdMsg().getMessage());
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at three once data is set, one row for each position mapped in getItemViewType.
        return returnDataBean != null ? 3 : 0; // three item
    }

    public class TypeOneViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_orderNum;
        private TextView tv_orderStatus;

        public TypeOneViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_orderNum = itemView.findViewById(R.id.tv_orderNum);
            tv_orderStatus = itemView.findViewById(R.id.tv_orderStatus);
        }
    }

    public class TypeTwoViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;
        private LinearLayout ll_right_arrow;

        public TypeTwoViewHolder(@NonNull View itemView) {
            super(itemView);

            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            ll_right_arrow = itemView.findViewById(R.id.ll_right_arrow);
        }
    }

    public class TypeThreeViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;
        private TextView tv_content;

        public TypeThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return TYPE_ONE;
        } else if (position == 1) {
            return TYPE_TWO;
        } else if (position == 2) {
            return TYPE_THREE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_right_arrow) {
            if(mItemParentClickListener!=null){
                // The position argument is the constant 2 and is not read from the view's tag, so
                // every arrow tap reports the same position along with the ll_right_arrow id.
                mItemParentClickListener.onItemParentClick(2, v.getId());
            }
        }
    }
}
