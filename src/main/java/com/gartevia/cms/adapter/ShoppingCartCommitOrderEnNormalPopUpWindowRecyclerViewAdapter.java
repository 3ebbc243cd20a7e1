/*
 * Fills the popup list on the commit-order screen. setData copies a list of strings, and its size
 * sets how many rows appear. The label pair on each row is chosen by position alone.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;

import java.util.ArrayList;
import java.util.List;

/* 提交订单界面的中弹窗显示的列表数据 */
public class ShoppingCartCommitOrderEnNormalPopUpWindowRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag string made from the class name.
     */
    private String TAG = ShoppingCartCommitOrderEnNormalPopUpWindowRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The adapter's own copy; setData clears it and copies the caller's items in.
     */
    private List<String> list = new ArrayList<>();


    public ShoppingCartCommitOrderEnNormalPopUpWindowRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_commit_order_ennormal_popwindow_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Every holder is an ItemViewHolder, since onCreateViewHolder builds only that type.
        if (holder instanceof ItemViewHolder) {
            String data1, data2;
            // Position 0 gives "商品"/"缺货", position 1 gives "促销品"/"货存不足", and any later position,
            // such as 5, gives "促销优选"/"货存不足".
            if (position == 0) {
                data1 = "商品";
                data2 = "缺货";
            } else if (position == 1) {
                data1 = "促销品";
                data2 = "货存不足";
            } else {
                data1 = "促销优选";
                data2 = "货存不足";
            }
            ((ItemViewHolder) holder).tv_name.setText(data1);
            ((ItemViewHolder) holder).tv_count.setText("15件");
            ((ItemViewHolder) holder).tv_type.setText(data2);
        }
    }

    @Override
    public int getItemCount() {
        // The number of strings passed to setData decides how many rows are drawn.
        return list.size();
    }

    // 内容
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_type, tv_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
