/*
 * Wraps one policy goods row for list display, adding a selection flag, a count and an
 * inventory-shortage flag. All four are plain fields with getters and setters and no logic.
 */
package com.gartevia.cms.model.shoppingcart;

public class PreferentialPoliciesAddGoodsListQueryAdapterItem {

    /**
     * Despite its name, this holds a single ReturnDataBean, not a list.
     */
    private PreferentialPoliciesAddGoodsListQueryItem.ReturnDataBean beanList;
    /**
     * The field is named isChoose, while its accessors are isChoose() and setChoose(...).
     */
    private boolean isChoose;
    /**
     * Starts at 0, and nothing here checks it against the wrapped row's itemStock or against
     * isInventoryNotEnough.
     */
    private int pre_count;
    /**
     * Set only through setInventoryNotEnough; it is never derived from pre_count or stock.
     */
    private boolean isInventoryNotEnough;

    public PreferentialPoliciesAddGoodsListQueryItem.ReturnDataBean getBeanList() {
        return beanList;
    }

    public void setBeanList(PreferentialPoliciesAddGoodsListQueryItem.ReturnDataBean beanList) {
        this.beanList = beanList;
    }

    public int getPre_count() {
        return pre_count;
    }

    public void setPre_count(int pre_count) {
        this.pre_count = pre_count;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isInventoryNotEnough() {
        return isInventoryNotEnough;
    }

    public void setInventoryNotEnough(boolean inventoryNotEnough) {
        isInventoryNotEnough = inventoryNotEnough;
    }
}
