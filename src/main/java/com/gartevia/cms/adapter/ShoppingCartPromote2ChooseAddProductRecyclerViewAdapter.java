/*
 * Shows the rows of a SearchResultModel as product cards with name, available stock, model,
 * formatted price, image, promotion badge and add-to-cart button, and shows a null row as a
 * loading footer with a progress bar. setData replaces the model and redraws the list. A tap on a
 * card goes to this adapter's onClick, which reads the position tag from the view and passes it to
 * the OnItemClickListener. A tap on the add-to-cart button goes through an AddToCartListener,
 * which holds the position, to the AddGoodsClickListener. Both listeners are optional, and taps
 * are ignored while they are unset.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.SearchResultModel;
import com.gartevia.cms.utils.CommonUtil;

/**
 * 搜索列表适配器
 *
 */
public class ShoppingCartPromote2ChooseAddProductRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private String TAG = ShoppingCartPromote2ChooseAddProductRecyclerViewAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater mLayoutinflater;
    /**
     * getItemViewType returns one of these view types, and onCreateViewHolder inflates the
     * matching layout.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Null until setData is called; getItemCount returns 0 for as long as it stays null.
     */
    private SearchResultModel searchResultModel;
    private OnItemClickListener mItemClickListener;
    private AddGoodsClickListener addGoodsClickListener;


    public ShoppingCartPromote2ChooseAddProductRecyclerViewAdapter(Context context) {
        this.context = context;
        mLayoutinflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter listens for taps on each card; onClick relies on the position tag that
        // onBindViewHolder puts on the view.
        if (viewType == TYPE_ITEM) {
            View view = mLayoutinflater.inflate(R.layout.shoppingcart_promote2choose_add_product_item, parent, false);
            view.setOnClickListener(this);
            return new ItemViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mLayoutinflater.inflate(R.layout.list_footer_item, parent, false);
            return new FooterViewHolder(view);
        }

        // getItemViewType only returns the two types handled above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            // Rebinding a recycled card rewrites this tag, so onClick always reads the card's
            // current position.
            holder.itemView.setTag(position);

            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            itemHolder.tv_title.setText(searchResultModel.getReturnData().getRows().get(position).getMaterielName());
            // Adding "" turns the stock number into a String, because setText(int) would treat the
            // number as a resource id.
            itemHolder.tv_inventory.setText(searchResultModel.getReturnData().getRows().get(position).getGoodsAvailableStock() + "");
            itemHolder.tv_specifications.setText(searchResultModel.getReturnData().getRows().get(position).getGoodsModel());
            itemHolder.tv_price.setText(CommonUtil.getSymbolFormatPrice(searchResultModel.getReturnData().getRows().get(position).getPrice()));

            Glide.with(context)
                    .load(searchResultModel.getReturnData().getRows().get(position).getFilePath())
                    .placeholder(R.mipmap.wt_nor)
                    .error(R.mipmap.wt_nor)
                    .into(itemHolder.iv_img);

            // A promotion value of 0 hides the badge and any other value shows it; both branches
            // are needed because a recycled card keeps its old visibility.
            if (searchResultModel.getReturnData().getRows().get(position).getPromotion() == 0) {
                itemHolder.iv_promotion.setVisibility(View.GONE);
            } else {
                itemHolder.iv_promotion.setVisibility(View.VISIBLE);
            }

            // A new listener is made on each bind so that it holds the position this card has now.
            itemHolder.iv_addtocart.setOnClickListener(new AddToCartListener(position));
        }
    }

    public void setData(SearchResultModel searchResultModel) {
        this.searchResultModel = searchResultModel;
        // The whole model is replaced, so every row is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Removes the last entry of rows, whatever it is; the list must not be empty, because
     * remove(-1) throws IndexOutOfBoundsException.
     */
    public void removeFoot() {
        if (searchResultModel != null && searchResultModel.getReturnData().getRows() != null) {
            searchResultModel.getReturnData().getRows().remove(searchResultModel.getReturnData().getRows().size() - 1);

        }
    }

    @Override
    public int getItemCount() {
        if (searchResultModel != null && searchResultModel.getReturnData().getRows() != null) {
            return searchResultModel.getReturnData().getRows().size();
        } else return 0;
    }

    @Override
    public long getItemId(int position) {
        // The adapter position is used as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // This is only called for positions below getItemCount, which stays 0 until a model is
        // set, so the model is non-null here; a null row is drawn as the footer.
        if (searchResultModel.getReturnData().getRows().get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar rcvLoadMore;

        public FooterViewHolder(View view) {
            super(view);
            rcvLoadMore = view.findViewById(R.id.rcv_load_more);
        }
    }


    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            // The position comes from the tag set in onBindViewHolder; the third argument is
            // always null.
            mItemClickListener.onItemClick((Integer) view.getTag(), view, null);
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_img;
        private TextView tv_title;
        private TextView tv_specifications;
        private TextView tv_inventory;
        private ImageView iv_promotion;
        private TextView tv_price;
        private ImageView iv_addtocart;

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

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Holds the position given at bind time and passes it, with the tapped view, to the add-goods
     * listener.
     */
    private class AddToCartListener implements View.OnClickListener {

        private int position;

        public AddToCartListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener is read when the tap happens, so it can be set after the rows are
            // bound.
            if (addGoodsClickListener != null) {
                addGoodsClickListener.addGoodsClick(position, view);
            }
        }
    }

    public void addGoodsClickListener(AddGoodsClickListener listener) {
        this.addGoodsClickListener = listener;
    }


}
