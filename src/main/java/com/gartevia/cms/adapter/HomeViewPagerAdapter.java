/*
 * Pages a fixed list of RecyclerViews inside a ViewPager, one RecyclerView per page. The page
 * object is the RecyclerView itself, which is why isViewFromObject compares by identity. The
 * caller keeps ownership of the list: pages are added to and removed from the pager, and they are
 * never rebuilt here.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<RecyclerView> recyclerViewList;

    public HomeViewPagerAdapter(Context context, List<RecyclerView> recyclerViewList) {
        this.context = context;
        this.recyclerViewList = recyclerViewList;
    }

    @Override
    public int getCount() {
        return recyclerViewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // A page view can have only one parent. If it is still attached elsewhere, for example to
        // a pager from an earlier bind, every child of that old parent is removed before the page
        // is added here.
        ViewGroup parent = (ViewGroup) recyclerViewList.get(position).getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        container.addView(recyclerViewList.get(position));
        return recyclerViewList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for every page makes the pager drop and re-create its pages
        // whenever notifyDataSetChanged is called.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
