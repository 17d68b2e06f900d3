/*
 * Request that changes a job's collect state. The isSimple flag, given at construction and never
 * changed afterwards, picks the simple-job or regular-job endpoint; fields left unset stay null or
 * zero.
 */
package com.hjq.kancil.httpEntity;

import com.hjq.demo.http.api.BaseRequestApi;

public class RequestCollectEntity extends BaseRequestApi {
    @Override
    public String getApi() {
        return isSimple ? "job/editSimpleJobCollect" : "job/editJobCollect";
    }

    private String id;
    private int jobId;
    /** Y 收藏 N 取消 */
    private String state;
    private boolean isSimple;

    public RequestCollectEntity(boolean isSimple) {
        this.isSimple = isSimple;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public void setState(String state) {
        this.state = state;
    }
}
