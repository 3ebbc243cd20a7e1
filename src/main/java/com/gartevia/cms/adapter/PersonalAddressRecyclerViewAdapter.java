/*
 * Shows a list of address records as RecyclerView rows, each with the receiver name, the phone
 * number and a one-line address built from province, city, district and detail. setData replaces
 * the contents of the adapter's own list and redraws every row. onBindViewHolder fills a row and
 * gives the edit, delete and set-default views a ClickListener that carries the row position. Edit
 * and set-default clicks go back to the host through OnItemParentClickListener together with the
 * clicked view id, and are dropped when no listener is set. Delete first checks the row's default
 * flag; for other rows it opens a reminder dialog that reports to OnReminderDialogListener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnReminderDialogListener;
import com.gartevia.cms.model.account.AddressItem;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalAddressRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The adapter owns this list. setData copies the caller's elements into it, so the caller's
     * list object itself is never kept.
     */
    private List<AddressItem.ReturnDataBean> list;

    private OnItemParentClickListener onItemParentClickListener;
    private OnReminderDialogListener onReminderDialogListener;

    public PersonalAddressRecyclerViewAdapter(Context mContext) {
        this.list = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * Clearing before addAll makes this a full replacement, not an append. notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void setData(List<AddressItem.ReturnDataBean> data) {
        this.list.clear();
        this.list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener onItemParentClickListener) {
        this.onItemParentClickListener = onItemParentClickListener;
    }

    public void setOnReminderDialogListener(OnReminderDialogListener onReminderDialogListener) {
        this.onReminderDialogListener = onReminderDialogListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.personal_address_recyclerview_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bound position is stored on the row view. Holders are reused, so the tag is
        // rewritten on every bind.
        holder.itemView.setTag(position);

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            itemHolder.tv_name.setText(CommonUtil.getString(list.get(position).getReceiverName()));
            // The four parts are joined with no separator. For example, province "A", city "B",
            // district "C" and detail "12 Road" give "ABC12 Road".
            String addressTEXT = CommonUtil.getString(list.get(position).getProvince())
                    + CommonUtil.getString(list.get(position).getCity())
                    + CommonUtil.getString(list.get(position).getDistrict())
                    + CommonUtil.getString(list.get(position).getAddressDetail());
            itemHolder.tv_address.setText(addressTEXT);
            itemHolder.tv_tel.setText(CommonUtil.getString(list.get(position).getPhoneNo()));

            // A new listener is made on each bind, so a recycled holder reports the position of
            // the row it currently shows, not the one it was created for.
            itemHolder.tv_edit.setOnClickListener(new ClickListener(position));
            itemHolder.tv_delete.setOnClickListener(new ClickListener(position));
            itemHolder.tv_setting_address.setOnClickListener(new ClickListener(position));

            Drawable drawable_edit = ContextCompat.getDrawable(mContext, android.R.drawable.ic_menu_agenda);
            // setCompoundDrawables draws the drawable using the bounds already set on it, so the
            // 60x60 pixel bounds must be set first or the icon has no size.
            drawable_edit.setBounds(0, 0, 60, 60);
            itemHolder.tv_edit.setCompoundDrawables(drawable_edit, null, null, null);

            Drawable drawable_delete = ContextCompat.getDrawable(mContext, android.R.drawable.ic_menu_delete);
            drawable_delete.setBounds(0, 0, 60, 60);
            itemHolder.tv_delete.setCompoundDrawables(drawable_delete, null, null, null);

            // Only "Y" (upper or lower case) marks the default address. Any other flag value is
            // treated as not default. The default row shows the selected icon, and its set-default
            // view stops taking clicks. setOnClickListener above makes a view clickable again, so
            // setClickable must run after it.
            if (list.get(position).getDefultFlag().equalsIgnoreCase("Y")) {
                itemHolder.iv_choose.setImageResource(R.mipmap.xz_btn_sure);
                itemHolder.tv_setting_address.setText(mContext.getResources().getString(R.string.shopping_cart_address_default_address));
                itemHolder.tv_setting_address.setClickable(false);
            } else {
                itemHolder.iv_choose.setImageResource(R.mipmap.xz_btn_nor);
                itemHolder.tv_setting_address.setText(mContext.getResources().getString(R.string.shopping_cart_address_setting_default_address));
                itemHolder.tv_setting_address.setClickable(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's child views once, so binding does not search the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_choose;
        private TextView tv_name;
        private TextView tv_tel;
        private TextView tv_address;
        private TextView tv_setting_address;
        private TextView tv_edit;
        private TextView tv_delete;

        public ItemViewHolder(View view) {
            super(view);
            iv_choose = view.findViewById(R.id.iv_choose);
            tv_name = view.findViewById(R.id.tv_name);
            tv_tel = view.findViewById(R.id.tv_tel);
            tv_address = view.findViewById(R.id.tv_address);
            tv_setting_address = view.findViewById(R.id.tv_setting_address);
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_delete = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * One class serves all three clickable views of a row. onClick chooses the action from the
     * clicked view's id.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_edit:
                    if (onItemParentClickListener != null)
                        onItemParentClickListener.onItemParentClick(position, R.id.tv_edit);
                    break;
                case R.id.tv_delete:
                    // The default address cannot be deleted: a short toast is shown instead of the
                    // dialog. Other rows pass their position to the dialog so the reminder
                    // listener knows which row to act on.
                    if (list.get(position).getDefultFlag().equalsIgnoreCase("Y")) {
                        ToastUtils.showShort("默认地址不允许删除");
                    } else
                        DialogUtil.reminderDailog(mContext
                                , mContext.getResources().getString(R.string.reminder_msg_delete)
                                , onReminderDialogListener, position);
                    break;
                case R.id.tv_setting_address:
                    if (onItemParentClickListener != null)
                        onItemParentClickListener.onItemParentClick(position, R.id.tv_setting_address);
                    break;
            }
        }
    }
}
