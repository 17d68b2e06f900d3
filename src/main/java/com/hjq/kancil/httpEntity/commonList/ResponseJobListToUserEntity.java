/*
 * Holds one item of a job list response as mostly plain String fields with getters and setters.
 * Three getters replace a null value: getIsSimple turns its raw string flag into a boolean that
 * defaults to true, and getApplyDataState and getJobRecommendIcon fall back to "". Every other
 * getter returns its field as stored, so an unset value comes back as null.
 */
package com.hjq.kancil.httpEntity.commonList;

public class ResponseJobListToUserEntity {
    /**
     * Kept as a raw string, and getIsSimple reads it as a boolean.
     */
    private String isSimple;
    private String applyDataState;

    /**
     * null counts as true, and otherwise only the exact string "Y" is true. For example, "N", "y"
     * or "" all give false, because equals is case-sensitive.
     */
    public boolean getIsSimple() {
        return isSimple == null ? true : isSimple.equals("Y");
    }

    /**
     * Returns "" for null, so callers can compare it without a null check.
     */
    public String getApplyDataState() {
        return applyDataState == null ? "" : applyDataState;
    }

    public void setApplyDataState(String applyDataState) {
        this.applyDataState = applyDataState;
    }

    /**
     * Takes the raw string, although the matching getter returns a boolean.
     */
    public void setIsSimple(String isSimple) {
        this.isSimple = isSimple;
    }

    /**
     * Unlike getApplyDataState, this returns null when the value is unset.
     */
    public String getWorkCycle() {
        return workCycle;
    }

    public void setWorkCycle(String workCycle) {
        this.workCycle = workCycle;
    }

    private String workCycle;

    public String getJappId() {
        return jappId;
    }

    public void setJappId(String jappId) {
        this.jappId = jappId;
    }

    private String jappId;
    private String jobId;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    /**
     * A separate field from applyDataState, and it returns null rather than "" when unset.
     */
    public String getDataState() {
        return dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    private String dataState;
    private String onlinePort;

    public String getOnlinePort() {
        return onlinePort;
    }

    public void setOnlinePort(String onlinePort) {
        this.onlinePort = onlinePort;
    }

    private String jobRecommendIcon;
    /**
     * Kept as a String. Nothing in this class parses or checks it against onlineEnd.
     */
    private String onlineStart; // 在线开始时间
    private String onlineEnd;
    private String shieldedArea;
    private String jobTitle;

    /**
     * Returns "" for null, so callers do not need a null check before using the value.
     */
    public String getJobRecommendIcon() {
        return jobRecommendIcon == null ? "" : jobRecommendIcon;
    }

    public void setJobRecommendIcon(String jobRecommendIcon) {
        this.jobRecommendIcon = jobRecommendIcon;
    }

    public String getOnlineStart() {
        return onlineStart;
    }

    public void setOnlineStart(String onlineStart) {
        this.onlineStart = onlineStart;
    }

    public String getOnlineEnd() {
        return onlineEnd;
    }

    public void setOnlineEnd(String onlineEnd) {
        this.onlineEnd = onlineEnd;
    }

    public String getShieldedArea() {
        return shieldedArea;
    }

    public void setShieldedArea(String shieldedArea) {
        this.shieldedArea = shieldedArea;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    /**
     * Returns the stored value as is, including null.
     */
    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    private String auditState;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getClearingForm() {
        return clearingForm;
    }

    public void setClearingForm(String clearingForm) {
        this.clearingForm = clearingForm;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    /**
     * These fields are declared after their accessors. Their getters return them unchanged, so
     * each may be null when unset.
     */
    private String companyName;
    private String companyLogo; // 公司 logo
    private String clearingForm;
    private String locationCode;
    private String salary;
    private String unit; // 单位
    private String authState;
}
