/*
 * Holds the reply for the fast-order list of recently bought goods as plain mutable data. The top
 * level has outcome and message fields and one ReturnDataBean, which carries counters and a row
 * list. Each RowsBean row carries one product's identifiers, prices, stock and flag strings, on
 * top of the members ZypFlag provides. Each accessor reads or writes its field directly, with no
 * checks or derived values, so nothing ties the counters to the row list and calls may come in any
 * order.
 */
package com.gartevia.cms.model.home;

import com.gartevia.cms.utils.zyp.ZypFlag;

import java.util.List;

/**
 * 快速开单-最近购买商品列表数据model 响应体
 */

public class FastOrderLastBuyGoodsListModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * A single object here, unlike the list in the add-to-cart reply, so callers reach rows
     * through returnData.getRows() and must handle null when returnData was never set.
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

    public static class ReturnDataBean {

        /**
         * current, rowCount and total are independent ints defaulting to 0, and nothing here keeps
         * rows.size() equal to rowCount or total. A caller that needs the number of rows actually
         * held should read the list itself.
         */
        private int current;
        private int rowCount;
        /**
         * Typed Object, so it keeps whatever value is set, unconverted, and a caller must check or
         * cast its type before use.
         */
        private Object orderBySql;
        private int total;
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
         * Extends ZypFlag, so every row also carries the members ZypFlag declares, alongside the
         * fields below.
         */
        public static class RowsBean extends ZypFlag {

            private String cmsGoodsMasterId;
            private String materielName;
            private String saleFlag;
            private String trialFlag;
            /**
             * The upper-case fields JXB_DC_RATE and CREATE_DATE keep that spelling in their
             * accessor names, such as getJXB_DC_RATE and getCREATE_DATE, so code that looks
             * members up by name must match the exact case. JXB_DC_RATE and dcRate are separate
             * fields with separate accessors.
             */
            private double JXB_DC_RATE;
            /**
             * price and the two rates are double, so arithmetic on them rounds in binary. For
             * example, 0.1 plus 0.2 gives 0.30000000000000004, which matters when totals are
             * compared for equality.
             */
            private double price;
            private double dcRate;
            /**
             * long, so it can hold values beyond the int range; it defaults to 0 when never set.
             */
            private long CREATE_DATE;
            private String goodsLevel;
            private String goodsCode;
            /**
             * int defaulting to 0, so an unset stock reads the same as zero stock.
             */
            private int goodsStock;
            /**
             * Held as a String, like the flag fields, so comparing scores numerically needs
             * parsing first.
             */
            private String itemScore;
            private String cosmeticFlag;
            private String allowanceFlag;
            private String supportFlag;
            private String unit;
            private String goodsModel;
            private String filePath;

            public String getItemScore() {
                return itemScore;
            }

            public void setItemScore(String itemScore) {
                this.itemScore = itemScore;
            }

            public double getDcRate() {
                return dcRate;
            }

            public void setDcRate(double dcRate) {
                this.dcRate = dcRate;
            }

            public String getGoodsLevel() {
                return goodsLevel;
            }

            public void setGoodsLevel(String goodsLevel) {
                this.goodsLevel = goodsLevel;
            }

            public String getSaleFlag() {
                return saleFlag;
            }

            public void setSaleFlag(String saleFlag) {
                this.saleFlag = saleFlag;
            }

            public long getCREATE_DATE() {
                return CREATE_DATE;
            }

            public void setCREATE_DATE(long CREATE_DATE) {
                this.CREATE_DATE = CREATE_DATE;
            }

            public String getTrialFlag() {
                return trialFlag;
            }

            public void setTrialFlag(String trialFlag) {
                this.trialFlag = trialFlag;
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

            public String getCmsGoodsMasterId() {
                return cmsGoodsMasterId;
            }

            public void setCmsGoodsMasterId(String cmsGoodsMasterId) {
                this.cmsGoodsMasterId = cmsGoodsMasterId;
            }

            public int getGoodsStock() {
                return goodsStock;
            }

            public void setGoodsStock(int goodsStock) {
                this.goodsStock = goodsStock;
            }

            public double getJXB_DC_RATE() {
                return JXB_DC_RATE;
            }

            public void setJXB_DC_RATE(double JXB_DC_RATE) {
                this.JXB_DC_RATE = JXB_DC_RATE;
            }

            public String getSupportFlag() {
                return supportFlag;
            }

            public void setSupportFlag(String supportFlag) {
                this.supportFlag = supportFlag;
            }

            public String getGoodsCode() {
                return goodsCode;
            }

            public void setGoodsCode(String goodsCode) {
                this.goodsCode = goodsCode;
            }

            public String getAllowanceFlag() {
                return allowanceFlag;
            }

            public void setAllowanceFlag(String allowanceFlag) {
                this.allowanceFlag = allowanceFlag;
            }
        }
    }
}
