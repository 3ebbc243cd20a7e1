/*
 * Pairs one ShoppingCartQueryItem.ReturnDataBean.ListBean reference with extra per-item state kept
 * outside that bean: two choose flags, an inventory flag, an int pre_count and the String
 * item_Scroe. All are plain fields with getters and setters and no logic.
 */
package com.gartevia.cms.model.shoppingcart;

public class ShoppingCartFragmentAdapterItem {

    /**
     * The reference is stored as given, so this wrapper and any other holder of that ListBean see
     * the same object and each other's changes to it.
     */
    private ShoppingCartQueryItem.ReturnDataBean.ListBean listBean;
    private boolean isChooseVisible;
    private int pre_count;
    private String item_Scroe;
    private boolean isChoose;
    private boolean isInventoryNotEnough;

    public String getItem_Scroe() {
        return item_Scroe;
    }

    public void setItem_Scroe(String item_Scroe) {
        this.item_Scroe = item_Scroe;
    }

    public ShoppingCartQueryItem.ReturnDataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(ShoppingCartQueryItem.ReturnDataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public boolean isChooseVisible() {
        return isChooseVisible;
    }

    public void setChooseVisible(boolean chooseVisible) {
        isChooseVisible = chooseVisible;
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
