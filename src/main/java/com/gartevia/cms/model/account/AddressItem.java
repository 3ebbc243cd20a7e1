/*
 * Models a reply that carries a list of address records inside the common envelope of success
 * flag, message, error code and redirect. Callers read message and exCode to judge the outcome,
 * then walk getReturnData for the records. Each record is a flat set of Strings plus an int row
 * number.
 */
package com.gartevia.cms.model.account;

import java.io.Serializable;
import java.util.List;

public class AddressItem {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * May be null when the reply carries no list, because nothing in this class initialises it.
     * Check it before iterating.
     */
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

    /**
     * Implements Serializable, so a single record can go through Java serialization on its own.
     * The outer AddressItem does not implement it. Every field here is a String or an int, so no
     * nested type stands in the way.
     */
    public static class ReturnDataBean implements Serializable {

        private String cmsDealerAddressId;
        private String receiverName;
        private String phoneNo;
        private String province;
        private String city;
        private String district;
        private String addressDetail;
        private String postCode;
        /**
         * This is the only field with a setter, so it is the one value a caller can change on a
         * record after it is built.
         */
        private String defultFlag;
        private String cmsUserId;
        private String createBy;
        private String createDate;
        private String dealerAddressCode;
        private String dealerCode;
        private String dealerName;
        private String useFlag;
        /**
         * A primitive int, so it reads 0 rather than null when the value was never set.
         */
        private int rownum;

        public String getCmsDealerAddressId() {
            return cmsDealerAddressId;
        }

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

        public String getPostCode() {
            return postCode;
        }

        public String getDefultFlag() {
            return defultFlag;
        }

        public void setDefultFlag(String defultFlag) {
            this.defultFlag = defultFlag;
        }

        public String getCmsUserId() {
            return cmsUserId;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDealerAddressCode() {
            return dealerAddressCode;
        }

        public String getDealerCode() {
            return dealerCode;
        }

        public String getDealerName() {
            return dealerName;
        }

        public String getUseFlag() {
            return useFlag;
        }

        public int getRownum() {
            return rownum;
        }
    }
}
