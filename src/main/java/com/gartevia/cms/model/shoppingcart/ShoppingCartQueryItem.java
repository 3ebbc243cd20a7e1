/*
 * Holds a result record as plain mutable fields with getter/setter pairs and no other logic. It
 * has the same success, message, exception and redirect fields as
 * ShoppingCartChangeGoodsCountItem, plus a ReturnDataBean with order totals, an orderCode and a
 * List of ListBean rows. ListBean is the typed counterpart of that class's InfoBean: most fields
 * that are Object there are String, double, int or long here. ShoppingCartFragmentAdapterItem
 * holds a reference to a ListBean. No method checks, derives or copies any value.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

public class ShoppingCartQueryItem {

    /**
     * Defaults to false, so a fresh instance reads as unsuccessful until setSuccess(true) is
     * called.
     */
    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Null until setReturnData is called, so getReturnData().getList() throws NullPointerException
     * on an instance that never got one.
     */
    private ReturnDataBean returnData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExCode() {
        return exCode;
    }

    public void setExCode(String exCode) {
        this.exCode = exCode;
    }

    public String getExDetails() {
        return exDetails;
    }

    public void setExDetails(String exDetails) {
        this.exDetails = exDetails;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Cart totals. Numbers that are never set read as 0.
     */
    public static class ReturnDataBean {

        /**
         * orderTotal and orderDcTotal are separate doubles; nothing here derives one from the
         * other or from the rows' itemAmt values.
         */
        private double orderTotal;
        private double orderDcTotal;
        private int goodsTypes;
        private double allowance;
        /**
         * A String at this level, while each ListBean declares its own orderCode as Object; the
         * two are separate fields and nothing keeps them equal.
         */
        private String orderCode;

        /**
         * The List is stored and returned by reference with no copy, so changes made through the
         * getter's result show up in this object; it is null, not empty, when never set.
         */
        private List<ListBean> list;
        private double orderTrial;

        public double getOrderTrial() {
            return orderTrial;
        }

        public void setOrderTrial(double orderTrial) {
            this.orderTrial = orderTrial;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public double getAllowance() {
            return allowance;
        }

        public void setAllowance(double allowance) {
            this.allowance = allowance;
        }

        public int getGoodsTypes() {
            return goodsTypes;
        }

        public void setGoodsTypes(int goodsTypes) {
            this.goodsTypes = goodsTypes;
        }

        public double getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(double orderTotal) {
            this.orderTotal = orderTotal;
        }

        public double getOrderDcTotal() {
            return orderDcTotal;
        }

        public void setOrderDcTotal(double orderDcTotal) {
            this.orderDcTotal = orderDcTotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Holds one row. Strings and Objects start as null and the numeric fields start at 0 or
         * 0L, so a row built with only a few setters still answers every numeric getter, just with
         * zero.
         */
        public static class ListBean {

            private String cmsCartInfoId;
            /**
             * rownum, orderCode, itemNo, cmsComment, lastUpdateDate, flag and cmsFavoriteInfoId
             * stay Object even in this typed class, so their getters return whatever was stored
             * and callers must check its type.
             */
            private Object rownum;
            private String dealerCode;
            private String goodsCode;
            private Object orderCode;
            private Object itemNo;
            private String unit;
            private String model;
            /**
             * The five price, rate and amount doubles are independent. No method here computes
             * itemAmt from itemPrice and itemQty, or itemDcPrice from itemDcRate, so each holds
             * only what was set. Being double, a sum such as 0.1 + 0.2 comes out as
             * 0.30000000000000004, so display code has to round.
             */
            private double itemPrice;
            private double itemDcPrice;
            private double itemDcRate;
            private double itemAmt;
            private double itemDcAmt;
            private Object cmsComment;
            private String useFlag;
            private String createBy;
            /**
             * A primitive long that reads 0L when unset, whereas lastUpdateDate below is an Object
             * that reads null, so the two need different checks for absence.
             */
            private long createDate;
            private String lastUpdateBy;
            private Object lastUpdateDate;
            /**
             * Reads 0 when unset; no setter compares it with itemStock or goodsStock, so a
             * quantity above either stock value is stored as given.
             */
            private int itemQty;
            private String salesBomFlag;
            private Object flag;
            private String materielName;
            private String filePath;
            private Object cmsFavoriteInfoId;
            /**
             * itemStock and goodsStock are two separate ints; setting one leaves the other
             * unchanged, and both read 0 if never set.
             */
            private int itemStock;
            /**
             * A String unrelated to ShoppingCartFragmentAdapterItem's item_Scroe: that wrapper
             * keeps its own field, so setting one does not update the other.
             */
            private String itemScore;
            /**
             * isUse and isPolicy are Strings despite the is prefix, so their getters return text
             * or null rather than a boolean; their InfoBean counterparts are Object.
             */
            private String isUse;
            private String isPolicy;
            private int goodsStock;

            public String getItemScore() {
                return itemScore;
            }

            public void setItemScore(String itemScore) {
                this.itemScore = itemScore;
            }

            public String getCmsCartInfoId() {
                return cmsCartInfoId;
            }

            public void setCmsCartInfoId(String cmsCartInfoId) {
                this.cmsCartInfoId = cmsCartInfoId;
            }

            public Object getRownum() {
                return rownum;
            }

            public void setRownum(Object rownum) {
                this.rownum = rownum;
            }

            public String getDealerCode() {
                return dealerCode;
            }

            public void setDealerCode(String dealerCode) {
                this.dealerCode = dealerCode;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public Object getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(Object orderCode) {
                this.orderCode = orderCode;
            }

            public Object getItemNo() {
                return itemNo;
            }

            public void setItemNo(Object itemNo) {
                this.itemNo = itemNo;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public double getItemPrice() {
                return itemPrice;
            }

            public void setItemPrice(double itemPrice) {
                this.itemPrice = itemPrice;
            }

            public double getItemDcPrice() {
                return itemDcPrice;
            }

            public void setItemDcPrice(double itemDcPrice) {
                this.itemDcPrice = itemDcPrice;
            }

            public double getItemDcRate() {
                return itemDcRate;
            }

            public void setItemDcRate(double itemDcRate) {
                this.itemDcRate = itemDcRate;
            }

            public double getItemAmt() {
                return itemAmt;
            }

            public void setItemAmt(double itemAmt) {
                this.itemAmt = itemAmt;
            }

            public double getItemDcAmt() {
                return itemDcAmt;
            }

            public void setItemDcAmt(double itemDcAmt) {
                this.itemDcAmt = itemDcAmt;
            }

            public Object getCmsComment() {
                return cmsComment;
            }

            public void setCmsComment(Object cmsComment) {
                this.cmsComment = cmsComment;
            }

            public String getUseFlag() {
                return useFlag;
            }

            public void setUseFlag(String useFlag) {
                this.useFlag = useFlag;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getLastUpdateBy() {
                return lastUpdateBy;
            }

            public void setLastUpdateBy(String lastUpdateBy) {
                this.lastUpdateBy = lastUpdateBy;
            }

            public Object getLastUpdateDate() {
                return lastUpdateDate;
            }

            public void setLastUpdateDate(Object lastUpdateDate) {
                this.lastUpdateDate = lastUpdateDate;
            }

            public int getItemQty() {
                return itemQty;
            }

            /**
             * Accepts any int, including zero and negatives, and stores it unchanged.
             */
            public void setItemQty(int itemQty) {
                this.itemQty = itemQty;
            }

            public String getSalesBomFlag() {
                return salesBomFlag;
            }

            public void setSalesBomFlag(String salesBomFlag) {
                this.salesBomFlag = salesBomFlag;
            }

            public Object getFlag() {
                return flag;
            }

            public void setFlag(Object flag) {
                this.flag = flag;
            }

            public String getMaterielName() {
                return materielName;
            }

            public void setMaterielName(String materielName) {
                this.materielName = materielName;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public Object getCmsFavoriteInfoId() {
                return cmsFavoriteInfoId;
            }

            public void setCmsFavoriteInfoId(Object cmsFavoriteInfoId) {
                this.cmsFavoriteInfoId = cmsFavoriteInfoId;
            }

            public int getItemStock() {
                return itemStock;
            }

            public void setItemStock(int itemStock) {
                this.itemStock = itemStock;
            }

            /**
             * Reads only goodsStock, never itemStock.
             */
            public int getGoodsStock() {
                return goodsStock;
            }

            public void setGoodsStock(int goodsStock) {
                this.goodsStock = goodsStock;
            }

            public String getIsPolicy() {
                return isPolicy;
            }

            public void setIsPolicy(String isPolicy) {
                this.isPolicy = isPolicy;
            }

            public String getIsUse() {
                return isUse;
            }

            public void setIsUse(String isUse) {
                this.isUse = isUse;
            }
        }
    }
}
