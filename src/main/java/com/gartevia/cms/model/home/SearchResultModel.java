/*
 * Holds a paged search response: an envelope with message and exCode around a ReturnDataBean that
 * carries a total and a list of goods rows. No field except RowsBean.count has a setter and there
 * is no constructor, so values can only be assigned reflectively by whatever maps the response;
 * otherwise they keep Java defaults (null, false, 0).
 */
package com.gartevia.cms.model.home;

import com.gartevia.cms.utils.zyp.ZypFlag;

import java.util.List;

public class SearchResultModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Nothing here defaults it, so it stays null when the response has no returnData; check it
     * before calling getRows().
     */
    private ReturnDataBean returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {

        /**
         * Kept apart from rows, and nothing here ties it to rows.size(), so paging logic should
         * read this value rather than count rows.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        /**
         * Extends ZypFlag, so each row also carries whatever state that base type declares.
         */
        public static class RowsBean extends ZypFlag {

            private String goodsCode;
            private String materielName;
            private String goodsModel;
            private String unit;
            private double price;
            private double dcRate;
            private String score;
            private int goodsStock;
            private int goodsAvailableStock;
            private int promotion;
            private String cosmeticFlag;
            private String cmsGoodsType1;
            private String filePath;
            /**
             * The only field in the whole model with a setter, so a caller can change it after
             * mapping; every other row value is read-only here.
             */
            private int count;

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getMaterielName() {
                return materielName;
            }

            public String getGoodsModel() {
                return goodsModel;
            }

            public String getUnit() {
                return unit;
            }

            public double getPrice() {
                return price;
            }

            public double getDcRate() {
                return dcRate;
            }

            public String getScore() {
                return score;
            }

            public int getGoodsStock() {
                return goodsStock;
            }

            public int getGoodsAvailableStock() {
                return goodsAvailableStock;
            }

            public int getPromotion() {
                return promotion;
            }

            public String getCosmeticFlag() {
                return cosmeticFlag;
            }

            public String getCmsGoodsType1() {
                return cmsGoodsType1;
            }

            public String getFilePath() {
                return filePath;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
