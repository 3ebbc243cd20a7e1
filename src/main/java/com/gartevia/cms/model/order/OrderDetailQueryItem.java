/*
 * Holds a status-plus-payload record as plain mutable data: a success flag, message title and
 * text, exCode, exDetails and redirectUrl on the outer object, and a ReturnDataBean payload.
 * ReturnDataBean joins one OrderMasterVoBean header with six lists. All six list element types
 * extend ListBean and add nothing, so every line item has the same fields whichever list holds it.
 * No method computes or checks anything: each getter returns its field and each setter overwrites
 * it. Calls can therefore come in any order, and unset fields keep Java defaults: null for objects
 * and lists, 0 for int, 0.0 for double and false for boolean.
 */
package com.gartevia.cms.model.order;

import java.io.Serializable;
import java.util.List;

/**
 * Implements no interface, so unlike ListBean and its subclasses, neither this type nor its
 * ReturnDataBean and OrderMasterVoBean members are marked Serializable.
 */
public class OrderDetailQueryItem {

    /**
     * A primitive boolean, so a freshly built instance reports false from isSuccess() until
     * setSuccess(true) is called; "not set" and "false" cannot be told apart.
     */
    private boolean success;
    private String messageTitle;
    private String message;
    /**
     * exCode and exDetails are independent strings that stay null unless set; nothing here ties
     * their presence to the value of success.
     */
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Stays null until setReturnData is called, and no rule links it to success, so callers must
     * null-check before calling getOrderMasterVo or any list getter on it.
     */
    private ReturnDataBean returnData;

    /**
     * Uses the "is" prefix that JavaBeans naming allows for a primitive boolean, so the property
     * reads as "success", matching the field.
     */
    public boolean isSuccess() {
        return success;
    }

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

    public ReturnDataBean getReturnData() {
        return returnData;
    }

