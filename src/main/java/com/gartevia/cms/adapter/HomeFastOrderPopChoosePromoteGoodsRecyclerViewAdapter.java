/*
 * Shows the promotions of a quick-order popup as rows, each with a title and a nested list of that
 * promotion's policies built by HomeFastOrderPopChoosePromoteGoodsRecyclerViewChildItemAdapter.
 * Callers hand rows in through setData, and count-change events from every nested adapter are
 * passed up to the single listener set on this adapter. The reset text view copies each policy's
 * analogyNum into its goodsNum and rebinds everything. When a promotion's bothFlag is "Y", its
 * reset and project text views are hidden.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.home.FastOrderPromoteQueryModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFastOrderPopChoosePromoteGoodsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = HomeFastOrderPopChoosePromoteGoodsRecyclerViewAdapter.class.getSimpleName();
    private Context context;

    /**
     * Rows owned by this adapter; setData copies the element references into it, so the policy
     * beans edited by the reset click are the same objects the caller passed in.
     */
    private List<FastOrderPromoteQueryModel.ReturnDataBean.ListBean> list = new ArrayList<>();

    public HomeFastOrderPopChoosePromoteGoodsRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows and refreshes the whole list; data must be non-null, since
     * ArrayList.addAll throws NullPointerException on null.
     */
    public void setData(List<FastOrderPromoteQueryModel.ReturnDataBean.ListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    private OnItemParentClickListener mItemParentClickListener;

    public void setOnItemParentClickListener(OnItemParentClickListener itemClickListener) {
        this.mItemParentClickListener = itemClickListener;
    }

    /**
     * Receives the counts forwarded from every nested adapter; it may stay null, because the
     * forwarding code checks it at event time.
     */
    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener) {
        this.onShoppingCartGoodsCountChangedListener = onShoppingCartGoodsCountChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.home_fast_order_pop_choose_promote_goods_recyclerview_item, parent, false);
        return new HomeFastOrderPopChoosePromoteGoodsRecyclerViewAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag stores the adapter position, read from the item view rather than from the
        // holder.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tv_title.setText(list.get(position).getPromotionName());
            // Only the exact, case-sensitive string "Y" hides the reset and project views; any
            // other value shows them again, which matters because recycled holders keep the
            // visibility of their last bind.
            if (list.get(position).getBothFlag().equals("Y")) {
                itemHolder.tv_project.setVisibility(View.GONE);
                itemHolder.tv_init.setVisibility(View.GONE);
            } else {
                itemHolder.tv_project.setVisibility(View.VISIBLE);
                itemHolder.tv_init.setVisibility(View.VISIBLE);

            }
            // A fresh listener on each bind captures this bind's position, so reset works on the
            // row now shown and not on the row the holder first held.
            itemHolder.tv_init.setOnClickListener(new ClickListener(position));
            // Each bind builds a new layout manager and child adapter, so no nested state is
            // carried over when a holder is recycled; the child gets the parent position so its
            // count dialog can report which promotion a change belongs to.
            LinearLayoutManager manager1 = new LinearLayoutManager(context);
            itemHolder.mRecyclerView.setLayoutManager(manager1);
            HomeFastOrderPopChoosePromoteGoodsRecyclerViewChildItemAdapter adapter = new HomeFastOrderPopChoosePromoteGoodsRecyclerViewChildItemAdapter(context, position);
            itemHolder.mRecyclerView.setAdapter(adapter);
            // Both overloads read the outer field when an event arrives rather than at bind time,
            // so a listener set after binding still gets events.
            adapter.setOnShoppingCartGoodsCountChangedListener(new OnShoppingCartGoodsCountChangedListener() {
                @Override
                public void onShoppingCartGoodsCountChanged(int item, int amt) {
                    if (onShoppingCartGoodsCountChangedListener != null) {
                        onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(item, amt);

                    }
                }

                @Override
                public void onShoppingCartGoodsCountChanged(int itemParent, int item, int amt) {
                    if (onShoppingCartGoodsCountChangedListener != null) {
                        onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(itemParent, item, amt);
                    }
                }
            });
            // Runs after the listener is attached and passes bothFlag, which the child uses to
            // lock its counters when it is "Y".
            adapter.setData(list.get(position).getPolicyVoList(), list.get(position).getBothFlag(), position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title, tv_init, tv_project;
        private RecyclerView mRecyclerView;

        public ItemViewHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_init = (TextView) view.findViewById(R.id.tv_init);
            tv_project = (TextView) view.findViewById(R.id.tv_project);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        }

    }

    /**
     * Handles the reset action for one promotion row; ids other than tv_init fall to default and
     * do nothing.
     */
    class ClickListener implements View.OnClickListener {
        private int mPosition;

        public ClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_init:
                    // reset every policy's count to its suggested amount
                    if (list.get(mPosition).getPolicyVoList() != null && list.get(mPosition).getPolicyVoList().size() > 0) {
                        // Example: two policies with goodsNum 0 and 5 and analogyNum 2 and 3 end
                        // with goodsNum 2 and 3; the full refresh then rebinds every row with new
                        // child adapters that read the updated counts, while a null or empty
                        // policy list leaves everything unchanged and skips the refresh.
                        for (int i = 0; i < list.get(mPosition).getPolicyVoList().size(); i++) {
                            list.get(mPosition).getPolicyVoList().get(i).setGoodsNum(list.get(mPosition).getPolicyVoList().get(i).getAnalogyNum());
                        }
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
