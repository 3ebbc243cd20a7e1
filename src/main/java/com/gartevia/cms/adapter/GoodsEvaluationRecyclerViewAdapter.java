package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.GoodsEvaluationModel;

/**
 * Shows product reviews, each with the comment text, the creation date, the user name and a star
 * rating, and reports row clicks to an optional listener. Instead of a list, it keeps the whole
 * review model and walks getReturnData().getRows() on every count and bind. setData swaps in a new
 * model and redraws all rows. Each bind tags the row view with its position, and onClick hands
 * that tag to the listener.
 */
public class GoodsEvaluationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater mLayoutinflater;
    /**
     * Held by reference and not copied, so changes made to its rows through the model show up at
     * the next bind.
     */
    private GoodsEvaluationModel goodsEvaluationModel;
    private OnItemClickListener mItemClickListener;

    public GoodsEvaluationRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mLayoutinflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutinflater.inflate(R.layout.evaluation_recyclerview_item, parent, false);
        itemView.setOnClickListener(this);
        // The row is wrapped in this file's own inner AllCategoryViewHolder, which has a rating
        // bar in addition to the text fields.
        return new AllCategoryViewHolder(itemView);
    }

    /**
     * Bind makes no null checks of its own; it relies on RecyclerView asking only for positions
     * below getItemCount, which is 0 whenever the model, its return data or its rows are null. The
     * integer point is converted to float for the rating bar, so a point of 4 becomes a rating of
     * 4.0.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ((AllCategoryViewHolder) holder).tv_title.setText(goodsEvaluationModel.getReturnData().getRows().get(position).getCmsComment());
        ((AllCategoryViewHolder) holder).tv_subtitle.setText(goodsEvaluationModel.getReturnData().getRows().get(position).getCreateDate());

        ((AllCategoryViewHolder) holder).tv_name.setText(goodsEvaluationModel.getReturnData().getRows().get(position).getUserName());

        ((AllCategoryViewHolder) holder).mRatingBar.setRating(goodsEvaluationModel.getReturnData().getRows().get(position).getPoint()*1.0f);

        // The tag is refreshed on each bind because recycled views change position; onClick casts
        // it back to Integer.
        holder.itemView.setTag(position);

    }

    public void setData(GoodsEvaluationModel data) {
        // A null model is allowed here; getItemCount then reports 0 rows.
        this.goodsEvaluationModel = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Each link in the chain is checked in order, so a model without return data or without
        // rows shows an empty list rather than throwing.
        if(goodsEvaluationModel != null && goodsEvaluationModel.getReturnData() != null && goodsEvaluationModel.getReturnData().getRows() != null ){
            return goodsEvaluationModel.getReturnData().getRows().size();
        }else{
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // When no listener is set, clicks are ignored; the third argument is always null.
        if (mItemClickListener != null)
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public class AllCategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_name;
        ImageView iv_pic;
        RatingBar mRatingBar;

        public AllCategoryViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            mRatingBar = itemView.findViewById(R.id.mRatingBar);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
