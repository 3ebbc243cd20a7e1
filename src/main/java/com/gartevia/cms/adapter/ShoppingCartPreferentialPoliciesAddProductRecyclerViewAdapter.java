/*
 * Shows a list of product rows that can be picked and given a quantity, plus a footer row wherever
 * the supplied list holds a null entry. setData copies the caller's rows into the adapter's own
 * list, and binding reads each row's name, stock, model, price, image, count and chosen flag from
 * that copy. Clicks never change the rows here. A tap on the whole row goes to the
 * OnItemClickListener with the position read from the view tag. Taps on the choose icon, the count
 * and the plus/minus buttons go to the OnItemParentClickListener with the position and the id of
 * the tapped view. The rows are only replaced through setData.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesAddProductQueryItem;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPreferentialPoliciesAddProductRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private String TAG = ShoppingCartPreferentialPoliciesAddProductRecyclerViewAdapter.class.getSimpleName();
    private Context context;
    /**
     * Adapter-owned copy of the rows; a null element is rendered as a footer rather than as a
     * product row.
     */
    private List<PreferentialPoliciesAddProductQueryItem.ReturnDataBean.RowsBean> list = new ArrayList<>();
    private LayoutInflater mLayoutinflater;
    private OnItemClickListener mItemClickListener;
    private OnItemParentClickListener mItemParentClickListener;
    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;
    /**
     * View type ids returned by getItemViewType and matched again in onCreateViewHolder to pick
     * the layout.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    public ShoppingCartPreferentialPoliciesAddProductRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mLayoutinflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents instead of keeping the caller's list, so later edits to that list are
     * not seen until setData runs again; a null argument just empties the adapter, and
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setData(List<PreferentialPoliciesAddProductQueryItem.ReturnDataBean.RowsBean> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        mItemParentClickListener = listener;
    }

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener listener) {
        onShoppingCartGoodsCountChangedListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only product rows get the adapter itself as click listener; its onClick reads the
        // position that onBindViewHolder stores in the view tag, so this listener is attached once
        // here instead of on every bind.
        if (viewType == TYPE_ITEM) {
            View view = mLayoutinflater.inflate(R.layout.shoppingcart_preferential_policies_add_product_item, parent, false);
            view.setOnClickListener(this);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            // Footer rows get no data in onBindViewHolder; they only show the loading progress
            // layout.
            View view = mLayoutinflater.inflate(R.layout.list_footer_item, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            // The tag must be refreshed on every bind because recycled views move to new
            // positions, and onClick casts it straight to Integer.
            holder.itemView.setTag(position);
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tv_title.setText(list.get(position).getMaterielName());
            itemHolder.tv_stock.setText(String.valueOf(list.get(position).getGoodsAvailableStock()));
            itemHolder.specifications.setText(list.get(position).getGoodsModel());
            itemHolder.price.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getPrice()));
            // An empty or null path loads the default image directly; otherwise the same image
            // serves as placeholder and as error image, so a recycled row does not keep showing
            // the previous product's picture while loading.
            if (!TextUtils.isEmpty(list.get(position).getFilePath())) {
                Glide.with(context)
                        .load(list.get(position).getFilePath())
                        .placeholder(R.mipmap.wt_nor)
                        .error(R.mipmap.wt_nor)
                        .into(itemHolder.iv_img);
            } else {
                Glide.with(context)
                        .load(R.mipmap.wt_nor)
                        .into(itemHolder.iv_img);
            }
            String count = String.valueOf(list.get(position).getCount());
            itemHolder.tv_count.setText(count);

            // Each ClickListener captures the position at bind time; it stays correct because rows
            // only change through setData, which rebinds all of them.
            itemHolder.iv_choose.setOnClickListener(new ClickListener(position));


            // Chosen rows enable the count and plus/minus controls and draw them black; unchosen
            // rows remove those listeners and draw them gray. The listeners have to be cleared
            // explicitly, because a holder recycled from a chosen row would otherwise keep live
            // handlers.
            if (list.get(position).isChoose()) {
                Glide.with(context)
                        .load(R.mipmap.mz_btn_nor)
                        .into(itemHolder.iv_choose);
                itemHolder.tv_count.setOnClickListener(new ClickListener(position));
                itemHolder.btn_sub.setOnClickListener(new ClickListener(position));
                itemHolder.btn_add.setOnClickListener(new ClickListener(position));

                itemHolder.tv_count.setTextColor(Color.BLACK);
                itemHolder.btn_sub.setTextColor(Color.BLACK);
                itemHolder.btn_add.setTextColor(Color.BLACK);
            } else {
                Glide.with(context)
                        .load(R.mipmap.xk_btn_nor)
                        .into(itemHolder.iv_choose);
                itemHolder.tv_count.setOnClickListener(null);
                itemHolder.btn_sub.setOnClickListener(null);
                itemHolder.btn_add.setOnClickListener(null);

                itemHolder.tv_count.setTextColor(Color.GRAY);
                itemHolder.btn_sub.setTextColor(Color.GRAY);
                itemHolder.btn_add.setTextColor(Color.GRAY);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element at the position marks a footer; the size check keeps get from being
        // called on an empty list.
        if (list != null && list.size() > 0 && list.get(position) == null) {
            //null 条目显示为 footerView
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set during binding, and the third argument to
        // onItemClick is always null from this adapter.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    /**
     * Uses the position as the id, so ids follow positions rather than the rows themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds view references looked up once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout view_item;
        private ImageView iv_choose;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView specifications;
        private TextView tv_stock;
        private ImageView promotion;
        private TextView price;
        private Button btn_sub;
        private Button btn_add;
        private TextView tv_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            view_item = itemView.findViewById(R.id.view_item);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            specifications = itemView.findViewById(R.id.specifications);
            tv_stock = itemView.findViewById(R.id.tv_stock);
            promotion = itemView.findViewById(R.id.promotion);
            price = itemView.findViewById(R.id.price);
            btn_sub = itemView.findViewById(R.id.btn_sub);
            btn_add = itemView.findViewById(R.id.btn_add);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar rcvLoadMore;

        public FooterViewHolder(View footer) {
            super(footer);
            rcvLoadMore = footer.findViewById(R.id.rcv_load_more);
        }
    }

    /**
     * Routes taps on one row's controls by view id to the parent-click listener, passing the
     * captured position together with that id.
     */
    private class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_choose://选择
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.iv_choose);
                    }
                    break;
                case R.id.tv_count:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.tv_count);
                    }
                    break;
                case R.id.btn_sub:


                    // The minus tap is only forwarded while the count is above 1: a count of 3
                    // reaches the listener, while a count of 1 shows a short toast and sends
                    // nothing, so this adapter never reports a decrease below 1.
                    if (list.get(position).getCount() > 1) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(position, R.id.btn_sub);
                        }
                    } else {
                        ToastUtils.showShort("购买数量不能少于1");
                    }
                    break;
                case R.id.btn_add:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.btn_add);
                    }
                    break;
            }
        }
    }
}
