/*
 * Mutable row state with a title, a count and a choose flag. Every field has a getter and a
 * setter, and a new instance starts with a null title, count 0 and choose false.
 */
package com.gartevia.cms.model.shoppingcart;

public class ShoppingCartPromote2ChooseAdapterItemInfo {

    private String title;
    private int count;
    private boolean choose;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
