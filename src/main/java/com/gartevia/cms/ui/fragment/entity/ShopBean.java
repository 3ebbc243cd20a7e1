package com.gartevia.cms.ui.fragment.entity;

/**
 * Pairs a name with a message; the name is fixed at construction, while setMsg can replace the
 * message later.
 */
public class ShopBean {

    private String name;
    private String msg;

    public ShopBean(String name, String msg) {
        this.name = name;
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
