/*
 * Fills the horizontal video strip in the home list's third row. Every entry except the last is
 * shown as a card with placeholder text and the launcher icon, and the last entry is shown as a
 * notice view instead. The entry strings themselves are never displayed; only their count matters.
 * A tap on any item goes to the listener set through setOnItemClickListener, along with the item's
 * position taken from the view tag.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeVideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final String TAG = HomeVideoItemAdapter.class.getSimpleName();
    private Context context;
    private LayoutInflater mInflater;
    private List<String> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener = null;

    public HomeVideoItemAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every item uses one layout, so viewType is ignored. This adapter becomes the click
        // listener of each item view.
        View view = mInflater.inflate(R.layout.home_video_recyclerview_item, viewGroup, false);
        view.setOnClickListener(this);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The last position becomes a notice. For example, with four entries, position 3 shows
        // only tv_notice, and positions 0 to 2 show cards. Both branches set every view's
        // visibility, because a recycled holder may still carry the other state.
        if (position == data.size() - 1) {
            ((VideoHolder) holder).tv_title.setVisibility(View.GONE);
            ((VideoHolder) holder).tv_subtitle.setVisibility(View.GONE);
            ((VideoHolder) holder).iv_video.setVisibility(View.GONE);
            ((VideoHolder) holder).iv_goto.setVisibility(View.GONE);
            ((VideoHolder) holder).tv_notice.setVisibility(View.VISIBLE);
        } else {
            ((VideoHolder) holder).tv_notice.setVisibility(View.GONE);
            ((VideoHolder) holder).tv_title.setVisibility(View.VISIBLE);
            ((VideoHolder) holder).tv_subtitle.setVisibility(View.VISIBLE);
            ((VideoHolder) holder).iv_video.setVisibility(View.VISIBLE);
            ((VideoHolder) holder).iv_goto.setVisibility(View.VISIBLE);
            // Glide loads the launcher icon into the card image, and the title and subtitle are
            // fixed sample strings.
            Glide.with(context).load(R.mipmap.ic_launcher).into(((VideoHolder) holder).iv_video);
            ((VideoHolder) holder).tv_title.setText("共享物流大时代");
            ((VideoHolder) holder).tv_subtitle.setText("合作签约仪式");
        }
        // The tag lets onClick report this item's position.
        holder.itemView.setTag(position);
    }

    /**
     * Replaces the contents with a copy of the given entries and redraws every item.
     */
    public void setData(List<String> lstData) {
        this.data.clear();
        this.data.addAll(lstData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //判断子项单击
    @Override
    public void onClick(View view) {
        // Reads the position tagged in onBindViewHolder and passes a null holder to the listener.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag(), view, null);
        }
    }

    //设置子项单击的方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public class VideoHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_subtitle, tv_notice;
        private ImageView iv_video, iv_goto;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_notice = itemView.findViewById(R.id.tv_notice);
            iv_video = itemView.findViewById(R.id.iv_video);
            iv_goto = itemView.findViewById(R.id.iv_goto);
        }
    }
}
