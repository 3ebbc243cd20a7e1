/*
 * Holds a response-shaped result as plain mutable objects. An outer record carries a success flag
 * plus message, error-detail and redirect text, and owns one nested payload. That payload groups
 * user data, a wide record of order fields with its own detail and promotion rows, a count, and
 * six typed item lists. Apart from six empty subclasses, each class pairs private fields with
 * getters that return the stored value and setters that store the given value, with no checks,
 * copies or side effects. Ownership runs strictly downward, and no method reads any field but its
 * own, so no call order matters and whatever a caller sets is exactly what a later read returns.
 */
package com.gartevia.cms.model.shoppingcart;

import java.util.List;

/**
 * Has only the implicit public no-argument constructor, so a fresh instance reads success as false
 * and every other field as null until a setter runs. No code here links success to the other
 * fields: an object can report success with returnData left null, or failure with returnData
 * filled in, so readers must check each field on its own.
 */
public class OrderPaySuccessQueryItem {

    /**
     * Primitive boolean, so it can never be null, and an object that was never set cannot be told
     * apart from one explicitly marked unsuccessful.
     */
    private boolean success;
    /**
     * Title and body text are independent and both may be null; nothing here supplies a default or
     * requires one when the other is set.
     */
    private String messageTitle;
    private String message;
    /**
     * Stored as given; nothing here requires exCode or exDetails to be set only when success is
     * false, or requires the two to be set together.
     */
    private String exCode;
    private String exDetails;
    /**
     * Kept as an opaque string; no parsing, encoding or validation happens here, so malformed text
     * is returned unchanged.
     */
    private String redirectUrl;
    /**
     * The only link from the outer record to the payload; it starts null and is replaced wholesale
     * by setReturnData.
     */
    private ReturnDataBean returnData;

    /**
     * Named isSuccess rather than getSuccess, which the JavaBeans convention accepts for a
     * primitive boolean, so bean-based tools still see a property named success.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Accepts either value at any time; setting true does not clear exCode, exDetails or message
     * left over from earlier use of the same object.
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

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Returns the stored payload object itself, not a copy, so changes made through the returned
     * reference change what this record holds.
     */
    public ReturnDataBean getReturnData() {
        return returnData;
    }

    /**
     * Keeps the caller's reference, so the caller and this record share one payload afterwards;
     * passing null detaches it without error.
     */
    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Static nested, so it holds no reference to an outer record and can be built alone with new
     * OrderPaySuccessQueryItem.ReturnDataBean() and attached later. Its objects and lists all
     * start null rather than empty, and its count starts at 0.
     */
    public static class ReturnDataBean {

        private UserBean user;
        private MaVoBean maVo;
        /**
         * Primitive int defaulting to 0; nothing ties it to bpList, so setting a bpList of three
         * elements leaves bpNum at 0 until setBpNum is called separately.
         */
        private int bpNum;
        /**
         * Each list field starts null, not empty, so code that iterates over any of them without a
         * null check throws a NullPointerException on an object whose setter was never called.
         */
        private List<AllowListBean> allowList;
        private List<BpListBean> bpList;
        /**
         * Inside this class the simple name GoodsListBean resolves to the nested
         * ReturnDataBean.GoodsListBean declared below, because a member type shadows the
         * same-named top-level class of this package; elements of this list are therefore of the
         * nested type, which itself extends the package-level class.
         */
        private List<GoodsListBean> goodsList;
        private List<SalesListBean> salesList;
        /**
         * Element type ZypListBean declares no members of its own, so every element carries only
         * what the package-level GoodsListBean defines.
         */
        private List<ZypListBean> zypList;
        private List<TrialListBean> trialList;

        public int getBpNum() {
            return bpNum;
        }

