/*
 * Models a reply with a list of gift rows. Each row gives a goods code, a name, unit price text, a
 * quantity and amount text, and nothing in it can be changed from outside.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

public class PromotionGiftModelItem {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    private List<ReturnDataBean> returnData;

    public String getMessage() {
        return message;
    }

    public String getExCode() {
        return exCode;
    }

    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public static class ReturnDataBean {

        private String goodsCode;
        private String materielName;
        private String price;
        /**
         * Quantity is the only numeric field. Price and amount stay as text, so checking that amt
         * equals price times qty needs both to be parsed.
         */
        private int qty;
        private String amt;

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getMaterielName() {
            return materielName;
        }

        public String getPrice() {
            return price;
        }

        public int getQty() {
            return qty;
        }

        public String getAmt() {
            return amt;
        }
    }
}
