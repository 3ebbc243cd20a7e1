/*
 * Models a promotion query reply as a three-level tree. returnData.list holds promotions, each
 * promotion holds a policy list, and each policy holds two further lists: goods lines and gift
 * images. Reaching a gift file path takes four getter hops, and any of them may return null
 * because nothing here initialises the collections. The only setter in the tree is setGoodsNum on
 * a policy, so goodsNum is the one value a caller can change after the reply is built.
 */
package com.gartevia.cms.model.home;

import java.util.List;

public class FastOrderPromoteQueryModel {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String promotionName;
            private String bothFlag;
            /**
             * Per-promotion policy list. It may be null or empty, and bothFlag sits beside it as a
             * plain String.
             */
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

            public static class PolicyVoListBean {

                private String cmsPromotionPolicyId;
                private String policyDesc;
                private String isFul;
                private String limitType;
                /**
                 * analogyNum and goodsNum are ints and read 0 when absent, while poorAmt beside
                 * them stays a String.
                 */
                private int analogyNum;
                private int goodsNum;
                private String poorAmt;
                private String poorBrand;
                private String poorTypes;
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

                public int getGoodsNum() {
                    return goodsNum;
                }

                /**
                 * Overwrites goodsNum in place. The change lives only in this object and is not
                 * checked against analogyNum or any other field.
                 */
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

                public List<PoorGoodListBean> getPoorGoodList() {
                    return poorGoodList;
                }

                public List<ProGiftListBean> getProGiftList() {
                    return proGiftList;
                }

                public static class PoorGoodListBean {

                    private String goodsName;
                    /**
                     * A primitive int, so an absent quantity reads as 0.
                     */
                    private int itemQty;

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public int getItemQty() {
                        return itemQty;
                    }
                }

                public static class ProGiftListBean {

                    /**
                     * Each gift entry holds only a file path; no name or quantity is carried.
                     */
                    private String filePath;

                    public String getFilePath() {
                        return filePath;
                    }
                }
            }
        }
    }
}
