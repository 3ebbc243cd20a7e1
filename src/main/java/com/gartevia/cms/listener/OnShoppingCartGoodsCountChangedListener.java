package com.gartevia.cms.listener;

/*
 * @describe 修改购物车商品数量接口
 */

public interface OnShoppingCartGoodsCountChangedListener {
    /**
     * @param position      外层商品编辑items的position
     * @param updateCount   更新的商品数量
     */
    void onShoppingCartGoodsCountChanged(int position, int updateCount);

    /**
     * Overload for goods inside a package; every implementer must handle both forms.
     */
    void onShoppingCartGoodsCountChanged(int packagePosition, int goodsPosition, int updateCount);


}
