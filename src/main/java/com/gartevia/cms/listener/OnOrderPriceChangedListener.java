/*
 * Reports a price change at one position and separately asks for an adapter refresh.
 */
package com.gartevia.cms.listener;

/*
 * @describe 确定订单价格修改接口
 */

public interface OnOrderPriceChangedListener {
    void onOrderPriceChanged(int position);

    void setAdapterNotifyDataSetChanged();
}
