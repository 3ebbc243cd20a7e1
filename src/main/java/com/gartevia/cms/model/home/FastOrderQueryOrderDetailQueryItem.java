/*
 * Holds one query response as plain mutable data. An outer envelope carries a success flag,
 * message texts, an error code with details, a redirect target and one ReturnDataBean payload. The
 * payload holds amounts as text, a nested OrderMasterInfoBean header record, a CustDeploy record
 * of numeric settings, and lists of BpListBean and GoodsListBean items. No method computes or
 * validates anything: each getter returns the field as stored and each setter overwrites it, so
 * any consistency between fields is up to the code that fills and reads the object. Nothing is
 * synchronized, so sharing one instance across threads needs outside coordination.
 */
package com.gartevia.cms.model.home;

import com.gartevia.cms.model.shoppingcart.BpListBean;
import com.gartevia.cms.model.shoppingcart.GoodsListBean;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope of the response. Fields start at Java defaults, so an object built without any
 * setter call reads as success false with every reference field null.
 */
public class FastOrderQueryOrderDetailQueryItem {

    /**
     * Primitive, so it can never be null. When nothing assigns it, isSuccess returns false, and
     * callers cannot tell that apart from an explicit false.
     */
    private boolean success;
    private String messageTitle;
    private String message;
    /**
     * Null until setReturnData is called. Callers reading nested data must check it first, because
     * getReturnData().getOrderMasterInfo() on a null payload throws NullPointerException.
     */
    private ReturnDataBean returnData;
    /**
     * exCode and exDetails are independent strings with no enforced link to success, so either may
     * be set while the other stays null, whatever the flag says.
     */
    private String exCode;
    private String exDetails;

    public String getExCode() {
        return exCode;
    }

    public void setExCode(String exCode) {
        this.exCode = exCode;
    }

    public String getExDetails() {
        return exDetails;
    }

    public void setExDetails(String exDetails) {
        this.exDetails = exDetails;
    }

    /**
     * These accessors refer to redirectUrl, which is declared further down. Java resolves fields
     * by class scope, so declaration order among members has no effect.
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Stays null unless assigned, like the other reference fields. No method here checks its
     * format or its relation to success.
     */
    private String redirectUrl;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Overwrites the flag unconditionally. Setting true does not clear exCode, exDetails or
     * message, so stale error text can remain next to a success.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the same payload object on every call, so changes made through the result modify
     * this response directly.
     */
    public ReturnDataBean getReturnData() {
        return returnData;
    }

    /**
     * Stores the reference as given, with no copy. Later changes made through the caller's
     * reference show up here, and passing null clears the payload.
     */
    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Static nested, so it can be created without an outer instance. It mixes number types:
     * amounts such as orderGoodsAmt, depositAmt, serviceFee and carriageRealAmt are Strings,
     * salerCnt and bpNum are int, and maxAllowanceRate is double. Code that compares or sums
     * amounts must parse the strings first.
     */
    public static class ReturnDataBean {
        private OrderMasterInfoBean orderMasterInfo;
        /**
         * Held as text, so "100.50" and "100.5" are different strings even though they parse to
         * the same number. Compare parsed values, not strings.
         */
        private String orderGoodsAmt;
        private CustDeploy custDeploy;
        private String orderGoodsDcAmt;
        /**
         * int fields default to 0, so an unset salerCnt reads as 0 rather than as absent.
         */
        private int salerCnt;
        private String prevMonSale;
        /**
         * Not tied to bpList by any method here. A payload with bpNum 3 and a two-element bpList
         * is stored as is, so code that needs a count should decide which of the two it trusts.
         */
        private int bpNum;
        private String depositAmt;
        private String serviceFee;
        private String carriageRealAmt;
        /**
         * Reads 0.0 when unset. It is kept apart from CustDeploy.allowanceMaxRate, and nothing
         * here keeps the two equal.
         */
        private double maxAllowanceRate;
        /**
         * returnFlag and returnMsg are free text. No method here reads them or relates them to
         * success on the outer object.
         */
        private String returnFlag;
        private String returnMsg;
        /**
         * Held as a String, so callers must compare it by text with equals rather than == and must
         * allow for null.
         */
        private String newDealerFlag;

        public String getReturnFlag() {
            return returnFlag;
        }

