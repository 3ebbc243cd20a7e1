/*
 * Renders a paged search result in a RecyclerView, reading every row straight out of the held
 * SearchResultModel's rows list. A null entry in that list stands for the loading footer:
 * getItemViewType maps it to the footer layout, and removeFoot drops the last entry again. Tapping
 * a row reports its position through OnItemClickListener, using the tag written during binding.
 * The cart icon in each row reports its position through AddGoodsClickListener. The adapter keeps
 * the caller's model itself, so it and its owner share one rows list and every edit to it.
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
 * The adapter is also the click listener for the whole item view of every product row, so a single
 * onClick serves all rows and tells them apart by the view tag.
 */
public class SearchResultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Returned by getItemViewType for non-null rows and matched in onCreateViewHolder.
     */
    private final static int TYPE_ITEM = 1;
    /**
     * Used for null rows, which inflate the footer layout with the progress bar.
     */
    private final static int TYPE_FOOTER = 2;
    private Context context;
    private LayoutInflater mLayoutinflater;
    private SearchResultModel searchResultModel;
    private OnItemClickListener mItemClickListener;
    private AddGoodsClickListener addGoodsClickListener;

    public SearchResultRecyclerViewAdapter(Context context) {
        this.context = context;
        mLayoutinflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is a null row, not the position, that picks
        // the footer layout.
        if (viewType == TYPE_ITEM) {
            View view = mLayoutinflater.inflate(R.layout.search_result_recyclerview_item, parent, false);
            // Only product rows get the listener, so tapping the footer does nothing.
            view.setOnClickListener(this);
            return new SearchResultViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = mLayoutinflater.inflate(R.layout.list_footer_item, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchResultViewHolder) {
            // The tag is rewritten on each bind because holders are recycled, and onClick needs
            // the row's current position.
            holder.itemView.setTag(position);
            ((SearchResultViewHolder) holder).tv_title.setText(searchResultModel.getReturnData().getRows().get(position).getMaterielName());// 标题
            ((SearchResultViewHolder) holder).tv_inventory.setText(String.valueOf(searchResultModel.getReturnData().getRows().get(position).getGoodsAvailableStock())); // 剩余库存
            ((SearchResultViewHolder) holder).tv_specifications.setText(searchResultModel.getReturnData().getRows().get(position).getGoodsModel()); // 规格
            ((SearchResultViewHolder) holder).tv_price.setText(CommonUtil.getSymbolFormatPrice(searchResultModel.getReturnData().getRows().get(position).getPrice()));  // 价格
            ((SearchResultViewHolder) holder).tv_score.setText("积分:" + searchResultModel.getReturnData().getRows().get(position).getScore());  // 积分
            Glide.with(context).load(searchResultModel.getReturnData().getRows().get(position).getFilePath()).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(((SearchResultViewHolder) holder).iv_img);   // 显示图片
            // A promotion value of 0 hides the badge and any other value, such as 1 or 2, shows
            // it; both branches set visibility so a recycled holder doesn't keep the last row's
            // state.
            if (searchResultModel.getReturnData().getRows().get(position).getPromotion() == 0) {  // 视图的显示的隐藏
                ((SearchResultViewHolder) holder).iv_promotion.setVisibility(View.GONE);
            } else {
                ((SearchResultViewHolder) holder).iv_promotion.setVisibility(View.VISIBLE);
            }
            ((SearchResultViewHolder) holder).iv_addtocart.setOnClickListener(new AddToCartListener(position));
        }
    }

    // 设置数据
    public void setData(SearchResultModel searchResultModel) {
        // The model is kept by reference, not copied, so removeFoot later edits the caller's rows
        // list too.
        this.searchResultModel = searchResultModel;
        this.notifyDataSetChanged();
    }

    // 移除最后一项（底部加载项）
    public void removeFoot() {
        // 先判断是否为空
        if (searchResultModel != null && searchResultModel.getReturnData().getRows() != null) {
            // This removes index size - 1, for example index 4 in a 5-row list, whether or not
            // that entry is null; the list must not be empty, since index -1 makes List.remove
            // throw. No notify call follows, so the caller has to refresh the adapter afterwards.
            searchResultModel.getReturnData().getRows().remove(searchResultModel.getReturnData().getRows().size() - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        // This returns 0 until setData supplies a model with a rows list, so no binding or
        // view-type lookup runs before then.
        if (searchResultModel != null && searchResultModel.getReturnData().getRows() != null) {
            return searchResultModel.getReturnData().getRows().size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The model has no null check here, which holds up because RecyclerView only asks for
        // types when getItemCount is above 0, and that needs a model.
        if (searchResultModel.getReturnData().getRows().get(position) == null) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap is ignored; the Integer cast relies on the tag from
        // onBindViewHolder, and the third argument is always null.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener itemListener) {
        mItemClickListener = itemListener;
    }

    public void addGoodsClickListener(AddGoodsClickListener addGoodsClickListener) {
        this.addGoodsClickListener = addGoodsClickListener;
    }

    // 内容
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_addtocart, iv_img, iv_promotion;
        private TextView tv_price, tv_title, tv_score, tv_inventory, tv_specifications;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);// 标题
            iv_addtocart = itemView.findViewById(R.id.iv_addtocart);// 添加购物车
            iv_img = itemView.findViewById(R.id.iv_img);// 图片
            tv_title = itemView.findViewById(R.id.tv_title);// 标题
            tv_specifications = itemView.findViewById(R.id.tv_specifications); // 规格
            tv_inventory = itemView.findViewById(R.id.tv_inventory); // 剩余库存
            iv_promotion = itemView.findViewById(R.id.iv_promotion); // 是否有优惠策略 促销
            tv_price = itemView.findViewById(R.id.tv_price);  // 价格
            tv_score = itemView.findViewById(R.id.tv_score);  // 积分
        }
    }

    // 添加商品点击监听
    private class AddToCartListener implements View.OnClickListener {
        /**
         * The position is fixed when the row is bound, and a new listener is created on each bind,
         * so it matches the row's latest binding.
         */
        private int position;

        public AddToCartListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Without a registered AddGoodsClickListener the cart icon tap has no effect.
            if (addGoodsClickListener != null) {
                addGoodsClickListener.addGoodsClick(position, v);
            }
        }
    }

    // 结尾
    class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * The spinner shown in the footer row while a page loads.
         */
        ProgressBar rcvLoadMore;

        public FooterViewHolder(View view) {
            super(view);
            rcvLoadMore = view.findViewById(R.id.rcv_load_more);
        }
    }
}
