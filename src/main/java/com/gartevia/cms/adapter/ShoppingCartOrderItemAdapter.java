/*
 * Builds a fixed list of six summary rows for a submitted order from one
 * OrderPayQueryItem.ReturnDataBean. Each position from 0 to 5 reads one bean list (goods, sales,
 * allow, trial, zyp, bp) and, except at 5, an amount from getMaVo(). It copies that list into
 * ShoppingImageViewItem entries and shows them in a nested horizontal
 * ShoppingCartImageViewItemAdapter, with a count text. No rows appear until setData supplies a
 * bean. A tap on a non-empty row's describe area, except at position 5, is reported through
 * OnItemParentClickListener with the row position.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.shoppingcart.OrderPayQueryItem;
import com.gartevia.cms.model.shoppingcart.ShoppingImageViewItem;
import com.gartevia.cms.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartOrderItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final static String TAG = ShoppingCartOrderItemAdapter.class.getSimpleName();

    /**
     * Row count whenever data is present. It must match the position branches 0 to 5 in
     * onBindViewHolder: a larger value would bind rows that no branch fills, and a smaller one
     * would drop sections.
     */
    private static final int TYPE_SIZE = 6;

    private OnItemClickListener mItemClickListener = null;
    /**
     * Receives describe-area taps from ClickListener. It may stay null, and then those taps are
     * ignored.
     */
    private OnItemParentClickListener mItemParentClickListener;

    private Context context;
    /**
     * Current order data. It is null until setData runs, and while it is null getItemCount reports
     * zero rows, so onBindViewHolder never reads it.
     */
    private OrderPayQueryItem.ReturnDataBean returnDataBean ;

    public ShoppingCartOrderItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemParentClickListener(OnItemParentClickListener onItemParentClickListener){
        this.mItemParentClickListener = onItemParentClickListener;
    }

    /**
     * Replaces the bean and redraws every row, and a null argument empties the list. A non-null
     * bean also needs a non-null getMaVo(), because rows 0 to 4 read their amounts from it without
     * a check.
     */
    public void setData(OrderPayQueryItem.ReturnDataBean data){
        returnDataBean = data ;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every position. attachToRoot is false because RecyclerView attaches
        // the view itself.
        View mItemView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_commit_order_recyclerview_item_three_child_item, parent, false);
        mItemView.setOnClickListener(this);
        return new ItemViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Stores the adapter position on the row view at bind time.
        holder.itemView.setTag(position);

        // onCreateViewHolder only creates ItemViewHolder, so this check passes for every row this
        // adapter makes.
        if (holder instanceof ItemViewHolder){

            // The list is rebuilt on each bind, so a recycled holder never keeps another row's
            // images. The resets after this line undo what rows 0 and 5 change (score view shown,
            // price views hidden), since a recycled holder can carry that state into another
            // position.
            List<ShoppingImageViewItem> mItemList = new ArrayList<>();

            ((ItemViewHolder)holder).setVisibility(View.VISIBLE);
            ((ItemViewHolder)holder).view_Score.setVisibility(View.GONE);
            ((ItemViewHolder)holder).tv_orderPrice_title.setVisibility(View.VISIBLE);
            ((ItemViewHolder)holder).tv_orderPrice.setVisibility(View.VISIBLE);
            // In row 0 the later settings replace the earlier ones. The hint block ends hidden and
            // the score view shown, and the price title uses the totalPrice string. The price
            // shows getOrderGoodsAmt and the score text shows getOrderScoreAmt.
            if(position == 0){
                ((ItemViewHolder)holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_goods_title));
                ((ItemViewHolder)holder).ll_hint_totalPrice.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_orderPrice));
                ((ItemViewHolder)holder).tv_hint_totalPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsAmt()));
                ((ItemViewHolder)holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsDcAmt()));

                // A null or empty goods list adds nothing, so the row shows a count of 0 and its
                // describe area is made unclickable. Otherwise each entry contributes its file
                // path and goods code, in list order.
                if(returnDataBean.getGoodsList() != null && returnDataBean.getGoodsList().size() > 0){
                    for(int i = 0 ; i < returnDataBean.getGoodsList().size();i++){
                        ShoppingImageViewItem mImageView = new ShoppingImageViewItem();
                        mImageView.setFilePath(returnDataBean.getGoodsList().get(i).getFilePath());
                        mImageView.setGoodsCode(returnDataBean.getGoodsList().get(i).getGoodsCode());
                        mItemList.add(mImageView);
                    }
                }

                ((ItemViewHolder)holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_hint_totalPrice.setVisibility(View.GONE);

                ((ItemViewHolder)holder).view_Score.setVisibility(View.VISIBLE);
                ((ItemViewHolder)holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder)holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderGoodsAmt()));
                ((ItemViewHolder)holder).tv_hint_totalScore.setText(CommonUtil.getUnSymbolFormatPrice_NoT(returnDataBean.getMaVo().getOrderScoreAmt()));

            }else if(position == 1){
                ((ItemViewHolder)holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_promote_title));
                ((ItemViewHolder)holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder)holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderPromotionAmt()));
                // Same copy for the sales list. For example, three sales entries give mItemList
                // size 3, a count text formatted with 3, and a clickable describe area.
                if(returnDataBean.getSalesList() != null && returnDataBean.getSalesList().size() > 0){
                    for(int i = 0 ; i < returnDataBean.getSalesList().size();i++){
                        ShoppingImageViewItem mImageView = new ShoppingImageViewItem();
                        mImageView.setFilePath(returnDataBean.getSalesList().get(i).getFilePath());
                        mImageView.setGoodsCode(returnDataBean.getSalesList().get(i).getGoodsCode());
                        mItemList.add(mImageView);
                    }
                }
            }else if(position == 2){
                ((ItemViewHolder)holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_allowances_title));
                ((ItemViewHolder)holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder)holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderAllowanceAmt()));
                // The allow list is copied the same way, and a null or empty list gives zero
                // items.
                if(returnDataBean.getAllowList() != null && returnDataBean.getAllowList().size() > 0){
                    for(int i = 0 ; i < returnDataBean.getAllowList().size();i++){
                        ShoppingImageViewItem mImageView = new ShoppingImageViewItem();
                        mImageView.setFilePath(returnDataBean.getAllowList().get(i).getFilePath());
                        mImageView.setGoodsCode(returnDataBean.getAllowList().get(i).getGoodsCode());
                        mItemList.add(mImageView);
                    }
                }
            }else if(position == 3){
                ((ItemViewHolder)holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_samples_title));
                ((ItemViewHolder)holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder)holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderTrialAmt()));
                // The trial list follows the same rule, with one ShoppingImageViewItem per entry.
                if(returnDataBean.getTrialList() != null && returnDataBean.getTrialList().size() > 0){
                    for(int i = 0 ; i < returnDataBean.getTrialList().size();i++){
                        ShoppingImageViewItem mImageView = new ShoppingImageViewItem();
                        mImageView.setFilePath(returnDataBean.getTrialList().get(i).getFilePath());
                        mImageView.setGoodsCode(returnDataBean.getTrialList().get(i).getGoodsCode());
                        mItemList.add(mImageView);
                    }
                }
            }else if(position == 4){
                ((ItemViewHolder)holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_support_product_title));
                ((ItemViewHolder)holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder)holder).tv_orderPrice.setText(CommonUtil.getFormatPrice(returnDataBean.getMaVo().getOrderSupportAmt()));
                // The zyp list follows the same rule as the rows above it.
                if(returnDataBean.getZypList() != null && returnDataBean.getZypList().size() > 0){
                    for(int i = 0 ; i < returnDataBean.getZypList().size();i++){
                        ShoppingImageViewItem mImageView = new ShoppingImageViewItem();
                        mImageView.setFilePath(returnDataBean.getZypList().get(i).getFilePath());
                        mImageView.setGoodsCode(returnDataBean.getZypList().get(i).getGoodsCode());
                        mItemList.add(mImageView);
                    }
                }
            }else if(position == 5){
                ((ItemViewHolder)holder).tv_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_spare_parts_title));
                ((ItemViewHolder)holder).ll_hint_totalPrice.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_orderPrice_title.setText(context.getResources().getString(R.string.shopping_cart_commit_order_item_three_totalPrice));
                ((ItemViewHolder)holder).tv_orderPrice_title.setVisibility(View.GONE);
                ((ItemViewHolder)holder).tv_orderPrice.setVisibility(View.GONE);
                // Row 5 hides both price views and reads no amount from getMaVo(). Its bp entries
                // still appear and are counted: two entries show a count of 2, but the describe
                // area stays unclickable.
                if(returnDataBean.getBpList() != null && returnDataBean.getBpList().size() > 0){
                    for(int i = 0 ; i < returnDataBean.getBpList().size();i++){
                        ShoppingImageViewItem mImageView = new ShoppingImageViewItem();
                        mImageView.setFilePath(returnDataBean.getBpList().get(i).getFilePath());
                        mImageView.setGoodsCode(returnDataBean.getBpList().get(i).getGoodsCode());
                        mItemList.add(mImageView);
                    }
                }
            }

            ((ItemViewHolder)holder).ll_content_describe.setOnClickListener(new ClickListener(position));

            ((ItemViewHolder)holder).tv_content_describe.setText(String.format(context.getResources().getString(R.string.shopping_cart_statistical_content),mItemList.size()));

            // A new horizontal layout manager and a new nested adapter are created on every bind,
            // so no nested list state carries over between rows.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            ((ItemViewHolder)holder).mRecyclerView.setLayoutManager(mLayoutManager);

            ShoppingCartImageViewItemAdapter adapter = new ShoppingCartImageViewItemAdapter(context);
            ((ItemViewHolder)holder).mRecyclerView.setAdapter(adapter);

            // The nested adapter receives this row's freshly built list after it is attached to
            // the RecyclerView.
            adapter.setData(mItemList);

            // Spare parts (position 5) and empty lists are never clickable
            if(mItemList.size() == 0){
                ((ItemViewHolder)holder).ll_content_describe.setClickable(false);
            }else{
                // These setClickable calls must come after setOnClickListener on
                // ll_content_describe, because registering a click listener makes the view
                // clickable again.
                if(position != 5) {
                    ((ItemViewHolder)holder).ll_content_describe.setClickable(true);
                }else{
                    ((ItemViewHolder)holder).ll_content_describe.setClickable(false);
                }
            }

        }

    }

    /**
     * This listener is registered on every row view in onCreateViewHolder but has no body. Taps on
     * a row outside the describe area are taken by the row and have no effect.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public int getItemCount() {
        // Zero rows before setData or after setData(null). Otherwise the count is always
        // TYPE_SIZE, however many bean lists are empty.
        if(returnDataBean != null){
            return TYPE_SIZE;
        }else{
            return 0;
        }
    }

    /**
     * Looks up the row's child views once per inflated layout, so each bind reuses them without
     * further findViewById calls.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;

        /**
         * Hint block that only row 0 touches. Row 0 ends with it hidden, and every other row hides
         * it as well.
         */
        private LinearLayout ll_hint_totalPrice;
        private TextView tv_hint_totalPrice;

        private TextView tv_orderPrice_title;
        private TextView tv_orderPrice;

        private RecyclerView mRecyclerView;

        private LinearLayout ll_content_describe;
        private TextView tv_content_describe;

        /**
         * Score block, shown only by row 0 and reset to hidden at the start of each bind.
         */
        private LinearLayout view_Score ;
        private TextView tv_hint_totalScore;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            ll_hint_totalPrice = itemView.findViewById(R.id.ll_hint_totalPrice);
            tv_hint_totalPrice = itemView.findViewById(R.id.tv_hint_totalPrice);
            tv_orderPrice_title = itemView.findViewById(R.id.tv_orderPrice_title);
            tv_orderPrice = itemView.findViewById(R.id.tv_orderPrice);
            mRecyclerView = itemView.findViewById(R.id.mRecyclerView);
            ll_content_describe = itemView.findViewById(R.id.ll_content_describe);
            tv_content_describe = itemView.findViewById(R.id.tv_content_describe);
            view_Score = itemView.findViewById(R.id.view_Score);
            tv_hint_totalScore = itemView.findViewById(R.id.tv_hint_totalScore);
        }

        /**
         * Shows or collapses the whole row. VISIBLE restores full width and wrapped height, and
         * any other value shrinks the layout params to 0 by 0 so the row takes no space. The cast
         * assumes the row already has RecyclerView layout params, as inflating with the
         * RecyclerView as parent gives it.
         */
        public void setVisibility(int visibility) {
            itemView.setVisibility(visibility);
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visibility == View.VISIBLE) {
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            } else {
                param.width = 0;
                param.height = 0;
            }
        }
    }

    /**
     * Ties one row position to describe-area taps. onBindViewHolder creates a new instance on
     * every bind, so a recycled holder always reports its current position.
     */
    class ClickListener implements View.OnClickListener {

        private int position ;
        public ClickListener(int position){
            this.position = position ;
        }

        @Override
        public void onClick(View v) {
            // Only ll_content_describe is handled, so this listener does nothing if it is attached
            // to any other view.
            switch (v.getId()){
                case R.id.ll_content_describe:
                    if (mItemParentClickListener != null) {
                        // Passes the row position and the tapped view's id, which lets the parent
                        // tell which section, 0 to 4, was tapped.
                        mItemParentClickListener.onItemParentClick(position,R.id.ll_content_describe);
                    }
            }
        }
    }

}
