/*
 * Lists goods rows, each with image, name, price and quantity, and paints a row red when it is
 * flagged as not enough and white otherwise. Every bind attaches new ClickListener instances that
 * capture the row's position. Taps on add, subtract and delete go to the OnItemParentClickListener
 * with that position and the view id. A tap on the count opens an input dialog through DialogUtil,
 * which is given the OnShoppingCartGoodsCountChangedListener. The adapter itself never changes the
 * rows.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPreferentialPoliciesBrowseDetailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = ShoppingCartPreferentialPoliciesBrowseDetailsRecyclerViewAdapter.class.getSimpleName();
    /**
     * Adapter-owned copy of the rows, filled only by setData.
     */
    private List<GoodsListBean> list = new ArrayList<>();
    private Context mContext;
    private OnItemParentClickListener mItemParentClickListener;
    private OnShoppingCartGoodsCountChangedListener mShoppingCartGoodsCountChangedListener;

    public ShoppingCartPreferentialPoliciesBrowseDetailsRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the given rows in place of the old ones and rebinds everything; the argument must not
     * be null, since it is passed straight to addAll.
     */
    public void setData(List<GoodsListBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        this.mItemParentClickListener = listener;
    }

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener listener) {
        this.mShoppingCartGoodsCountChangedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so every row uses the same layout and ItemViewHolder.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_preferential_policies_browse_details_recyclerview_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            // An empty path loads the default image directly; otherwise that image serves as
            // placeholder and as error image, so a recycled row does not show the previous
            // product's picture. The rest of the bind sets the row colour from the stock flag,
            // fills the text fields and attaches a new ClickListener for this position to each
            // control.
            if (!TextUtils.isEmpty(list.get(position).getFilePath())) {
                Glide.with(mContext)
                        .load(list.get(position).getFilePath())
                        .placeholder(R.mipmap.wt_nor)
                        .error(R.mipmap.wt_nor)
                        .into(((ItemViewHolder) holder).iv_img);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.wt_nor)
                        .into(((ItemViewHolder) holder).iv_img);
            }
            //判断是否库存不足
            if (list.get(position).isNotEnough()) {
                ((ItemViewHolder) holder).ll_item.setBackgroundColor(Color.RED);
            } else {
                ((ItemViewHolder) holder).ll_item.setBackgroundColor(Color.WHITE);
            }
            ((ItemViewHolder) holder).tv_title.setText(list.get(position).getMaterielName());
            ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getItemPrice()));
            ((ItemViewHolder) holder).tv_count.setText(String.valueOf(list.get(position).getItemQty()));
            ((ItemViewHolder) holder).tv_delete.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).btn_add.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).btn_sub.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).tv_count.setOnClickListener(new ClickListener(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds view references looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_delete;
        private TextView tv_price;
        private TextView tv_count;
        private Button btn_add;
        private Button btn_sub;
        private View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_price = itemView.findViewById(R.id.tv_price);
            btn_add = itemView.findViewById(R.id.btn_add);
            btn_sub = itemView.findViewById(R.id.btn_sub);
            tv_count = itemView.findViewById(R.id.tv_count);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Turns a tap on one row's control into an action for the position captured at bind time; that
     * position stays valid because rows only change through setData, which rebinds all of them.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.btn_add);
                    }
                    break;
                case R.id.btn_sub:
                    // Decreases are only forwarded above a quantity of 1: a quantity of 2 reaches
                    // the listener, while a quantity of 1 shows a short toast and sends nothing.
                    if (list.get(position).getItemQty() > 1) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(position, R.id.btn_sub);
                        }
                    } else {
                        ToastUtils.showShort("购买数量不能少于1");
                    }
                    break;
                case R.id.tv_count:
                    // Unlike the other controls, the count is not forwarded to the parent-click
                    // listener; it opens DialogUtil's quantity dialog with the count listener,
                    // this row's position and its current quantity.
                    DialogUtil.shoppingCartInputCountDialog(mContext,
                            mShoppingCartGoodsCountChangedListener,
                            position,
                            position,
                            list.get(position).getItemQty(),
                            0,
                            false);
                    break;
                // Delete is only forwarded; removing the row is left to the listener's owner and a
                // later setData.
                case R.id.tv_delete:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.tv_delete);
                    }
                    break;
            }
        }
    }
}
