/*
 * Menu entry with a read-only name and a choose flag that can be toggled. The flag starts false.
 */
package com.gartevia.cms.model.shoppingcart;

public class ShoppingPopClassificationMenuItem {

    private String name;
    private boolean choose;

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
