/*
 * Shows the goods a user can add to make up a promotion in a drawer list, and keeps each row's
 * chosen flag and count in the beans held by `list`. Binding draws the image, name, count, price
 * and stock, and enables the count controls only on chosen rows. Clicks on the choose icon, the
 * minus and plus buttons or the count text change the bean's count, or open a count dialog whose
 * result comes back through `GoodsCountChangedListener`. After each change, `notifyDataSetChanged`
 * rebinds every row from the beans. `getChooseJsonString` and `isChoose` then read the chosen rows
 * back out of the same list.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseQueryGoodsListQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 凑单抽屉商品列表适配器
 */
public class ShoppingCartPromote2ChooseDrawerRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * `setData` copies the element references into this list, so the beans are shared with the
     * caller's list, and the choose and count changes made here are visible through them.
     */
    private List<PromoteToChooseQueryGoodsListQueryItem.ReturnDataBean> list = new ArrayList<>();
    private Context context;

    private static final int TYPE_ITEM = 1;

    public ShoppingCartPromote2ChooseDrawerRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument leaves the list empty instead of failing.
     */
    public void setData(List<PromoteToChooseQueryGoodsListQueryItem.ReturnDataBean> list) {
        this.list.clear();
        if (list != null)
            this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // `getItemViewType` only returns `TYPE_ITEM`, so this branch always runs and the returned
        // holder is never null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_promote2choose_draw_item, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            // The placeholder image is used when the bean has no image list, the list is empty, or
            // the first path is empty; only the first image is ever shown.
            if (list.get(position).getImgfilePath() != null && list.get(position).getImgfilePath().size() > 0) {
                if (!TextUtils.isEmpty(list.get(position).getImgfilePath().get(0).getFilePath())) {
                    // The full URL is the `MainActivity` image base plus the relative path, so
                    // this adapter needs a `MainActivity` as its context or the cast fails.
                    Glide.with(context).load(((MainActivity) context).getImageUrl() + list.get(position).getImgfilePath().get(0).getFilePath()).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
                } else {
                    Glide.with(context).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
                }
            } else {
                Glide.with(context).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
            }
            ItemViewHolder temp = ((ItemViewHolder) holder);
            temp.tv_title.setText(list.get(position).getMaterielName());
            temp.tv_count.setText(String.valueOf(list.get(position).getCount()));
            temp.tv_price.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getPrice()));
            temp.inventory.setText(String.valueOf(list.get(position).getGoodsAvailableStock()));

            // Both branches set or clear the listeners and colours because holders are recycled: a
            // holder last bound to a chosen row would otherwise keep working count controls on an
            // unchosen one.
            if (list.get(position).isChoose()) {
                Glide.with(context).load(R.mipmap.mz_btn_nor).into(temp.iv_choose);
                temp.btn_add.setOnClickListener(new ClickListener(position));
                temp.btn_sub.setOnClickListener(new ClickListener(position));
                temp.tv_count.setOnClickListener(new ClickListener(position));
                temp.tv_count.setTextColor(Color.BLACK);
                temp.btn_sub.setTextColor(Color.BLACK);
                temp.btn_add.setTextColor(Color.BLACK);
            } else {
                Glide.with(context).load(R.mipmap.xk_btn_nor).into(temp.iv_choose);
                temp.btn_add.setOnClickListener(null);
                temp.btn_sub.setOnClickListener(null);
                temp.tv_count.setOnClickListener(null);
                temp.tv_count.setTextColor(Color.GRAY);
                temp.btn_sub.setTextColor(Color.GRAY);
                temp.btn_add.setTextColor(Color.GRAY);
            }
            // The choose icon is wired on every row, chosen or not, so it is the one way to enable
            // a row's count controls.
            temp.iv_choose.setOnClickListener(new ClickListener(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Serializes only the chosen rows. For example, a chosen row with count 2 and goods code X,
     * plus an unchosen row, gives [{"itemQty":2,"goodsCode":"X"}]. No chosen rows gives []. The
     * checked exception comes from `JSONObject.put`.
     */
    public String getChooseJsonString() throws Exception {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                JSONObject object = new JSONObject();
                object.put("itemQty", list.get(i).getCount());
                object.put("goodsCode", list.get(i).getGoodsCode());
                jsonArray.put(object);
            }
        }
        return jsonArray.toString();
    }

    /**
     * Stops at the first chosen row; an empty list returns false.
     */
    public boolean isChoose() {
        boolean choose = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChoose()) {
                choose = true;
                break;
            }
        }
        return choose;
    }

    /**
     * 子项
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_choose;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView specifications;
        private TextView inventory;
        private TextView tv_price;
        private Button btn_sub;
        private TextView tv_count;
        private Button btn_add;

        public ItemViewHolder(View view) {
            super(view);
            iv_choose = view.findViewById(R.id.iv_choose);
            iv_img = view.findViewById(R.id.iv_img);
            tv_title = view.findViewById(R.id.tv_title);
            specifications = view.findViewById(R.id.specifications);
            inventory = view.findViewById(R.id.inventory);
            tv_price = view.findViewById(R.id.tv_price);
            btn_sub = view.findViewById(R.id.btn_sub);
            btn_add = view.findViewById(R.id.btn_add);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * 点击事件
     */
    class ClickListener implements View.OnClickListener {
        /**
         * The position is captured at bind time. It stays correct because every change made
         * through this listener calls `notifyDataSetChanged`, which rebinds all rows with fresh
         * listeners.
         */
        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_choose:
                    // Toggling on turns a count of 0 into 1 and keeps any other count. Toggling
                    // off forces 0, so an unchosen row always carries count 0 after a click.
                    list.get(position).setChoose(!list.get(position).isChoose());
                    if (list.get(position).isChoose()) {//选中
                        if (list.get(position).getCount() == 0) {
                            list.get(position).setCount(1);
                        }
                    } else {
                        list.get(position).setCount(0);
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.btn_sub://减
                    int subCount = list.get(position).getCount();
                    // Minus stops at 0 and does not clear the chosen flag, so a chosen row can
                    // reach 0 and is still written to the JSON with itemQty 0.
                    if (subCount > 0) {
                        subCount--;
                        list.get(position).setCount(subCount);
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_count:
                    // The same position is passed as both parent and sub position. The dialog gets
                    // the current count and the stock, and reports the new value to
                    // `GoodsCountChangedListener`.
                    DialogUtil.shoppingCartInputCountDialog(context, new GoodsCountChangedListener(), position, position, list.get(position).getCount(), list.get(position).getGoodsAvailableStock(), false);
                    break;
                case R.id.btn_add://加
                    // Worked case: with stock 3, a count of 2 becomes 3, and the next press only
                    // shows the stock toast because 3 >= 3.
                    int count = list.get(position).getCount();
                    int goodsAvailableStock = list.get(position).getGoodsAvailableStock();
                    // The "+" button caps the count at the available stock and at 999. Pressing it
                    // at either cap only shows a toast.
                    if (count >= goodsAvailableStock) {
                        ToastUtils.showShort(R.string.shopping_cart_fragment_inventory_not_enough);
                    } else if (count < 999) {
                        count++;
                        list.get(position).setCount(count);
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(R.string.shopping_cart_fragment_goods_count_more);
                    }
                    break;
            }
        }
    }

    /**
     * The two callbacks bound the count differently. The two-argument form checks it against
     * available stock, and the three-argument form checks it against 999 and the available stock.
     * Both write to list[parentPosition].
     */
    class GoodsCountChangedListener implements OnShoppingCartGoodsCountChangedListener {

        @Override
        public void onShoppingCartGoodsCountChanged(int parentPosition, int count) {
            // A count equal to the stock is accepted; for example, stock 5 allows 5 and rejects 6
            // with the stock toast.
            if (count <= list.get(parentPosition).getGoodsAvailableStock()) {
                list.get(parentPosition).setCount(count);
                notifyDataSetChanged();
            } else {
                ToastUtils.showShort(R.string.shopping_cart_fragment_inventory_not_enough);
            }
        }

        @Override
        public void onShoppingCartGoodsCountChanged(int parentPosition, int subParentPosition, int count) {
            // The 999 check comes first, so with stock 500 a request of 1200 shows the count-limit
            // toast rather than the stock toast.
            if (count > 999) {
                ToastUtils.showShort(R.string.shopping_cart_fragment_goods_count_more);
            } else if (count > list.get(parentPosition).getGoodsAvailableStock()) {
                ToastUtils.showShort(R.string.shopping_cart_fragment_inventory_not_enough);
            } else {
                list.get(parentPosition).setCount(count);
                notifyDataSetChanged();
            }
        }
    }
}
