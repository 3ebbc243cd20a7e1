/*
 * Carries a result envelope: a success flag, message strings, exCode and exDetails strings, a
 * redirect URL and one nested ReturnDataBean holding a large set of string and numeric fields.
 * Values go in only through setters and come out through getters, and no method computes,
 * validates or converts anything, so a later reader sees exactly what an earlier caller stored.
 * The outer object and the nested bean share no state except the reference kept by setReturnData.
 * Both types implement Serializable so the whole graph can pass through Java serialization
 * together. No call order is required: unset String fields read as null, unset numeric fields as
 * zero and success as false.
 */
package com.gartevia.cms.model.account;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * at its default. Object's identity-based equals and hashCode are inherited, so two instances with
 * identical field values are still unequal.
 */
public class PersonalInfoModel implements Serializable
{
    /**
     * Primitive, so it can never be null; a model that nobody marks through setSuccess reads false
     * from isSuccess.
     */
    private boolean success;
    /**
     * Independent of message: nothing here derives one from the other, so a caller may set either,
     * both or neither.
     */
    private String messageTitle;
    private String message;
    /**
     * Plain Strings with no link to any Throwable; this class never fills exCode or exDetails from
     * an exception, so they hold only what a caller sets.
     */
    private String exCode;
    private String exDetails;
    /**
     * Stored as given, with no parsing or checks, so a relative path, an empty string or null all
     * pass through unchanged.
     */
    private String redirectUrl;
    /**
     * Held by reference, and it must be Serializable itself: Java serialization of this object
     * throws NotSerializableException if a non-transient field's value is not serializable.
     */
    private ReturnDataBean returnData;
    /**
     * Uses the is-prefix that JavaBeans naming allows for boolean getters, so the property is
     * named success and pairs with setSuccess.
     */
    public boolean isSuccess()
    {
        return success;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public String getMessageTitle()
    {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle)
    {
        this.messageTitle = messageTitle;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getExCode()
    {
        return exCode;
    }

    public void setExCode(String exCode)
    {
        this.exCode = exCode;
    }

    public String getExDetails()
    {
        return exDetails;
    }

    public void setExDetails(String exDetails)
    {
        this.exDetails = exDetails;
    }

    public String getRedirectUrl()
    {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl)
    {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Returns the same object that was stored, not a copy, so changes made through the returned
     * bean also change what this model holds.
     */
    public ReturnDataBean getReturnData()
    {
        return returnData;
    }

    /**
     * Assigns the caller's reference directly; passing null clears the nested data, and
     * getReturnData then returns null, so callers reading nested fields must check for that first.
     */
    public void setReturnData(ReturnDataBean returnData)
    {
        this.returnData = returnData;
    }

    /**
     * Static nested, so an instance carries no hidden reference to a PersonalInfoModel: it can be
     * built on its own as new PersonalInfoModel.ReturnDataBean() and serialized without pulling in
     * an outer object. Fields and accessors are interleaved, and every field has one getter and
     * one setter that read or write it unchanged.
     */
    public static class ReturnDataBean implements Serializable {
        private String city;
        /**
         * One declaration with three names: all three are private Strings starting as null,
         * exactly as if declared on separate lines.
         */
        private String shopCity,inArea,cosmeticPrTp;
        private String shopProvince;
        private String cosmeticsExp;
        /**
         * int rather than String, so an unset value reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int exhibitionDeskNum;
        /**
         * Whole-number int: a fractional amount cannot be stored, and values beyond 2147483647 do
         * not fit.
         */
        private int invesmentAmt;
        private String makeUpForm;
        /**
         * Flag-named fields here and below are Strings, not booleans, so they may hold null or any
         * text; nothing in this class limits them to particular values.
         */
        private String licenseFlag,chidrenFlag;

        public String getCosmeticPrTp()
        {
            return cosmeticPrTp;
        }

        public void setCosmeticPrTp(String cosmeticPrTp)
        {
            this.cosmeticPrTp = cosmeticPrTp;
        }

        /**
         * The bean property name follows the accessor as written, chidrenFlag, so renaming the
         * method or field changes the name that any JavaBeans-style binding sees.
         */
        public String getChidrenFlag()
        {
            return chidrenFlag;
        }

        public void setChidrenFlag(String chidrenFlag)
        {
            this.chidrenFlag = chidrenFlag;
        }

        public String getCity()
        {
            return city;
        }

        public void setCity(String city)
        {
            this.city = city;
        }

        public String getLicenseFlag()
        {
            return licenseFlag;
        }

        public void setLicenseFlag(String licenseFlag)
        {
            this.licenseFlag = licenseFlag;
        }

        public String getMakeUpForm()
        {
            return makeUpForm;
        }

        public void setMakeUpForm(String makeUpForm)
        {
            this.makeUpForm = makeUpForm;
        }

        /**
         * Property name follows this accessor's spelling, invesmentAmt; renaming it changes the
         * name that property-based binding uses.
         */
        public int getInvesmentAmt()
        {
            return invesmentAmt;
        }

        public void setInvesmentAmt(int invesmentAmt)
        {
            this.invesmentAmt = invesmentAmt;
        }

        public int getExhibitionDeskNum()
        {
            return exhibitionDeskNum;
        }

        public void setExhibitionDeskNum(int exhibitionDeskNum)
        {
            this.exhibitionDeskNum = exhibitionDeskNum;
        }

        public String getCosmeticsExp()
        {
            return cosmeticsExp;
        }

        public void setCosmeticsExp(String cosmeticsExp)
        {
            this.cosmeticsExp = cosmeticsExp;
        }

        /**
         * Second field block; Java allows fields anywhere in the class body, and the accessors
         * above can use them regardless of position.
         */
        private String custType;
        private String dealerStatus;
        private String dealerCode;
        private String dealerId;
        private String sex;
        private String mobileNo;
        private String marrFlag;
        private String marryDate;
        private String jobType;
        private String jobSubType;
        private String emailAddress;
        private String province;
        /**
         * long, unlike the String date-named fields such as birthDate or marryDate; an unset value
         * reads 0, and this class offers no conversion between the two forms.
         */
        private long lastUpdateDate;
        private String lastUpdateBy;
        private String income;
        private String businessCircleType,shopFlag;
        private String birthDate;
        private String personalProvince;
        private String personalCity;
        private String personalDistrict;
        private String personalAddressDetail;
        private String addressDetail;
        private String validStartDate;
        private String validEndDate;
        private String depCode;
        private String rdcCode;
        private String rdcId;
        private String rdcName;
        private String branchCode;
        private String branchId;
        private String branchName;
        private String vpId;
        private String vpName;
        private String dealerNamePinyin;
        /**
         * Four private Strings in one declaration, each starting as null and each reached only
         * through its own getter and setter.
         */
        private String dealerName,securityNo,shopOpenDate,managePlace;
        private String depositType;
        private String shopId;
        private String foundDate;
        private String manageArea;
        /**
         * long like lastUpdateDate; 0 means either never set or explicitly set to zero.
         */
        private long createDate;
        private String createBy;
        private String operatorName;

        public String getInArea()
        {
            return inArea;
        }

        public void setInArea(String inArea)
        {
            this.inArea = inArea;
        }

        public String getShopFlag()
        {
            return shopFlag;
        }

        public void setShopFlag(String shopFlag)
        {
            this.shopFlag = shopFlag;
        }

        public String getShopOpenDate()
        {
            return shopOpenDate;
        }

        public void setShopOpenDate(String shopOpenDate)
        {
            this.shopOpenDate = shopOpenDate;
        }

        /**
         * Reads shopType, which is declared further down; a method body may reference any field of
         * its class, so the field's position does not affect this accessor.
         */
        public String getShopType()
        {
            return shopType;
        }

        public void setShopType(String shopType)
        {
            this.shopType = shopType;
        }

        public String getShopProvince()
        {
            return shopProvince;
        }

        public void setShopProvince(String shopProvince)
        {
            this.shopProvince = shopProvince;
        }

        /**
         * Declared after its accessors; moving it elsewhere in the class changes nothing.
         */
        private String shopType;

        public String getDealerStatus()
        {
            return dealerStatus;
        }

        public void setDealerStatus(String dealerStatus)
        {
            this.dealerStatus = dealerStatus;
        }

        public String getSecurityNo()
        {
            return securityNo;
        }

        public void setSecurityNo(String securityNo)
        {
            this.securityNo = securityNo;
        }

        public String getAddressDetail()
        {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail)
        {
            this.addressDetail = addressDetail;
        }

        public String getIncome()
        {
            return income;
        }

        public void setIncome(String income)
        {
            this.income = income;
        }

        public String getCustType()
        {
            return custType;
        }

        public void setCustType(String custType)
        {
            this.custType = custType;
        }

        public String getProvince()
        {
            return province;
        }

        public void setProvince(String province)
        {
            this.province = province;
        }

        public String getJobSubType()
        {
            return jobSubType;
        }

        public void setJobSubType(String jobSubType)
        {
            this.jobSubType = jobSubType;
        }

        public String getJobType()
        {
            return jobType;
        }

        public void setJobType(String jobType)
        {
            this.jobType = jobType;
        }

        public String getEmailAddress()
        {
            return emailAddress;
        }

        public void setEmailAddress(String emailAddress)
        {
            this.emailAddress = emailAddress;
        }

        public String getDealerCode()
        {
            return dealerCode;
        }

        public void setDealerCode(String dealerCode)
        {
            this.dealerCode = dealerCode;
        }

        public String getDepositType()
        {
            return depositType;
        }

        public void setDepositType(String depositType)
        {
            this.depositType = depositType;
        }

        /**
         * Returns businessCircleType, which shares its declaration with shopFlag but is stored and
         * set separately.
         */
        public String getBusinessCircleType()
        {
            return businessCircleType;
        }

        public void setBusinessCircleType(String businessCircleType)
        {
            this.businessCircleType = businessCircleType;
        }

        /**
         * Same accessor pattern in a compact brace style; behavior matches the other accessors.
         */
        public String getManageArea(){
            return manageArea;
        }

        public void setManageArea(String manageArea){
            this.manageArea = manageArea;
        }

        public String getFoundDate(){
            return foundDate;
        }

        public void setFoundDate(String foundDate){
            this.foundDate = foundDate;
        }

        public String getShopId(){
            return shopId;
        }

        public void setShopId(String shopId){
            this.shopId = shopId;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }


        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }


        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getMarrFlag() {
            return marrFlag;
        }

        public void setMarrFlag(String marrFlag) {
            this.marrFlag = marrFlag;
        }

        /**
         * One-line getter and setter; they work like the multi-line ones.
         */
        public String getMarryDate() { return marryDate; }

        public void setMarryDate(String marryDate) { this.marryDate = marryDate; }

        /**
         * Returns the date as whatever String was set; no format is enforced, so callers must not
         * assume one.
         */
        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getPersonalProvince() {
            return personalProvince;
        }

        public void setPersonalProvince(String personalProvince) {
            this.personalProvince = personalProvince;
        }

        public String getPersonalCity() {
            return personalCity;
        }

        public void setPersonalCity(String personalCity) {
            this.personalCity = personalCity;
        }

        public String getPersonalDistrict() {
            return personalDistrict;
        }

        public void setPersonalDistrict(String personalDistrict) {
            this.personalDistrict = personalDistrict;
        }

        public String getPersonalAddressDetail() {
            return personalAddressDetail;
        }

        public void setPersonalAddressDetail(String personalAddressDetail) {
            this.personalAddressDetail = personalAddressDetail;
        }

        public String getValidStartDate() {
            return validStartDate;
        }

        /**
         * validStartDate and validEndDate are set independently; nothing here checks that start
         * comes before end or that either is present.
         */
        public void setValidStartDate(String validStartDate) {
            this.validStartDate = validStartDate;
        }

        public String getValidEndDate() {
            return validEndDate;
        }

        public void setValidEndDate(String validEndDate) {
            this.validEndDate = validEndDate;
        }

        public String getDepCode() {
            return depCode;
        }

        public void setDepCode(String depCode) {
            this.depCode = depCode;
        }

        public String getRdcCode() {
            return rdcCode;
        }

        public void setRdcCode(String rdcCode) {
            this.rdcCode = rdcCode;
        }

        public String getRdcId() {
            return rdcId;
        }

        public void setRdcId(String rdcId) {
            this.rdcId = rdcId;
        }

        public String getRdcName() {
            return rdcName;
        }

        public void setRdcName(String rdcName) {
            this.rdcName = rdcName;
        }

        public String getBranchCode() {
            return branchCode;
        }

        public void setBranchCode(String branchCode) {
            this.branchCode = branchCode;
        }

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public String getBranchName() {
            return branchName;
        }

        public void setBranchName(String branchName) {
            this.branchName = branchName;
        }

        public String getVpId() {
            return vpId;
        }

        public void setVpId(String vpId) {
            this.vpId = vpId;
        }

        public String getVpName() {
            return vpName;
        }

        public void setVpName(String vpName) {
            this.vpName = vpName;
        }

        public String getDealerNamePinyin() {
            return dealerNamePinyin;
        }

        public void setDealerNamePinyin(String dealerNamePinyin) {
            this.dealerNamePinyin = dealerNamePinyin;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getManagePlace(){
            return managePlace;
        }

        public void setManagePlace(String managePlace){
            this.managePlace = managePlace;
        }

        /**
         * Returns the raw long as stored; 0 is also the value when createDate was never set.
         */
        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public long getLastUpdateDate() {
            return lastUpdateDate;
        }

        public void setLastUpdateDate(long lastUpdateDate) {
            this.lastUpdateDate = lastUpdateDate;
        }

        public String getLastUpdateBy() {
            return lastUpdateBy;
        }

        public void setLastUpdateBy(String lastUpdateBy) {
            this.lastUpdateBy = lastUpdateBy;
        }

        /**
         * Reads directorName, which is declared below this accessor; Java resolves the field by
         * name regardless of declaration order.
         */
        public String getDirectorName() {
            return directorName;
        }

        public void setDirectorName(String directorName) {
            this.directorName = directorName;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        /**
         * Field declared after its accessors, like shopType; it starts as null.
         */
        private String directorName;

        private String dmFlag;
        private String claimFlag;
        private String recruitFlag;
        private String useFlag;
        private String mapFlag;
        private String dealerDirectorCode;
        /**
         * userPhotoZoomUrl and userPhotoZoom are separate fields: setting one leaves the other
         * unchanged.
         */
        private String userPhotoZoomUrl;
        /**
         * int count, so an unset value reads 0, the same as an explicit 0.
         */
        private int nearShopCnt;
        private String userPhotoZoom;
        /**
         * int, so a fractional area cannot be stored, and an unset value reads 0.
         */
        private int businessArea;
        /**
         * Start and end times are free-form Strings; nothing here checks their order or format,
         * and either may be null.
         */
        private String businessStartTime;
        private String businesEndTime;
        private String houseOwnerShip;
        private String businessMode;
        /**
         * int, defaulting to 0 when never set.
         */
        private int beautyBedNum;
        private String consumeType;
        private String dealerVpCode;
        private String district;
        private String emailFlag;
        private String enterpriseName;
        private String importantNeeds;
        private String ownExp;
        private String registNo;
        private String shopAddress;
        private String shopAddressDetail;
        private String shopDistrict;
        private String smsFlag;

        public String getShopCity()
        {
            return shopCity;
        }

        public void setShopCity(String shopCity)
        {
            this.shopCity = shopCity;
        }

        public String getBusinessMode() {
            return businessMode;
        }

        public void setBusinessMode(String businessMode) {
            this.businessMode = businessMode;
        }

        public String getHouseOwnerShip() {
            return houseOwnerShip;
        }

        public void setHouseOwnerShip(String houseOwnerShip) {
            this.houseOwnerShip = houseOwnerShip;
        }

        /**
         * Property name follows this accessor's spelling, businesEndTime, so renaming it changes
         * the name that property-based binding sees.
         */
        public String getBusinesEndTime() {
            return businesEndTime;
        }

        public void setBusinesEndTime(String businesEndTime) {
            this.businesEndTime = businesEndTime;
        }

        public String getBusinessStartTime() {
            return businessStartTime;
        }

        public void setBusinessStartTime(String businessStartTime) {
            this.businessStartTime = businessStartTime;
        }

        public String getMapFlag() {
            return mapFlag;
        }

        public void setMapFlag(String mapFlag) {
            this.mapFlag = mapFlag;
        }

        public int getBusinessArea() {
            return businessArea;
        }

        public void setBusinessArea(int businessArea) {
            this.businessArea = businessArea;
        }

        public String getUserPhotoZoom() {
            return userPhotoZoom;
        }

        public void setUserPhotoZoom(String userPhotoZoom) {
            this.userPhotoZoom = userPhotoZoom;
        }

        /**
         * Returns the stored count directly; no value range is enforced, so negative numbers are
         * kept as set.
         */
        public int getNearShopCnt() {
            return nearShopCnt;
        }

        /**
         * Accepts any int, including negatives; no bound is applied.
         */
        public void setNearShopCnt(int nearShopCnt) {
            this.nearShopCnt = nearShopCnt;
        }

        public String getUserPhotoZoomUrl() {
            return userPhotoZoomUrl;
        }

        public void setUserPhotoZoomUrl(String userPhotoZoomUrl) {
            this.userPhotoZoomUrl = userPhotoZoomUrl;
        }

        public String getDealerDirectorCode() {
            return dealerDirectorCode;
        }

        public void setDealerDirectorCode(String dealerDirectorCode) {
            this.dealerDirectorCode = dealerDirectorCode;
        }

        public String getUseFlag() {
            return useFlag;
        }

        public void setUseFlag(String useFlag) {
            this.useFlag = useFlag;
        }

        public String getRecruitFlag() {
            return recruitFlag;
        }

        public void setRecruitFlag(String recruitFlag) {
            this.recruitFlag = recruitFlag;
        }

        public String getClaimFlag() {
            return claimFlag;
        }

        public void setClaimFlag(String claimFlag) {
            this.claimFlag = claimFlag;
        }

        public String getDmFlag() {
            return dmFlag;
        }

        public void setDmFlag(String dmFlag) {
            this.dmFlag = dmFlag;
        }

        public int getBeautyBedNum() {
            return beautyBedNum;
        }

        public void setBeautyBedNum(int beautyBedNum) {
            this.beautyBedNum = beautyBedNum;
        }

        public String getConsumeType() {
            return consumeType;
        }

        public void setConsumeType(String consumeType) {
            this.consumeType = consumeType;
        }

        public String getDealerVpCode() {
            return dealerVpCode;
        }

        public void setDealerVpCode(String dealerVpCode) {
            this.dealerVpCode = dealerVpCode;
        }

        public String getDistrict() {
            return district;
        }

        /**
         * district is separate from personalDistrict and shopDistrict; setting one never touches
         * the others.
         */
        public void setDistrict(String district) {
            this.district = district;
        }

        public String getEmailFlag() {
            return emailFlag;
        }

        public void setEmailFlag(String emailFlag) {
            this.emailFlag = emailFlag;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getImportantNeeds() {
            return importantNeeds;
        }

        public void setImportantNeeds(String importantNeeds) {
            this.importantNeeds = importantNeeds;
        }

        public String getOwnExp() {
            return ownExp;
        }

        public void setOwnExp(String ownExp) {
            this.ownExp = ownExp;
        }

        public String getRegistNo() {
            return registNo;
        }

        public void setRegistNo(String registNo) {
            this.registNo = registNo;
        }

        /**
         * shopAddress and shopAddressDetail are stored separately, and neither is built from the
         * other.
         */
        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopAddressDetail() {
            return shopAddressDetail;
        }

        public void setShopAddressDetail(String shopAddressDetail) {
            this.shopAddressDetail = shopAddressDetail;
        }

        public String getShopDistrict() {
            return shopDistrict;
        }

        public void setShopDistrict(String shopDistrict) {
            this.shopDistrict = shopDistrict;
        }

        public String getSmsFlag() {
            return smsFlag;
        }

        public void setSmsFlag(String smsFlag) {
            this.smsFlag = smsFlag;
        }

        /**
         * Last field of the bean, declared just before its accessors; like every String field here
         * it starts as null.
         */
        private String addrPosType;

        public String getAddrPosType() {
            return addrPosType;
        }

        public void setAddrPosType(String addrPosType) {
            this.addrPosType = addrPosType;
        }
    }
}
