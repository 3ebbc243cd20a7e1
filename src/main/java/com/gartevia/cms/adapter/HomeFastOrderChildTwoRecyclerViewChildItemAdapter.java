/*
 * Shows one of three product lists from a single returnDataBean: the cart list, the allow list or
 * the trial list, picked by the mPosition given to the constructor. setData stores the bean and
 * redraws every row. Each bind fills a row from the chosen list and attaches a fresh ClickListener
 * for that row to the choose icon, the minus and plus buttons and the count text. Choose, minus
 * and plus clicks go to the parent-click listener as (list index, row index, view id). A count
 * click opens a quantity dialog whose result goes to the count-changed listener. Until setData
 * supplies a bean, getItemCount reports 0, so no row is bound before then.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;
import com.gartevia.cms.model.shoppingcart.PreferentialPoliciesQueryItem;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;

public class HomeFastOrderChildTwoRecyclerViewChildItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = HomeFastOrderChildTwoRecyclerViewChildItemAdapter.class.getSimpleName();

    private Context context;
    /**
     * Selects the list this adapter shows: 0 for getCartList, 1 for getAllowList, 2 for
     * getTrialList. Any other value gives a count of 0. It is also sent back to every listener, so
     * the receiver can tell which of the lists a click came from.
     */
    private int mPosition;
    private OnItemClickListener mItemClickListener;
    private OnItemParentClickListener mItemParentClickListener;
    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;
    /**
     * Holds all three lists. Binding, counting and click handling all read from it, so setData is
     * the only way the displayed rows change.
     */
    private PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean;

    public HomeFastOrderChildTwoRecyclerViewChildItemAdapter(Context context, int mPosition) {
        this.context = context;
        this.mPosition = mPosition;
    }

    /**
     * Keeps the caller's bean as given rather than copying its lists, and refreshes every row with
     * notifyDataSetChanged instead of computing per-item changes.
     */
    public void setData(PreferentialPoliciesQueryItem.ReturnDataBean returnDataBean) {
        this.returnDataBean = returnDataBean;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener mItemParentClickListener) {
        this.mItemParentClickListener = mItemParentClickListener;
    }

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener) {
        this.onShoppingCartGoodsCountChangedListener = onShoppingCartGoodsCountChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.home_fast_order_child_two_recyclerview_child_item, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        // The three branches below bind the same fields from different lists, but tv_itemCount
        // differs: list 0 shows the item's score as a number, while lists 1 and 2 show its unit
        // string. For example, mPosition 1 and position 3 read getAllowList().get(3).
        if (holder instanceof ItemViewHolder) {
            // For a value of mPosition outside 0 to 2, no branch runs and only the click listeners
            // are attached. This cannot happen in practice, because getItemCount returns 0 for
            // such a value.
            if (mPosition == 0) {
                ((ItemViewHolder) holder).tv_itemName.setText(returnDataBean.getCartList().get(position).getMaterielName());
                ((ItemViewHolder) holder).tv_itemSubType.setText(returnDataBean.getCartList().get(position).getGoodsCode());
                ((ItemViewHolder) holder).tv_itemSpecification.setText(returnDataBean.getCartList().get(position).getGoodsModel());
                ((ItemViewHolder) holder).tv_itemPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getCartList().get(position).getItemPrice()));
                ((ItemViewHolder) holder).tv_count.setText(String.valueOf(returnDataBean.getCartList().get(position).getItemQty()));
                ((ItemViewHolder) holder).tv_itemCount.setText(String.valueOf(returnDataBean.getCartList().get(position).getScore()));
                // Both branches load an icon through Glide, so a recycled view never keeps the
                // icon of the row it showed before.
                if (returnDataBean.getCartList().get(position).isChoose()) {
                    Glide.with(context).load(R.mipmap.mz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
                } else {
                    Glide.with(context).load(R.mipmap.xz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
                }
                // Visibility is set in both branches for the same recycling reason. GONE also
                // removes the space the icon would take up.
                if (returnDataBean.getCartList().get(position).isChooseVisible()) {
                    ((ItemViewHolder) holder).iv_choose.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).iv_choose.setVisibility(View.GONE);
                }
                // Colours are ARGB: 0xFFFF0000 is opaque red for an item flagged not enough, and
                // 0xFFFFFFFF is opaque white otherwise.
                if (returnDataBean.getCartList().get(position).isNotEnough()) {
                    ((ItemViewHolder) holder).ll_item.setBackgroundColor(0xFFFF0000);
                } else {
                    ((ItemViewHolder) holder).ll_item.setBackgroundColor(0xFFFFFFFF);
                }
            } else if (mPosition == 1) {
                ((ItemViewHolder) holder).tv_itemName.setText(returnDataBean.getAllowList().get(position).getMaterielName());
                ((ItemViewHolder) holder).tv_itemSubType.setText(returnDataBean.getAllowList().get(position).getGoodsCode());
                ((ItemViewHolder) holder).tv_itemSpecification.setText(returnDataBean.getAllowList().get(position).getGoodsModel());
                ((ItemViewHolder) holder).tv_itemPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getAllowList().get(position).getItemPrice()));
                ((ItemViewHolder) holder).tv_itemCount.setText(returnDataBean.getAllowList().get(position).getUnit());
                ((ItemViewHolder) holder).tv_count.setText(String.valueOf(returnDataBean.getAllowList().get(position).getItemQty()));
                // Same choose-icon rule as the cart branch, applied to the allow list.
                if (returnDataBean.getAllowList().get(position).isChoose()) {
                    Glide.with(context).load(R.mipmap.mz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
                } else {
                    Glide.with(context).load(R.mipmap.xz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
                }
                if (returnDataBean.getAllowList().get(position).isChooseVisible()) {
                    ((ItemViewHolder) holder).iv_choose.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).iv_choose.setVisibility(View.GONE);
                }
                // Same red-or-white background rule as the cart branch, driven by the allow-list
                // item's flag.
                if (returnDataBean.getAllowList().get(position).isNotEnough()) {
                    ((ItemViewHolder) holder).ll_item.setBackgroundColor(0xFFFF0000);
                } else {
                    ((ItemViewHolder) holder).ll_item.setBackgroundColor(0xFFFFFFFF);
                }
            } else if (mPosition == 2) {
                ((ItemViewHolder) holder).tv_itemName.setText(returnDataBean.getTrialList().get(position).getMaterielName());
                ((ItemViewHolder) holder).tv_itemSubType.setText(returnDataBean.getTrialList().get(position).getGoodsCode());
                ((ItemViewHolder) holder).tv_itemSpecification.setText(returnDataBean.getTrialList().get(position).getGoodsModel());
                ((ItemViewHolder) holder).tv_itemPrice.setText(CommonUtil.getSymbolFormatPrice(returnDataBean.getTrialList().get(position).getItemPrice()));
                ((ItemViewHolder) holder).tv_itemCount.setText(returnDataBean.getTrialList().get(position).getUnit());
                ((ItemViewHolder) holder).tv_count.setText(String.valueOf(returnDataBean.getTrialList().get(position).getItemQty()));
                if (returnDataBean.getTrialList().get(position).isChoose()) {
                    Glide.with(context).load(R.mipmap.mz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
                } else {
                    Glide.with(context).load(R.mipmap.xz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
                }
                if (returnDataBean.getTrialList().get(position).isChooseVisible()) {
                    ((ItemViewHolder) holder).iv_choose.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) holder).iv_choose.setVisibility(View.GONE);
                }
                // Same background rule again, for the trial list.
                if (returnDataBean.getTrialList().get(position).isNotEnough()) {
                    ((ItemViewHolder) holder).ll_item.setBackgroundColor(0xFFFF0000);
                } else {
                    ((ItemViewHolder) holder).ll_item.setBackgroundColor(0xFFFFFFFF);
                }
            }
            ((ItemViewHolder) holder).iv_choose.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).btn_sub.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).btn_add.setOnClickListener(new ClickListener(position));
            ((ItemViewHolder) holder).tv_count.setOnClickListener(new ClickListener(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null bean counts as empty. For list 0 the cart list's size is read directly, so that
        // list must be non-null whenever a bean is set. For lists 1 and 2, a null list counts as
        // empty.
        if (returnDataBean != null) {
            if (mPosition == 0) {
                return returnDataBean.getCartList().size();
            } else if (mPosition == 1) {
                if (returnDataBean.getAllowList() != null) {
                    return returnDataBean.getAllowList().size();
                }
            } else if (mPosition == 2) {
                if (returnDataBean.getTrialList() != null) {
                    return returnDataBean.getTrialList().size();
                }
            }
        }
        // Reached for a null bean, for a null allow or trial list, or for an mPosition outside 0
        // to 2.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so an id follows the slot in the list rather than a
        // particular product.
        return position;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not have to search the view
     * tree again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private ImageView iv_choose;
        private TextView tv_itemName;
        private TextView tv_itemSubType;
        private TextView tv_itemSpecification;
        private TextView tv_itemPrice;
        private TextView tv_itemCount;
        private Button btn_sub;
        private Button btn_add;
        private TextView tv_count;

        public ItemViewHolder(View view) {
            super(view);
            ll_item = view.findViewById(R.id.ll_item);
            iv_choose = view.findViewById(R.id.iv_choose);
            tv_itemName = view.findViewById(R.id.tv_itemName);
            tv_itemSubType = view.findViewById(R.id.tv_itemSubType);
            tv_itemSpecification = view.findViewById(R.id.tv_itemSpecification);
            tv_itemPrice = view.findViewById(R.id.tv_itemPrice);
            tv_itemCount = view.findViewById(R.id.tv_itemCount);
            btn_sub = view.findViewById(R.id.btn_sub);
            btn_add = view.findViewById(R.id.btn_add);
            tv_count = view.findViewById(R.id.tv_count);
        }
    }

    /**
     * Each instance captures the row position at bind time. Binding creates new instances, so
     * after notifyDataSetChanged the captured position matches the current row again.
     */
    private class ClickListener implements View.OnClickListener {

        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A single class serves all four views, so the clicked view's id decides the action.
            switch (v.getId()) {
                case R.id.iv_choose:
                    if (mItemParentClickListener != null) {
                        // Only reports the click. Whatever toggles the item's choose flag lies
                        // with the receiver, which then has to call setData or notify the adapter
                        // so the icon updates.
                        mItemParentClickListener.onItemParentClick(mPosition, position, R.id.iv_choose);
                    }
                    break;
                case R.id.btn_sub:
                    // The row's current quantity stays 0 when mPosition is not 0, 1 or 2, which
                    // always leads to the toast below.
                    int currentQty = 0;
                    // Reads the current quantity from the same list that bindings use, by the
                    // captured row index.
                    if (mPosition == 0) {
                        currentQty = returnDataBean.getCartList().get(position).getItemQty();
                    } else if (mPosition == 1) {
                        currentQty = returnDataBean.getAllowList().get(position).getItemQty();
                    } else if (mPosition == 2) {
                        currentQty = returnDataBean.getTrialList().get(position).getItemQty();
                    }
                    // A decrease is forwarded only when the quantity is above 1, so the receiver
                    // is never asked to go below 1. For example, a quantity of 2 is forwarded,
                    // while a quantity of 1 shows the toast.
                    if (currentQty > 1) {
                        if (mItemParentClickListener != null) {
                            mItemParentClickListener.onItemParentClick(mPosition, position, R.id.btn_sub);
                        }
                    } else {
                        // Shows a short toast in place of forwarding the click.
                        ToastUtils.showShort("购买数量不能少于1");
                    }
                    break;
                case R.id.btn_add:
                    // An increase is forwarded without any upper bound being checked here.
                    if (mItemParentClickListener != null) {
                        mItemParentClickListener.onItemParentClick(mPosition, position, R.id.btn_add);
                    }
                    break;
                case R.id.tv_count:
                    int goodsCount = 0;
                    int maxCount = 0;
                    // Reads the current quantity from the active list, in the same way as the
                    // minus branch.
                    if (mPosition == 0) {
                        goodsCount = returnDataBean.getCartList().get(position).getItemQty();
                    } else if (mPosition == 1) {
                        goodsCount = returnDataBean.getAllowList().get(position).getItemQty();
                    } else if (mPosition == 2) {
                        goodsCount = returnDataBean.getTrialList().get(position).getItemQty();
                    }
                    // Passes the current quantity as both the starting count and the maximum
                    // count.
                    maxCount = goodsCount;
                    // Hands over the list index and row index, so the count-changed listener knows
                    // which item the entered count belongs to. The result is not sent through the
                    // parent-click listener.
                    DialogUtil.shoppingCartInputCountDialog(context, onShoppingCartGoodsCountChangedListener, mPosition, position, goodsCount, maxCount, false);
                    break;
            }
        }
    }

}
