/*
 * Lists goods rows, each with an image, name, price and quantity plus delete, increase and
 * decrease controls, and gives rows whose isNotEnough flag is set a red background. setData copies
 * the caller's list into the adapter's own list, and onBindViewHolder fills a row and attaches
 * ClickListeners that hold that row's position. Delete, increase and allowed decrease taps go to
 * the OnItemParentClickListener with the tapped view id, and a tap on the count opens an input
 * dialog wired to the count-changed listener. The adapter never changes quantities itself, so the
 * shown quantities change only when setData supplies a new list.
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
import android.widget.RelativeLayout;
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

public class ShoppingCartPreferentialPoliciesAddProductClearPopupWindowRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = ShoppingCartPreferentialPoliciesAddProductClearPopupWindowRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Owned copy of the last data passed to setData; the positions held by click listeners index
     * into it.
     */
    private List<GoodsListBean> list = new ArrayList<>();
    private OnItemParentClickListener mItemParentClickListener;
    private OnShoppingCartGoodsCountChangedListener mShoppingCartGoodsCountChangedListener;


    public ShoppingCartPreferentialPoliciesAddProductClearPopupWindowRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list are not shown until setData runs
     * again; data must not be null, because ArrayList.addAll throws on null.
     */
    public void setData(List<GoodsListBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener listener) {
        this.mItemParentClickListener = listener;
    }

    /**
     * Handed to the quantity input dialog when the count is tapped; it is stored as given,
     * including null.
     */
    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener listener) {
        this.mShoppingCartGoodsCountChangedListener = listener;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_preferential_policies_add_product_popwindow_clear_recyclerview_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * New click listeners are made on each bind, so each one captures the position this row is
     * currently bound to.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            // A null or empty path loads the default image directly; otherwise the same default
            // image serves as both placeholder and error fallback.
            if (!TextUtils.isEmpty(list.get(position).getFilePath())) {
                Glide.with(mContext).load(list.get(position).getFilePath()).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
            } else {
                Glide.with(mContext).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
            }
            // 数量不足提醒
            if (list.get(position).isNotEnough()){
                ((ItemViewHolder) holder).rl_item.setBackgroundColor(Color.RED);
            }else {
                ((ItemViewHolder) holder).rl_item.setBackgroundColor(Color.WHITE);
            }

            ((ItemViewHolder) holder).tv_title.setText(list.get(position).getMaterielName());
            ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getItemPrice()));
            ((ItemViewHolder) holder).tv_count.setText(String.valueOf(list.get(position).getItemQty()));

            ((ItemViewHolder) holder).tv_delete.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).btn_add.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).btn_sub.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).tv_count.setOnClickListener(new ClickListener(position));

            // The divider is hidden under the last row only. Both branches set visibility, as with
            // the background colour above, because recycled rows keep the state of their previous
            // item.
            if (position == list.size() - 1) {
                ((ItemViewHolder) holder).line.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).line.setVisibility(View.VISIBLE);
            }

        }
    }


    @Override
    public int getItemCount() {
        // One row per entry of the copied list.
        return list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_item;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_delete;
        private TextView tv_price;
        private Button btn_add;
        private Button btn_sub;
        private TextView tv_count;
        private View line;

        public ItemViewHolder(View view) {
            super(view);
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            btn_add = (Button) view.findViewById(R.id.btn_add);
            btn_sub = (Button) view.findViewById(R.id.btn_sub);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            line = view.findViewById(R.id.line);
        }
    }

    /**
     * One instance per clickable view per bind; onClick dispatches on the tapped view's id.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Delete and increase are forwarded without conditions, with the row position and
                // the tapped view id; nothing happens when no listener is set.
                case R.id.tv_delete:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.tv_delete);
                    }
                    break;
                case R.id.tv_count:
                    // Passes the count-changed listener, this row's position in two argument slots
                    // and its current quantity.
                    DialogUtil.shoppingCartInputCountDialog(mContext, mShoppingCartGoodsCountChangedListener, position, position, list.get(position).getItemQty(), 0, false);
                    break;
                case R.id.btn_add:
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(position, R.id.btn_add);
                    }
                    break;
                case R.id.btn_sub:
                    // Decrease is forwarded only while the quantity is above 1. At 1 or below, a
                    // short toast is shown instead and no listener is called, so a quantity of 2
                    // can go to 1 but 1 cannot go to 0.
                    if (list.get(position).getItemQty() > 1) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(position, R.id.btn_sub);
                        }
                    } else {
                        ToastUtils.showShort("购买数量不能少于1");
                    }
                    break;

            }
        }
    }


}
