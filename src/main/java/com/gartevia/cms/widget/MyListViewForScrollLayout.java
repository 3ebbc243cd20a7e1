/*
 * Lets a ListView grow to the full height of all its rows, so the scroll container around it does
 * the scrolling and the list itself never scrolls.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度按全部条目展开的ListView，用于嵌套在滚动布局中
 */
public class MyListViewForScrollLayout extends ListView {

	public MyListViewForScrollLayout(Context context) {
		super(context);
	}
	
	public MyListViewForScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListViewForScrollLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the shift makes the largest size that
        // still fits; an AT_MOST bound this big makes ListView add up every row height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);  
	}

}
