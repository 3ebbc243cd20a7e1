/*
 * Flat mutable record of one goods line: text fields for cmsDeliveryMasterId, filePath,
 * materielName, itemPrice, goodsCode and goodsModel, an int itemQty and a nullable Integer
 * resourceId. Accessors only store and return, with no checks.
 */
package com.gartevia.cms.model.order;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field set changes the computed
 * id.
 */
public class OrderGoodsListBean implements Serializable {

    private String cmsDeliveryMasterId;
    private String filePath;
    private String materielName;
    private String itemPrice;
    /**
     * Reads 0 until set, so an unset quantity looks the same as zero.
     */
    private int itemQty;

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    private String goodsCode;
    private String goodsModel;
    /**
     * Boxed, so unlike itemQty it can be null; unboxing a null throws NullPointerException.
     */
    private Integer resourceId;

    public String getCmsDeliveryMasterId() {
        return cmsDeliveryMasterId;
    }

    public void setCmsDeliveryMasterId(String cmsDeliveryMasterId) {
        this.cmsDeliveryMasterId = cmsDeliveryMasterId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMaterielName() {
        return materielName;
    }

    public void setMaterielName(String materielName) {
        this.materielName = materielName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }
}
