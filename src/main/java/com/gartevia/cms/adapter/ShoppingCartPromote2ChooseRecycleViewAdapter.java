/*
 * Shows the first level of the promotion list: one row per promotion, each holding a nested list
 * of its policies drawn by `ShoppingCartPromote2ChooseChildItemAdapter`. Binding sets the
 * promotion name and shows or hides two header views based on `bothFlag`. It then builds a fresh
 * child adapter and hands it the row's policy list, flag and position. The child's count-change
 * and item-click callbacks are relayed to the listeners the owner registers here. Clicking
 * `tv_init` resets each policy's goods number to its analogy number and rebinds, which rebuilds
 * the child lists from the updated beans.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.ShoppingCartInsertQueryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 凑单列表一级
 */
public class ShoppingCartPromote2ChooseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = ShoppingCartPromote2ChooseRecycleViewAdapter.class.getSimpleName();

    private Context context;
    private List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> list = new ArrayList<>();

    private static final int TYPE_ITEM = 1;

    public ShoppingCartPromote2ChooseRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * `ArrayList.addAll` throws on null, so callers must pass a list, even an empty one.
     */
    public void setData(List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean> childList) {
        list.clear();
        list.addAll(childList);
        notifyDataSetChanged();
    }

    /**
     * Optional; while it is null, count changes reported by child rows are dropped.
     */
    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener) {
        this.onShoppingCartGoodsCountChangedListener = onShoppingCartGoodsCountChangedListener;
    }

    private OnItemParentClickListener onItemParentClickListener;


    public void setOnItemParentClickListener(OnItemParentClickListener onItemParentClickListener) {
        this.onItemParentClickListener = onItemParentClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.shoppingcart_promote2choose_item, parent, false);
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
            ItemViewHolder temp = ((ItemViewHolder) holder);
            temp.tv_title.setText(list.get(position).getPromotionName());
            // `getBothFlag` must be non-null because `equals` is called on it; any value other
            // than "Y" shows both views.
            if (list.get(position).getBothFlag().equals("Y")) {
                temp.tv_project.setVisibility(View.GONE);
                temp.tv_init.setVisibility(View.GONE);
            } else {
                temp.tv_project.setVisibility(View.VISIBLE);
                temp.tv_init.setVisibility(View.VISIBLE);
            }
            // The listener is set even when `tv_init` is hidden, since a view with GONE visibility
            // cannot be clicked.
            temp.tv_init.setOnClickListener(new ClickListener(position));
            // A new layout manager and child adapter are made on every bind, so child rows keep no
            // state of their own between binds; they always redraw from the policy beans in
            // `list`.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            temp.recyclerView.setLayoutManager(layoutManager);
            ShoppingCartPromote2ChooseChildItemAdapter adapter = new ShoppingCartPromote2ChooseChildItemAdapter(context);
            temp.recyclerView.setAdapter(adapter);
            // The relays read the outer listener fields when an event fires, not at bind time, so
            // a listener set after binding still receives events.
            adapter.setOnShoppingCartGoodsCountChangedListener(new OnShoppingCartGoodsCountChangedListener() {
                @Override
                public void onShoppingCartGoodsCountChanged(int parentPosition, int count) {
                    if (null != onShoppingCartGoodsCountChangedListener) {
                        onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(parentPosition, count);
                    }
                }

                @Override
                public void onShoppingCartGoodsCountChanged(int parentPosition, int subParentPosition, int count) {
                    if (null != onShoppingCartGoodsCountChangedListener) {
                        onShoppingCartGoodsCountChangedListener.onShoppingCartGoodsCountChanged(parentPosition, subParentPosition, count);
                    }
                }
            });
            adapter.setOnItemParentClickListener(new OnItemParentClickListener() {
                @Override
                public void onItemParentClick(int parentPosition, int subParentPosition) {
                    if (null != onItemParentClickListener) {
                        onItemParentClickListener.onItemParentClick(parentPosition, subParentPosition);
                    }
                }

                @Override
                public void onItemParentClick(int parentPosition, int subParentPosition, int count) {
                    if (null != onItemParentClickListener) {
                        onItemParentClickListener.onItemParentClick(parentPosition, subParentPosition, count);
                    }
                }
            });
            if (!list.get(position).getBothFlag().equals("Y")) {
                ShoppingCartInsertQueryItem.ReturnDataBean.ListBean listBean = list.get(position);
                Log.e(TAG, "clickable listBean = " + listBean.getPromotionName());
            }
            adapter.setData(list.get(position).getPolicyVoList(), list.get(position).getBothFlag(), position);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 子项
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_init;
        private TextView tv_project;
        private RecyclerView recyclerView;

        public ItemViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_init = view.findViewById(R.id.tv_init);
            tv_project = view.findViewById(R.id.tv_project);
            recyclerView = view.findViewById(R.id.childRecyclerView);
        }
    }

    class ClickListener implements View.OnClickListener {
        private int mPosition;

        public ClickListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_init:
                    // A null or empty policy list does nothing. Otherwise each policy's goods
                    // number takes its analogy number, for example goods number 5 with analogy
                    // number 2 becomes 2. The rebind then passes the new values to a new child
                    // adapter.
                    if (list.get(mPosition).getPolicyVoList() != null && list.get(mPosition).getPolicyVoList().size() > 0) {
                        for (int i = 0; i < list.get(mPosition).getPolicyVoList().size(); i++) {
                            list.get(mPosition).getPolicyVoList().get(i).setGoodsNum(list.get(mPosition).getPolicyVoList().get(i).getAnalogyNum());
                        }
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}
