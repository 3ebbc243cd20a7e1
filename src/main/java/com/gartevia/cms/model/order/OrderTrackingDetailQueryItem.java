/*
 * Holds the tracking detail for one delivery: ReturnDataBean has the deliveryCode, a status, goods
 * images as OrderGoodsListBean entries and a KdMsgBean. KdMsgBean carries its own status and
 * message plus a list of DataListBean entries, each pairing a time with a context text.
 */
package com.gartevia.cms.model.order;

import java.util.List;

public class OrderTrackingDetailQueryItem {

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

        private String deliveryCode;
        /**
         * Separate from KdMsgBean.status; each level carries its own status, and the outer one is
         * not derived from the inner.
         */
        private String status;
        private List<OrderGoodsListBean> goodsImgs;
        private KdMsgBean kdMsg;

        public String getDeliveryCode() {
            return deliveryCode;
        }

        public String getStatus() {
            return status;
        }

        public List<OrderGoodsListBean> getGoodsImgs() {
            return goodsImgs;
        }

        public KdMsgBean getKdMsg() {
            return kdMsg;
        }

        public static class KdMsgBean {

            private String status;
            private String message;
            private List<DataListBean> data;

            public String getStatus() {
                return status;
            }

            public String getMessage() {
                return message;
            }

            public List<DataListBean> getData() {
                return data;
            }

            public static class DataListBean {

                /**
                 * Both values are raw Strings, and entries stay in the order the response gave
                 * them, since nothing here sorts them.
                 */
                private String time;
                private String context;

                public String getTime() {
                    return time;
                }

                public String getContext() {
                    return context;
                }
            }
        }
    }
}
