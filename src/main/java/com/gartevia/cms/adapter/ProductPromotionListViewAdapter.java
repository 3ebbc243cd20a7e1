/*
 * Feeds the goods page's promotion ListView: one platform single-text row per PromotionBean,
 * showing its policy name, while getItem hands back the whole bean.
 */
package com.gartevia.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartevia.cms.model.home.GoodsInfoModel;

import java.util.List;

/**
 * The promotion notes on the goods page, one policy name per row.
 */
public class ProductPromotionListViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoodsInfoModel.ReturnDataBean.PromotionBean> list;

    public ProductPromotionListViewAdapter(Context context, List<GoodsInfoModel.ReturnDataBean.PromotionBean> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout's root is itself a TextView, so the row view is cast directly; recycled
            // rows only get new text.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getPolicyName());
        return convertView;
    }
}
