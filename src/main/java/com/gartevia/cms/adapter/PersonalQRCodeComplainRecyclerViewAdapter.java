/*
 * Lists QR code complaint records in a RecyclerView with the code, complaint time, handling time
 * and a state text, plus footer rows with a progress bar for null entries. Clicks on normal rows
 * go to the adapter itself, which forwards them to the registered OnItemClickListener with the row
 * position. That position is read from the view's tag, so onBindViewHolder must run before a click
 * is forwarded; it rewrites the tag on every bind, which keeps it current when a recycled view is
 * reused.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.account.QRCodeComplainItem;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalQRCodeComplainRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    private static final String TAG = PersonalQRCodeComplainRecyclerViewAdapter.class.getSimpleName();
    /**
     * Filled only through setData, which copies the entries into this adapter-owned list.
     */
    private List<QRCodeComplainItem.ReturnDataBean.RowsBean> list = new ArrayList<>();
    private static final int TYPE_ITEM = 1;    //普通Item View
    private static final int TYPE_FOOTER = 2;  //底部FootView
    private Context mContext;
    private OnItemClickListener mItemClickListener;     //单击事件

    public PersonalQRCodeComplainRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<QRCodeComplainItem.ReturnDataBean.RowsBean> data) {
        list.clear();
        // data must not be null here, as it goes straight to addAll; pass an empty list to clear
        // the rows.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_ITEM) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.personal_qrcode_complain_recyclerview_item, parent, false);
            // Only normal rows get the click listener, and it is attached once per inflated view;
            // footer rows never report clicks.
            itemView.setOnClickListener(this);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.list_footer_item, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tv_QRCode.setText(list.get(position).getQr_code());
            itemHolder.tv_complain_time.setText(CommonUtil.getString(list.get(position).getCreate_date()));
            itemHolder.tv_dispose_time.setText(CommonUtil.getString(list.get(position).getOperate_date()));
            // The shown text comes from getState, while the colour below is chosen from getStatus.
            itemHolder.tv_status.setText(CommonUtil.getString(list.get(position).getState()));
            // A status equal to the string "100" gives black text and any other value gray;
            // getStatus must be non-null, since equals is called on it.
            if (list.get(position).getStatus().equals("100")) {
                itemHolder.tv_status.setTextColor(Color.BLACK);
            } else {
                itemHolder.tv_status.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a footer row, which is bound with no text.
        if (list.get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The tag is the Integer position set in onBindViewHolder; the third argument is
            // always null from this adapter.
            mItemClickListener.onItemClick((Integer) view.getTag(), view, null);
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_QRCode;  //二维码号
        private TextView tv_complain_time;    //投诉时间
        private TextView tv_dispose_time;     //处理时间
        private TextView tv_status;

        public ItemViewHolder(View view) {
            super(view);
            tv_QRCode = (TextView) view.findViewById(R.id.tv_QRCode);
            tv_complain_time = (TextView) view.findViewById(R.id.tv_complain_time);    //投诉时间
            tv_dispose_time = (TextView) view.findViewById(R.id.tv_dispose_time);     //处理时间
            tv_status = (TextView) view.findViewById(R.id.tv_status);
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
