/*
 * Supplies the fragments of a product details tab pager, one tab per title: position 0 and any
 * position past 1 get a ProductFragment for the goods code and preClassName, and position 1 gets
 * an EvaluationFragment for the goods code only.
 */
package com.gartevia.cms.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gartevia.cms.ui.fragment.home.EvaluationFragment;
import com.gartevia.cms.ui.fragment.home.ProductFragment;

public class ProductDetailsViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = ProductDetailsViewPagerAdapter.class.getSimpleName();

    private Context context;
    private String[] mTitles;

    private String goodsCode;

    private String preClassName;

    /**
     * id is stored as the goods code handed to every page fragment.
     */
    public ProductDetailsViewPagerAdapter(Context context, String[] titles, FragmentManager fm, String id, String preClassName) {
        super(fm);
        this.context = context;
        this.mTitles = titles;
        this.goodsCode = id;
        this.preClassName = preClassName;
    }

    @Override
    public int getCount() {
        // The tab count follows the titles array, so a third title would show a second
        // ProductFragment.
        return mTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return ProductFragment.newInstance(goodsCode, preClassName);
        } else {
            if (position == 1) {
                return EvaluationFragment.newInstance(goodsCode);
            } else {
                return ProductFragment.newInstance(goodsCode, preClassName);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
