/*
 * Request body for editing a job application, where the isSimple flag decides which endpoint it is
 * posted to.
 */
package com.hjq.kancil.httpEntity.deliverJob;

import com.hjq.demo.http.api.BaseRequestApi;

public class RequestDeliverJobEditEntity extends BaseRequestApi {
    public RequestDeliverJobEditEntity(boolean isSimple) {
        this.isSimple = isSimple;
    }

    @Override
    public String getApi() {
        // isSimple chooses the endpoint: true uses the simple-apply path and false uses the full
        // one.
        return isSimple ? "job/editSimpleJobApply" : "job/editJobApply";
    }


    public String getJobId() {
        // An unset jobId is returned as "".
        return jobId == null ? "" : jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    private String jobId;
    private boolean isSimple;

    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataState() {
        return dataState;
    }

    public void setDataState(String dataState) {
        this.dataState = dataState;
    }

    private String id;
    private String dataState;
}
