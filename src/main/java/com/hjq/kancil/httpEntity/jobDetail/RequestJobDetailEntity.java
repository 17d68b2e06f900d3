/*
 * Request for one job's details, sent to the simple or the full endpoint depending on the flag
 * given to the constructor; the job id is set afterwards.
 */
package com.hjq.kancil.httpEntity.jobDetail;

import com.hjq.demo.http.api.BaseRequestApi;

public class RequestJobDetailEntity extends BaseRequestApi {
    @Override
    public String getApi() {
        return isSimple? "job/simpleJobDetailToUser" : "job/jobDetailToUser";
    }

    /**
     * id
     */
    private int jobId;

    private boolean isSimple;

    public RequestJobDetailEntity(boolean isSimple) {
        this.isSimple = isSimple;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }
}
