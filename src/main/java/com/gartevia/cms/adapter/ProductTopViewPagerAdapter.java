/*
 * Runs an image carousel: with two or more image URLs it exposes 100 virtual pages mapped to
 * images by modulo, and a null or empty list shows one fixed drawable. As the pager's page-change
 * listener it records the selected position and enables only the matching dot in ll_dot; as a
 * Runnable, each run call moves one page on from that recorded position. finishUpdate moves the
 * pager off the first and last virtual pages without animation so swiping keeps working in both
 * directions.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gartevia.cms.R;

import java.util.List;

public class ProductTopViewPagerAdapter extends PagerAdapter
        implements ViewPager.OnPageChangeListener, Runnable {
    private static final String TAG = ProductTopViewPagerAdapter.class.getSimpleName();

    /**
     * Needs at least one child per image, since setIndicator calls getChildAt for every image
     * index.
     */
    private LinearLayout ll_dot;
    private Context context;

    private LayoutInflater mInflater;

    private List<String> mImageViewList;

    private ViewPager viewPager;

    private static final int COUNT_SIZE = 100;//ViewPager的item个数

    /**
     * Changed only in onPageSelected; run relies on it, so the adapter must be registered as the
     * pager's OnPageChangeListener for run to advance beyond position 1.
     */
    private int previousTopSelectPosition = 0;

    public ProductTopViewPagerAdapter(Context context, List<String> list, ViewPager viewPager, LinearLayout ll_dot) {
        this.context = context;
        mImageViewList = list;
        this.viewPager = viewPager;
        this.ll_dot = ll_dot;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list or a single image gives one page without looping. Otherwise there
        // are 100 pages to loop over.
        if (mImageViewList == null || mImageViewList.size() <= 1) {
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
    // 当view要刷新的时候，会执行这个方法
    public void finishUpdate(ViewGroup container) {
        // A null list means a single non-looping page, so there is nothing to reposition.
        if (mImageViewList == null) {
            return;
        }
        if (mImageViewList.size() > 1) {
            int currentItem = viewPager.getCurrentItem();
            // The position equal to the image count shows image 0 again; with 3 images page 0
            // jumps to 3, and from 99 the jump is 3 + 99 % 3 = 3, where 3 % 3 = 0 = 99 % 3.
            if (currentItem == 0) {
                currentItem = mImageViewList.size();
                viewPager.setCurrentItem(currentItem, false);//setCurrentItem是切换page，不是重新加载page，所以直接调用这个方法是不需要remove他所有的子view的，切过去之后左右两边的子view还是存在
            } else if (currentItem == COUNT_SIZE - 1) {
                currentItem = mImageViewList.size() + (COUNT_SIZE - 1) % mImageViewList.size();
                viewPager.setCurrentItem(currentItem, false);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no list or an empty list, one placeholder image is shown.
        if (mImageViewList == null || mImageViewList.isEmpty()) {
            View view = mInflater.inflate(R.layout.product_top_viewpager_item, container, false);
            ImageView iv_image = (ImageView) view.findViewById(R.id.image);
            Glide.with(context).load(R.mipmap.wt_nor).error(R.mipmap.wt_nor).into(iv_image);
            container.addView(view);
            return view;
        }


        // With 4 images, position 7 shows image 7 % 4 = 3.
        final int currentPosition = position % mImageViewList.size();
        // 自定义布局，加载ViewPager中的每一个item的view布局
        View view = mInflater.inflate(R.layout.product_top_viewpager_item, container, false);

        ImageView iv_image = (ImageView) view.findViewById(R.id.image);

        // A single image gives one page, so index 0 is always the one shown.
        if (mImageViewList.size() == 1) {
            Glide.with(context).load(mImageViewList.get(0)).error(R.mipmap.wt_nor).into(iv_image);
        } else {
            Glide.with(context).load(mImageViewList.get(currentPosition)).error(R.mipmap.wt_nor).into(iv_image);
        }

        // Setting a listener makes the page clickable, so taps are taken by the page without any
        // action.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        previousTopSelectPosition = position;
        setIndicator(position);
    }

    private void setIndicator(int selectPosition) {
        // With 3 images, selected position 7 enables dot 7 % 3 = 1 and disables the others.
        int index = selectPosition % mImageViewList.size();

        for (int i = 0; i < mImageViewList.size(); i++) {
            if (i == index) {
                ll_dot.getChildAt(i).setEnabled(true);

            } else {
                ll_dot.getChildAt(i).setEnabled(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 循环执行一次实现开始轮播
     */
    @Override
    public void run() {
        // 99 is the last of the 100 pages. From there the carousel returns without animation to
        // the low position that shows the same image as page 99.
        if (previousTopSelectPosition == 99) {

            viewPager.setCurrentItem(mImageViewList.size() + (COUNT_SIZE - 1) % mImageViewList.size(), false);
        } else {
            // Selects the position after the last selected one, with animation.
            viewPager.setCurrentItem(previousTopSelectPosition + 1);
        }
    }

}
