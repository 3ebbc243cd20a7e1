/*
 * Drives a home-screen list in which position 0 is an auto-scrolling image banner, position 1 is a
 * row of three shortcut tiles, and every later position is a policy card. setHomeAdvertisement and
 * setHomePolicy store their models and force a full rebind; getItemCount and onBindViewHolder map
 * positions from 2 upward to policy index position - 2. For the banner, prepareData fills
 * imageViewList and the indicator dots, and BannerAdapter shows them across a fake page range
 * using modulo. A TimerTask on the Timer passed in at construction advances
 * previousTopSelectPosition every 5 seconds and posts BannerAdapter.run to the UI thread. The task
 * is replaced on rebind, cancelled on detach, recreated on attach, and paused by setHidden or by
 * touch.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.listener.OnItemClickListener;
import com.gartevia.cms.model.home.HomeAdvertisementModel;
import com.gartevia.cms.model.home.HomePolicyModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.home.FastOrderFragment;
import com.gartevia.cms.ui.fragment.home.NewHomeFragment;
import com.gartevia.cms.ui.fragment.home.ProductDetailsFragment;
import com.gartevia.cms.ui.fragment.home.TopSellingFragment;
import com.gartevia.cms.ui.fragment.home.WebFragment;
import com.gartevia.cms.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * RecyclerView Adapter
 */
