/*
 * Card data for one job row in the common lists: title, pay and unit, company details, labels, a
 * recommendation marker and the apply state. Everything except isSimple is filled through setters
 * after construction. hotType and applyState start as none, so an item whose state is never set
 * reads as not applied.
 */
package com.hjq.kancil.common.widgets.entity;

import java.io.Serializable;
import java.util.List;

public class CommonListItemEntity implements Serializable {

    private HotType hotType = HotType.none;//热点
    private ApplyState applyState = ApplyState.none;//应用状态
    private String title;
    private String price;
    private String unitString;//单位
    private String companyHead;
    private String companyId;
    private String companyName;
    private boolean isCompanyAuthentication;
    private List<String> label;
    /**
     * Set only by the constructor, since there is no setter, so an item keeps the value it was
     * created with.
     */
    private boolean isSimple;
    private String jobId;
    private String myDeliveryID;

    public CommonListItemEntity(boolean isSimple){
        this.isSimple = isSimple;
    }

    /**
     * Returns an empty string instead of null, so callers can compare or concatenate it without a
     * null check, even though the field itself may still be null.
     */
    public String getCompanyId() {
        return companyId==null ? "" : companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUnitString() {
        return unitString;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }

    public boolean isSimple() {
        return isSimple;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    public ApplyState getApplyState() {
        return applyState;
    }

    public void setApplyState(ApplyState applyState) {
        this.applyState = applyState;
    }

    public HotType getHotType() {
        return hotType;
    }

    public void setHotType(HotType hotType) {
        this.hotType = hotType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCompanyHead() {
        return companyHead;
    }

    public void setCompanyHead(String companyHead) {
        this.companyHead = companyHead;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isCompanyAuthentication() {
        return isCompanyAuthentication;
    }

    public void setCompanyAuthentication(boolean companyAuthentication) {
        isCompanyAuthentication = companyAuthentication;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    /**
     * Null-safe like getCompanyId: an unset delivery id reads as an empty string.
     */
    public String getMyDeliveryID() {
        return myDeliveryID==null ? "" : myDeliveryID;
    }

    public void setMyDeliveryID(String myDeliveryID) {
        this.myDeliveryID = myDeliveryID;
    }
}
