/*
 * Lists goods from a query result, one row per entry, showing the first image through Glide, the
 * name, the formatted price and the available stock. A tap on a whole row goes through the
 * adapter's own onClick, which reads the row position from the view tag set during binding. The
 * add-to-cart icon gets a per-row AddToCartListener that forwards the position and view to
 * AddGoodsClickListener. When a row has an image path, the context must be a MainActivity, because
 * the image URL prefix is read from it.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.shoppingcart.PromoteToChooseQueryGoodsListQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartPromote2ChooseAddPoorBrandRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener  {

    private static final int TYPE_ITEM = 1;

    private Context context;
    /**
     * The adapter owns this list; setData copies entries into it rather than keeping the caller's
     * list.
     */
    private List<PromoteToChooseQueryGoodsListQueryItem.ReturnDataBean> list = new ArrayList<>();

    private OnItemClickListener mItemClickListener;
    private AddGoodsClickListener addGoodsClickListener;

    public ShoppingCartPromote2ChooseAddPoorBrandRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument just empties the list, so the view shows no rows.
     */
    public void setData(List<PromoteToChooseQueryGoodsListQueryItem.ReturnDataBean> data) {
        this.list.clear();
        if (data != null) {
            this.list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public void addGoodsClickListener(AddGoodsClickListener addGoodsClickListener) {
        this.addGoodsClickListener = addGoodsClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.shoppingcart_promote2choose_add_poorbrand_item, parent, false);
            // One shared listener serves every row; the position comes from the tag, not from the
            // holder.
            view.setOnClickListener(this);//绑定监听事件
            return new ItemViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag is set again on every bind so a recycled row reports the position it currently
        // shows.
        holder.itemView.setTag(position);

        if (holder instanceof ItemViewHolder) {

            // Only the first image path is used. A missing list, an empty list or a blank path all
            // fall back to the placeholder.
            if(list.get(position).getImgfilePath()!=null && list.get(position).getImgfilePath().size()>0){
                if (!TextUtils.isEmpty(list.get(position).getImgfilePath().get(0).getFilePath())) {
                    // The cast fails with ClassCastException when the context is not a
                    // MainActivity. The URL is the activity's image prefix followed by the file
                    // path, with the placeholder used while loading and on error.
                    Glide.with(context)
                            .load(((MainActivity) context).getImageUrl()
                                    + list.get(position).getImgfilePath().get(0).getFilePath())
                            .placeholder(R.mipmap.wt_nor)
                            .error(R.mipmap.wt_nor)
                            .into(((ItemViewHolder) holder).iv_img);
                } else {
                    Glide.with(context).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
                }
            }else{
                Glide.with(context).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
            }

            ((ItemViewHolder) holder).tv_title.setText(list.get(position).getMaterielName());
            ((ItemViewHolder) holder).tv_price.setText(CommonUtil.getSymbolFormatPrice(list.get(position).getPrice()));
            ((ItemViewHolder) holder).tv_inventory.setText(String.valueOf(list.get(position).getGoodsAvailableStock()));

            ((ItemViewHolder) holder).iv_addtocart.setOnClickListener(new AddToCartListener(position));
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is always an Integer here because onBindViewHolder sets it before the row can be
        // tapped.
        if (mItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mItemClickListener.onItemClick((int) v.getTag(), v, null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;//备件名称
        private ImageView iv_addtocart;//添加入购物车
        private ImageView iv_img;//备件图片
        private TextView tv_specifications;//规格
        private TextView tv_inventory;//库存
        private ImageView iv_promotion;//促销
        private TextView tv_price;//价格

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_addtocart = itemView.findViewById(R.id.iv_addtocart);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_specifications = itemView.findViewById(R.id.tv_specifications);
            tv_inventory = itemView.findViewById(R.id.tv_inventory);
            iv_promotion = itemView.findViewById(R.id.iv_promotion);
            tv_price = itemView.findViewById(R.id.tv_price);
        }

    }

    /**
     * Keeps the position from bind time, so a recycled row's icon is rebound with a fresh listener
     * for its new position.
     */
    private class AddToCartListener implements View.OnClickListener{

        private int position;

        public AddToCartListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (addGoodsClickListener != null) {
                addGoodsClickListener.addGoodsClick(position, v);
            }
        }
    }

}
