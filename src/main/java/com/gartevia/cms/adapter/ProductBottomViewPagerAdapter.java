/*
 * Drives a looping ViewPager of goods, laying out up to three goods per page with picture, name
 * and price, and opening a product details page when one is tapped. getCount exposes 100 virtual
 * positions when there are more than three goods, instantiateItem maps each position to a real
 * page index by modulo, and finishUpdate moves the pager off the first and last virtual positions
 * without animation so it can keep swiping both ways. A tap posts a StartBrotherEvent carrying a
 * new ProductDetailsFragment on the EventBus, first popping the MainActivity's top fragment when
 * preClassName is ProductDetailsFragment's simple name.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;
import com.gartevia.cms.event.StartBrotherEvent;
import com.gartevia.cms.model.home.GoodsInfoModel;
import com.gartevia.cms.ui.MainActivity;
import com.gartevia.cms.ui.fragment.home.ProductDetailsFragment;
import com.gartevia.cms.utils.CommonUtil;
import com.gartevia.cms.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows goods three to a page, in a pager that loops. For 7 goods there are (7+2)/3 = 3 pages: goods
 * 0-2, 3-5 and 6.
 */
public class ProductBottomViewPagerAdapter extends PagerAdapter {
    private static final String TAG = ProductBottomViewPagerAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater mInflater;

    /**
     * Kept as the caller's list reference, not copied, so clicks read whatever the list holds at
     * tap time.
     */
    private List<GoodsInfoModel.ReturnDataBean.SeriesBean.RowsBean> data;

    /**
     * finishUpdate reads and sets the current item of this pager.
     */
    private ViewPager viewPager;

    /**
     * Compared with ProductDetailsFragment's simple name in the click handlers to decide whether
     * the top fragment is popped first.
     */
    private String preClassName;

    /**
     * Number of virtual positions used when more than three goods need more than one page.
     */
    private static final int COUNT_SIZE = 100;

