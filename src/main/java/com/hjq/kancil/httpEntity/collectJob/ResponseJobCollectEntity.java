/*
 * Read-only view of one favourites row as parsed from the server, except that applyDataState can
 * be overwritten in place. Some getters replace missing values with defaults, so callers need no
 * null checks for those fields.
 */
package com.hjq.kancil.httpEntity.collectJob;

/**
 * One collected job of the favourites list. JobCollectConvertData turns these into list rows.
 */
public class ResponseJobCollectEntity {
    /**
     * The server's "Y"/"N"; getIsSimple converts it as ResponseJobListToUserEntity does.
     */
    private String isSimple;
    private String jobId;
    private String salary;
    private String unit;
    private String jobTitle;
    private String jobRecommendIcon;
    private String companyLogo;
    private String companyName;
    private String authState;
    private String clearingForm;
    private String workCycle;
    private String applyDataState;

    public boolean getIsSimple() {
        // A missing flag counts as simple, so null gives true. Otherwise only the exact string "Y"
        // gives true; "y" or "N" give false.
        return isSimple == null ? true : isSimple.equals("Y");
    }

    public String getJobId() {
        return jobId;
    }

    public String getSalary() {
        return salary;
    }

    public String getUnit() {
        return unit;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobRecommendIcon() {
        // Null becomes an empty string, so the value can be passed on without a null check.
        return jobRecommendIcon == null ? "" : jobRecommendIcon;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getAuthState() {
        return authState;
    }

    public String getClearingForm() {
        return clearingForm;
    }

    public String getWorkCycle() {
        return workCycle;
    }

    /**
     * Null becomes "", since the caller switches on it.
     */
    public String getApplyDataState() {
        return applyDataState == null ? "" : applyDataState;
    }

    /**
     * The only setter, which lets the row's application state be updated locally.
     */
    public void setApplyDataState(String applyDataState) {
        this.applyDataState = applyDataState;
    }
}
