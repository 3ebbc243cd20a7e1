/*
 * Holds the data for paying an order: one ReturnDataBean groups an order summary (MaVoBean), a
 * delivery address, the user's dealer and branch details, an expiry value and six GoodsListBean
 * lists. MaVoBean amounts arrive as Strings while each goods line keeps a numeric price and rate,
 * so code comparing the two must parse the Strings first. Only maVo has a setter; everything else
 * is read-only once mapped.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

public class OrderPayQueryItem {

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

        /**
         * Stored as a long, so it holds values beyond int range; nothing here converts or checks
         * it.
         */
        private long expiryDate;
        /**
         * The one field in ReturnDataBean with a setter, so a caller can swap in another MaVoBean
         * after mapping.
         */
        private MaVoBean maVo;
        private AddressBean address;
        private FrontUserBean frontUser;
        /**
         * Six separate lists of the same GoodsListBean type. A line appears in whichever list the
         * response put it, and nothing here merges the lists or guards against null, so each must
         * be checked before iteration.
         */
        private List<GoodsListBean> goodsList;
        private List<GoodsListBean> salesList;
        private List<GoodsListBean> allowList;
        private List<GoodsListBean> trialList;
        private List<GoodsListBean> zypList;
        /**
         * A plain list of GoodsListBean read as mapped, with no conversion, unlike setBpList in
         * PreferentialPoliciesQueryItem, which builds its lines from BpListBean rows.
         */
        private List<GoodsListBean> bpList;

        public long getExpiryDate() {
            return expiryDate;
        }

        public MaVoBean getMaVo() {
            return maVo;
        }

        public void setMaVo(MaVoBean maVo) {
            this.maVo = maVo;
        }

        public AddressBean getAddress() {
            return address;
        }

        public FrontUserBean getFrontUser() {
            return frontUser;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public List<GoodsListBean> getSalesList() {
            return salesList;
        }

        public List<GoodsListBean> getAllowList() {
            return allowList;
        }

        public List<GoodsListBean> getTrialList() {
            return trialList;
        }

        public List<GoodsListBean> getZypList() {
            return zypList;
        }

        public List<GoodsListBean> getBpList() {
            return bpList;
        }

        /**
         * Every amount here is a String, e.g. orderBillAmt, so sums need parsing such as new
         * BigDecimal("12.50"); a null value would make that parse throw NullPointerException and a
         * blank one NumberFormatException.
         */
        public static class MaVoBean {

            private String orderCode;
            private String orderDate;
            private String orderStatus;
            /**
             * orderWays, orderStatus and corporationCode are raw Strings; nothing here restricts
             * them to a fixed set of values.
             */
            private String orderWays;
            private String corporationCode;
            private String orderBillAmt;
            private String orderGoodsAmt;
            private String orderGoodsDcAmt;
            private String carriageRealAmt;
            private String serviceFeeAmt;
            private String depositAmt;
            private String orderScoreAmt;
            private String orderPromotionAmt;
            private String orderAllowanceAmt;
            private String orderTrialAmt;
            private String orderSupportAmt;

            public String getOrderCode() {
                return orderCode;
            }

            public String getOrderDate() {
                return orderDate;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public String getOrderWays() {
                return orderWays;
            }

            public String getCorporationCode() {
                return corporationCode;
            }

            public String getOrderBillAmt() {
                return orderBillAmt;
            }

            public String getOrderGoodsAmt() {
                return orderGoodsAmt;
            }

            public String getOrderGoodsDcAmt() {
                return orderGoodsDcAmt;
            }

            public String getCarriageRealAmt() {
                return carriageRealAmt;
            }

            public String getServiceFeeAmt() {
                return serviceFeeAmt;
            }

            public String getDepositAmt() {
                return depositAmt;
            }

            public String getOrderScoreAmt() {
                return orderScoreAmt;
            }

            public String getOrderPromotionAmt() {
                return orderPromotionAmt;
            }

            public String getOrderAllowanceAmt() {
                return orderAllowanceAmt;
            }

            public String getOrderTrialAmt() {
                return orderTrialAmt;
            }

            public String getOrderSupportAmt() {
                return orderSupportAmt;
            }
        }

        /**
         * A single address, read-only here, unlike the editable address rows in
         * PreferentialPoliciesQueryItem.
         */
        public static class AddressBean {

            private String receiverName;
            private String phoneNo;
            private String province;
            private String city;
            private String district;
            private String addressDetail;

            public String getReceiverName() {
                return receiverName;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddressDetail() {
                return addressDetail;
            }
        }

        /**
         * Dealer, branch and rdcName details, all read-only Strings.
         */
        public static class FrontUserBean {

            private String dealerName;
            private String dealerCode;
            private String branchName;
            private String branchType;
            private String rdcName;

            public String getDealerName() {
                return dealerName;
            }

            public String getDealerCode() {
                return dealerCode;
            }

            public String getBranchName() {
                return branchName;
            }

            public String getBranchType() {
                return branchType;
            }

            public String getRdcName() {
                return rdcName;
            }
        }
    }
}
