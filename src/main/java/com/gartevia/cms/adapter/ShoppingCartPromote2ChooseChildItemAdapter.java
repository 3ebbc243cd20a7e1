/*
 * Lists the promotion policies of one cart entry. Each row shows a met or not-met icon, the first
 * gift's image, the policy description, an optional hint of what is still missing, and a count
 * stepper. setData copies the policies into this adapter's own list and stores the bothFlag and
 * the parent position. When bothFlag is "Y", the row shows analogyNum and the stepper controls are
 * made not clickable; otherwise the row shows goodsNum, which the user can edit. ClickListener
 * routes taps. Add and subtract change the count on the policy bean and redraw the list. A tap on
 * the count opens the input dialog from DialogUtil, and a tap on the hint reports the parent and
 * child positions to the OnItemParentClickListener.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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
import com.gartevia.cms.model.shoppingcart.ShoppingCartInsertQueryItem;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

class ShoppingCartPromote2ChooseChildItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = ShoppingCartPromote2ChooseChildItemAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Owned by this adapter and refilled by setData; addAll copies references, so count edits
     * change the same policy objects the caller holds.
     */
    private List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean.PolicyVoListBean> list = new ArrayList<>();
    private OnItemParentClickListener mItemParentClickListener;
    /**
     * Must be non-null once data is set, because it is compared with equals while binding and on
     * taps; "Y" selects analogyNum, and any other value selects goodsNum.
     */
    private String mBothFlag;
    /**
     * Position of the parent row; it is sent back with the dialog and with hint taps so the
     * receiver knows which cart entry the policy belongs to.
     */
    private int mPosition;
    private OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener;

    public ShoppingCartPromote2ChooseChildItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list passed in must be non-null; clearing before addAll means the rows are replaced, not
     * appended to.
     */
    public void setData(List<ShoppingCartInsertQueryItem.ReturnDataBean.ListBean.PolicyVoListBean> list, String bothFlag, int position) {
        mPosition = position;
        mBothFlag = bothFlag;
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener onItemParentClickListener) {
        this.mItemParentClickListener = onItemParentClickListener;
    }

    public void setOnShoppingCartGoodsCountChangedListener(OnShoppingCartGoodsCountChangedListener onShoppingCartGoodsCountChangedListener) {
        this.onShoppingCartGoodsCountChangedListener = onShoppingCartGoodsCountChangedListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_promote2choose_item_child_item, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {

            // An isFul value of "Y" loads one icon resource and any other value loads the other;
            // getIsFul must not return null.
            if (list.get(position).getIsFul().equals("Y")) {
                Glide.with(mContext)
                        .load(R.mipmap.mz_btn_nor)
                        .into(((ItemViewHolder) holder).iv_choose);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.bmz_btn_nor)
                        .into(((ItemViewHolder) holder).iv_choose);
            }

            // Only the first gift is shown, so each policy needs at least one gift. An empty path
            // shows the default image; otherwise the URL is MainActivity's image base followed by
            // the path, so the context must be a MainActivity.
            if (TextUtils.isEmpty(list.get(position).getProGiftList().get(0).getFilePath())) {
                Glide.with(mContext)
                        .load(R.mipmap.wt_nor)
                        .into(((ItemViewHolder) holder).iv_img);
            } else {
                Glide.with(mContext)
                        .load(((MainActivity) mContext).getImageUrl() + list.get(position).getProGiftList().get(0).getFilePath())
                        .placeholder(R.mipmap.wt_nor)
                        .error(R.mipmap.wt_nor)
                        .into(((ItemViewHolder) holder).iv_img);

            }


            ((ItemViewHolder) holder).tv_title.setText(list.get(position).getPolicyDesc());


            // For a met policy the missing-items hint is hidden and the stepper is shown.
            if (list.get(position).getIsFul().equals("Y")) {

                ((ItemViewHolder) holder).tv_project.setVisibility(View.GONE);
                ((ItemViewHolder) holder).ll_count.setVisibility(View.VISIBLE);

                // With bothFlag "Y" the row shows analogyNum and the controls are made not
                // clickable; otherwise it shows goodsNum and gets new listeners that hold this
                // position.
                if (mBothFlag.equals("Y")) {
                    ((ItemViewHolder) holder).btn_add.setClickable(false);
                    ((ItemViewHolder) holder).btn_sub.setClickable(false);
                    ((ItemViewHolder) holder).tv_count.setClickable(false);
                    ((ItemViewHolder) holder).tv_count.setText(String.valueOf(list.get(position).getAnalogyNum()));
                } else {
                    ((ItemViewHolder) holder).tv_count.setText(String.valueOf(list.get(position).getGoodsNum()));
                    ((ItemViewHolder) holder).btn_add.setClickable(true);
                    ((ItemViewHolder) holder).btn_sub.setClickable(true);
                    ((ItemViewHolder) holder).tv_count.setClickable(true);
                    ((ItemViewHolder) holder).tv_count.setOnClickListener(new ClickListener(position));
                    ((ItemViewHolder) holder).btn_add.setOnClickListener(new ClickListener(position));
                    ((ItemViewHolder) holder).btn_sub.setOnClickListener(new ClickListener(position));
                }

            } else {
                ((ItemViewHolder) holder).tv_project.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).ll_count.setVisibility(View.VISIBLE);
                // The hint is built by joining parts; if it stays empty, nothing is missing and
                // the hint is hidden below.
                String text = "";
                // Limit types 100 and 900 share one format: the missing amount, then each missing
                // product with its quantity. For example, goods A with quantity 2 and goods B with
                // quantity 1 give "“A”2个 “B”1个 ".
                if (list.get(position).getLimitType().equals("100") || list.get(position).getLimitType().equals("900")) {
                    // Empty or null amounts are skipped, so the hint only holds the parts the
                    // server filled in.
                    if (!TextUtils.isEmpty(list.get(position).getPoorAmt())) {
                        text += String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorAmt()));
                    }
                    if (list.get(position).getPoorGoodList() != null && list.get(position).getPoorGoodList().size() > 0) {
                        for (int j = 0; j < list.get(position).getPoorGoodList().size(); j++) {
                            text += "“" + list.get(position).getPoorGoodList().get(j).getGoodsName() + "”" + list.get(position).getPoorGoodList().get(j).getItemQty() + "个 ";
                        }
                    }
                } else if (list.get(position).getLimitType().equals("200")) {
                    // Limit type 200 adds the missing amount, the missing brand amount and the
                    // missing policy types, using the "pp" string resources.
                    if (!TextUtils.isEmpty(list.get(position).getPoorAmt())) {
                        text += String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorAmt()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorBrand())) {
                        // The brand value is formatted as a price without a currency symbol.
                        text += String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_pp_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorBrand()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorTypes())) {
                        text += String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_policyType_pp), list.get(position).getPoorTypes());
                    }
                } else if (list.get(position).getLimitType().equals("300")) {
                    // Limit type 300 reads the same fields as 200 but uses the "zh" string
                    // resources; any other limit type leaves the hint empty.
                    if (!TextUtils.isEmpty(list.get(position).getPoorAmt())) {
                        text += String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorAmt()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorBrand())) {
                        text += String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_brand_zh_amt), CommonUtil.getUnSymbolFormatPrice(list.get(position).getPoorBrand()));
                    }
                    if (!TextUtils.isEmpty(list.get(position).getPoorTypes())) {
                        text += String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods_policyType_zh), list.get(position).getPoorTypes());
                    }
                }

                // The joined parts go into one wrapping resource string; an empty result hides the
                // hint, overriding the VISIBLE set above.
                if (text.length() > 0) {
                    ((ItemViewHolder) holder).tv_project.setText(String.format(mContext.getResources().getString(R.string.shopping_cart_promote2choose_item_enGoods), text));
                } else {
                    ((ItemViewHolder) holder).tv_project.setVisibility(View.GONE);
                }

                // Same count and clickability rules as for met policies.
                if (mBothFlag.equals("Y")) {
                    ((ItemViewHolder) holder).btn_add.setClickable(false);
                    ((ItemViewHolder) holder).btn_sub.setClickable(false);
                    ((ItemViewHolder) holder).tv_count.setClickable(false);
                    ((ItemViewHolder) holder).tv_count.setText(String.valueOf(list.get(position).getAnalogyNum()));
                } else {
                    ((ItemViewHolder) holder).tv_count.setText(String.valueOf(list.get(position).getGoodsNum()));
                    ((ItemViewHolder) holder).btn_add.setClickable(true);
                    ((ItemViewHolder) holder).btn_sub.setClickable(true);
                    ((ItemViewHolder) holder).tv_count.setClickable(true);
                    ((ItemViewHolder) holder).tv_count.setOnClickListener(new ClickListener(position));
                    ((ItemViewHolder) holder).btn_add.setOnClickListener(new ClickListener(position));
                    ((ItemViewHolder) holder).btn_sub.setOnClickListener(new ClickListener(position));
                }


            }

            ((ItemViewHolder) holder).tv_project.setOnClickListener(new ClickListener(position));

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One instance is made per view on each bind; it holds the child position and picks its action
     * from the tapped view's id.
     */
    class ClickListener implements View.OnClickListener {

        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Log.e(TAG, "onClick~~~~~~~~~~~~~~~~~~~");

            // Both counts are read first so the dialog case can pass the current values.
            int analogyNum = list.get(position).getAnalogyNum();
            int goodsNum = list.get(position).getGoodsNum();

            switch (view.getId()) {
                // Add has no upper bound; it changes the field that bothFlag selects and then
                // redraws every row.
                case R.id.btn_add:
                    Log.e(TAG, "onClick btn_ADD~~~~~~~~~~~~~~~~~~~");
                    if (mBothFlag.equals("Y")) {
                        list.get(position).setAnalogyNum(analogyNum + 1);
                    } else {
                        list.get(position).setGoodsNum(goodsNum + 1);
                    }
                    notifyDataSetChanged();
                    break;
                case R.id.btn_sub:
                    Log.e(TAG, "onClick btn_sub~~~~~~~~~~~~~~~~~~~");
                    if (mBothFlag.equals("Y")) {
                        // Subtract stops at zero; at 0 the tap changes nothing and nothing is
                        // redrawn.
                        if (analogyNum > 0) {
                            analogyNum = analogyNum - 1;
                            list.get(position).setAnalogyNum(analogyNum);
                            notifyDataSetChanged();
                        }
                    } else {
                        if (goodsNum > 0) {
                            goodsNum = goodsNum - 1;
                            list.get(position).setGoodsNum(goodsNum);
                            notifyDataSetChanged();
                        }
                    }

                    break;
                case R.id.tv_count:
                    Log.e(TAG, "onClick btn_count~~~~~~~~~~~~~~~~~~~");
                    if (onShoppingCartGoodsCountChangedListener != null) {
                        // The dialog gets the parent and child positions, the count that bothFlag
                        // selects, analogyNum, and false; it only opens when a count listener is
                        // set.
                        DialogUtil.shoppingCartInputCountDialog(mContext, onShoppingCartGoodsCountChangedListener, mPosition, position,
                                mBothFlag.equals("Y") ? analogyNum : goodsNum, analogyNum, false);
                    }
                    break;
                case R.id.tv_project:
                    if (mItemParentClickListener != null) {
                        // Passes R.id.tv_project so the receiver can tell which control was
                        // tapped.
                        mItemParentClickListener.onItemParentClick(mPosition, position, R.id.tv_project);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_choose;
        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_project;
        private LinearLayout ll_count;
        private Button btn_add;
        private Button btn_sub;
        private TextView tv_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            // The image view is looked up by the id iv_image, not iv_img.
            iv_img = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_project = itemView.findViewById(R.id.tv_project);
            ll_count = itemView.findViewById(R.id.ll_count);
            btn_add = itemView.findViewById(R.id.btn_add);
            btn_sub = itemView.findViewById(R.id.btn_sub);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

    }
}
