/*
 * Holds the result of a preferential-policy goods query: a success flag, message and error
 * strings, and a list of goods rows. Each row is a ReturnDataBean that extends ZypFlag, so it
 * carries whatever ZypFlag declares on top of its own fields. Many row fields are typed Object, so
 * they hold any value assigned, with no compile-time type. Callers must check or cast them before
 * use. All members are plain accessors with no validation or derived values.
 */
package com.gartevia.cms.model.shoppingcart;

import com.gartevia.cms.utils.zyp.ZypFlag;

import java.util.List;

/**
 *  商品优惠政策
 */
public class PreferentialPoliciesAddGoodsListQueryItem {

    /**
     * Primitive boolean, defaulting to false until set.
     */
    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * Stays null until setReturnData is called; callers must tell null apart from an empty list.
     */
    private List<ReturnDataBean> returnData;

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

    /**
     * Returns the stored list reference itself, so changes made through it alter this object's
     * contents.
     */
    public List<ReturnDataBean> getReturnData() {
        return returnData;
    }

    public void setReturnData(List<ReturnDataBean> returnData) {
        this.returnData = returnData;
    }

    /**
     * One goods row. Its type mixes String, double, int and Object fields, and inherits more from
     * ZypFlag.
     */
    public static class ReturnDataBean extends ZypFlag{

        /**
         * Object-typed fields such as this one accept any value, so reading them as a number or
         * string needs an instanceof check or a cast, and a wrong cast throws ClassCastException
         * at runtime.
         */
        private Object rownum;
        private Object cmsGoodsMasterId;
        /**
         * salesBomFlag, saleFlag, allowanceFlag and trialFlag are Strings, while cosmeticFlag,
         * supportFlag, useFlag and lackFlag are Object, so flag handling differs by field.
         */
        private String salesBomFlag;
        private Object goodsId;
        private String goodsCode;
        private String materielName;
        /**
         * Price is a double, while the discount rate just below is a String; any calculation
         * combining them must parse dcrate first.
         */
        private double price;
        /**
         * Stored as a String. A null or non-numeric value fails only when a caller parses it.
         */
        private String dcrate;
        private Object goodsLevel;
        private String goodsModel;
        private String unit;
        private Object cosmeticFlag;
        private String saleFlag;
        private String allowanceFlag;
        private String trialFlag;
        private Object supportFlag;
        /**
         * Unlike dcrate, this rate is a double, so it defaults to 0.0 when never set, which cannot
         * be told apart from a real zero.
         */
        private double jxbDcRate;
        private Object cmsGoodsType1;
        private Object cmsGoodsType2;
        private Object cmsGoodsType3;
        private Object useFlag;
        private Object createBy;
        /**
         * Creation and update dates are Object, so their form depends entirely on what was
         * assigned; nothing here formats or compares them.
         */
        private Object createDate;
        private Object lastUpdateBy;
        private Object lastUpdateDate;
        private Object cmsgoodstype;
        /**
         * Stock appears in several forms: cmsRdcStock and dealerGoodsStock as Object, and
         * itemStock as int. None of them is derived from the others.
         */
        private Object cmsRdcStock;
        private Object goodsBrandCode;
        private Object lackFlag;
        private Object cmsGoodsContent;
        private Object cmsGoodsChannel;
        private Object cmsGoodsProperty;
        private Object dealerGoodsStock;
        /**
         * The single image path, as a String, with no list form in this class.
         */
        private String filePath;
        /**
         * Primitive int, so a row with no stock value reads 0.
         */
        private int itemStock;

        public Object getRownum() {
            return rownum;
        }

        public void setRownum(Object rownum) {
            this.rownum = rownum;
        }

        public Object getCmsGoodsMasterId() {
            return cmsGoodsMasterId;
        }

        public void setCmsGoodsMasterId(Object cmsGoodsMasterId) {
            this.cmsGoodsMasterId = cmsGoodsMasterId;
        }

        public String getSalesBomFlag() {
            return salesBomFlag;
        }

        public void setSalesBomFlag(String salesBomFlag) {
            this.salesBomFlag = salesBomFlag;
        }

