/*
 * Describes one goods line in a cart or order: product data, quantity, stock, price, rate and
 * score, plus choose, chooseVisible and notEnough flags. Most fields have setters, so a line can
 * be built and changed in code, as PreferentialPoliciesQueryItem.ReturnDataBean.setBpList does. It
 * extends ZypFlag and so also carries that base type's state.
 */
package com.gartevia.cms.model.shoppingcart;

import com.gartevia.cms.utils.zyp.ZypFlag;

public class GoodsListBean extends ZypFlag {

    private String goodsCode;
    private String materielName;
    private String goodsModel;
    private String unit;
    private String filePath;
    /**
     * An Integer, not an int, so it can be null, and a caller unboxing it to int then gets a
     * NullPointerException; it has no setter here.
     */
    private Integer resourceId;
    private int itemQty;
    private int itemStock;
    private double itemPrice;
    private double itemDcRate;
    /**
     * itemScore and score are separate Strings; only score has a setter, so setScore never changes
     * getItemScore.
     */
    private String itemScore;
    private String score;
    private String cosmeticFlag;
    private String attribute1;
    /**
     * choose, chooseVisible and notEnough are plain booleans that start false; nothing in this
     * class links notEnough to itemQty or itemStock, so whoever sets quantities must set it too.
     */
    private boolean choose;
    private boolean chooseVisible;
    private boolean notEnough;

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getMaterielName() {
        return materielName;
    }

    public void setMaterielName(String materielName) {
        this.materielName = materielName;
    }

    public String getGoodsModel() {
        return goodsModel;
    }

    public void setGoodsModel(String goodsModel) {
        this.goodsModel = goodsModel;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public int getItemQty() {
        return itemQty;
    }

    public void setItemQty(int itemQty) {
        this.itemQty = itemQty;
    }

    public void setItemStock(int itemStock) {
        this.itemStock = itemStock;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getItemDcRate() {
        return itemDcRate;
    }

    public void setItemDcRate(double itemDcRate) {
        this.itemDcRate = itemDcRate;
    }

    public String getItemScore() {
        return itemScore;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCosmeticFlag() {
        return cosmeticFlag;
    }

    public void setCosmeticFlag(String cosmeticFlag) {
        this.cosmeticFlag = cosmeticFlag;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isChooseVisible() {
        return chooseVisible;
    }

    public void setChooseVisible(boolean chooseVisible) {
        this.chooseVisible = chooseVisible;
    }

    public boolean isNotEnough() {
        return notEnough;
    }

    public void setNotEnough(boolean notEnough) {
        this.notEnough = notEnough;
    }
}
