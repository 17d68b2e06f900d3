/*
 * Read-only view of one application row as parsed from the server. It carries the job and company
 * ids next to the display fields a list row needs. It has no setters, and two getters substitute
 * defaults for missing values.
 */
package com.hjq.kancil.httpEntity.deliverJob;

/**
 * One application of the user. id is the application's own id, sent back when its state changes.
 */
public class ResponseDeliverJobEntity {
    private String id;
    private String jobId;
    private String companyId;
    /**
     * The server's "Y"/"N"; getIsSimple converts it as ResponseJobListToUserEntity does.
     */
    private String isSimple;
    private String salary;
    private String unit;
    private String jobTitle;
    private String jobRecommendIcon;
    private String companyLogo;
    private String companyName;
    private String authState;
    private String clearingForm;
    private String workCycle;

    public boolean getIsSimple() {
        // Null counts as simple and gives true; otherwise the result is true only for exactly "Y".
        return isSimple == null ? true : isSimple.equals("Y");
    }

    public String getId() {
        return id;
    }

    public String getJobId() {
        return jobId;
    }

    public String getCompanyId() {
        return companyId;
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
        // Null becomes "" so the value can be passed on without a null check.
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
}
