/*
 * Binds shopping cart rows from a shared list of ShoppingCartFragmentAdapterItem. Each item wraps
 * a list bean with name, model, stock, price, score, image path and quantity, and adds flags for
 * selection, checkbox visibility and low stock. The minus, plus and count controls do not change
 * the quantity themselves: they work out or ask for a new quantity and pass it, with the row
 * position, to the count-changed listener. Tapping the checkbox toggles the item's choose flag in
 * the shared list and asks the price listener to refresh the adapter. Tapping the whole row goes
 * to the item click listener with the bound position.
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
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnOrderPriceChangedListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.ShoppingCartFragmentAdapterItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;

import java.util.List;

public class ShoppingCartFragmentRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = ShoppingCartFragmentRecyclerViewAdapter.class.getSimpleName();

    private Context context;
    /**
     * Stored as given, not copied, so setChoose writes back into the caller's objects and
     * getItemCount follows the caller's list size directly.
     */
    private List<ShoppingCartFragmentAdapterItem> data;
    /**
     * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its first branch.
     */
    private static final int TYPE_ITEM = 0;

    public ShoppingCartFragmentRecyclerViewAdapter(Context context, List<ShoppingCartFragmentAdapterItem> data) {
        this.context = context;
        this.data = data;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnOrderPriceChangedListener onOrderPriceChangedListener;

    public void setOnOrderPriceChangedListener(OnOrderPriceChangedListener onOrderPriceChangedListener) {
        this.onOrderPriceChangedListener = onOrderPriceChangedListener;
    }

    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener) {
        this.onShoppingCartGoodsCountChangedListener = onShoppingCartGoodsCountChangedListener;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_fragment_item, parent, false);
            // One listener per created view; it reads the position from the view tag that
            // onBindViewHolder sets, so a recycled view reports the row it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick((Integer) v.getTag(), v, null);
                    }
                }
            });
            return new ItemViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tv_title.setText(data.get(position).getListBean().getMaterielName());
            itemViewHolder.specifications.setText(data.get(position).getListBean().getModel());
            itemViewHolder.inventory.setText(String.valueOf(data.get(position).getListBean().getGoodsStock()));
            itemViewHolder.price.setText(CommonUtil.getSymbolFormatPrice(data.get(position).getListBean().getItemPrice()));
            itemViewHolder.tv_score.setText(data.get(position).getListBean().getItemScore());
            // The context must be a MainActivity, since the image base address comes from it; the
            // item's file path is appended directly to that prefix with no separator added.
            String url = ((MainActivity) context).getImageUrl() + data.get(position).getListBean().getFilePath();
            Glide.with(context).load(url).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(itemViewHolder.iv_img);
            String itemQty = String.valueOf(data.get(position).getListBean().getItemQty());
            itemViewHolder.tv_count.setText(itemQty);

            // A new ClickListener is built on each bind so its captured position matches this row;
            // the four controls share one class and are told apart by view id.
            itemViewHolder.iv_choose.setOnClickListener(new ClickListener(position));
            itemViewHolder.btn_sub.setOnClickListener(new ClickListener(position));
            itemViewHolder.btn_add.setOnClickListener(new ClickListener(position));
            itemViewHolder.tv_count.setOnClickListener(new ClickListener(position));

            // The promotion badge shows only for an exact "Y"; null, empty or any other value
            // hides it.
            if (!TextUtils.isEmpty(data.get(position).getListBean().getIsPolicy()) && data.get(position).getListBean().getIsPolicy().equals("Y")) {
                itemViewHolder.promotion.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.promotion.setVisibility(View.GONE);
            }
            // Checkbox visibility and the selected image are set on every bind, in both branches,
            // so a recycled row never keeps the previous item's state.
            if (data.get(position).isChooseVisible()) {
                itemViewHolder.iv_choose.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.iv_choose.setVisibility(View.GONE);
            }
            if (data.get(position).isChoose()) {
                Glide.with(context).load(R.mipmap.mz_btn_nor).into(itemViewHolder.iv_choose);
            } else {
                Glide.with(context).load(R.mipmap.xk_btn_nor).into(itemViewHolder.iv_choose);
            }
            // Rows whose low-stock flag is set get a red background; white is set explicitly so
            // recycled rows lose the red.
            if (data.get(position).isInventoryNotEnough()) {
                itemViewHolder.view_item.setBackgroundColor(Color.RED);
            } else {
                itemViewHolder.view_item.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout view_item;
        private ImageView iv_choose, iv_img, promotion;
        private TextView tv_title, specifications, inventory, price, tv_score, tv_count;
        private Button btn_sub, btn_add;

        public ItemViewHolder(View view) {
            super(view);
            view_item = view.findViewById(R.id.view_item);
            iv_choose = view.findViewById(R.id.iv_choose);
            iv_img = view.findViewById(R.id.iv_img);
            tv_title = view.findViewById(R.id.tv_title);
            specifications = view.findViewById(R.id.specifications);
            inventory = view.findViewById(R.id.inventory);
            promotion = view.findViewById(R.id.promotion);
            price = view.findViewById(R.id.price);
            btn_sub = view.findViewById(R.id.btn_sub);
            btn_add = view.findViewById(R.id.btn_add);
            tv_count = view.findViewById(R.id.tv_count);
            tv_score = view.findViewById(R.id.shopCart_Score);
        }
    }

    /**
     * Handles the minus, plus, checkbox and count views of one row, with the position fixed when
     * the listener is built in onBindViewHolder.
     */
    class ClickListener implements View.OnClickListener {

        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 数量减少按钮
                case R.id.btn_sub:
                    // The quantity never drops below 1 here: 3 sends 2 to the listener, while 1
                    // only shows a toast and calls no listener.
                    int count = data.get(position).getListBean().getItemQty();
                    if (count > 1) {
                        count--;
                        if (onShoppingCartGoodsCountChangedListener != null) {
                            onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(position, count);
                        }
                    } else {
                        ToastUtils.showShort(R.string.shopping_cart_fragment_count_choose_little);
                    }
                    break;
                case R.id.btn_add:
                    int count1 = data.get(position).getListBean().getItemQty();
                    int inventory = data.get(position).getListBean().getGoodsStock();
                    // The upper bound is a fixed 999, not the stock: 998 becomes 999 and is sent,
                    // while 999 shows a toast and sends nothing.
                    if (count1 < 999) {
                        count1++;
                        if (onShoppingCartGoodsCountChangedListener != null) {
                            onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(position, count1);
                        }
                    } else {
                        ToastUtils.showShort(R.string.shopping_cart_fragment_goods_count_more);
                    }
                    break;
                case R.id.iv_choose:
                    // Toggles selection on the shared item, then relies on the price listener to
                    // redraw the list and so rebind the checkbox image.
                    data.get(position).setChoose(!data.get(position).isChoose());
                    onOrderPriceChangedListener.setAdapterNotifyDataSetChanged();
                    break;
                case R.id.tv_count:
                    // Opens a quantity input dialog, giving it the count listener, the row
                    // position in two arguments, the current quantity and the stock.
                    DialogUtil.shoppingCartInputCountDialog(context, onShoppingCartGoodsCountChangedListener, position, position, data.get(position).getListBean().getItemQty(), data.get(position).getListBean().getGoodsStock(), true);
                    break;
            }
        }
    }
}
