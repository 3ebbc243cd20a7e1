/*
 * Models a reply that carries a list of goods. Each row holds a code, a name, price text,
 * available stock, image paths, a count and a choose flag. Only message, exCode and the goods list
 * are exposed from the outer reply.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

public class PromoteToChooseQueryGoodsListQueryItem {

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

    /**
     * count and choose are the only fields with setters. Per-row selection can therefore be edited
     * in place, while code, name, price, stock and images keep the values they were created with.
     */
    public static class ReturnDataBean {

        private String goodsCode;
        private String materielName;
        /**
         * Price is kept as text, so any comparison with stock or count, or any arithmetic, needs
         * parsing first.
         */
        private String price;
        private int goodsAvailableStock;
        private List<ImgfilePathBean> imgfilePath;
        private int count;
        private boolean choose;

        public String getGoodsCode() {
            return goodsCode;
        }

        public String getMaterielName() {
            return materielName;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Stock and count are primitive ints, so a row whose values were never set reads 0 for
         * both rather than null.
         */
        public int getGoodsAvailableStock() {
            return goodsAvailableStock;
        }

        public List<ImgfilePathBean> getImgfilePath() {
            return imgfilePath;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public static class ImgfilePathBean {

            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
