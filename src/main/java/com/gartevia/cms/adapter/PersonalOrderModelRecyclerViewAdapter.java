/*
 * Lists order templates from an OrderMouldModel. Each row shows the template name, a horizontal
 * nested list of goods images and the number of goods kinds. Each bind builds a new
 * ShoppingCartImageViewItemAdapter from that template's goods list. Add-to-cart and content-area
 * clicks go to OnItemParentClickListener with the clicked view id. Delete opens a reminder dialog
 * that names the template and reports the position to OnReminderDialogListener. The context must
 * be MainActivity, because image URLs take their base from it through a cast.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnReminderDialogListener;
import com.gartevia.cms.model.account.OrderMouldModel;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalOrderModelRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OrderMouldModel orderMouldModel;

    private OnItemParentClickListener onItemParentClickListener;
    private OnReminderDialogListener onReminderDialogListener;


    public PersonalOrderModelRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(OrderMouldModel data) {
        this.orderMouldModel = data;
        notifyDataSetChanged();
    }

    public void setOnReminderDialogListener(OnReminderDialogListener onReminderDialogListener) {
        this.onReminderDialogListener = onReminderDialogListener;
    }
    public void setOnItemParentClickListener(OnItemParentClickListener onItemParentClickListener) {
        this.onItemParentClickListener = onItemParentClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.personal_order_model_recyclerview_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // The position is stored on the row view and rewritten on each bind, since holders are
        // reused.
        holder.itemView.setTag(position);

        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tv_title.setText(orderMouldModel.getReturnData().get(position).getTemplateName());
            // New listeners on each bind keep a recycled row's clicks tied to the row it currently
            // shows.
            itemHolder.btn_add_shoppingCart.setOnClickListener(new ClickListener(position));
            itemHolder.tv_delete.setOnClickListener(new ClickListener(position));
            itemHolder.ll_content_describe.setOnClickListener(new ClickListener(position));

            // The nested RecyclerView gets a new horizontal layout manager on each bind. A
            // RecyclerView shows no items until it has a layout manager.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置横向布局
            itemHolder.mRecyclerView.setLayoutManager(linearLayoutManager);

            // A new adapter is attached on each bind, so a recycled row never shows the previous
            // template's images.
            ShoppingCartImageViewItemAdapter shoppingCartImageViewItemAdapter = new ShoppingCartImageViewItemAdapter(mContext);
            itemHolder.mRecyclerView.setAdapter(shoppingCartImageViewItemAdapter);
            List<ShoppingImageViewItem> shoppingImageViewItemList = new ArrayList<>();
            // Each goods entry becomes one image item: its goods code, plus the activity's base
            // URL followed by the goods file path.
            for (int i = 0; i < orderMouldModel.getReturnData().get(position).getGoodsList().size(); i++) {
                int count = orderMouldModel.getReturnData().get(position).getGoodsList().get(i).getItemQty();
                ShoppingImageViewItem shoppingImageViewItem = new ShoppingImageViewItem(orderMouldModel.getReturnData().get(position).getGoodsList().get(i).getGoodsCode(),((MainActivity) mContext).getImageUrl() + orderMouldModel.getReturnData().get(position).getGoodsList().get(i).getFilePath());
                shoppingImageViewItemList.add(shoppingImageViewItem);
            }
            shoppingCartImageViewItemAdapter.setData(shoppingImageViewItemList);

            // Counts the entries in the goods list, not their item quantities. For example, three
            // goods lines with quantities 5, 1 and 2 show 3.
            itemHolder.tv_content_describe.setText("共"+orderMouldModel.getReturnData().get(position).getGoodsList().size()+"种");
            itemHolder.ll_content_describe.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        // Before setData is called there is no model, so the list shows zero rows.
        if (orderMouldModel == null)
            return 0;
        else
            return orderMouldModel.getReturnData().size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;//标题
        private RecyclerView mRecyclerView;// 商品图片列表
        private TextView tv_content_describe;//内容说明
        private LinearLayout ll_content_describe;//内容说明
        private Button btn_add_shoppingCart;//加入购物车
        private TextView tv_delete;//删除

        public ItemViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            mRecyclerView = view.findViewById(R.id.mRecyclerView);
            ll_content_describe = view.findViewById(R.id.ll_content_describe);
            tv_content_describe = view.findViewById(R.id.tv_content_describe);
            btn_add_shoppingCart = view.findViewById(R.id.btn_add_shoppingCart);
            tv_delete = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Chooses the action from the clicked view's id. The row position was captured when the row
     * was bound.
     */
    class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_add_shoppingCart:
                    if (onItemParentClickListener != null)
                        onItemParentClickListener.onItemParentClick(position, R.id.btn_add_shoppingCart);
                    break;
                case R.id.tv_delete:
                    // The confirmation message includes the template name. The listener receives
                    // the position so it can delete the right template once the user confirms.
                    DialogUtil.reminderDailog(mContext
                            , "确定删除订单模板"+orderMouldModel.getReturnData().get(position).getTemplateName()+"?"
                            , onReminderDialogListener, position);
                    break;
                case R.id.ll_content_describe:
                    if (onItemParentClickListener != null)
                        onItemParentClickListener.onItemParentClick(position, R.id.ll_content_describe);
                    break;
            }
        }
    }
}
