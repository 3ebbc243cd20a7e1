/*
 * Holds the result of a paged preferential-policy product query: a success flag, message and error
 * strings, and one page object. The page carries current, rowCount, total and an order-by value
 * beside a list of RowsBean rows. Each row extends ZypFlag and adds price, discount, stock, type,
 * brand and selection fields. All members are plain accessors that store and return exactly what
 * they are given, with no paging arithmetic or checks.
 */
package com.gartevia.cms.model.shoppingcart;

import com.gartevia.cms.utils.zyp.ZypFlag;

import java.util.List;

/**
 *  商品优惠政策
 */
public class PreferentialPoliciesAddProductQueryItem {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Null until setReturnData is called, so code must check it before reaching the rows.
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
     * Page wrapper. Nothing here relates current, rowCount or total to one another or to
     * rows.size(), so callers must not assume they agree.
     */
    public static class ReturnDataBean {

        private int current;
        private int rowCount;
        /**
         * Typed Object, so its content depends on what was assigned, and it is only stored and
         * returned.
         */
        private Object orderBySql;
        private int total;
        /**
         * Null until set, and stored by reference like the other list fields.
         */
        private List<RowsBean> rows;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getRowCount() {
            return rowCount;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public Object getOrderBySql() {
            return orderBySql;
        }

        public void setOrderBySql(Object orderBySql) {
            this.orderBySql = orderBySql;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One product row that inherits from ZypFlag and holds typed fields, mostly String, double
         * and int.
         */
        public static class RowsBean extends ZypFlag {

            private String cmsGoodsMasterId;
            private String goodsCode;
            private double price;
            private String materielName;
            /**
             * A double here, whereas the goods-list query's row keeps its discount rate as a
             * String; the two row types cannot share parsing code.
             */
            private double dcRate;
            private String filePath;
            /**
             * This field has no getGoodsStock accessor; it is read and written only through
             * getGoodsAvailableStock and setGoodsAvailableStock.
             */
            private int goodsStock;
            private String goodsModel;
            private String unit;
            private String cosmeticFlag;
            private String saleFlag;
            private String allowanceFlag;
            /**
             * promotion and favorite are ints that default to 0 when unset.
             */
            private int promotion;
            private String cmsGoodsType1;
            private String cmsGoodsType2;
            private String goodsType2;
            private String goodsBrandCode;
            /**
             * count and isChoose start at 0 and false. Nothing here links count to goodsStock or
             * to isChoose.
             */
            private int count;
            private boolean isChoose;
            /**
             * Declared as List<?>, so callers can read elements only as Object and cannot add
             * anything but null through this reference.
             */
            private List<?> imgfilePath;
            private int favorite;

            public double getDcRate() {
                return dcRate;
            }

            public void setDcRate(double dcRate) {
                this.dcRate = dcRate;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getGoodsModel() {
                return goodsModel;
            }

            public void setGoodsModel(String goodsModel) {
                this.goodsModel = goodsModel;
            }

            public String getSaleFlag() {
                return saleFlag;
            }

            public void setSaleFlag(String saleFlag) {
                this.saleFlag = saleFlag;
            }

            /**
             * The returned value is the goodsStock field, so this and the setter below are the
             * only way to reach it.
             */
            public int getGoodsAvailableStock() {
                return goodsStock;
            }

            public void setGoodsAvailableStock(int goodsStock) {
                this.goodsStock = goodsStock;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getCosmeticFlag() {
                return cosmeticFlag;
            }

            public void setCosmeticFlag(String cosmeticFlag) {
                this.cosmeticFlag = cosmeticFlag;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getCmsGoodsType2() {
                return cmsGoodsType2;
            }

            public void setCmsGoodsType2(String cmsGoodsType2) {
                this.cmsGoodsType2 = cmsGoodsType2;
            }

            public String getCmsGoodsType1() {
                return cmsGoodsType1;
            }

            public void setCmsGoodsType1(String cmsGoodsType1) {
                this.cmsGoodsType1 = cmsGoodsType1;
            }

            /**
             * Returns the stored count as is, with no upper bound against stock applied.
             */
            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public boolean isChoose() {
                return isChoose;
            }

            /**
             * Assigns isChoose; the getter uses isChoose() rather than getChoose.
             */
            public void setChoose(boolean choose) {
                isChoose = choose;
            }

            public String getMaterielName() {
                return materielName;
            }

            public void setMaterielName(String materielName) {
                this.materielName = materielName;
            }

            public String getCmsGoodsMasterId() {
                return cmsGoodsMasterId;
            }

            public void setCmsGoodsMasterId(String cmsGoodsMasterId) {
                this.cmsGoodsMasterId = cmsGoodsMasterId;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public int getFavorite() {
                return favorite;
            }

            public void setFavorite(int favorite) {
                this.favorite = favorite;
            }

            public String getGoodsType2() {
                return goodsType2;
            }

            public void setGoodsType2(String goodsType2) {
                this.goodsType2 = goodsType2;
            }

            public String getGoodsBrandCode() {
                return goodsBrandCode;
            }

            public void setGoodsBrandCode(String goodsBrandCode) {
                this.goodsBrandCode = goodsBrandCode;
            }

            public String getAllowanceFlag() {
                return allowanceFlag;
            }

            public void setAllowanceFlag(String allowanceFlag) {
                this.allowanceFlag = allowanceFlag;
            }

            public int getPromotion() {
                return promotion;
            }

            public void setPromotion(int promotion) {
                this.promotion = promotion;
            }

            /**
             * Returns the stored wildcard list itself, or null if setImgfilePath was never called.
             */
            public List<?> getImgfilePath() {
                return imgfilePath;
            }

            public void setImgfilePath(List<?> imgfilePath) {
                this.imgfilePath = imgfilePath;
            }
        }
    }
}
