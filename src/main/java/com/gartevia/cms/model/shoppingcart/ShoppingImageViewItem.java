/*
 * Holds a goods code, a file path and an optional Integer resourceId as plain fields with getters
 * and setters; the two-argument constructor fills goodsCode and filePath.
 */
package com.gartevia.cms.model.shoppingcart;

public class ShoppingImageViewItem {

    private String goodsCode;
    private String filePath;
    /**
     * A boxed Integer, so it is null until setResourceId is called; neither constructor sets it.
     */
    private Integer resourceId;

    public ShoppingImageViewItem()
    {

    }

    public ShoppingImageViewItem(String goodsCode, String filePath)
    {
        this.goodsCode = goodsCode;
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }
}