    public ProductBottomViewPagerAdapter(Context context, List<GoodsInfoModel.ReturnDataBean.SeriesBean.RowsBean> data, ViewPager viewPager, String preClassName) {
        this.context = context;
        this.data = data;
        this.viewPager = viewPager;
        this.preClassName = preClassName;
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // One to three goods fit on a single page, so no looping is set up; four or more give 100
        // positions.
        if (data != null && data.size() > 0 && data.size() < 4) {
            return 1;
        }
        return COUNT_SIZE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        // Mirrors getCount: the repositioning only applies when there are 100 virtual positions.
        if (data.size() > 3) {
            int currentItem = viewPager.getCurrentItem();
            Logger.getLogger(TAG).e("finish update before, position=" + currentItem);
            if (currentItem == 0) {
                // Page 0 has nothing to its left, so the pager jumps to the position equal to the
                // page count, which maps to the same page index 0; with 7 goods that is (7+2)/3 =
                // 3.
                currentItem = (data.size() + 2) / 3;
                viewPager.setCurrentItem(currentItem, false);//setCurrentItem是切换page，不是重新加载page，所以直接调用这个方法是不需要remove他所有的子view的，切过去之后左右两边的子view还是存在
            } else if (currentItem == COUNT_SIZE - 1) {
                // From the last position the pager jumps to page count plus 99 modulo page count,
                // a low position showing the same page; with 10 goods the page count is 4, 4 + 99
                // % 4 = 7, and 7 % 4 = 3 = 99 % 4.
                currentItem = (data.size() + 2) / 3 + (COUNT_SIZE - 1) % ((data.size() + 2) / 3);
                viewPager.setCurrentItem(currentItem, false);
            }
            Logger.getLogger(TAG).e("finish update after, position=" + currentItem);
        }
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int pos = position;
        // A negative position is shifted up by one page count before the modulo, so with 3 pages
        // position -1 becomes 2.
        if (pos < 0) {
            position = (data.size() + 2) / 3 + position;
        }

        // Final so the click listeners below can capture it; with 7 goods, position 5 gives 5 % 3
        // = 2, the page holding only good 6.
        final int pageIndex = position % ((data.size() + 2) / 3);

        // 自定义布局，加载ViewPager中的每一个item的view布局
        View view = mInflater.inflate(R.layout.product_bottom_viewpager_item, container, false);

        ImageView iv_pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
        ImageView iv_pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
        ImageView iv_pic3 = (ImageView) view.findViewById(R.id.iv_pic3);

        TextView tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        TextView tv_price1 = (TextView) view.findViewById(R.id.tv_price1);

        TextView tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
        TextView tv_price2 = (TextView) view.findViewById(R.id.tv_price2);

        TextView tv_name3 = (TextView) view.findViewById(R.id.tv_name3);
        TextView tv_price3 = (TextView) view.findViewById(R.id.tv_price3);

        RelativeLayout RL_item1 = (RelativeLayout) view.findViewById(R.id.rl_item1);

        RelativeLayout RL_item2 = (RelativeLayout) view.findViewById(R.id.rl_item2);

        RelativeLayout RL_item3 = (RelativeLayout) view.findViewById(R.id.rl_item3);

        int seriesSize = data.size();

        // Slot k (0 to 2) of the page is filled when the list holds index pageIndex * 3 + k;
        // otherwise it is made INVISIBLE, which keeps its space in the layout. With 7 goods on
        // page index 2 only the first slot is filled, since 7 > 6 but not 7 > 7.
        if (seriesSize > pageIndex * 3) {
            Glide.with(context).load(data.get(pageIndex * 3).getFilePath()).into(iv_pic1);
            tv_name1.setText(data.get(pageIndex * 3).getMaterielName());
            tv_price1.setText(CommonUtil.getSymbolFormatPrice(data.get(pageIndex * 3).getPrice()));

            iv_pic1.setVisibility(View.VISIBLE);
            tv_name1.setVisibility(View.VISIBLE);
            tv_price1.setVisibility(View.VISIBLE);
            RL_item1.setVisibility(View.VISIBLE);
        } else {
            iv_pic1.setVisibility(View.INVISIBLE);
            tv_name1.setVisibility(View.INVISIBLE);
            tv_price1.setVisibility(View.INVISIBLE);
            RL_item1.setVisibility(View.INVISIBLE);
        }

        if (seriesSize > pageIndex * 3 + 1) {
            Glide.with(context).load(data.get(pageIndex * 3 + 1).getFilePath()).into(iv_pic2);
            tv_name2.setText(data.get(pageIndex * 3 + 1).getMaterielName());
            tv_price2.setText(CommonUtil.getSymbolFormatPrice(data.get(pageIndex * 3 + 1).getPrice()));

            iv_pic2.setVisibility(View.VISIBLE);
            tv_name2.setVisibility(View.VISIBLE);
            tv_price2.setVisibility(View.VISIBLE);
            RL_item2.setVisibility(View.VISIBLE);
        } else {
            iv_pic2.setVisibility(View.INVISIBLE);
            tv_name2.setVisibility(View.INVISIBLE);
            tv_price2.setVisibility(View.INVISIBLE);
            RL_item2.setVisibility(View.INVISIBLE);
        }

        if (seriesSize > pageIndex * 3 + 2) {
            Glide.with(context).load(data.get(pageIndex * 3 + 2).getFilePath()).into(iv_pic3);
            tv_name3.setText(data.get(pageIndex * 3 + 2).getMaterielName());
            tv_price3.setText(CommonUtil.getSymbolFormatPrice(data.get(pageIndex * 3 + 2).getPrice()));

            iv_pic3.setVisibility(View.VISIBLE);
            tv_name3.setVisibility(View.VISIBLE);
            tv_price3.setVisibility(View.VISIBLE);
            RL_item3.setVisibility(View.VISIBLE);
        } else {
            iv_pic3.setVisibility(View.INVISIBLE);
            tv_name3.setVisibility(View.INVISIBLE);
            tv_price3.setVisibility(View.INVISIBLE);
            RL_item3.setVisibility(View.INVISIBLE);
        }

        // 打开新的页面前从堆栈中删除之前打开的ProductDetailsFragment
        //position从0开始计数
        RL_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be the MainActivity whenever this
                // branch runs.
                if (preClassName.equals(ProductDetailsFragment.class.getSimpleName())) {
                    ((MainActivity) context).getTopFragment().getSupportDelegate().pop();
                }
                // The new fragment receives ProductDetailsFragment's own simple name as its second
                // argument, the same value that triggers the pop above when used as preClassName.
                EventBus.getDefault().post(new StartBrotherEvent(ProductDetailsFragment.newInstance(data.get(pageIndex * 3).getGoodsCode(), ProductDetailsFragment.class.getSimpleName())));
            }
        });

        RL_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preClassName.equals(ProductDetailsFragment.class.getSimpleName())) {
                    ((MainActivity) context).getTopFragment().getSupportDelegate().pop();
                }
                EventBus.getDefault().post(new StartBrotherEvent(ProductDetailsFragment.newInstance(data.get(pageIndex * 3 + 1).getGoodsCode(), ProductDetailsFragment.class.getSimpleName())));
            }
        });

        RL_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (preClassName.equals(ProductDetailsFragment.class.getSimpleName())) {
                    ((MainActivity) context).getTopFragment().getSupportDelegate().pop();
                }
                EventBus.getDefault().post(new StartBrotherEvent(ProductDetailsFragment.newInstance(data.get(pageIndex * 3 + 2).getGoodsCode(), ProductDetailsFragment.class.getSimpleName())));
            }
        });

        // The inflated view is both added to the container and returned as the page key, which
        // isViewFromObject matches by identity and destroyItem removes.
        container.addView(view);

        return view;
    }

}
