/*
 * Models the reply to adding goods to the cart. Its data object holds a flag, an order code, two
 * long values and two lists of promotions, new and old. Each promotion has a name, a bothFlag and
 * a list of policies. Each policy carries an id, a description, isFul and limitType strings, the
 * two counts analogyNum and goodsNum, the poor-prefixed fields with their goods list, and gift
 * images. Every nested type is Serializable while the outer reply is not, and only analogyNum and
 * goodsNum can change after construction.
 */
package com.gartevia.cms.model.shoppingcart;

import java.io.Serializable;
import java.util.List;

public class ShoppingCartInsertQueryItem {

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

    /**
     * Serializable lets this object pass through Java serialization, for example into a Bundle.
     * That also needs every field's runtime value to be serializable. String, long and the nested
     * beans qualify, and the List fields qualify only when their concrete list class does, as
     * ArrayList does.
     */
    public static class ReturnDataBean implements Serializable {

        private String flag;
        private String orderCode;
        /**
         * Both values are primitive longs, so a missing one reads as 0.
         */
        private long date;
        private long oldDate;
        /**
         * Both lists use the same ListBean type, so one routine can walk either the new or the old
         * set.
         */
        private List<ListBean> newList;
        private List<ListBean> oldList;

        public String getFlag() {
            return flag;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public long getDate() {
            return date;
        }

        public long getOldDate() {
            return oldDate;
        }

        public List<ListBean> getNewList() {
            return newList;
        }

        public List<ListBean> getOldList() {
            return oldList;
        }

        public static class ListBean implements Serializable {

            private String promotionName;
            private String bothFlag;
            private List<PolicyVoListBean> policyVoList;

            public String getPromotionName() {
                return promotionName;
            }

            public String getBothFlag() {
                return bothFlag;
            }

            public List<PolicyVoListBean> getPolicyVoList() {
                return policyVoList;
            }

            public static class PolicyVoListBean implements Serializable {

                private String cmsPromotionPolicyId;
                private String policyDesc;
                private String isFul;
                private String limitType;
                /**
                 * analogyNum and goodsNum are the only policy fields with setters, so they are the
                 * values that can be adjusted in place. The rest keep whatever value the object
                 * was created with.
                 */
                private int analogyNum;
                private int goodsNum;
                /**
                 * poorAmt is text while the two counts are ints, so mixing them in arithmetic
                 * needs parsing first.
                 */
                private String poorAmt;
                private String poorBrand;
                private String poorTypes;
                /**
                 * poorGoodCodes is a single string that sits beside poorGoodList, a list of names
                 * with quantities. The class does nothing to tie the two together.
                 */
                private String poorGoodCodes;
                private List<PoorGoodListBean> poorGoodList;
                private List<ProGiftListBean> proGiftList;

                public String getCmsPromotionPolicyId() {
                    return cmsPromotionPolicyId;
                }

                public String getPolicyDesc() {
                    return policyDesc;
                }

                public String getIsFul() {
                    return isFul;
                }

                public String getLimitType() {
                    return limitType;
                }

                public int getAnalogyNum() {
                    return analogyNum;
                }

                public void setAnalogyNum(int analogyNum) {
                    this.analogyNum = analogyNum;
                }

                public int getGoodsNum() {
                    return goodsNum;
                }

                public void setGoodsNum(int goodsNum) {
                    this.goodsNum = goodsNum;
                }

                public String getPoorAmt() {
                    return poorAmt;
                }

                public String getPoorBrand() {
                    return poorBrand;
                }

                public String getPoorTypes() {
                    return poorTypes;
                }

                public String getPoorGoodCodes() {
                    return poorGoodCodes;
                }

                public List<PoorGoodListBean> getPoorGoodList() {
                    return poorGoodList;
                }

                public List<ProGiftListBean> getProGiftList() {
                    return proGiftList;
                }

                public static class PoorGoodListBean implements Serializable {

                    private String goodsName;
                    /**
                     * itemQty is primitive, so a missing quantity reads as 0.
                     */
                    private int itemQty;

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public int getItemQty() {
                        return itemQty;
                    }
                }

                public static class ProGiftListBean implements Serializable {

                    private String filePath;

                    public String getFilePath() {
                        return filePath;
                    }
                }
            }
        }
    }
}