public class NewHomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    private static final String TAG = NewHomeRecyclerViewAdapter.class.getSimpleName();

    private LayoutInflater mLayoutinflater;
    private Context context;
    /**
     * View types chosen by getItemViewType purely from position: 0 gives TYPE_ONE, 1 gives
     * TYPE_TWO, and anything higher gives TYPE_THREE.
     */
    private static final int TYPE_ONE=1;
    private static final int TYPE_TWO=2;
    private static final int TYPE_THREE=3;
    private BannerAdapter adapter;
    private HomeAdvertisementModel homeAdvertisementModel;
    private List<String> imageViewList;

    /**
     * Tags set on the three shortcut tiles so that the shared onClick can tell them apart.
     */
    private static final String TAG1= "rl_itme1";
    private static final String TAG2= "rl_itme2";
    private static final String TAG3= "rl_itme3";

    /**
     * Number of virtual banner pages used when there is more than one image, so swiping appears
     * endless; real images repeat by modulo.
     */
    private static final int FAKE_BANNER_SIZE = 100;
    /**
     * Written both by the Timer thread and by onPageSelected on the UI thread, so it is volatile
     * to make each side see the other's writes.
     */
    volatile int previousTopSelectPosition = 0;
    /**
     * Set by the pager's touch listener; while true, the timer tick skips advancing the banner.
     */
    private boolean mIsUserTouched = false;
    /**
     * Supplied by the caller; this adapter only schedules and cancels tasks on it and never
     * cancels the Timer itself.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    private boolean hidden = false;
    /**
     * Set by setHomeAdvertisement so that the next prepareData rebuilds imageViewList and the dots
     * instead of reusing them.
     */
    private boolean isfresh = false;

    private OnItemClickListener mItemClickListener = null;
    private OnItemClickListener mThreeItemClickListener = null;

    public NewHomeRecyclerViewAdapter(Context context, Timer mTimer){
        this.context = context;
        this.mTimer = mTimer;
        mLayoutinflater = LayoutInflater.from(context);
    }



    /**
     * Inflates one of three layouts by view type; only TYPE_THREE rows get a whole-row click
     * handler.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ONE) {
            View view = mLayoutinflater.inflate(R.layout.new_home_recyclerview_item_one, parent, false);
            holder = new NewHomeRecyclerViewItemTypeOne(view);
        } else if (viewType == TYPE_TWO) {
            View view = mLayoutinflater.inflate(R.layout.new_home_recyclerview_item_two, parent, false);
            holder = new NewHomeRecyclerViewItemTypeTwo(view);
        } else if (viewType == TYPE_THREE) {
            View view = mLayoutinflater.inflate(R.layout.new_home_recyclerview_item_three, parent, false);
            holder = new NewHomeRecyclerViewItemTypeThree(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mItemClickListener) {
                        // The tag is the adapter position stored at the end of onBindViewHolder,
                        // so position - 2 gives the policy index, e.g. row 2 reports index 0.
                        int position = (int) v.getTag();
                        mItemClickListener.onItemClick(position - 2 , v, null);
                    }

                }
            });
        } else {
            View view = mLayoutinflater.inflate(R.layout.new_home_recyclerview_item_three, parent, false);
            holder = new NewHomeRecyclerViewItemTypeThree(view);
        }
        return holder;
    }
     private HomePolicyModel homePolicyModel;

    public void setHomePolicy(HomePolicyModel homePolicyModel){
        this.homePolicyModel = homePolicyModel;
        notifyDataSetChanged();
    }

    /**
     * Because this raises isfresh, the rebind triggered here makes prepareData rebuild the image
     * list from the new rows.
     */
    public void setHomeAdvertisement(HomeAdvertisementModel homeAdvertisementModel){
        this.homeAdvertisementModel = homeAdvertisementModel;
        isfresh = true;
        notifyDataSetChanged();
    }
    /**
     * Binds by holder class. The banner gets a new BannerAdapter and timer task, the tiles get
     * tags and click handling, and policy cards read policy data at position - 2. The position is
     * then stored as the row's tag.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewHomeRecyclerViewItemTypeOne){
            // With no model or no rows, only the placeholder image is shown and no pager adapter
            // or timer is set up.
            if (homeAdvertisementModel == null || homeAdvertisementModel.getReturnData().getRows() == null || homeAdvertisementModel.getReturnData().getRows().size() <= 0){
                ((NewHomeRecyclerViewItemTypeOne) holder).iv.setVisibility(View.VISIBLE);
            }else {
                prepareData(holder);
                // A new pager adapter is created on each bind. The timer tick posts this latest
                // instance, since it reads the adapter field when it runs.
                adapter = new BannerAdapter(context, (NewHomeRecyclerViewItemTypeOne) holder);
                ((NewHomeRecyclerViewItemTypeOne) holder).viewPager.setAdapter(adapter);
                ((NewHomeRecyclerViewItemTypeOne) holder).viewPager.clearOnPageChangeListeners();
                ((NewHomeRecyclerViewItemTypeOne) holder).viewPager.addOnPageChangeListener(adapter);
                ((NewHomeRecyclerViewItemTypeOne) holder).viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // DOWN or MOVE pauses auto-scroll and UP or CANCEL resumes it. Returning
                        // false lets the ViewPager still handle the swipe.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                            case MotionEvent.ACTION_MOVE:
                                mIsUserTouched = true;
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                mIsUserTouched = false;
                                break;
                        }
                        return false;
                    }
                });
                // Dots are shown only for two or more images, matching the case where the pager
                // uses the fake range.
                if (imageViewList.size() > 1) {
                    ((NewHomeRecyclerViewItemTypeOne) holder).ll_dot.setVisibility(View.VISIBLE);
                } else {
                    ((NewHomeRecyclerViewItemTypeOne) holder).ll_dot.setVisibility(View.GONE);
                }
                if (imageViewList.size() > 1) {
                    // a rebind must not leave the previous auto-scroll task running
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                    }
                    mTimerTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Each tick bumps the shared page index modulo 100 and lets
                            // BannerAdapter.run apply it on the UI thread, e.g. from 98 the index
                            // goes to 99 and the pager then jumps back.
                            if (!hidden && !mIsUserTouched) {
                                previousTopSelectPosition = (previousTopSelectPosition + 1) % FAKE_BANNER_SIZE;
                                ((MainActivity) context).runOnUiThread(adapter);
                            }
                        }
                    };
                    // The first advance comes 5 seconds after binding, and another follows every 5
                    // seconds after that.
                    mTimer.schedule(mTimerTask, 5000, 5000);
                }
                ((NewHomeRecyclerViewItemTypeOne) holder).iv.setVisibility(View.GONE);
            }
        } else if(holder instanceof NewHomeRecyclerViewItemTypeTwo){
            ((NewHomeRecyclerViewItemTypeTwo) holder).rl_item1.setTag(TAG1);
            ((NewHomeRecyclerViewItemTypeTwo) holder).rl_item2.setTag(TAG2);
            ((NewHomeRecyclerViewItemTypeTwo) holder).rl_item3.setTag(TAG3);
            ((NewHomeRecyclerViewItemTypeTwo) holder).rl_item1.setOnClickListener(this);
            ((NewHomeRecyclerViewItemTypeTwo) holder).rl_item2.setOnClickListener(this);
            ((NewHomeRecyclerViewItemTypeTwo) holder).rl_item3.setOnClickListener(this);
        } else if (holder instanceof NewHomeRecyclerViewItemTypeThree){
            // Base address for policy images; each card appends the file path of the first gift in
            // its policy.
            String url = UrlUtil.getUrl() + "/cms";
            // Card content is filled only when the policy list is non-empty; getItemCount returns
            // only 2 otherwise, so no card rows exist then.
            if (homePolicyModel != null && homePolicyModel.getReturnData().size() > 0) {
                ((NewHomeRecyclerViewItemTypeThree) holder).iv_join.setTag(position - 2);
                ((NewHomeRecyclerViewItemTypeThree) holder).iv_join.setClickable(true);
                ((NewHomeRecyclerViewItemTypeThree) holder).iv_join.setOnClickListener(new NewHomeClickListener(holder));
                ((NewHomeRecyclerViewItemTypeThree) holder).iv_join.setColorFilter(ContextCompat.getColor(context, R.color.brown_67));
                // Glide shows the same placeholder while loading and on error.
                Glide.with(context)
                        .load(url + homePolicyModel.getReturnData().get(position - 2).getProGiftList().get(0).getFilePath())
                        .placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor)
                        .into(((NewHomeRecyclerViewItemTypeThree) holder).iv_pic);
                ((NewHomeRecyclerViewItemTypeThree) holder).tv_describe.setText(homePolicyModel.getReturnData().get(position - 2).getPolicyName());
                ((NewHomeRecyclerViewItemTypeThree) holder).tv_subdescribe.setText(homePolicyModel.getReturnData().get(position - 2).getPolicyDesc());
            }
        }
        // Read back by the TYPE_THREE row click handler to compute the policy index.
        holder.itemView.setTag(position);
    }

    /**
     * Builds imageViewList and one indicator dot per advertisement row. It does this on the first
     * call, or after setHomeAdvertisement raised isfresh, and otherwise leaves the list as is.
     */
    private void prepareData(RecyclerView.ViewHolder holder){
        if (imageViewList == null || isfresh){
            // The refresh path clears the list and removes the old dots, so dot children stay one
            // per image, as setIndicator expects.
            if (imageViewList != null && isfresh){
                imageViewList.clear();
                isfresh = false;
                ((NewHomeRecyclerViewItemTypeOne) holder).ll_dot.removeAllViews();
                for (int i = 0; i < homeAdvertisementModel.getReturnData().getRows().size(); i++) {
                    imageViewList.add(homeAdvertisementModel.getReturnData().getRows().get(i).getFilePath());
                    View v = new View(context);
                    v.setBackgroundResource(R.drawable.dot_bg);
                    // Each dot is 25 by 25 pixels with a 15-pixel left gap and starts disabled;
                    // setIndicator enables the selected one.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            25, 25);
                    params.leftMargin = 15;
                    v.setLayoutParams(params);
                    v.setEnabled(false);
                    ((NewHomeRecyclerViewItemTypeOne) holder).ll_dot.addView(v);
                }
            }else {
                // The first-build path creates the list and appends dots to the existing
                // container.
                imageViewList = new ArrayList<>();
                isfresh = false;
                for (int i = 0; i < homeAdvertisementModel.getReturnData().getRows().size(); i++) {
                    imageViewList.add(homeAdvertisementModel.getReturnData().getRows().get(i).getFilePath());
                    View v = new View(context);
                    v.setBackgroundResource(R.drawable.dot_bg);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            25, 25);
                    params.leftMargin = 15;
                    v.setLayoutParams(params);
                    v.setEnabled(false);
                    ((NewHomeRecyclerViewItemTypeOne) holder).ll_dot.addView(v);
                }
            }

        }
    }

    /**
     * Two fixed rows plus one per policy, e.g. 3 policies give 5 rows, and a null or empty policy
     * model gives 2.
     */
    @Override
    public int getItemCount() {
        if (homePolicyModel != null && homePolicyModel.getReturnData().size() > 0){
            return 2 + homePolicyModel.getReturnData().size();
        }else {
            return 2;
        }
    }

    /**
     * Pager adapter, page listener and Runnable in one object. It reads imageViewList from the
     * outer adapter, updates the dots in its holder, and applies the timer's page index when run
     * on the UI thread.
     */
    private class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, Runnable {
        private LayoutInflater mInflater;
        private NewHomeRecyclerViewItemTypeOne holder;

        public BannerAdapter(Context context, NewHomeRecyclerViewItemTypeOne holder) {
            mInflater = LayoutInflater.from(context);
            this.holder = holder;
        }

        /**
         * A single image gets exactly one page and cannot scroll. Any other count gets the
         * 100-page fake range.
         */
        @Override
        public int getCount() {
            if(imageViewList.size() == 1){
                return 1;
            }else {
                return FAKE_BANNER_SIZE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * Maps the fake page to a real image index, e.g. with 4 images, page 13 shows image 13 % 4
         * = 1.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            int realPos = position % imageViewList.size();
            View view = mInflater.inflate(R.layout.product_top_viewpager_item, container, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            if (imageViewList.size() == 1){
                Glide.with(context).load(imageViewList.get(0)).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(imageView);
            }else {
                Glide.with(context).load(imageViewList.get(realPos)).placeholder(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(imageView);
            }
            // The click listener receives the real index, so it points to the same advertisement
            // row as the displayed image.
            view.setOnClickListener(new AdClickListener(realPos));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // This keeps the pager away from the ends of the fake range. Page 0 jumps to page
            // size, which is still image 0. Page 99 jumps to a low page that shows the same image.
            // Both jumps are made without animation.
            if (imageViewList.size() > 1){
                int position = holder.viewPager.getCurrentItem();
                if (position == 0) {
                    position = imageViewList.size();
                    holder.viewPager.setCurrentItem(position, false);
                } else if (position == FAKE_BANNER_SIZE - 1) {
                    // Example with 4 images: 99 % 4 = 3, so page 99 jumps to 4 + 3 = 7, and 7 % 4
                    // = 3 is the same image.
                    position = imageViewList.size() + (FAKE_BANNER_SIZE - 1) % imageViewList.size();
                    holder.viewPager.setCurrentItem(position, false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Stores the selection so the next timer tick continues from the page the user swiped to.
         */
        @Override
        public void onPageSelected(int positionSelected) {
            previousTopSelectPosition = positionSelected;
            setIndicator(positionSelected);
        }

        private void setIndicator(int selectItem) {
            // Dot to light is the page modulo the image count, e.g. page 52 with 3 images lights
            // dot 1.
            int value = selectItem % imageViewList.size();
            for (int i = 0; i < imageViewList.size(); i++) {
                if (i == value) {
                    holder.ll_dot.getChildAt(i).setEnabled(true);
                } else {
                    holder.ll_dot.getChildAt(i).setEnabled(false);
                }
            }
        }

        @Override
        public void run() {
            // At the last fake page, the pager jumps back without animation instead of scrolling,
            // to a low page that shows the same image as the last fake page.
            if (previousTopSelectPosition == FAKE_BANNER_SIZE - 1) {
                // Same landing page as finishUpdate uses, e.g. with 3 images 99 % 3 = 0, so it
                // lands on page 3, which is image 0. The selection listener then records that page
                // as the new index.
                holder.viewPager.setCurrentItem(imageViewList.size() + (FAKE_BANNER_SIZE - 1) % imageViewList.size(), false);
            } else {
                holder.viewPager.setCurrentItem(previousTopSelectPosition);
            }
        }
    }

    /**
     * Holds the banner pager, the dot container and a placeholder image that is shown when there
     * are no advertisements.
     */
    public class NewHomeRecyclerViewItemTypeOne extends RecyclerView.ViewHolder{
        private ViewPager viewPager;
        private LinearLayout ll_dot;
        private ImageView iv;
        public NewHomeRecyclerViewItemTypeOne(View itemView) {
            super(itemView);
            viewPager= (ViewPager) itemView.findViewById(R.id.viewPager);
            ll_dot = (LinearLayout) itemView.findViewById(R.id.ll_dot);
            iv=(ImageView)itemView.findViewById(R.id.iv);
        }
    }

    public class NewHomeRecyclerViewItemTypeTwo extends RecyclerView.ViewHolder{
        private RelativeLayout rl_item1, rl_item2, rl_item3;
        public NewHomeRecyclerViewItemTypeTwo(View itemView) {
            super(itemView);
            rl_item1 = (RelativeLayout) itemView.findViewById(R.id.rl_item1);
            rl_item2 = (RelativeLayout) itemView.findViewById(R.id.rl_item2);
            rl_item3 = (RelativeLayout) itemView.findViewById(R.id.rl_item3);
        }
    }

    public class NewHomeRecyclerViewItemTypeThree extends RecyclerView.ViewHolder{
        private ImageView iv_join, iv_pic;
        private TextView tv_describe, tv_subdescribe;

        public NewHomeRecyclerViewItemTypeThree(View itemView) {
            super(itemView);
            iv_join = (ImageView) itemView.findViewById(R.id.iv_join);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
            tv_subdescribe = (TextView) itemView.findViewById(R.id.tv_subdescribe);
        }
    }

    /**
     * Shared by the three shortcut tiles. Each opens a different screen by posting a
     * StartBrotherEvent on the default EventBus, chosen by the view's tag.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag().equals(TAG1)) {
            EventBus.getDefault().post(new StartBrotherEvent(FastOrderFragment.newInstance("")));
        }

        if (v.getTag().equals(TAG2)) {
            EventBus.getDefault().post(new StartBrotherEvent(TopSellingFragment.newInstance()));
        }

        if (v.getTag().equals(TAG3)) {
            // Opens a web page with a fixed title and a path under the site's cms section.
            EventBus.getDefault().post(new StartBrotherEvent(WebFragment.newInstance("公司新闻", "/cms/mystatics/app/news/appNewsList")));
        }
    }

    public void setOnItemThreeClickListener(OnItemClickListener listener) {
        this.mThreeItemClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Click handler for a card's join icon. It reports the policy index stored in the icon's tag,
     * together with the card's holder, to the listener set by setOnItemThreeClickListener.
     */
    class NewHomeClickListener implements View.OnClickListener {

        private RecyclerView.ViewHolder holder;

        public NewHomeClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            if (mThreeItemClickListener != null) {
                mThreeItemClickListener.onItemClick((int) v.getTag(), v, holder);
            }
        }
    }

    /**
     * Detaching the banner row stops auto-scroll, so no ticks post page changes while it is off
     * screen.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof NewHomeRecyclerViewItemTypeOne) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof NewHomeRecyclerViewItemTypeOne) {
            // Recreates the task only if none is active and there are at least two images. This
            // mirrors the condition used in onBindViewHolder.
            if (mTimerTask == null && imageViewList != null && imageViewList.size() > 1) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (!hidden && !mIsUserTouched) {
                            previousTopSelectPosition = (previousTopSelectPosition + 1) % FAKE_BANNER_SIZE;
                            ((MainActivity) context).runOnUiThread(adapter);
                        }
                    }
                };
                mTimer.schedule(mTimerTask, 5000, 5000);
            }
        }
    }

    /**
     * While hidden is true, timer ticks leave the banner index unchanged.
     */
    public void setHidden(boolean b) {
        hidden = b;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_ONE;
        else if (position == 1) return TYPE_TWO;
        else return TYPE_THREE;
    }

    /**
     * Opens product details for the advertisement row at the real image index, but only when that
     * row has a goods code.
     */
    private class AdClickListener implements View.OnClickListener{

        private int pos;

        public AdClickListener(int pos){
            this.pos = pos;
        }
        @Override
        public void onClick(View v) {
            // Reads the current model when clicked, so it relies on the rows still being in the
            // order used to build imageViewList.
            if(homeAdvertisementModel.getReturnData().getRows().get(pos).getGoodsCode() != null){
                EventBus.getDefault().post(new StartBrotherEvent(ProductDetailsFragment.newInstance(homeAdvertisementModel.getReturnData().getRows().get(pos).getGoodsCode(),NewHomeFragment.class.getSimpleName())));
            }
        }
    }
}
