/*
 * Shows favourite goods from a FavoriteListModel: image, price, title, stock and specification. A
 * parallel List<Boolean> of selection flags uses the same indexes as the rows. setEdit switches
 * between edit mode, which shows the choose icon, and normal mode, which shows the add-to-cart
 * icon. Tapping choose flips that row's flag and redraws. deleteChooseItem joins the selected
 * goods codes with commas and posts them in a RefreshEvent on the default EventBus. Image URLs
 * start with a base taken from the context, which is cast to MainActivity, so the adapter must be
 * built with that activity.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.event.RefreshEvent;
import com.gartevia.cms.listener.OnItemParentClickListener;
import com.gartevia.cms.model.account.FavoriteListModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.account.FavoriteFragment;
import com.gartevia.cms.utils.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalFavoriteRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = PersonalFavoriteRecyclerViewAdapter.class.getSimpleName();

    private Context mContext;
    private FavoriteListModel favoriteListModel;
    /**
     * The caller's list is stored as it is, so toggles made here change the caller's list, and the
     * reverse is also true. It needs at least one flag per row, because each bind reads
     * list.get(position).
     */
    private List<Boolean> list;// 每项是否选中
    private boolean isEdit;

    private OnItemParentClickListener onItemParentClickListener;

    public PersonalFavoriteRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Both the model and the flag list must be supplied together. Binding reads the rows from the
     * model and the selection state from the list.
     */
    public void setData(FavoriteListModel data, List<Boolean> list) {
        this.favoriteListModel = data;
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemParentClickListener(OnItemParentClickListener onItemParentClickListener) {
        this.onItemParentClickListener = onItemParentClickListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.personal_favorite_recyclerview_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // The full image URL is the activity's base URL followed by the row's file path. The
            // same image is shown while loading and when loading fails.
            DrawableRequestBuilder<String> stringDrawableRequestBuilder = Glide.with(mContext)
                    .load(((MainActivity) mContext).getImageUrl() + favoriteListModel.getReturnData().getRows().get(position).getFilePath())
                    .placeholder(R.mipmap.wt_nor)
                    .error(R.mipmap.wt_nor);//异常时显示的图片

            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            stringDrawableRequestBuilder.into(itemHolder.iv_img);

            itemHolder.tv_price.setText(CommonUtil.getSymbolFormatPrice(favoriteListModel.getReturnData().getRows().get(position).getPrice()));
            itemHolder.tv_title.setText(favoriteListModel.getReturnData().getRows().get(position).getMaterielName());
            itemHolder.iv_addtocart.setOnClickListener(new ClickListener(position));
            itemHolder.iv_choose.setOnClickListener(new ClickListener(position));

            // Joining with an empty string turns the stock value into text before it is set.
            itemHolder.tv_inventory.setText("" + favoriteListModel.getReturnData().getRows().get(position).getGoodsStock());

            // The specification is the goods model followed by the unit. For example, "500" and
            // "ml" give "500ml". With no unit, only the model is shown. With no model, the text is
            // cleared so that a recycled row does not keep the previous row's text.
            if(favoriteListModel.getReturnData().getRows().get(position).getGoodsModel()!=null) {
                if(favoriteListModel.getReturnData().getRows().get(position).getUnit()!=null){
                    itemHolder.tv_specifications.setText(favoriteListModel.getReturnData().getRows().get(position).getGoodsModel()+favoriteListModel.getReturnData().getRows().get(position).getUnit());

                }else{
                    itemHolder.tv_specifications.setText(favoriteListModel.getReturnData().getRows().get(position).getGoodsModel());

                }
            }else{
                itemHolder.tv_specifications.setText("");
            }

            // Edit mode and normal mode each show exactly one of the two icons.
            if (isEdit) {// 编辑状态
                itemHolder.iv_choose.setVisibility(View.VISIBLE);
                itemHolder.iv_addtocart.setVisibility(View.GONE);
            } else {
                itemHolder.iv_choose.setVisibility(View.GONE);
                itemHolder.iv_addtocart.setVisibility(View.VISIBLE);
            }

            // The choose icon shows the row's selection flag, whether or not the icon is currently
            // visible.
            if (list.get(position)) {// 选中状态
                Glide.with(mContext).load(R.mipmap.xz_btn_sure).into(itemHolder.iv_choose);
            } else {
                Glide.with(mContext).load(R.mipmap.xz_btn_nor).into(itemHolder.iv_choose);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before setData is called there is no model, so the list shows zero rows.
        if (favoriteListModel != null)
            return favoriteListModel.getReturnData().getRows().size();
        else
            return  0;

    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_choose, iv_img;
        private TextView tv_title;
        private TextView tv_specifications, tv_price;
        private ImageView iv_addtocart;
        private TextView tv_inventory;

        public ItemViewHolder(View view) {
            super(view);
            iv_choose = view.findViewById(R.id.iv_choose);
            iv_img = view.findViewById(R.id.iv_img);
            tv_title = view.findViewById(R.id.tv_title);
            tv_specifications = view.findViewById(R.id.tv_specifications);
            tv_price = view.findViewById(R.id.tv_price);
            iv_addtocart = view.findViewById(R.id.iv_addtocart);
            tv_inventory = view.findViewById(R.id.tv_inventory);
        }
    }

    class ClickListener implements View.OnClickListener {
        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_addtocart:// 加入购物车
                    // Add-to-cart passes the row position and the view id to the host, which
                    // performs the action.
                    onItemParentClickListener.onItemParentClick(position, R.id.iv_addtocart);
                    break;
                case R.id.iv_choose:
                    // Flips the row's flag in the shared list. notifyDataSetChanged then rebinds
                    // the rows so the choose icon updates.
                    if (list.get(position))
                        list.set(position, false);
                    else
                        list.set(position, true);
                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a comma-separated string of the selected goods codes. For example, flags [true,
     * false, true] with codes "A", "B", "C" give "A,C". The adapter removes no rows itself; it
     * only posts an event, tagged with FavoriteFragment's simple name, for the receiver to act on.
     * When nothing is selected, an empty string is still posted.
     */
    public void deleteChooseItem() {
        String goodsCodes = "";
        for (int i = 0; i < list.size(); i++) {
            // A comma goes before each selected code except the first one added.
            if (list.get(i) == true && !goodsCodes.isEmpty()) {
                goodsCodes += "," + favoriteListModel.getReturnData().getRows().get(i).getGoodsCode();
            } else if (list.get(i) == true) {
                goodsCodes += favoriteListModel.getReturnData().getRows().get(i).getGoodsCode();
            }
        }
        EventBus.getDefault().post(new RefreshEvent(FavoriteFragment.class.getSimpleName(), goodsCodes));
    }
}
