/*
 * Base RelativeLayout for custom views that inflate their own layout, supplied by getViewId, into
 * themselves when inflation from XML ends. onFinishInflate then calls initViews, onEveent and
 * initData in that order, so subclasses can find child views first, then attach listeners, then
 * load data. onEveent and initData default to empty methods.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

public abstract class BaseCustomerView extends RelativeLayout {
    protected Context context;
    protected View mView = null;

    public abstract int getViewId();

    public BaseCustomerView(Context context) {
        super(context, null);
        this.context = context;
    }

    public BaseCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public BaseCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as the root attaches the layout's views directly to this view, and mView
        // receives the returned view.
        mView = LayoutInflater.from(context).inflate(getViewId(), this);
        initViews();
        onEveent();
        initData();
    }

    protected abstract void initViews();

    protected void onEveent() {
    }

    protected void initData() {
    }

    /**
     * Resolves a color resource through ContextCompat, which works on every API level.
     */
    protected int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

}