        public void setReturnFlag(String returnFlag) {
            this.returnFlag = returnFlag;
        }

        public String getReturnMsg() {
            return returnMsg;
        }

        public void setReturnMsg(String returnMsg) {
            this.returnMsg = returnMsg;
        }

        public double getMaxAllowanceRate() {
            return maxAllowanceRate;
        }

        public void setMaxAllowanceRate(double maxAllowanceRate) {
            this.maxAllowanceRate = maxAllowanceRate;
        }

        public OrderMasterInfoBean getOrderMasterInfo() {
            return orderMasterInfo;
        }

        /**
         * Stores the reference as given. Replacing it swaps the whole header, and any holder of
         * the old OrderMasterInfoBean keeps seeing the old values.
         */
        public void setOrderMasterInfo(OrderMasterInfoBean orderMasterInfo) {
            this.orderMasterInfo = orderMasterInfo;
        }

        public String getDepositAmt() {
            return depositAmt;
        }

        public void setDepositAmt(String depositAmt) {
            this.depositAmt = depositAmt;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }

        public String getCarriageRealAmt() {
            return carriageRealAmt;
        }

        public void setCarriageRealAmt(String carriageRealAmt) {
            this.carriageRealAmt = carriageRealAmt;
        }

        public String getOrderGoodsDcAmt() {
            return orderGoodsDcAmt;
        }

        public void setOrderGoodsDcAmt(String orderGoodsDcAmt) {
            this.orderGoodsDcAmt = orderGoodsDcAmt;
        }

        /**
         * Null until setCustDeploy runs. Calling any numeric getter on the null result throws
         * NullPointerException instead of returning 0.0.
         */
        public CustDeploy getCustDeploy() {
            return custDeploy;
        }

        public void setCustDeploy(CustDeploy custDeploy) {
            this.custDeploy = custDeploy;
        }

        public String getOrderGoodsAmt() {
            return orderGoodsAmt;
        }

        public void setOrderGoodsAmt(String orderGoodsAmt) {
            this.orderGoodsAmt = orderGoodsAmt;
        }

        public String getPrevMonSale() {
            return prevMonSale;
        }

        public void setPrevMonSale(String prevMonSale) {
            this.prevMonSale = prevMonSale;
        }

        public int getSalerCnt() {
            return salerCnt;
        }

        public void setSalerCnt(int salerCnt) {
            // Accepts any int, including negatives, and performs no range check.
            this.salerCnt = salerCnt;
        }

        public int getBpNum() {
            return bpNum;
        }

        public void setBpNum(int bpNum) {
            this.bpNum = bpNum;
        }

        /**
         * Returns the live list, not a copy. Adding or removing through the result changes this
         * object's content, and the result is null until setBpList runs.
         */
        public List<BpListBean> getBpList() {
            return bpList;
        }

        public void setBpList(List<BpListBean> bpList) {
            this.bpList = bpList;
        }

        /**
         * Declared after its accessors, which Java allows. The five list fields are separate
         * references, each null until set. The same list object may be assigned to more than one
         * field, in which case changes made through one getter show through the others.
         */
        private List<BpListBean> bpList;
        private List<GoodsListBean> goodsList;
        /**
         * trialList, allowList and zypList hold GoodsListBean like goodsList does. Nothing here
         * stops one item from appearing in several of these lists.
         */
        private List<GoodsListBean> trialList;
        private List<GoodsListBean> allowList;
        private List<GoodsListBean> zypList;

        public List<GoodsListBean> getTrialList() {
            return trialList;
        }

        public List<GoodsListBean> getZypList() {
            return zypList;
        }

        public void setZypList(List<GoodsListBean> zypList) {
            this.zypList = zypList;
        }

        public void setTrialList(List<GoodsListBean> trialList) {
            this.trialList = trialList;
        }

        /**
         * Returns the stored list directly. Iterating it while another caller modifies it can
         * throw ConcurrentModificationException if the list implementation is fail-fast.
         */
        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public List<GoodsListBean> getAllowList() {
            return allowList;
        }

        public void setAllowList(List<GoodsListBean> allowList) {
            this.allowList = allowList;
        }

        public String getNewDealerFlag() {
            return newDealerFlag;
        }

