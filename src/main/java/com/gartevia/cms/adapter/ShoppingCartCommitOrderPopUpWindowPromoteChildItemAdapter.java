/*
 * Shows the option rows inside one promotion group of the discount-choice popup, one row per entry
 * in the group's list. setData copies that list and redraws; each row then shows a choose or
 * not-chosen icon from isChoose, a fixed product image, the title and the count. The add and
 * subtract buttons are looked up in the holder, but this adapter sets no listeners on them.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.model.shoppingcart.ShoppingCartPromote2ChooseAdapterItem;
import com.gartevia.cms.model.shoppingcart.ShoppingCartPromote2ChooseAdapterItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠：购物车点击(或更多优惠款项布局时)选择优惠方式弹框数据显示的适配器的第二层adapter
 */
public class ShoppingCartCommitOrderPopUpWindowPromoteChildItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = ShoppingCartCommitOrderPopUpWindowPromoteChildItemAdapter.class.getSimpleName();
    private Context mContext;
    private ShoppingCartPromote2ChooseAdapterItem mItem;
    private int mPosition;
    /**
     * Own copy of the group's entries, so later changes to the caller's list show only after the
     * next setData.
     */
    private List<ShoppingCartPromote2ChooseAdapterItemInfo> list = new ArrayList<>();


    public ShoppingCartCommitOrderPopUpWindowPromoteChildItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears, then copies all of item.getList(); a null list makes ArrayList.addAll throw.
     * Position is the group's index in the outer popup list.
     */
    public void setData(ShoppingCartPromote2ChooseAdapterItem item, int position) {
        mItem = item;
        mPosition = position;
        list.clear();
        list.addAll(item.getList());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_commit_order_popwindow_promote_child_item, parent, false);
        holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {

            ShoppingCartPromote2ChooseAdapterItemInfo info = list.get(position);

            // The choose icon follows only the entry's isChoose flag, and is set on every bind so
            // a recycled row never keeps the last entry's icon.
            if (info.isChoose()) {
                Glide.with(mContext).load(R.mipmap.mz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
            } else {
                Glide.with(mContext).load(R.mipmap.xk_btn_nor).into(((ItemViewHolder) holder).iv_choose);
            }

            // The product image is the same fixed resource for every entry, not taken from the
            // entry's data.
            Glide.with(mContext).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);

            ((ItemViewHolder) holder).tv_title.setText(info.getTitle());

            // The count is shown as text; when its string form is empty the row shows "0".
            String count = String.valueOf(info.getCount());
            if (TextUtils.isEmpty(count)) {
                count = "0";
            }
            ((ItemViewHolder) holder).tv_count.setText(count);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_choose;
        private ImageView iv_img;
        private TextView tv_title;
        private Button btn_add;
        private Button btn_sub;
        private TextView tv_count;


        public ItemViewHolder(View itemView) {
            super(itemView);

            iv_choose = (ImageView) itemView.findViewById(R.id.iv_choose);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            // The title view's id is tv_item_title, not tv_title.
            tv_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            btn_add = (Button) itemView.findViewById(R.id.btn_add);
            btn_sub = (Button) itemView.findViewById(R.id.btn_sub);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);

        }
    }
}
