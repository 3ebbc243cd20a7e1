/*
 * Shows the cart's goods for review, one row per GoodsListBean copied in through setData. Rows
 * flagged as not enough stock are painted red and the others white. The image comes from the file
 * path, then from a resource id, then the placeholder. The price line adds the score when there is
 * one, and the row also shows title, quantity and model.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/*  购物车界面的中浏览详情的适配器 */
public class ShoppingCartBrowseDetailsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = ShoppingCartBrowseDetailsRecyclerViewAdapter.class.getSimpleName();
    private Context mContext;                                                           // 上下文
    /**
     * The adapter owns this list; setData clears it and copies the new items in, so the caller's
     * list is never held.
     */
    private List<GoodsListBean> list = new ArrayList<>();                                    // 数据


    public ShoppingCartBrowseDetailsRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    // 设置数据
    public void setData(List<GoodsListBean> list) {
        this.list.clear();
        // A null list here throws, so callers must pass a list, even an empty one.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_browse_details_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // Both colours are set on each bind because holders are reused; setting only red would
            // leave a recycled row red.
            if (list.get(position).isNotEnough()) {
                ((ItemViewHolder) holder).ll_item.setBackgroundColor(Color.RED);
            } else {
                ((ItemViewHolder) holder).ll_item.setBackgroundColor(Color.WHITE);
            }
            // 有图片路径时按路径加载
            if (!TextUtils.isEmpty(list.get(position).getFilePath())) {
                // A non-empty file path wins even when a resource id is also present.
                Glide.with(mContext).load(list.get(position).getFilePath()).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);   // 显示图片
            } else if (list.get(position).getResourceId() != null) { // 否则按资源加载
                // With neither a path nor a resource id no load starts, so the image view is
                // cleared and shows the placeholder.
                Glide.with(mContext).load(list.get(position).getResourceId()).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);   // 显示图片
            } else {
                // Clearing cancels any load still pending from the row this holder showed before,
                // so that image cannot land here after the placeholder is set.
                Glide.clear(((ItemViewHolder) holder).iv_img);
                ((ItemViewHolder) holder).iv_img.setImageResource(R.mipmap.wt_nor);
            }
            // With a score of 10 the text is the formatted price, six spaces, then "积分:10"; with a
            // null score only the price is shown.
            if (list.get(position).getItemScore() != null) {
                ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getItemPrice()) + "      积分:" + list.get(position).getItemScore());  // 价格和积分
            } else {
                ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getItemPrice()));  // 价格
            }
            ((ItemViewHolder) holder).tv_title.setText(list.get(position).getMaterielName());// 标题
            ((ItemViewHolder) holder).tv_count.setText("x" + list.get(position).getItemQty());  // 数量
            // 规格
            ((ItemViewHolder) holder).tv_specifications.setText(CommonUtil.getString(list.get(position).getGoodsModel()));
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setData is called, since the list starts empty.
        return list.size();
    }

    // 内容
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_title, tv_count, tv_specifications, tv_price;
        private LinearLayout ll_item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The row container whose background shows the stock warning colour.
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_img = itemView.findViewById(R.id.iv_img); // 图片
            tv_title = itemView.findViewById(R.id.tv_title); // 标题
            tv_specifications = itemView.findViewById(R.id.tv_specifications); // 规格
            tv_price = itemView.findViewById(R.id.tv_price);  // 价格
            tv_count = itemView.findViewById(R.id.tv_count); // 数量
        }
    }
}
