/*
 * Models a reply whose payload wraps a list of goods rows under returnData.rows. Each row carries
 * a code, names, a unit, a double price, an int stock count and a file path.
 */
package com.gartevia.cms.model.account;

import java.util.List;

public class FavoriteListModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Reaching a row takes two hops, getReturnData then getRows. Either step can return null,
     * because nothing here initialises them.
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

        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String goodsCode;
            private String materielName;
            private String goodsModel;
            private String unit;
            /**
             * price is a double and goodsStock an int, so both read 0 when unset instead of null.
             * A missing value therefore looks the same as a real zero.
             */
            private double price;
            private int goodsStock;
            private String filePath;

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

            public int getGoodsStock() {
                return goodsStock;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