        public void setNewDealerFlag(String newDealerFlag) {
            this.newDealerFlag = newDealerFlag;
        }
        /**
         * Header record of one order. Ten fields are typed String: orderCode, branchCode,
         * branchType, rdcCode, dealerCode, orderDate, orderStatus, dealerName, rdcName and
         * branchName. Every other field is Object, so its getter yields whatever runtime type was
         * stored. Callers must check with instanceof before casting, or a ClassCastException
         * follows.
         */
        public static class OrderMasterInfoBean {

            /**
             * Object-typed, so the stored value may be a number or a string. equals fails across
             * types: Long 5 and String "5" are not equal, so lookups keyed on this value must
             * normalize the type first.
             */
            private Object cmsOrderMasterId;
            private Object classTypeId;
            private Object unitDeliveryFlag;
            /**
             * Among the few String fields here. Reads null when unset; no emptiness or format
             * check is applied.
             */
            private String orderCode;
            private String branchCode;
            private String branchType;
            private String rdcCode;
            private String dealerCode;
            private Object dealerAddressCode;
            private Object receiverName;
            private Object mobileNo;
            private Object postCode;
            private Object province;
            private Object city;
            private Object district;
            private Object addressDetail;
            /**
             * Amounts from here on are Object, unlike the String amounts on ReturnDataBean.
             * carriageRealAmt, depositAmt, orderGoodsAmt and orderGoodsDcAmt exist on both classes
             * with different types, and no method copies or compares them.
             */
            private Object orderTotalAmt;
            private Object carriageAmt;
            private Object carriageRealAmt;
            private Object serviceFeeAmt;
            private Object depositAmt;
            private Object trialWantFlag;
            private Object allowanceWantFlag;
            private Object orderMaterielAmt;
            private Object orderMaterielCnt;
            private Object orderDcAmt;
            private Object orderGoodsAmt;
            private Object orderGoodsCnt;
            private Object orderTrialLimit;
            private Object orderTrialAmt;
            private Object orderTrialCnt;
            /**
             * Object here, while ReturnDataBean.maxAllowanceRate is a double. Code that compares
             * them has to convert this one, for example through Number.doubleValue after an
             * instanceof check.
             */
            private Object orderAllowanceRate;
            private Object orderAllowanceLimit;
            private Object orderAllowanceAmt;
            private Object orderAllowanceCnt;
            private Object orderPromotionAmt;
            private Object orderPromotionCnt;
            private Object orderSupportCnt;
            private Object orderSalerSupportCnt;
            private Object orderBy;
            /**
             * Text rather than a date type, so comparing or sorting orders by it works only as far
             * as its text format allows. checkDate, orderBillDate and the other date-named fields
             * are Object instead.
             */
            private String orderDate;
            private Object checkBy;
            private Object checkDate;
            private Object orderBillBy;
            private Object orderBank;
            private Object orderBillAccount;
            private Object orderBillDate;
            private Object performanceDate;
            private Object orderModFlag;
            /**
             * Any string or null is accepted. No set of allowed status values is enforced here, so
             * callers matching on it must handle values they do not expect.
             */
            private String orderStatus;
            private Object useFlag;
            private Object bkVounderNo;
            private Object bkSerialId;
            private Object evBelnr;
            private Object createBy;
            private Object createDate;
            private Object lastUpdateBy;
            private Object lastUpdateDate;
            /**
             * attribute1 to attribute5 are generic Object slots whose meaning this class does not
             * fix. Each is stored and returned unchanged.
             */
            private Object attribute1;
            private Object attribute2;
            private Object attribute3;
            private Object attribute4;
            private Object attribute5;
            private Object cmsComment;
            private Object promotionDate;
            private Object orderBillAmt;
            private Object orderGoodsDcAmt;
            private Object orderSupportAmt;
            private Object orderSubmitFlag;
            private Object orderWays;
            private Object orderCli;
            private String dealerName;
            private String rdcName;
            private String branchName;
            private Object asCount;

            public Object getCmsOrderMasterId() {
                return cmsOrderMasterId;
            }

            /**
             * Accepts any object, including null, and stores it without conversion.
             */
            public void setCmsOrderMasterId(Object cmsOrderMasterId) {
                this.cmsOrderMasterId = cmsOrderMasterId;
            }