        public Object getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(Object goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getMaterielName() {
            return materielName;
        }

        public void setMaterielName(String materielName) {
            this.materielName = materielName;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * Returns the raw string; there is no numeric variant of this accessor.
         */
        public String getDcrate() {
            return dcrate;
        }

        public void setDcrate(String dcrate) {
            this.dcrate = dcrate;
        }

        public Object getGoodsLevel() {
            return goodsLevel;
        }

        public void setGoodsLevel(Object goodsLevel) {
            this.goodsLevel = goodsLevel;
        }

        public String getGoodsModel() {
            return goodsModel;
        }

        public void setGoodsModel(String goodsModel) {
            this.goodsModel = goodsModel;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public Object getCosmeticFlag() {
            return cosmeticFlag;
        }

        public void setCosmeticFlag(Object cosmeticFlag) {
            this.cosmeticFlag = cosmeticFlag;
        }

        public String getSaleFlag() {
            return saleFlag;
        }

        public void setSaleFlag(String saleFlag) {
            this.saleFlag = saleFlag;
        }

        public String getAllowanceFlag() {
            return allowanceFlag;
        }

        public void setAllowanceFlag(String allowanceFlag) {
            this.allowanceFlag = allowanceFlag;
        }

        public String getTrialFlag() {
            return trialFlag;
        }

        public void setTrialFlag(String trialFlag) {
            this.trialFlag = trialFlag;
        }

        public Object getSupportFlag() {
            return supportFlag;
        }

        public void setSupportFlag(Object supportFlag) {
            this.supportFlag = supportFlag;
        }

        public double getJxbDcRate() {
            return jxbDcRate;
        }

        public void setJxbDcRate(double jxbDcRate) {
            this.jxbDcRate = jxbDcRate;
        }

        public Object getCmsGoodsType1() {
            return cmsGoodsType1;
        }

        public void setCmsGoodsType1(Object cmsGoodsType1) {
            this.cmsGoodsType1 = cmsGoodsType1;
        }

        public Object getCmsGoodsType2() {
            return cmsGoodsType2;
        }

        public void setCmsGoodsType2(Object cmsGoodsType2) {
            this.cmsGoodsType2 = cmsGoodsType2;
        }

        public Object getCmsGoodsType3() {
            return cmsGoodsType3;
        }

        public void setCmsGoodsType3(Object cmsGoodsType3) {
            this.cmsGoodsType3 = cmsGoodsType3;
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

        public Object getCmsgoodstype() {
            return cmsgoodstype;
        }

        public void setCmsgoodstype(Object cmsgoodstype) {
            this.cmsgoodstype = cmsgoodstype;
        }

        public Object getCmsRdcStock() {
            return cmsRdcStock;
        }

        public void setCmsRdcStock(Object cmsRdcStock) {
            this.cmsRdcStock = cmsRdcStock;
        }

        public Object getGoodsBrandCode() {
            return goodsBrandCode;
        }

        public void setGoodsBrandCode(Object goodsBrandCode) {
            this.goodsBrandCode = goodsBrandCode;
        }

        public Object getLackFlag() {
            return lackFlag;
        }

        public void setLackFlag(Object lackFlag) {
            this.lackFlag = lackFlag;
        }

        public Object getCmsGoodsContent() {
            return cmsGoodsContent;
        }

        public void setCmsGoodsContent(Object cmsGoodsContent) {
            this.cmsGoodsContent = cmsGoodsContent;
        }

        public Object getCmsGoodsChannel() {
            return cmsGoodsChannel;
        }

        public void setCmsGoodsChannel(Object cmsGoodsChannel) {
            this.cmsGoodsChannel = cmsGoodsChannel;
        }

        public Object getCmsGoodsProperty() {
            return cmsGoodsProperty;
        }

        public void setCmsGoodsProperty(Object cmsGoodsProperty) {
            this.cmsGoodsProperty = cmsGoodsProperty;
        }

        public Object getDealerGoodsStock() {
            return dealerGoodsStock;
        }

        public void setDealerGoodsStock(Object dealerGoodsStock) {
            this.dealerGoodsStock = dealerGoodsStock;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        /**
         * Read by callers as a plain int, and nothing here compares it with any requested count.
         */
        public int getItemStock() {
            return itemStock;
        }

        public void setItemStock(int itemStock) {
            this.itemStock = itemStock;
        }
    }
}
