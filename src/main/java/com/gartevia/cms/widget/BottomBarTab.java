/*
 * Builds one bottom-navigation tab entirely in code: a 27dp icon, a small title below it, and a
 * round badge for a count. All three sit in a centered RelativeLayout inside this FrameLayout.
 * setSelected switches the icon's selected state and the title color. setCornerVisible shows or
 * hides the badge and caps its number at 999. setTabPosition stores the index, and index 0 starts
 * out selected.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartevia.cms.R;

public class BottomBarTab extends FrameLayout {
    private TextView mTvTitle;
    private TextView mTvCorner;
    private ImageView mIcon;
    private Context mContext;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private boolean mIsCornerVisible = false;

    public BottomBarTab(Context context, int icon, CharSequence title, boolean isCornerVisible) {
        this(context, null, icon, title, isCornerVisible);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int icon, CharSequence title, boolean isCornerVisible) {
        this(context, attrs, 0, icon, title, isCornerVisible);
    }

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int icon, CharSequence title, boolean isCornerVisible) {

        super(context, attrs, defStyleAttr);
        init(context, icon, title, isCornerVisible);
    }

    private void init(Context context, int icon, CharSequence title, boolean isCornerVisible) {
        mContext = context;
        mIsCornerVisible = isCornerVisible;
        // Reads the theme's borderless selectable-item background so that tapping the tab gives
        // touch feedback. The TypedArray is recycled right after use.
        TypedArray ta = context.obtainStyledAttributes(new int[]{
                R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();

        //主容器
        RelativeLayout container = new RelativeLayout(context);
        container.setGravity(Gravity.CENTER);
        LayoutParams containerParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParam.gravity = Gravity.CENTER;
        container.setLayoutParams(containerParam);

        //icon
        mIcon = new ImageView(context);
        // Converts dp to pixels for the current screen density, and the cast truncates; at density
        // 2.0, 27dp becomes 54 pixels.
        int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
        iconParam.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        iconParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIcon.setImageResource(icon);

        mIcon.setLayoutParams(iconParam);
        container.addView(mIcon);

        //TextView
        mTvTitle = new TextView(context);
        mTvTitle.setText(title);
        RelativeLayout.LayoutParams tvTitleParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A 30dp top margin places the title just below the icon, which takes 2dp of margin plus
        // 27dp of height.
        tvTitleParam.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        mTvTitle.setTextSize(10);
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        mTvTitle.setLayoutParams(tvTitleParam);
        container.addView(mTvTitle);


        //corner textView
        mTvCorner = new TextView(context);
        // The badge shows this initial text until setCornerVisible sets a count.
        mTvCorner.setText("12");
        mTvCorner.setBackgroundResource(R.drawable.cart_corner_circle_shape);
        int cornerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        int cornerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams tvCornerParam = new RelativeLayout.LayoutParams(cornerWidth, cornerHeight);
        tvCornerParam.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // The 25dp left margin moves the badge toward the icon's upper-right corner, with a 1dp
        // top margin.
        tvCornerParam.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
        tvCornerParam.addRule(RelativeLayout.ALIGN_LEFT, mTvTitle.getId());
        mTvCorner.setTextSize(8);
        mTvCorner.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp, so they do not scale with screen density.
        mTvCorner.setPadding(4, 5, 5, 5);
        mTvCorner.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        mTvCorner.setLayoutParams(tvCornerParam);
        // Sets the badge's first visibility from the constructor argument; later changes go
        // through setCornerVisible.
        if (mIsCornerVisible) {
            mTvCorner.setVisibility(View.VISIBLE);
        } else {
            mTvCorner.setVisibility(View.GONE);
        }
        container.addView(mTvCorner);

        addView(container);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // Changing the icon's selected state lets a selector drawable swap its image, while
            // the title switches between the selected and unselected colors.
            mIcon.setSelected(true);
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryGreen));
        } else {
            mIcon.setSelected(false);
            mTvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.tab_unselect));
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;

        // Only position 0 is selected here; other positions are left as they are and are never
        // deselected by this method.
        if (position == 0) {
            setSelected(true);//默认选中首页
        }
    }

    public void setCornerVisible(boolean visible, int size) {
        mIsCornerVisible = visible;

        if (visible) {
            mTvCorner.setVisibility(VISIBLE);
            // When the badge is visible, a count from 1 to 999 is shown as it is, a larger count
            // shows "999", and a count of zero or less hides the badge. For example, 1500 shows
            // "999". In the zero case mIsCornerVisible stays true.
            if (size <= 999 && size > 0) {
                mTvCorner.setText(size + "");
            } else if (size > 999) {
                mTvCorner.setText("999");
            } else {
                mTvCorner.setVisibility(GONE);
            }
        } else {
            mTvCorner.setVisibility(GONE);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

}