            public Object getClassTypeId() {
                return classTypeId;
            }

            public void setClassTypeId(Object classTypeId) {
                this.classTypeId = classTypeId;
            }

            public Object getUnitDeliveryFlag() {
                return unitDeliveryFlag;
            }

            public void setUnitDeliveryFlag(Object unitDeliveryFlag) {
                this.unitDeliveryFlag = unitDeliveryFlag;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public String getBranchCode() {
                return branchCode;
            }

            public void setBranchCode(String branchCode) {
                this.branchCode = branchCode;
            }

            public String getBranchType() {
                return branchType;
            }

            public void setBranchType(String branchType) {
                this.branchType = branchType;
            }

            public String getRdcCode() {
                return rdcCode;
            }

            public void setRdcCode(String rdcCode) {
                this.rdcCode = rdcCode;
            }

            public String getDealerCode() {
                return dealerCode;
            }

            public void setDealerCode(String dealerCode) {
                this.dealerCode = dealerCode;
            }

            public Object getDealerAddressCode() {
                return dealerAddressCode;
            }

            public void setDealerAddressCode(Object dealerAddressCode) {
                this.dealerAddressCode = dealerAddressCode;
            }

            public Object getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(Object receiverName) {
                this.receiverName = receiverName;
            }

            public Object getMobileNo() {
                return mobileNo;
            }

            public void setMobileNo(Object mobileNo) {
                this.mobileNo = mobileNo;
            }

            public Object getPostCode() {
                return postCode;
            }

            public void setPostCode(Object postCode) {
                this.postCode = postCode;
            }

            public Object getProvince() {
                return province;
            }

            public void setProvince(Object province) {
                this.province = province;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getDistrict() {
                return district;
            }

            public void setDistrict(Object district) {
                this.district = district;
            }

            public Object getAddressDetail() {
                return addressDetail;
            }

            public void setAddressDetail(Object addressDetail) {
                this.addressDetail = addressDetail;
            }

            /**
             * To do arithmetic on the result, first check that it is a Number and use doubleValue.
             * A String needs parsing, and null must be handled separately.
             */
            public Object getOrderTotalAmt() {
                return orderTotalAmt;
            }

            public void setOrderTotalAmt(Object orderTotalAmt) {
                this.orderTotalAmt = orderTotalAmt;
            }

            public Object getCarriageAmt() {
                return carriageAmt;
            }

            public void setCarriageAmt(Object carriageAmt) {
                this.carriageAmt = carriageAmt;
            }

            public Object getCarriageRealAmt() {
                return carriageRealAmt;
            }

            public void setCarriageRealAmt(Object carriageRealAmt) {
                this.carriageRealAmt = carriageRealAmt;
            }

            public Object getServiceFeeAmt() {
                return serviceFeeAmt;
            }

            public void setServiceFeeAmt(Object serviceFeeAmt) {
                this.serviceFeeAmt = serviceFeeAmt;
            }

            public Object getDepositAmt() {
                return depositAmt;
            }

            public void setDepositAmt(Object depositAmt) {
                this.depositAmt = depositAmt;
            }

            public Object getTrialWantFlag() {
                return trialWantFlag;
            }

            public void setTrialWantFlag(Object trialWantFlag) {
                this.trialWantFlag = trialWantFlag;
            }

            public Object getAllowanceWantFlag() {
                return allowanceWantFlag;
            }

            public void setAllowanceWantFlag(Object allowanceWantFlag) {
                this.allowanceWantFlag = allowanceWantFlag;
            }

            public Object getOrderMaterielAmt() {
                return orderMaterielAmt;
            }

            public void setOrderMaterielAmt(Object orderMaterielAmt) {
                this.orderMaterielAmt = orderMaterielAmt;
            }

            public Object getOrderMaterielCnt() {
                return orderMaterielCnt;
            }

            public void setOrderMaterielCnt(Object orderMaterielCnt) {
                this.orderMaterielCnt = orderMaterielCnt;
            }

            public Object getOrderDcAmt() {
                return orderDcAmt;
            }

            public void setOrderDcAmt(Object orderDcAmt) {
                this.orderDcAmt = orderDcAmt;
            }

            public Object getOrderGoodsAmt() {
                return orderGoodsAmt;
            }

            public void setOrderGoodsAmt(Object orderGoodsAmt) {
                this.orderGoodsAmt = orderGoodsAmt;
            }

            public Object getOrderGoodsCnt() {
                return orderGoodsCnt;
            }

            public void setOrderGoodsCnt(Object orderGoodsCnt) {
                this.orderGoodsCnt = orderGoodsCnt;
            }

            public Object getOrderTrialLimit() {
                return orderTrialLimit;
            }

            public void setOrderTrialLimit(Object orderTrialLimit) {
                this.orderTrialLimit = orderTrialLimit;
            }

            public Object getOrderTrialAmt() {
                return orderTrialAmt;
            }

            public void setOrderTrialAmt(Object orderTrialAmt) {
                this.orderTrialAmt = orderTrialAmt;
            }

            public Object getOrderTrialCnt() {
                return orderTrialCnt;
            }

            public void setOrderTrialCnt(Object orderTrialCnt) {
                this.orderTrialCnt = orderTrialCnt;
            }

            /**
             * Whatever type was stored comes back unchanged. A rate stored as "0.05" and one
             * stored as Double 0.05 need different handling by the caller.
             */
            public Object getOrderAllowanceRate() {
                return orderAllowanceRate;
            }

            public void setOrderAllowanceRate(Object orderAllowanceRate) {
                this.orderAllowanceRate = orderAllowanceRate;
            }

            public Object getOrderAllowanceLimit() {
                return orderAllowanceLimit;
            }

            public void setOrderAllowanceLimit(Object orderAllowanceLimit) {
                this.orderAllowanceLimit = orderAllowanceLimit;
            }

            public Object getOrderAllowanceAmt() {
                return orderAllowanceAmt;
            }

            public void setOrderAllowanceAmt(Object orderAllowanceAmt) {
                this.orderAllowanceAmt = orderAllowanceAmt;
            }

            public Object getOrderAllowanceCnt() {
                return orderAllowanceCnt;
            }

            public void setOrderAllowanceCnt(Object orderAllowanceCnt) {
                this.orderAllowanceCnt = orderAllowanceCnt;
            }

            public Object getOrderPromotionAmt() {
                return orderPromotionAmt;
            }

            public void setOrderPromotionAmt(Object orderPromotionAmt) {
                this.orderPromotionAmt = orderPromotionAmt;
            }

            public Object getOrderPromotionCnt() {
                return orderPromotionCnt;
            }

            public void setOrderPromotionCnt(Object orderPromotionCnt) {
                this.orderPromotionCnt = orderPromotionCnt;
            }

            public Object getOrderSupportCnt() {
                return orderSupportCnt;
            }

            public void setOrderSupportCnt(Object orderSupportCnt) {
                this.orderSupportCnt = orderSupportCnt;
            }

            public Object getOrderSalerSupportCnt() {
                return orderSalerSupportCnt;
            }

            public void setOrderSalerSupportCnt(Object orderSalerSupportCnt) {
                this.orderSalerSupportCnt = orderSalerSupportCnt;
            }

            public Object getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(Object orderBy) {
                this.orderBy = orderBy;
            }

            /**
             * Returns the raw text as stored, with no parsing or time zone applied.
             */
            public String getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(String orderDate) {
                this.orderDate = orderDate;
            }

            public Object getCheckBy() {
                return checkBy;
            }

            public void setCheckBy(Object checkBy) {
                this.checkBy = checkBy;
            }

            public Object getCheckDate() {
                return checkDate;
            }

            public void setCheckDate(Object checkDate) {
                this.checkDate = checkDate;
            }

            public Object getOrderBillBy() {
                return orderBillBy;
            }

            public void setOrderBillBy(Object orderBillBy) {
                this.orderBillBy = orderBillBy;
            }

            public Object getOrderBank() {
                return orderBank;
            }

            public void setOrderBank(Object orderBank) {
                this.orderBank = orderBank;
            }

            public Object getOrderBillAccount() {
                return orderBillAccount;
            }

            public void setOrderBillAccount(Object orderBillAccount) {
                this.orderBillAccount = orderBillAccount;
            }

            public Object getOrderBillDate() {
                return orderBillDate;
            }

            public void setOrderBillDate(Object orderBillDate) {
                this.orderBillDate = orderBillDate;
            }

            public Object getPerformanceDate() {
                return performanceDate;
            }

            public void setPerformanceDate(Object performanceDate) {
                this.performanceDate = performanceDate;
            }

            public Object getOrderModFlag() {
                return orderModFlag;
            }

            public void setOrderModFlag(Object orderModFlag) {
                this.orderModFlag = orderModFlag;
            }

            /**
             * Returns the stored string without normalization, so "A" and "a" are distinct values.
             */
            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public Object getUseFlag() {
                return useFlag;
            }

            public void setUseFlag(Object useFlag) {
                this.useFlag = useFlag;
            }

            public Object getBkVounderNo() {
                return bkVounderNo;
            }

            public void setBkVounderNo(Object bkVounderNo) {
                this.bkVounderNo = bkVounderNo;
            }

            public Object getBkSerialId() {
                return bkSerialId;
            }

            public void setBkSerialId(Object bkSerialId) {
                this.bkSerialId = bkSerialId;
            }

            public Object getEvBelnr() {
                return evBelnr;
            }

            public void setEvBelnr(Object evBelnr) {
                this.evBelnr = evBelnr;
            }

            public Object getCreateBy() {
                return createBy;
            }

            public void setCreateBy(Object createBy) {
                this.createBy = createBy;
            }

            public Object getCreateDate() {
                return createDate;
            }

            public void setCreateDate(Object createDate) {
                this.createDate = createDate;
            }

            public Object getLastUpdateBy() {
                return lastUpdateBy;
            }

            public void setLastUpdateBy(Object lastUpdateBy) {
                this.lastUpdateBy = lastUpdateBy;
            }

            public Object getLastUpdateDate() {
                return lastUpdateDate;
            }

            public void setLastUpdateDate(Object lastUpdateDate) {
                this.lastUpdateDate = lastUpdateDate;
            }

            /**
             * Returns the slot's value as stored. The same slot may hold different types on
             * different instances.
             */
            public Object getAttribute1() {
                return attribute1;
            }

            public void setAttribute1(Object attribute1) {
                this.attribute1 = attribute1;
            }

            public Object getAttribute2() {
                return attribute2;
            }

            public void setAttribute2(Object attribute2) {
                this.attribute2 = attribute2;
            }

            public Object getAttribute3() {
                return attribute3;
            }

            public void setAttribute3(Object attribute3) {
                this.attribute3 = attribute3;
            }

            public Object getAttribute4() {
                return attribute4;
            }

            public void setAttribute4(Object attribute4) {
                this.attribute4 = attribute4;
            }

            public Object getAttribute5() {
                return attribute5;
            }

            public void setAttribute5(Object attribute5) {
                this.attribute5 = attribute5;
            }

            public Object getCmsComment() {
                return cmsComment;
            }

            public void setCmsComment(Object cmsComment) {
                this.cmsComment = cmsComment;
            }

            public Object getPromotionDate() {
                return promotionDate;
            }

            public void setPromotionDate(Object promotionDate) {
                this.promotionDate = promotionDate;
            }

            public Object getOrderBillAmt() {
                return orderBillAmt;
            }

            public void setOrderBillAmt(Object orderBillAmt) {
                this.orderBillAmt = orderBillAmt;
            }

            public Object getOrderGoodsDcAmt() {
                return orderGoodsDcAmt;
            }

            public void setOrderGoodsDcAmt(Object orderGoodsDcAmt) {
                this.orderGoodsDcAmt = orderGoodsDcAmt;
            }

            public Object getOrderSupportAmt() {
                return orderSupportAmt;
            }

            public void setOrderSupportAmt(Object orderSupportAmt) {
                this.orderSupportAmt = orderSupportAmt;
            }

            public Object getOrderSubmitFlag() {
                return orderSubmitFlag;
            }

            public void setOrderSubmitFlag(Object orderSubmitFlag) {
                this.orderSubmitFlag = orderSubmitFlag;
            }

            public Object getOrderWays() {
                return orderWays;
            }

            public void setOrderWays(Object orderWays) {
                this.orderWays = orderWays;
            }

            public Object getOrderCli() {
                return orderCli;
            }

            public void setOrderCli(Object orderCli) {
                this.orderCli = orderCli;
            }

            /**
             * dealerName, rdcName and branchName are Strings held beside the code fields, but
             * nothing here checks that a name matches its code.
             */
            public String getDealerName() {
                return dealerName;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public String getRdcName() {
                return rdcName;
            }

            public void setRdcName(String rdcName) {
                this.rdcName = rdcName;
            }

            public String getBranchName() {
                return branchName;
            }

            public Object getAsCount() {
                return asCount;
            }

            public void setAsCount(Object asCount) {
                this.asCount = asCount;
            }
        }

        /**
         * Implements Serializable and holds only double fields, all primitives, so Java
         * serialization can write an instance on its own. Static nested like the other beans, so
         * it needs no enclosing instance.
         */
        public static class CustDeploy implements Serializable {

            /**
             * Every field is a primitive double, so an unset value reads 0.0. A caller cannot tell
             * a configured zero from one that was never set.
             */
            private double allowanceLimit;
            private double allowanceMaxRate;
            /**
             * carriageMin, carriageRate, carriageFree and carriageMax are stored independently. No
             * check keeps carriageMin at or below carriageMax, so a pair such as 50.0 and 20.0 is
             * kept as given.
             */
            private double carriageMin;
            private double serviceFee;
            private double trialRate;
            private double carriageRate;
            private double carriageFree;
            private double carriageMax;
            /**
             * allowanceMaxLimit, allowanceLimit, allowanceMaxRate and allowanceMinRate are
             * likewise unchecked. A minimum rate above the maximum rate is stored without
             * complaint.
             */
            private double allowanceMaxLimit;
            private double allowanceMinRate;

            public double getCarriageMin() {
                return carriageMin;
            }

            /**
             * Accepts any double, including negatives, infinities and NaN, with no range check.
             */
            public void setCarriageMin(double carriageMin) {
                this.carriageMin = carriageMin;
            }

            public double getServiceFee() {
                return serviceFee;
            }

            public void setServiceFee(double serviceFee) {
                this.serviceFee = serviceFee;
            }

            /**
             * Rates are binary doubles, so exact equality can mislead: 0.1 + 0.2 == 0.3 is false
             * in Java. Compare with a tolerance when checking a rate against a computed value.
             */
            public double getTrialRate() {
                return trialRate;
            }

            public void setTrialRate(double trialRate) {
                this.trialRate = trialRate;
            }

            public double getCarriageRate() {
                return carriageRate;
            }

            public void setCarriageRate(double carriageRate) {
                this.carriageRate = carriageRate;
            }

            /**
             * Returns the stored value as is. 0.0 may mean either a configured zero or an unset
             * field, as noted on the fields.
             */
            public double getCarriageFree() {
                return carriageFree;
            }

            public void setCarriageFree(double carriageFree) {
                this.carriageFree = carriageFree;
            }

            public double getCarriageMax() {
                return carriageMax;
            }

            public void setCarriageMax(double carriageMax) {
                this.carriageMax = carriageMax;
            }

            public double getAllowanceMaxLimit() {
                return allowanceMaxLimit;
            }

            public void setAllowanceMaxLimit(double allowanceMaxLimit) {
                this.allowanceMaxLimit = allowanceMaxLimit;
            }
            /**
             * The accessor order here differs from the field order, which has no effect in Java.
             */
            public double getAllowanceLimit() {
                return allowanceLimit;
            }

            public void setAllowanceLimit(double allowanceLimit) {
                this.allowanceLimit = allowanceLimit;
            }

            /**
             * Returns the stored double. Because it is primitive, the result is never null, unlike
             * the Object rate on OrderMasterInfoBean.
             */
            public double getAllowanceMaxRate() {
                return allowanceMaxRate;
            }

            public void setAllowanceMaxRate(double allowanceMaxRate) {
                this.allowanceMaxRate = allowanceMaxRate;
            }

            public double getAllowanceMinRate() {
                return allowanceMinRate;
            }

            /**
             * Accepts any double, including NaN. NaN compares false with every value, so a check
             * such as rate >= allowanceMinRate is false whenever either side is NaN.
             */
            public void setAllowanceMinRate(double allowanceMinRate) {
                this.allowanceMinRate = allowanceMinRate;
            }
        }
    }
}
