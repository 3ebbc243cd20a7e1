/*
 * Models a reply holding a single address record rather than a list, wrapped in the usual envelope
 * of success flag, message, error code and redirect. Unlike the list record in AddressItem, every
 * record field except postCode has a setter. A caller can therefore fill in or edit a record
 * before passing it on.
 */
package com.gartevia.cms.model.account;

public class AddressQueryDetialModel {

    private boolean success;
    private String messageTitle;
    private String message;
    private String exCode;
    private String exDetails;
    private String redirectUrl;
    /**
     * A single object, not a list. It is null when never set, so check getReturnData before
     * reading any of its fields.
     */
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
     * Does not implement Serializable, unlike AddressItem.ReturnDataBean. It carries only the nine
     * address fields, without the dealer or audit fields.
     */
    public static class ReturnDataBean {

        private String cmsDealerAddressId;
        private String receiverName;
        private String phoneNo;
        private String province;
        private String city;
        private String district;
        private String addressDetail;
        /**
         * Read-only: it has a getter but, alone among these fields, no setter.
         */
        private String postCode;
        private String defultFlag;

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

        public String getPostCode() {
            return postCode;
        }

        public String getDefultFlag() {
            return defultFlag;
        }

        public void setDefultFlag(String defultFlag) {
            this.defultFlag = defultFlag;
        }
    }
}