    /**
     * Stores the given reference as is, so later changes made through the caller's ReturnDataBean
     * are seen through this object too; null is accepted.
     */
    public void setReturnData(ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * Static nested, so it can be built without an outer instance, e.g. new
     * OrderDetailQueryItem.ReturnDataBean(), and attached afterwards with setReturnData.
     */
    public static class ReturnDataBean {

        private OrderMasterVoBean orderMasterVo;
        /**
         * Each list field starts as null, not as an empty list, so looping over getTrialList() on
         * a new bean throws NullPointerException unless a list was set first.
         */
        private List<TrialListBean> trialList;
        private List<GoodsListBean> goodsList;
        private List<SupportListBean> supportList;
        private List<AllowanceListBean> allowanceList;
        private List<PromotionListBean> promotionList;
        private List<SalerListBean> salerList;

        public OrderMasterVoBean getOrderMasterVo() {
            return orderMasterVo;
        }

        public void setOrderMasterVo(OrderMasterVoBean orderMasterVo) {
            this.orderMasterVo = orderMasterVo;
        }

        public List<TrialListBean> getTrialList() {
            return trialList;
        }

        /**
         * Keeps the caller's list reference without copying it, so an add or remove the caller
         * makes afterwards changes what getTrialList returns; the other list setters behave the
         * same way.
         */
        public void setTrialList(List<TrialListBean> trialList) {
            this.trialList = trialList;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public List<SupportListBean> getSupportList() {
            return supportList;
        }

        public void setSupportList(List<SupportListBean> supportList) {
            this.supportList = supportList;
        }

        public List<AllowanceListBean> getAllowanceList() {
            return allowanceList;
        }

        public void setAllowanceList(List<AllowanceListBean> allowanceList) {
            this.allowanceList = allowanceList;
        }

        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        public List<SalerListBean> getSalerList() {
            return salerList;
        }

        public void setSalerList(List<SalerListBean> salerList) {
            this.salerList = salerList;
        }

        /**
         * Header part of the payload: a flat set of String, int and Object fields with trivial
         * accessors. Counts, amounts and flags are stored as given and are never derived from the
         * sibling lists or from each other.
         */
        public static class OrderMasterVoBean {

            private String orderCode;
            private String branchCode;
            private String branchType;
            private String rdcCode;
            private String dealerCode;
            private String dealerAddressCode;
            private String receiverName;
            private String mobileNo;
            /**
             * Object-typed fields such as this one accept any value, and their getters return
             * Object, so the caller must cast; a cast to the wrong type fails with
             * ClassCastException at the caller, not here.
             */
            private Object postCode;
            private String province;
            private String city;
            private String district;
            private String addressDetail;
            /**
             * The *Amt fields hold text. No parsing, rounding or arithmetic happens in this class,
             * so comparing them as strings is lexical: "9.00".compareTo("10.00") is positive
             * because '9' sorts after '1'. They must be parsed before any numeric use.
             */
            private String orderTotalAmt;
            private Object carriageAmt;
            private String carriageRealAmt;
            private String serviceFeeAmt;
            private String depositAmt;
            private Object trialWantFlag;
            private Object allowanceWantFlag;
            private String orderMaterielAmt;
            /**
             * Typed Object while the other *Cnt fields are int, so this count alone can be null;
             * the int counts always read 0 when unset.
             */
            private Object orderMaterielCnt;
            private String orderDcAmt;
            private String orderGoodsAmt;
            /**
             * Defaults to 0, so new OrderMasterVoBean().getOrderGoodsCnt() returns 0 even though
             * nothing was set. Nothing keeps it equal to goodsList.size() on the enclosing
             * ReturnDataBean.
             */
            private int orderGoodsCnt;
            /**
             * orderTrialLimit and orderTrialAmt are separate strings; no check holds one within
             * the other.
             */
            private String orderTrialLimit;
            private String orderTrialAmt;
            private int orderTrialCnt;
            /**
             * Object-typed like postCode, so whatever value type was stored must be cast by the
             * reader.
             */
            private Object orderAllowanceRate;
            private String orderAllowanceLimit;
            private String orderAllowanceAmt;
            private int orderAllowanceCnt;
            private String orderPromotionAmt;
            private int orderPromotionCnt;
            /**
             * orderSupportCnt and orderSalerSupportCnt are plain ints set by callers, not counted
             * from supportList or salerList.
             */
            private int orderSupportCnt;
            private int orderSalerSupportCnt;
            private Object orderBy;
            /**
             * orderDate and orderBillDate are Strings while checkDate, createDate, lastUpdateDate,
             * performanceDate and promotionDate are Object. No field here is parsed, so each keeps
             * whatever form it was set in.
             */
            private String orderDate;
            private Object checkBy;
            private Object checkDate;
            private Object orderBillBy;
            private Object orderBank;
            private Object orderBillAccount;
            private String orderBillAmt;
            private String orderBillDate;
            private Object performanceDate;
            private Object orderModFlag;
            /**
             * Any string is accepted; this class enforces no set of allowed status values.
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
             * attribute1 to attribute5 are untyped Object slots with no meaning fixed by this
             * code; readers must agree with writers on their contents.
             */
            private Object attribute1;
            private Object attribute2;
            private Object attribute3;
            private Object attribute4;
            private Object attribute5;
            private Object cmsComment;
            private Object promotionDate;
            private String orderGoodsDcAmt;
            private String orderSupportAmt;
            private Object orderWays;
            private String dealerName;
            private String rdcName;
            /**
             * Independent of orderCode; setting one never changes the other.
             */
            private String cmsOrderMasterId;
            private Object classTypeId;
            private Object unitDeliveryFlag;
            private String orderScoreAmt;

            /**
             * These accessors sit above the other fields' accessors, but member order inside a
             * class body has no effect on behaviour.
             */
            public String getOrderScoreAmt() {
                return orderScoreAmt;
            }

            public void setOrderScoreAmt(String orderScoreAmt) {
                this.orderScoreAmt = orderScoreAmt;
            }

            public String getCmsOrderMasterId() {
                return cmsOrderMasterId;
            }

            public void setCmsOrderMasterId(String cmsOrderMasterId) {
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

            /**
             * Instance fields declared among the methods still belong to every instance and start
             * at 0. promotionCount is a separate field from orderPromotionCnt:
             * setPromotionCount(3) leaves getOrderPromotionCnt() at its old value.
             */
            private int asCount;
            private int promotionCount;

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

            public Object getPostCode() {
                return postCode;
            }

            public void setPostCode(Object postCode) {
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

            public String getOrderBillAmt() {
                return orderBillAmt;
            }

            public void setOrderBillAmt(String orderBillAmt) {
                this.orderBillAmt = orderBillAmt;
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

            public Object getPromotionDate() {
                return promotionDate;
            }

            public void setPromotionDate(Object promotionDate) {
                this.promotionDate = promotionDate;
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

            public Object getOrderWays() {
                return orderWays;
            }

            public void setOrderWays(Object orderWays) {
                this.orderWays = orderWays;
            }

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

            /**
             * Returns only asCount; it does not count anything in the enclosing lists.
             */
            public int getAsCount() {
                return asCount;
            }

            public void setAsCount(int asCount) {
                this.asCount = asCount;
            }

            public int getPromotionCount() {
                return promotionCount;
            }

            public void setPromotionCount(int promotionCount) {
                this.promotionCount = promotionCount;
            }
        }

        /**
         * Adds no members, so a SupportListBean carries exactly the ListBean fields; the distinct
         * type only marks which list an element belongs to.
         */
        public static class SupportListBean extends ListBean {

        }

        public static class TrialListBean extends ListBean {

        }

        public static class AllowanceListBean extends ListBean {

        }

        public static class PromotionListBean extends ListBean {

        }

        public static class SalerListBean extends ListBean {

        }

        /**
         * Like its five siblings, adds nothing to ListBean; goodsList elements share the same
         * shape as every other list's elements.
         */
        public static class GoodsListBean extends ListBean {

        }

        /**
         * Serializable with no serialVersionUID declared, so the JVM computes one from the class
         * shape; adding or removing a field changes that id, and older serialized forms then fail
         * to read. Its six empty subclasses inherit the marker.
         */
        public static class ListBean implements Serializable {
            /**
             * Underscored field names carry into the accessor names, so JavaBeans naming exposes
             * properties such as goods_code and item_qty_zt rather than camel-case forms.
             */
            private String goods_code;
            private String goods_model;
            private String materiel_name;
            /**
             * A boxed Integer, unlike the int quantities, so it can hold null; getResourceId()
             * returns null on a new instance.
             */
            private Integer resourceId;
            private String file_path;
            private String orgId;
            private String item_price;
            /**
             * The only floating-point field: a primitive double that reads 0.0 when unset. The
             * neighbouring item_dc_amt and item_amt are text and are not derived from it.
             */
            private double item_dc_rate;
            private String item_dc_amt;
            private String item_amt;
            private String cms_file_id;
            private String unit;

            private String order_item_no;

            /**
             * item_qty_zt, item_qty_rk, item_qty_qh and item_qty are four independent ints, each 0
             * until set. No sum or ordering among them is computed or enforced.
             */
            private int item_qty_zt;
            private int item_qty_rk;
            private int item_qty_qh;
            private int item_qty;
            /**
             * Kept as text like the other price and amount fields; nothing here parses it.
             */
            private String item_score;

            public String getItem_score() {
                return item_score;
            }

            public void setItem_score(String item_score) {
                this.item_score = item_score;
            }

            public String getCms_file_id() {
                return cms_file_id;
            }

            public void setCms_file_id(String cms_file_id) {
                this.cms_file_id = cms_file_id;
            }

            public String getGoods_code() {
                return goods_code;
            }

            public void setGoods_code(String goods_code) {
                this.goods_code = goods_code;
            }

            public String getItem_price() {
                return item_price;
            }

            public void setItem_price(String item_price) {
                this.item_price = item_price;
            }

            public String getItem_amt() {
                return item_amt;
            }

            public void setItem_amt(String item_amt) {
                this.item_amt = item_amt;
            }

            /**
             * Returns the primitive directly, so an unset rate reads as 0.0, the same as a rate
             * explicitly set to zero.
             */
            public double getItem_dc_rate() {
                return item_dc_rate;
            }

            public void setItem_dc_rate(double item_dc_rate) {
                this.item_dc_rate = item_dc_rate;
            }

            public String getOrgId() {
                return orgId;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public String getMateriel_name() {
                return materiel_name;
            }

            public void setMateriel_name(String materiel_name) {
                this.materiel_name = materiel_name;
            }

            /**
             * Assigning the result to an int unboxes it, which throws NullPointerException when
             * resourceId was never set.
             */
            public Integer getResourceId() {
                return resourceId;
            }

            public void setResourceId(Integer resourceId) {
                this.resourceId = resourceId;
            }

            public String getFile_path() {
                return file_path;
            }

            public void setFile_path(String file_path) {
                this.file_path = file_path;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getOrder_item_no() {
                return order_item_no;
            }

            public void setOrder_item_no(String order_item_no) {
                this.order_item_no = order_item_no;
            }

            public String getGoods_model() {
                return goods_model;
            }

            public void setGoods_model(String goods_model) {
                this.goods_model = goods_model;
            }

            public int getItem_qty_zt() {
                return item_qty_zt;
            }

            public void setItem_qty_zt(int item_qty_zt) {
                this.item_qty_zt = item_qty_zt;
            }

            public String getItem_dc_amt() {
                return item_dc_amt;
            }

            public void setItem_dc_amt(String item_dc_amt) {
                this.item_dc_amt = item_dc_amt;
            }

            public int getItem_qty_rk() {
                return item_qty_rk;
            }

            public void setItem_qty_rk(int item_qty_rk) {
                this.item_qty_rk = item_qty_rk;
            }

            public int getItem_qty() {
                return item_qty;
            }

            public void setItem_qty(int item_qty) {
                this.item_qty = item_qty;
            }

            public int getItem_qty_qh() {
                return item_qty_qh;
            }

            /**
             * No range check: negative or zero quantities are stored unchanged, as in every other
             * int setter here.
             */
            public void setItem_qty_qh(int item_qty_qh) {
                this.item_qty_qh = item_qty_qh;
            }
        }
    }
}
