/*
 * Holds one job-detail record as fields with getters and setters, and turns a few coded string
 * fields into booleans. Most String getters return "" in place of null, so callers can display or
 * compare values without null checks. The exceptions are getApplyCondition and getApplyAdentity,
 * which return the stored value as is, along with the Object and Integer getters. isNeedUpdate,
 * getIsSimple and isSingleLinkMethod each read one raw field and pick a fixed default when it is
 * absent, so a missing field gives a set answer rather than an error.
 */
package com.hjq.kancil.httpEntity.jobDetail;

import com.blankj.utilcode.util.StringUtils;

public class ResponseJobDetailEntity {

    private int id;
    private int appId;
    private String appName;
    private String locationCode;
    private int companyId;
    private String companyName;
    private String jobTitle;
    private String salary;
    private String unit;
    private String clearingForm;
    private String workCycle;
    private String genderRequirement;
    private String ageRequirement;
    private String jobType;
    private String workAddress;
    private String addressDetail;
    private String workTime;
    private String linkType;
    private String linkMethod;
    private String linkDetail;
    private String jobDesc;
    private String createTime;
    /**
     * Typed as Object, so any value placed here is kept and returned unchanged by getUpdateTime,
     * with no conversion to text.
     */
    private Object updateTime;
    private String putCreateTime;
    private String putUpdateTime;
    private String state;
    private String dataState;
    private String applyDataState;
    private String auditState;
    /**
     * Numeric primitive fields such as this one read as 0 when never set.
     */
    private int topUp;
    private int replyUnit;
    private String onlinePort;
    private String jobRecommendIcon;
    private String remark;
    private String onlineStart;
    private String onlineEnd;
    private String shieldedArea;
    /**
     * A boxed Integer, so unlike the int fields it can stay null when no value was set, and
     * getCollectId passes that null through.
     */
    private Integer collectId;
    private String applyCondition;
    private String applyAdentity;

    /**
     * Boxed so that absence can be told apart from 0; isNeedUpdate treats null as no update.
     */
    private Integer isUpdate; //1需要更新，0不需要更新

    /**
     * Kept as the raw string; getIsSimple reads it as a boolean, and only setIsSimple writes it.
     */
    private String isSimple;

    /**
     * Null becomes "", as with most String getters here; the class has no setter for this field.
     */
    public String getApplyDataState() {
        return applyDataState == null ? "" : applyDataState;
    }

    /**
     * Unlike most getters here, returns null when the field is unset, so callers must check before
     * using the value.
     */
    public String getApplyCondition() {
        return applyCondition;
    }

    public void setApplyCondition(String applyCondition) {
        this.applyCondition = applyCondition;
    }

    public String getApplyAdentity() {
        return applyAdentity;
    }

    public void setApplyAdentity(String applyAdentity) {
        this.applyAdentity = applyAdentity;
    }

    /**
     * Only exactly 1 yields true: null gives false via the explicit check, and 0 or any other
     * number compares unequal. The null check is needed because comparing a null Integer with 1
     * would unbox it and throw NullPointerException.
     */
    public boolean isNeedUpdate(){
        return isUpdate == null ? false : isUpdate == 1;
    }

    /**
     * Defaults to true when the field is absent; otherwise true only for the exact, case-sensitive
     * text "Y", so "y" or "N" both give false.
     */
    public boolean getIsSimple(){
        return isSimple == null ? true : isSimple.equals("Y");
    }

