/*
 * Carries editable order data for a commit with preferential terms. ReturnDataBean is both mapped
 * from a response and changed in code: every one of its fields has a setter, clone gives a copy
 * whose address list can change without touching the source, and setBpList turns BpListBean rows
 * into GoodsListBean lines as they are stored. The nested MaVo, CustDeploy and ListBean hold the
 * order header, the carriage, service-fee and trial settings, and the dealer address rows. Amounts
 * here are doubles, unlike the String amounts of OrderPayQueryItem.
 */
package com.gartevia.cms.model.shoppingcart;

import com.gartevia.cms.utils.zyp.ZypMapBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreferentialPoliciesQueryItem {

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
     * Cloneable, so clone() may call super.clone() without a CloneNotSupportedException, and
     * Serializable, so the bean can be written with Java serialization; that in turn needs every
     * non-null field value, including the GoodsListBean lists and ZypMapBean maps, to be
     * serializable.
     */
    public static class ReturnDataBean implements Cloneable, Serializable {

        /**
         * orderCode here and maVo.orderCode are separate fields with separate setters, and nothing
         * keeps them equal.
         */
        private String orderCode;
        private MaVo maVo;
        private CustDeploy custDeploy;
        /**
         * Address rows; clone() gives the copy its own list, so adding, removing or reordering
         * rows after cloning leaves the source list as it was.
         */
        private List<ListBean> list;
        /**
         * An int index into list that starts at 0 by default; nothing here checks it against
         * list.size(), so whoever refills list must keep this index in range.
         */
        private int addressPosition;
        /**
         * cartList, allowList, trialList and bpList are separate GoodsListBean lists, and clone()
         * copies only their references: adding to one of these lists or editing a line through a
         * copy also changes the source, while calling setCartList on the copy replaces the list
         * only there.
         */
        private List<GoodsListBean> cartList;
        private List<GoodsListBean> allowList;
        private List<GoodsListBean> trialList;
        private List<GoodsListBean> bpList;
        /**
         * bpNum and currBpNum are plain ints starting at 0; nothing here ties either one to
         * bpList.size().
         */
        private int bpNum;
        private int currBpNum;
        /**
         * Money values are doubles, so sums carry binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; round before display or comparison.
         */
        private double orderGoodsAmt;
        private double orderGoodsDcAmt;
        private double orderScoreAmt;
        private double allowance;
        /**
         * allowance and allowOrderPrice, like orderTrial and trialOrderPrice, are independent
         * doubles; nothing here derives one from the other.
         */
        private double allowOrderPrice;
        private double orderTrial;
        private double trialOrderPrice;
        /**
         * carriageAmt, depositAmt and serviceFeeAmt are stored as given; the CustDeploy carriage
         * settings are not applied here.
         */
        private double carriageAmt;
        private double depositAmt;
        private double serviceFeeAmt;
        /**
         * zypMap and zypMapCalculate are two separate ZypMapBean references, and clone() shares
         * both with the source.
         */
        private ZypMapBean zypMap;
        private ZypMapBean zypMapCalculate;

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public MaVo getMaVo() {
            return maVo;
        }

        public void setMaVo(MaVo maVo) {
            this.maVo = maVo;
        }

        public CustDeploy getCustDeploy() {
            return custDeploy;
        }

        public void setCustDeploy(CustDeploy custDeploy) {
            this.custDeploy = custDeploy;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getAddressPosition() {
            return addressPosition;
        }

        public void setAddressPosition(int addressPosition) {
            this.addressPosition = addressPosition;
        }

        public List<GoodsListBean> getCartList() {
            return cartList;
        }

        public void setCartList(List<GoodsListBean> cartList) {
            this.cartList = cartList;
        }

        public List<GoodsListBean> getAllowList() {
            return allowList;
        }

        public void setAllowList(List<GoodsListBean> allowList) {
            this.allowList = allowList;
        }

        public List<GoodsListBean> getTrialList() {
            return trialList;
        }

        public void setTrialList(List<GoodsListBean> trialList) {
            this.trialList = trialList;
        }

        public List<GoodsListBean> getBpList() {
            return bpList;
        }

        public int getBpNum() {
            return bpNum;
        }

        public void setBpNum(int bpNum) {
            this.bpNum = bpNum;
        }

        public int getCurrBpNum() {
            return currBpNum;
        }

        public void setCurrBpNum(int currBpNum) {
            this.currBpNum = currBpNum;
        }

        public double getOrderGoodsAmt() {
            return orderGoodsAmt;
        }

        public void setOrderGoodsAmt(double orderGoodsAmt) {
            this.orderGoodsAmt = orderGoodsAmt;
        }

        public double getOrderGoodsDcAmt() {
            return orderGoodsDcAmt;
        }

        public void setOrderGoodsDcAmt(double orderGoodsDcAmt) {
            this.orderGoodsDcAmt = orderGoodsDcAmt;
        }

        public double getOrderScoreAmt() {
            return orderScoreAmt;
        }

        public void setOrderScoreAmt(double orderScoreAmt) {
            this.orderScoreAmt = orderScoreAmt;
        }

        public double getAllowance() {
            return allowance;
        }

        public void setAllowance(double allowance) {
            this.allowance = allowance;
        }

        public double getAllowOrderPrice() {
            return allowOrderPrice;
        }

        public void setAllowOrderPrice(double allowOrderPrice) {
            this.allowOrderPrice = allowOrderPrice;
        }

        public double getOrderTrial() {
            return orderTrial;
        }

        public void setOrderTrial(double orderTrial) {
            this.orderTrial = orderTrial;
        }

        public double getTrialOrderPrice() {
            return trialOrderPrice;
        }

        public void setTrialOrderPrice(double trialOrderPrice) {
            this.trialOrderPrice = trialOrderPrice;
        }

        public double getCarriageAmt() {
            return carriageAmt;
        }

        public void setCarriageAmt(double carriageAmt) {
            this.carriageAmt = carriageAmt;
        }

        public double getDepositAmt() {
            return depositAmt;
        }

        public void setDepositAmt(double depositAmt) {
            this.depositAmt = depositAmt;
        }

        public double getServiceFeeAmt() {
            return serviceFeeAmt;
        }

        public void setServiceFeeAmt(double serviceFeeAmt) {
            this.serviceFeeAmt = serviceFeeAmt;
        }

        public ZypMapBean getZypMap() {
            return zypMap;
        }

        public void setZypMap(ZypMapBean zypMap) {
            this.zypMap = zypMap;
        }

        public ZypMapBean getZypMapCalculate() {
            return zypMapCalculate;
        }

        public void setZypMapCalculate(ZypMapBean zypMapCalculate) {
            this.zypMapCalculate = zypMapCalculate;
        }

        /**
         * Makes a shallow copy through Object.clone(), which copies each field value, then
         * replaces list with a new ArrayList holding the same ListBean objects. The copy's address
         * list can therefore be refilled or resized without changing this one, but editing a
         * ListBean changes both, and every other reference field, such as maVo, custDeploy,
         * cartList and zypMap, stays shared. Example: with a list of 3 rows, copy.list.clear()
         * leaves this.list at 3 rows, while copy.list.get(0).setCity(...) made before clearing
         * also changes this.list.get(0).
         */
        @Override
        public ReturnDataBean clone() {
            try {
                ReturnDataBean copy = (ReturnDataBean) super.clone();
                // CommitOrderFragment refills the address list; the caller's list must stay as it was.
                if (list != null) {
                    // A null list stays null in the copy, since super.clone() already copied the
                    // null; the new ArrayList keeps the source's order and size.
                    copy.list = new ArrayList<>(list);
                }
                return copy;
            } catch (CloneNotSupportedException e) {
                // Unreachable while ReturnDataBean implements Cloneable, because Object.clone()
                // throws this only for classes that do not; an AssertionError marks that broken
                // rule instead of returning null.
                throw new AssertionError(e);
            }
        }

        /**
         * The fast-order detail hands its bonus goods over as BpListBean rows; they are kept as
         * GoodsListBean lines, which is what every reader of bpList expects.
         */
        public void setBpList(List<BpListBean> bpList) {
            // Builds a fresh list on every call, so a second call replaces the earlier lines
            // instead of appending to them; an empty input gives an empty list, not null, while a
            // null input makes the for loop throw NullPointerException.
            this.bpList = new ArrayList<>();
            for (BpListBean bp : bpList) {
                // Each row becomes a new GoodsListBean with only the six fields set below; unit,
                // goodsModel, score, cosmeticFlag and the other fields keep their defaults of
                // null, 0 or false, so choose, for example, is false.
                GoodsListBean goods = new GoodsListBean();
                goods.setGoodsCode(bp.getGOODS_CODE());
                goods.setMaterielName(bp.getMATERIEL_NAME());
                goods.setFilePath(bp.getFILE_PATH());
                // Example: a row with ITEM_QTY 2, PRICE 15.0 and DC_RATE 0.9 gives a line with
                // itemQty 2, itemPrice 15.0 and itemDcRate 0.9, added at the same position it held
                // in the input.
                goods.setItemQty(bp.getITEM_QTY());
                goods.setItemPrice(bp.getPRICE());
                goods.setItemDcRate(bp.getDC_RATE());
                this.bpList.add(goods);
            }
        }

        /**
         * The order header, with dealer and branch names and a double orderScoreAmt; that value is
         * separate from ReturnDataBean.orderScoreAmt, and nothing here keeps the two equal.
         */
        public static class MaVo implements Serializable {

            private String orderCode;
            private String orderDate;
            private String dealerName;
            private String dealerCode;
            private String branchName;
            private String rdcName;
            private double orderScoreAmt;

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public void setOrderDate(String orderDate) {
                this.orderDate = orderDate;
            }

            public String getDealerName() {
                return dealerName;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public String getDealerCode() {
                return dealerCode;
            }

            public void setDealerCode(String dealerCode) {
                this.dealerCode = dealerCode;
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

            public double getOrderScoreAmt() {
                return orderScoreAmt;
            }

            public void setOrderScoreAmt(double orderScoreAmt) {
                this.orderScoreAmt = orderScoreAmt;
            }
        }

        /**
         * Carriage and fee settings held as doubles: carriageFree, carriageMax, carriageMin,
         * carriageRate, serviceFee and trialRate. Nothing in this class applies them or checks
         * that carriageMin is at most carriageMax.
         */
        public static class CustDeploy implements Serializable {

            private double carriageFree;
            private double carriageMax;
            private double carriageMin;
            private double carriageRate;
            private double serviceFee;
            private double trialRate;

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

            public double getCarriageMin() {
                return carriageMin;
            }

            public void setCarriageMin(double carriageMin) {
                this.carriageMin = carriageMin;
            }

            public double getCarriageRate() {
                return carriageRate;
            }

            public void setCarriageRate(double carriageRate) {
                this.carriageRate = carriageRate;
            }

            public double getServiceFee() {
                return serviceFee;
            }

            public void setServiceFee(double serviceFee) {
                this.serviceFee = serviceFee;
            }

            public void setTrialRate(double trialRate) {
                this.trialRate = trialRate;
            }
        }

        /**
         * One dealer address row: ReturnDataBean.list holds these and addressPosition indexes into
         * it. defultFlag and useFlag are plain Strings, not booleans, and cmsDealerAddressId and
         * dealerAddressCode are two separate identifiers.
         */
        public static class ListBean implements Serializable {

            private String cmsDealerAddressId;
            private String receiverName;
            private String phoneNo;
            private String province;
            private String city;
            private String district;
            private String addressDetail;
            private String postCode;
            private String defultFlag;
            private String cmsUserId;
            private String createBy;
            private String createDate;
            private String dealerAddressCode;
            private String dealerCode;
            private String dealerName;
            private String useFlag;
            /**
             * An int starting at 0 that is set only through setRownum; nothing here keeps it equal
             * to the row's index in list.
             */
            private int rownum;

            public String getCmsDealerAddressId() {
                return cmsDealerAddressId;
            }

            public void setCmsDealerAddressId(String cmsDealerAddressId) {
                this.cmsDealerAddressId = cmsDealerAddressId;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public void setPhoneNo(String phoneNo) {
                this.phoneNo = phoneNo;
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

            public void setPostCode(String postCode) {
                this.postCode = postCode;
            }

            public String getDefultFlag() {
                return defultFlag;
            }

            public void setDefultFlag(String defultFlag) {
                this.defultFlag = defultFlag;
            }

            public void setCmsUserId(String cmsUserId) {
                this.cmsUserId = cmsUserId;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getDealerAddressCode() {
                return dealerAddressCode;
            }

            public void setDealerAddressCode(String dealerAddressCode) {
                this.dealerAddressCode = dealerAddressCode;
            }

            public void setDealerCode(String dealerCode) {
                this.dealerCode = dealerCode;
            }

            public void setDealerName(String dealerName) {
                this.dealerName = dealerName;
            }

            public void setUseFlag(String useFlag) {
                this.useFlag = useFlag;
            }

            public void setRownum(int rownum) {
                this.rownum = rownum;
            }
        }
    }
}
