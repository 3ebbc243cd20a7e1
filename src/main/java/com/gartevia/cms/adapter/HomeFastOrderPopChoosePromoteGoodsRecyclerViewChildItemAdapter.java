/*
 * Binds each policy of one promotion as a row showing a met or unmet icon chosen by isFul, the
 * first gift's image and the policy text. A met policy shows a counter, and an unmet one shows a
 * text built from what is still missing, picked by limitType. The add and subtract buttons change
 * goodsNum on the shared bean and refresh the list. Tapping the count opens an input dialog
 * through DialogUtil, which gets the parent index, this row's index and the listener set by the
 * parent adapter. setData supplies both the rows and the both flag, which locks the counter to
 * analogyNum.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.listener.OnShoppingCartGoodsCountChangedListener;
import com.gartevia.cms.model.home.FastOrderPromoteQueryModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFastOrderPopChoosePromoteGoodsRecyclerViewChildItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = HomeFastOrderPopChoosePromoteGoodsRecyclerViewChildItemAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Index of the parent promotion row; the constructor and setData both set it, and it is passed
     * to the count dialog so the change can be matched to a promotion.
     */
    private int mPosition;
    /**
     * Set only by setData, which is also the only way rows are added, so it is assigned before any
     * row can bind; met rows compare it to "Y".
     */
    private String mBothFlag;
    private List<FastOrderPromoteQueryModel.ReturnDataBean.ListBean.PolicyVoListBean> list = new ArrayList<>();

    public HomeFastOrderPopChoosePromoteGoodsRecyclerViewChildItemAdapter(Context context, int position) {
        this.mContext = context;
        this.mPosition = position;
    }

    /**
     * isCheck carries the parent's bothFlag, and data must be non-null for addAll.
     */
    public void setData(List<FastOrderPromoteQueryModel.ReturnDataBean.ListBean.PolicyVoListBean> data, String isCheck, int position) {
        this.mPosition = position;
        this.mBothFlag = isCheck;
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    private OnItemParentClickListener mItemParentClickListener;

    public void setOnItemParentClickListener(OnItemParentClickListener itemClickListener) {
        this.mItemParentClickListener = itemClickListener;
    }


    /**
     * Handed to the count dialog; while it is null, tapping the count does nothing.
     */
    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener) {
        this.onShoppingCartGoodsCountChangedListener = onShoppingCartGoodsCountChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.home_fast_order_pop_promote_goods_recyclerview_child_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        if (holder instanceof ItemViewHolder) {
            // isFul "Y" selects one icon for a met policy and any other value selects the other
            // icon.
            if (list.get(position).getIsFul().equals("Y")) {
                Glide.with(mContext).load(R.mipmap.mz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
            } else {
                Glide.with(mContext).load(R.mipmap.bmz_btn_nor).into(((ItemViewHolder) holder).iv_choose);
            }
            // Only the first gift's file path is used, so getProGiftList must hold at least one
            // entry; an empty path loads the local placeholder without a network request.
            if (TextUtils.isEmpty(list.get(position).getProGiftList().get(0).getFilePath())) {
                Glide.with(mContext).load(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
            } else {
                // The relative path is prefixed with MainActivity.getImageUrl, so the Context
                // passed in must be a MainActivity or the cast throws ClassCastException.
                Glide.with(mContext).load(((MainActivity) mContext).getImageUrl() + list.get(position).getProGiftList().get(0).getFilePath())
                        .placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((ItemViewHolder) holder).iv_img);
            }
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tv_title.setText(list.get(position).getPolicyDesc());
            if (list.get(position).getIsFul().equals("Y")) {
                itemHolder.tv_project.setVisibility(View.GONE);
                itemHolder.ll_count.setVisibility(View.VISIBLE);
                // With the both flag "Y", the counter is not clickable and shows analogyNum in
                // place of the editable goodsNum.
                if (mBothFlag.equals("Y")) {
                    itemHolder.btn_add.setClickable(false);
                    itemHolder.btn_sub.setClickable(false);
                    itemHolder.tv_count.setClickable(false);
                    itemHolder.tv_count.setText(String.valueOf(list.get(position).getAnalogyNum()));
                } else {
                    itemHolder.tv_count.setText(String.valueOf(list.get(position).getGoodsNum()));
                    itemHolder.btn_add.setClickable(true);
                    itemHolder.btn_sub.setClickable(true);
                    itemHolder.tv_count.setClickable(true);
                    // Each bind attaches new listeners that capture this row's position, replacing
                    // any left from an earlier bind of a recycled holder.
                    itemHolder.tv_count.setOnClickListener(new ClickListener(position));
                    itemHolder.btn_add.setOnClickListener(new ClickListener(position));
                    itemHolder.btn_sub.setOnClickListener(new ClickListener(position));
                }

            } else {
                itemHolder.tv_project.setVisibility(View.VISIBLE);
                itemHolder.ll_count.setVisibility(View.GONE);
                // Collects the unmet requirements as one string; it is unrelated to the isCheck
                // parameter of setData.
                String isCheck = "";
                // Limit types "100" and "900" show the missing amount, then each missing goods by
                // name in quotes with its quantity and a unit suffix; for example a single missing
                // goods with quantity 2 adds its quoted name followed by 2 and the suffix.
                if (list.get(position).getLimitType().equals("100") || list.get(position).getLimitType().equals("900")) {
                    if (!TextUtils.isEmpty(list.get(position).getPoorAmt())) {
                        isCheck = isCheck + String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorAmt()));
                    }
                    if (list.get(position).getPoorGoodList() != null && list.get(position).getPoorGoodList().size() > 0) {
                        for (int k = 0; k < list.get(position).getPoorGoodList().size(); k++) {
                            isCheck = isCheck + "“" + list.get(position).getPoorGoodList().get(k).getGoodsName() + "”" + list.get(position).getPoorGoodList().get(k).getItemQty() + "个 ";
                        }
                    }
                } else if (list.get(position).getLimitType().equals("200")) {
                    if (!TextUtils.isEmpty(list.get(position).getPoorAmt())) {
                        isCheck = isCheck + String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorAmt()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorBrand())) {
                        isCheck = isCheck + String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_pp_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorBrand()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorTypes())) {
                        isCheck = isCheck + String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_policyType_pp), list.get(position).getPoorTypes());
                    }
                } else if (list.get(position).getLimitType().equals("300")) {
                    if (!TextUtils.isEmpty(list.get(position).getPoorAmt())) {
                        isCheck = isCheck + String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorAmt()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorBrand())) {
                        isCheck = isCheck + String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_zh_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorBrand()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorTypes())) {
                        isCheck = isCheck + String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_policyType_zh), list.get(position).getPoorTypes());
                    }
                }
                // An empty result hides tv_project, even though this branch made it visible just
                // above.
                if (isCheck.length() > 0) {
                    itemHolder.tv_project.setText(String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods), isCheck));
                } else {
                    itemHolder.tv_project.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_choose;
        private ImageView iv_img;
        private TextView tv_title, tv_project;
        private LinearLayout ll_count;
        private Button btn_add, btn_sub;
        private TextView tv_count;

        public ItemViewHolder(View view) {
            super(view);
            iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
            iv_img = (ImageView) view.findViewById(R.id.iv_image);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_project = (TextView) view.findViewById(R.id.tv_project);
            ll_count = (LinearLayout) view.findViewById(R.id.ll_count);
            btn_add = (Button) view.findViewById(R.id.btn_add);
            btn_sub = (Button) view.findViewById(R.id.btn_sub);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
        }
    }

    private class ClickListener implements View.OnClickListener {
        private int position;

        public ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Both counts are read fresh from the bean on every click, so they reflect edits from
            // earlier clicks or from the parent's reset.
            int amt = list.get(position).getAnalogyNum();
            int count = list.get(position).getGoodsNum();
            switch (v.getId()) {
                // Adds one with no upper bound (for example 3 becomes 4) and refreshes every row,
                // because goodsNum is stored on the bean and read back on bind.
                case R.id.btn_add:
                    count = count + 1;
                    list.get(position).setGoodsNum(count);
                    notifyDataSetChanged();
                    break;
                case R.id.tv_count:
                    if (onShoppingCartGoodsCountChangedListener == null)
                        return;
                    // The dialog gets the parent index, this row's index, the current goodsNum and
                    // analogyNum; it reports the new value through the parent's listener and does
                    // not write to the bean here.
                    DialogUtil.shoppingCartInputCountDialog(mContext, onShoppingCartGoodsCountChangedListener, mPosition, position, list.get(position).getGoodsNum(), list.get(position).getAnalogyNum(), false);

                    break;
                case R.id.btn_sub:
                    // Subtracting stops at zero: a count of 1 becomes 0, and a count of 0 is left
                    // alone with no refresh.
                    if (count > 0) {
                        count = count - 1;
                        list.get(position).setGoodsNum(count);
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    }


}
