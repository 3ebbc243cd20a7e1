/*
 * Holds paged goods statistics: ReturnDataBean pairs a total with rows, and each row names a
 * material and a type with several quantity fields in upper-case names.
 */
package com.gartevia.cms.model.order;

import java.util.List;

public class OweOrOrderStatisticsModel {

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

        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String MATERIEL_NAME;
            private String GOODS_TYPE2;
            private int ITEM_QTY;
            private int ITEM_QTY_QH;
            /**
             * A separate field from ITEM_QTY. Java names are case-sensitive, so setItem_qty
             * changes only item_qty while getITEM_QTY keeps the mapped value; it is also the only
             * row field with a setter.
             */
            private int item_qty;

            public String getMATERIEL_NAME() {
                return MATERIEL_NAME;
            }

            public String getGOODS_TYPE2() {
                return GOODS_TYPE2;
            }

            public int getITEM_QTY() {
                return ITEM_QTY;
            }

            public int getITEM_QTY_QH() {
                return ITEM_QTY_QH;
            }

            public int getItem_qty() {
                return item_qty;
            }

            public void setItem_qty(int item_qty) {
                this.item_qty = item_qty;
            }
        }
    }
}
