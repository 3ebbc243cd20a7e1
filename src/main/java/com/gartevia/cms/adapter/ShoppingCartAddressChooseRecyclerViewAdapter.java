/*
 * Lists the user's delivery addresses in the shopping cart and marks which one is the default.
 * setData copies the incoming list into the adapter's own list and refreshes it. Binding then
 * fills name, phone, the assembled address and the default marker. Tapping a row reports its
 * position to the registered OnItemClickListener through the view tag.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/* 购物车选择收货地址  设置界面的中地址显示列表 */
public class ShoppingCartAddressChooseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Owned by the adapter: setData clears it and copies into it, so later changes to the caller's
     * list are not seen until setData runs again.
     */
    private List<PreferentialPoliciesQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public ShoppingCartAddressChooseRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<PreferentialPoliciesQueryItem.ReturnDataBean.ListBean> list) {
        this.list.clear();
        // A null argument makes addAll throw, so callers pass an empty list when there are no
        // addresses.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_address_recyclerview_item, parent, false);
        // One adapter-wide listener serves every row, and it finds the tapped row by the tag set
        // in onBindViewHolder.
        view.setOnClickListener(this);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The tag is set before the holder type check, so it is written on every bind.
        holder.itemView.setTag(position);
        // The address is province, city, district and detail joined with no separator, each run
        // through CommonUtil.getString. A default flag of "Y" in any case shows the check icon and
        // the default-address label, and any other value hides both.
        if (holder instanceof ItemViewHolder) {
            // 名字
            ((ItemViewHolder) holder).tv_name.setText(CommonUtil.getString(list.get(position).getReceiverName()));
            // 详细地址
            String data = CommonUtil.getString(list.get(position).getProvince()) + CommonUtil.getString(list.get(position).getCity()) +
                    CommonUtil.getString(list.get(position).getDistrict()) + CommonUtil.getString(list.get(position).getAddressDetail());
            ((ItemViewHolder) holder).tv_address.setText(data);
            // 联系电话
            ((ItemViewHolder) holder).tv_tel.setText(CommonUtil.getString(list.get(position).getPhoneNo()));
            // 是否选择
            if (list.get(position).getDefultFlag().equalsIgnoreCase("Y")) {
                ((ItemViewHolder) holder).iv_choose.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).tv_setting_address.setText(mContext.getResources().getString(R.string.shopping_cart_address_default_address));
                ((ItemViewHolder) holder).tv_setting_address.setVisibility(View.VISIBLE);
            } else {
                ((ItemViewHolder) holder).iv_choose.setVisibility(View.GONE);
                ((ItemViewHolder) holder).tv_setting_address.setText(mContext.getResources().getString(R.string.shopping_cart_address_setting_default_address));
                ((ItemViewHolder) holder).tv_setting_address.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the copied list, 0 before the first setData.
        return list.size();
    }

    @Override
    public void onClick(View v) {
        // The cast expects the Integer tag from onBindViewHolder; the third argument is always
        // null.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    // 内容
    class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Check icon shown only on the default address.
         */
        private ImageView iv_choose;
        /**
         * tv_setting_address gets its text in both branches of the bind, but it is only visible
         * for the default address.
         */
        private TextView tv_name, tv_tel, tv_address, tv_setting_address;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_name = itemView.findViewById(R.id.tv_name); // 名字
            tv_tel = itemView.findViewById(R.id.tv_tel); // 号码
            tv_address = itemView.findViewById(R.id.tv_address);  // 详细地址
            tv_setting_address = itemView.findViewById(R.id.tv_setting_address);  // 设置为默认地址
        }
    }
}
