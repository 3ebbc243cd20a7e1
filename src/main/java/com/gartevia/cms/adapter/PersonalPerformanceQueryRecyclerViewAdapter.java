/*
 * Feeds performance query rows into a RecyclerView, one row per entry showing the material name,
 * the second-level goods type name, the total quantity and the total amount formatted as a price.
 * setData replaces the whole contents and redraws, getItemViewType turns a null entry into a
 * footer row with a progress bar, and onBindViewHolder fills only the normal rows. No clicks are
 * handled here; each bound row only carries its position as a tag.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.model.account.PerformanceQueryItem;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalPerformanceQueryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = PersonalPerformanceQueryRecyclerViewAdapter.class.getSimpleName();
    /**
     * Owned by the adapter: setData copies the entries in, so later changes to the caller's list
     * are not shown until setData is called again.
     */
    private List<PerformanceQueryItem.ReturnDataBean.ListBean.RowsBean> list = new ArrayList<>();
    private static final int TYPE_ITEM = 1;    //普通Item View
    private static final int TYPE_FOOTER = 2;  //底部FootView
    private Context mContext;

    public PersonalPerformanceQueryRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<PerformanceQueryItem.ReturnDataBean.ListBean.RowsBean> data) {
        // Clearing first makes each call a full replacement; a null argument leaves the list empty
        // and the RecyclerView shows no rows.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only returns TYPE_ITEM or TYPE_FOOTER, so the
        // trailing null return is not reached for this adapter's own types.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.personal_performance_query_recyclerview_item, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_footer_item, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the type check, so footer rows get their position too.
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tv_name.setText(CommonUtil.getString(list.get(position).getMaterielName()));
            itemHolder.tv_classification.setText(CommonUtil.getString(list.get(position).getGoodsTypeTwoName()));
            itemHolder.tv_count.setText(CommonUtil.getString(String.valueOf(list.get(position).getTotalQty())));
            itemHolder.tv_money.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getTotalAmt()));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the footer, so a caller shows the loading footer by putting a
        // null entry into the data passed to setData.
        if (list.get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;  //产品名称
        private TextView tv_classification;    //产品类型
        private TextView tv_count;     //产品数量
        private TextView tv_money;

        public ItemViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);  //产品名称
            tv_classification = (TextView) view.findViewById(R.id.tv_classification);    //产品类型
            tv_count = (TextView) view.findViewById(R.id.tv_count);     //产品数量
            tv_money = (TextView) view.findViewById(R.id.tv_money);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar rcvLoadMore;

        public FooterViewHolder(View view) {
            super(view);
            rcvLoadMore = (ProgressBar) view.findViewById(R.id.rcv_load_more);
        }
    }
}
