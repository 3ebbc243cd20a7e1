/*
 * A mutable id and name pair with a choose flag; unlike the read-only response models, it has
 * setters for every field, so callers can build and toggle items.
 */
package com.gartevia.cms.model.order;

public class GoodsTypeItemQueryItem {

    private String id;
    private String name;
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
