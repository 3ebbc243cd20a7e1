/*
 * Shows goods in a drawer list: name, code, model, formatted price, score, a choose icon, and a
 * divider line that is hidden under the last row. A null entry in the list becomes a footer with a
 * progress bar, and any other entry becomes a goods row. setData replaces the adapter's own copy
 * of the list. Row clicks reach the adapter's own onClick, which reads the row position from the
 * tag set at bind time and passes it to the OnItemClickListener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFastOrderDrawerRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String TAG = HomeFastOrderDrawerRecyclerViewAdapter.class.getSimpleName();

    /**
     * This value and TYPE_FOOTER are the only view types getItemViewType returns. Which one a
     * position gets depends only on whether its entry is null.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private Context context;
    /**
     * May contain null entries, and each null entry is shown as a footer row.
     */
    private List<GoodsListBean> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnItemParentClickListener mItemParentClickListener;

    public HomeFastOrderDrawerRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears first, then copies, so a null argument leaves no rows. Null entries inside the data
     * are kept and become footers.
     */
    public void setData(List<GoodsListBean> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener mItemParentClickListener) {
        this.mItemParentClickListener = mItemParentClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only goods rows get the adapter as their click listener. Footer rows cannot be clicked.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_fast_order_drawer_recyclerview_item, parent, false);
            RecyclerView.ViewHolder holder = new ItemViewHolder(view);
            view.setOnClickListener(this);
            return holder;
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_footer_item, parent, false);
            RecyclerView.ViewHolder holder = new FooterViewHolder(view);
            return holder;
        }
        // Not reached in practice, because getItemViewType returns only TYPE_ITEM or TYPE_FOOTER.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are left unchanged on bind. The position tag is set only on goods rows,
        // which are the only rows whose click reads it.
        if (holder instanceof ItemViewHolder) {
            holder.itemView.setTag(position);
            ((ItemViewHolder) holder).tv_drawer_itemName.setText(list.get(position).getMaterielName());
            ((ItemViewHolder) holder).tv_drawer_itemSubType.setText(list.get(position).getGoodsCode());
            ((ItemViewHolder) holder).tv_drawer_itemSpecification.setText(list.get(position).getGoodsModel());
            ((ItemViewHolder) holder).tv_drawer_itemPrice.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getItemPrice()));
            ((ItemViewHolder) holder).tv_drawer_itemCount.setText((list.get(position).getScore()));
            // Both branches load an icon through Glide, so a recycled row never keeps the previous
            // row's choose state.
            if (list.get(position).isChoose()) {
                Glide.with(context).load(R.mipmap.mz_btn_nor).into(((ItemViewHolder) holder).iv_drawer_choose);
            } else {
                Glide.with(context).load(R.mipmap.xk_btn_nor).into(((ItemViewHolder) holder).iv_drawer_choose);
            }
            // Hides the divider only at the last index. With 5 entries, position 4 hides it. If
            // the last entry is a null footer, the goods row just before it keeps its line.
            if (position == list.size() - 1) {
                ((ItemViewHolder) holder).iv_drawer_line.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).iv_drawer_line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag written in onBindViewHolder, cast back to int.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) v.getTag(), v, null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [a, b, null] gives the types item, item, footer.
        if (list.get(position) == null) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids follow slots rather than goods.
        return position;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_drawer_choose;
        private TextView tv_drawer_itemName;
        private TextView tv_drawer_itemSubType;
        private TextView tv_drawer_itemSpecification;
        private TextView tv_drawer_itemPrice;
        private TextView tv_drawer_itemCount;
        private ImageView iv_drawer_line;

        public ItemViewHolder(View view) {
            super(view);
            iv_drawer_choose = view.findViewById(R.id.iv_drawer_choose);
            tv_drawer_itemName = view.findViewById(R.id.tv_drawer_itemName);
            tv_drawer_itemSubType = view.findViewById(R.id.tv_drawer_itemSubType);
            tv_drawer_itemSpecification = view.findViewById(R.id.tv_drawer_itemSpecification);
            tv_drawer_itemPrice = view.findViewById(R.id.tv_drawer_itemPrice);
            tv_drawer_itemCount = view.findViewById(R.id.tv_drawer_itemCount);
            iv_drawer_line = view.findViewById(R.id.iv_drawer_line);
        }
    }

    /**
     * Holds the progress bar shown in the footer row.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar rcvLoadMore;

        public FooterViewHolder(View itemView) {
            super(itemView);
            rcvLoadMore = (ProgressBar) itemView.findViewById(R.id.rcv_load_more);
        }
    }

    /**
     * Reports a click on the drawer choose icon, using the row position captured when the listener
     * was created, through the two-argument onItemParentClick with that view's id.
     */
    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_drawer_choose:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.iv_drawer_choose);
                    }
                    break;
            }
        }
    }

}