        public void setBpNum(int bpNum) {
            this.bpNum = bpNum;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public MaVoBean getMaVo() {
            return maVo;
        }

        public void setMaVo(MaVoBean maVo) {
            this.maVo = maVo;
        }

        /**
         * Returns the stored list itself; adding or removing elements through it changes this bean
         * directly, without any setter call.
         */
        public List<TrialListBean> getTrialList() {
            return trialList;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * are visible here too.
         */
        public void setTrialList(List<TrialListBean> trialList) {
            this.trialList = trialList;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        /**
         * Java generics are invariant, so a List of the package-level GoodsListBean cannot be
         * passed here even though this nested type extends it; the list must be declared with
         * ReturnDataBean.GoodsListBean elements.
         */
        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public List<SalesListBean> getSalesList() {
            return salesList;
        }

        /**
         * The same invariance holds across sibling lists: a List of AllowListBean, of the nested
         * GoodsListBean or of any other subclass here is rejected, although all share one parent
         * class.
         */
        public void setSalesList(List<SalesListBean> salesList) {
            this.salesList = salesList;
        }

        public List<BpListBean> getBpList() {
            return bpList;
        }

        /**
         * Replaces only the list; bpNum keeps whatever value it had, so a caller that wants the
         * two to agree must set both.
         */
        public void setBpList(List<BpListBean> bpList) {
            this.bpList = bpList;
        }

        public List<ZypListBean> getZypList() {
            return zypList;
        }

        public void setZypList(List<ZypListBean> zypList) {
            this.zypList = zypList;
        }

        public List<AllowListBean> getAllowList() {
            return allowList;
        }

        public void setAllowList(List<AllowListBean> allowList) {
            this.allowList = allowList;
        }

        /**
         * Adds no members, so it behaves exactly like the package-level GoodsListBean and is an
         * instance of it; its effect is a distinct element type. The parent is written in full
         * because the simple name here would mean the nested GoodsListBean below, which would
         * compile but put this class under the nested type instead.
         */
        public static class AllowListBean extends com.gartevia.cms.model.shoppingcart.GoodsListBean {
        }

        /**
         * Identical in shape to its siblings; only its runtime class differs, so getClass
         * comparisons can tell a BpListBean from, say, a SalesListBean built on the same parent.
         */
        public static class BpListBean extends com.gartevia.cms.model.shoppingcart.GoodsListBean {
        }

        /**
         * Empty like the others; an element read from zypList can be treated as a package-level
         * GoodsListBean without a cast.
         */
        public static class ZypListBean extends com.gartevia.cms.model.shoppingcart.GoodsListBean {
        }

        /**
         * Empty subclass serving as the element type of salesList, with all state and methods
         * inherited from the package-level parent.
         */
        public static class SalesListBean extends com.gartevia.cms.model.shoppingcart.GoodsListBean {
        }

        /**
         * The fully qualified parent is required here: with the simple name, GoodsListBean would
         * resolve to this nested class itself and the compiler would reject the declaration as
         * cyclic inheritance.
         */
        public static class GoodsListBean extends com.gartevia.cms.model.shoppingcart.GoodsListBean {
        }

        /**
         * Empty subclass serving as the element type of trialList; every member comes from the
         * package-level parent.
         */
        public static class TrialListBean extends com.gartevia.cms.model.shoppingcart.GoodsListBean {
        }

        /**
         * Eight independent string fields, all null until set. Seven of the names, such as
         * dealerCode and branchName, also appear in MaVoBean, but the two classes store them
         * separately and nothing here copies one into the other or checks that they agree.
         */
        public static class UserBean {

            private String dealerCode;
            private String dealerName;
            /**
             * branchCode and branchType are stored independently; no combination of the two is
             * checked.
             */
            private String branchCode;
            private String branchType;
            private String branchName;
            private String rdcCode;
            private String rdcName;
            /**
             * The only field of this class with no same-named field in MaVoBean.
             */
            private String vpCode;

            public String getDealerCode() {
                return dealerCode;
            }

            public void setDealerCode(String dealerCode) {
                this.dealerCode = dealerCode;
            }

            public String getDealerName() {
                return dealerName;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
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

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getRdcCode() {
                return rdcCode;
            }

            public void setRdcCode(String rdcCode) {
                this.rdcCode = rdcCode;
            }

            public String getRdcName() {
                return rdcName;
            }

            public void setRdcName(String rdcName) {
                this.rdcName = rdcName;
            }

            public String getVpCode() {
                return vpCode;
            }

            public void setVpCode(String vpCode) {
                this.vpCode = vpCode;
            }
        }

        /**
         * A flat record of ninety-two fields of mixed types: amounts mostly as String, counts as
         * int, one long, two typed lists and many fields typed Object. No method computes
         * anything, so for example orderTotalAmt is not derived from orderGoodsAmt and
         * carriageRealAmt; each value is whatever a setter last stored.
         */
        public static class MaVoBean {

            /**
             * Kept as text; the rows in deList carry their own cmsOrderMasterId, and nothing here
             * fills them from or compares them with this value.
             */
            private String cmsOrderMasterId;
            private String orderCode;
            private String branchCode;
            private String branchType;
            private String rdcCode;
            private String dealerCode;
            private String dealerAddressCode;
            private String receiverName;
            private String mobileNo;
            private String postCode;
            private String province;
            private String city;
            private String district;
            private String addressDetail;
            /**
             * Amounts in this record are plain strings, so no arithmetic or rounding happens here;
             * a reader that needs numbers must parse them, and a null or non-numeric value only
             * fails at that parse, not when it is set.
             */
            private String orderTotalAmt;
            /**
             * Typed Object while carriageRealAmt is a String, so a reader must check the runtime
             * type before using it; a string, a number or null are all accepted.
             */
            private Object carriageAmt;
            private String carriageRealAmt;
            private String serviceFeeAmt;
            private String depositAmt;
            /**
             * These two flags are typed Object, so no boolean conversion happens; a stored "1",
             * true or null is returned exactly as set, and comparing them needs care about the
             * runtime type.
             */
            private Object trialWantFlag;
            private Object allowanceWantFlag;
            private String orderMaterielAmt;
            /**
             * Typed Object, unlike the int counts that follow, so it stays null when unset,
             * whereas orderGoodsCnt reads 0 both when unset and when explicitly set to 0.
             */
            private Object orderMaterielCnt;
            private String orderDcAmt;
            private String orderGoodsAmt;
            /**
             * Primitive int; with no code tying it to goodsList or deList, setting a deList of two
             * rows leaves this at 0 until setOrderGoodsCnt runs.
             */
            private int orderGoodsCnt;
            /**
             * Limit and amount are stored side by side as text with no relation between them
             * enforced here.
             */
            private String orderTrialLimit;
            private String orderTrialAmt;
            private int orderTrialCnt;
            /**
             * The rate is typed Object while the allowance limit and amount beside it are strings,
             * so each needs its own handling when read.
             */
            private Object orderAllowanceRate;
            private String orderAllowanceLimit;
            private String orderAllowanceAmt;
            private int orderAllowanceCnt;
            private String orderPromotionAmt;
            private int orderPromotionCnt;
            /**
             * Two separate int counters that default to 0; neither is computed from the other or
             * from any list here.
             */
            private int orderSupportCnt;
            private int orderSalerSupportCnt;
            /**
             * orderBy, checkBy and checkDate are typed Object, while orderDate and orderBillDate
             * are strings; no date parsing or formatting happens in this class, so each stored
             * form is returned unchanged.
             */
            private Object orderBy;
            private String orderDate;
            private Object checkBy;
            private Object checkDate;
            private Object orderBillBy;
            private Object orderBank;
            private Object orderBillAccount;
            private String orderBillDate;
            private Object performanceDate;
            private Object orderModFlag;
            /**
             * Free text with no set of allowed values enforced here; any string, including null,
             * can be stored.
             */
            private String orderStatus;
            private Object useFlag;
            /**
             * Typed Object and only stored and returned; no method here uses these three in any
             * other way.
             */
            private Object bkVounderNo;
            private Object bkSerialId;
            private Object evBelnr;
            private Object createBy;
            private Object createDate;
            private Object lastUpdateBy;
            private Object lastUpdateDate;
            /**
             * Five untyped slots, each returned exactly as stored; the detail row class below has
             * its own five, stored separately.
             */
            private Object attribute1;
            private Object attribute2;
            private Object attribute3;
            private Object attribute4;
            private Object attribute5;
            private Object cmsComment;
            /**
             * The only long field, defaulting to 0; no conversion to any date type happens here,
             * and 0 cannot be told apart from an unset value.
             */
            private long promotionDate;
            private String orderBillAmt;
            private String orderGoodsDcAmt;
            private String orderSupportAmt;
            /**
             * Typed Object like most flags in this record, whereas unitDeliveryFlag is a String.
             */
            private Object orderSubmitFlag;
            private Object orderWays;
            private Object orderCli;
            private Object proList;
            private Object salesOrgList;
            private Object salesGroupList;
            /**
             * These three Object fields share names with the typed lists in ReturnDataBean but are
             * separate fields; setting zypList on the payload leaves this record's zypList
             * untouched, and the reverse.
             */
            private Object allowList;
            private Object trialList;
            private Object zypList;
            /**
             * Typed Object, so no key, value or element type is enforced; any object can be
             * stored, and a reader must check the type before casting.
             */
            private Object goodsNumMap;
            private Object codeToName;
            private Object codeToBrand;
            private Object brandTotal;
            private Object branchCodes;
            private Object allowance;
            private Object orderTrial;
            private Object zypMap;
            private Object goodsTypes;
            private Object itemNo;
            /**
             * Names repeated from UserBean and stored separately; changing one copy leaves the
             * other as it was.
             */
            private String branchName;
            private String rdcName;
            private String dealerName;
            /**
             * The two typed row lists of this record, null until set and held by reference, so
             * changes made through getDeList or getPromList are seen by every holder of the same
             * list.
             */
            private List<DeListBean> deList;
            private List<PromListBean> promList;
            private Object classTypeId;
            /**
             * A String flag, unlike the Object-typed flags above, so it can only hold text or
             * null.
             */
            private String unitDeliveryFlag;

            public String getCmsOrderMasterId() {
                return cmsOrderMasterId;
            }

            /**
             * Sets only this record's id; rows already in deList keep the cmsOrderMasterId they
             * were given.
             */
            public void setCmsOrderMasterId(String cmsOrderMasterId) {
                this.cmsOrderMasterId = cmsOrderMasterId;
            }

            public Object getClassTypeId() {
                return classTypeId;
            }

            public void setClassTypeId(Object classTypeId) {
                this.classTypeId = classTypeId;
            }

            public String getUnitDeliveryFlag() {
                return unitDeliveryFlag;
            }

            public void setUnitDeliveryFlag(String unitDeliveryFlag) {
                this.unitDeliveryFlag = unitDeliveryFlag;
            }

            public String getOrderCode() {
                return orderCode;
            }

            /**
             * Changes only this record; the orderCode held by each DeListBean and PromListBean row
             * is independent and is not updated.
             */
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

            public String getDealerAddressCode() {
                return dealerAddressCode;
            }

            public void setDealerAddressCode(String dealerAddressCode) {
                this.dealerAddressCode = dealerAddressCode;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getMobileNo() {
                return mobileNo;
            }

            public void setMobileNo(String mobileNo) {
                this.mobileNo = mobileNo;
            }

            public String getPostCode() {
                return postCode;
            }

            public void setPostCode(String postCode) {
                this.postCode = postCode;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getAddressDetail() {
                return addressDetail;
            }

            public void setAddressDetail(String addressDetail) {
                this.addressDetail = addressDetail;
            }

            public String getOrderTotalAmt() {
                return orderTotalAmt;
            }

            public void setOrderTotalAmt(String orderTotalAmt) {
                this.orderTotalAmt = orderTotalAmt;
            }

            public Object getCarriageAmt() {
                return carriageAmt;
            }

            public void setCarriageAmt(Object carriageAmt) {
                this.carriageAmt = carriageAmt;
            }

            public String getCarriageRealAmt() {
                return carriageRealAmt;
            }

            public void setCarriageRealAmt(String carriageRealAmt) {
                this.carriageRealAmt = carriageRealAmt;
            }

            public String getServiceFeeAmt() {
                return serviceFeeAmt;
            }

            public void setServiceFeeAmt(String serviceFeeAmt) {
                this.serviceFeeAmt = serviceFeeAmt;
            }

            public String getDepositAmt() {
                return depositAmt;
            }

            public void setDepositAmt(String depositAmt) {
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

            public String getOrderMaterielAmt() {
                return orderMaterielAmt;
            }

            public void setOrderMaterielAmt(String orderMaterielAmt) {
                this.orderMaterielAmt = orderMaterielAmt;
            }

            public Object getOrderMaterielCnt() {
                return orderMaterielCnt;
            }

            public void setOrderMaterielCnt(Object orderMaterielCnt) {
                this.orderMaterielCnt = orderMaterielCnt;
            }

            public String getOrderDcAmt() {
                return orderDcAmt;
            }

            public void setOrderDcAmt(String orderDcAmt) {
                this.orderDcAmt = orderDcAmt;
            }

            public String getOrderGoodsAmt() {
                return orderGoodsAmt;
            }

            public void setOrderGoodsAmt(String orderGoodsAmt) {
                this.orderGoodsAmt = orderGoodsAmt;
            }

            public int getOrderGoodsCnt() {
                return orderGoodsCnt;
            }

            public void setOrderGoodsCnt(int orderGoodsCnt) {
                this.orderGoodsCnt = orderGoodsCnt;
            }

            public String getOrderTrialLimit() {
                return orderTrialLimit;
            }

            public void setOrderTrialLimit(String orderTrialLimit) {
                this.orderTrialLimit = orderTrialLimit;
            }

            public String getOrderTrialAmt() {
                return orderTrialAmt;
            }

            public void setOrderTrialAmt(String orderTrialAmt) {
                this.orderTrialAmt = orderTrialAmt;
            }

            public int getOrderTrialCnt() {
                return orderTrialCnt;
            }

            public void setOrderTrialCnt(int orderTrialCnt) {
                this.orderTrialCnt = orderTrialCnt;
            }

            public Object getOrderAllowanceRate() {
                return orderAllowanceRate;
            }

            public void setOrderAllowanceRate(Object orderAllowanceRate) {
                this.orderAllowanceRate = orderAllowanceRate;
            }

            public String getOrderAllowanceLimit() {
                return orderAllowanceLimit;
            }

            public void setOrderAllowanceLimit(String orderAllowanceLimit) {
                this.orderAllowanceLimit = orderAllowanceLimit;
            }

            public String getOrderAllowanceAmt() {
                return orderAllowanceAmt;
            }

            public void setOrderAllowanceAmt(String orderAllowanceAmt) {
                this.orderAllowanceAmt = orderAllowanceAmt;
            }

            public int getOrderAllowanceCnt() {
                return orderAllowanceCnt;
            }

            public void setOrderAllowanceCnt(int orderAllowanceCnt) {
                this.orderAllowanceCnt = orderAllowanceCnt;
            }

            public String getOrderPromotionAmt() {
                return orderPromotionAmt;
            }

            public void setOrderPromotionAmt(String orderPromotionAmt) {
                this.orderPromotionAmt = orderPromotionAmt;
            }

            public int getOrderPromotionCnt() {
                return orderPromotionCnt;
            }

            public void setOrderPromotionCnt(int orderPromotionCnt) {
                this.orderPromotionCnt = orderPromotionCnt;
            }

            public int getOrderSupportCnt() {
                return orderSupportCnt;
            }

            public void setOrderSupportCnt(int orderSupportCnt) {
                this.orderSupportCnt = orderSupportCnt;
            }

            public int getOrderSalerSupportCnt() {
                return orderSalerSupportCnt;
            }

            public void setOrderSalerSupportCnt(int orderSalerSupportCnt) {
                this.orderSalerSupportCnt = orderSalerSupportCnt;
            }

            public Object getOrderBy() {
                return orderBy;
            }

            public void setOrderBy(Object orderBy) {
                this.orderBy = orderBy;
            }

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

            public String getOrderBillDate() {
                return orderBillDate;
            }

            public void setOrderBillDate(String orderBillDate) {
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

            public long getPromotionDate() {
                return promotionDate;
            }

            public void setPromotionDate(long promotionDate) {
                this.promotionDate = promotionDate;
            }

            public String getOrderBillAmt() {
                return orderBillAmt;
            }

            public void setOrderBillAmt(String orderBillAmt) {
                this.orderBillAmt = orderBillAmt;
            }

            public String getOrderGoodsDcAmt() {
                return orderGoodsDcAmt;
            }

            public void setOrderGoodsDcAmt(String orderGoodsDcAmt) {
                this.orderGoodsDcAmt = orderGoodsDcAmt;
            }

            public String getOrderSupportAmt() {
                return orderSupportAmt;
            }

            public void setOrderSupportAmt(String orderSupportAmt) {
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

            public Object getProList() {
                return proList;
            }

            public void setProList(Object proList) {
                this.proList = proList;
            }

            public Object getSalesOrgList() {
                return salesOrgList;
            }

            public void setSalesOrgList(Object salesOrgList) {
                this.salesOrgList = salesOrgList;
            }

            public Object getSalesGroupList() {
                return salesGroupList;
            }

            public void setSalesGroupList(Object salesGroupList) {
                this.salesGroupList = salesGroupList;
            }

            public Object getAllowList() {
                return allowList;
            }

            public void setAllowList(Object allowList) {
                this.allowList = allowList;
            }

            public Object getTrialList() {
                return trialList;
            }

            public void setTrialList(Object trialList) {
                this.trialList = trialList;
            }

            public Object getZypList() {
                return zypList;
            }

            public void setZypList(Object zypList) {
                this.zypList = zypList;
            }

            public Object getGoodsNumMap() {
                return goodsNumMap;
            }

            public void setGoodsNumMap(Object goodsNumMap) {
                this.goodsNumMap = goodsNumMap;
            }

            public Object getCodeToName() {
                return codeToName;
            }

            public void setCodeToName(Object codeToName) {
                this.codeToName = codeToName;
            }

            public Object getCodeToBrand() {
                return codeToBrand;
            }

            public void setCodeToBrand(Object codeToBrand) {
                this.codeToBrand = codeToBrand;
            }

            public Object getBrandTotal() {
                return brandTotal;
            }

            public void setBrandTotal(Object brandTotal) {
                this.brandTotal = brandTotal;
            }

            public Object getBranchCodes() {
                return branchCodes;
            }

            public void setBranchCodes(Object branchCodes) {
                this.branchCodes = branchCodes;
            }

            public Object getAllowance() {
                return allowance;
            }

            public void setAllowance(Object allowance) {
                this.allowance = allowance;
            }

            public Object getOrderTrial() {
                return orderTrial;
            }

            public void setOrderTrial(Object orderTrial) {
                this.orderTrial = orderTrial;
            }

            public Object getZypMap() {
                return zypMap;
            }

            public void setZypMap(Object zypMap) {
                this.zypMap = zypMap;
            }

            public Object getGoodsTypes() {
                return goodsTypes;
            }

            public void setGoodsTypes(Object goodsTypes) {
                this.goodsTypes = goodsTypes;
            }

            public Object getItemNo() {
                return itemNo;
            }

            public void setItemNo(Object itemNo) {
                this.itemNo = itemNo;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getRdcName() {
                return rdcName;
            }

            public void setRdcName(String rdcName) {
                this.rdcName = rdcName;
            }

            public String getDealerName() {
                return dealerName;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public List<DeListBean> getDeList() {
                return deList;
            }

            /**
             * Stores the caller's list as is; no row is checked for a matching orderCode or
             * cmsOrderMasterId.
             */
            public void setDeList(List<DeListBean> deList) {
                this.deList = deList;
            }

            public List<PromListBean> getPromList() {
                return promList;
            }

            /**
             * Stores the caller's list as is; rows keep their own dealerCode and orderCode
             * whatever this record holds.
             */
            public void setPromList(List<PromListBean> promList) {
                this.promList = promList;
            }

            /**
             * One detail row, static nested so it can be created without a MaVoBean and added to
             * any deList. Only cmsOrderMasterId and orderCode are typed String; every other field
             * is Object and is returned exactly as stored.
             */
            public static class DeListBean {

                /**
                 * Row identifier typed Object, unlike cmsOrderMasterId below, so its runtime type
                 * depends entirely on what was set.
                 */
                private Object cmsOrderDetailOrgId;
                private String cmsOrderMasterId;
                private Object orderItemNo;
                private String orderCode;
                private Object goodsCode;
                /**
                 * Separate from sales_bom_flag further down: each has its own accessors and
                 * storage, so setting salesBomFlag leaves sales_bom_flag unchanged, and the
                 * reverse.
                 */
                private Object salesBomFlag;
                private Object itemType;
                private Object goodsModel;
                private Object unit;
                /**
                 * Price, quantity, amount and rate fields are all typed Object and nothing here
                 * multiplies or checks them, so itemAmt is not derived from itemPrice and itemQty;
                 * each reads back whatever was set.
                 */
                private Object itemPrice;
                private Object itemDcPrice;
                private Object itemQty;
                private Object itemAmt;
                private Object itemDcRate;
                private Object itemDcAmt;
                private Object cmsComment;
                private Object useFlag;
                private Object createBy;
                private Object createDate;
                private Object lastUpdateBy;
                private Object lastUpdateDate;
                /**
                 * Five untyped slots of this row, separate from the same-named slots of the
                 * enclosing record.
                 */
                private Object attribute1;
                private Object attribute2;
                private Object attribute3;
                private Object attribute4;
                private Object attribute5;
                /**
                 * Its accessors keep the underscore, getSales_bom_flag and setSales_bom_flag, so
                 * bean-based tools see a property named sales_bom_flag, distinct from
                 * salesBomFlag.
                 */
                private Object sales_bom_flag;
                private Object goodsBrandCode;

                public Object getCmsOrderDetailOrgId() {
                    return cmsOrderDetailOrgId;
                }

                public void setCmsOrderDetailOrgId(Object cmsOrderDetailOrgId) {
                    this.cmsOrderDetailOrgId = cmsOrderDetailOrgId;
                }

                public String getCmsOrderMasterId() {
                    return cmsOrderMasterId;
                }

                public void setCmsOrderMasterId(String cmsOrderMasterId) {
                    this.cmsOrderMasterId = cmsOrderMasterId;
                }

                public Object getOrderItemNo() {
                    return orderItemNo;
                }

                public void setOrderItemNo(Object orderItemNo) {
                    this.orderItemNo = orderItemNo;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public void setOrderCode(String orderCode) {
                    this.orderCode = orderCode;
                }

                public Object getGoodsCode() {
                    return goodsCode;
                }

                public void setGoodsCode(Object goodsCode) {
                    this.goodsCode = goodsCode;
                }

                public Object getSalesBomFlag() {
                    return salesBomFlag;
                }

                public void setSalesBomFlag(Object salesBomFlag) {
                    this.salesBomFlag = salesBomFlag;
                }

                public Object getItemType() {
                    return itemType;
                }

                public void setItemType(Object itemType) {
                    this.itemType = itemType;
                }

                public Object getGoodsModel() {
                    return goodsModel;
                }

                public void setGoodsModel(Object goodsModel) {
                    this.goodsModel = goodsModel;
                }

                public Object getUnit() {
                    return unit;
                }

                public void setUnit(Object unit) {
                    this.unit = unit;
                }

                public Object getItemPrice() {
                    return itemPrice;
                }

                public void setItemPrice(Object itemPrice) {
                    this.itemPrice = itemPrice;
                }

                public Object getItemDcPrice() {
                    return itemDcPrice;
                }

                public void setItemDcPrice(Object itemDcPrice) {
                    this.itemDcPrice = itemDcPrice;
                }

                public Object getItemQty() {
                    return itemQty;
                }

                public void setItemQty(Object itemQty) {
                    this.itemQty = itemQty;
                }

                public Object getItemAmt() {
                    return itemAmt;
                }

                public void setItemAmt(Object itemAmt) {
                    this.itemAmt = itemAmt;
                }

                public Object getItemDcRate() {
                    return itemDcRate;
                }

                public void setItemDcRate(Object itemDcRate) {
                    this.itemDcRate = itemDcRate;
                }

                public Object getItemDcAmt() {
                    return itemDcAmt;
                }

                public void setItemDcAmt(Object itemDcAmt) {
                    this.itemDcAmt = itemDcAmt;
                }

                public Object getCmsComment() {
                    return cmsComment;
                }

                public void setCmsComment(Object cmsComment) {
                    this.cmsComment = cmsComment;
                }

                public Object getUseFlag() {
                    return useFlag;
                }

                public void setUseFlag(Object useFlag) {
                    this.useFlag = useFlag;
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

                public Object getSales_bom_flag() {
                    return sales_bom_flag;
                }

                public void setSales_bom_flag(Object sales_bom_flag) {
                    this.sales_bom_flag = sales_bom_flag;
                }

                public Object getGoodsBrandCode() {
                    return goodsBrandCode;
                }

                public void setGoodsBrandCode(Object goodsBrandCode) {
                    this.goodsBrandCode = goodsBrandCode;
                }
            }

            /**
             * One promotion row, static nested like DeListBean. orderCode and dealerCode are
             * strings, while the other fields are Object. No method links a row to the enclosing
             * record's orderCode or dealerCode.
             */
            public static class PromListBean {

                /**
                 * Row id typed Object, stored and returned as given.
                 */
                private Object cmsDealerPromId;
                private String orderCode;
                private Object cmsPromotionMasterId;
                private Object cmsPromotionPolicyId;
                private String dealerCode;
                private Object policyCode;
                /**
                 * Typed Object, so no boolean meaning is imposed; the value is returned as stored.
                 */
                private Object cumulateInFlag;
                /**
                 * Typed Object and never compared with any amount of the enclosing record here;
                 * reading a number from it needs a type check first.
                 */
                private Object reachAmt;
                private Object analogyCnt;
                /**
                 * The use flag and the creator and update fields that close the row are all typed
                 * Object and stored as given, with no timestamps filled in automatically.
                 */
                private Object useFlag;
                private Object createBy;
                private Object createDate;
                private Object lastUpdateBy;
                private Object lastUpdateDate;

                public Object getCmsDealerPromId() {
                    return cmsDealerPromId;
                }

                public void setCmsDealerPromId(Object cmsDealerPromId) {
                    this.cmsDealerPromId = cmsDealerPromId;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public void setOrderCode(String orderCode) {
                    this.orderCode = orderCode;
                }

                public Object getCmsPromotionMasterId() {
                    return cmsPromotionMasterId;
                }

                public void setCmsPromotionMasterId(Object cmsPromotionMasterId) {
                    this.cmsPromotionMasterId = cmsPromotionMasterId;
                }

                public Object getCmsPromotionPolicyId() {
                    return cmsPromotionPolicyId;
                }

                public void setCmsPromotionPolicyId(Object cmsPromotionPolicyId) {
                    this.cmsPromotionPolicyId = cmsPromotionPolicyId;
                }

                public String getDealerCode() {
                    return dealerCode;
                }

                public void setDealerCode(String dealerCode) {
                    this.dealerCode = dealerCode;
                }

                public Object getPolicyCode() {
                    return policyCode;
                }

                public void setPolicyCode(Object policyCode) {
                    this.policyCode = policyCode;
                }

                public Object getCumulateInFlag() {
                    return cumulateInFlag;
                }

                public void setCumulateInFlag(Object cumulateInFlag) {
                    this.cumulateInFlag = cumulateInFlag;
                }

                public Object getReachAmt() {
                    return reachAmt;
                }

                public void setReachAmt(Object reachAmt) {
                    this.reachAmt = reachAmt;
                }

                public Object getAnalogyCnt() {
                    return analogyCnt;
                }

                public void setAnalogyCnt(Object analogyCnt) {
                    this.analogyCnt = analogyCnt;
                }

                public Object getUseFlag() {
                    return useFlag;
                }

                public void setUseFlag(Object useFlag) {
                    this.useFlag = useFlag;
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
            }
        }
    }
}
