/*
 * Lists the items of a promotion gift in a dialog: for each item it shows the goods code, the
 * name, the unit price, the quantity and the line amount. setData replaces the rows and redraws
 * them all. Rows have no click handling, and each bind only fills the text fields from the
 * matching list element.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.model.shoppingcart.PromotionGiftModelItem;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogPromotionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = DialogPromotionRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Rows are kept in the adapter's own list, and setData refills it element by element rather
     * than keeping the caller's list.
     */
    private List<PromotionGiftModelItem.ReturnDataBean> list = new ArrayList<>();

    public DialogPromotionRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(final List<PromotionGiftModelItem.ReturnDataBean> data) {
        this.list.clear();
        // A null argument is accepted and leaves the dialog with no rows, because the list has
        // already been cleared.
        if (data != null) {
            this.list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_promotion_item, parent, false);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is written as the tag even though no click handler in this adapter reads
        // it.
        holder.itemView.setTag(position);
        // onCreateViewHolder only ever returns an ItemViewHolder, so this check always passes.
        // Both prices go through CommonUtil.getFormatPrice, and the quantity is shown after an "x
        // " prefix, so a quantity of 3 reads "x 3".
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).tv_goodsCode.setText(list.get(position).getGoodsCode());
            ((ItemViewHolder) holder).tv_name.setText(list.get(position).getMaterielName());
            ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getFormatPrice(list.get(position).getPrice()));
            ((ItemViewHolder) holder).tv_num.setText("x " + list.get(position).getQty());
            ((ItemViewHolder) holder).tv_combPrice.setText(CommonUtil.getFormatPrice(list.get(position).getAmt()));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_goodsCode;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_num;
        private TextView tv_combPrice;
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_goodsCode = itemView.findViewById(R.id.tv_goodsCode);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_combPrice = itemView.findViewById(R.id.tv_combPrice);
        }
    }

}
