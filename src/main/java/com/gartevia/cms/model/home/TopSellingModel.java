/*
 * Holds a top-selling goods response: the usual envelope with message and exCode, and a
 * ReturnDataBean holding only a list of rows, with no total. Every row value is read-only here and
 * arrives as a String, including price.
 */
package com.gartevia.cms.model.home;

import java.util.List;

public class TopSellingModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String goodsCode;
            private String materielName;
            private String description;
            private String goodsModal;
            /**
             * Unlike the double price in SearchResultModel, this is a String, so it must be parsed
             * before any arithmetic; a blank or non-numeric value would make Double.parseDouble
             * throw.
             */
            private String price;
            private String filePath;

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getMaterielName() {
                return materielName;
            }

            public String getDescription() {
                return description;
            }

            public String getGoodsModal() {
                return goodsModal;
            }

            public String getPrice() {
                return price;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
