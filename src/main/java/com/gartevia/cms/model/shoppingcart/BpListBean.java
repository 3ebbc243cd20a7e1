/*
 * Serializable holder for one line item: discount rate, price, material name, goods code, quantity
 * and file path, each with a plain getter and setter.
 */
package com.gartevia.cms.model.shoppingcart;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it.
 */
public class BpListBean implements Serializable {

    /**
     * DC_RATE and PRICE are doubles, so arithmetic on them is floating-point.
     */
    private double DC_RATE;
    private double PRICE;
    private String MATERIEL_NAME;
    private String GOODS_CODE;
    /**
     * ITEM_QTY is a primitive int, so an unset quantity reads 0 rather than null.
     */
    private int ITEM_QTY;
    private String FILE_PATH;

    public double getDC_RATE() {
        return DC_RATE;
    }

    public void setDC_RATE(double DC_RATE) {
        this.DC_RATE = DC_RATE;
    }

    public double getPRICE() {
        return PRICE;
    }

    public void setPRICE(double PRICE) {
        this.PRICE = PRICE;
    }

    public String getMATERIEL_NAME() {
        return MATERIEL_NAME;
    }

    public void setMATERIEL_NAME(String MATERIEL_NAME) {
        this.MATERIEL_NAME = MATERIEL_NAME;
    }

    public String getGOODS_CODE() {
        return GOODS_CODE;
    }

    public void setGOODS_CODE(String GOODS_CODE) {
        this.GOODS_CODE = GOODS_CODE;
    }

    public int getITEM_QTY() {
        return ITEM_QTY;
    }

    public void setITEM_QTY(int ITEM_QTY) {
        this.ITEM_QTY = ITEM_QTY;
    }

    public String getFILE_PATH() {
        return FILE_PATH;
    }

    public void setFILE_PATH(String FILE_PATH) {
        this.FILE_PATH = FILE_PATH;
    }
}