    /**
     * Reads the raw field, not getLinkMethod: null or "" returns true early, so equals never sees
     * null; otherwise only "1" returns true, and for example "2" gives false.
     */
    public boolean isSingleLinkMethod(){
        if (StringUtils.isEmpty(linkMethod)){
            return true;
        }
        return linkMethod.equals("1");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Null becomes "", so the returned name is never null; the setter stores whatever it is given,
     * including null.
     */
    public String getAppName() {
        return appName == null ? "" : appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getLocationCode() {
        return locationCode == null ? "" : locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName == null ? "" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJobTitle() {
        return jobTitle == null ? "" : jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getSalary() {
        return salary == null ? "" : salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getClearingForm() {
        return clearingForm == null ? "" : clearingForm;
    }

    public void setClearingForm(String clearingForm) {
        this.clearingForm = clearingForm;
    }

    public String getWorkCycle() {
        return workCycle == null ? "" : workCycle;
    }

    public void setWorkCycle(String workCycle) {
        this.workCycle = workCycle;
    }

    public String getGenderRequirement() {
        return genderRequirement == null ? "" : genderRequirement;
    }

    public void setGenderRequirement(String genderRequirement) {
        this.genderRequirement = genderRequirement;
    }

    public String getAgeRequirement() {
        return ageRequirement == null ? "" : ageRequirement;
    }

    public void setAgeRequirement(String ageRequirement) {
        this.ageRequirement = ageRequirement;
    }

    public String getJobType() {
        return jobType == null ? "" : jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getWorkAddress() {
        return workAddress == null ? "" : workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getAddressDetail() {
        return addressDetail == null ? "" : addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getWorkTime() {
        return workTime == null ? "" : workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getLinkType() {
        return linkType == null ? "" : linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * Returns "" for null, a value that isSingleLinkMethod also treats as the single-method case.
     */
    public String getLinkMethod() {
        return linkMethod == null ? "" : linkMethod;
    }

    public void setLinkMethod(String linkMethod) {
        this.linkMethod = linkMethod;
    }

    public String getLinkDetail() {
        return linkDetail == null ? "" : linkDetail;
    }

    public void setLinkDetail(String linkDetail) {
        this.linkDetail = linkDetail;
    }

    public String getJobDesc() {
        return jobDesc == null ? "" : jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getCreateTime() {
        return createTime == null ? "" : createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored object as is, possibly null, with none of the "" defaulting that the
     * String getters apply.
     */
    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public String getPutCreateTime() {
        return putCreateTime == null ? "" : putCreateTime;
    }

    public void setPutCreateTime(String putCreateTime) {
        this.putCreateTime = putCreateTime;
    }

    public String getPutUpdateTime() {
        return putUpdateTime == null ? "" : putUpdateTime;
    }

    public void setPutUpdateTime(String putUpdateTime) {
        this.putUpdateTime = putUpdateTime;
    }

    public String getState() {
        return state == null ? "" : state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDataState() {
        return dataState == null ? "" : dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    public String getAuditState() {
        return auditState == null ? "" : auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public int getTopUp() {
        return topUp;
    }

    public void setTopUp(int topUp) {
        this.topUp = topUp;
    }

    public int getReplyUnit() {
        return replyUnit;
    }

    public void setReplyUnit(int replyUnit) {
        this.replyUnit = replyUnit;
    }

    public String getOnlinePort() {
        return onlinePort == null ? "" : onlinePort;
    }

    public void setOnlinePort(String onlinePort) {
        this.onlinePort = onlinePort;
    }

    public String getJobRecommendIcon() {
        return jobRecommendIcon == null ? "" : jobRecommendIcon;
    }

    public void setJobRecommendIcon(String jobRecommendIcon) {
        this.jobRecommendIcon = jobRecommendIcon;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOnlineStart() {
        return onlineStart == null ? "" : onlineStart;
    }

    public void setOnlineStart(String onlineStart) {
        this.onlineStart = onlineStart;
    }

    public String getOnlineEnd() {
        return onlineEnd == null ? "" : onlineEnd;
    }

    public void setOnlineEnd(String onlineEnd) {
        this.onlineEnd = onlineEnd;
    }

    public String getShieldedArea() {
        return shieldedArea == null ? "" : shieldedArea;
    }

    public void setShieldedArea(String shieldedArea) {
        this.shieldedArea = shieldedArea;
    }

    /**
     * May return null, unlike the int id getters, which return 0 when unset.
     */
    public Integer getCollectId() {
        return collectId;
    }

    public void setCollectId(Integer collectId) {
        this.collectId = collectId;
    }

    /**
     * Takes the raw string while getIsSimple returns the decoded boolean, so what reads back
     * differs from what was stored: passing "Y" reads as true, and passing null reads as true as
     * well.
     */
    public void setIsSimple(String isSimple) {
        this.isSimple = isSimple;
    }
}
