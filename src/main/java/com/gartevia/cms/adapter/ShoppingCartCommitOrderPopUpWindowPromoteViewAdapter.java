/*
 * Shows the promotion groups in the discount-choice popup. Each outer row shows a group's title
 * and its optional conditions and project lines, and lists the group's options in a nested
 * vertical RecyclerView driven by ShoppingCartCommitOrderPopUpWindowPromoteChildItemAdapter.
 * setData copies the caller's list and redraws every row.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.model.shoppingcart.ShoppingCartPromote2ChooseAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车点击(或更多优惠款项布局时)选择优惠方式弹框数据显示的适配器
 */
public class ShoppingCartCommitOrderPopUpWindowPromoteViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = ShoppingCartCommitOrderPopUpWindowPromoteViewAdapter.class.getSimpleName();
    private Context context;
    /**
     * Adapter-owned copy of the groups; it is filled only by setData.
     */
    private List<ShoppingCartPromote2ChooseAdapterItem> list = new ArrayList<>();
    private static final int TYPE_ITEM = 1;          //此Adapter唯一的Item类型

    public ShoppingCartCommitOrderPopUpWindowPromoteViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears, then copies the given groups, so a null argument throws and an empty one empties the
     * popup list.
     */
    public void setData(List<ShoppingCartPromote2ChooseAdapterItem> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Because getItemViewType always returns TYPE_ITEM, this branch always runs and a holder
        // is always returned; adding a view type here without a branch would return null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_commit_order_popwindow_promote_recyclerview_item, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ShoppingCartPromote2ChooseAdapterItem item = list.get(position);

            ((ItemViewHolder) holder).tv_title.setText(item.getTitle());

            // TextUtils.isEmpty treats null and "" alike, so a missing condition hides its line
            // and frees the space instead of leaving a blank gap.
            if (!TextUtils.isEmpty(item.getConditions())) {
                ((ItemViewHolder) holder).tv_conditions.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_conditions.setText(item.getConditions());
            } else {
                ((ItemViewHolder) holder).tv_conditions.setVisibility(View.GONE);
            }

            // The project line follows the same rule: shown with text when present, and GONE when
            // null or empty.
            if (!TextUtils.isEmpty(item.getProject())) {
                ((ItemViewHolder) holder).tv_project.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_project.setText(item.getProject());
            } else {
                ((ItemViewHolder) holder).tv_project.setVisibility(View.GONE);
            }

            // A default LinearLayoutManager is vertical, so a group's options are stacked top to
            // bottom.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            ((ItemViewHolder) holder).recyclerView.setLayoutManager(layoutManager);
            // A new child adapter is made on every bind and given the group and its index, so
            // option rows never carry over between recycled holders.
            ShoppingCartCommitOrderPopUpWindowPromoteChildItemAdapter adapter = new ShoppingCartCommitOrderPopUpWindowPromoteChildItemAdapter(context);
            ((ItemViewHolder) holder).recyclerView.setAdapter(adapter);
            adapter.setData(list.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_conditions;
        private TextView tv_project;
        private RecyclerView recyclerView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_conditions = (TextView) itemView.findViewById(R.id.tv_conditions);
            tv_project = (TextView) itemView.findViewById(R.id.tv_project);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.childRecyclerView);
        }
    }
}
