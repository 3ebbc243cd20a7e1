/*
 * Renders a ranking list of up to ten goods below a header row. Position 0 uses a header holder
 * with nothing bound, odd positions use one layout and even positions another, and the goods row
 * at adapter position p shows entry p - 1 of the model's rows. setData replaces the model and
 * rebinds; getItemCount adds one for the header and caps the total at 11. A tap on a whole goods
 * row goes to the OnItemClickListener with the position read from the view tag. A tap on a row's
 * add-to-cart area goes to the AddGoodsClickListener with the position captured at bind time.
 * Image URLs come from MainActivity, so the context must be that activity.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.AddGoodsClickListener;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.TopSellingModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.utils.CommonUtil;

import java.util.List;

public class TopSellingRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private static final String TAG = TopSellingRecyclerViewAdapter.class.getSimpleName(); //日志TAG
    /**
     * These view-type codes are returned by getItemViewType: 1 for the header, 2 for odd
     * positions, 3 for even positions from 2 on.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;

    private Context context;
    private LayoutInflater mLayoutinflater;
    /**
     * The adapter holds this reference without copying it; it is null until setData, and each bind
     * reads through getReturnData().getRows().
     */
    private TopSellingModel topSellingModel;

    private AddGoodsClickListener addGoodsClickListener;
    private OnItemClickListener mItemClickListener;

    public TopSellingRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mLayoutinflater = LayoutInflater.from(context);
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // The header row gets no click listener, so tapping it reports nothing to the row
        // listener.
        if (viewType == TYPE_ONE) {
            view = mLayoutinflater.inflate(R.layout.top_selling_recyclerview_item_one, parent, false);
            viewHolder = new TopSellingRecyclerViewItemTypeOne(view);
        } else if (viewType == TYPE_TWO) {
            view = mLayoutinflater.inflate(R.layout.top_selling_recyclerview_item_two, parent, false);
            viewHolder = new TopSellingRecyclerViewItemTypeTwo(view);
            view.setOnClickListener(this);
        } else if (viewType == TYPE_THREE) {
            view = mLayoutinflater.inflate(R.layout.top_selling_recyclerview_item_three, parent, false);
            viewHolder = new TopSellingRecyclerViewItemTypeThree(view);
            view.setOnClickListener(this);
        } else {
            view = mLayoutinflater.inflate(R.layout.top_selling_recyclerview_item_three, parent, false);
            viewHolder = new TopSellingRecyclerViewItemTypeThree(view);
            view.setOnClickListener(this);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopSellingRecyclerViewItemTypeOne) {
            // header row has no data to bind
        } else if (holder instanceof TopSellingRecyclerViewItemTypeTwo) {
            TopSellingRecyclerViewItemTypeTwo topSellingRecyclerViewItemTypeTwo = (TopSellingRecyclerViewItemTypeTwo) holder;
            // A new AddToCartListener is attached on every bind so that a recycled view reports
            // its current position, not the position it was first bound at.
            topSellingRecyclerViewItemTypeTwo.ll_addtocart.setOnClickListener(new AddToCartListener(position));
            // Subtracting 1 skips the header: adapter position 1 shows rows[0], and position 10
            // shows rows[9].
            topSellingRecyclerViewItemTypeTwo.tv_name.setText(this.topSellingModel.getReturnData().getRows().get(position - 1).getMaterielName());
            // The description is hidden when the text is null or empty and made visible again
            // otherwise, since a recycled row may have been hidden earlier.
            if (!TextUtils.isEmpty(this.topSellingModel.getReturnData().getRows().get(position - 1).getDescription())) {
                topSellingRecyclerViewItemTypeTwo.tv_describe.setVisibility(View.VISIBLE);
                topSellingRecyclerViewItemTypeTwo.tv_describe.setText(this.topSellingModel.getReturnData().getRows().get(position - 1).getDescription());
            } else {
                topSellingRecyclerViewItemTypeTwo.tv_describe.setVisibility(View.GONE);
            }
            // An empty price clears the text so a recycled row does not show the previous item's
            // price; otherwise CommonUtil formats it.
            if (!TextUtils.isEmpty(this.topSellingModel.getReturnData().getRows().get(position - 1).getPrice())) {
                topSellingRecyclerViewItemTypeTwo.tv_price.setText(CommonUtil.getSymbolFormatPrice(this.topSellingModel.getReturnData().getRows().get(position - 1).getPrice()));
            } else {
                topSellingRecyclerViewItemTypeTwo.tv_price.setText("");
            }
            if (!TextUtils.isEmpty(this.topSellingModel.getReturnData().getRows().get(position - 1).getGoodsModal())) {
                // The specification label keeps its prefix even when the model value is empty.
                topSellingRecyclerViewItemTypeTwo.tv_specifications.setText("规格：" + this.topSellingModel.getReturnData().getRows().get(position - 1).getGoodsModal());
            } else {
                topSellingRecyclerViewItemTypeTwo.tv_specifications.setText("规格：");
            }
            // The URL joins the activity's getUrlSimple() result, "/cms" and the row's file path;
            // the cast fails unless context is a MainActivity. The same image is shown while
            // loading and on error.
            Glide.with(context)
                    .load(((MainActivity)context).getUrlSimple() + "/cms" + this.topSellingModel.getReturnData().getRows().get(position - 1).getFilePath())
                    .placeholder(R.mipmap.wt_nor)
                    .error(R.mipmap.wt_nor)
                    .into(topSellingRecyclerViewItemTypeTwo.iv_pic);
            // Odd positions are 1, 3, 5 and so on. Only 1 and 3 get a badge image; every other odd
            // row hides it, so a recycled view does not keep a badge.
            if (position == 1) {
                Glide.with(context).load(R.mipmap.jp_nor_100).into(topSellingRecyclerViewItemTypeTwo.tv_position);
                topSellingRecyclerViewItemTypeTwo.tv_position.setVisibility(View.VISIBLE);
            } else if (position == 3) {
                Glide.with(context).load(R.mipmap.tp_nor_100).into(topSellingRecyclerViewItemTypeTwo.tv_position);
                topSellingRecyclerViewItemTypeTwo.tv_position.setVisibility(View.VISIBLE);
            } else {
                topSellingRecyclerViewItemTypeTwo.tv_position.setVisibility(View.GONE);
            }
        } else if (holder instanceof TopSellingRecyclerViewItemTypeThree) {
            TopSellingRecyclerViewItemTypeThree topSellingRecyclerViewItemTypeThree = (TopSellingRecyclerViewItemTypeThree) holder;
            topSellingRecyclerViewItemTypeThree.ll_addtocart.setOnClickListener(new AddToCartListener(position));
            // The fields are bound the same way as in the odd-row branch, again using position - 1
            // to skip the header.
            topSellingRecyclerViewItemTypeThree.tv_name.setText(this.topSellingModel.getReturnData().getRows().get(position - 1).getMaterielName());
            if (!TextUtils.isEmpty(this.topSellingModel.getReturnData().getRows().get(position - 1).getDescription())) {
                topSellingRecyclerViewItemTypeThree.tv_describe.setVisibility(View.VISIBLE);
                topSellingRecyclerViewItemTypeThree.tv_describe.setText(this.topSellingModel.getReturnData().getRows().get(position - 1).getDescription());
            } else {
                topSellingRecyclerViewItemTypeThree.tv_describe.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(this.topSellingModel.getReturnData().getRows().get(position - 1).getPrice())) {
                topSellingRecyclerViewItemTypeThree.tv_price.setText(CommonUtil.getSymbolFormatPrice(this.topSellingModel.getReturnData().getRows().get(position - 1).getPrice()));
            } else {
                topSellingRecyclerViewItemTypeThree.tv_price.setText("");
            }
            if (!TextUtils.isEmpty(this.topSellingModel.getReturnData().getRows().get(position - 1).getGoodsModal())) {
                topSellingRecyclerViewItemTypeThree.tv_specifications.setText("规格：" + this.topSellingModel.getReturnData().getRows().get(position - 1).getGoodsModal());
            } else {
                topSellingRecyclerViewItemTypeThree.tv_specifications.setText("规格：");
            }
            Glide.with(context)
                    .load(((MainActivity)context).getUrlSimple() + "/cms" + this.topSellingModel.getReturnData().getRows().get(position - 1).getFilePath())
                    .placeholder(R.mipmap.wt_nor)
                    .error(R.mipmap.wt_nor)
                    .into(topSellingRecyclerViewItemTypeThree.iv_pic);
            // Position 2 is the only even position that shows a badge; together with positions 1
            // and 3, this gives the first three ranked goods their own badge images.
            if (position == 2) {
                Glide.with(context).load(R.mipmap.yp_nor_100).into(topSellingRecyclerViewItemTypeThree.tv_position);
                topSellingRecyclerViewItemTypeThree.tv_position.setVisibility(View.VISIBLE);
            } else {
                topSellingRecyclerViewItemTypeThree.tv_position.setVisibility(View.GONE);
            }
        }
        // The tag is set on every holder, including the header, although only goods rows have the
        // click handler that reads it.
        holder.itemView.setTag(position);
    }

    public void setData(TopSellingModel topSellingModel){
        this.topSellingModel = topSellingModel;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // This check assumes getReturnData() is non-null once a model is set. For example, 4 rows
        // give 5 items (the header plus 4), while 15 rows give 11, so only rows[0] to rows[9] are
        // ever shown.
        if (this.topSellingModel != null && this.topSellingModel.getReturnData().getRows() != null && this.topSellingModel.getReturnData().getRows().size() > 0){
            if (this.topSellingModel.getReturnData().getRows().size() <= 10) {
                return this.topSellingModel.getReturnData().getRows().size() + 1;
            } else {
                return 11;
            }
        }else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and the rest alternate by parity, e.g. 1 gives TYPE_TWO, 2
        // gives TYPE_THREE and 3 gives TYPE_TWO.
        if (position == 0) {
            return TYPE_ONE;
        } else if (position % 2 == 1) {
            return TYPE_TWO;
        } else {
            return TYPE_THREE;
        }
    }

    public class TopSellingRecyclerViewItemTypeOne extends RecyclerView.ViewHolder {
        private ImageView iv_top;

        public TopSellingRecyclerViewItemTypeOne(View itemView) {
            super(itemView);
            iv_top = itemView.findViewById(R.id.iv_top);
        }
    }

    public class TopSellingRecyclerViewItemTypeTwo extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        /**
         * This view holds the rank badge image that onBindViewHolder loads for position 1 or 3 and
         * hides otherwise.
         */
        private ImageView tv_position;
        private TextView tv_name;
        private TextView tv_describe;
        private TextView tv_price;
        private TextView tv_specifications;
        private LinearLayout ll_addtocart;

        public TopSellingRecyclerViewItemTypeTwo(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_specifications = itemView.findViewById(R.id.tv_specifications);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_addtocart = itemView.findViewById(R.id.ll_addtocart);
            tv_position = itemView.findViewById(R.id.tv_position);
        }

    }

    /**
     * This holder looks up the same view ids as the odd-row holder; only the layout inflated for
     * it differs.
     */
    public class TopSellingRecyclerViewItemTypeThree extends RecyclerView.ViewHolder {
        private ImageView iv_pic;
        /**
         * This view holds the badge image shown only at position 2.
         */
        private ImageView tv_position;
        private TextView tv_name;
        private TextView tv_describe;
        private TextView tv_price;
        private TextView tv_specifications;
        private LinearLayout ll_addtocart;

        public TopSellingRecyclerViewItemTypeThree(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_describe = itemView.findViewById(R.id.tv_describe);
            tv_specifications = itemView.findViewById(R.id.tv_specifications);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_addtocart = itemView.findViewById(R.id.ll_addtocart);
            tv_position = itemView.findViewById(R.id.tv_position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // This handler fires for taps on whole goods rows. The reported value is the adapter
            // position, which is one more than the index into rows.
            mItemClickListener.onItemClick((Integer) v.getTag(), v, null);
        }
    }

    /**
     * This listener is set separately from the row listener; while none is set, add-to-cart taps
     * do nothing.
     */
    public void addGoodsClickListener(AddGoodsClickListener listener) {
        addGoodsClickListener = listener;
    }

    /**
     * This listener captures the adapter position at bind time and forwards it, with the tapped
     * view, to the add-goods listener; like the row tag, the value is one more than the index into
     * rows.
     */
    private class AddToCartListener implements View.OnClickListener{
        private int position;

        public AddToCartListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The field is read at click time, so a listener set after binding still receives the
            // tap.
            if (addGoodsClickListener != null){
                addGoodsClickListener.addGoodsClick(position, v);
            }
        }
    }
}
