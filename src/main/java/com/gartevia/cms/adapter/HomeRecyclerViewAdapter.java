/*
 * Builds a scrolling home screen with a fixed layout of sixteen rows, each drawn by its own view
 * holder. getItemViewType maps each row position to one of eight view types, and
 * onCreateViewHolder inflates the matching layout for that type. onBindViewHolder then fills the
 * row with fixed sample content. The first row is a ViewPager of three grid pages, each served by
 * HomeViewPagerChildRecyclerViewAdapter and paged by HomeViewPagerAdapter. The third row is a
 * horizontal list served by HomeVideoItemAdapter. Clicks on the second-type and fourth-type rows
 * reach the listener registered through setOnItemClickListener, tagged with the row's position.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.gartevia.cms.R;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;
import com.gartevia.cms.widget.DividerGridItemDecoration;
import com.gartevia.cms.widget.VerticalSwitchTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; both methods
     * must agree on them, and none of them is 0, the default type.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_FIVE = 5;
    private static final int TYPE_SIX = 6;
    private static final int TYPE_SEVEN = 7;
    private static final int TYPE_EIGHT = 8;
    private Context context;
    private LayoutInflater mInflater;
    private static final String TAG = HomeRecyclerViewAdapter.class.getSimpleName();
    /**
     * Only the size of this list matters: it sets the row count, while binding ignores the strings
     * it holds.
     */
    private List<String> list = new ArrayList<>();
    private OnItemClickListener mItemClickListener = null;

    public HomeRecyclerViewAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent but attachToRoot false, so the row gets the RecyclerView's
        // layout params while RecyclerView itself attaches it. Only type two and type four rows
        // get this adapter as their click listener.
        if (viewType == TYPE_ONE) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_one, viewGroup, false);
            return new TypeOneViewHolder(view);
        } else if (viewType == TYPE_TWO) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_two, viewGroup, false);
            view.setOnClickListener(this);
            return new TypeTwoViewHolder(view);
        } else if (viewType == TYPE_THREE) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_three, viewGroup, false);
            return new TypeThreeViewHolder(view);
        } else if (viewType == TYPE_FOUR) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_four, viewGroup, false);
            view.setOnClickListener(this);
            return new TypeFourViewHolder(view);
        } else if (viewType == TYPE_FIVE) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_five, viewGroup, false);
            return new TypeFiveViewHolder(view);
        } else if (viewType == TYPE_SIX) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_six, viewGroup, false);
            return new TypeSixViewHolder(view);
        } else if (viewType == TYPE_SEVEN) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_seven, viewGroup, false);
            return new TypeSevenViewHolder(view);
        } else if (viewType == TYPE_EIGHT) {
            View view = mInflater.inflate(R.layout.home_recyclerview_item_eight, viewGroup, false);
            return new TypeEightViewHolder(view);
        }
        // Reached only for a type id not listed above, such as the default 0 that getItemViewType
        // returns past position 15.
        return null;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * change the row count, then redraws every row.
     */
    public void setData(List<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The row layout is fixed by position. For example, position 7 gives TYPE_FOUR and
        // position 9 gives TYPE_SIX. Only positions 0 to 15 have a layout, so the list passed to
        // setData should hold at most 16 entries.
        if (position == 0) {
            return TYPE_ONE;
        } else if (position == 1) {
            return TYPE_TWO;
        } else if (position == 2) {
            return TYPE_THREE;
        } else if (position == 3 || position == 7 || position == 12) {
            return TYPE_FOUR;
        } else if (position == 4 || position == 5 || position == 6) {
            return TYPE_FIVE;
        } else if (position == 8 || position == 9) {
            return TYPE_SIX;
        } else if (position == 10 || position == 11) {
            return TYPE_SEVEN;
        } else if (position == 13 || position == 14 || position == 15) {
            return TYPE_EIGHT;
        }
        // Positions outside 0 to 15 fall back to RecyclerView's default type 0, which
        // onCreateViewHolder has no layout for.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TypeOneViewHolder) {
            Logger.getLogger(TAG).e("holder.getItemViewType()=" + holder.getItemViewType());
            // Every bind of the first row rebuilds all three pages and their adapters from
            // scratch.
            final List<RecyclerView> childViews = new ArrayList<>();
            // The first two pages get eight entries each, which makes two full rows in the
            // four-column grid. The third page gets a single entry.
            for (int i = 0; i < 3; i++) {
                List<String> childViewsData = new ArrayList<>();
                if (i == 0) {
                    for (int j = 0; j < 8; j++) {
                        childViewsData.add("我的信息");
                    }
                } else if (i == 1) {
                    for (int j = 0; j < 8; j++) {
                        childViewsData.add("我的订单");
                    }
                } else {
                    childViewsData.add("我的中心");
                }
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with no parent because the ViewPager adapter adds the page itself. Only
                // the inner RecyclerView is kept as the page, and the inflated root is dropped.
                View view = inflater.inflate(R.layout.home_fragment_viewpager_child_item, null);
                RecyclerView childRecyclerView = view.findViewById(R.id.childRecyclerView);
                childRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
                childRecyclerView.addItemDecoration(new DividerGridItemDecoration(context));
                HomeViewPagerChildRecyclerViewAdapter adapter = new HomeViewPagerChildRecyclerViewAdapter(context);
                childRecyclerView.setAdapter(adapter);
                adapter.setData(childViewsData);
                childViews.add(childRecyclerView);
            }
            // The ViewPager's height is set to the height CommonUtil reports for the first page,
            // so all three pages share that height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.getViewHeight(childViews.get(0)));
            TypeOneViewHolder typeOneViewHolder = (TypeOneViewHolder) holder;
            typeOneViewHolder.viewPager.setLayoutParams(layoutParams);
            Logger.getLogger(TAG).e("InnerRecycleView_Height=" + CommonUtil.getViewHeight(childViews.get(0)));
            HomeViewPagerAdapter adapter = new HomeViewPagerAdapter(context, childViews);
            typeOneViewHolder.viewPager.setAdapter(adapter);
            // Listeners are cleared before adding one, so a recycled holder does not collect a new
            // listener on each bind.
            typeOneViewHolder.viewPager.clearOnPageChangeListeners();
            typeOneViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                    // The toast listener is attached to a page's grid adapter when a scroll
                    // callback reports that page, and it is set again on every such callback.
                    // Clicks on a grid reach this listener only after that has happened.
                    if (childViews.get(position).getAdapter() instanceof HomeViewPagerChildRecyclerViewAdapter) {
                        ((HomeViewPagerChildRecyclerViewAdapter) childViews.get(position).getAdapter()).setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                                // The toast shows the 1-based index: position 0 is reported as
                                // item 1.
                                ToastUtils.showShort("第" + (position + 1) + "个");
                            }
                        });
                    }
                }

                @Override
                public void onPageSelected(int i) {
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else if (holder instanceof TypeTwoViewHolder) {
            // Fixed sample lines that are handed to the vertical switching text view.
            ArrayList<String> lstText = new ArrayList<>(Arrays.asList("能够适应多行长文本的Android TextView的例子",
                    "理解的也很简单，我只是列出这个库里面我用到的一些方法",
                    "适当放松放", "破解密钥", "实现了两种方式来检测Android app前后台切换的状态", "科比"));
            ((TypeTwoViewHolder) holder).verticalSwitchTextView.setTextContent(lstText);
        } else if (holder instanceof TypeThreeViewHolder) {
            // A horizontal list of video items. Its adapter is created again on every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            TypeThreeViewHolder holder1 = (TypeThreeViewHolder) holder;
            holder1.videoRecy.setLayoutManager(linearLayoutManager);
            HomeVideoItemAdapter adapter = new HomeVideoItemAdapter(context);
            holder1.videoRecy.setAdapter(adapter);
            // Four placeholder entries. HomeVideoItemAdapter shows the last one as a notice, so
            // three video cards appear.
            List<String> list = new ArrayList<>();
            list.add("123");
            list.add("123");
            list.add("123");
            list.add("123");
            adapter.setData(list);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                    ToastUtils.showShort("第" + (position + 1) + "个");
                }
            });
        } else if (holder instanceof TypeFourViewHolder) {
            // Type four covers positions 3, 7 and 12. Each gets its own title, and position 12
            // takes the else branch.
            if (position == 3) {
                ((TypeFourViewHolder) holder).tv_title.setText("新品");
            } else if (position == 7) {
                ((TypeFourViewHolder) holder).tv_title.setText("畅销品");
            } else {
                ((TypeFourViewHolder) holder).tv_title.setText("推荐");
            }
        } else if (holder instanceof TypeFiveViewHolder) {

        } else if (holder instanceof TypeSixViewHolder) {

        } else if (holder instanceof TypeSevenViewHolder) {

        } else if (holder instanceof TypeEightViewHolder) {

        }
        // The position is stored as the tag so that onClick can report which row was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //判断子项单击
    @Override
    public void onClick(View view) {
        // Called only for type two and type four rows. The tag set in onBindViewHolder is read as
        // an Integer, and the holder argument is always null.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag(), view, null);
        }
    }

    //设置子项单击的方法
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    /**
     * Holds the ViewPager that the first row fills with three grid pages.
     */
    public class TypeOneViewHolder extends RecyclerView.ViewHolder {
        private ViewPager viewPager;

        public TypeOneViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewPager);
        }
    }

    /**
     * Holds the text view that cycles through the sample lines set in onBindViewHolder.
     */
    public class TypeTwoViewHolder extends RecyclerView.ViewHolder {
        private VerticalSwitchTextView verticalSwitchTextView;

        public TypeTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            verticalSwitchTextView = itemView.findViewById(R.id.verticalSwitchTextView);
        }
    }

    /**
     * Holds the horizontal RecyclerView of video items.
     */
    public class TypeThreeViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView videoRecy;

        public TypeThreeViewHolder(@NonNull View itemView) {
            super(itemView);
            videoRecy = itemView.findViewById(R.id.videoRecy);
        }
    }

    /**
     * Holds the section title view. Its text is chosen by position in onBindViewHolder.
     */
    public class TypeFourViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_subtitle;

        public TypeFourViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Looks up three text, image and container views. onBindViewHolder does not set any of them,
     * so the row shows its layout as inflated.
     */
    public class TypeFiveViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item1, tv_item2, tv_item3;
        private ImageView iv_item1, iv_item2, iv_item3;
        private RelativeLayout rl_item1, rl_item2, rl_item3;

        public TypeFiveViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item1 = itemView.findViewById(R.id.tv_item1);
            tv_item2 = itemView.findViewById(R.id.tv_item2);
            tv_item3 = itemView.findViewById(R.id.tv_item3);
            iv_item1 = itemView.findViewById(R.id.iv_item1);
            iv_item2 = itemView.findViewById(R.id.iv_item2);
            iv_item3 = itemView.findViewById(R.id.iv_item3);
            rl_item1 = itemView.findViewById(R.id.rl_item1);
            rl_item2 = itemView.findViewById(R.id.rl_item2);
            rl_item3 = itemView.findViewById(R.id.rl_item3);
        }
    }

    /**
     * Looks up two of each view. As with type five, nothing is bound into them.
     */
    public class TypeSixViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item1, tv_item2;
        private ImageView iv_item1, iv_item2;
        private RelativeLayout rl_item1, rl_item2;

        public TypeSixViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item1 = itemView.findViewById(R.id.tv_item1);
            tv_item2 = itemView.findViewById(R.id.tv_item2);
            iv_item1 = itemView.findViewById(R.id.iv_item1);
            iv_item2 = itemView.findViewById(R.id.iv_item2);
            rl_item1 = itemView.findViewById(R.id.rl_item1);
            rl_item2 = itemView.findViewById(R.id.rl_item2);
        }
    }

    /**
     * Looks up four of each view. None of them is filled during binding.
     */
    public class TypeSevenViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item1, tv_item2, tv_item3, tv_item4;
        private ImageView iv_item1, iv_item2, iv_item3, iv_item4;
        private RelativeLayout rl_item1, rl_item2, rl_item3, rl_item4;

        public TypeSevenViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item1 = itemView.findViewById(R.id.tv_item1);
            tv_item2 = itemView.findViewById(R.id.tv_item2);
            tv_item3 = itemView.findViewById(R.id.tv_item3);
            tv_item4 = itemView.findViewById(R.id.tv_item4);

            iv_item1 = itemView.findViewById(R.id.iv_item1);
            iv_item2 = itemView.findViewById(R.id.iv_item2);
            iv_item3 = itemView.findViewById(R.id.iv_item3);
            iv_item4 = itemView.findViewById(R.id.iv_item4);

            rl_item1 = itemView.findViewById(R.id.rl_item1);
            rl_item2 = itemView.findViewById(R.id.rl_item2);
            rl_item3 = itemView.findViewById(R.id.rl_item3);
            rl_item4 = itemView.findViewById(R.id.rl_item4);
        }
    }

    /**
     * Looks up three of each view, and it is left unbound in the same way.
     */
    public class TypeEightViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item1, tv_item2, tv_item3;
        private ImageView iv_item1, iv_item2, iv_item3;
        private RelativeLayout rl_item1, rl_item2, rl_item3;

        public TypeEightViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item1 = itemView.findViewById(R.id.tv_item1);
            tv_item2 = itemView.findViewById(R.id.tv_item2);
            tv_item3 = itemView.findViewById(R.id.tv_item3);
            iv_item1 = itemView.findViewById(R.id.iv_item1);
            iv_item2 = itemView.findViewById(R.id.iv_item2);
            iv_item3 = itemView.findViewById(R.id.iv_item3);
            rl_item1 = itemView.findViewById(R.id.rl_item1);
            rl_item2 = itemView.findViewById(R.id.rl_item2);
            rl_item3 = itemView.findViewById(R.id.rl_item3);
        }
    }
}
