/*
 * Shows a grid or list of sub-level goods-type names on a background layout and reports row clicks
 * to an optional listener. setData replaces the rows, and each bind colours a name by its item's
 * isChoose flag. The adapter never changes that flag itself, so a new choice is painted only when
 * the rows are bound again. Positions travel from bind to click through the row view's tag.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.order.GoodsTypeItemQueryItem;

import java.util.ArrayList;
import java.util.List;

public class GoodsTypeClassificationMenuSubRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * The adapter's own copy of the items; setData clears it and adds the caller's elements.
     */
    private List<GoodsTypeItemQueryItem> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public GoodsTypeClassificationMenuSubRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public void setData(List<GoodsTypeItemQueryItem> data) {
        this.list.clear();
        // A null or empty list leaves no rows, because the old items were already cleared.
        if (data != null  && data.size() >0){
            this.list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.include_text_background, parent, false);
        // The adapter itself is the one click handler shared by all rows.
        mView.setOnClickListener(this);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is refreshed on each bind so that a recycled view reports its current row
        // when clicked.
        holder.itemView.setTag(position);
        ((ItemViewHolder) holder).tv_name.setText(list.get(position).getName());
        // A chosen item uses the home_fragment_search_bg colour and the others use black; both
        // branches set a colour so that recycled views lose an old highlight.
        if (list.get(position).isChoose()){
            ((ItemViewHolder) holder).tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.home_fragment_search_bg));
        }else{
            ((ItemViewHolder) holder).tv_name.setTextColor(Color.BLACK);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_text_background;
        private TextView tv_name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_text_background = itemView.findViewById(R.id.ll_text_background);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing; the third argument is always null.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }


}
