/*
 * Lists survey titles from a HomeSurveyModel, one row per entry of its return data, and forwards
 * row taps to a listener. setData swaps the model reference and forces a full rebind. getItemCount
 * reports zero while the model or its data is missing, so no row is bound before data arrives.
 * Each bound row carries its position as a view tag, which onClick hands to the listener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.HomeSurveyModel;

public class SurveyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private static final String TAG = SurveyRecyclerViewAdapter.class.getSimpleName(); //日志TAG

    private Context context;
    private LayoutInflater mLayoutinflater;
    /**
     * The adapter holds this reference without copying it; it stays null until setData is called.
     */
    private HomeSurveyModel homeSurveyModel;

    private OnItemClickListener mItemClickListener;

    public SurveyRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mLayoutinflater = LayoutInflater.from(context);
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutinflater.inflate(R.layout.home_survey_recyclerview_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new HomeSurveyRecyclerViewItem(view);
        // Every row shares this adapter as its click handler; the row is identified by the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeSurveyRecyclerViewItem homeSurveyRecyclerViewItem = (HomeSurveyRecyclerViewItem) holder;
        // This line relies on getItemCount having returned a positive count, which happens only
        // when the model and its data list are non-null.
        homeSurveyRecyclerViewItem.tv_title.setText(this.homeSurveyModel.getReturnData().get(position).getSurveyTitle());
        // The position is stored on each bind so a recycled view reports the row it now shows.
        holder.itemView.setTag(position);
    }

    public void setData(HomeSurveyModel homeSurveyModel){
        this.homeSurveyModel = homeSurveyModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null model, null data or an empty list gives 0 rows; otherwise the count equals the
        // list size, e.g. 3 surveys give 3 rows.
        if (this.homeSurveyModel != null && this.homeSurveyModel.getReturnData() != null && this.homeSurveyModel.getReturnData().size() > 0){
            return this.homeSurveyModel.getReturnData().size();
        }else {
            return 0;
        }
    }

    public class HomeSurveyRecyclerViewItem extends RecyclerView.ViewHolder {
        private TextView tv_title;
        public HomeSurveyRecyclerViewItem(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The third argument passed to the listener is always null here.
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }
}
