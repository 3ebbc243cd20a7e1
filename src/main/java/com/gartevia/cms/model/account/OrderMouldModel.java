/*
 * Models a reply listing order templates, each with an id, a name and its own list of goods lines.
 * Both nested bean types implement Serializable, so a template and its goods list can go through
 * Java serialization without the outer envelope, which does not implement it.
 */
package com.gartevia.cms.model.account;

import java.io.Serializable;
import java.util.List;

public class OrderMouldModel {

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

    public static class ReturnDataBean implements Serializable {

        private String cmsTemplateMasterId;
        private String templateName;
        /**
         * Nested list that may be null when never set, so check it before iterating.
         */
        private List<GoodsListBean> goodsList;

        public String getCmsTemplateMasterId() {
            return cmsTemplateMasterId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public static class GoodsListBean implements Serializable {

            private String goodsCode;
            private String materielName;
            private String goodsModel;
            /**
             * Held as a String here, whereas FavoriteListModel's goods rows hold price as a
             * double. Parse it before doing any arithmetic.
             */
            private String price;
            /**
             * A primitive int, so an absent quantity reads as 0.
             */
            private int itemQty;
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

            public String getPrice() {
                return price;
            }

            public int getItemQty() {
                return itemQty;
            }

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
